package app.pusher

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Shows a "yyyy-MM-dd" date as "EEE, MMM d" (for example "Tue, Mar 5"), read and written in the
 * given zone; a null or empty zone uses the device's zone. Text that is no such date is shown as
 * it is.
 */
fun String.formatInZone(zone: String?): String {
    val timeZone = if (zone.isNullOrEmpty()) TimeZone.getDefault() else TimeZone.getTimeZone(zone)
    val parser = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).apply { this.timeZone = timeZone }
    val date = try {
        parser.parse(this)
    } catch (e: ParseException) {
        null
    } ?: return this
    val formatter = SimpleDateFormat("EEE, MMM d", Locale.getDefault()).apply { this.timeZone = timeZone }
    return formatter.format(date)
}
