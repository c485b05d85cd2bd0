package app.brinodor.listeners

import androidx.lifecycle.lifecycleScope
import app.analytics.ResultDispatcher
import app.api.QuoteConfig
import app.availability.model.InvalidResponse
import app.availability.model.Job
import app.availability.model.PricePrediction
import app.coroutines.CoroutineLauncher
import app.util6.JobUtils
import com.pelnelor.lulaprovider.activities.brinodor.JobScoreActivity
import com.pelnelor.lulaprovider.core.AppContext
import listeners.QuoteDetails

/**
 * Results of the job score screen's requests, observed through an ObserverAdapter; [index]
 * selects the request. 1: the score prediction, shown on success and reported as an error
 * otherwise. 2: the job completion; on success payment opens, after the close media uploads
 * (QuoteDetails 0 waits for them), as JobSummaryHandler does. Any other index: the job summary,
 * handled as ResultDispatcher mode 7.
 */
class JobScoreHandler(val activity: JobScoreActivity, val index: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (index) {
            1 -> {
                val response = value as InvalidResponse?
                activity.dismissProgress()
                if (response?.code ?: 0 == 1) {
                    activity.viewModel.uiFlow.value = response?.payload as PricePrediction?
                } else {
                    activity.showErrorDialog(response?.detail, false)
                }
            }
            2 -> {
                val response = value as InvalidResponse?
                val job = activity.viewModel.jobFlow.value as Job
                activity.dismissProgress()
                if (response?.code ?: 0 == 1) {
                    AppContext.logEvent(JobUtils.createJobBundle(job.referenceNumber), "COMPLETE JOB")
                    AppContext.pendingJob = null
                    QuoteConfig.DEFAULTS.lineItems?.remove(job.id)
                    if (activity.viewModel.pendingMediaIds(job.id) == 0) activity.handleJobDetails(job)
                    else CoroutineLauncher.launch(activity.lifecycleScope, null, null, QuoteDetails(activity, job, null, 0), 3)
                } else {
                    activity.showErrorDialog(response?.detail, false)
                }
            }
            else -> ResultDispatcher(7, activity).onChanged(value)
        }
        return Unit
    }
}
