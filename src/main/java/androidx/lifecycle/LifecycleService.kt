/*
 * Turns the service's Android callbacks into lifecycle events passed to X.t, each sent before the
 * matching superclass call, so the service is a LifecycleOwner whose lifecycle is read from X.Y.
 */
package androidx.lifecycle

import a4.b_2
import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class LifecycleService : Service(), LifecycleOwner {
    @JvmField
    val X = b_2(this)
    final override val lifecycle: Lifecycle
        get() = X.Y as LifecycleRegistry

    override fun onCreate() {
        X.t(Lifecycle.Event.ON_CREATE)
        super.onCreate()
    }

    override fun onDestroy() {
        X.t(Lifecycle.Event.ON_STOP)
        X.t(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }

    final override fun onStart(
        intent: Intent?,
        startId: Int,
    ) {
        X.t(Lifecycle.Event.ON_START)
        super.onStart(intent, startId)
    }

    /**
     * A null binder means clients cannot bind, but the call still sends ON_START.
     */
    final override fun onBind(intent: Intent): IBinder? {
        X.t(Lifecycle.Event.ON_START)
        return null
    }
}
