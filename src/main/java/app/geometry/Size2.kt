/*
 * Pairs a width and a height, both IntervalSlot values, and offers a DEFAULT built from
 * PredictScore.INSTANCE for each side.
 */
package app.geometry

data class Size2(val width: IntervalSlot, val height: IntervalSlot) {
    override fun toString(): String = "Size(width=$width, height=$height)"

    companion object ZERO {
        @JvmField
        val DEFAULT = Size2(PredictScore.INSTANCE, PredictScore.INSTANCE)
    }
}
