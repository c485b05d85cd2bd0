package a3

import androidx.compose.runtime.Composer
import app.compose.state.v_2
import app.nte.ui.NteUtils
import app.text.viewmodel.TextLimitViewModel

/** Restarts the NTE request screen (NteUtils.renderRequestScreen) with its callbacks and state. */
class d_2(
    private val onTap: () -> Any?,
    private val onTopBarBackTap: () -> Any?,
    private val screenState: TextLimitViewModel?,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        NteUtils.renderRequestScreen(onTap, onTopBarBackTap, screenState, composer, v_2.I(changed or 1))
    }
}
