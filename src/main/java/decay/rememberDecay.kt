package decay

import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.runtime.Composable

/**
 * The platform's fling deceleration curve for scroll offsets, kept across recompositions.
 */
@Composable
fun rememberDecay(): DecayAnimationSpec<Float> = rememberSplineBasedDecay()
