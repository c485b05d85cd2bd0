package handlers

import android.app.Activity
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.db.entities.MediaUploadData
import app.messages.JobMessagesViewModel
import java.util.UUID

/**
 * Kind 5: the image picker returned ([uris], at most [maxItems] of them are taken): each picked
 * image becomes an upload record in the view model's attachments, and the picker closes.
 */
class ImagesPickedHandler(
    private val activity: Activity?,
    private val pickerState: MutableState<Any?>,
    private val viewModel: JobMessagesViewModel,
    private val kind: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(uris: Any?, maxItems: Any?): Any? {
        val picked = (uris as List<*>?).orEmpty().filterIsInstance<Uri>().take(maxItems as Int? ?: Int.MAX_VALUE)
        for (uri in picked) {
            val media = MediaUploadData()
            media.mediaUUID = UUID.randomUUID().toString()
            media.mediaPath = uri.toString()
            media.originalMediaUrl = uri.toString()
            media.mimeType = activity?.contentResolver?.getType(uri) ?: "image/*"
            media.mediaType = media.mimeType.substringBefore('/')
            media.isVideo = false
            viewModel.attachments.add(media)
        }
        pickerState.value = false
        return Unit
    }
}
