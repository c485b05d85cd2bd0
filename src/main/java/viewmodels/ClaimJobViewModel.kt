package viewmodels

import androidx.lifecycle.ViewModel
import app.availability.model.ItemGroups
import app.availability.model.Job
import app.availability.model.ScheduleAvailability
import app.model.MelriVexItem
import app.resources.StringResolver
import com.pelnelor.lulaprovider.R
import utils.DateFormatter
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * State of the schedule screen of a claim (or a reschedule): the job, the dates the resident
 * offered and the time slot picked from them.
 */
class ClaimJobViewModel : ViewModel() {

    companion object {
        // Slots starting at this hour or later count as late in the day.
        const val LATE_HOUR = 12

        /**
         * Whether date falls in the afternoon or later in timeZone (null or empty means the
         * device's zone).
         */
        @JvmStatic
        fun isLateTiming(date: Date, timeZone: String?): Boolean {
            val zone = if (timeZone.isNullOrEmpty()) TimeZone.getDefault() else TimeZone.getTimeZone(timeZone)
            val calendar = Calendar.getInstance(zone)
            calendar.time = date
            return calendar.get(Calendar.HOUR_OF_DAY) >= LATE_HOUR
        }
    }

    @JvmField
    var job: Job? = null

    /** True when the job already has a schedule and a new one replaces it. */
    @JvmField
    var isRescheduling = false

    /** A slot was picked. */
    @JvmField
    var isDateSelected = false

    /** The picked slot as the API takes it. */
    @JvmField
    var startTime: String? = null
    @JvmField
    var endTime: String? = null

    /** The picked slot as shown to the user. */
    @JvmField
    var displayStartTime: String? = null
    @JvmField
    var displayEndTime: String? = null

    /** The offered day the slot belongs to. */
    @JvmField
    var schedule: ScheduleAvailability? = null

    /** Every offered day is listed, not only the first ones. */
    @JvmField
    var showAllDates = false

    @JvmField
    var itemGroups: ItemGroups? = null

    /** The rows of the schedule list. */
    @JvmField
    val items = ArrayList<MelriVexItem>()

    /**
     * The text confirming the new schedule, e.g. "This job is scheduled for Tue, Mar 5, 8:00 AM -
     * 12:00 PM".
     */
    fun confirmationMessage(): String {
        val day = DateFormatter.format(schedule?.availabilityDate, job?.timezone, "EEE, MMM d") ?: ""
        val start = displayStartTime
        val end = displayEndTime
        val slot = if (start.isNullOrEmpty() || end.isNullOrEmpty()) day
        else if (day.isEmpty()) "$start - $end" else "$day, $start - $end"
        return StringResolver.getInstance().getString(R.string.job_enroute_scheduled_job_alert_start) + " " + slot
    }
}
