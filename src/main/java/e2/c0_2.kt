package e2

/** LazyListState. */
typealias c0_2 = androidx.compose.foundation.lazy.LazyListState
