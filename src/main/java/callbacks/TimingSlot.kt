package callbacks

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.pelnelor.lulaprovider.activities.brinodor.JobCompletePaymentActivity
import com.pelnelor.lulaprovider.activities.brinodor.JobScoreActivity

/**
 * Result of a screen opened from a job screen; only a RESULT_OK result acts. Kind 8: the job
 * complete screen goes on to the home screen. Kind 9: the job score screen loads the score again.
 */
class TimingSlot(val kind: Int, val target: Any) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        when (kind) {
            8 -> (target as JobCompletePaymentActivity).goToHome()
            else -> (target as JobScoreActivity).fetchJobScore()
        }
    }
}
