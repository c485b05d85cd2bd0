/*
 * Continuation that re-enters ChainedCollector.emit when resumed, passing null as the value and
 * itself so emit can read the stored result and label.
 */
package app.paging

import app.dispatch.ChainedCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CollectorContinuation(
    private val safeCollector: ChainedCollector<*>,
    completion: Continuation<Unit>?
) : ContinuationImpl(completion) {
    @JvmField var collector: ChainedCollector<*>? = null
    @JvmField var valueRef: kotlin.jvm.internal.Ref.ObjectRef<Any?>? = null

    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // getOrThrow rethrows a failed result, so emit is never re-entered after a failure.
        this.result = result.getOrThrow()
        this.label = this.label or (Int.MIN_VALUE)

        return safeCollector.emit(null, this)
    }
}
