package app.util

import android.app.Application
import androidx.lifecycle.MutableLiveData
import api.handlers.JobResponseHandler
import app.api2.ApiClient
import app.availability.model.InvalidResponse
import app.availability.model.Job
import app.db.entities.MediaUploadData
import app.media4.MediaViewModel
import app.subtitle.SessionManager
import org.json.JSONObject

/**
 * State of the job progress screen: the job's uploads (through MediaViewModel), its timer
 * requests and the flags that steer its refreshes.
 */
class JobProgressViewModel(application: Application) : MediaViewModel(application) {

    /** The push notification the screen was opened from, sent along when the job is fetched. */
    @JvmField
    var notification: String? = null

    /** Set while the screen has work of its own to reload when it resumes. */
    @JvmField
    var refreshOnResume: Boolean = false

    /** Set to skip one automatic refresh of a cancelled HVAC job. */
    @JvmField
    var skipRefresh: Boolean = false

    /** Set once the job broadcast has brought the screen its job. */
    @JvmField
    var isJobLoaded: Boolean = false

    /** The job's uploads that are not done yet. */
    fun countPendingByIds(jobId: Long): Int = pendingMediaIds(jobId)

    /** Every stored upload of the job. */
    fun loadJobMedia(jobId: String): List<MediaUploadData>? = queryMediaByJob(jobId, null)

    /** Applies the stored state of each of the job's uploads. */
    fun mergeForJob(job: Job) = processMediaFor(job.id.toString(), null)

    /** The job's uploads that have gone up (status 2); the screen now shows the server copies. */
    fun linkMediaIds(job: Job): List<MediaUploadData>? =
        queryMediaByJob(job.id.toString(), null)?.filter { it.uploadStatus == 2 }

    /** Reloads the uploads still pending for the job. */
    fun loadextensionMedia(job: Job) = refreshPending(job.id.toString())

    /**
     * Starts, pauses or stops the job's timer by posting body to url; the reply (elapsed time and
     * sub status, written into job) arrives in the returned LiveData.
     */
    fun startTimer(job: Job, url: String, body: JSONObject): MutableLiveData<InvalidResponse> {
        val result = MutableLiveData<InvalidResponse>()
        ApiClient(url, "POST").send(body, JobResponseHandler(SessionManager(2), job, result, 0))
        return result
    }
}
