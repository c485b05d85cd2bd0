/*
 * Pairs an optional date with a list of intervals as a value object: two instances are equal only
 * when both the date and the list contents match, and a null date hashes as 0.
 */
package app.availability.model

import java.util.Date

class DateTimeInterval(
    val date: Date?,
    val intervalList: ArrayList<*>
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DateTimeInterval) return false

    if (date != other.date) return false
    return intervalList == other.intervalList
  }

  override fun hashCode(): Int {
    var result = date?.hashCode() ?: 0
    result = 31 * result + intervalList.hashCode()
    return result
  }

  override fun toString(): String {
    return "DateTimeInterval(date=$date, intervalList=$intervalList)"
  }
}
