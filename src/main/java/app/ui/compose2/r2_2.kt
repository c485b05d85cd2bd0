package app.ui.compose2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import app.compose.state.invokeComposable

/** Clickable content for composable bodies that pass their composer. */
object r2_2 {
    /** [content] in a box laid out with [modifier]; a tap on it runs [onClick] while [enabled]. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic fun o(onClick: () -> Any?, enabled: Boolean, modifier: Modifier, content: ComposableLambda, composer: Composer, changed: Int) =
        composer.invokeComposable {
            Box(modifier.clickable(enabled = enabled) { onClick() }) { content.invoke(androidx.compose.runtime.currentComposer, 0) }
        }
}
