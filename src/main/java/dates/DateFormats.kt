package dates

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date texts in a given pattern and zone.
 */
object DateFormats {

    /** [date] in [pattern] in the zone [zone], in US digits; an empty text for a null date. */
    @JvmStatic
    fun format(date: Date?, pattern: String, zone: String): String {
        if (date == null) return ""
        val formatter = SimpleDateFormat(pattern, Locale.US)
        formatter.timeZone = TimeZone.getTimeZone(zone)
        return formatter.format(date)
    }
}
