package layout

import androidx.compose.foundation.gestures.Orientation

/**
 * A measured layout: its main-axis [orientation] and its size, packed with the width in the high
 * 32 bits and the height in the low 32 bits.
 */
interface Measure {
    val orientation: Orientation

    fun packed(): Long
}
