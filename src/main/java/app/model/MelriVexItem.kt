/*
 * Holds one row of a schedule list: a row type, an optional job schedule and time zone, a schedule
 * count and a priority flag with its label. Two fields stay writable after construction:
 * hasAllScheduleDatesVisible and isBusinessHourApplicableWarning. Both take part in equals and
 * hashCode, so flipping either one changes how the row compares and hashes. A row kept in a
 * hash-based collection or compared against an older copy will no longer match after such a
 * change.
 */
package app.model

import app.availability.model.ScheduleAvailability

/**
 * Callers may pass null for hasAllScheduleDatesVisible or scheduleCount explicitly, and the
 * defaults only apply when the argument is left out.
 */
class MelriVexItem(itemType: Int,jobSchedule: ScheduleAvailability? = null ,timeZone: String? = null,hasAllScheduleDatesVisible: Boolean? = false,scheduleCount: Int? = 0, isPriority: Boolean = false,priorityLabel: String? = null){
    val itemType: Int
    val jobSchedule: ScheduleAvailability?
    val timeZone: String?
    var hasAllScheduleDatesVisible: Boolean? = false
    val scheduleCount: Int?
    val isPriority: Boolean
    val priorityLabel: String?
    var isBusinessHourApplicableWarning: Boolean = false

    init {
        this.itemType= itemType
        this.jobSchedule = jobSchedule
        this.timeZone = timeZone
        this.hasAllScheduleDatesVisible = hasAllScheduleDatesVisible
        this.scheduleCount = scheduleCount
        this.isPriority = isPriority
        this.priorityLabel = priorityLabel
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MelriVexItem) return false

        if (itemType != other.itemType) return false
        if (jobSchedule != other.jobSchedule) return false
        if (timeZone != other.timeZone) return false
        // A null flag and a false flag count as different, so rows differing only in that way are
        // unequal.
        if (hasAllScheduleDatesVisible != other.hasAllScheduleDatesVisible) return false
        if (scheduleCount != other.scheduleCount) return false
        if (isPriority != other.isPriority) return false
        if (priorityLabel != other.priorityLabel) return false
        if (isBusinessHourApplicableWarning != other.isBusinessHourApplicableWarning) return false

        return true
    }

    override fun hashCode(): Int {
        var result = itemType.hashCode()
        result = 31 * result + (jobSchedule?.hashCode() ?: 0)
        result = 31 * result + (timeZone?.hashCode() ?: 0)
        // A null flag adds 0 while false adds the JVM Boolean hash 1237 and true adds 1231, which
        // keeps null and false apart in the hash as well.
        result = 31 * result + (hasAllScheduleDatesVisible?.hashCode() ?: 0)
        result = 31 * result + (scheduleCount?.hashCode() ?: 0)
        result = 31 * result + isPriority.hashCode()
        result = 31 * result + (priorityLabel?.hashCode() ?: 0)
        result = 31 * result + isBusinessHourApplicableWarning.hashCode()
        return result
    }

    override fun toString(): String {
        return "MelriVexItem(itemType=$itemType, jobSchedule=$jobSchedule, timeZone=$timeZone, hasAllScheduleDatesVisible=$hasAllScheduleDatesVisible, scheduleCount=$scheduleCount, isPriority=$isPriority, priorityLabel=$priorityLabel, isBusinessHourApplicableWarning=$isBusinessHourApplicableWarning)"
    }
}
