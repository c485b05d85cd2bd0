package r3

import androidx.compose.ui.Modifier

/** Modifier.Companion: the empty modifier that modifier chains start from. */
object o_2 {
    /** Modifier (the companion itself). */
    @JvmField val X: Modifier = Modifier
}
