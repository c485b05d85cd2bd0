package layout

import androidx.compose.runtime.Composer
import app.compose.state.ComposeRuntime
import app.utils.showImprovementList

/** Restarts a two-argument composable when its group recomposes: kind 24 the improvement list card (tap action, improvements). */
class ComposableRestarter(private val changed: Int, private val kind: Int, private val first: Any?, private val second: Any?) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            24 -> showImprovementList(first as () -> Any?, second as List<*>, composer, ComposeRuntime.updateChangedFlags(changed or 1))
            else -> throw IllegalStateException("Unknown restart kind $kind")
        }
    }
}
