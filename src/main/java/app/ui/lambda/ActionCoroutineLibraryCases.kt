package app.ui.lambda

/*
 * Library-only kinds of [ActionCoroutine], moved aside unchanged (same text) with their
 * constructors; this file is not built. Kind 0 repeats Compose animation's SeekableTransitionState
 * seek/settle, kind 2 its per-frame transition stepping, and the last kind Animatable.animateTo:
 * the served libraries do this work themselves. Kind 1 (the camera's ultra-wide zoom) stays.
 */

/*
import app.ui3.ImageRequest
import kotlinx.coroutines.isActive
import navigation.ListenerRegistration
import pager.ActionCallbackHolder
import pager.FrameStep
import pager.Motion
import pager.MotionSpec
import pager.Mutexes
import pager.ScrollableNode
import pager.TransitionHandle
import pager.UpdateBlock
import app.compose.state.ComposeRuntime
import kotlin.coroutines.coroutineContext

class ActionCoroutineLibraryCases {

    constructor(amount: Float, state: ScrollableNode, page: ListenerRegistration) : this(0, amount, state, page)

    constructor(transition: TransitionHandle) : this(2, 0f, transition, null)

    constructor(holder: ImageRequest, amount: Float, spec: MotionSpec) : this(3, amount, holder, spec)

        when (kind) {
            0 -> {
                val cachedState = firstArg as ScrollableNode
                val cachedPage = secondArg as ListenerRegistration
                val fraction = amount
                // A positive amount seeks toward the target; a negative amount does nothing in
                // this branch.
                if (fraction > 0f) {
                    cachedState.seekTo(fraction, cachedState.targetValue.value)
                }

                // Zero means settle on the page, skipped when there is no transition.
                if (amount == 0f) {
                    val it1 = cachedState.transition
                    // Settle only when the page is not already both current and target.
                    if (it1 != null && !(cachedState.currentValue.value == cachedPage && cachedState.targetValue.value == cachedPage)) {
                        Mutexes.withLock(cachedState.mutex, UpdateBlock(cachedState, cachedPage, it1, null))
                    }
                }
            }
            2 -> {
                val transition = firstArg as TransitionHandle
                val scale = Motion.scale(scope.coroutineContext)

                // Step the transition once per frame until the scope is cancelled.
                while (scope.isActive) {
                    // Each pass suspends on the next frame, so the loop does not spin; it ends
                    // only when the scope is cancelled.
                    ComposeRuntime.frameClock(coroutineContext).nextFrame(FrameStep(transition, scale))
                }
            }
            else -> {
                val scrollable = firstArg as ImageRequest
                val cachedState = scrollable.content as ActionCallbackHolder
                val item = secondArg as MotionSpec
                // amount is the value the animation runs to.
                cachedState.animateTo(amount, item)
            }
        }
}
*/
