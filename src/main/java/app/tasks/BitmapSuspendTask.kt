package app.tasks

import android.content.Context
import android.graphics.Bitmap
import app.camera.CameraViewModel
import app.media5.ListUtils
import java.lang.ref.WeakReference
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Saves a photo taken on the camera screen, as a block launched in the view model's scope (kind
 * 11): the bitmap is written as a JPEG under "custom_camera/", its uri is added to the captured
 * photos, and the screen shows the preview with the loader hidden. A failed save changes nothing.
 */
class BitmapSuspendTask(
    val contextRef: WeakReference<Context?>,
    val bitmap: Bitmap,
    val viewModel: CameraViewModel,
    val completion: Continuation<*>?,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The reference may be cleared by now; a null context still saves, but gives no uri.
        val uri = ListUtils.saveBitmapAsJpeg(contextRef.get(), bitmap, "custom_camera/") ?: return
        viewModel.capturedUris.add(uri)
        viewModel.updateState(shouldShowImagePreviewView = true, shouldShowLoader = false)
    }
}
