package actions

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.messages.JobMessagesViewModel

/**
 * Kind 11: a tap on the chat screen outside the message list and the input. The input loses its
 * focus and the keyboard is hidden, so the messages can be read in full.
 */
class ScreenAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val viewModel: JobMessagesViewModel,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        focusManager.clearFocus()
        keyboardController?.hide()
        return Unit
    }
}
