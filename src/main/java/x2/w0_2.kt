package x2

import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.compose.state.invokeComposable

/** SelectionContainerKt. */
object w0_2 {
    /** SelectionContainer(modifier, content): text inside can be selected and copied. */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    @JvmStatic fun c(modifier: Modifier?, content: Any, composer: Composer, changed: Int) = composer.invokeComposable {
        SelectionContainer(modifier ?: Modifier) { (content as (Composer, Int) -> Unit)(currentComposer, 0) }
    }
}
