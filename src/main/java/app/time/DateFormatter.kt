package app.time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date texts for API queries and for display.
 */
object DateFormatter {

    /**
     * Today's date on this device as the API writes dates, for example "2024-03-09".
     */
    @JvmStatic
    fun currentDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    /**
     * A formatter for pattern in the named time zone; a missing zone uses the device's zone.
     */
    @JvmStatic
    fun formatterFor(pattern: String, timeZone: String?): SimpleDateFormat {
        val format = SimpleDateFormat(pattern, Locale.US)
        if (timeZone != null) {
            format.timeZone = TimeZone.getTimeZone(timeZone)
        }
        return format
    }
}
