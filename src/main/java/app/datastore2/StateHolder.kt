/*
 * Holds either an IntArray of per-table versions or a ScanResult in one MutableStateFlow, with the
 * kind chosen by the constructor. Both writers use compare-and-set retry loops, so a concurrent
 * change causes a retry instead of being overwritten.
 */
package app.datastore2

import app.material.Material
import kotlinx.coroutines.flow.MutableStateFlow

internal class StateHolder private constructor(initial: Any) {
    constructor() : this(InitialState)

    constructor(size: Int) : this(IntArray(size))

    private val state = MutableStateFlow(initial)

    suspend fun observe(collector: Material): Nothing = state.collect(collector)

    val currentState: ScanResult
        get() = state.value as ScanResult

    fun bumpVersions(tableIds: Set<Int>) {
        if (tableIds.isEmpty()) return
        do {
            val prev = state.value
            // Copying leaves prev unchanged so compareAndSet can detect a concurrent write. For
            // example, versions [0,0,0] with tableIds {1,5} become [0,1,0], because 5 is out of
            // range.
            val newVersions = (prev as IntArray).copyOf()
            newVersions.forEachIndexed { index, _ ->
                if (tableIds.contains(index)) {
                    newVersions[index] = newVersions[index] + 1
                }
            }
        } while (!state.compareAndSet(prev, newVersions))
    }

    // Cached data is only replaced by a newer version; a closed state is kept.
    fun updateState(newState: ScanResult) {
        while (true) {
            val prev = state.value as ScanResult

            val next = when (prev) {
                is FailedState,
                InitialState -> newState
                is ViewState -> {
                    // With prev at version 3, a new state of version 3 is dropped and one of
                    // version 4 replaces it.
                    if (newState.version <= prev.version) {
                        prev
                    } else {
                        newState
                    }
                }
                is ClosedState -> prev
            }

            if (state.compareAndSet(prev, next)) {
                return
            }
        }
    }
}
