/*
 * Implements a flow whose kind decides what collect does. Kinds 0 to 2 collect a source flow
 * through a TransformingCollector using cases 0, 3 and 4. Kind 3 emits each array item in order,
 * and kind 4 emits the source once. Any other kind combines an array of flows.
 */
package app.datastore2

import app.compose.state.t1_2
import net.ixrino.g_2
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import rp.q1_2
import up.n1_2
import vp.n_2

class StateSource(
    val kind: Int,
    val source: Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                (source as up.w_2).collect(TransformingCollector(collector, 0))
            }
            1 -> {
                (source as up.x0_2).collect(TransformingCollector(collector, 3))
            }
            2 -> {
                (source as n1_2).collect(TransformingCollector(collector, 4))
            }
            3 -> {
                val items = source as Array<*>
                for (item in items) {
                    collector.emit(item)
                }
            }
            4 -> {
                collector.emit(source)
            }
            else -> {
                val flows = source as Array<Flow<*>>
                val mapFunc = t1_2(1, flows)
                val emitter = a3.a0_2(3, null, 2)
                val block = n_2(flows, mapFunc, emitter, collector, null)
                // Starts the combining block in a scope bound to the caller's continuation; if it
                // suspends, COROUTINE_SUSPENDED is passed back instead of Unit, so the caller
                // suspends too.
                suspendCoroutineUninterceptedOrReturn<Unit> { cont ->
                    val scope = q1_2(cont.context, cont, 1)
                    val result = g_2.B(scope, true, scope, block)
                    if (result === COROUTINE_SUSPENDED) result else Unit
                }
            }
        }
    }
}
