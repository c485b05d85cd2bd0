package app.jobs3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api2.ApiClient
import api.handlers.MultiResponseParser
import app.api.ResponseParser
import app.availability.model.InvalidResponse
import enums.PredictScore
import types.WorkType
import app.subtitle.SessionManager
import org.json.JSONException
import org.json.JSONObject

/**
 * The session's repository of API content (built with kind 2 of SessionManager): each fetch sends
 * one GET request and returns a LiveData that receives the request's result (an InvalidResponse
 * whose payload is the parsed content) once it arrives.
 */
open class IntercomRequestCallback(kind: Int) : SessionManager(kind), FilterOptionPresenter {

    /**
     * Static content stored under key, e.g. "lula-support-number".
     */
    fun fetchStaticContent(key: String): LiveData<Any?> {
        val data = MutableLiveData<Any?>()
        // The content of each key is read into its own form (the support number's first entry,
        // the scheduling limits, ...).
        ApiClient(STATIC_CONTENT_URL + key, "GET").send(null, MultiResponseParser(this, key, data, 2))
        return data
    }

    /**
     * Same request as fetchStaticContent; the support screen names the key a file name.
     */
    fun fetch(filename: String): LiveData<Any?> {
        return fetchStaticContent(filename)
    }

    /**
     * Same request as fetchStaticContent, for a configuration value such as the support number.
     */
    fun fetchConfigValue(key: String): LiveData<Any?> {
        return fetchStaticContent(key)
    }

    /**
     * Same request as fetchStaticContent.
     */
    fun resolve(key: String): LiveData<Any?> {
        return fetchStaticContent(key)
    }

    /**
     * Same request as fetchStaticContent, for the support phone number.
     */
    fun fetchSupportNumber(key: String): LiveData<Any?> {
        return fetchStaticContent(key)
    }

    /**
     * The job's summary (pricing and contents), parsed into a PriceRange payload.
     */
    fun fetchJob(jobId: Long): MutableLiveData<InvalidResponse> {
        val data = MutableLiveData<InvalidResponse>()
        ApiClient("$API_URL/jobs/$jobId/summary", "GET").send(null, ResponseParser(this, data, 24))
        return data
    }

    /** Same request as fetchJob. */
    fun fetchJobDetails(jobId: Long): MutableLiveData<InvalidResponse> {
        return fetchJob(jobId)
    }

    /**
     * Sends a free text of the job (a quote reason, a service note, a task description or the
     * description of additional work, as type says) to be scored and cleansed; the reply's "data"
     * object (with the suggested text) becomes the payload.
     */
    fun requestScore(text: String?, type: Enum<*>, jobId: Long): MutableLiveData<InvalidResponse> {
        val body = JSONObject()
        try {
            body.put("text", text ?: "")
            body.put("text_type", type.name.lowercase())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val data = MutableLiveData<InvalidResponse>()
        ApiClient("$API_URL/jobs/$jobId/predict/text", "POST").sendAsync(body, ResponseParser(this, data, 15))
        return data
    }

    /** Same request as requestScore, for a note of the job. */
    fun postNote(note: String?, type: PredictScore, jobId: Long): MutableLiveData<InvalidResponse> {
        return requestScore(note, type, jobId)
    }

    /** Same request as requestScore, for the description of additional work. */
    fun sendWorkRequest(text: String?, type: WorkType, jobId: Long): MutableLiveData<InvalidResponse> {
        return requestScore(text, type, jobId)
    }

    /**
     * One page of the job list for [query] (the type, filter, order and page parameters that the
     * list screens build), parsed into a Category of jobs that names the next page.
     */
    fun fetchJobList(query: String): MutableLiveData<InvalidResponse> {
        val data = MutableLiveData<InvalidResponse>()
        ApiClient("$API_URL/jobs$query", "GET").send(null, ResponseParser(this, data, 23))
        return data
    }

    /**
     * The filter options of the job search for [type] (the job status a list or search screen
     * shows): property types, service categories, job statuses, fleet users and date ranges,
     * parsed by FilterOptionsCallback into a map of FilterItem lists keyed by JobFilterKey.
     */
    fun loadJobSearchFilters(type: String?): MutableLiveData<InvalidResponse> {
        val data = MutableLiveData<InvalidResponse>()
        ApiClient("$API_URL/jobs/filter-options?type=${type ?: ""}", "GET").send(null, FilterOptionsCallback(this, data, 0))
        return data
    }

    companion object {
        const val STATIC_CONTENT_URL = "https://api.provider-service.example/pros-api/v1/static-content/"
        const val API_URL = "https://api.service.example/pros-api/v1"

        /**
         * Deletes the attachment with this uuid; the reply is handed on as it is.
         */
        @JvmStatic
        fun deleteAttachment(attachmentUuid: String?): MutableLiveData<InvalidResponse> {
            val data = MutableLiveData<InvalidResponse>()
            ApiClient("$API_URL/attachments/$attachmentUuid", "DELETE").send(null, ResponseParser(0, data))
            return data
        }
    }
}
