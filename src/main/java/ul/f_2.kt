package ul

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.compose.state.v_2
import app.nte.ui.NteUtils

/** Restarts the NTE amount comparison (NteUtils.renderNteComparison) with the entered and the current amount. */
class f_2(private val costText: MutableState<Any?>, private val currentAmount: Double, private val changed: Int) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        NteUtils.renderNteComparison(costText, currentAmount, composer, v_2.I(changed or 1))
    }
}
