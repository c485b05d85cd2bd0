package formatting

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Dates as a job's own time zone shows them.
 */
object DeadlineFormatter {
    /**
     * The time and day of [date] in [timeZone], such as "10:00 AM, Mar 14" or, with
     * [withOrdinal], "10:00 AM, Mar 14th".
     */
    @JvmStatic
    fun formatDeadline(date: Date, timeZone: String?, withOrdinal: Boolean): String {
        val zone = TimeZone.getTimeZone(timeZone ?: "UTC")
        val format = SimpleDateFormat("hh:mm a, MMM d", Locale.US)
        format.timeZone = zone
        val text = format.format(date)
        if (!withOrdinal) {
            return text
        }
        val dayFormat = SimpleDateFormat("d", Locale.US)
        dayFormat.timeZone = zone
        return text + dayOrdinalSuffix(dayFormat.format(date).toInt())
    }

    /**
     * [date] moved so that, read in UTC, it shows the wall-clock time it has in [timeZone]; two
     * dates moved with the same zone compare as that zone's local times.
     */
    @JvmStatic
    fun toTimeZone(date: Date, timeZone: String): Date {
        val local = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
        local.timeZone = TimeZone.getTimeZone(timeZone)
        val utc = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
        utc.timeZone = TimeZone.getTimeZone("UTC")
        return utc.parse(local.format(date))!!
    }
}
