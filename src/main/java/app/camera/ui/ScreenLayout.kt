package app.camera.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.compose.state.invokeComposable
import com.pelnelor.lulaprovider.R
import ui.state.CameraScreenState

/**
 * The camera screen's bar rows that the compiled camera bodies call with their composer and change
 * bits (Java as static methods). Each is a black strip as high as dimen_96.
 */
object ScreenLayout {

    /**
     * The top bar's controls: the flash button, enabled only when the bound camera has a flash
     * unit; it shows whether the flash is on and runs [onFlashClick].
     */
    @JvmStatic
    fun captureControls(onFlashClick: () -> Any?, state: CameraScreenState, composer: Composer, changed: Int) =
        composer.invokeComposable {
            Row(
                Modifier.fillMaxWidth().background(Color.Black).height(dimensionResource(R.dimen.dimen_96)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TextButton(onClick = { onFlashClick() }, enabled = state.shouldEnableFlashButton) {
                    Text(
                        text = stringResource(if (state.isFlashEnabled) R.string.camera_flash_on else R.string.camera_flash_off),
                        color = Color.White,
                    )
                }
            }
        }

    /** The bottom bar over a taken photo: retake ([onRetake]), the number of photos and use photo. */
    @JvmStatic
    fun previewBar(onRetake: () -> Any?, onUsePhoto: () -> Any?, photoCount: Int, composer: Composer, changed: Int) =
        composer.invokeComposable {
            Row(
                Modifier.fillMaxWidth().background(Color.Black).height(dimensionResource(R.dimen.dimen_96)),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TextButton(onClick = { onRetake() }) {
                    Text(text = stringResource(R.string.camera_retake), color = Color.White)
                }
                Text(text = stringResource(R.string.camera_photo_count, photoCount), color = Color.White)
                Button(onClick = { onUsePhoto() }) {
                    Text(text = stringResource(R.string.camera_use_photo))
                }
            }
        }

    /** The bottom bar while the camera shows: cancel ([onCancel]), the shutter and the camera switch. */
    @JvmStatic
    fun attachmentActions(onSwitchCamera: () -> Any?, onShutter: () -> Any?, onCancel: () -> Any?, composer: Composer, changed: Int) =
        composer.invokeComposable {
            Row(
                Modifier.fillMaxWidth().background(Color.Black).height(dimensionResource(R.dimen.dimen_96)),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TextButton(onClick = { onCancel() }) {
                    Text(text = stringResource(R.string.cancel), color = Color.White)
                }
                Button(onClick = { onShutter() }, shape = CircleShape) {
                    Text(text = stringResource(R.string.camera_take_photo))
                }
                TextButton(onClick = { onSwitchCamera() }) {
                    Text(text = stringResource(R.string.camera_switch), color = Color.White)
                }
            }
        }
}
