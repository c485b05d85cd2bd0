package app.compose.resources

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.dimensionResource
import app.compose.state.invokeComposable

/** Resource reads for hand-lowered layouts (Java as static methods). */
object DimensionResources {
    /** Compose UI's dimensionResource(id), in dp. */
    @JvmStatic
    fun dimension(composer: Composer, id: Int): Float = composer.invokeComposable { dimensionResource(id).value }
}
