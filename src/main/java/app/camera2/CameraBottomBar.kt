package app.camera2

import androidx.camera.core.CameraSelector
import androidx.camera.view.LifecycleCameraController
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.jobdetail.viewholder.CaptureRequest
import com.pelnelor.lulaprovider.R
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.state.CameraScreenState

/**
 * The camera screen's bottom bar. While a taken photo is shown: retake ([onSaveClick]), the number
 * of photos and use photo. Else: cancel, the shutter and the camera switch. The shutter shows the
 * loader ([onCaptureClick]) and takes a picture on [service]; the upright bitmap goes to
 * [onPhotoClick]. Switching flips [cameraIndex] between the back and front lens at zoom 1.
 */
@Composable
fun CameraBottomBar(
    uiState: CameraScreenState,
    photos: SnapshotStateList<*>,
    onSaveClick: () -> Any?,
    onUsePhotoClick: () -> Any?,
    cameraIndex: MutableIntState,
    cameraController: LifecycleCameraController,
    zoomLevel: MutableFloatState,
    onCaptureClick: () -> Any?,
    scope: CoroutineScope,
    service: ExecutorService,
    onPhotoClick: (Any?) -> Any?,
    onCancelClick: () -> Any?,
) {
    Row(
        Modifier.fillMaxWidth().background(Color.Black).height(dimensionResource(R.dimen.dimen_96)),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (uiState.shouldShowImagePreviewView) {
            TextButton(onClick = { onSaveClick() }) {
                Text(text = stringResource(R.string.camera_retake), color = Color.White)
            }
            Text(text = stringResource(R.string.camera_photo_count, photos.size), color = Color.White)
            Button(onClick = { onUsePhotoClick() }) {
                Text(text = stringResource(R.string.camera_use_photo))
            }
        } else {
            TextButton(onClick = { onCancelClick() }) {
                Text(text = stringResource(R.string.cancel), color = Color.White)
            }
            Button(
                onClick = {
                    onCaptureClick()
                    scope.launch {
                        cameraController.takePicture(service, CaptureRequest(7, cameraIndex, onPhotoClick, cameraController, false))
                    }
                },
                enabled = !uiState.shouldShowLoader,
                shape = CircleShape,
            ) {
                Text(text = stringResource(R.string.camera_take_photo))
            }
            TextButton(
                onClick = {
                    cameraIndex.intValue = if (cameraIndex.intValue == CameraSelector.LENS_FACING_BACK) {
                        CameraSelector.LENS_FACING_FRONT
                    } else {
                        CameraSelector.LENS_FACING_BACK
                    }
                    zoomLevel.floatValue = 1f
                },
            ) {
                Text(text = stringResource(R.string.camera_switch), color = Color.White)
            }
        }
    }
}
