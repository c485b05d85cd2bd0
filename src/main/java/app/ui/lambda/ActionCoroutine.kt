package app.ui.lambda

import camera.CoroutineScopeHolder
import app.analytics.DirectExecutor
import app.ui3.ImageRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import app.media5.StateValue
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
import crashlytics.report.DispatchTask
import app.nte.ui.NteUtils
import app.camera3.AudioPlayerController
import kotlin.coroutines.coroutineContext

/**
 * kind is fixed by the public constructors; kind 2 ignores amount and secondArg.
 */
class ActionCoroutine private constructor(
    private val kind: Int,
    private val amount: Float,
    private val firstArg: Any?,
    private val secondArg: Any?,
) : suspend (CoroutineScope) -> Unit {

    constructor(amount: Float, state: ScrollableNode, page: ListenerRegistration) : this(0, amount, state, page)

    constructor(controller: CoroutineScopeHolder, onUltraWideException: () -> Unit, amount: Float) :
        this(1, amount, controller, onUltraWideException)

    constructor(transition: TransitionHandle) : this(2, 0f, transition, null)

    constructor(holder: ImageRequest, amount: Float, spec: MotionSpec) : this(3, amount, holder, spec)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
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
            1 -> {
                val state = firstArg as CoroutineScopeHolder
                val commands = secondArg as () -> Unit
                val fraction = amount
                val dur = 500
                NteUtils.assertMainThread()
                val lens = state.lensState.current()
                // A lens value of 0 switches to FALLBACK before the listener is added and the
                // animation starts.
                if (lens != null && lens == 0) state.select(StateValue.FALLBACK)
                // The commands run as a listener on readyFuture instead of immediately.
                state.readyFuture.addListener(DispatchTask(4, state, commands), DirectExecutor(0))
                AudioPlayerController.animate(state, fraction, dur)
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
}
