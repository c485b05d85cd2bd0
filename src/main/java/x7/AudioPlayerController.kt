package x7

import java.time.LocalTime
import java.time.format.DateTimeParseException
import java.util.Date
import java.time.ZoneId

/**
 * Places a time of day ("HH:mm" or "HH:mm:ss") on the calendar day that a date falls on in a zone.
 */
object AudioPlayerController {

    /**
     * The instant at [time] on the day of [date] in [zone], or null when the time is null, blank
     * or cannot be parsed.
     */
    @JvmStatic
    fun toDate(time: String?, date: Date, zone: ZoneId): Date? {
        if (time.isNullOrBlank()) return null
        val localTime = try {
            LocalTime.parse(time.trim())
        } catch (e: DateTimeParseException) {
            return null
        }
        val day = date.toInstant().atZone(zone).toLocalDate()
        return Date.from(day.atTime(localTime).atZone(zone).toInstant())
    }

    @JvmStatic
    fun parseTimeOnDate(time: String?, date: Date, zone: ZoneId): Date? = toDate(time, date, zone)
}
