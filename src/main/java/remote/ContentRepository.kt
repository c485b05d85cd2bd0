package remote

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api2.ApiClient
import app.availability.model.InvalidResponse
import callbacks.ResponseCallback
import org.json.JSONException
import org.json.JSONObject

/**
 * Loads the provider API's static content. Each fetch sends one GET request and returns a
 * LiveData that receives the request's result (an InvalidResponse whose payload is the parsed
 * content) once it arrives.
 */
class ContentRepository(val kind: Int) {

    /**
     * Static content stored under key, e.g. "lula-support-number".
     */
    fun fetchStaticContent(key: String): LiveData<Any?> {
        return load(STATIC_CONTENT_URL + key)
    }

    /**
     * Same request as fetchStaticContent; the support screen names the key a file name.
     */
    fun fetch(filename: String): LiveData<Any?> {
        return fetchStaticContent(filename)
    }

    private fun load(url: String): LiveData<Any?> {
        val data = MutableLiveData<Any?>()
        ApiClient(url, "GET").send(null, object : ResponseCallback() {
            override fun onResult(response: InvalidResponse) {
                // The body of a successful reply becomes the payload: its "data" object when it
                // has one, else the whole object. A body that is no JSON object leaves it null.
                if (response.code == 1 && response.message != null) {
                    try {
                        val body = JSONObject(response.message)
                        response.payload = body.optJSONObject("data") ?: body
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                // The request may finish on a worker thread, so the value is posted.
                data.postValue(response)
            }
        })
        return data
    }

    companion object {
        const val STATIC_CONTENT_URL = "https://api.provider-service.example/pros-api/v1/static-content/"
    }
}
