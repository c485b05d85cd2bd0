/*
 * Handles taps on MelriVexSuccessActivity: kind 0 opens JobEnRouteActivity for the current job and
 * finishes the success screen, and any other kind calls openJobDetails.
 */
package app.melrivex.handlers

import android.content.Intent
import android.view.View
import com.pelnelor.lulaprovider.activities.melriVex.MelriVexSuccessActivity
import com.pelnelor.lulaprovider.activities.brinodor.JobEnRouteActivity

class MelriVexSuccessClickListener(
	val activity: MelriVexSuccessActivity,
	val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val intent1: Intent = Intent(activity, JobEnRouteActivity::class.java)
                intent1.putExtra("intent_job_id", activity.viewModel.job?.id)
                intent1.putExtra("intent_form_job_claimed_successfully", true)
                // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing
                // JobEnRouteActivity in the task are cleared.
                intent1.flags = 67108864
                activity.startActivity(intent1)
                activity.finish()
            }
            else -> activity.openJobDetails()
        }
    }
}
