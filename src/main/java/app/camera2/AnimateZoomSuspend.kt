package app.camera2

import androidx.camera.view.CameraController
import app.camera.zoom.animateZoomRatio

/**
 * Animates the camera's zoom ratio over 500 ms to the value computed from
 * [start], [end] and [fraction].
 */
class AnimateZoomSuspend(val start: Float, val end: Float, val fraction: Float, val camera: CameraController) {
    suspend fun run(){
        // The target ratio is computed once at call time; it is not re-evaluated while animating.
        camera.animateZoomRatio(
            tq.d_2.m(start, end, fraction),
            500
        )
    }
}
