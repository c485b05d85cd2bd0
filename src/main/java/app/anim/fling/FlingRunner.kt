package app.anim.fling

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope

/**
 * Runs one fling of behavior on scope from velocity; returns the velocity left when it stops.
 */
class FlingRunner(val behavior: FlingBehavior, val scope: ScrollScope, val velocity: Float) {
    suspend fun run(): Float = with(behavior) { scope.performFling(velocity) }
}
