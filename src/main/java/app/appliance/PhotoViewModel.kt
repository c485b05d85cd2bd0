package app.appliance

import androidx.lifecycle.ViewModel
import org.json.JSONArray

/**
 * State of the photo pager: the ids of the images deleted on this screen, one list per kind of
 * image, handed back to the opening screen when the pager closes.
 */
class PhotoViewModel : ViewModel() {

    /**
     * True while the opening screen's upload (a resumable TUS upload) is still running; deleting is
     * then limited to the images that are not part of it.
     */
    @JvmField
    var isUploading: Boolean = false

    /** Same flag as [isUploading], under the name of the intent extra that sets it. */
    var isTusUpload: Boolean
        get() = isUploading
        set(value) {
            isUploading = value
        }

    @JvmField
    val removedSerialImages = JSONArray()
    @JvmField
    val removedApplianceImages = JSONArray()
    @JvmField
    val removedQuoteImages = JSONArray()
    @JvmField
    val removedHvacImages = JSONArray()
    @JvmField
    val removedAttachmentMediaUuids = JSONArray()
}
