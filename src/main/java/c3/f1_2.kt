package c3

/** MutableState: an observable value holder, as the composable bodies hold their remembered state. */
typealias f1_2 = androidx.compose.runtime.MutableState<Any?>
