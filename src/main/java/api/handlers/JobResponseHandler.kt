/*
 * Turns one API reply into updates on a Job and a result posted to a LiveData, with the handler's
 * kind number choosing how the reply is read. Each kind parses the reply message as JSON in its
 * own way: job timing and status fields, a full job via ApiJsonParser, availability lists, or a
 * distance-matrix style result. Most kinds write the parsed values straight into the shared job
 * and then post a new ApiResponse; some forward the incoming response unchanged when its code is
 * not the expected one. Kinds 6 and else build JobTiming entries before the time slots, because
 * each slot looks up a matching timing interval to get its jobTimingId.
 */
package api.handlers

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import callbacks.ResponseCallback
import com.bumptech.glide.ApiJsonParser
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext
import app.availability.model.InvalidResponse as ApiResponse
import app.availability.model.Availability
import app.availability.model.Collections2
import app.availability.model.Job
import app.availability.model.JobTiming
import app.availability.model.TimeInterval
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.model.JobStatusNote
import app.resources.StringResolver
import app.subtitle.SessionManager
import app.status.StatusChecker
import java.util.concurrent.TimeUnit

/**
 * Holds the Job that parsed values are written into and the LiveData each outcome is posted to;
 * the same Job instance is changed in place, so every observer of it sees the update.
 */
class JobResponseHandler: ResponseCallback {

    val liveData: MutableLiveData<ApiResponse>
    val job: Job
    /**
     * Picks the branch of onResult: 0 to 8 each have their own branch, and any other value runs
     * the else branch.
     */
    val kind: Int

    /**
     * Takes kind from the caller, so of the three constructors this is the only one that can
     * select any branch other than 8 or 3.
     */
    constructor(sessionManager: SessionManager, job: Job, liveData: MutableLiveData<ApiResponse>, kind: Int) {
        this.kind = kind
        this.job = job
        this.liveData = liveData
    }

    /**
     * Always selects kind 8, the branch that writes into and reposts the incoming response object
     * itself.
     */
    constructor(job: Job, liveData: MutableLiveData<ApiResponse>) {
        this.kind = 8
        this.job = job
        this.liveData = liveData
    }

    /**
     * Always selects kind 3, which reads a job nested under a "job" key.
     */
    constructor(jobsApi: JobsApi, liveData: MutableLiveData<ApiResponse>, job: Job) {
        this.kind = 3
        this.liveData = liveData
        this.job = job
    }

