package utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Formats the API's calendar dates ("yyyy-MM-dd") for display.
 */
object DateFormatter {

    /**
     * date, read in timeZone (a zone id such as "America/Chicago"; null or empty means the device's
     * zone), written with pattern, e.g. "2024-03-05" with "EEE, MMM d" gives "Tue, Mar 5". A null
     * date gives null, and text that is no such date is returned as it is.
     */
    @JvmStatic
    fun format(date: String?, timeZone: String?, pattern: String): String? {
        if (date == null) {
            return null
        }
        val zone = if (timeZone.isNullOrEmpty()) TimeZone.getDefault() else TimeZone.getTimeZone(timeZone)
        val parser = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        parser.timeZone = zone
        val parsed = try {
            parser.parse(date)
        } catch (e: ParseException) {
            null
        } ?: return date
        val formatter = SimpleDateFormat(pattern, Locale.getDefault())
        formatter.timeZone = zone
        return formatter.format(parsed)
    }

    /**
     * A calendar date ("yyyy-MM-dd") as "EEE, MMM d", e.g. "Tue, Mar 5".
     */
    @JvmStatic
    fun formatDate(date: String?, timeZone: String?): String? {
        return format(date, timeZone, "EEE, MMM d")
    }

    /**
     * date written with pattern in timeZone (null or empty: the device's zone). A null date gives
     * null.
     */
    @JvmStatic
    fun format(date: Date?, pattern: String, timeZone: String?): String? {
        if (date == null) {
            return null
        }
        val formatter = SimpleDateFormat(pattern, Locale.getDefault())
        formatter.timeZone = zoneOf(timeZone)
        return formatter.format(date)
    }

    /**
     * True when date falls on the current day in timeZone.
     */
    @JvmStatic
    fun isToday(date: Date?, timeZone: String?): Boolean {
        return isSameDay(date, Date(), timeZone)
    }

    /**
     * True when both instants fall on the same calendar day in timeZone; false when either is null.
     */
    @JvmStatic
    fun isSameDay(first: Date?, second: Date?, timeZone: String?): Boolean {
        if (first == null || second == null) {
            return false
        }
        val zone = zoneOf(timeZone)
        val a = Calendar.getInstance(zone)
        a.time = first
        val b = Calendar.getInstance(zone)
        b.time = second
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
            a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    private fun zoneOf(timeZone: String?): TimeZone {
        return if (timeZone.isNullOrEmpty()) TimeZone.getDefault() else TimeZone.getTimeZone(timeZone)
    }
}
