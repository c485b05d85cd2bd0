package app.compose.wrap

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** SizeKt: the size modifiers, sizes in dp. */
object p2_2 {
    /** Modifier.fillMaxSize(). */
    @JvmField val c: Modifier = Modifier.fillMaxSize()

    /** Modifier.fillMaxWidth(fraction). */
    @JvmStatic fun c(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    /** Modifier.height(height). */
    @JvmStatic fun d(modifier: Modifier, height: Float): Modifier = modifier.height(Dp(height))

    /** Modifier.size(size). */
    @JvmStatic fun k(modifier: Modifier, size: Float): Modifier = modifier.size(Dp(size))

    /** Modifier.width(width). */
    @JvmStatic fun o(modifier: Modifier, width: Float): Modifier = modifier.width(Dp(width))

    /** Modifier.widthIn(max = max); the minimum stays unspecified. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic fun p(defaults: Int, max: Float, modifier: Modifier): Modifier = modifier.widthIn(max = Dp(max))

    /** Modifier.wrapContentSize() with its default alignment. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic fun s(modifier: Modifier, defaults: Int): Modifier = modifier.wrapContentSize()
}
