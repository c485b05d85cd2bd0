package decor

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/** Kind 3: the message field's decoration, which draws the inner text field as it is. */
class InputDecoration(private val kind: Int, private val state: MutableState<Any?>) : (Any?, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(innerTextField: Any?, composer: Composer, changed: Int) {
        (innerTextField as (Composer, Int) -> Unit)(composer, 0)
    }
}
