package app.compose.state

import androidx.compose.runtime.snapshots.SnapshotMutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

/**
 * Observable state of the screens and view models: the value lives in a Compose snapshot state,
 * so compositions that read it recompose when it is written, and [policy] decides whether a write
 * counts as a change.
 */
class ApiStateHolder<T> @JvmOverloads constructor(
    value: T,
    override val policy: SnapshotMutationPolicy<T> = structuralEqualityPolicy()
) : SnapshotMutableState<T>, FlowTarget<T> {

    private val state = mutableStateOf(value, policy)

    override var value: T
        get() = state.value
        set(value) {
            state.value = value
        }

    override fun component1(): T = value

    override fun component2(): (T) -> Unit = { value = it }

    override fun toString(): String = "ApiStateHolder(value=$value)"
}
