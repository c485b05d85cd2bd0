package w3

/** FocusRequester. */
typealias x_2 = androidx.compose.ui.focus.FocusRequester
