/*
 * Draws the camera screen body: a preview view fills the padded box, and either an image preview
 * or a zoom-stops slider is layered on top, chosen by flags in the screen state. The image-preview
 * branch is checked first, so it wins when both flags are set. Tapping the image switches between
 * fit and crop scaling. The slider is given the controller, scroll state and coroutine scope so it
 * can change the zoom itself.
 */
package app.camera2

import android.content.Context
import android.net.Uri
import androidx.camera.view.CameraController
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.foundation.clickable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.viewinterop.AndroidView
import app.camera.controls.ZoomLoader
import app.camera.controls.ZoomStopsSlider
import ui.state.CameraScreenState
import app.image.ZoomImagePreview
import kotlinx.coroutines.CoroutineScope

class ZoomSliderContent(
    val cameraController: PreviewView,
    val zoomState: CameraScreenState,
    val imageUris: SnapshotStateList<*>,
    val onClose: () -> Any?,
    val pagerState: MutableIntState,
    val zoomStops: SnapshotStateList<*>,
    val scrollState: MutableFloatState,
    val coroutineScope: CoroutineScope,
    val camera: CameraController,
    val context: Context,
    val initialZoom: Float,
    val onZoomChange: () -> Any?,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        Box(modifier = Modifier.padding(padding)) {
            // The factory hands back the view passed in as cameraController instead of building a
            // new one, so the same view instance is attached whenever this composable enters
            // composition.
            AndroidView(
                factory = { viewContext: Context ->
                    cameraController
                },
                modifier = Modifier.fillMaxSize()
            )
            if (zoomState.shouldShowImagePreviewView) {
                // remember keeps the toggle across recompositions. It resets to false once the
                // preview branch leaves composition and later comes back.
                val scaleToggled = remember { mutableStateOf(false) }
                // The list is untyped, so only its first entry is cast and shown. An empty list
                // gives a null uri.
                val uri = imageUris.firstOrNull() as Uri?
                val imageModifier = w1.m.f(Modifier.fillMaxSize(), Color.Black.value.toLong(), RectangleShape).clickable(
                    onClick = { scaleToggled.value = !scaleToggled.value }
                )
                val contentScale = if (scaleToggled.value) ContentScale.Crop else ContentScale.Fit
                // The lambda passed here always sets scaleToggled to true, which forces crop
                // scaling, while the click handler flips it back and forth.
                ZoomImagePreview(
                    uri,
                    imageModifier,
                    null,
                    { _: Any? -> scaleToggled.value = true },
                    null,
                    contentScale
                )
                // The add-photo button can appear only while the image preview is shown.
                if (zoomState.shouldShowImageAddView) {
                    ZoomLoader(onClose)
                }
            } else if (zoomState.shouldShowZoomView) {
                // A page index of 0 hides the slider entirely. Any other index is passed on to the
                // slider unchanged.
                if (pagerState.intValue != 0) {
                    val sliderModifier = Modifier.align(Alignment.BottomCenter)
                    var stops = zoomStops
                    // Without a selected page the 0.5x stop is left out.
                    if (pagerState.intValue == 0) {
                        stops = zoomStops.filter { it != 0.5f }.toMutableStateList()
                    }
                    ZoomStopsSlider(
                        sliderModifier,
                        stops,
                        scrollState,
                        coroutineScope,
                        camera,
                        context,
                        initialZoom,
                        pagerState.intValue,
                        onZoomChange
                    )
                }
            }
        }
    }
}
