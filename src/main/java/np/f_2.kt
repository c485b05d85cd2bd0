package np

/** The iterator of a flattened sequence. */
class f_2(sequence: Sequence<Any?>) : Iterator<Any?> by sequence.iterator()
