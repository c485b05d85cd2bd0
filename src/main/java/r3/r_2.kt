package r3

/** Modifier: the ordered chain of modifier elements a layout takes. */
typealias r_2 = androidx.compose.ui.Modifier
