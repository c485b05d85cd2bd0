/*
 * Holds the state of an appliance screen on top of MediaViewModel: the job and appliance details,
 * photo and upload lists, and LiveData lists of appliance and serial attachments. getExternalId
 * supplies the key for stored media, using either the appliance id or a generated id, and
 * countPhotosForExternalId counts media under that key. The companion limits use the same two type
 * names as that count. retryPhoto picks an attachment from one LiveData list by type and position
 * and passes it to handleUploadResult with the job id. uploadSerialImages looks up stored media
 * for the appliance's attachments.
 */
package app.appliance

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import analytics.AnalyticsEvent
import app.api.QuoteConfig
import app.availability.model.ApplianceAttribute
import app.availability.model.Attachment
import app.availability.model.CodeLabel
import app.availability.model.JobDetails
import app.availability.model.LocationAppliance
import app.media4.MediaViewModel
import app.model.Section
import com.pelnelor.lulaprovider.core.AppContext
import java.lang.ref.WeakReference
import java.util.UUID
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking

class ApplianceViewModel(application: Application) : MediaViewModel(application) {

    /**
     * Job whose id retryPhoto sends with each retry; it must be set before a retry reaches the id
     * lookup, because it is read with !!.
     */
    @JvmField
    var job: JobDetails? = null
    /**
     * Appliance whose attributes and attachments uploadSerialImages reads, and whose non-zero
     * applianceId getExternalId returns.
     */
    @JvmField
    var applianceDetails: LocationAppliance? = null
    @JvmField
    var draft: CodeLabel? = null
    @JvmField
    var pendingUploads: ArrayList<ApplianceAttribute>? = null

    @JvmField
    var serialPhoto: ApplianceAttribute? = null
    @JvmField
    var applianceImage: ApplianceAttribute? = null
    @JvmField
    var uploadManager: Section? = null

    /**
     * Empty until getExternalId first needs a generated id; after that it keeps that id for the
     * life of this view model.
     */
    @JvmField
    var fallbackId: String = ""

    @JvmField
    var isSubmitting: Boolean = false
    @JvmField
    val enabled = true

    @JvmField
    val photoList = ArrayList<Any>()
    @JvmField
    val serialList = ArrayList<Any>()
    @JvmField
    val attachmentList = ArrayList<Any>()

    @JvmField
    var serialNumber: String = ""
    @JvmField
    var modelNumber: String = ""
    @JvmField
    var brandName: String = ""
    @JvmField
    var pendingCount: Int = 0
    @JvmField
    var errorMessage: String = ""

    @JvmField
    var isRetrying: Boolean = false
    @JvmField
    var errorCode: String? = null

    /**
     * Appliance attachments that retryPhoto searches for photo type 2; the list starts empty.
     */
    @JvmField
    val appliancePhotos = MutableLiveData<ArrayList<Attachment>>(ArrayList())

    /**
     * Serial attachments that retryPhoto searches for photo type 5; the list starts empty.
     */
    @JvmField
    val serialPhotos = MutableLiveData<ArrayList<Attachment>>(ArrayList())

    @JvmField
    val pendingPhotos = ArrayList<Any>()
    @JvmField
    val pendingSerialPhotos = ArrayList<Any>()

    @JvmField
    var serialRecord: app.availability.model.Job? = null

    /** Uploads added during this visit of the screen; started and cleared when the screen closes. */
    @JvmField
    val newUploads = ArrayList<app.db.entities.MediaUploadData>()

    /** True when the screen was opened from building a quote (intent_from_build_Quote). */
    @JvmField
    var fromBuildQuote: Boolean = false

    /**
     * Media type of the photos being uploaded now: "location_appliance_attribute" for the serial
     * picture, "location_appliance" for the appliance picture; passed on with each upload.
     */
    @JvmField
    var lastError: String = ""

    /**
     * Removes the given stored uploads (their local files and their records) from the media
     * store, then empties the list, so they are no longer counted for this appliance.
     */
    fun clearPending(items: ArrayList<Any>) {
        for (item in items) {
            // Each item must be a MediaUploadData, since the cast throws for any other type.
            openMediaLinks(item as app.db.entities.MediaUploadData)
        }
        // The list is cleared only after the loop, because clearing it while iterating would make
        // the iterator fail.
        items.clear()
    }

