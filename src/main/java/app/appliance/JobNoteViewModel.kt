package app.appliance

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.availability.model.Attachment
import app.availability.model.Job
import app.media4.MediaViewModel

/**
 * State of the add-note screen of a job: the job, the photos added to the note and the answers
 * that the Next button checks before the note is sent.
 */
class JobNoteViewModel(application: Application) : MediaViewModel(application) {

    /** The job that the note is for; an empty Job until the screen sets it. */
    @JvmField
    var job: Job = Job()

    /** When true, the note can only be sent with at least one photo whose upload has not failed. */
    @JvmField
    var requiresPhotos: Boolean = false

    /** The photos of the note, as the photo list shows them. */
    @JvmField
    val photosLiveData: MutableLiveData<ArrayList<Attachment>> = MutableLiveData(ArrayList())

    /** Photos picked for the note that are still waiting to be uploaded. */
    @JvmField
    val pendingPhotos: ArrayList<Attachment> = ArrayList()

    /** The answer to "is the issue resolved?"; null until the user answers. */
    @JvmField
    var isIssueResolved: Boolean? = null
}
