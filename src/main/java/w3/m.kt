package w3

/** FocusManager. */
typealias m = androidx.compose.ui.focus.FocusManager
