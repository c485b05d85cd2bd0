/*
 * Receives activity results for the additional photos screen, chosen by index: 0 applies a list of
 * removed photos, 1 queues gallery picks and any other index queues a camera capture. Both photo
 * branches clear the view model's pending attachments, refill the list with URIs and then call
 * uploadFirstPhoto.
 */
package app.hvac.photos

import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.media3.AppDialogFragment
import com.pelnelor.lulaprovider.activities.HVACDetails.HVACAdditionalPhotosScreen
import org.json.JSONArray
import org.json.JSONException
import java.io.File
import ixvoto.AdditionalPhotosViewModel

class AdditionalPhotosResultCallback(
    val screen: HVACAdditionalPhotosScreen,
    val index: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (index) {
            0 -> { // removed photos
                val data = result.data ?: return
                val extra = data.getStringExtra("removed-hvac-image") ?: return
                // An empty extra is ignored, and malformed JSON is printed and otherwise ignored,
                // so removePhotos only ever receives a parsed array.
                if (extra.length != 0) {
                    try {
                        val removed = JSONArray(extra)
                        screen.removePhotos(removed)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
            1 -> { // gallery pick
                if (screen.photoPicker == null) return
                screen.viewModel.attachments.clear()
                val uris = java.util.ArrayList<Any?>()
                if (screen.photoPicker != null) {
                    uris.addAll(AppDialogFragment.getSelectedUris(result.data))
                }
                val maxAll = AdditionalPhotosViewModel.pictureLimitFor(screen.viewModel.applianceType)
                val incoming = uris.size
                val current = screen.countPhotosForType(screen.viewModel.applianceType)
                val total = incoming + current
                // Selection is capped at the appliance type's limit minus the photos already
                // present: with a limit of 10, 7 current photos and 5 picks, the total is 12, so 3
                // are kept. When the total is at or under the limit, every pick is kept. If the
                // current count already exceeds the limit, the result is negative and nothing is
                // queued.
                val maxSelectable = if (total > maxAll) maxAll - current else incoming
                screen.viewModel.maxPictures = maxSelectable
                val limit = uris.size
                for (i in 0 until limit) {
                    if (i < screen.viewModel.maxPictures) {
                        // Each element is cast to Uri, so a non-Uri entry would throw here.
                        screen.viewModel.attachments.add(uris[i] as android.net.Uri)
                    }
                }
                screen.uploadFirstPhoto()
            }
            else -> { // camera capture
                // Only a result code of -1 with a picker present goes on; the capture is read back
                // from getPhotoPath and queued as the single allowed picture.
                if (result.resultCode != -1 || screen.photoPicker == null) return
                screen.viewModel.attachments.clear()
                screen.viewModel.maxPictures = 1
                val imageFile = File(screen.getPhotoPath())
                val uri = Uri.fromFile(imageFile)
                screen.viewModel.attachments.add(uri)
                screen.uploadFirstPhoto()
            }
        }
    }
}
