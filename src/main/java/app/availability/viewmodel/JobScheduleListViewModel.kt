/*
 * Keeps an account's requested availability slots in memory and decides which time slots can still
 * be offered or added. refreshJobs fetches the schedule asynchronously and hands the reply to a
 * LiveData. The jobs list is the shared state: groupJobsByDate buckets it by day, isSlotBooked and
 * filterJobsByDateLabel scan it, addJob appends to it after day and per-day limit checks, and
 * removeJob prunes it. Slots are matched to picker rows by "start - end" label strings, so
 * getTimeSlotLabels and updateJobTimeInterval must build labels the same way. Day comparisons and
 * labels use the account's timezone.
 */
package app.availability.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.handlers.JobResponseHandler
import app.api2.ApiClient
import app.availability.model.InvalidResponse
import app.model.AdditionalAvailabilityItem
import app.subtitle.SessionManager as ResponseParser
import app.availability.model.AdditionalAvailability
import app.availability.model.Availability
import app.availability.model.Collections2
import app.availability.model.Job
import app.availability.model.TimeInterval
import app.media4.MediaViewModel
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext
import app.resources.StringResolver
import java.time.ZoneId
import java.util.Date
import app.util6.JobUtils
import utils.DateFormatter
import x7.AudioPlayerController

class JobScheduleListViewModel(application: Application) : MediaViewModel(application) {
    var account: Job? = null
    var schedule: Collections2? = null
    var timeSlots = ArrayList<TimeInterval>()
    /**
     * The last entry is treated as the final offered date by getTimeSlotLabels.
     */
    var timeSlotDates = ArrayList<Date>()

    val jobs = ArrayList<Availability>()
    /**
     * Only pruned here, by id, in removeJob.
     */
    val cancelledJobs = ArrayList<Availability>()

    /**
     * Loads the account's availability requests and timing slots (schedule-timing); the reply,
     * parsed into a schedule, is posted to the returned LiveData. The account must be set.
     */
    fun refreshJobs(): LiveData<InvalidResponse> {
        val job = account!!
        val result = MutableLiveData<InvalidResponse>()
        // The path segment is the account's updatedAt value; the request runs asynchronously, so
        // the LiveData is returned empty and receives the parsed result later.
        ApiClient(
            "https://api.provider-app.example/pros-api/v1/jobs/${job.updatedAt}/schedule-timing",
            "GET"
        ).sendAsync(null, JobResponseHandler(ResponseParser(2), job, result, 6))
        return result
    }

    /**
     * Takes over the time slot picked on a date row: the row's date gets a request for the slot
     * whose "start - end" label was picked (today's done slots when there are any, as the picker
     * lists them), within the same limits as addJob. The row's pick is cleared; a row without a
     * pick or a date changes nothing.
     */
    fun updateJobTimeInterval(item: AdditionalAvailabilityItem) {
        val label = item.timeSlotSelected ?: return
        // The pick is cleared before the date check, so a row with a pick but no date still loses
        // its pick.
        item.timeSlotSelected = null
        val date = item.availabilityList?.date ?: return
        val done = schedule?.done
        // Same source choice as getTimeSlotLabels, so the label found here matches what the picker
        // listed.
        val slots = if (DateFormatter.isToday(date, account?.timezone) && !done.isNullOrEmpty()) done else timeSlots
        // Duplicate labels resolve to the first matching slot.
        val interval = slots.firstOrNull { it.startTimeLocal + " - " + it.endTimeLocal == label } ?: return
        val availability = Availability()
        availability.date = date
        availability.timing = interval
        availability.timeZone = account?.timezone
        // isEditing is false and every callback is a no-op, so a rejected add here changes nothing
        // and reports nothing.
        addJob(availability, null, false, {}, {}, {}, null)
    }

