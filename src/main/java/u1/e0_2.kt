package u1

import androidx.compose.runtime.Composer
import app.compose.state.v_2
import app.nte.ui.NteUtils
import app.text.viewmodel.TextLimitViewModel

/** Restarts the NTE request screen's body (kind 1, NteUtils.renderRequestContent) with its state. */
class e0_2(private val screenState: TextLimitViewModel?, private val changed: Int, private val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            1 -> NteUtils.renderRequestContent(screenState, composer, v_2.I(changed or 1))
            else -> throw IllegalStateException("Unknown restart kind $kind")
        }
    }
}
