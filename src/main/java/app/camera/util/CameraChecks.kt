package app.camera.util

import androidx.camera.view.CameraController

/**
 * True once the controller is bound to a camera, so a camera selector can be applied.
 */
fun CameraController.canSelectCamera(): Boolean = cameraInfo != null
