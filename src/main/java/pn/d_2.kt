package pn

/**
 * Click action of the NTE screen that runs the captured callback: kind 18 the top bar's back tap,
 * 19 the continue button's tap.
 */
class d_2(private val kind: Int, private val callback: () -> Any?) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        18, 19 -> callback()
        else -> throw IllegalStateException("Unknown click kind $kind")
    }
}
