package rp

import androidx.compose.runtime.Composer
import app.compose.state.v_2
import app.nte.ui.NteUtils

/**
 * Restarts an NTE composable without arguments when its group recomposes: kind 7 renderNteAlert,
 * 8 renderReasonHeader, 9 renderNteSection, 10 renderLowerAmountBanner.
 */
class q_2(private val changed: Int, private val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            7 -> NteUtils.renderNteAlert(composer, v_2.I(changed or 1))
            8 -> NteUtils.renderReasonHeader(composer, v_2.I(changed or 1))
            9 -> NteUtils.renderNteSection(composer, v_2.I(changed or 1))
            10 -> NteUtils.renderLowerAmountBanner(composer, v_2.I(changed or 1))
            else -> throw IllegalStateException("Unknown restart kind $kind")
        }
    }
}
