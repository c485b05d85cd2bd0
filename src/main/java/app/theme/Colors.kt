package app.theme

import androidx.compose.ui.graphics.Color

/** Colors of the camera screen, packed as Compose Color values for hand-lowered layouts. */
object Colors {
    /** Color.Black: the strip behind a taken photo's preview. */
    @JvmField
    val previewBackground: Long = Color.Black.value.toLong()
}
