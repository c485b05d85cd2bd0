package quoteui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.compose.state.ComposeRuntime
import app.utils.showJustificationField

/** Restarts the quote justification field when its group recomposes (kind 0). */
class JustificationRestarter(
    private val modifier: Modifier,
    private val onJustificationChange: (Any?) -> Any?,
    private val onTeamJustificationChange: (Any?) -> Any?,
    private val onJustificationFocusChange: () -> Any?,
    private val uiState: State<Any?>,
    private val changed: Int,
    private val kind: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            0 -> showJustificationField(
                modifier, onJustificationChange, onTeamJustificationChange, onJustificationFocusChange, uiState,
                composer, ComposeRuntime.updateChangedFlags(changed or 1)
            )
            else -> throw IllegalStateException("Unknown restart kind $kind")
        }
    }
}
