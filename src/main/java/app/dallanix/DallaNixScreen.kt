/*
 * Renders the quote-submitted screen. DallaNixScreen reads the submitted-quote UI state, the
 * current job and the media upload repository from the view model. It passes these, with the three
 * tap callbacks, to DallaNixScaffold. The scaffold resolves the title and builds a
 * ConversationRow: the top bar gets the repository and job, the content gets the UI state and two
 * callbacks, and the back tap goes to onTopBarBackTap.
 */
package app.dallanix

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.availability.model.Job
import api.response.MediaUploadRepository
import app.jobs.bindings.ChatComponents
import com.pelnelor.lulaprovider.R
import ui.state.QuoteSubmittedScreenUiState
import vm.QuoteSubmittedViewModel
import app.dallanix.DispatchLambda as ContentLambda

@Composable
fun DallaNixScreen(
    viewModel: QuoteSubmittedViewModel,
    onTopBarBackTap: () -> Unit,
    onGoToQuotesListTap: () -> Unit,
    onReportAdditionalWorkButtonTap : () -> Unit,
) {
    val quoteSubmittedScreenUiState =
        viewModel.submitQuoteSubmittedUpdatedQuoteForAQJobState.value
    val handlerError: MediaUploadRepository = viewModel.mediaUploadingRepository

    DallaNixScaffold(
        handlerError,
        viewModel.currentJob.value,
        quoteSubmittedScreenUiState,
        onTopBarBackTap,
        onGoToQuotesListTap,
        onReportAdditionalWorkButtonTap
    )
}

@Composable
fun DallaNixScaffold(
    handlerError: MediaUploadRepository,
    currentJob: Job,
    quoteSubmittedScreenUiState: QuoteSubmittedScreenUiState,
    onTopBarBackTap: () -> Unit,
    onGoToQuotesListTap: () -> Unit,
    onReportAdditionalWorkButtonTap : () -> Unit
) {
    val title = stringResource(R.string.quote_sent_screen_title)
    // ContentLambda is DispatchLambda imported under another name, and it takes the
    // report-additional-work callback ahead of go-to-quotes.
    ChatComponents.ConversationRow(
        title = title,
        navigationIcon = { DallaNixNavigationIcon() },
        topBar = TopBarLambda(handlerError, currentJob),
        content = ContentLambda(onReportAdditionalWorkButtonTap, onGoToQuotesListTap, quoteSubmittedScreenUiState),
        onTopBarBackTap = onTopBarBackTap
    )
}
