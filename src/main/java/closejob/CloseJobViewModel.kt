package closejob

import android.app.Application
import app.media4.MediaViewModel

/**
 * State of the close job screen, built on the job's uploads.
 */
class CloseJobViewModel(application: Application) : MediaViewModel(application) {

    /** The job's uploads that are not done yet. */
    fun getPendingUploadCount(jobId: Long): Int = pendingMediaIds(jobId)
}
