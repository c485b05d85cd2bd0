package app.dispatch

import androidx.camera.core.CameraSelector
import androidx.camera.view.LifecycleCameraController
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import functions.ActionCallback

/**
 * The camera screen's switch action (kind 14, the one its bottom bar builds): flips [cameraIndex]
 * between the back and front lens for [camera] and puts [zoomLevel] back to 1.
 */
class Operations(
    val cameraIndex: MutableIntState,
    val camera: LifecycleCameraController,
    val zoomLevel: MutableFloatState,
    val kind: Int,
) : ActionCallback {
    override fun invoke(): Any? {
        cameraIndex.intValue = if (cameraIndex.intValue == CameraSelector.LENS_FACING_BACK) {
            CameraSelector.LENS_FACING_FRONT
        } else {
            CameraSelector.LENS_FACING_BACK
        }
        zoomLevel.floatValue = 1f
        return Unit
    }
}
