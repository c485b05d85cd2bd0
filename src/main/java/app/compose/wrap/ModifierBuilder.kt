package app.compose.wrap

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.state.invokeComposable

/** SpacerKt, as hand-lowered composable bodies call it with their composer. */
object ModifierBuilder {
    /** Spacer(modifier): empty space of the size [modifier] gives. */
    @JvmStatic
    fun spacer(composer: Composer, modifier: Modifier) = composer.invokeComposable { Spacer(modifier) }
}
