package font

import androidx.compose.ui.text.font.FontWeight

/** Font weights of the hand-lowered quote-score bodies. */
object FontWeights {
    /** Compose UI's FontWeight.Bold. */
    @JvmField
    val bold: FontWeight = FontWeight.Bold
}
