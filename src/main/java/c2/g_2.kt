package c2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.compose.state.invokeComposable

/** PaddingKt and FlowLayoutKt; sizes in dp. */
object g_2 {
    /** Modifier.padding(all). */
    @JvmStatic fun w(modifier: Modifier, all: Float): Modifier = modifier.padding(Dp(all))

    /** Modifier.padding(horizontal, vertical). */
    @JvmStatic fun x(horizontal: Float, vertical: Float, modifier: Modifier): Modifier =
        modifier.padding(Dp(horizontal), Dp(vertical))

    /** Modifier.padding(horizontal, vertical); bit 1 of [defaults] zeroes horizontal, bit 2 vertical. */
    @JvmStatic fun y(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): Modifier =
        modifier.padding(
            Dp(if (defaults and 1 != 0) 0.0f else horizontal),
            Dp(if (defaults and 2 != 0) 0.0f else vertical)
        )

    /** Modifier.padding(start, top, end, bottom). */
    @JvmStatic fun z(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        modifier.padding(Dp(start), Dp(top), Dp(end), Dp(bottom))

    /** Modifier.padding(start, top, end, bottom); bits 1, 2, 4 and 8 of [defaults] zero those sides. */
    @JvmStatic fun A(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        modifier.padding(
            Dp(if (defaults and 1 != 0) 0.0f else start),
            Dp(if (defaults and 2 != 0) 0.0f else top),
            Dp(if (defaults and 4 != 0) 0.0f else end),
            Dp(if (defaults and 8 != 0) 0.0f else bottom)
        )

    /**
     * WindowInsetsPadding's windowInsetsPadding(insetsCalculation): the window-insets padding that
     * [insetsPadding] selects and applies (the holder of the insets is internal to the library).
     */
    @JvmStatic fun H(modifier: Modifier, insetsPadding: (Any?) -> Any?): Modifier = insetsPadding(modifier) as Modifier

    /** Modifier.padding(paddingValues). */
    @JvmStatic fun v(modifier: Modifier, paddingValues: PaddingValues): Modifier = modifier.padding(paddingValues)

    /**
     * FlowRow(modifier, horizontalArrangement, verticalArrangement, itemVerticalAlignment,
     * maxItemsInEachRow, maxLines, content); a bit set in [defaults] (bits 1 to 5) leaves that
     * parameter at its default. [content] is the composable lambda of the row's items.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    @JvmStatic fun c(
        modifier: Modifier,
        horizontalArrangement: Arrangement.Horizontal?,
        verticalArrangement: Arrangement.Vertical?,
        itemVerticalAlignment: Alignment.Vertical?,
        maxItemsInEachRow: Int,
        maxLines: Int,
        content: Any,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) = composer.invokeComposable {
        FlowRow(
            modifier = modifier,
            horizontalArrangement = if (defaults and 2 != 0 || horizontalArrangement == null) Arrangement.Start else horizontalArrangement,
            verticalArrangement = if (defaults and 4 != 0 || verticalArrangement == null) Arrangement.Top else verticalArrangement,
            itemVerticalAlignment = if (defaults and 8 != 0 || itemVerticalAlignment == null) Alignment.Top else itemVerticalAlignment,
            maxItemsInEachRow = if (defaults and 16 != 0) Int.MAX_VALUE else maxItemsInEachRow,
            maxLines = if (defaults and 32 != 0) Int.MAX_VALUE else maxLines
        ) {
            if (content is androidx.compose.runtime.internal.ComposableLambda) content.invoke(this, currentComposer, 0)
            else (content as (FlowRowScope, Composer, Int) -> Unit)(this, currentComposer, 0)
        }
    }
}
