package app.paging

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

// Flow collector that tags each value with [index]; the body is picked by [selector].
class MappingCollector(
    @JvmField val captured: Any?,
    @JvmField val index: Int,
    @JvmField val selector: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (selector) {
        0 -> {
            val downstream = captured as FlowCollector<Any?>
            // Each hint is tagged with the index of its source so that downstream can tell where
            // it came from.
            val b = OverlayValue(index, value as AccessHint)
            downstream.emit(b)
        }
        else -> {
            // Sends the indexed value to the channel, then lets other coroutines run.
            (captured as Channel<Any?>).send(IndexedValue(index, value))
            // Yielding after each send gives other producers on the same channel a turn.
            yield()
        }
        }
    }
}
