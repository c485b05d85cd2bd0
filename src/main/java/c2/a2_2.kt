package c2

/** PaddingValues: the padding a scaffold hands to its content. */
typealias a2_2 = androidx.compose.foundation.layout.PaddingValues
