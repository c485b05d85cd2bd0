/*
 * Runs a flow step chosen by variant: 0 collects upstream into the given FlowCollector through a
 * ChainedCollector carrying a previous-value holder, and any other value wraps a StringValue in a
 * MappingFunction and passes it with transform to a LaunchBlock.
 */
package app.paging

import app.dispatch.ChainedCollector
import app.dispatch.LaunchBlock
import app.transform.MappingFunction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransformLambda(
    private val upstream: Flow<*>,
    private val transform: Any?,
    private val variant: Int
) {
    suspend fun run(input: Any?) {
        when (variant) {
            0 -> {
                // A new holder per run keeps the previous value from carrying over between
                // separate collections.
                val previous = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
                previous.element = PagingInternals.UNSET
                val safeCollector = ChainedCollector(previous, transform, input as FlowCollector<Any?>)
                (upstream as Flow<Any?>).collect(safeCollector)
            }

            else -> {
                // The input is cast unchecked, so a non-StringValue input fails here with
                // ClassCastException.
                val value = input as StringValue
                val lambda = MappingFunction(value)
                val block = LaunchBlock(transform, lambda, null)
                up.c1_2.i(upstream, block)
            }
        }
    }
}
