package actions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.chat.ui.ChatComposables

/** Kind 2: the animated body of the expanded message input, which is the input field itself. */
class InputContent(
    private val kind: Int,
    private val inputTextState: MutableState<Any?>,
    private val focusRequester: FocusRequester
) : (Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        ChatComposables.MessageInputField(inputTextState, focusRequester, composer, 0)
    }
}
