package app.brinodor.listeners

import android.app.Activity
import android.content.Intent
import com.pelnelor.lulaprovider.activities.brinodor.JobScoreActivity

/**
 * The job score screen's tap on an improvement item (JobScoreContent's last callback; [kind] 2):
 * the screen closes with an OK result flagged "intent_from_is_job_score_improvement", so the job
 * summary under it closes as well (JobSummaryResultListener) and the pro is back at the job to
 * improve it. Leaving by back reports the flag as false (JobScoreActivity.handleBack).
 */
class SelectionListenerFactory(val activity: JobScoreActivity, val kind: Int) : (Any?) -> Unit {

    override fun invoke(item: Any?) {
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("intent_from_is_job_score_improvement", true))
        activity.finish()
    }
}
