package s4

/** SoftwareKeyboardController. */
typealias f2_2 = androidx.compose.ui.platform.SoftwareKeyboardController
