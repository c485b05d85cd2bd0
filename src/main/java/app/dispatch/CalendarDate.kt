/*
 * Holds a calendar date whose ordering depends only on its UTC millisecond timestamp.
 */
package app.dispatch

data class CalendarDate(val year: Int, val month: Int, val dayOfMonth: Int, val utcTimeMillis: Long) :
    Comparable<CalendarDate> {
    override fun compareTo(other: CalendarDate) = utcTimeMillis.compareTo(other.utcTimeMillis)
}
