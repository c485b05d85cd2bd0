package app.anim.fling

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.math.abs

/**
 * Fling that slows down along the given decay curve. The velocity left over when the list stops
 * early (at its start or end) is returned; a fling that runs out returns 0.
 */
class FlingState(val flingDecay: DecayAnimationSpec<Float>) : FlingBehavior {

    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
        // A velocity below one pixel per second does not move the list.
        if (abs(initialVelocity) <= 1f) {
            return initialVelocity
        }
        var velocityLeft = initialVelocity
        var lastValue = 0f
        AnimationState(initialValue = 0f, initialVelocity = initialVelocity).animateDecay(flingDecay) {
            val delta = value - lastValue
            val consumed = scrollBy(delta)
            lastValue = value
            velocityLeft = this.velocity
            // Stop as soon as the list could not take the whole step, since it has hit an edge.
            if (abs(delta - consumed) > 0.5f) {
                cancelAnimation()
            }
        }
        return if (abs(velocityLeft) > 1f && abs(lastValue) > 0f) velocityLeft else 0f
    }
}
