/*
 * Fills a price prediction from JSON in place, keeping the previous value of any field whose key
 * yields null. Repeated calls therefore merge rather than reset.
 */
package app.availability.model

import app.brinodor.listeners.JsonFields.getDouble
import app.brinodor.listeners.JsonFields.getString
import org.json.JSONObject

class PricePrediction {
    var predictedPriceMin: Double? = null
    var predictedPriceMax: Double? = null
    var modelType: String? = null
    var totalScore: Double? = 0.0
    val improvements: ArrayList<ImprovementItem> = arrayListOf()

    fun parseFromJson(json: JSONObject) {
        // These keys end in a literal dollar sign, escaped so Kotlin does not read it as a string
        // template.
        predictedPriceMin = getDouble("predicted_price_min\$", json) ?: predictedPriceMin
        predictedPriceMax = getDouble("predicted_price_max\$", json) ?: predictedPriceMax
        modelType = getString("model_type", json) ?: modelType

        json.optJSONObject("scoring")?.let {
            totalScore = getDouble("total_score", it) ?: totalScore
            // The list is cleared only when a scoring object is present; without one the earlier
            // items stay. The array key follows modelType as just read: quotes_prediction reads
            // improvements_json, and any other value, null included, reads improvements. Entries
            // that are not objects are skipped.
            improvements.clear()
            val arrayImprovement = when (modelType) {
                "quotes_prediction" -> {
                    it.optJSONArray("improvements_json")
                }
                else -> it.optJSONArray("improvements")
            }
            arrayImprovement?.let { arr ->
                for (j in 0 until arr.length()) {
                    arr.optJSONObject(j)?.let { o ->
                        improvements.add(
                            ImprovementItem().apply {
                                text = getString("text", o) ?: text
                                type = getString("type", o) ?: type
                            }
                        )
                    }
                }
            }
        }
    }
}
