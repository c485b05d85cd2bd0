/*
 * Packs a kind code and up to three untyped arguments into one suspend lambda, and invoke casts
 * them back for the branch that kind picks. Kind 0 starts an EventRecorder2 and hands it on to
 * CommonUtils.combineHash, kind 1 forwards an update to a Store, and any other kind runs a
 * TimedBlock under a timeout before releasing an InputLockController.
 */
package app.dispatch

import app.blocks.TimedBlock
import androidx.compose.foundation.MutatePriority as InputLockMode
import app.keys.StoreKey
import app.store.Store
import app.ui.compose2.InputLockController
import kotlinx.coroutines.withTimeout

// Several suspend blocks share this class; kind selects which one runs.
class DelayedEmitter : suspend () -> Any? {
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * This constructor always sets kind to 1, the Store update branch.
     */
    constructor(store: Store, key: StoreKey, block: suspend (Any?, Any?) -> Any?) {
        kind = 1
        first = store
        second = key
        third = block
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val recorder = first as EventRecorder2
                recorder.start(second)
                CommonUtils.combineHash(Array2D(recorder, 4), UpdateCallback(third, recorder, null, 3))
                Unit
            }
            1 -> (first as Store).update(second as StoreKey, third as suspend (Any?, Any?) -> Any?)
            else -> {
                val mode = third as InputLockMode
                val lock = first as InputLockController
                try {
                    // withTimeout cancels the block after 1500 ms and throws, but finally still
                    // runs and releases the lock unless mode is PreventUserInput.
                    withTimeout(1500L, TimedBlock(second, null, 26))
                } finally {
                    if (mode != InputLockMode.PreventUserInput) {
                        lock.unlock()
                    }
                }
                Unit
            }
        }
    }
}
