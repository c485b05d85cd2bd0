package graphics

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

/** Basic shapes of the hand-lowered quote-score bodies. */
object BasicShapes {
    /** Compose UI's RectangleShape. */
    @JvmField
    val rectangle: Shape = RectangleShape
}
