package app.mapping

import app.availability.model.InvalidResponse
import app.availability.model.PricePrediction
import app.resources.StringResolver
import com.pelnelor.lulaprovider.R
import org.json.JSONException
import org.json.JSONObject

/**
 * Turns the body of a price prediction reply (for a job or for a quote) into a response.
 */
object ResponseMapper {

    /**
     * Code 1 with the parsed PricePrediction as payload; a body that is not a JSON object gives
     * code 2 with the invalid-response message.
     */
    @JvmStatic
    fun map(reply: String?): InvalidResponse {
        val response = InvalidResponse()
        val json = try {
            if (reply != null) JSONObject(reply) else null
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
        if (json == null) {
            response.code = 2
            response.detail = StringResolver.getInstance().getString(R.string.alert_api_invalid_response)
        } else {
            val prediction = PricePrediction()
            prediction.parseFromJson(json)
            response.payload = prediction
            response.code = 1
        }
        return response
    }
}
