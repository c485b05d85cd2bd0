package texts

import androidx.compose.runtime.Composer
import app.compose.state.ComposeRuntime
import app.utils.showSectionTitle
import app.utils.showTotalEstimate

/** Restarts a one-text quote-score composable when its group recomposes: kind 7 the total estimate row, kind 8 an improvement line. */
class TextRestarter(private val text: String, private val changed: Int, private val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            7 -> showTotalEstimate(text, composer, ComposeRuntime.updateChangedFlags(changed or 1))
            8 -> showSectionTitle(text, composer, ComposeRuntime.updateChangedFlags(changed or 1))
            else -> throw IllegalStateException("Unknown restart kind $kind")
        }
    }
}
