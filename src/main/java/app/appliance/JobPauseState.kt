package app.appliance

import android.app.Application
import android.net.Uri
import app.availability.model.Collections2
import app.availability.model.TimeInterval
import app.media4.MediaViewModel
import app.model.JobStatusNote
import app.model.JobWrapper
import app.util7.DateFormatter
import com.pelnelor.lulaprovider.core.AppContext
import java.util.Date

/**
 * State of the pause screen: the pause note being filled, the days and time slots the return can
 * be set to, and the photos waiting to be uploaded with the note.
 */
class JobPauseState(application: Application) : MediaViewModel(application) {
    /** The note sent when the job is paused, begun with the reason picked on the reason screen. */
    @JvmField
    var pauseNote: JobStatusNote = AppContext.pauseReasonHelper ?: JobStatusNote()

    /** The job's timings; the days and time slots are built from them once loaded. */
    @JvmField
    var timings: Collections2? = null

    /** Days the return can be set to. */
    @JvmField
    var dates: ArrayList<Date> = ArrayList()

    /** Time slots of the job's timings, in the order of timeLabels. */
    @JvmField
    var timeIntervals: ArrayList<TimeInterval> = ArrayList()

    @JvmField
    val intervalItems: ArrayList<TimeInterval> = ArrayList()

    /** Labels of dates ("today" or "EEE d MMM"), in date order. */
    @JvmField
    val dayLabels: ArrayList<String> = ArrayList()

    @JvmField
    val dayOptions: ArrayList<String> = ArrayList()

    /** Labels ("start - end") of timeIntervals, in the same order. */
    @JvmField
    val timeLabels: ArrayList<String> = ArrayList()

    @JvmField
    val timeOptions: ArrayList<String> = ArrayList()

    /** Photos picked and not uploaded yet; the head is the one uploading. */
    @JvmField
    val selectedUris: ArrayList<Uri> = ArrayList()

    /** "property-picture" or the paused-state picture the picked photos are for. */
    @JvmField
    var attachmentType: String? = null

    /** Number of photos in the current pick. */
    @JvmField
    var uploadCount = 0

    /** Where and when the picture was taken, sent with its upload. */
    @JvmField
    var imageLocation: String? = null

    @JvmField
    var captureTime: String? = null

    /** Attachment types the screen lists, and the subset it shows. */
    @JvmField
    val allTypes: ArrayList<String> = ArrayList()

    @JvmField
    val displayedTypes: ArrayList<String> = ArrayList()

    /** The note row that speech input writes into, set when its microphone is tapped. */
    @JvmField
    var selectedItem: JobWrapper? = null

    /** Set once the recording permission was granted; later taps only start or stop listening. */
    @JvmField
    var listening = false

    /**
     * Rows of the pause screen for the note's reason: the return question (0) first, then the
     * date rows (3 and 2 for the parts' arrival and the return of parts-needed, 2 and 6 for the
     * start and end of a multiple-day job, 2 for any other reason), then the photos (1).
     */
    fun buildItems(): ArrayList<JobWrapper> {
        val note = pauseNote
        val items = ArrayList<JobWrapper>()
        items.add(JobWrapper(0, note))
        when (note.extras?.slug) {
            "parts-needed" -> {
                items.add(JobWrapper(3, note))
                items.add(JobWrapper(2, note))
            }
            "multiple-day-job" -> {
                items.add(JobWrapper(2, note))
                items.add(JobWrapper(6, note))
            }
            else -> items.add(JobWrapper(2, note))
        }
        items.add(JobWrapper(1, note))
        return items
    }

    /** Position in dates of the day of date in timeZone, or -1. */
    fun indexOfDate(date: Date?, timeZone: String?): Int {
        if (date == null) return -1
        val day = DateFormatter.formatDate(date, "yyyy-MM-dd", timeZone)
        for (i in dates.indices) {
            if (DateFormatter.formatDate(dates[i], "yyyy-MM-dd", timeZone) == day) return i
        }
        return -1
    }

    /**
     * Position of slot among the time slots offered for date: today's remaining slots when date is
     * today and some are left, all slots otherwise. 0 when slot is not one of them.
     */
    fun indexOfTime(timeZone: String?, date: Date?, slot: Any?): Int {
        val today = timings?.done
        val slots: List<TimeInterval> =
            if (today != null && today.isNotEmpty() && timeZone != null && DateFormatter.isDateToday(date, timeZone)) {
                today
            } else {
                timeIntervals
            }
        val index = slots.indexOf(slot)
        return if (index < 0) 0 else index
    }

    /** Sets text as the note's return date text; null clears it. */
    fun updateDisplayDate(text: String?) {
        pauseNote.rangeText = text
    }

    /**
     * Sets the note's return date text to an estimate: the date in timeZone ("EEE d MMM") followed
     * by the slot's times when a slot is given; a null date clears it. position is the picked day's
     * index in dates, which the text does not need. The date rows show their own picked dates.
     */
    fun selectDate(slot: TimeInterval?, date: Date?, timeZone: String?, position: Int) {
        if (date == null) {
            updateDisplayDate(null)
            return
        }
        val day = DateFormatter.formatDate(date, "EEE d MMM", timeZone)
        updateDisplayDate(if (slot != null) day + ", " + slot.startTimeLocal + " - " + slot.endTimeLocal else day)
    }
}
