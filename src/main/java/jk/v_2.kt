package jk

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.nte.ui.NteUtils

/** Restarts one amount row of the NTE comparison (NteUtils.renderCostRow) with its arguments. */
class v_2(
    private val header: String,
    private val costText: MutableState<Any?>,
    private val editable: Boolean,
    private val modifier: Modifier,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        NteUtils.renderCostRow(header, costText, editable, modifier, composer, app.compose.state.v_2.I(changed or 1))
    }
}
