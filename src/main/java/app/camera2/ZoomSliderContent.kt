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
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.camera.controls.ZoomLoader
import app.camera.controls.ZoomStopsSlider
import ui.state.CameraScreenState
import app.image.ZoomImagePreview
import kotlinx.coroutines.CoroutineScope

/**
 * Draws the camera preview and overlays either the captured image preview or the zoom stop slider.
 */
class ZoomSliderContent(
    val cameraController: k1.o_2,
    val zoomState: CameraScreenState,
    val imageUris: SnapshotStateList<Uri>,
    val onClose: () -> Unit,
    val pagerState: MutableIntState,
    val zoomStops: SnapshotStateList<Float>,
    val scrollState: c3.c1_2,
    val coroutineScope: CoroutineScope,
    val camera: CameraController,
    val context: Context,
    val initialZoom: Float,
    val onZoomChange: () -> Unit,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        Box(modifier = Modifier.padding(padding)) {
            // The preview is the first child, so every overlay below is drawn on top of it.
            AndroidView(
                factory = { viewContext: Context ->
                    PreviewView(viewContext).apply { controller = cameraController }
                },
                modifier = Modifier.fillMaxSize()
            )
            if (zoomState.shouldShowImagePreviewView) {
                // The flag is remembered only while this branch is composed, so it resets once the
                // image preview is hidden.
                val scaleToggled = remember { mutableStateOf(false) }
                // This is null when there are no images yet.
                val uri = imageUris.firstOrNull() as Uri?
                val imageModifier = y3.z_2.q(
                    w1.m.f(Modifier.fillMaxSize(), y3.r_2.b, y3.z_2.b),
                    { _: Any? -> scaleToggled.value = !scaleToggled.value }
                )
                // Each tap flips between the two content scales.
                val contentScale = if (scaleToggled.value) p4.h_2.b else p4.h_2.a
                // The fourth argument forces the toggled scale on, rather than flipping it.
                ZoomImagePreview(
                    uri,
                    imageModifier,
                    null,
                    { _: Any? -> scaleToggled.value = true },
                    null,
                    contentScale
                )
                // The loader can appear only while the image preview is shown.
                if (zoomState.shouldShowLoader) {
                    ZoomLoader(onClose)
                }
            } else if (zoomState.shouldShowZoomView) {
                // The slider is composed only when the page index is not 0.
                if (pagerState.intValue != 0) {
                    val sliderModifier = Modifier.align(r3.c_2.w0)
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
