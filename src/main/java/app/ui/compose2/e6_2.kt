package app.ui.compose2

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.compose.state.invokeComposable

/** ProgressIndicatorKt. */
object e6_2 {
    /**
     * CircularProgressIndicator(modifier, color, strokeWidth); the track colour, stroke cap and gap
     * stay at their defaults.
     */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic fun a(
        modifier: Modifier,
        color: Long,
        strokeWidth: Float,
        trackColor: Long,
        strokeCap: Int,
        gapSize: Float,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) = composer.invokeComposable {
        CircularProgressIndicator(modifier = modifier, color = Color(color.toULong()), strokeWidth = Dp(strokeWidth))
    }
}
