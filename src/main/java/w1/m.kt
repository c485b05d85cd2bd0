package w1

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import app.compose.state.invokeComposable

/** Foundation's drawing calls: Image, Canvas, background and border. */
object m {
    /** Canvas(modifier, onDraw). */
    @JvmStatic fun b(modifier: Modifier, onDraw: (Any?) -> Any?, composer: Composer, changed: Int) =
        composer.invokeComposable { Canvas(modifier) { onDraw(this) } }

    /** Image(painter, contentDescription, ...); a bit set in [defaults] leaves that parameter at its default. */
    @JvmStatic fun c(
        painter: Painter,
        contentDescription: String?,
        modifier: Modifier?,
        alignment: Alignment?,
        contentScale: ContentScale?,
        alpha: Float,
        colorFilter: ColorFilter?,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) = composer.invokeComposable {
        Image(
            painter, contentDescription,
            if (defaults and 4 != 0 || modifier == null) Modifier else modifier,
            if (defaults and 8 != 0 || alignment == null) Alignment.Center else alignment,
            if (defaults and 16 != 0 || contentScale == null) ContentScale.Fit else contentScale,
            if (defaults and 32 != 0) 1.0f else alpha,
            if (defaults and 64 != 0) null else colorFilter
        )
    }

    /** Modifier.background(color, shape). */
    @JvmStatic fun f(modifier: Modifier, color: Long, shape: Shape): Modifier =
        modifier.background(Color(color.toULong()), shape)

    /** Modifier.border(width, color, shape). */
    @JvmStatic fun g(modifier: Modifier, width: Float, color: Long, shape: Shape): Modifier =
        modifier.border(Dp(width), Color(color.toULong()), shape)
}
