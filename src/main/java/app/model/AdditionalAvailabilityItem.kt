/*
 * Holds one row of an availability list: a row type from the companion constants, optional
 * availability data, a job time zone and pro timing, plus four untyped lists that callers fill
 * after construction. Equality and hashing cover the type, the nullable references,
 * defaultTimezone and all four lists, but not timeSlotSelected. Changing the selected label
 * therefore never changes equality. Adding to a list does change the hash, so an item kept in a
 * hash-based collection should not have its lists filled afterwards.
 */
package app.model

import app.availability.model.AdditionalAvailability
import app.availability.model.Collections2 as ProTiming

class AdditionalAvailabilityItem {
    /**
     * The class has no primary constructor, so this secondary constructor is the only place the
     * four constructor-backed vals get their values.
     */
    constructor(
        itemType: Int,
        availabilityList: AdditionalAvailability? = null,
        jobTimeZone: String? = null,
        proTiming: ProTiming? = null,
    ) {
        this.itemType = itemType
        this.availabilityList = availabilityList
        this.jobTimeZone = jobTimeZone
        this.proTiming = proTiming
    }

    /**
     * The references are fixed but the contents are mutable, and because they are typed as Any,
     * nothing checks what kind of element goes in.
     */
    val intervalList: ArrayList<Any> = arrayListOf()
    val datesList: ArrayList<Any> = arrayListOf()
    val availabilityDatesList: ArrayList<Any> = arrayListOf()
    val availabilityDatesListFromApi: ArrayList<Any> = arrayListOf()
    val availabilityList: AdditionalAvailability?
    val itemType: Int
    /**
     * Has no constructor parameter and is a val, so it stays null for every instance and only ever
     * adds the null hash 0 to hashCode.
     */
    val defaultTimezone: String? = null
    val jobTimeZone: String?
    val proTiming: ProTiming?

    /** The time slot label last picked for this row, before the view model takes it over. */
    var timeSlotSelected: String? = null

    /**
     * List fields compare element by element, so two rows built separately are equal once their
     * lists hold equal elements in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdditionalAvailabilityItem) return false

        if (itemType != other.itemType) return false
        if (availabilityList != other.availabilityList) return false
        if (defaultTimezone != other.defaultTimezone) return false
        if (jobTimeZone != other.jobTimeZone) return false
        if (proTiming != other.proTiming) return false
        if (intervalList != other.intervalList) return false
        if (datesList != other.datesList) return false
        if (availabilityDatesList != other.availabilityDatesList) return false
        if (availabilityDatesListFromApi != other.availabilityDatesListFromApi) return false

        return true
    }

    /**
     * Each field folds in as result * 31 + field hash, with a null reference adding 0, so field
     * order matters to the final value.
     */
    override fun hashCode(): Int {
        var result = itemType.hashCode()
        result = 31 * result + (availabilityList?.hashCode() ?: 0)
        result = 31 * result + (defaultTimezone?.hashCode() ?: 0)
        result = 31 * result + (jobTimeZone?.hashCode() ?: 0)
        result = 31 * result + (proTiming?.hashCode() ?: 0)
        result = 31 * result + intervalList.hashCode()
        result = 31 * result + datesList.hashCode()
        result = 31 * result + availabilityDatesList.hashCode()
        result = 31 * result + availabilityDatesListFromApi.hashCode()
        return result
    }

    override fun toString(): String {
        return "AdditionalAvailabilityItem(itemType=$itemType, availabilityList=$availabilityList, defaultTimezone=$defaultTimezone, jobTimeZone=$jobTimeZone, proTiming=$proTiming, intervalList=$intervalList, datesList=$datesList, availabilityDatesList=$availabilityDatesList, availabilityDatesListFromApi=$availabilityDatesListFromApi)"
    }

    companion object {
        /** Row types, as the availability list adapter draws them. */
        const val TYPE_HEADER = 0
        const val TYPE_STATICS = 1
        const val TYPE_DATA = 2
    }
}
