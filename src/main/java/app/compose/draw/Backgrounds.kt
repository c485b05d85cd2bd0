package app.compose.draw

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** Backgrounds for hand-lowered layouts (Java as static methods). */
object Backgrounds {
    /** Compose foundation's Modifier.background(color, shape); [color] is Color's packed value. */
    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)
}