    /**
     * Buckets jobs by day in the order each day first appears, e.g. jobs on Mon 9:00, Tue 10:00,
     * Mon 14:00 give [Mon: 9:00, 14:00] and [Tue: 10:00].
     */
    fun groupJobsByDate(): ArrayList<AdditionalAvailability> {
        val additionalJobsList = ArrayList<AdditionalAvailability>()
        jobs.forEach { availability ->
            if (additionalJobsList.isNotEmpty()) {
                if (additionalJobsList.any { hj -> DateFormatter.isSameDay(hj.date, availability.date, account?.timezone) }) {
                    val j = additionalJobsList.firstOrNull { hj -> DateFormatter.isSameDay(hj.date, availability.date, account?.timezone) }
                    if(j!=null){
                        j?.interval?.add(availability)
                    }

                } else {
                    additionalJobsList.add(AdditionalAvailability(availability.date, arrayListOf(availability)))

                }
            } else {
                additionalJobsList.add(AdditionalAvailability(availability.date, arrayListOf(availability)))

            }

        }
        return additionalJobsList
    }
/**
 * Produces the same label text that filterJobsByDateLabel compares against.
 */
fun formatDateLabel(date: Date): String {
        return if (DateFormatter.isToday(date , account?.timezone)) {
            StringResolver.getInstance().getString(R.string.today_text)
        }
        else {
            DateFormatter.format(date,"EEE, MMM d",account?.timezone)!!
        }
    }
    /**
     * Returns "start - end" labels for the date minus those already used by the given
     * availabilities; a null date gives null.
     */
    fun getTimeSlotLabels(date: Date?, availabilities : List<Availability>?): java.util.ArrayList<String>? {
        if (date == null) return null
        val allTimeSlots = ArrayList<String>()
        val isToday = DateFormatter.isToday(date, account?.timezone)
        if (isToday && schedule != null && schedule?.done != null && schedule?.done!!.isNotEmpty()) {
            schedule?.done?.forEach { slot ->
                allTimeSlots.add(slot.startTimeLocal + " - " + slot.endTimeLocal)
            }
        } else {
            // Compared with == below, so only a Date with exactly the same instant counts as this
            // last date.
            var tomorrowDate =
                timeSlotDates.lastOrNull() as Date?

            timeSlots.forEach { slot ->

                val slotAddedInList = if (date == tomorrowDate) {
                    val slotEndDate = AudioPlayerController.toDate(
                        slot.endTime,
                        date,
                        ZoneId.of(account?.timezone)
                    )

                    // On that last date a slot is kept only when its end time, placed on that
                    // date, is before the date's own instant.
                    val slotTime = slotEndDate?.before(date) == true
                    slotTime
                } else true
                val label = slot.startTimeLocal + " - " + slot.endTimeLocal
                if (slotAddedInList) {
                    allTimeSlots.add(label)
                }
            }
        }
        var additionalSlots = ArrayList<String>()
        allTimeSlots.forEach { _additional ->
            var _addit_slots: List<Availability>? = availabilities
            // A null or empty list removes no labels.
            if (_addit_slots?.isEmpty() == true) {
                return@forEach
            }
            _addit_slots?.forEach { slot ->
                val _slot = slot.timing.startTimeLocal + " - " + slot.timing.endTimeLocal
                if (_additional == _slot) {
                    additionalSlots.add(_additional)
                    return@forEach
                }
            }
        }
        // Removes every occurrence of each matched label.
        allTimeSlots.removeAll(additionalSlots.toSet())
        return allTimeSlots
    }
    /**
     * Per-day slot limit: premium quote-based jobs use emergencyAQJobScheduleLimit (default 1),
     * non-premium accounts use normalJobScheduleLimit (default 7), other premium jobs use
     * emergencyJobScheduleLimit (default 1).
     */
    fun getSlotCount() : Int{
        val u = AppContext.dateLimit
        return if(hasPremiumAccess() && JobUtils.getJobType(account).equals("job_from_quote")){
            u?.emergencyAQJobScheduleLimit ?: 1
        } else if (!hasPremiumAccess()) {
           u?.normalJobScheduleLimit ?: 7
        }
        else {
            u?.emergencyJobScheduleLimit ?: 1
        }
    }
    fun filterJobsByDateLabel(label: String?): List<Availability> {
        // A blank label yields nothing; a null label matches only jobs whose date formats to null.
        if(label!=null && label.isBlank()){
            return listOf()
        }
        return jobs.filter {
            val dateLabel = if (DateFormatter.isToday(it.date, account?.timezone)) {
                StringResolver.getInstance().getString(R.string.today_text)
            } else {
                DateFormatter.format(it.date,"EEE, MMM d",account?.timezone)

            }
            label == dateLabel
        }
    }

