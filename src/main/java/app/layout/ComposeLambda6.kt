package app.layout

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Padding as hand-lowered composable bodies call it, with dp values as plain floats.
 */
object ComposeLambda6 {
    /**
     * [Modifier.padding] (start, top, end, bottom); a set bit in [defaults] (1 start, 2 top,
     * 4 end, 8 bottom) leaves that side at its default of 0.dp.
     */
    @JvmStatic
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        modifier.padding(
            Dp(if (defaults and 1 != 0) 0f else start),
            Dp(if (defaults and 2 != 0) 0f else top),
            Dp(if (defaults and 4 != 0) 0f else end),
            Dp(if (defaults and 8 != 0) 0f else bottom),
        )
}
