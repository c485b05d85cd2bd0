package app.anim.fling

import androidx.compose.ui.input.pointer.util.VelocityTracker1D

/**
 * Follows one drag: each update moves the content by its delta and records it, finish flings with
 * the velocity measured so far, and stop drops what was recorded without a fling.
 */
class FlingNode(private val onDelta: (Float) -> Unit, private val onFling: suspend (Float) -> Unit) {
    val tracker = VelocityTracker1D(true)

    companion object {
        @JvmStatic
        suspend fun update(node: FlingNode, event: UpdateEvent?) {
            if (event == null) return
            node.tracker.addDataPoint(event.uptimeMillis, event.delta)
            node.onDelta(event.delta)
        }

        @JvmStatic
        suspend fun finish(node: FlingNode, event: FinishEvent?) {
            val velocity = node.tracker.calculateVelocity()
            node.tracker.resetTracking()
            node.onFling(velocity)
        }

        @JvmStatic
        suspend fun stop(node: FlingNode) {
            node.tracker.resetTracking()
        }
    }
}
