/*
 * Holds one payout line: a label, a price, a job id and number, a service category and a payout
 * amount. Every field is nullable and writable. Equality compares all six fields, and hashCode
 * folds them in the same order, with a null field adding 0.
 */
package app.model

class PayoutLineItem {
    var label: String? = null
    var price: Double? = null
    var jobID: Long? = null
    var jobNo: String? = null
    var serviceCategory: String? = null
    var payoutAmount: Double? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PayoutLineItem) return false

        if (label != other.label) return false
        if (price != other.price) return false
        if (jobID != other.jobID) return false
        if (jobNo != other.jobNo) return false
        if (serviceCategory != other.serviceCategory) return false
        if (payoutAmount != other.payoutAmount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = label?.hashCode() ?: 0
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (jobID?.hashCode() ?: 0)
        result = 31 * result + (jobNo?.hashCode() ?: 0)
        result = 31 * result + (serviceCategory?.hashCode() ?: 0)
        result = 31 * result + (payoutAmount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PayoutLineItem(label=$label, price=$price, jobID=$jobID, jobNo=$jobNo, serviceCategory=$serviceCategory, payoutAmount=$payoutAmount)"
    }
}
