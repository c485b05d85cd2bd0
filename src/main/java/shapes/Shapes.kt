package shapes

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Shape

/** Shapes of the hand-lowered quote-score bodies. */
object Shapes {
    /** Foundation's CircleShape. */
    @JvmField
    val circle: Shape = CircleShape
}
