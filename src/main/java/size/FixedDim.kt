package size

import app.geometry.IntervalSlot

/**
 * A side of a size that is fixed to [value] pixels.
 */
data class FixedDim(val value: Int) : IntervalSlot() {
    override fun toString(): String = value.toString()
}
