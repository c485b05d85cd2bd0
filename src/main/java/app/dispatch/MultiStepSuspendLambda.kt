package app.dispatch

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerId
import androidx.core.view.descendants
import app.gesture.TrackedPointer
import kotlin.jvm.internal.Ref

/**
 * Suspend blocks sharing one [target]; [kind] selects which pointer handling runs.
 */
internal class MultiStepSuspendLambda(
    private val target: Any?,
    private val kind: Int
) {

    /** Pointer handling run inside an [AwaitPointerEventScope]. */
    val pointerHandler: suspend AwaitPointerEventScope.() -> Any? = handler@{
        when (kind) {
            // Waits until the pointer goes up, in the pass given as target.
            0 -> waitForUpOrCancellation(target as PointerEventPass)
            // Keeps one pressed pointer and consumes the changes of every other pointer meanwhile.
            1 -> {
                // The same Ref is kept across events, so -1 marks that no pointer is held and the
                // first pressed change claims it.
                val activePointer = target as Ref.LongRef
                // Never returns on its own; it ends only when the enclosing pointer scope is
                // cancelled.
                while (true) {
                    val event = awaitPointerEvent(PointerEventPass.Initial)
                    for (change in event.changes) {
                        val pressed = change.pressed
                        val id = change.id.value
                        // Only a press while nothing is held claims the pointer; a second finger
                        // pressing meanwhile falls through and is consumed.
                        if (pressed && activePointer.element == -1L) {
                            activePointer.element = id
                            continue
                        }
                        // Releasing the held pointer frees the slot, so the next press in a later
                        // change or event can be claimed.
                        if (!pressed && activePointer.element == id) {
                            activePointer.element = -1L
                            continue
                        }
                        val current = activePointer.element
                        // Consuming on the initial pass hides every other pointer from handlers in
                        // later passes while one is held; with nothing held nothing is consumed.
                        if (id != current && current != -1L) {
                            change.consume()
                        }
                    }
                }
            }
            // Follows the tracked pointer, or another pressed one, until all pointers are up.
            3 -> {
                val tracked = target as TrackedPointer
                // Unconsumed presses are not required, so a down already consumed by another
                // handler still starts tracking.
                val down = awaitFirstDown(requireUnconsumed = false)
                tracked.pointerId = down.id
                tracked.position = down.position
                while (true) {
                    val event = awaitPointerEvent(PointerEventPass.Main)
                    val filtered = event.changes.filter { it.pressed }
                    // Prefers the pointer already tracked and falls back to any pressed one, so
                    // lifting the first finger hands tracking to a remaining finger without a gap.
                    val settledBound = filtered.firstOrNull { p ->
                        p.id == tracked.pointerId
                    } ?: filtered.firstOrNull()
                    if (settledBound != null) {
                        tracked.pointerId = settledBound.id
                        tracked.position = settledBound.position
                    }
                    // Only when no pointer is pressed does tracking reset to id -1 and the handler
                    // finish.
                    if (filtered.isEmpty()) {
                        tracked.pointerId = PointerId(-1L)
                        return@handler Unit
                    }
                }
            }
            // Calls the target once a press seen on the initial pass is released.
            else -> {
                awaitFirstDown(pass = PointerEventPass.Initial)
                val up = waitForUpOrCancellation(PointerEventPass.Initial)
                // A null result means the gesture was cancelled, so the target is called only on a
                // real release.
                if (up != null) {
                    (target as io.intercom.android.sdk.survey.ui.questiontype.choice.d_2).invoke()
                }
                Unit
            }
        }
    }

    /** Yields the target view followed by all of its descendants. */
    val viewWalker: suspend SequenceScope<View>.() -> Unit = {
        val view = target as View
        yield(view)
        if (view is ViewGroup) {
            // Descendants come after the view itself, so the walk always yields the target first.
            yieldAll(view.descendants)
        }
    }
}
