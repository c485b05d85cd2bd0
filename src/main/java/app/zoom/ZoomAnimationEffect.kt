package app.zoom

import android.content.Context
import androidx.camera.core.ImageCapture
import androidx.camera.view.LifecycleCameraController
import androidx.compose.runtime.State
import app.viewmodel.AudioPlayerState
import kotlinx.coroutines.CoroutineScope

/**
 * The camera screen's effect keyed on the flash flag (kind 1): the next pictures are taken with the
 * flash on or off as the flag says. The screen's scope, context and zoom animation are handed over
 * with it but not needed for this.
 */
class ZoomAnimationEffect(
    val viewModel: AudioPlayerState,
    val cameraController: LifecycleCameraController,
    scope: CoroutineScope,
    context: Context,
    zoomAnimation: State<Float>,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flashOn = viewModel.filters.value.isFlashEnabled
        cameraController.imageCaptureFlashMode = if (flashOn) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF
    }
}
