package app.playservices

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.SupportErrorDialogFragment

/**
 * Shows Google Play services dialogs.
 */
object AvailabilityService {

    /**
     * Shows dialog under tag, telling listener when it is cancelled.
     */
    @JvmStatic
    fun showDialog(activity: Activity, dialog: Dialog, tag: String, listener: DialogInterface.OnCancelListener?) {
        if (activity is FragmentActivity) {
            SupportErrorDialogFragment.newInstance(dialog, listener).show(activity.supportFragmentManager, tag)
        } else {
            dialog.setOnCancelListener(listener)
            dialog.show()
        }
    }
}
