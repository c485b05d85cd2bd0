package material

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import app.compose.state.invokeComposable

/** Icons for the hand-lowered quote-score bodies. */
object Icons {
    /**
     * Material3's Icon(painter, contentDescription, modifier, tint); bit 3 of [defaultMask] leaves
     * the tint at its default, the current content color. [tint] is a packed color value.
     */
    @JvmStatic
    fun icon(painter: Painter, contentDescription: String?, modifier: Modifier, tint: Long, composer: Composer, changed: Int, defaultMask: Int) =
        composer.invokeComposable {
            Icon(painter, contentDescription, modifier, if (defaultMask and 8 != 0) LocalContentColor.current else Color(tint.toULong()))
        }
}
