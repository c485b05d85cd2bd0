package app.camera2

import androidx.camera.view.CameraController
import app.camera.zoom.animateZoomRatio

/**
 * Animates the camera's zoom ratio over 500 ms to [zoom], kept within [minZoom]..[maxZoom].
 */
class AnimateZoomSuspend(val zoom: Float, val minZoom: Float, val maxZoom: Float, val camera: CameraController) {
    suspend fun run(){
        // The target ratio is computed once at call time; it is not re-evaluated while animating.
        camera.animateZoomRatio(
            zoom.coerceIn(minZoom, maxZoom),
            500
        )
    }
}
