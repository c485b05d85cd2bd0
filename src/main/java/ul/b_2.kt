package ul

import androidx.compose.runtime.Composer
import app.compose.state.v_2
import app.nte.ui.NteUtils

/** Restarts the NTE screen's continue button (kind 3, NteUtils.renderContinueButton) with its arguments. */
class b_2(
    private val enabled: Boolean,
    private val onContinue: () -> Any?,
    private val extraFlag: Boolean,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            3 -> NteUtils.renderContinueButton(v_2.I(changed or 1), composer, onContinue, enabled, extraFlag)
            else -> throw IllegalStateException("Unknown restart kind $kind")
        }
    }
}
