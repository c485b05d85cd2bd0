/*
 * Wraps a camera zoom request as a suspend function of a CoroutineScope. The constructor fixes the
 * kind to 1 and stores the controller, callback and amount in untyped fields that invoke casts
 * back. Invoking must happen on the main thread. It may swap the camera selector, registers a task
 * carrying the callback on the controller's initialization future, and then zooms toward the
 * amount over a duration of 500.
 */
package app.ui.lambda

import androidx.camera.view.LifecycleCameraController
import app.analytics.DirectExecutor
import kotlinx.coroutines.CoroutineScope
import app.media5.StateValue
import crashlytics.report.DispatchTask
import app.nte.ui.NteUtils
import app.camera3.AudioPlayerController

class ActionCoroutine private constructor(
    private val kind: Int,
    private val amount: Float,
    private val firstArg: Any?,
    private val secondArg: Any?,
) : suspend (CoroutineScope) -> Unit {

    constructor(controller: LifecycleCameraController, onUltraWideException: () -> Unit, amount: Float) :
        this(1, amount, controller, onUltraWideException)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // Only kind 1 has a branch, so any other kind makes invoke return without doing anything.
        when (kind) {
            1 -> {
                val state = firstArg as LifecycleCameraController
                val commands = secondArg as () -> Unit
                val fraction = amount
                val dur = 500
                NteUtils.assertMainThread()
                val lens = state.cameraSelector.lensFacing
                if (lens != null && lens == 0) state.cameraSelector = StateValue.FALLBACK
                state.initializationFuture.addListener(DispatchTask(4, state, commands), DirectExecutor(0))
                AudioPlayerController.smoothZoomTo(state, fraction, dur)
            }
        }
    }
}
