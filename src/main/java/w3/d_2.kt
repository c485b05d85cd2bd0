package w3

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

/** FocusRequesterModifierKt. */
object d_2 {
    /** Modifier.focusRequester(focusRequester). */
    @JvmStatic fun j(modifier: Modifier, focusRequester: FocusRequester): Modifier = modifier.focusRequester(focusRequester)
}
