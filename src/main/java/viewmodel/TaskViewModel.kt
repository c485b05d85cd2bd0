package viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.api.QuoteConfig
import app.availability.model.Attachment
import app.availability.model.InvoiceItem
import app.availability.model.Job
import app.db.entities.JobMediaMap
import app.db.entities.MediaUploadData
import app.media4.MediaViewModel
import app.model.Session
import java.util.UUID

/**
 * State of the add-task screen: the task (line item) being added or edited, its description and
 * price, the photos picked for it and their uploads. Uploads and the links between media and the
 * job go through MediaViewModel.
 */
class TaskViewModel(application: Application) : MediaViewModel(application) {

    @JvmField
    var job: Job? = null
    @JvmField
    var jobId: Long = -1L

    /** The task being edited; null until the screen picks the handed-over task or a new one. */
    @JvmField
    var lineItem: InvoiceItem? = null
    /** Holds the id of the cleansed text that the AI suggestion produced for the description. */
    @JvmField
    val cleansedItem = InvoiceItem()
    @JvmField
    var draftItem: Session = Session()
    /** The task row written back to the quote screen when the task is saved. */
    @JvmField
    var session: Session = Session()
    @JvmField
    var selectedSession: Session? = null

    @JvmField
    var isMakeReadyQuote = false
    @JvmField
    var isOnsiteApproval = false
    @JvmField
    var isEditing = false
    @JvmField
    var readOnly = false
    /**
     * Photos are stored and sent by the media upload service (the resumable, TUS, upload), as the
     * appliance screen's always are; the result handlers read the same flag as quoteMode.
     */
    @JvmField
    val isTusUpload = true
    @JvmField
    val quoteMode = isTusUpload
    @JvmField
    var awaitingStoragePermission = false
    @JvmField
    var awaitingRecordPermission = false
    /** Set once storage access was granted, so the photo source dialog opens without asking again. */
    @JvmField
    var pendingUpload = false

    @JvmField
    var description: String = ""
    @JvmField
    var taskText: String = ""
    @JvmField
    var suggestedOutput: String = ""
    @JvmField
    var taskKey: String = ""
    /** The task's total; a labor cost set since the last applyChanges is applied first, so callers see the new amount. */
    var totalAmount: Double = 0.0
        get() {
            if (laborCost != appliedLaborCost) applyChanges(lineItem)
            return field
        }
    @JvmField
    var laborCost: Double = 0.0
    private var appliedLaborCost = 0.0
    /** Id under which the uploads of this task are sent. */
    @JvmField
    var uploadTarget: Long = -1L

    /** Whether the description row may be edited; follows the state of the default row. */
    @JvmField
    val addEnabled = MutableLiveData(false)
    /** Whether more photos may be added to the task. */
    @JvmField
    val photoState = MutableLiveData(true)
    @JvmField
    val speechStatus = MutableLiveData<Any?>()

    /** The picked photos still to upload, head first; the three names are one list. */
    @JvmField
    val pendingUris = ArrayList<Uri>()
    @JvmField
    var photoUris = pendingUris
    @JvmField
    val queuedPhotos = pendingUris
    @JvmField
    var photoIndex = 0
    @JvmField
    var photoSlots = 0

    @JvmField
    val uploads = ArrayList<MediaUploadData>()
    /** The photos of this pick, stored for the upload service; the three names are one list. */
    @JvmField
    val pendingUploads = ArrayList<MediaUploadData>()
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val pendingPhotos = pendingUploads as ArrayList<Any>
    @JvmField
    val resultList = pendingPhotos
    /** Photos of the task whose upload has finished. */
    @JvmField
    val photoRecords = ArrayList<Attachment>()
    @JvmField
    val mediaList = ArrayList<MediaUploadData>()
    @JvmField
    val listeners = ArrayList<Any>()
    /** The photo row that the photos are added to; tapping its upload button selects it. */
    val uploadSession: Session?
        get() = selectedSession
    @JvmField
    var uploadingAttachment: Any? = null

    /** The key that ties this task's requests together; made once, then kept. */
    fun getTaskKey(): String {
        if (taskKey.isEmpty()) {
            taskKey = UUID.randomUUID().toString()
        }
        return taskKey
    }

    /** Uploads of a task that exists on the server go under its id, others under the task key. */
    fun getUploadKey(): String {
        val id = lineItem?.id ?: 0L
        return if (id > 0L) id.toString() else getTaskKey()
    }

    /** The description is read as taskText when the task is saved. */
    fun setDescription(text: String?) {
        description = text ?: ""
        taskText = description
    }

    /** Photos may be added while the task holds fewer than the quote photo limit. */
    fun updatePhotoState() {
        val count = lineItem?.attachments?.size ?: 0
        photoState.value = count < QuoteConfig.DEFAULTS.getPhotoLimit("quote_photos")
    }

    fun saveUpload(data: MediaUploadData) {
        updateMediaItem(data)
    }

    fun saveJobMap(map: JobMediaMap) {
        updateJobItem(map)
    }

    fun notifyPhotosChanged(items: ArrayList<MediaUploadData>) {
        notifyItemsChanged(items)
    }

    /** Stores each picked media record of a task that has no server id yet. */
    fun persistMedia(items: ArrayList<MediaUploadData>) {
        for (media in items) {
            updateMediaItem(media)
        }
    }

    /** Links each media record to the job, so its upload is sent with the job's media. */
    fun linkMedia(items: ArrayList<MediaUploadData>) {
        for (media in items) {
            updateJobItem(JobMediaMap(media.mediaUUID, jobId.toString()))
        }
    }

    /**
     * Takes the labor cost typed on the screen into the task line and sets the total from it and
     * the line's materials; row 1 and the Add button show that total.
     */
    fun applyChanges(item: InvoiceItem?) {
        if (item == null) return
        item.laborCost = laborCost
        appliedLaborCost = laborCost
        totalAmount = item.getTotalCost()
    }
}
