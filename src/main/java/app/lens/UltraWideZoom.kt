package app.lens

import androidx.camera.core.CameraSelector
import androidx.camera.view.LifecycleCameraController
import app.analytics.DirectExecutor
import app.camera3.AudioPlayerController
import crashlytics.report.DispatchTask
import kotlinx.coroutines.CoroutineScope

/**
 * The 0.5x zoom stop: puts the back camera in use, zooms out to [minZoom] (below 1x on a camera
 * with an ultra-wide lens) and, once the camera is ready, runs [onUltraWideException] when the
 * ratio stays at 1x (no ultra-wide lens) or the zoom fails.
 */
class UltraWideZoom(
    val camera: LifecycleCameraController,
    val onUltraWideException: () -> Unit,
    val minZoom: Float,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (camera.cameraSelector.lensFacing == CameraSelector.LENS_FACING_FRONT) {
            camera.cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        }
        camera.initializationFuture.addListener(DispatchTask(4, camera, onUltraWideException), DirectExecutor(0))
        AudioPlayerController.smoothZoomTo(camera, minZoom, 500)
    }
}
