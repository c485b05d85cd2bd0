package geometry

import android.graphics.Rect
import android.util.Size

/**
 * Conversions of rectangles.
 */
object Rects {

    /** The width and height of [rect]. */
    @JvmStatic
    fun toSize(rect: Rect): Size = Size(rect.width(), rect.height())
}
