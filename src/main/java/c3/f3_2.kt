package c3

/** State: a read-only observable value, as the composable bodies read a collected flow. */
typealias f3_2 = androidx.compose.runtime.State<Any?>
