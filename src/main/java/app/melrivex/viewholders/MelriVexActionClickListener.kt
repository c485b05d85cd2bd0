/*
 * Handles two buttons of MelriVexActivity, reached through the activity held in refActivity.ref.
 * Kind 0 expands the list to show every schedule date. Any other kind logs an analytics event
 * carrying the job's reference number and opens RequestAdditionalAvailabilityActivity.
 */
package app.melrivex.viewholders

import android.content.Intent
import android.view.View
import app.model.MelriVexItem
import com.pelnelor.lulaprovider.activities.additionalAvailability.RequestAdditionalAvailabilityActivity
import com.pelnelor.lulaprovider.activities.melriVex.MelriVexActivity
import com.pelnelor.lulaprovider.core.AppContext
import i6.OwnerRef
import app.util6.JobUtils

class MelriVexActionClickListener(
	val refActivity: OwnerRef,
	val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // refActivity.ref must be a MelriVexActivity, otherwise the cast throws.
                val melriVexActivity = refActivity.ref as MelriVexActivity
                val melriVexActivityViewModel = melriVexActivity.viewModel
                // Expansion only goes one way: showAllDates is never cleared here, so later taps
                // do nothing and the adapter is not refreshed again.
                if (!melriVexActivityViewModel.showAllDates) {
                    melriVexActivityViewModel.showAllDates = true
                    // Every adapter item must be a MelriVexItem or the cast throws mid-loop.
                    val it: Iterator<*> = (melriVexActivity.adapter.items as Iterable<*>).iterator()
                    while (it.hasNext()) {
                        ((it.next()) as MelriVexItem).hasAllScheduleDatesVisible = true
                    }
                    melriVexActivity.adapter.notifyDataSetChanged()
                }
            }
            else -> {
                val melriVexActivity2 = refActivity.ref as MelriVexActivity
                // The reference number is null when the view model has no job, and it is passed to
                // createJobBundle as it is.
                AppContext.logEvent(JobUtils.createJobBundle(melriVexActivity2.viewModel.job?.referenceNumber),
                    "REQUEST AVAILABILITY FROM CLAIM JOB")
                melriVexActivity2.startActivity(
                    Intent(melriVexActivity2,
                    RequestAdditionalAvailabilityActivity::class.java))
            }
        }
    }
}
