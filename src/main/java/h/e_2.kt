package h

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.compose.state.invokeComposable

/** String resources read inside their own replace group. */
object e_2 {
    /** startReplaceGroup(key); stringResource(id); endReplaceGroup(). */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic fun k(composer: Composer, key: Int, id: Int, groupComposer: Composer, isNode: Boolean): String {
        composer.startReplaceGroup(key)
        val text = composer.invokeComposable { stringResource(id) }
        if (isNode) groupComposer.endNode() else groupComposer.endReplaceGroup()
        return text
    }
}
