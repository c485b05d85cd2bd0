package app.ui.compose2

import androidx.compose.ui.geometry.Offset

/** A tap handler of a pointer-input detector (kind 0): each tap, wherever it lands, runs [action]. */
class h5_2(val kind: Int, val action: () -> Any?) : (Offset) -> Unit {
    override fun invoke(position: Offset) {
        action()
    }
}
