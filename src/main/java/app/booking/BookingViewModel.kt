/*
 * Holds the booking screen's state: route strings, the selected date and job, quote availability,
 * two request states, and the candidate dates with their intervals that ScheduleUpdater fills in.
 * Two getters derive values from this state: totalTimeRange formats the chosen date and interval,
 * and dayLimit picks how many days ahead scheduling may reach, from the job's emergency flag, its
 * job type and the limits in AppContext.
 */
package app.booking

import android.app.Application
import api.request.ApiRequest
import api.request.MessageStatus
import app.availability.model.Job
import app.availability.model.Collections2 as QuoteAvailability
import app.availability.model.TimeInterval
import app.compose.state.ApiStateHolder
import app.compose.state.ComposeRuntime
import app.media4.MediaViewModel
import app.pusher.formatInZone
import com.pelnelor.lulaprovider.core.AppContext
import java.util.Date
import app.util6.JobUtils
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.availability.model.DateTimeInterval

class BookingViewModel(application: Application) : MediaViewModel(application) {
    var source: String? = null
    var destination: String? = null
    var selectedDate: String? = null
    val selectedJob : ApiStateHolder<Job?> = ComposeRuntime.stateOf(null)
    val quoteInfo: ApiStateHolder<QuoteAvailability?> = ComposeRuntime.stateOf(null)
    val loadState : ApiStateHolder<ApiRequest> = ComposeRuntime.stateOf(ApiRequest(apiState = ComposeRuntime.stateOf(MessageStatus.DEFAULT)))

    var timingSlots = ArrayList<Date>()
    val eventBuffer = SnapshotStateList<DateTimeInterval>()
    val submitState : ApiStateHolder<ApiRequest> = ComposeRuntime.stateOf(ApiRequest(apiState = ComposeRuntime.stateOf(MessageStatus.DEFAULT)))

    // Selected time interval, shown by totalTimeRange
    var totalTime: TimeInterval? = null

    /**
     * Any null part is written into the text as "null", so the result only reads correctly once
     * selectedDate and totalTime are set.
     */
    val totalTimeRange: String get() = "${selectedDate?.formatInZone(selectedJob.value?.timezone)}, ${totalTime?.startTimeLocal} - ${totalTime?.endTimeLocal}"

    /**
     * An emergency job of type "job_from_quote" gets emergencyAQJobScheduleLimit, any other
     * emergency job gets emergencyLimit, and everything else gets normalLimit, including the case
     * where no job is selected. If AppContext.dateLimit or the field is null, the fallbacks are 1,
     * 1 and 7.
     */
    val dayLimit: Int get() {
        val emergencyLimit = AppContext.dateLimit?.emergencyJobScheduleLimit?:1
        val normalLimit = AppContext.dateLimit?.normalJobScheduleLimit?:7
        val emergencyAQJobScheduleLimit = AppContext.dateLimit?.emergencyAQJobScheduleLimit?:1

        return if (selectedJob.value?.isEmergency() == true && JobUtils.getJobType(selectedJob.value) == "job_from_quote") {
            emergencyAQJobScheduleLimit
        } else if (selectedJob.value?.isEmergency() == true) {
            emergencyLimit
        } else normalLimit
    }
}
