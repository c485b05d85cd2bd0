package handlers

import android.app.Activity
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.coroutines.CoroutineLauncher
import app.db.entities.JobMediaMap
import app.db.entities.MediaUploadData
import app.media5.ListUtils
import app.messages.JobMessagesViewModel
import app.tasks.SuspendTask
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
            // A copy in the app's files, where the upload reads it (as MediaLoader keeps a picked image).
            media.mediaPath = (activity?.let { ListUtils.resolveImageUri(it, uri) } ?: uri).toString()
            media.originalMediaUrl = uri.toString()
            media.mimeType = activity?.contentResolver?.getType(uri) ?: "image/*"
            media.mediaType = media.mimeType.substringBefore('/')
            media.isVideo = false
            // Stored as chat media of the message being written (queued when it is sent), in
            // its job, where ChatSyncService uploads it.
            media.externalID = viewModel.composeMessage.value.messageID
            media.storedMediaID = media.externalID
            media.mediaUploadType = "message_media"
            // Stored before the picker closes, so that a send right after marks it queued.
            CoroutineLauncher.runBlocking(SuspendTask(viewModel.mediaRepository, media, null, 26))
            viewModel.updateJobItem(JobMediaMap(null, media.mediaUUID, viewModel.selectedJob.value?.updatedAt.toString()))
            viewModel.attachments.add(media)
        }
        pickerState.value = false
        return Unit
    }
}
