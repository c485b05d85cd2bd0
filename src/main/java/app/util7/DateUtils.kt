package app.util7

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date checks and texts in a job's time zone; a missing zone means the device's zone.
 */
object DateUtils {

    private fun zone(timeZone: String?): TimeZone =
        if (timeZone.isNullOrEmpty()) TimeZone.getDefault() else TimeZone.getTimeZone(timeZone)

    /**
     * True when date falls on today's calendar day in timeZone.
     */
    @JvmStatic
    fun isToday(date: Date?, timeZone: String?): Boolean {
        if (date == null) {
            return false
        }
        val tz = zone(timeZone)
        val day = Calendar.getInstance(tz)
        day.time = date
        val now = Calendar.getInstance(tz)
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
            day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * date written with pattern in timeZone, for example "Sat, Mar 9" for "EEE, MMM d"; no date
     * gives "".
     */
    @JvmStatic
    fun format(date: Date?, pattern: String, timeZone: String?): String {
        if (date == null) {
            return ""
        }
        val format = SimpleDateFormat(pattern, Locale.US)
        format.timeZone = zone(timeZone)
        return format.format(date)
    }
}
