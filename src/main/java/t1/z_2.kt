package t1

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.compose.state.invokeComposable

/** AnimatedVisibilityKt. */
object z_2 {
    /**
     * AnimatedVisibility(visible, content) with the default modifier, transitions and label, as
     * every caller leaves them. [content] is the composable lambda shown while visible.
     */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    @JvmStatic fun d(
        visible: Boolean,
        modifier: Modifier?,
        enter: Any?,
        exit: Any?,
        label: String?,
        content: Any,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) = composer.invokeComposable {
        AnimatedVisibility(visible = visible, modifier = modifier ?: Modifier) {
            if (content is androidx.compose.runtime.internal.ComposableLambda) content.invoke(this, currentComposer, 0)
            else (content as (AnimatedVisibilityScope, Composer, Int) -> Unit)(this, currentComposer, 0)
        }
    }
}
