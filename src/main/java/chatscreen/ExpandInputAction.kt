package chatscreen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * Expands the message input when it is tapped while enabled; the focus effect then moves focus
 * into the field and shows the keyboard.
 */
class ExpandInputAction(
    private val kind: Int,
    private val keyboardController: SoftwareKeyboardController?,
    private val expandedState: MutableState<Any?>,
    private val inputTextState: MutableState<Any?>,
    private val focusRequester: FocusRequester,
    private val enabled: Boolean
) : () -> Any? {
    override fun invoke(): Any? {
        if (enabled) {
            expandedState.value = true
        }
        return Unit
    }
}
