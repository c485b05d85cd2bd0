package app.camera.zoom

import androidx.camera.view.CameraController
import kotlinx.coroutines.delay

/** The time between two zoom steps, about one frame. */
private const val FRAME_MILLIS = 16L

/**
 * Moves the zoom ratio from its current value to [target] in even steps over [durationMillis],
 * ending exactly on [target]. Without a zoom state yet, it starts from 1x.
 */
suspend fun CameraController.animateZoomRatio(target: Float, durationMillis: Long) {
    val start = zoomState.value?.zoomRatio ?: 1f
    val steps = (durationMillis / FRAME_MILLIS).coerceAtLeast(1L)
    for (step in 1..steps) {
        setZoomRatio(start + (target - start) * step / steps)
        if (step < steps) delay(FRAME_MILLIS)
    }
}
