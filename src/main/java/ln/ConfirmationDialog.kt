package ln

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.pelnelor.lulaprovider.R
import i6.OwnerRef

/**
 * Tells the pro the outcome of a request with [message]; its OK button closes the dialog and runs
 * the action that [onConfirm] holds (the screen to go on to).
 */
class ConfirmationDialog(
    val message: String,
    val activity: Activity,
    val onConfirm: OwnerRef
) {
    fun show() {
        AlertDialog.Builder(activity)
            .setTitle(R.string.app_name)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                @Suppress("UNCHECKED_CAST")
                (onConfirm.ref as () -> Any?).invoke()
            }
            .show()
    }
}
