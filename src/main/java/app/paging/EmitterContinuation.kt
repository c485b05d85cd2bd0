/*
 * Resumable state for ChainedCollector.emit: on resumption it records the unwrapped result, sets
 * the sign bit of label and calls emit again with a null value and itself.
 */
package app.paging

import app.dispatch.ChainedCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class EmitterContinuation(
    private val safeCollector: ChainedCollector<*>,
    completion: Continuation<Unit>?
) : ContinuationImpl(completion) {
    @JvmField var collector: ChainedCollector<*>? = null
    @JvmField var valueRef: kotlin.jvm.internal.Ref.ObjectRef<Any?>? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed result throws here before label or emit are touched.
        this.result = result.getOrThrow()
        this.label = this.label or (Int.MIN_VALUE)
        return this.safeCollector.emit(null, this)
    }
}
