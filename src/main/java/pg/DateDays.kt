package pg

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Whether this date and [other] fall on the same calendar day in the time zone [timeZoneId]; the
 * device's zone is used when the id is null or empty.
 */
fun Date.isSameDay(other: Date, timeZoneId: String?): Boolean {
    val zone = if (timeZoneId.isNullOrEmpty()) TimeZone.getDefault() else TimeZone.getTimeZone(timeZoneId)
    val first = Calendar.getInstance(zone).apply { time = this@isSameDay }
    val second = Calendar.getInstance(zone).apply { time = other }
    return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
        first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
}
