package np

/**
 * FlatteningSequence(sequence, transformer, iterator): each element of [sequence] is transformed
 * and its iterator's elements are yielded in turn.
 */
class g_2(
    private val sequence: Sequence<*>,
    private val transformer: (Any?) -> Any?,
    private val iterator: (Any?) -> Any?
) : Sequence<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<Any?> =
        sequence.flatMap { (iterator(transformer(it)) as Iterator<Any?>).asSequence() }.iterator()
}
