/*
 * Describes one payout category as a label, a price and its line items, built either directly from
 * a label and price or from JSON. The JSON constructor starts from null label and price and an
 * empty item list, then fills them from the label, price and items keys.
 */
package app.availability.model

import app.brinodor.listeners.JsonFields
import app.model.PayoutLineItem
import org.json.JSONObject

class PayoutItem(var label: String? = null, var price: Double? = null) {
  val payoutItems: ArrayList<PayoutLineItem?> = ArrayList()

  constructor(json: JSONObject) : this() {
      // A missing key keeps the primary-constructor default, which is null here.
      label = JsonFields.getString("label", json) ?: label
      price = JsonFields.getDouble("price", json) ?: price
      json.optJSONArray("items")?.let { payableJsonArray ->
          for (i in 0 until payableJsonArray.length()) {
              payableJsonArray.getJSONObject(i)?.let { payableJson ->
                  payoutItems.add(PayoutLineItem().apply {
                      label = JsonFields.getString("label", payableJson)
                      // Each line item's price falls back to 0.0, while its payoutAmount, jobID
                      // and other fields may stay null.
                      price = JsonFields.getDouble("price", payableJson) ?: 0.0
                      jobID = JsonFields.getLong("job_id", payableJson)
                      jobNo = JsonFields.getString("job_no", payableJson)
                      serviceCategory = JsonFields.getString("service_category", payableJson)
                      payoutAmount = JsonFields.getDouble("payout_amount", payableJson)
                  })
              }
          }
      }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PayoutItem) return false

    if (label != other.label) return false
    if (price != other.price) return false
    // Line item lists compare in order, so the same items in a different order make two
    // PayoutItems unequal.
    return payoutItems == other.payoutItems
  }

  override fun hashCode(): Int {
    var result = label?.hashCode() ?: 0
    result = 31 * result + (price?.hashCode() ?: 0)
    result = 31 * result + payoutItems.hashCode()
    return result
  }

  override fun toString(): String {
    return "PayoutItem(label=$label, price=$price, payoutItems=$payoutItems)"
  }
}
