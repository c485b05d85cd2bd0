package np

/** Sequence of regex matches. */
typealias h_2 = Sequence<op.g_2>
