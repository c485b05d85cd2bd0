/*
 * Keeps the amount bounds and the minimum character and photo counts for a submission, loaded by
 * updateFromJson. It checks an amount against the bounds together with a count against one of the
 * minimums.
 */
package app.availability.model

import app.brinodor.listeners.JsonFields
import app.util.combineHash
import org.json.JSONObject

class SubmissionLimit {
    var minAmount: Double = 0.0
    var maxAmount: Double? = null
    var minCharacters: Int = 0
    var minPhotos: Int = 0

    /**
     * True only when minAmount <= amount <= maxAmount (no upper bound when maxAmount is null) and
     * length is strictly below minCharacters; e.g. minAmount 10, maxAmount null, minCharacters 20:
     * amount 15 with length 5 gives true, length 20 gives false.
     */
    fun isAmountValidForCharacters(length: Int, amount: Double): Boolean {
        return amount >= minAmount &&
                (maxAmount?.let { amount <= it } ?: true) &&
                length < minCharacters
    }

    fun isAmountValidForPhotos(length: Int, amount: Double): Boolean {
        return amount >= minAmount &&
                (maxAmount?.let { amount <= it } ?: true) &&
                length < minPhotos
    }

    /**
     * A null JSON object or a missing key keeps the current value, so repeated calls merge partial
     * limits.
     */
    fun updateFromJson(limitsJson: JSONObject?) {
        minAmount = limitsJson?.let { JsonFields.getDouble("min_amount", it) } ?: minAmount
        maxAmount = limitsJson?.let { JsonFields.getDouble("max_amount", it) } ?: maxAmount
        minCharacters = limitsJson?.let { JsonFields.getInt("min_characters", it) } ?: minCharacters
        minPhotos = limitsJson?.let { JsonFields.getInt("min_photos", it) } ?: minPhotos
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubmissionLimit) return false

        // compareTo treats NaN as equal to itself and 0.0 as unequal to -0.0, matching
        // Double.hashCode.
        if (minAmount.compareTo(other.minAmount) != 0) return false
        if (maxAmount != other.maxAmount) return false
        if (minCharacters != other.minCharacters) return false
        return minPhotos == other.minPhotos
    }

    override fun hashCode(): Int {
        var result = minAmount.hashCode()
        result = 31 * result + (maxAmount.hashCode())
        result = combineHash(minCharacters, 31 * result, multiplier = 31)
        result = result + minPhotos
        return result
    }

    override fun toString(): String {
        return "SubmissionLimit(" +
                "minAmount=$minAmount, " +
                "maxAmount=$maxAmount, " +
                "minCharacters=$minCharacters, " +
                "minPhotos=$minPhotos" +
                ")"
    }
}
