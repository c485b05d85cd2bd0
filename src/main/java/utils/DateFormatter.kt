package utils

import java.text.ParseException
import java.text.SimpleDateFormat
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
}
