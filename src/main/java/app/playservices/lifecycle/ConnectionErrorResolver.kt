package app.playservices.lifecycle

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import java.util.concurrent.atomic.AtomicReference

/**
 * Resolves connection failures of Google API clients while its activity is [started]: through the
 * failure's own resolution, an error dialog, or by reporting the failure to [apiManager].
 */
abstract class ConnectionErrorResolver(fragment: LifecycleFragment) : LifecycleHook(fragment),
    DialogInterface.OnCancelListener {

    @Volatile
    var started: Boolean = false

    val failingConnection: AtomicReference<FailedConnection?> = AtomicReference(null)

    abstract val availability: Availability

    abstract val apiManager: ApiManager

    interface Availability {

        fun getErrorResolutionIntent(context: Context?, errorCode: Int, activity: Activity): Intent?

        fun showErrorDialogFragment(activity: Activity, fragment: LifecycleFragment, errorCode: Int, listener: DialogInterface.OnCancelListener)
    }

    interface ApiManager {

        val handler: Handler

        fun reportFailure(result: FailedConnection.Result, clientId: Int)
    }
}
