package graphics

import androidx.compose.ui.graphics.Color

/** Colors as the packed Long values the hand-lowered bodies pass. */
object Colors {
    /** Compose UI's Color.Unspecified. */
    @JvmField
    val unspecified: Long = Color.Unspecified.value.toLong()
}
