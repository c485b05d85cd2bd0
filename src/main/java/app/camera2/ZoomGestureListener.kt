/*
 * Forwards the camera's current zoom ratio to the callback when a pinch gesture starts, while it
 * runs and when it ends. The detector's own scale factor is never read, and a missing camera info
 * or zoom state reports null.
 */
package app.camera2

import android.view.ScaleGestureDetector
import androidx.camera.view.CameraController
import app.viewmodel.AudioPlayerState

class ZoomGestureListener(
    val zoomCallback: AudioPlayerState,
    val camera: CameraController
) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {

    /**
     * Returning true tells the detector the event was handled, so the gesture keeps going.
     */
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val zoomRatio = camera.cameraInfo?.zoomState?.value?.zoomRatio
        zoomCallback.onScaleChanged(zoomRatio);
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        val zoomRatio = camera.cameraInfo?.zoomState?.value?.zoomRatio
        zoomCallback.onScaleChanged(zoomRatio);
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        val zoomRatio = camera.cameraInfo?.zoomState?.value?.zoomRatio
        zoomCallback.onScaleChanged(zoomRatio);
    }

}
