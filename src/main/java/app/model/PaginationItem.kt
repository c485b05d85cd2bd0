/*
 * Carries the next and previous cursors of a paged response. The JSON constructor reads them from
 * the next_cursor and prev_cursor keys, while the no-argument constructor leaves both null for
 * callers to set.
 */
package app.model

import app.brinodor.listeners.JsonFields
import org.json.JSONObject

class PaginationItem() {
    var nextCursor: String? = null
    /**
     * Exposes prevCursor to Java as a bare public field without getter or setter, unlike
     * nextCursor.
     */
    @JvmField
    var prevCursor: String? = null

    /**
     * Delegates to the empty constructor first, so both cursors start null before the JSON values
     * are read.
     */
    constructor(json: JSONObject) : this() {
        nextCursor = JsonFields.readString("next_cursor", json)
        prevCursor = JsonFields.readString("prev_cursor", json)
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaginationItem) return false

        if (nextCursor != other.nextCursor) return false
        if (prevCursor != other.prevCursor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = nextCursor?.hashCode() ?: 0
        result = 31 * result + (prevCursor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PaginationItem(nextCursor=$nextCursor, prevCursor=$prevCursor)"
    }


}
