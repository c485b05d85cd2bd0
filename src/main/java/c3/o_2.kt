package c3

/** Composer: the composer that composable bodies receive and pass on. */
typealias o_2 = androidx.compose.runtime.Composer
