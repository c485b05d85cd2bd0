package m2

/** The element functions of a flattening sequence: kind 16 keeps the element, kind 13 iterates a sequence. */
class g_2(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(element: Any?): Any? = when (kind) {
        13 -> (element as Sequence<*>).iterator()
        16 -> element
        else -> throw IllegalArgumentException("Unknown element function $kind")
    }
}
