package app.compose.res

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.dimensionResource
import app.compose.state.invokeComposable

/** Dimension resources for hand-lowered bodies that hold their composer. */
object DimensionResources {
    /** Compose UI's dimensionResource(id), as its value in dp. */
    @JvmStatic
    fun dimension(composer: Composer, id: Int): Float = composer.invokeComposable { dimensionResource(id) }.value
    /** Same as [dimension]: dimensionResource(id) in dp. */
    @JvmStatic
    fun dimen(composer: Composer, id: Int): Float = dimension(composer, id)

}
