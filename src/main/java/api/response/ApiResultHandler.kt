/*
 * Turns an ApiRequest's outcome into callbacks and a MessageStatus, choosing the branch by mode
 * and casting the untyped payload and callback slots to what that branch expects. In s, mode 0
 * parses a page of Message objects, with optional pagination and job details, into a Triple for a
 * ResultFunction. Mode 1 runs a ChatImageUploadHandler. Any other mode builds a JobTimingsHolder
 * for a ResponseCallback, matching available slots against the parsed timings.
 */
package api.response

import api.handlers.JobsApi
import api.request.ApiRequest
import api.request.MessageStatus
import app.api2.ChatImageUploadHandler
import app.availability.model.Job
import app.availability.model.JobTiming
import app.availability.model.JobTimingsHolder
import app.availability.model.TimeInterval
import app.db.entities.Message
import app.dispatch.ResponseCallback
import app.brinodor.listeners.JsonFields
import app.model.PaginationItem
import app.support.ResultFunction
import app.resources.StringResolver
import com.google.android.gms.internal.measurement.b4_2
import com.pelnelor.lulaprovider.R
import org.json.JSONException
import org.json.JSONObject

class ApiResultHandler : b4_2 {

    /**
     * Chooses the branch in r and s; any value other than 0 or 1 takes the last branch, which is
     * FALLBACK in r and the timings parse in s.
     */
    val mode: Int
    /**
     * Mode 0 does not read it; mode 1 in s casts it to ChatImageUploadHandler, and the timings
     * branch casts it to ResponseCallback.
     */
    val payload: Any?
    val callback: Any?

    constructor(payload: Any?, callback: Function<*>, mode: Int) : super() {
        this.mode = mode
        this.payload = payload
        this.callback = callback
    }

    // Mode 2: parses job timings and available timing slots into a JobTimingsHolder
    constructor(
        onResult: ResponseCallback,
        jobsApi: JobsApi,
        slug: String?
    ) : super() {
        mode = 2
        payload = onResult
        callback = slug
    }

    /**
     * Mode 0 does nothing, mode 1 runs the handler held in callback, and every other mode sets
     * FALLBACK when the request has a state holder.
     */
    override fun r(request: ApiRequest) {
        when (mode) {
            0 -> {
            }

            1 -> {
                (callback as ChatImageUploadHandler).invoke()
            }

            else -> {
                request.apiState?.value = MessageStatus.FALLBACK
            }
        }
    }

    override fun s(request: ApiRequest) {
        when (mode) {

            0 -> {
                val handle = request.apiState
                val responseBody = request.response

                var jobsPage: Triple<List<Message>, PaginationItem?, Job?>? = null

                // A null or blank body leaves jobsPage null, which the check below reports as an
                // invalid response.
                if (responseBody != null && !responseBody.isBlank()) {
                    try {
                        val rootJson = JSONObject(responseBody)
                        val metaJson = rootJson.optJSONObject("meta")
                        var pagination: PaginationItem? = null
                        var jobDetails: Job? = null

                        if (metaJson != null) {
                            pagination = PaginationItem(metaJson)
                            metaJson.optJSONObject("extras")?.let { extras ->
                                jobDetails = extras.optJSONObject("job_details")?.let { jd ->
                                    Job().also {
                                        com.bumptech.glide.ApiJsonParser.parseJob(it, jd)
                                        // is_active is read from extras, not from job_details, and
                                        // counts as true when the lookup yields null.
                                        it.isVisible = JsonFields.optBoolean("is_active", extras) ?: true
                                    }
                                }
                            }
                        }

                        val messages = mutableListOf<Message>()
                        rootJson.optJSONArray("data")?.let { dataArray ->
                            for (i in 0 until dataArray.length()) {
                                // getJSONObject throws for an element that is not an object, and
                                // the outer catch then drops the whole page, whereas a
                                // JSONException from the Message constructor only skips that one
                                // message.
                                dataArray.getJSONObject(i)?.let { messageJson ->
                                    try {
                                        messages.add(Message(messageJson))
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }

                        // A missing or empty data array still yields a Triple with an empty list,
                        // which reports SUCCESS.
                        jobsPage = Triple(messages, pagination, jobDetails)

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                if (jobsPage != null) {
                    (callback as ResultFunction).invoke(jobsPage)
                    handle?.value = MessageStatus.SUCCESS
                } else {
                    request.message = StringResolver.getInstance().getString(R.string.alert_api_invalid_response)
                    handle?.value = MessageStatus.FALLBACK
                }
            }

            1 -> {
                (payload as ChatImageUploadHandler).invoke()
            }

            else -> {
                val apiResponse = request.response
                // A null body calls nothing, and this branch never sets the request state,
                // whatever the body.
                if (apiResponse != null) {
                    val onResult = payload as ResponseCallback
                    val slug = callback as String?

                    val holder = JobTimingsHolder()
                    // Invalid JSON is logged, and onResult still receives the holder as freshly
                    // constructed.
                    val rootJson = try {
                        JSONObject(apiResponse)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        null
                    }

                    if (rootJson != null) {
                        // Keep one JobTiming per known time-of-day slug
                        rootJson.optJSONArray("job_timings")?.let { arr ->
                            if (arr.length() > 0) {
                                holder.timings.clear()
                                for (i in 0 until arr.length()) {
                                    arr.optJSONObject(i)?.let { json ->
                                        if (slug != null) {
                                            val timeIndex = json.optString("slug")
                                            when (timeIndex) {
                                                "morning", "afternoon", "evening", "night" ->
                                                    holder.timings.add(JobTiming(slug, json))
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Available slots take isActive and timing from the matching slot of a timing
                        rootJson.optJSONArray("available_timing_slots")?.let { arr ->
                            if (arr.length() > 0) {
                                val intervals = holder.availableSlots
                                intervals.clear()
                                for (i in 0 until arr.length()) {
                                    when (val json = arr.optJSONObject(i)) {
                                        null -> continue
                                        else -> {
                                            val timeInterval = TimeInterval(slug, json)
                                            // Each slot takes active and jobTimingId from any
                                            // timing interval with the same start and end, and the
                                            // last match wins. For example, a slot equal to an
                                            // interval of the morning timing copies that
                                            // interval's values, while an unmatched slot keeps
                                            // what TimeInterval(slug, json) set.
                                            holder.timings.forEach { timing ->
                                                timing.intervals.forEach { existing ->
                                                    if (timeInterval.startTime == existing.startTime && timeInterval.endTime == existing.endTime) {
                                                        timeInterval.active = existing.active
                                                        timeInterval.jobTimingId = existing.jobTimingId
                                                    }
                                                }
                                            }
                                            intervals.add(timeInterval)
                                        }
                                    }

                                }
                            }
                        }
                    }

                    onResult.invoke(holder)
                }
            }
        }
    }
}
