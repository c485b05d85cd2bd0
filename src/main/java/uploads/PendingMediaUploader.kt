package uploads

import api.response.MediaUploadRepository
import app.db.entities.MediaUploadData
import com.pelnelor.lulaprovider.services.MediaUploadService

/**
 * Puts the uploads that were left unfinished back into the queue of the media upload service
 * ([uploadQueue]), reading them through [repository] on the service's database.
 */
class PendingMediaUploader(val uploadQueue: MediaUploadService) {

    /** The upload rows of the service's database; made on first use, after the service's onCreate. */
    val repository: MediaUploadRepository by lazy { MediaUploadRepository(uploadQueue.dao) }

    /**
     * Queues these upload rows again, but for those still uploading (4) or finished (6); the
     * service's next upload pass sends them. A row at 3 with a stored media id is on the server
     * (the job's details linked it to the job's attachment): it is marked finished (6), not sent
     * again; chat media at 3 are left to ChatSyncService, which sends them.
     */
    fun restoreUploads(rows: ArrayList<*>) {
        for (row in rows) {
            if ((row as MediaUploadData).uploadStatus == 3 && row.storedMediaID != null) {
                if (row.mediaUploadType != "message_media") row.mediaUUID?.let { repository.updateUploadStatus(6, it) }
            } else if (row.uploadStatus != 4 && row.uploadStatus != 6) {
                uploadQueue.uploadItems.add(row)
            }
        }
    }
}
