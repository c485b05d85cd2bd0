package upload

import app.availability.model.InvalidResponse
import app.upload.UploadResponseHandler
import callbacks.ResponseCallback
import java.io.File
import androidx.lifecycle.MutableLiveData

/**
 * Hands the response of uploading [file] to [result], the same way as UploadResponseHandler: on
 * success the uploaded attachment becomes the payload. [source] is the API helper the request was
 * made with and [kind] the upload the response belongs to.
 */
class UploadCallback(
    val source: Any?,
    val file: File,
    val result: MutableLiveData<*>,
    val kind: Int
) : ResponseCallback() {

    override fun onResult(response: InvalidResponse) {
        UploadResponseHandler(source, result, kind).onResult(response)
    }
}