    fun isSlotBooked(timeSlot: TimeInterval?, date: Date): Boolean {
        jobs.forEach {
            // Slots are keyed by joining start and end strings, e.g. "09:00" and "10:00" give
            // "09:0010:00"; a match also needs the same day.
            val encoded = it.timing.startTime + it.timing.endTime
            val slotEncoded = timeSlot?.startTime + timeSlot?.endTime
            if (DateFormatter.isSameDay(it.date, date ,account?.timezone) && encoded == slotEncoded)
                return true
        }
        return false
    }

    fun hasPremiumAccess(): Boolean {
        // False when no account is set.
        return account?.isEmergency() == true
    }

    fun removeJob(availability: Availability) {
        jobs.apply {
            // Iterates over a copy so removing from the live list does not break the loop.
            ArrayList(this).forEach {
                // An id of 0 is matched by equality instead of by id.
                if (availability.id != 0L) {
                    if (it.id == availability.id) {
                        this.remove(it)
                    }
                } else {
                    if (it == availability) {
                        this.remove(it)
                    }
                }
            }
        }
        cancelledJobs.apply {
            ArrayList(this).forEach {
                // Matched by id alone, so an id of 0 removes every cancelled entry with id 0.
                if (it.id == availability.id) {
                    this.remove(it)
                }
            }
        }
    }

    /**
     * Outcome rules: a non-premium account already holding 3 distinct days gets showPremiumPopup
     * for a fourth day. A day with 3 or more slots, when not editing, calls onDaySlotsLimitReached
     * for non-premium accounts; premium accounts append without a booked-slot check. Otherwise a
     * same-day same-slot job calls onSameSlotJobExists. A new add appends, and an edit calls
     * onAddJobCallback. The exception is a non-premium edit moved onto a different full day, which
     * calls onDaySlotsLimitReached.
     */
    fun addJob(
        availability: Availability,
        currentAvailability: Availability?,
        isEditing: Boolean,
        onSameSlotJobExists: () -> Unit ,
        onDaySlotsLimitReached: () -> Unit,
        showPremiumPopup: () -> Unit,
        onAddJobCallback: (() -> Unit)?,
    ) {
        val jobs_by_date = groupJobsByDate()
        val additionalAvailabilities = jobs_by_date?.firstOrNull {
            DateFormatter.isSameDay(it.date, availability.date, account?.timezone)
        }

        // Size here counts distinct days, not jobs.
        if (jobs_by_date.size >= 3 && additionalAvailabilities == null && !hasPremiumAccess()) {
            showPremiumPopup()
            return
        }
        additionalAvailabilities?.apply {
            // day slot limit reached and not editing


            if (this.interval.size >= 3 && !isEditing) {
                if (!hasPremiumAccess()) {
                    onDaySlotsLimitReached()
                } else {
                    jobs.add(availability)
                }
                return
            } else {

                if (isSlotBooked(availability.timing, availability.date)) { onSameSlotJobExists() }
                else {
                    // In this branch the day has fewer than 3 slots or it is an edit. When not
                    // editing the condition always holds and the job is appended; when editing it
                    // holds only for a non-premium move onto a different full day.
                    if ((!isEditing ||
                                !DateFormatter.isSameDay(
                                    currentAvailability?.date,
                                    availability.date,
                                    account?.timezone
                                )) &&
                        (this.interval.size >= 3 || !isEditing) && !(hasPremiumAccess() && isEditing)) {
                        if (this.interval.size >= 3 && !hasPremiumAccess()) {
                            if (!hasPremiumAccess()) {
                                onDaySlotsLimitReached()
                            } else {
                                jobs.add(availability)
                            }
                        } else if (this.interval.size < 3) {
                            jobs.add(availability)
                        } else {
                            if (!hasPremiumAccess()) {
                                onDaySlotsLimitReached()
                            } else {
                                jobs.add(availability)
                            }
                        }
                    } else {
                        onAddJobCallback?.let { it1 -> onAddJobCallback?.invoke() }


                    }

                }
            }

        }
            ?: Unit.apply {
                val isBooked = isSlotBooked(availability.timing, availability.date)
                if (isBooked) {
                    onSameSlotJobExists()
                }
                else {
                    if (!isEditing) {
                        jobs.add(availability)
                    } else {

                        onAddJobCallback?.invoke()

                    }

                }
            }

    }
}
