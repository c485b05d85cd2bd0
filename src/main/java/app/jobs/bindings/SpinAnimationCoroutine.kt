/*
 * Drives a rotation Animatable. spinFullTurn loops it from its current value up to 360, and
 * resetSpin animates it back to 0.
 */
package app.jobs.bindings

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween

/**
 * The infinite spec never completes, so this suspends until the calling coroutine is cancelled or
 * another animation on the same Animatable takes over. Each 800 ms linear cycle restarts from the
 * value the animation began at.
 */
internal suspend fun spinFullTurn(animatable: Animatable<Float, AnimationVector1D>) {
    animatable.animateTo(
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 800,
                easing = LinearEasing,
            ),
            repeatMode = RepeatMode.Restart,
        ),
    )
}

/**
 * Uses the default spring spec because no animationSpec is given.
 */
internal suspend fun resetSpin(animatable: Animatable<Float, AnimationVector1D>) {
    animatable.animateTo(targetValue = 0f)
}
