package app.callbacks

import android.app.Dialog

/**
 * Runs when a package is added while Google Play services was updating: the updating [dialog] is
 * closed. [source] is the task that showed it.
 */
class CallbackTask(val kind: Int, val source: Any?, val dialog: Dialog, val flag: Boolean) : Runnable {

    override fun run() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
