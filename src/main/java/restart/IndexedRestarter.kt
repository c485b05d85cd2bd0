package restart

import androidx.compose.runtime.Composer
import app.compose.state.ComposeRuntime
import app.utils.showImprovementHeader

/** Restarts an argument-less quote-score composable when its group recomposes: kind 15 the "what needs improvement" header. */
class IndexedRestarter(private val changed: Int, private val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            15 -> showImprovementHeader(composer, ComposeRuntime.updateChangedFlags(changed or 1))
            else -> throw IllegalStateException("Unknown restart kind $kind")
        }
    }
}
