package app.camera2

import androidx.camera.core.CameraSelector
import androidx.camera.view.CameraController
import app.camera.util.canSelectCamera
import app.camera.zoom.animateZoomRatio

/**
 * Switches the camera to the given lens facing when possible and animates the zoom ratio
 * to [zoomRatio]. For [type] 0 the zoom is animated back to 1x afterwards.
 */
class SetLensFacingAndZoom(
    val camera: CameraController,
    val lensFacing: Int,
    val zoomRatio: Float,
    val type: Int,
) {
    suspend fun run() {
        // Without a selectable camera the current lens is kept, but the zoom animation still runs.
        if (camera.canSelectCamera()) {
            camera.cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
        }
        camera.animateZoomRatio(zoomRatio, 500)

        // The calls suspend in turn, so type 0 takes about 1000 ms: zoom to the ratio, then back
        // to 1x.
        if (type == 0) {
            camera.animateZoomRatio(1f, 500)
        }
    }
}
