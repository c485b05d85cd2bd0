package app.media4

import androidx.lifecycle.Observer
import app.availability.model.InvalidResponse
import org.json.JSONObject

/**
 * Watches the result of one media upload request. When the upload fails, the items still waiting
 * in the selection are marked for a retry and the number of media in the request is logged.
 * [payload] is the request body that was sent; [status] the progress flag the upload started with.
 */
class UploadResultObserver(
    val viewModel: MediaViewModel,
    val payload: JSONObject?,
    val status: Boolean
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val response = value as InvalidResponse?
        if (response == null || response.code != 1) {
            viewModel.markPendingUploads()
            if (payload != null) {
                MediaViewModel.reportFailedMediaCount(viewModel, payload)
            }
        }
    }
}
