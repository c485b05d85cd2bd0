package c2

/** FlowRowScope: the scope a FlowRow hands to its items' content. */
typealias a1_2 = androidx.compose.foundation.layout.FlowRowScope
