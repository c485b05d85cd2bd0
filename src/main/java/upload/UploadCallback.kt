package upload

import androidx.lifecycle.MutableLiveData
import api.handlers.JobsApi
import app.availability.model.InvalidResponse
import callbacks.ResponseCallback
import java.io.File

/**
 * Hands the response of uploading [file] to [result]: on success the uploaded attachment, parsed
 * from the body, becomes the payload; otherwise the response goes on as it is. [source] is the API
 * helper the request was made with and [kind] the upload the response belongs to.
 */
class UploadCallback(
    val source: Any?,
    val file: File,
    val result: MutableLiveData<Any>,
    val kind: Int
) : ResponseCallback() {

    override fun onResult(response: InvalidResponse) {
        if (response.code == 1) {
            result.postValue(JobsApi.parseAttachmentResponse(source as? JobsApi, response.message))
        } else {
            result.postValue(response)
        }
    }
}
