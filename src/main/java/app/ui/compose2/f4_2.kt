package app.ui.compose2

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import app.compose.state.invokeComposable

/** material3 IconKt. */
object f4_2 {
    /**
     * Icon(painter, contentDescription, modifier, tint); bit 2 of [defaults] (or a null [modifier])
     * leaves the modifier at its default.
     */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic fun a(
        painter: Painter,
        contentDescription: String?,
        modifier: Modifier?,
        tint: Long,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) = composer.invokeComposable {
        Icon(painter, contentDescription, if (defaults and 4 != 0 || modifier == null) Modifier else modifier, Color(tint.toULong()))
    }
}
