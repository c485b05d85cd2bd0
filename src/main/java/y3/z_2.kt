package y3

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

/** ColorKt and RectangleShapeKt; colours are their packed values. */
object z_2 {
    /** RectangleShape. */
    @JvmField val b: Shape = RectangleShape

    /** Color(argb) for an int ARGB colour. */
    @JvmStatic fun c(argb: Int): Long = Color(argb).value.toLong()

    /** Color(argb) for a long ARGB colour. */
    @JvmStatic fun d(argb: Long): Long = Color(argb).value.toLong()
}
