package app.camera.controls

import android.content.Context
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.camera3.AudioPlayerController
import com.pelnelor.lulaprovider.R
import kotlinx.coroutines.CoroutineScope

/**
 * The add-photo button over a taken photo, shown while more photos may be taken; [onAddPhoto]
 * goes back to the camera.
 */
@Composable
fun ZoomLoader(onAddPhoto: () -> Any?) {
    Button(onClick = { onAddPhoto() }, modifier = Modifier.padding(16.dp)) {
        Text(text = stringResource(R.string.camera_add_photo))
    }
}

/**
 * One button per zoom stop ("1x", "3x", "0.5x" once an ultra-wide lens is found). A tap makes the
 * stop [selected] and zooms the camera to it; [onUltraWideFailed] runs when the ultra-wide stop
 * can't be reached.
 */
@Composable
fun ZoomStopsSlider(
    modifier: Modifier,
    stops: List<*>,
    selected: MutableFloatState,
    scope: CoroutineScope,
    camera: CameraController,
    context: Context,
    initialZoom: Float,
    lensFacing: Int,
    onUltraWideFailed: () -> Any?,
) {
    Row(modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        for (stop in stops.map { it as Float }) {
            TextButton(
                onClick = {
                    selected.floatValue = stop
                    AudioPlayerController.selectZoom(
                        camera as LifecycleCameraController, stop, scope, context, initialZoom, lensFacing,
                    ) { onUltraWideFailed() }
                },
            ) {
                val label = if (stop == stop.toInt().toFloat()) "${stop.toInt()}x" else "${stop}x"
                Text(text = label, color = if (stop == selected.floatValue) Color.Yellow else Color.White)
            }
        }
    }
}
