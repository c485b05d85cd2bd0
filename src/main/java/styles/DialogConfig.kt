package styles

import android.view.ViewGroup
import android.view.Window

/**
 * How a dialog's window is laid out. Kind 1 fills the screen's width on a transparent window
 * background, so that only the dialog's own rounded card shows; any other kind keeps the window
 * that the theme gives.
 */
class DialogConfig(val kind: Int) {

    /** Lays out [window] as this kind says; a dialog without a window is left as it is. */
    fun apply(window: Window?) {
        if (window == null || kind != 1) return
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
