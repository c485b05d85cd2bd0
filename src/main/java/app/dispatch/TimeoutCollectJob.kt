/*
 * Waits for the first pointer down and ignores any pointer that is not touch or stylus. It then
 * waits for release or cancellation, bounded by the long-press timeout. Only if that timeout
 * expires does it raise a shared flag, start the listener with it, and wait for the pointer to
 * lift.
 */
package app.dispatch

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.PointerType
import app.ui.LongPressListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Detects a long press from touch or stylus input. When the pointer stays down past the
 * long-press timeout the listener is started; the pressed flag is cleared when done.
 */
class TimeoutCollectJob(
    private val scope: CoroutineScope,
    private val listener: LongPressListener,
) : suspend (AwaitPointerEventScope) -> Unit {

    @Suppress("ILLEGAL_RESTRICTED_SUSPENDING_FUNCTION_CALL")
    override suspend operator fun invoke(pointerScope: AwaitPointerEventScope) {
        // A fresh flag is made for each gesture. The listener reads it to learn when the press
        // ends.
        val pressed = MutableStateFlow(false)
        val timeoutMillis = pointerScope.viewConfiguration.longPressTimeoutMillis
        val pass = PointerEventPass.Initial
        val down = pointerScope.awaitFirstDown()
        // Other pointer types return before the try block, so the flag is never raised for them.
        if (down.type != PointerType.Touch && down.type != PointerType.Stylus) {
            return
        }
        try {
            try {
                // An up or cancellation arriving before the timeout ends this block normally, with
                // no long press.
                pointerScope.withTimeout(timeoutMillis) {
                    waitForUpOrCancellation(pass)
                }
            } catch (timeout: PointerEventTimeoutCancellationException) {
                pressed.value = true
                // Starting undispatched runs the listener up to its first suspension before this
                // coroutine waits again, so it first sees the flag as true.
                scope.launch(start = CoroutineStart.UNDISPATCHED) {
                    listener.onLongPress(pressed)
                }
                val up = pointerScope.waitForUpOrCancellation(pass)
                // A null result means the gesture was cancelled, so there is nothing to consume.
                up?.consume()
            }
        } finally {
            // This runs on every exit, including cancellation, so the listener always ends up
            // seeing false.
            pressed.value = false
        }
    }
}
