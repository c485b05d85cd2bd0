package viewmodels

import androidx.lifecycle.ViewModel
import app.availability.model.Job
import app.availability.model.Record
import app.model.MelriVexConfirmationItem
import utils.DateFormatter

/**
 * State of the claim (or schedule) confirmation screen: the job, the chosen time slot and the
 * fleet user the job is assigned to.
 */
class ClaimJobConfirmViewModel : ViewModel() {
    @JvmField
    var job: Job? = null

    /** The fleet users that the job can be assigned to, the current user first when allowed. */
    @JvmField
    val records = ArrayList<Record>()

    /** The rows that the confirmation list shows. */
    @JvmField
    val confirmItems = ArrayList<MelriVexConfirmationItem>()

    /** The fleet user chosen to do the job. */
    @JvmField
    var record: Record? = null

    /** The slot's start and end as the API takes them. */
    @JvmField
    var startDate: String? = null
    @JvmField
    var endDate: String? = null

    /** The slot's start and end as shown to the user. */
    @JvmField
    var displayStartTime: String? = null
    @JvmField
    var displayEndTime: String? = null

    @JvmField
    var scheduleId: Long? = null

    /** The day of the slot ("yyyy-MM-dd") and its time constraint text. */
    @JvmField
    var selectedScheduleDate: String? = null
    @JvmField
    var selectedScheduleTimeConstraint: String? = null

    /** Same as [record]. */
    var provider: Record?
        get() = record
        set(value) {
            record = value
        }

    /** Same as [record]. */
    var selectedFleetUser: Record?
        get() = record
        set(value) {
            record = value
        }

    /** Same as [startDate]. */
    val startTime: String?
        get() = startDate

    /** Same as [endDate]. */
    val endTime: String?
        get() = endDate

    /** Same as [selectedScheduleDate]. */
    val selectedDate: String?
        get() = selectedScheduleDate

    /** Same as [selectedScheduleTimeConstraint]. */
    val timeConstraint: String?
        get() = selectedScheduleTimeConstraint

    /**
     * The chosen slot in one line, e.g. "Tue, Mar 5, 8:00 AM - 12:00 PM": the day in the job's
     * zone, then the shown start and end when both are known.
     */
    fun scheduleSummary(): String {
        val day = DateFormatter.format(selectedScheduleDate, job?.timezone, "EEE, MMM d") ?: ""
        val start = displayStartTime
        val end = displayEndTime
        if (start.isNullOrEmpty() || end.isNullOrEmpty()) {
            return day
        }
        return if (day.isEmpty()) "$start - $end" else "$day, $start - $end"
    }
}
