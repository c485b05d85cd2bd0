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
     * service's next upload pass sends them.
     */
    fun restoreUploads(rows: ArrayList<*>) {
        for (row in rows) {
            if ((row as MediaUploadData).uploadStatus != 4 && row.uploadStatus != 6) {
                uploadQueue.uploadItems.add(row)
            }
        }
    }
}
