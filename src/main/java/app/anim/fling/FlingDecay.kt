package app.anim.fling

import androidx.compose.animation.core.exponentialDecay
import androidx.compose.foundation.gestures.FlingBehavior

/**
 * The default fling: slows down along the exponential decay curve.
 */
class FlingDecay : FlingBehavior by FlingState(exponentialDecay())
