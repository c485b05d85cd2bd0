package e2

/** LazyItemScope: the scope of one item of a lazy list. */
typealias d_2 = androidx.compose.foundation.lazy.LazyItemScope
