/*
 * Collects the captured flow while tagging its values with index. Selector 0 wraps each hint in an
 * OverlayValue, and any other selector passes values through an IndexCollector.
 */
package app.paging

import app.flow.IndexCollector
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow wrapping [captured]; the collecting body is picked by [selector].
class MappingFlow(
    @JvmField val captured: Flow<Any?>,
    @JvmField val index: Int,
    @JvmField val selector: Int
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (selector) {
        0 -> {
            captured.collect(MappingCollector(collector, index, 0))
        }
        else -> {
            // Each collect call creates its own IntRef, so separate collections never share it.
            val prev = Ref.IntRef()
            val emitter = IndexCollector(prev, index, collector)
            captured.collect(emitter)
        }
        }
    }
}
