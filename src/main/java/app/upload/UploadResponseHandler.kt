package app.upload

import androidx.lifecycle.MutableLiveData
import app.availability.model.Attachment
import app.availability.model.InvalidResponse
import callbacks.ResponseCallback
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Hands the response of a media upload to [result]. On success (code 1) the uploaded attachment,
 * read from the body's "data" object or from the body itself, becomes the payload; a body that is
 * not JSON turns the response into a failure (code 2). [source] is the API helper the request was
 * made with, and [kind] the upload the response belongs to.
 */
class UploadResponseHandler(
    val source: Any?,
    val result: MutableLiveData<*>,
    val kind: Int
) : ResponseCallback() {

    @Suppress("UNCHECKED_CAST")
    override fun onResult(response: InvalidResponse) {
        val message = response.message
        if (response.code == 1 && message != null) {
            try {
                val body = JSONObject(message)
                val data = body.optJSONObject("data") ?: body
                response.payload = Attachment.fromJsonArray(JSONArray().put(data)).firstOrNull()
            } catch (e: JSONException) {
                e.printStackTrace()
                response.code = 2
                response.detail = e.message
            }
        }
        (result as MutableLiveData<Any?>).postValue(response)
    }
}
