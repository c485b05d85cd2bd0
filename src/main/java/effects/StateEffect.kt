package effects

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * The message input's launched effects, run with (scope, continuation) and finishing at once.
 * Kind 3 (keyboard, text, expanded): when the keyboard closes on an empty input, the input
 * collapses. Kind 4 (expanded, keyboard controller, focus requester): an expanded input takes the
 * focus and shows the keyboard, a collapsed one hides it.
 */
class StateEffect(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val continuation: Any?,
    private val kind: Int
) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? {
        when (kind) {
            3 -> {
                val keyboard = first as MutableState<Any?>
                val text = second as MutableState<Any?>
                val expanded = third as MutableState<Any?>
                if (keyboard.value == false && (text.value as String?).isNullOrEmpty()) {
                    expanded.value = false
                }
            }
            4 -> {
                val expanded = first as MutableState<Any?>
                val keyboardController = second as SoftwareKeyboardController?
                if (expanded.value == true) {
                    (third as FocusRequester).requestFocus()
                    keyboardController?.show()
                } else {
                    keyboardController?.hide()
                }
            }
            else -> throw IllegalStateException("Unknown effect kind $kind")
        }
        return Unit
    }
}
