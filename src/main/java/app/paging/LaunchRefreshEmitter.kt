/*
 * Runs one of three suspending jobs chosen by variant on an untyped input cast to the needed type:
 * 0 emits one Boolean to a FlowCollector, 1 ticks a producer channel with Unit every 200 ms, and
 * any other value waits on frames while a scope stays active.
 */
package app.paging

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

class LaunchRefreshEmitter(
    private val variant: Int
) {
    suspend fun run(input: Any?) {
        when (variant) {
            0 -> {
                // No initialize action is looked up here, so this always emits false.
                val initializeAction: InitialRefreshPolicy? = null
                val launchRefresh = initializeAction == InitialRefreshPolicy.LAUNCH_INITIAL_REFRESH
                (input as FlowCollector<Boolean>).emit(launchRefresh)
            }

            1 -> {
                val producer = input as ProducerScope<Unit>
                // The first tick waits 200 ms too, so ticks fall at 200, 400, 600 ms and so on.
                delay(200)
                // The loop has no exit of its own; it ends only when send or delay throws, as on
                // cancellation or a closed channel.
                while (true) {
                    producer.send(Unit)
                    delay(200)
                }
            }

            else -> {
                val scope = input as CoroutineScope
                // isActive is checked between frames, so cancellation ends the loop at the next
                // frame boundary at the latest.
                while (scope.isActive) {
                    androidx.compose.runtime.withFrameNanos(u1.z1_2(21))
                }
            }
        }
    }
}
