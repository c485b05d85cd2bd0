package ul

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.brinodor.listeners.AmountFormatter
import app.nte.ui.NteUtils
import app.text.viewmodel.TextLimitViewModel

/**
 * Content of the NTE request screen over its state. Kind 0 is the scaffold's body, the list that
 * NteUtils.renderRequestContent lays out; kind 1 is that list's item: the NTE notice, the
 * increase-to and current-NTE amounts, the lower-amount warning while the typed amount is not above
 * the current NTE, and the reason field, which shows the limit alert while the reason is typed but
 * still shorter than the limit.
 */
class g_2(private val screenState: TextLimitViewModel?, private val kind: Int) : (Composer, Int) -> Unit, (Any?, Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            0 -> NteUtils.renderRequestContent(screenState, composer, 0)
            else -> throw IllegalStateException("Unknown content kind $kind")
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(itemScope: Any?, composer: Composer, flags: Int) {
        when (kind) {
            1 -> {
                val state = screenState ?: return
                val currentNte = state.currentJob.value?.totalPrice ?: 0.0
                val amountText = state.amountText.value
                NteUtils.renderNteSection(composer, 0)
                NteUtils.renderNteComparison(state.amountText as MutableState<Any?>, currentNte, composer, 0)
                // The warning's group is opened either way, so the fields after it keep their slots.
                composer.startReplaceGroup(-1591597215)
                if (amountText.isNotBlank() && AmountFormatter.parseAmount(amountText) <= currentNte) {
                    NteUtils.renderLowerAmountBanner(composer, 0)
                }
                composer.endReplaceGroup()
                NteUtils.renderReasonHeader(composer, 0)
                NteUtils.renderReasonInput(
                    state.inputText as MutableState<Any?>, state.limitVisible.value, state.limitAlertMessage, composer, 0,
                )
            }
            else -> throw IllegalStateException("Unknown content kind $kind")
        }
    }
}
