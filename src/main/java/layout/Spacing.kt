package layout

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.state.invokeComposable

/** Padding and spacers for the hand-lowered quote-score bodies. Sizes are in dp. */
object Spacing {
    /**
     * Foundation's Modifier.padding(start, top, end, bottom); [defaultMask] marks the sides (bit 0
     * start to bit 3 bottom) left at their default, which is 0 dp.
     */
    @JvmStatic
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaultMask: Int): Modifier =
        modifier.padding(
            start = if (defaultMask and 1 != 0) 0.dp else start.dp,
            top = if (defaultMask and 2 != 0) 0.dp else top.dp,
            end = if (defaultMask and 4 != 0) 0.dp else end.dp,
            bottom = if (defaultMask and 8 != 0) 0.dp else bottom.dp
        )

    /** Foundation's Modifier.padding(all). */
    @JvmStatic
    fun paddingAll(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    /** Foundation's Modifier.padding(start, top, end, bottom), every side given. */
    @JvmStatic
    fun paddingEach(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        modifier.padding(start.dp, top.dp, end.dp, bottom.dp)

    /** Foundation's Spacer(modifier). */
    @JvmStatic
    fun spacer(composer: Composer, modifier: Modifier) = composer.invokeComposable { Spacer(modifier) }
}
