/*
 * Starts the deletion of one availability request. After checking the schedule's active list, the
 * network and the account, it sends a DELETE for availabilityId. DeleteResponseCallback then
 * applies the result to the screen when the LiveData receives it.
 */
package app.availability

import androidx.lifecycle.MutableLiveData
import app.api2.ApiClient
import app.availability.model.Collections2
import app.availability.model.InvalidResponse
import app.api.ResponseParser as ResponseCallback
import com.pelnelor.lulaprovider.activities.additionalAvailability.RequestAdditionalAvailabilityActivity

class DeleteAvailabilityAction(
    private val schedule: Collections2?,
    private val activity: RequestAdditionalAvailabilityActivity,
    private val availabilityId: Long,
) : () -> Unit {

    override fun invoke() {
        // The active list is captured now, so the callback matches the id against the list as it
        // was when the deletion began.
        val oldList = schedule?.active ?: return
        if (!activity.checkNetwork(true)) return
        activity.showProgress()
        val account = activity.viewModel.account ?: return
        val result = MutableLiveData<InvalidResponse>()
        val request = ApiClient(
                    "https://api.provider-app.example/pros-api/v1/jobs/${account.updatedAt}/" +
                        "delete-provider-availability/$availabilityId", "DELETE")
        request.sendAsync(null, ResponseCallback(6, result))
        result.observe(activity, DeleteResponseCallback(oldList, availabilityId, activity))
    }
}