    /**
     * Each branch posts to liveData once, either the incoming response or a new ApiResponse; every
     * kind except 2 dereferences response with !!, so a null response throws there.
     */
    override fun onResult(response: ApiResponse?) {
        when (kind) {
            0 -> {
                // Kind 0: a non-matching code forwards the response as is; otherwise only two job
                // fields are read from the message.
                if (StatusChecker.matches(response!!.code, 1)) {
                    val message = response.message
                    val jsonObject: JSONObject? = try {
                        if (message != null) JSONObject(message) else null
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        null
                    }
                    val apiResponse = ApiResponse()
                    if (jsonObject == null) {
                        apiResponse.code = 2
                        apiResponse.detail = AppContext.instance.getResources().getString(R.string.alert_api_invalid_response)
                    } else {
                        // Seconds are stored times 1000, e.g. elapsed_time 1.5 gives partsCost
                        // 1500.0; a null or missing key gives 0.0.
                        val elapsedTime = if (jsonObject.isNull("elapsed_time")) 0.0 else jsonObject.optDouble("elapsed_time")
                        job.partsCost = elapsedTime * 1000
                        // A null sub status becomes an empty string rather than null.
                        job.lastEventType = if (jsonObject.isNull("job_sub_status")) "" else jsonObject.optString("job_sub_status")
                        apiResponse.code = 1
                    }
                    liveData.postValue(apiResponse)
                } else {
                    liveData.postValue(response)
                }
            }
            1 -> {
                // Kind 1: parseJob fills the existing job and that job becomes the payload; a
                // JSONException gives code 2 with a fixed English detail instead of the resource
                // string.
                if (StatusChecker.matches(response!!.code, 1)) {
                    val apiResponse = ApiResponse()
                    try {
                        ApiJsonParser.parseJob(job, JSONObject(response.message!!))
                        apiResponse.payload = job
                        apiResponse.code = 1
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        apiResponse.code = 2
                        apiResponse.detail = "An unexpected error occured."
                    }
                    liveData.postValue(apiResponse)
                } else {
                    liveData.postValue(response)
                }
            }
            2 -> {
                // Kind 2 checks no status code and accepts a null response; only a message that
                // parses as a JSON object leads to code 1.
                val message = response?.message
                val jobject: JSONObject? = try {
                    if (message != null) JSONObject(message) else null
                } catch (e: JSONException) {
                    e.printStackTrace()
                    null
                }
                val apiResponse = ApiResponse()
                if (jobject == null) {
                    apiResponse.code = 2
                    // When parsing fails, the server's own detail is kept if it is non-empty;
                    // otherwise the invalid-response resource string is used.
                    if (response != null && !TextUtils.isEmpty(response.detail))
                        apiResponse.detail = response.detail
                    else
                        apiResponse.detail = AppContext.instance.getResources().getString(R.string.alert_api_invalid_response)
                } else {
                    try {
                        // getDouble throws for a non-numeric value, which the catch turns into
                        // partsCost 0.0; e.g. 2.25 gives 2250.0.
                        val pay = if (jobject.isNull("total_elapsed_time")) 0.0 else jobject.getDouble("total_elapsed_time")
                        job.partsCost = pay * 1000
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        job.partsCost = 0.0
                    }
                    // Only a non-null value overwrites the flag, so a missing key keeps whatever
                    // the job held before.
                    if (!jobject.isNull("is_required_appliance_attributes")) {
                        job.requiresApplianceAttributes = jobject.optBoolean("is_required_appliance_attributes")
                    }
                    val jobStatusObj = jobject.optJSONObject("job_status")
                    if (jobStatusObj != null) {
                        // Missing fields fall back to -1 and empty strings; if job_status is
                        // absent, all three keep their previous values.
                        job.jobNumber = if (jobStatusObj.isNull("job_status_id")) -1 else jobStatusObj.optInt("job_status_id")
                        job.jobNote = if (jobStatusObj.isNull("slug")) "" else jobStatusObj.optString("slug")
                        job.jobSubtype = if (jobStatusObj.isNull("label_for_provider")) "" else jobStatusObj.optString("label_for_provider")
                    }
                    // providerName is reset to empty on every parsed reply, before the paused logs
                    // are read.
                    job.providerName = ""
                    // Only the first paused log is used, turned into a JobStatusNote and stored as
                    // job.location; an empty array or a non-object first element leaves location
                    // unchanged.
                    val arr = jobject.optJSONArray("paused_job_logs")
                    if (arr != null && arr.length() > 0) {
                        val jobStatusNote1 = arr.optJSONObject(0)
                        if (jobStatusNote1 != null) {
                            val note = JobStatusNote.fromJson(job, jobStatusNote1)
                            job.location = note
                        }
                    }
                    apiResponse.code = 1
                }
                liveData.postValue(apiResponse)
            }
            3 -> {
                // Kind 3 forwards the response only when its code matches 2 and it carries a
                // detail; every other reply, whatever its code, is parsed.
                if (StatusChecker.matches(response!!.code, 2) && !response.detail.isEmpty()) {
                    // something went wrong, just forward to subscribers
                    liveData.postValue(response)
                } else {
                    val message = response.message
                    val apiResponse = ApiResponse()
                    if (message == null) {
                        apiResponse.code = 2
                        apiResponse.detail = AppContext.instance.getResources().getString(R.string.alert_api_invalid_response)
                    } else {
                        val json: JSONObject? = try {
                            JSONObject(message)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            null
                        }
                        if (json == null) {
                            apiResponse.code = 2
                            apiResponse.detail = AppContext.instance.getResources().getString(R.string.alert_api_invalid_response)
                        } else {
                            // The job data must sit under a "job" key; a reply without it gets
                            // code 2 even though it is valid JSON.
                            val jobObject = json.optJSONObject("job")
                            if (jobObject == null) {
                                apiResponse.code = 2
                                apiResponse.detail = AppContext.instance.getResources().getString(R.string.alert_api_invalid_response)
                            } else {
                                // A parseJob failure is only printed and the result is still code
                                // 1, so the job may be partly filled.
                                try {
                                    ApiJsonParser.parseJob(job, jobObject)
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                                apiResponse.code = 1
                            }
                        }
                    }
                    liveData.postValue(apiResponse)
                }
            }
            4 -> {      //job complete
                // Kind 4: any exception in the parsing block gives code 2, while the field
                // handling matches kind 2 except that here get* calls are used.
                if (StatusChecker.matches(response!!.code, 1)) {
                    val apiResponse = ApiResponse()
                    try {
                        val object1 = JSONObject(response.message!!)
                        // This inner try limits a bad total_elapsed_time to partsCost 0.0 while
                        // the remaining fields are still read.
                        try {
                            val pay = if (object1.isNull("total_elapsed_time")) 0.0 else object1.getDouble("total_elapsed_time")
                            job.partsCost = pay * 1000
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            job.partsCost = 0.0
                        }
                        // getBoolean, getInt and getString throw on a wrong type, which skips the
                        // remaining fields and reaches the outer catch with code 2.
                        if (!object1.isNull("is_required_appliance_attributes")) {
                            job.requiresApplianceAttributes = object1.getBoolean("is_required_appliance_attributes")
                        }
                        val jobStatusObj = object1.optJSONObject("job_status")
                        if (jobStatusObj != null) {
                            job.jobNumber = if (jobStatusObj.isNull("job_status_id")) -1 else jobStatusObj.getInt("job_status_id")
                            job.jobNote = if (jobStatusObj.isNull("slug")) "" else jobStatusObj.getString("slug")
                            job.jobSubtype = if (jobStatusObj.isNull("label_for_provider")) "" else jobStatusObj.getString("label_for_provider")
                        }
                        job.providerName = ""
                        val arr = object1.optJSONArray("paused_job_logs")
                        if (arr != null && arr.length() > 0) {
                            val jobStatusNote1 = arr.optJSONObject(0)
                            if (jobStatusNote1 != null) {
                                val note = JobStatusNote.fromJson(job, jobStatusNote1)
                                job.location = note
                            }
                        }
                        apiResponse.code = 1
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        apiResponse.code = 2
                    }
                    // The payload is "completed" on both outcomes, so observers must read code to
                    // tell them apart.
                    apiResponse.payload = "completed"
                    liveData.postValue(apiResponse)
                } else {
                    liveData.postValue(response)
                }
            }
            5 -> {
                // Kind 5: the message must be a JSON array of availability objects; a null message
                // throws from !! instead of reaching the catch.
                if (StatusChecker.matches(response!!.code, 1)) {

                    val message = response.message
                    val jsonArray: JSONArray
                    try {
                        jsonArray = JSONArray(message!!)
                    } catch (e: JSONException) {
                        // A malformed array is reported through liveData with code 2, as the
                        // other kinds do.
                        e.printStackTrace()
                        val errorResponse = ApiResponse()
                        errorResponse.code = 2
                        errorResponse.detail = AppContext.instance.getResources().getString(R.string.alert_api_invalid_response)
                        liveData.postValue(errorResponse)
                        return
                    }

                    // Only the active list is filled; array elements that are not JSON objects are
                    // skipped, and an empty array still posts code 1 with the fresh collections.
                    val collections = Collections2()
                    if (jsonArray != null && jsonArray.length() > 0) {
                        collections.active.clear()

                        var index = 0
                        while (jsonArray != null && index < jsonArray.length()) {
                            val requestObject = jsonArray.optJSONObject(index)
                            if (requestObject != null) {
                                val availability = Availability(job, requestObject)
                                collections.active.add(availability)
                            }
                            index++
                        }
                    }

                    val apiResponse = ApiResponse()
                    apiResponse.code = 1
                    apiResponse.payload = collections
                    liveData.postValue(apiResponse)
                } else {
                    liveData.postValue(response)
                }
            }
            // Kind 6 fills all three lists of one Collections2: active from availability requests,
            // pending from job timings and done from free slots.
            6 -> {
                if (StatusChecker.matches(response!!.code, 1)) {
                    val message = response.message
                    val jsonObject: JSONObject? = try {
                        if (message != null) JSONObject(message) else null
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        null
                    }
                    val apiResponse = ApiResponse()
                    if (jsonObject == null) {
                        apiResponse.code = 2
                        apiResponse.detail = AppContext.instance.getResources().getString(R.string.alert_api_invalid_response)
                    } else {
                        val collections = Collections2()

                        // Each availability object is built with the current job; a missing key
                        // leaves active as Collections2 created it.
                        val availabilityRequests = jsonObject.optJSONArray("availability_requests")
                        val job = job
                        if (availabilityRequests != null && availabilityRequests.length() > 0) {
                            collections.active.clear()
                            var index = 0
                            while (availabilityRequests != null && index < availabilityRequests.length()) {
                                val requestObject = availabilityRequests.optJSONObject(index)
                                if (requestObject != null) {
                                    val availability = Availability(job, requestObject)
                                    collections.active.add(availability)
                                }
                                index++
                            }
                        }

                        // Pending must be complete before the slot loop below, because slot
                        // matching walks collections.pending.
                        val timingSet = jsonObject.optJSONArray("job_timings")
                        if (timingSet != null && timingSet.length() > 0) {
                            collections.pending.clear()
                            var index = 0
                            while (timingSet != null && index < timingSet.length()) {
                                val timingObject = timingSet.optJSONObject(index)
                                if (timingObject != null) {
                                    val jobTiming = JobTiming(job.timezone, timingObject)
                                    collections.pending.add(jobTiming)
                                }
                                index++
                            }
                        }

                        val slotSet = jsonObject.optJSONArray("available_timing_slots")
                        if (slotSet != null && slotSet.length() > 0) {
                            collections.done.clear()

                            var index = 0
                            while (slotSet != null && index < slotSet.length()) {
                                val slotObject = slotSet.optJSONObject(index)
                                if (slotObject != null) {
                                    val timeInterval = TimeInterval(job.timezone, slotObject)

                                    // A slot copies the jobTimingId of any pending interval with
                                    // the same start and end; e.g. a slot 9:00 to 12:00 takes the
                                    // id of a 9:00 to 12:00 interval, and if several match, the
                                    // last one checked wins.
                                    for (jobTiming in collections.pending) {
                                        for (timeInterval2 in jobTiming.intervals) {
                                            if (timeInterval.startTime == timeInterval2.startTime && timeInterval.endTime == timeInterval2.endTime) {
                                                timeInterval.jobTimingId = timeInterval2.jobTimingId
                                            }
                                        }
                                    }
                                    collections.done.add(timeInterval)
                                }
                                index++
                            }
                        }

                        apiResponse.code = 1
                        apiResponse.payload = collections
                    }
                    liveData.postValue(apiResponse)
                } else {
                    liveData.postValue(response)
                }
            }
            7 -> {
                // distance in miles and travel time in minutes
                val job = job
                // Kind 7 checks no status code; the message is read as a distance-matrix style
                // reply with rows, elements, distance and duration.
                val message = response!!.message
                val jsonObject: JSONObject? = try {
                    if (message != null) JSONObject(message) else null
                } catch (e: JSONException) {
                    e.printStackTrace()
                    null
                }
                val apiResponse = ApiResponse()
                if (jsonObject != null) {
                    try {
                        val resultsStatus = if (jsonObject.isNull("status")) "" else jsonObject.getString("status")
                        // Any status other than "OK" leaves the job untouched and posts an
                        // ApiResponse whose code was never set here.
                        if (resultsStatus == "OK") {
                            val rows = jsonObject.optJSONArray("rows")              //rows[] > elements[] > distance{}, duration{}
                            if (rows != null && rows.length() > 0) {
                                val row = rows.optJSONObject(0)
                                if (row != null) {
                                    // getJSONArray and getJSONObject throw when a key is missing;
                                    // the catch below then skips code 1, though job.distance may
                                    // already be set.
                                    val elements = row.getJSONArray("elements")
                                    if (elements != null && elements.length() > 0) {
                                        val element = elements.optJSONObject(0)
                                        if (element != null) {
                                            val distance = element.getJSONObject("distance")
                                            val distanceInMeters = if (distance.isNull("value")) 0.toLong() else distance.getLong("value")
                                            // Metres to miles, e.g. 16093 m / 1609.344 = about
                                            // 10.0 miles.
                                            job.distance = distanceInMeters / 1609.344

                                            val duration = element.getJSONObject("duration")
                                            val durationInSec = if (duration.isNull("value")) 0.toLong() else duration.getLong("value")
                                            // toMinutes truncates, e.g. 930 seconds gives 15
                                            // minutes, not 15.5.
                                            job.travelTime = TimeUnit.SECONDS.toMinutes(durationInSec).toInt()

                                            apiResponse.code = 1
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
                liveData.postValue(apiResponse)
            }
            8 -> {
                // Kind 8 compares the code directly instead of using StatusChecker, and changes
                // and reposts the incoming response object instead of a new one.
                if (response!!.code == 1) {
                    val job = job
                    val jsonObject: JSONObject
                    try {
                        jsonObject = JSONObject(response.message!!)
                        val jobObject = jsonObject.optJSONObject("job")
                        // If parseJob throws, the response keeps code 1 with no job payload; a
                        // missing "job" key has the same result.
                        if (jobObject != null) {               //job object is wrapped within 'job' object
                            try {
                                ApiJsonParser.parseJob(job, jobObject)
                                response.payload = job
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        // Only a message that is not a JSON object turns the response into code 2,
                        // with detail taken from StringResolver.
                        response.code = 2
                        response.detail = StringResolver.getInstance().getString(R.string.alert_api_invalid_response)
                    }

                    liveData.postValue(response)
                } else {
                    liveData.postValue(response)
                }
            }
            else -> {
                // The else branch, for any kind other than 0 to 8, is kind 6 without availability
                // requests and with timings filtered before use.
                if (StatusChecker.matches(response!!.code, 1)) {
                    val message = response.message
                    val jsonObject: JSONObject? = try {
                        JSONObject(message!!)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        null
                    }
                    val apiResponse = ApiResponse()
                    if (jsonObject == null) {
                        apiResponse.code = 2
                        apiResponse.detail = AppContext.instance.getResources().getString(R.string.alert_api_invalid_response)
                    } else {
                        var collections = Collections2()

                        val timingSet = jsonObject.optJSONArray("job_timings")
                        val job = job
                        if (timingSet != null && timingSet.length() > 0) {
                            collections.pending.clear()
                            var index = 0
                            while (timingSet != null && index < timingSet.length()) {
                                val timingObject = timingSet.optJSONObject(index)
                                // Timings are skipped while job.timezone is null, so pending stays
                                // empty and no slot receives a jobTimingId.
                                if (timingObject != null && job.timezone != null) {
                                    val slug = timingObject.optString("slug")
                                    // Only these four slugs become JobTiming entries; any other
                                    // slug, or a missing one, which optString reads as empty, is
                                    // dropped.
                                    if (slug == "morning" || slug == "afternoon" || slug == "evening" || slug == "night") {
                                        val jobTiming = JobTiming(job.timezone, timingObject)
                                        collections.pending.add(jobTiming)
                                    }
                                }
                                index++
                            }
                        }

                        val slotSet = jsonObject.optJSONArray("available_timing_slots")
                        if (slotSet != null && slotSet.length() > 0) {
                            collections.done.clear()

                            var index = 0
                            while (slotSet != null && index < slotSet.length()) {
                                val slotObject = slotSet.optJSONObject(index)
                                if (slotObject != null) {
                                    // Slots are matched against the filtered pending timings in
                                    // the same way as in kind 6, last match winning.
                                    val timeInterval = TimeInterval(job.timezone, slotObject)

                                    for (jobTiming in collections.pending) {
                                        for (timeInterval2 in jobTiming.intervals) {
                                            if (timeInterval.startTime == timeInterval2.startTime && timeInterval.endTime == timeInterval2.endTime) {
                                                timeInterval.jobTimingId = timeInterval2.jobTimingId
                                            }
                                        }
                                    }
                                    collections.done.add(timeInterval)
                                }
                                index++
                            }
                        }

                        // Code 1 is set even when both arrays are missing, giving collections that
                        // were never filled here.
                        apiResponse.payload = collections
                        apiResponse.code = 1
                    }
                    liveData.postValue(apiResponse)
                } else {
                    liveData.postValue(response)
                }
            }
        }
    }
}
