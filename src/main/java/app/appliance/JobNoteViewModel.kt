package app.appliance

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.api.QuoteConfig
import app.availability.model.Attachment
import app.availability.model.Job
import app.availability.model.PriceRange
import app.db.entities.MediaUploadData
import app.media4.MediaViewModel
import app.model.TransferTask
import com.pelnelor.lulaprovider.core.AppContext
import java.lang.ref.WeakReference

/**
 * State of the add-note screen of a job: the job, the photos added to the note and the answers
 * that the Next button checks before the note is sent.
 */
class JobNoteViewModel(application: Application) : MediaViewModel(application) {

    /** The job that the note is for; an empty Job until the screen sets it. */
    @JvmField
    var job: Job = Job()

    /** True when the screen was opened for an onsite approval (intent_onsite_approval). */
    @JvmField
    var onsiteApproval: Boolean = false

    /**
     * True when photos go through the resumable (TUS) upload: the photos are then kept in
     * [beforePhotos] and [afterPhotos], otherwise in [beforeAttachments] and [afterAttachments].
     */
    @JvmField
    var isTusUpload: Boolean = false

    /** Photos taken before the work, in the TUS upload mode. */
    @JvmField
    val beforePhotos: MutableLiveData<ArrayList<Attachment>> = MutableLiveData(ArrayList())

    /** Photos taken after the work, in the TUS upload mode. */
    @JvmField
    val afterPhotos: MutableLiveData<ArrayList<Attachment>> = MutableLiveData(ArrayList())

    /** Photos taken before the work that are already uploaded, in the plain upload mode. */
    @JvmField
    val beforeAttachments: ArrayList<Attachment> = ArrayList()

    /** Photos taken after the work that are already uploaded, in the plain upload mode. */
    @JvmField
    val afterAttachments: ArrayList<Attachment> = ArrayList()

    /**
     * Number of photos of each section (5 before, 9 after), as the section headers show it: row 7
     * of the note page (under the before-work photos) and row 11 (under the after-work photos).
     */
    @JvmField
    val yearsLive: MutableLiveData<Int> = MutableLiveData(0)

    @JvmField
    val jobNotesLive: MutableLiveData<Int> = MutableLiveData(0)

    /** Flag of row 3 of the note page, the row under the note text. */
    @JvmField
    val totalText: MutableLiveData<Boolean> = MutableLiveData(false)

    /** The price range of the job's summary that the note page was last built from. */
    @JvmField
    var violations: PriceRange? = null

    /** The photo section that the picker adds to; null when no upload is going on. */
    @JvmField
    var selectedSection: TransferTask? = null

    /** Uploads queued for deletion, handled one at a time from the head. */
    @JvmField
    val pendingDeletes: ArrayList<MediaUploadData> = ArrayList()

    /** Uploads created on this screen that are still waiting to be sent. */
    @JvmField
    val pendingUploads: ArrayList<MediaUploadData> = ArrayList()

    /** Whether the Next button may be used. */
    @JvmField
    val nextEnabled: MutableLiveData<Boolean> = MutableLiveData(true)

    /** The note typed so far. */
    @JvmField
    var noteText: String? = null

    /** The answer to "is the issue resolved?"; null until the user answers. */
    @JvmField
    var isIssueResolved: Boolean? = null

    /** Keeps the note text and enables Next again. */
    fun setNoteText(text: String?) {
        noteText = text
        nextEnabled.value = true
    }

    /** Most photos the before-work section may hold. */
    fun beforePhotoLimit(): Int = QuoteConfig.DEFAULTS.getPhotoLimit("job_before_photos")

    /** Most photos the after-work section may hold. */
    fun afterPhotoLimit(): Int = QuoteConfig.DEFAULTS.getPhotoLimit("job_after_photos")

    /**
     * Uploads a photo of a section again (5 the before-work photos, 9 the after-work photos) when
     * its upload failed or is still waiting (media type 5 or 2). Returns true only when a retry was
     * started; any other section or position returns false.
     */
    fun retryPhoto(photoType: Int, position: Int, context: WeakReference<Context>): Boolean {
        AppContext.log(null, "RETRY BUTTON CLICKED")
        val photos = when (photoType) {
            5 -> beforePhotos.value
            9 -> afterPhotos.value
            else -> null
        }
        if (photos.isNullOrEmpty() || position < 0 || position >= photos.size) return false
        val photo = photos[position]
        if (photo.mediaTypeCode != 5 && photo.mediaTypeCode != 2) return false
        handleUploadResult(job.id.toString(), photo, "attachment", context)
        return true
    }

    /** Stores the photo count of a section: 5 the before-work photos, 9 the after-work photos. */
    fun updateSectionCount(count: Int, section: Int) {
        when (section) {
            5 -> yearsLive.value = count
            9 -> jobNotesLive.value = count
        }
    }
}
