package actions

import android.app.Dialog

/**
 * The action of a popup's button that only closes the popup. kind names the screen that built it;
 * every kind dismisses the dialog it was built with.
 */
class DismissAction(val kind: Int, val dialog: Dialog) : () -> Any? {

    override fun invoke(): Any? {
        dialog.dismiss()
        return Unit
    }
}
