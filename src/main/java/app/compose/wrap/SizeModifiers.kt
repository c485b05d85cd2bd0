package app.compose.wrap

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Size modifiers for code that builds modifier chains by hand. Sizes are in dp.
 */
object SizeModifiers {

    /** Fills the whole available width and height. */
    @JvmField
    val FILL: Modifier = Modifier.fillMaxSize()

    /** Fills the whole available width. */
    @JvmField
    val fillWidth: Modifier = Modifier.fillMaxWidth()

    /** The default fill: the whole available width. */
    @JvmField
    val fillDefault: Modifier = fillWidth

    /** [modifier] then filling [fraction] of the available width. */
    @JvmStatic
    fun fillMaxWidth(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    /** Same as [fillMaxWidth]. */
    @JvmStatic
    fun fillWidth(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    /** [modifier] then a fixed height. */
    @JvmStatic
    fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    /** [modifier] then a fixed width and height. */
    @JvmStatic
    fun size(width: Float, height: Float, modifier: Modifier): Modifier = modifier.size(width.dp, height.dp)
}
