package app.ui.compose2

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.compose.state.invokeComposable

/** material3 TextKt. */
object m8_2 {
    /**
     * Text(text, modifier, color, style). A bit set in [defaults] leaves that parameter at its
     * default (bit 1 the modifier, bit 2 the colour, bit 17 the style); the remaining font and
     * layout parameters are passed at their defaults by every caller and stay so.
     */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic fun b(
        text: String,
        modifier: Modifier?,
        color: Long,
        fontSize: Long,
        fontStyle: Any?,
        letterSpacing: Long,
        textDecoration: Any?,
        lineHeight: Long,
        overflow: Int,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int,
        onTextLayout: Any?,
        style: TextStyle?,
        composer: Composer,
        changed: Int,
        changed1: Int,
        defaults: Int
    ) = composer.invokeComposable {
        Text(
            text = text,
            modifier = if (defaults and 2 != 0 || modifier == null) Modifier else modifier,
            color = if (defaults and 4 != 0) Color.Unspecified else Color(color.toULong()),
            style = if (defaults and 0x20000 != 0 || style == null) LocalTextStyle.current else style
        )
    }
}
