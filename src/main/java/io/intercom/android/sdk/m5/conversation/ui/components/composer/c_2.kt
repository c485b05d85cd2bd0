package io.intercom.android.sdk.m5.conversation.ui.components.composer

import androidx.camera.view.LifecycleCameraController
import androidx.compose.runtime.MutableIntState
import app.jobdetail.viewholder.CaptureRequest
import functions.ActionCallback
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.state.CameraScreenState

/**
 * The camera screen's shutter: does nothing while the loader shows ([state]); else shows the loader
 * ([onCaptureClick]) and takes a picture on [executor], whose upright bitmap goes to [onPhotoClick].
 */
class c_2(
    val state: CameraScreenState,
    val cameraIndex: MutableIntState,
    val camera: LifecycleCameraController,
    val onCaptureClick: () -> Any?,
    val scope: CoroutineScope,
    val executor: ExecutorService,
    val onPhotoClick: (Any?) -> Any?,
) : ActionCallback {
    override fun invoke(): Any? {
        if (state.shouldShowLoader) return Unit
        onCaptureClick()
        scope.launch {
            camera.takePicture(executor, CaptureRequest(7, cameraIndex, onPhotoClick, camera, false))
        }
        return Unit
    }
}
