package api.response

import api.request.ApiRequest
import api.request.MessageStatus
import app.availability.model.Job
import app.jobs.actions.JobsAction
import app.messages.MessageHandler
import com.google.android.gms.internal.measurement.b4_2
import org.json.JSONException
import org.json.JSONObject

class JsonResponseHandler (
    val callback: Function<*>,
    val mode: Int
) : b4_2() {

    /**
     * In mode 0 a failure is silent; every other mode reports FALLBACK.
     */
    override fun r(apiRequest: ApiRequest) {
        when (mode) {
            0 -> {
            }

            else -> {
                val apiState = apiRequest.apiState
                apiState?.value = MessageStatus.FALLBACK
            }
        }
    }

    /**
     * A body that is not valid JSON throws out of s, because that parse sits outside the try; only
     * errors while filling the Job report FALLBACK.
     */
    @Throws(JSONException::class)
    override fun s(apiRequest: ApiRequest) {
        when (mode) {
            0 -> {
                val apiState = apiRequest.apiState
                val apiResponse = apiRequest.response
                // A null response sets no state at all.
                if (apiResponse != null) {
                    val onResponse = callback as MessageHandler

                    val jsonResponse = JSONObject(apiResponse)
                    try {
                        val job = Job()

                        com.bumptech.glide.ApiJsonParser.parseJob(job, jsonResponse)

                        onResponse.invoke(job)

                        apiState?.value = MessageStatus.SUCCESS

                    } catch (e: JSONException) {
                        apiState?.value = MessageStatus.FALLBACK
                        e.printStackTrace()
                    }

                }
            }
            else -> {
                (callback as JobsAction).invoke()
            }
        }
    }
}
