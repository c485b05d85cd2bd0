package layout

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.state.invokeComposable

/** Boxes for the hand-lowered quote-score bodies. */
object Boxes {
    /** Foundation's Box(modifier), an empty box. */
    @JvmStatic
    fun box(modifier: Modifier, composer: Composer, changed: Int) = composer.invokeComposable { Box(modifier) }
}
