package r3

/** Modifier: the ordered chain of modifier elements a layout takes. */
typealias r_2 = androidx.compose.ui.Modifier

/** Modifier.then(other): this chain followed by [other]. */
fun androidx.compose.ui.Modifier.e(other: androidx.compose.ui.Modifier): androidx.compose.ui.Modifier = then(other)
