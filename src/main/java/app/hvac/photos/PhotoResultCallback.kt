/*
 * Handles activity results for the serial and unit photos screen, with kind choosing which
 * launcher the result came from. Kind 0 reads a JSON array of removed images and passes it to
 * removePhotos. Kind 1 takes the picked gallery URIs, and any higher kind takes the single camera
 * capture. Both of those first clear viewModel.attachments and set maxPictures, then call
 * handleSelectedPhotos, so these fields are filled before that call.
 */
package app.hvac.photos

import android.net.Uri

import app.media3.AppDialogFragment
import ixvoto.AdditionalPhotosViewModel

import com.pelnelor.lulaprovider.activities.HVACDetails.SerialAndUnitPhotosScreen

import androidx.activity.result.ActivityResult as LauncherResult
import results.ResultListener

import org.json.JSONArray
import org.json.JSONException

import java.io.File

class PhotoResultCallback(
    val screen: SerialAndUnitPhotosScreen,
    val kind: Int,
) : ResultListener {
    override fun onResult(result: Any?) {
        when (kind) {
            // Delete photos register
            0 -> {
                val screen = screen
                val data = (result as LauncherResult).data
                if (data != null) {
                    // A missing extra or an empty string leaves the photos untouched. Malformed
                    // JSON is only printed, and nothing is removed.
                    data.getStringExtra("removed-hvac-image")?.let { str ->
                        try {
                            if (str.isNotEmpty()) {
                                val removedImages = JSONArray(str)
                                screen.removePhotos(removedImages)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            // Gallery result register
            1 -> {
                val screen = screen
                val activityResult = result as LauncherResult
                // Without a photo adapter the result is dropped and the attachments keep their
                // previous contents.
                if (screen.photoAdapter != null) {
                    screen.viewModel.attachments.clear()
                    ArrayList<Uri>().also { list ->
                        if (screen.photoAdapter != null) {
                            list.addAll(AppDialogFragment.getSelectedUris(activityResult.data).filterNotNull())
                        }

                        // The limit depends on the appliance type, and existing photos of that
                        // type count against it.
                        val limit = AdditionalPhotosViewModel.pictureLimitFor(screen.viewModel.applianceType)
                        val existingCount = screen.countPhotos(screen.viewModel.applianceType)
                        // Caps the selection at the room left under the limit. With a limit of 5,
                        // 3 existing photos and 4 picked, 4 + 3 > 5, so maxPictures is 2 and only
                        // the first two URIs are kept. With 1 picked, the total is 4 and
                        // maxPictures stays 1.
                        screen.viewModel.maxPictures = if (list.size + existingCount > limit) limit - existingCount else list.size
                        for (index in 0 until screen.viewModel.maxPictures) {
                            screen.viewModel.attachments.add(list[index])
                        }
                    }
                    screen.handleSelectedPhotos()
                }
            }
            // Camera result register
            else -> {
                val screen = screen
                val activityResult = result as LauncherResult
                // The value -1 is Activity.RESULT_OK, so a cancelled capture leaves the
                // attachments as they were.
                if (activityResult.resultCode == -1 && screen.photoAdapter != null) {
                    screen.viewModel.attachments.clear()
                    screen.viewModel.maxPictures = 1
                    // Exactly one photo is queued, read as a file URI from the path returned by
                    // getPhotoPath.
                    screen.viewModel.attachments.add(Uri.fromFile(File(screen.getPhotoPath())))
                    screen.handleSelectedPhotos()
                }
            }
        }
    }
}
