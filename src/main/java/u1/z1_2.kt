package u1

/**
 * A callback that captures nothing and only returns Unit: kind 16 is the NTE reason field's
 * value-change callback, which has nothing to do beyond the field's own state update; kind 21 is
 * the frame callback of a one-frame wait (withFrameNanos), which only waits for the frame.
 */
class z1_2(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        16, 21 -> Unit
        else -> throw IllegalStateException("Unknown callback kind $kind")
    }
}
