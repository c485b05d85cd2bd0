package c3

import androidx.compose.runtime.Composer

/** Composer.Companion. */
object n_2 {
    /** Composer.Empty: the value of a remember slot that holds nothing yet. */
    @JvmField val a: Any = Composer.Empty
}
