package app.job.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.availability.model.Job
import app.dispatch.SwitchTaskFunction
import functions.ActionCallback
import viewmodel.QuoteScoreViewModel

/**
 * The quote score list: the score header, the improvements the quote selected with the "why this
 * quote" action ([onWhyThisQuoteImprovementTap]), one row per quote item, whose edit runs
 * [onEditTap], and the footer, as SwitchTaskFunction 27 adds them to the lazy list.
 */
@Composable
fun JobsFlowRowContent(
    viewModel: QuoteScoreViewModel,
    onWhyThisQuoteImprovementTap: () -> Unit,
    onEditTap: (Job?) -> Unit
) {
    // The list content takes the action as an ActionCallback.
    val onWhyThisQuote = object : ActionCallback {
        override fun invoke(): Any? = onWhyThisQuoteImprovementTap()
    }
    LazyColumn(Modifier.fillMaxWidth()) {
        SwitchTaskFunction(viewModel, onEditTap, onWhyThisQuote, 27).invoke(this)
    }
}
