package app.lambdas

import androidx.compose.ui.geometry.Offset

/** A tap handler of a pointer-input detector (kind 6): each tap, wherever it lands, runs [action]. */
class ComposeLambda(val kind: Int, val action: () -> Any?) : (Offset) -> Unit {
    override fun invoke(position: Offset) {
        action()
    }
}
