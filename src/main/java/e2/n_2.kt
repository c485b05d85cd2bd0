package e2

import androidx.compose.runtime.MutableState

/** A callback that clears a visibility flag: the picker sheet's dismiss (kind 8). */
class n_2(private val state: MutableState<Any?>, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        state.value = false
        return Unit
    }
}
