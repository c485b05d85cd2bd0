package app.brinodor.listeners

import app.availability.model.Job
import com.pelnelor.lulaprovider.activities.brinodor.JobScoreActivity

/**
 * The job score screen's taps, in the order JobScoreContent takes them; [index] selects the tap.
 * 0 (edit billable time), 1 (edit parts) and 2 (top bar back) return to the job summary, where
 * time and parts are edited, with a result that makes it load the job again. 3 (the bottom
 * button) goes on with the loaded job to payment.
 */
class JobScoreListener(val activity: JobScoreActivity, val index: Int) : () -> Unit {

    override fun invoke() {
        when (index) {
            0 -> activity.handleBack()
            1 -> activity.handleBack()
            2 -> activity.handleBack()
            else -> activity.handleJobDetails(activity.viewModel.jobFlow.value as Job?)
        }
    }
}
