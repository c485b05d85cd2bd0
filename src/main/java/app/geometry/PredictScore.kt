package app.geometry

/**
 * The open side of a [Size2]: no fixed extent. There is one instance, [INSTANCE].
 */
class PredictScore private constructor() : IntervalSlot() {
    override fun toString(): String = "Undefined"

    companion object {
        @JvmField
        val INSTANCE = PredictScore()
    }
}
