package ro

/** Pair: two values, first and second. */
typealias k_2 = Pair<Any?, Any?>
