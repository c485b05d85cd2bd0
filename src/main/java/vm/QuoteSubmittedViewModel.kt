package vm

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import api.response.MediaUploadRepository
import app.availability.model.Job
import com.pelnelor.lulaprovider.database.room.database.LulaProsDataBase
import ui.state.QuoteSubmittedScreenUiState

/**
 * State of the screen shown after a quote was submitted: the job, the flow the quote came from,
 * and which parts of the screen show. The values are Compose state, so the screen recomposes when
 * they change.
 */
class QuoteSubmittedViewModel(application: Application) : AndroidViewModel(application) {

    val job: MutableState<Job> = mutableStateOf(Job())

    val isExtraQuote: MutableState<Boolean> = mutableStateOf(false)
    val isFromJobProgress: MutableState<Boolean> = mutableStateOf(false)
    val isFromAdditionalWork: MutableState<Boolean> = mutableStateOf(false)

    /** The uploads of the job's media; the top bar shows their progress. */
    val mediaUploadingRepository: MediaUploadRepository =
        MediaUploadRepository(LulaProsDataBase.getInstance(application).getEntityDao())

    /**
     * Until trackVisit is called, the plain "quote sent" view shows with the button that reports
     * additional work.
     */
    val submitQuoteSubmittedUpdatedQuoteForAQJobState: MutableState<QuoteSubmittedScreenUiState> =
        mutableStateOf(QuoteSubmittedScreenUiState(false, true))

    /** Same state as [job]. */
    val currentJob: MutableState<Job>
        get() = job

    /**
     * Records how the screen was reached: after additional work was reported
     * (isAdditionalWorkVisited) the screen shows the "additional work submitted" view, and the
     * button that reports additional work shows only while the visit is not yet tracked.
     */
    fun trackVisit(isTrackVisited: Boolean, isAdditionalWorkVisited: Boolean) {
        submitQuoteSubmittedUpdatedQuoteForAQJobState.value =
            QuoteSubmittedScreenUiState(isAdditionalWorkVisited, !isTrackVisited && !isAdditionalWorkVisited)
    }
}
