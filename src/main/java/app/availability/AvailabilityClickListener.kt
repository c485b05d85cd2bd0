/*
 * Handles clicks on the additional-availability request screen and picks its action from kind.
 * Kind 0 submits the view model's jobs: each job becomes a JSON object, the array is posted to the
 * provider-availability endpoint, and AvailabilityResponseHandler with kind 0 observes the
 * MutableLiveData that JobResponseHandler fills. Any other kind logs a back-press event and
 * triggers back navigation.
 */
package app.availability

import android.view.View
import androidx.lifecycle.MutableLiveData
import api.handlers.JobResponseHandler
import app.subtitle.SessionManager as ResponseParser
import app.api2.ApiClient
import app.availability.model.InvalidResponse
import app.hvac.photos.ObserverAdapter
import com.pelnelor.lulaprovider.activities.additionalAvailability.RequestAdditionalAvailabilityActivity
import com.pelnelor.lulaprovider.core.AppContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.util6.JobUtils
import app.util7.DateFormatter

class AvailabilityClickListener(
    private val activity: RequestAdditionalAvailabilityActivity,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                AppContext.b(
                    JobUtils.createJobBundle(activity.viewModel.account?.referenceNumber), "AVAILABILITY SUBMIT BUTTON CLICK"
                )
                val items = activity.viewModel.jobs
                // When checkNetwork(true) returns false, no progress is shown and nothing is sent,
                // so the click does nothing beyond the logging call above.
                if (activity.checkNetwork(true)) {
                    activity.showProgress()
                    val dataObject = JSONObject()
                    try {
                        val jsonArray = JSONArray()
                        for (item in items) {
                            val jsonObject = JSONObject()
                            // The date is formatted with the account's timezone, so a null account
                            // passes a null timezone to DateFormatter.
                            jsonObject.put(
                                "availability_date",
                                DateFormatter.formatIsoDate(item.date, activity.viewModel.account?.timezone)
                            )
                            jsonObject.put("job_timing_id", item.timing.jobTimingId)
                            jsonObject.put("start_time", item.timing.startTime)
                            jsonObject.put("end_time", item.timing.endTime)
                            val availabilityId = item.id
                            // An id of 0 leaves the request-id key out of the object; any other
                            // id, for example 42, is sent as provider_job_availability_request_id
                            // 42.
                            if (availabilityId != 0L) {
                                jsonObject.put(
                                    "provider_job_availability_request_id",
                                    availabilityId
                                )
                            }
                            jsonArray.put(jsonObject)
                        }
                        dataObject.put("job_schedules", jsonArray)
                    } catch (e: JSONException) {
                        // A JSONException only prints its trace, and the request still goes out
                        // with whatever was added before the failure, possibly without
                        // job_schedules.
                        e.printStackTrace()
                    }
                    // Unlike the optional reads above, this line requires a non-null account, and
                    // its updatedAt fills the path segment of the URL.
                    val account = activity.viewModel.account!!
                    val parser = ResponseParser(2)
                    val result = MutableLiveData<InvalidResponse>()
                    ApiClient(
                        "https://api.provider-app.example/pros-api/v1/jobs/${account.updatedAt}/provider-availability",
                        "POST"
                    ).sendAsync(dataObject, JobResponseHandler(parser, account, result, 5))
                    val handler = AvailabilityResponseHandler(activity, 0)
                    // The observer is attached after sendAsync starts; LiveData hands its latest
                    // value to a newly active observer, so a result set before this line is still
                    // delivered.
                    result.observe(activity, ObserverAdapter(handler as (Any?) -> Unit, 2))
                }
            }
            else -> {
                AppContext.b(null, "ON_BACK_PRESSED")
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
