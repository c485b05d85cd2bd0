/*
 * Observes the delete reply. On code 1 it removes from the view model each captured availability
 * whose id equals availabilityId, unless the activity is finishing. Any other code shows the error
 * detail.
 */
package app.availability

import androidx.lifecycle.Observer
import app.availability.model.Availability
import app.availability.model.InvalidResponse
import com.pelnelor.lulaprovider.activities.additionalAvailability.RequestAdditionalAvailabilityActivity

class DeleteResponseCallback(
    private val availabilities: ArrayList<Availability>,
    private val availabilityId: Long,
    private val activity: RequestAdditionalAvailabilityActivity,
) : Observer<InvalidResponse> {

    override fun onChanged(value: InvalidResponse) {
        if (value.code == 1) {
            for (item in availabilities) {
                // With an id of 42, each matching item triggers its own removal, refresh and
                // submit-state update.
                if (item.id == availabilityId && !activity.isFinishing) {
                    activity.viewModel.removeJob(item)
                    activity.refreshItems()
                    activity.updateSubmitEnabled()
                }
            }
            activity.dismissProgress()
        } else {
            activity.showErrorDialog(value.detail, false)
            activity.dismissProgress()
        }
    }
}
