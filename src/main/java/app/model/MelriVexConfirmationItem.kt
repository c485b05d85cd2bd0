/*
 * Holds one immutable row of a confirmation list: a row type plus an optional date, interval,
 * record, time constraint and list title. All six values are fixed at construction, and equality,
 * hashing and toString cover every one of them.
 */
package app.model

import app.availability.model.Record

/**
 * The parameters are plain constructor parameters, not properties, so they only reach the fields
 * through the init block.
 */
class MelriVexConfirmationItem(itemType : Int, selectedDate:String? = null, selectedInterval: String? = null,
                               fleetUser : Record? = null, timeConstraint: String? = null, fleetListTitle: String? = null){

    val itemType: Int
    val selectedDate: String?
    val selectedInterval: String?
    val fleetUser: Record?
    val timeConstraint: String?
    val fleetListTitle: String?

    init {
        // The vals are declared without initializers, so each one must be assigned exactly once
        // here or the class would not compile.
        this.itemType = itemType
        this.selectedDate = selectedDate
        this.selectedInterval = selectedInterval
        this.fleetUser = fleetUser
        this.timeConstraint = timeConstraint
        this.fleetListTitle = fleetListTitle
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MelriVexConfirmationItem) return false

        if (itemType != other.itemType) return false
        if (selectedDate != other.selectedDate) return false
        if (selectedInterval != other.selectedInterval) return false
        if (fleetUser != other.fleetUser) return false
        if (timeConstraint != other.timeConstraint) return false
        if (fleetListTitle != other.fleetListTitle) return false

        return true
    }

    override fun hashCode(): Int {
        // With itemType 2 and every other field null, result goes 2, 62, 1922 and on through five
        // multiplications by 31 to 57258302.
        var result = itemType.hashCode()
        result = 31 * result + (selectedDate?.hashCode() ?: 0)
        result = 31 * result + (selectedInterval?.hashCode() ?: 0)
        result = 31 * result + (fleetUser?.hashCode() ?: 0)
        result = 31 * result + (timeConstraint?.hashCode() ?: 0)
        result = 31 * result + (fleetListTitle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MelriVexConfirmationItem(itemType=$itemType, selectedDate=$selectedDate, selectedInterval=$selectedInterval, fleetUser=$fleetUser, timeConstraint=$timeConstraint, fleetListTitle=$fleetListTitle)"
    }
}
