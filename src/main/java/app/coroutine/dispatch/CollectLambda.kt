package app.coroutine.dispatch

import java.util.concurrent.atomic.AtomicReference
import up.o

// Collects the holder's flow, either into its reference or through a terminal operator whose result is returned.
class CollectLambda(val kind: Int, val holder: FlowHolder) {
    suspend fun run(): Any? {
        return when (kind) {
            // Each emitted value overwrites the reference, so it holds only the last one.
            0 -> holder.source.flow().collect(ReferenceCollector(0, holder.reference as AtomicReference<Any?>))
            else -> holder.source.flow().o()
        }
    }
}
