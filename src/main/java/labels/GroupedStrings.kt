package labels

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.compose.state.invokeComposable

/** String resources read inside their own replace group, as the quote-score bodies read them. */
object GroupedStrings {
    /**
     * Compose UI's stringResource(resId) between startReplaceGroup(key) and endReplaceGroup() on
     * [composer]; [resComposer] is the composer the resource is read through (the same one), and
     * [flag] is the group-end flag of the merged call, always false (a replace group, not a node).
     */
    @JvmStatic
    fun stringInGroup(composer: Composer, key: Int, resId: Int, resComposer: Composer, flag: Boolean): String {
        composer.startReplaceGroup(key)
        val text = resComposer.invokeComposable { stringResource(resId) }
        composer.endReplaceGroup()
        return text
    }
}
