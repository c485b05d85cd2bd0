package focus

import androidx.compose.ui.focus.FocusRequester

/** FocusRequester's requestFocus as compiled callers reach it statically (its Java name is mangled). */
object FocusController {
    /** FocusRequester.requestFocus(): moves focus to the component that [requester] is attached to. */
    @JvmStatic fun requestFocus(requester: FocusRequester) {
        requester.requestFocus()
    }
}
