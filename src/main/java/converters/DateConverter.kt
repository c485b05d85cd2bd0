package converters

import java.util.Date

/**
 * Converts between Date and the epoch milliseconds stored in the database; null stays null.
 */
object DateConverter {

    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    fun toDate(value: Long?): Date? = fromTimestamp(value)

    fun dateToTimestamp(date: Date?): Long? = date?.time

    fun toMillis(date: Date?): Long? = dateToTimestamp(date)
}
