package app.camera2

import androidx.camera.view.CameraController
import androidx.compose.ui.util.lerp
import app.camera.zoom.animateZoomRatio

/**
 * Animates the camera's zoom ratio over 500 ms to the value computed from
 * [start], [end] and [fraction].
 */
class AnimateZoomSuspend(val start: Float, val end: Float, val fraction: Float, val camera: CameraController) {
    suspend fun run(){
        // The target ratio is computed once at call time; it is not re-evaluated while animating.
        camera.animateZoomRatio(
            lerp(start, end, fraction),
            500
        )
    }
}
