package app.ui.compose2

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import app.compose.state.invokeComposable

/**
 * Material3's text button as the compiled restart blocks call it, with their composer and change
 * bits (Java as a static method).
 */
object ButtonSurface {

    /**
     * Material3 TextButton(onClick, modifier, enabled, shape, colors, elevation, content): bits 1
     * to 5 of [defaults] leave modifier, enabled, shape, colors and elevation at TextButton's own
     * defaults; [content] is the button's row content (RowScope, composer, change bits).
     */
    @JvmStatic
    fun Surface(onClick: () -> Any?, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: androidx.compose.material3.ButtonColors?, elevation: ButtonElevation?, content: ComposableLambda, composer: Composer, changed: Int, defaults: Int) =
        composer.invokeComposable {
            TextButton(
                onClick = { onClick() },
                modifier = if (defaults and 2 != 0 || modifier == null) Modifier else modifier,
                enabled = if (defaults and 4 != 0) true else enabled,
                shape = if (defaults and 8 != 0 || shape == null) ButtonDefaults.textShape else shape,
                colors = if (defaults and 16 != 0 || colors == null) ButtonDefaults.textButtonColors() else colors,
                elevation = if (defaults and 32 != 0) null else elevation
            ) {
                content.invoke(this, currentComposer, 0)
            }
        }
}
