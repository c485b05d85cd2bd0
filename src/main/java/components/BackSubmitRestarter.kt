package components

import androidx.compose.runtime.Composer
import app.compose.state.ComposeRuntime
import app.utils.showBackSubmitButtons

/** Restarts the quote score's bottom bar (total estimate, back and submit buttons) when its group recomposes. */
class BackSubmitRestarter(
    private val onBackTap: () -> Any?,
    private val onSubmitTap: () -> Any?,
    private val totalEstimate: String?,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        showBackSubmitButtons(ComposeRuntime.updateChangedFlags(changed or 1), composer, onBackTap, onSubmitTap, totalEstimate)
    }
}