    /**
     * Collects the attachments of every attribute whose slug is "serial-image", plus all
     * attachments on the appliance itself. It looks up the matching stored media with a blocking
     * repository call and passes any items found to dispatchItems. It does nothing when
     * applianceDetails is null or when nothing matches.
     */
    fun uploadSerialImages() {
        val details = applianceDetails ?: return
        val serialAttachments = ArrayList<Any>()

        for (attr in details.attributes) {
            val attachments = attr.attachments
            if ((attr.slug == "serial-image") && !attachments.isNullOrEmpty()) {
                attachments.forEach { attachment -> serialAttachments.add(attachment) }
            }
        }

        val detailAttachments = details.attachments
        if (!detailAttachments.isNullOrEmpty()) {
            detailAttachments.forEach { attachment -> serialAttachments.add(attachment) }
        }

        if (serialAttachments.isNotEmpty()) {
            val uploaded = mediaRepository.findMediaBlocking(serialAttachments)
            if (uploaded.isNotEmpty()) {
                dispatchItems(ArrayList(uploaded))
            }
        }
    }


    /**
     * Returns true only when a photo was passed to handleUploadResult. Type 2 reads
     * appliancePhotos and type 5 reads serialPhotos. Example: type 5, position 0, with
     * serialPhotos holding one attachment whose mediaTypeCode is 2, passes the job id, that
     * attachment and the "attachment" tag on, and returns true. A code of 3 would return false.
     */
    fun retryPhoto(photoType: Int, position: Int, photos: WeakReference<Context>): Boolean {
        AnalyticsEvent.AMPLITUDE_LOGIN
        AppContext.log(null, "RETRY BUTTON CLICKED")

        return when {
            photoType == 2 -> {
                val items = appliancePhotos.value
                if (items.isNullOrEmpty() || items.size < position) {
                    false
                } else {
                    items[position].let { photo ->
                        // only codes 5 and 2 can be retried
                        if (photo.mediaTypeCode != 5 && photo.mediaTypeCode != 2) {
                            false
                        } else {
                            val id = job!!.id.toString()
                            handleUploadResult(id, photo, "attachment", photos)
                            true
                        }
                    }
                }
            }

            // Types other than 2 and 5 end here, so the else branch below handles type 5 only.
            photoType != 5 -> false
            else -> {
                val items = serialPhotos.value
                if (items.isNullOrEmpty() || items.size < position) {
                    false
                } else {
                    items[position].let { photo ->
                        // only codes 5 and 2 can be retried
                        if (photo.mediaTypeCode != 5 && photo.mediaTypeCode != 2) {
                            false
                        } else {
                            val id = job!!.id.toString()
                            handleUploadResult(id, photo, "attachment", photos)
                            true
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts stored media of both appliance photo types under the current external id, blocking
     * the calling thread with runBlocking until the repository answers.
     */
    fun countPhotosForExternalId(): Int {
        return if (!TextUtils.isEmpty(getExternalId())) {
            val typeList = ArrayList<String>()
            typeList.add("appliance_photos")
            typeList.add("appliance_serial_photos")
            // A second call returns the same id, because a generated fallback is stored on the
            // first call.
            val externalId = getExternalId()
            runBlocking(EmptyCoroutineContext) {
                mediaRepository.countStoredMedia(externalId, typeList)
            }
        } else {
            0
        }
    }

    /**
     * Returns the appliance id as text when applianceDetails has a non-zero id, so 42 gives "42";
     * otherwise it returns the generated fallback. Once the appliance id becomes non-zero the
     * returned key changes, so lookups by this key stop matching media stored under the fallback.
     */
    fun getExternalId(): String {
        val details = applianceDetails
        if (details != null && details.applianceId != 0) {
            return details.applianceId.toString()
        }

        // no appliance id yet, so a random id is generated once and reused
        if (TextUtils.isEmpty(fallbackId)) {
            fallbackId = UUID.randomUUID().toString()
        }

        return fallbackId
    }

    companion object {
        /**
         * Per-type photo limits are read from QuoteConfig.DEFAULTS on every access, using the same
         * type names that countPhotosForExternalId counts.
         */
        @JvmStatic
        val appliancePhotoCount: Int
            get() = QuoteConfig.DEFAULTS.getPhotoLimit("appliance_photos")

        @JvmStatic
        val serialPhotoCount: Int
            get() = QuoteConfig.DEFAULTS.getPhotoLimit("appliance_serial_photos")
    }
}
