package snapshots

import androidx.compose.runtime.MutableState

/** Reads a state's current value, for a derived state: kind 14 the justification field's text. */
class StateReader(private val state: MutableState<Any?>, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = state.value
}
