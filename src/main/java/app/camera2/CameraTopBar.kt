package app.camera2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.pelnelor.lulaprovider.R
import ui.state.CameraScreenState

/**
 * The camera screen's top bar: an empty dark strip while a taken photo is shown, else the flash
 * button, enabled only when the bound camera has a flash unit.
 */
@Composable
fun CameraTopBar(uiState: CameraScreenState, onFlashClick: () -> Any?) {
    val barModifier = Modifier.fillMaxWidth().background(Color.Black, RectangleShape)
        .height(dimensionResource(R.dimen.dimen_96))
    if (uiState.shouldShowImagePreviewView) {
        Column(barModifier) {}
    } else {
        Row(barModifier, verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = { onFlashClick() }, enabled = uiState.shouldEnableFlashButton) {
                Text(
                    text = stringResource(if (uiState.isFlashEnabled) R.string.camera_flash_on else R.string.camera_flash_off),
                    color = Color.White,
                )
            }
        }
    }
}
