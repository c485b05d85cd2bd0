package np

/** Array.asSequence(): the given sequences one after another as a sequence of sequences. */
@Suppress("UNUSED_PARAMETER")
fun l(kind: Int, sequences: Array<out Sequence<*>>): Sequence<Sequence<*>> = sequences.asSequence()
