/*
 * Builds the quote score screen as a conversation row. CalraTorScreen takes the media upload
 * repository and the current job from the view model and passes them, with the tap callbacks, to
 * CalraTorBody. CalraTorBody places a job flow row as the leading slot, an upload progress section
 * as the content and a submit button as the action. UploadProgressSection collects the
 * repository's upload stream as state and hosts a classic progress view, which is attached once
 * when created and then resynced by MediaProgressUpdater.
 */
package app.calrator

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.widgets.CustomMediaProgressView
import app.jobs.bindings.ChatComponents
import app.availability.model.Job
import app.job.compose.JobsFlowRowContent
import app.availability.model.Job as Session
import api.response.MediaUploadRepository
import viewmodel.QuoteScoreViewModel

@Composable
fun CalraTorScreen(
    viewModel: QuoteScoreViewModel,
    onBackTap: () -> Unit,
    onSubmitTap: () -> Unit,
    onWhyThisQuoteImprovementTap: () -> Unit,
    onEditTap: (Job?) -> Unit
) {
    // The job is read here and passed down as a plain value, so the progress section sees it as of
    // this composition.
    CalraTorBody(
        viewModel = viewModel,
        onBackTap = onBackTap,
        onSubmitTap = onSubmitTap,
        onEditTap = onEditTap,
        onWhyThisQuoteImprovementTap = onWhyThisQuoteImprovementTap,
        mediaUploadingRepository = viewModel.mediaUploadingRepository,
        session = viewModel.job.value
    )
}

@Composable
fun CalraTorBody(
    viewModel: QuoteScoreViewModel,
    onBackTap: () -> Unit,
    onSubmitTap: () -> Unit,
    onEditTap: (Job?) -> Unit,
    onWhyThisQuoteImprovementTap: () -> Unit,
    mediaUploadingRepository: MediaUploadRepository,
    session: Session?
) = ChatComponents.ConversationRow(
    title = stringResource(R.string.quote_score),
    onBack = onBackTap,
    leading = { JobsFlowRowContent(viewModel = viewModel, onWhyThisQuoteImprovementTap = onWhyThisQuoteImprovementTap, onEditTap = onEditTap) },
    content = { UploadProgressSection(mediaUploadingRepository, session) },
    actions = { ChatComponents.SecondaryButton(onSubmitTap) }
)

@Composable
fun UploadProgressSection(
    mediaUploadingRepository: MediaUploadRepository,
    session: Session?
) {
    // The state is not read in this function; it is handed to the updater so that changes re-run
    // the view update.
    val uploads = mediaUploadingRepository.observeMediaUploads().collectAsState()

    // The factory runs once per view instance to attach the repository and session, and the update
    // step (mode 0) runs after that.
    AndroidView(
        factory = { context ->
            CustomMediaProgressView(context).apply { attach(mediaUploadingRepository, session) }
        },
        modifier = Modifier.fillMaxWidth(),
        update = MediaProgressUpdater(session, uploads, 0),
    )
}
