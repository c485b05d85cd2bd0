package viewmodel

import android.app.Application
import app.media4.MediaViewModel

/**
 * State of the job complete screen, built on the job's uploads.
 */
class CompletePaymentViewModel(application: Application) : MediaViewModel(application) {

    /** The job's uploads that are not done yet. */
    fun getPendingUploadCount(jobId: Long): Int = pendingMediaIds(jobId)

    /** Reloads the uploads linked to the job, those of its close included. */
    fun loadCloseMedia(jobId: String) = refreshJobs(jobId)

    /** Reloads the job's own pending uploads. */
    fun loadJob(jobId: String) = refreshPending(jobId)
}
