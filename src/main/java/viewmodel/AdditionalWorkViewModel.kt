package viewmodel

import androidx.lifecycle.ViewModel
import app.api.QuoteConfig
import app.availability.model.Attachment
import app.availability.model.Section
import app.media3.AppDialogFragment
import com.pelnelor.lulaprovider.core.AppContext
import status.JobStatus

/**
 * State of the additional work screen: the job, the note section being written (kept in
 * AppContext when the user leaves, and taken up again when the screen reopens), the photos picked
 * for upload and those already uploaded.
 */
class AdditionalWorkViewModel : ViewModel() {
    @JvmField
    var jobId: Long = -1L

    @JvmField
    var section: Section? = AppContext.additionalWorkSection ?: Section().apply { meta = JobStatus.NOT_STARTED }

    /** The picked photos still to upload, first one next. */
    @JvmField
    val photoUris = ArrayList<Any?>()

    @JvmField
    val existingAttachments = ArrayList<Attachment>()

    @JvmField
    var photoDialog: AppDialogFragment? = null

    /**
     * The note text last sent for cleanup; a cancelled or failed cleanup puts it back into the
     * section.
     */
    @JvmField
    var previousOutput: String = ""

    /**
     * How many photos the additional work may have in all; the picker result lowers it to the
     * number of picked photos that still fit, which the upload message counts against.
     */
    @JvmField
    var maxUploads: Int = QuoteConfig.DEFAULTS.getPhotoLimit("additional_work_media_photos").toInt()
}
