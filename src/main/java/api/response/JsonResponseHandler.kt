/*
 * Handles a job request's result by mode, with callback cast per mode. In mode 0, s builds a Job
 * from the body and hands it to a MessageHandler; any other mode calls a JobsAction. The mode
 * passed in must match the callback's type.
 */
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
     * Every mode reports a failure as FALLBACK; in mode 0 that ends the chat's job fetch.
     */
    override fun r(apiRequest: ApiRequest) {
        when (mode) {
            0 -> {
                apiRequest.apiState?.value = MessageStatus.FALLBACK
            }

            else -> {
                val apiState = apiRequest.apiState
                apiState?.value = MessageStatus.FALLBACK
            }
        }
    }

    /**
     * In mode 0 a body that is not valid JSON, like an error while filling the Job, reports
     * FALLBACK.
     */
    override fun s(apiRequest: ApiRequest) {
        when (mode) {
            0 -> {
                val apiState = apiRequest.apiState
                val apiResponse = apiRequest.response
                // A null body leaves the state unchanged and calls nothing.
                if (apiResponse != null) {
                    val onResponse = callback as MessageHandler

                    try {
                        val jsonResponse = JSONObject(apiResponse)
                        val job = Job()

                        com.bumptech.glide.ApiJsonParser.parseJob(job, jsonResponse)

                        // The handler runs before SUCCESS is set, and a JSONException thrown
                        // inside the handler also lands in the catch and sets FALLBACK.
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
