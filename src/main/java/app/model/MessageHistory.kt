/*
 * Groups messages under one date with an optional display string, and equality and hashing cover
 * all three values. Every field is writable, so any change also changes the hash.
 */
package app.model

import java.util.Date

class MessageHistory {
    /**
     * Defaults to the moment of construction, so two otherwise equal instances built at different
     * milliseconds are unequal.
     */
    var date = Date()
    var displayDate: String? = null
    var messageArray = mutableListOf<Any>()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageHistory) return false
        if (date != other.date) return false
        if (displayDate != other.displayDate) return false
        if (messageArray != other.messageArray) return false
        return true
    }

    override fun hashCode(): Int {
        var result = date.hashCode()
        result = 31 * result + (displayDate?.hashCode() ?: 0)
        result = 31 * result + messageArray.hashCode()
        return result
    }

    override fun toString(): String {
        return "MessageHistory(date=$date, displayDate=$displayDate, messageArray=$messageArray)"
    }

}
