package app.api2

import android.content.Context
import android.net.Uri
import api.response.MediaPairQuery
import api.response.MediaUploadRepository
import app.coroutines.CoroutineLauncher
import app.db.entities.MediaUploadData
import app.media5.ListUtils
import app.status.StatusChecker
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.services.MediaUploadService
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * One upload of the media upload service: sends the file of [media] with the fields that its
 * registration carried to the media upload endpoint, for the job (work order) [jobId] that it is
 * mapped to. [pendingCount] is how many uploads of this media are still waiting (chat media
 * aside); with none, nothing is sent. The row is marked finished (6) on success and failed (5)
 * otherwise; either way the media leaves the active list and the service polls again.
 */
class MediaUploadTask(
    val service: MediaUploadService,
    val media: MediaUploadData,
    val jobId: String,
    val pendingCount: Int
) : Runnable {

    override fun run() {
        val repository = MediaUploadRepository(service.dao)
        val mediaUuid = media.mediaUUID
        if (pendingCount > 0 && mediaUuid != null) {
            val context = WeakReference<Context?>(service.applicationContext)
            val file = media.mediaPath?.let { ListUtils.getFileFromUri(context, Uri.parse(it)) }
            // Before and after photos are registered as job media, every other type as an
            // attachment.
            val type = if (media.mediaUploadType == "job_after_photos" || media.mediaUploadType == "job_before_photos") "job-media" else "attachment"
            val entry = ListUtils.buildMediaJson(arrayListOf<MediaUploadData?>(media), jobId, context).optJSONArray("media")?.optJSONObject(0)
            val fields = HashMap<String, Any?>()
            entry?.keys()?.forEach { key -> fields[key] = entry.opt(key) }
            val response = if (file != null && file.exists()) ApiClient("https://api.service.example/api/v1/media/upload/$type", "POST").uploadMultipart(fields, file, "file", null) else null
            val uploaded = response != null && StatusChecker.isSuccess(response.code, 1)
            if (uploaded) {
                // The server's id of the upload (its attachment uuid) is kept as the row's stored
                // media id, so the screens can send it (e.g. the appliance's attachment_uuids).
                CoroutineLauncher.launch(repository.scope, null, null, MediaPairQuery(repository, JSONObject(response!!.message).optString("attachment_uuid"), mediaUuid, null, 3), 3)
                repository.updateUploadStatus(6, mediaUuid)
                AppContext.logEvent(MediaUploadService.buildMediaBundle(mediaUuid, jobId), "MEDIA_UPLOAD_SUCCESS")
            } else {
                repository.clearUpload(mediaUuid)
                AppContext.logEvent(MediaUploadService.buildMediaBundle(mediaUuid, jobId), "MEDIA_UPLOAD_FAILED")
            }
        }
        service.removeActiveUpload(media)
        service.schedulePoll(0L)
    }
}
