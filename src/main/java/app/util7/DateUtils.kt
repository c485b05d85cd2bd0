package app.util7

import utils.DateFormatter
import java.util.Date

/**
 * Date checks and texts in a job's time zone; a missing zone means the device's zone. The work is
 * done by [DateFormatter].
 */
object DateUtils {

    /**
     * True when date falls on today's calendar day in timeZone.
     */
    @JvmStatic
    fun isToday(date: Date?, timeZone: String?): Boolean = DateFormatter.isToday(date, timeZone)

    /**
     * date written with pattern in timeZone, for example "Sat, Mar 9" for "EEE, MMM d"; no date
     * gives "".
     */
    @JvmStatic
    fun format(date: Date?, pattern: String, timeZone: String?): String =
        DateFormatter.format(date, pattern, timeZone) ?: ""
}
