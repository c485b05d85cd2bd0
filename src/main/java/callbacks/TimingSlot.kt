package callbacks

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.pelnelor.lulaprovider.activities.brinodor.JobCompletePaymentActivity
import com.pelnelor.lulaprovider.activities.brinodor.JobScoreActivity
import app.ui.QuotedJobListFragment

/**
 * Result of a screen opened from a job screen; only a RESULT_OK result acts. Kind 8: the job
 * complete screen goes on to the home screen. Kind 9: the job score screen loads the score again.
 * Kind 15: the quoted jobs list loads again from its first page (after its filter screen).
 */
class TimingSlot(val kind: Int, val target: Any) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        when (kind) {
            8 -> (target as JobCompletePaymentActivity).goToHome()
            15 -> (target as QuotedJobListFragment).run {
                show()
                resetPaging()
                requestJobs(2)
            }
            else -> (target as JobScoreActivity).fetchJobScore()
        }
    }
}
