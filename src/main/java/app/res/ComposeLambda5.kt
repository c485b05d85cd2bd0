package app.res

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.dimensionResource
import app.compose.state.invokeComposable

/**
 * Resource reads as hand-lowered composable bodies call them, with their composer passed in.
 */
object ComposeLambda5 {
    /** [dimensionResource] of [id], as its dp value. */
    @JvmStatic
    fun dimension(composer: Composer, id: Int): Float = composer.invokeComposable { dimensionResource(id).value }
}
