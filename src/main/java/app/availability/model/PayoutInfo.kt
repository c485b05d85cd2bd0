/*
 * Builds a job's payout details from one JSON object in a single constructor pass: total earning,
 * labor, materials and job fee items, a warning, an estimated payout date and two lists of Payout
 * entries. Every property is set in init, with defaults for absent keys, and jobFees is non-null
 * once construction ends. The source string goes unchanged to each Payout. equals, hashCode and
 * toString cover all eleven properties.
 */
package app.availability.model

import app.util7.DateFormatter
import app.brinodor.listeners.JsonFields
import app.resources.StringResolver
import com.pelnelor.lulaprovider.R
import org.json.JSONObject
import java.util.Date

class PayoutInfo(source: String, json: JSONObject) {
  /**
   * Fixed at false, so every !isGoBackJob guard below passes and the labor, materials and job fee
   * parsing always runs.
   */
  private val isGoBackJob = false
  var labor: PayoutItem? = null
  var materials: PayoutItem? = null
  var jobFees: PayoutItem? = null
  var providerEarning: Double? = 0.0
  val payouts: ArrayList<Payout?> = ArrayList()
  val providerCorrections: ArrayList<Payout?> = ArrayList()
  var isSkipBalancePayout = false
  var payoutEstimatedDate: Date? = null
  var showPayoutInfo: Boolean? = null
  var payoutWarning: PayoutWarning? = null

  init {
      // A null from the lookup becomes 0.0, so providerEarning is never null right after
      // construction even though its type allows it.
      providerEarning = JsonFields.getDouble("provider_earning", json) ?: 0.0
      if (!isGoBackJob) {
          json.optJSONObject("labor")?.let { laborJson ->
              labor = PayoutItem(laborJson)
          }
          json.optJSONObject("materials")?.let { materialsJson ->
              materials = PayoutItem(materialsJson)
          }
          json.optJSONObject("job_fees")?.let { jobFeesJson ->
              jobFees = PayoutItem(jobFeesJson)
          }
      }
      isSkipBalancePayout = JsonFields.getBoolean("skip_balance_payout", json) ?: false
    // Whatever the lookup returns, possibly null, goes straight to DateFormatter.parseUtcDate,
    // which decides the result for an absent date.
    payoutEstimatedDate = DateFormatter.parseUtcDate(JsonFields.getString("payout_estimated_date", json))
      // No default here: showPayoutInfo stays null when the lookup yields null, giving three
      // states.
      showPayoutInfo = JsonFields.getBoolean("show_payout_info", json)
      json.optJSONObject("payout_warning")?.let { warningJson ->
          payoutWarning = PayoutWarning().apply {
              // A warning object without type or message keys still creates a PayoutWarning, with
              // both fields as empty strings rather than null.
              val type1 = JsonFields.getString("type", warningJson) ?: ""
              type = type1
              val message = JsonFields.getString("message", warningJson) ?: ""
              this.message = message
          }
      }
      // getJSONArray throws JSONException if payouts is present but not an array; the
      // provider_corrections branch below uses optJSONArray, which yields null instead.
      val payoutJsonArray = if (json.has("payouts")) json.getJSONArray("payouts") else null
      payouts.clear()
      if (payoutJsonArray != null) {
          for (i1 in 0 until payoutJsonArray.length()) {
              // getJSONObject throws if an element is not an object, which aborts the whole
              // constructor.
              payouts.add(Payout(source, payoutJsonArray.getJSONObject(i1)))
          }
      }
      // Without a job fee from the server, show a zero-priced job fee line.
      if (!isGoBackJob && jobFees == null) {
          val label = StringResolver.getInstance().getString(R.string.job_fee)
          // Example: a payload without job_fees ends with jobFees labeled from the job_fee
          // resource, price 0.0 and no line items.
          jobFees = PayoutItem(label, 0.0)
      }
      val providerCorrectionJSONArray =
          if (json.has("provider_corrections")) json.optJSONArray("provider_corrections") else null
      providerCorrections.clear()
      if (providerCorrectionJSONArray != null) {
          for (i in 0 until providerCorrectionJSONArray.length()) {
              providerCorrections.add(Payout(source, providerCorrectionJSONArray.getJSONObject(i)))
          }
      }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PayoutInfo) return false

    if (isGoBackJob != other.isGoBackJob) return false
    if (labor != other.labor) return false
    if (materials != other.materials) return false
    if (jobFees != other.jobFees) return false
    if (providerEarning != other.providerEarning) return false
    if (payouts != other.payouts) return false
    if (providerCorrections != other.providerCorrections) return false
    if (isSkipBalancePayout != other.isSkipBalancePayout) return false
    if (payoutEstimatedDate != other.payoutEstimatedDate) return false
    if (showPayoutInfo != other.showPayoutInfo) return false
    return payoutWarning == other.payoutWarning
  }

  override fun hashCode(): Int {
    var result = isGoBackJob.hashCode()
    result = 31 * result + (labor?.hashCode() ?: 0)
    result = 31 * result + (materials?.hashCode() ?: 0)
    result = 31 * result + (jobFees?.hashCode() ?: 0)
    result = 31 * result + (providerEarning?.hashCode() ?: 0)
    result = 31 * result + payouts.hashCode()
    result = 31 * result + providerCorrections.hashCode()
    result = 31 * result + isSkipBalancePayout.hashCode()
    result = 31 * result + (payoutEstimatedDate?.hashCode() ?: 0)
    result = 31 * result + (showPayoutInfo?.hashCode() ?: 0)
    result = 31 * result + (payoutWarning?.hashCode() ?: 0)
    return result
  }

  /**
   * Several labels differ from the property names (material, jobFee, payoutList,
   * providerCorrectionsList), so search logs by these labels.
   */
  override fun toString(): String {
    return "PayoutInfo(" +
        "isGoBackJob=$isGoBackJob, " +
        "labor=$labor, " +
        "material=$materials, " +
        "jobFee=$jobFees, " +
        "providerEarning=$providerEarning, " +
        "payoutList=$payouts, " +
        "providerCorrectionsList=$providerCorrections, " +
        "isSkipBalancePayout=$isSkipBalancePayout, " +
        "payoutEstimatedDate=$payoutEstimatedDate, " +
        "showPayoutInfo=$showPayoutInfo, " +
        "payoutWarning=$payoutWarning" +
        ")"
  }
}
