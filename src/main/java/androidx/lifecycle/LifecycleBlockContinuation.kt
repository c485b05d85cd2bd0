/*
 * Bundles several unrelated suspend blocks into one SuspendLambda subclass, and caseId picks which
 * block runs. A block is started either through invoke, which builds a fresh instance with create
 * and runs it at once, or by the coroutine machinery calling create and then invokeSuspend.
 * capturedArg stays fixed for every copy. capturedValue is replaced by the invocation argument or
 * carried over, depending on the case. No block suspends, so each one finishes within a single
 * invokeSuspend call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.lifecycle

import analytics.AnalyticsEvent
import android.content.Context
import android.net.Uri
import app.availability.model.PricePrediction
import app.jobs.bindings.ChatComponents
import app.booking.PaymentSummaryViewModel
import androidx.camera.core.CameraControl as CameraControls
import androidx.camera.core.impl.LensFacingCameraFilter as LensFilter
import app.util5.StatusUpdater
import com.pelnelor.lulaprovider.core.AppContext
import androidx.camera.view.CameraController
import app.brinodor.listeners.AddJobNoteCallback
import app.brinodor.listeners.MultiCaseCoroutine
import app.media5.ListUtils as MediaUtils
import app.media5.StateValue
import androidx.compose.runtime.State
import status.JobStatus
import app.compose.state.FlowTarget
import app.nte.ui.NteUtils
import app.viewmodel.AudioPlayerState
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ThreadState
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.jvm.internal.SuspendLambda
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException
import java.lang.ref.WeakReference

// Several independent suspend lambdas share this class; caseId selects which one runs.
internal class LifecycleBlockContinuation(
    var capturedValue: Any?,
    val capturedArg: Any?,
    completion: Continuation<Any?>?,
    val caseId: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Builds the case-11 lambda with the given function as capturedArg; capturedValue stays null
     * until create supplies the receiver.
     */
    constructor(scope: Function2<*, *, *>, completion: Continuation<Any?>?) :
        this(null, scope as SuspendLambda, completion, 11)

    /**
     * capturedValue starts as null here; create fills it in for the cases that take a receiver.
     */
    constructor(capturedArg: Any?, completion: Continuation<Any?>?, caseId: Int) :
        this(null, capturedArg, completion, caseId)

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // For example, a case-7 copy keeps the CameraController it already holds, while a case-9
        // copy takes the CoroutineScope passed in as value.
        val continuation: Continuation<Any?> = when (caseId) {
            // These lambdas keep the invocation argument as their receiver.
            0, 1, 3, 6, 9, 10, 11 ->
                LifecycleBlockContinuation(value, capturedArg, completion as Continuation<Any?>, caseId)
            else ->
                LifecycleBlockContinuation(capturedValue, capturedArg, completion as Continuation<Any?>, caseId)
        }
        return continuation as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Runs the body directly with a Unit result rather than dispatching it, so the call
        // returns the block's own result.
        return (create(p1, p2 as Continuation<*>) as LifecycleBlockContinuation).invokeSuspend(Result.success(Unit))
    }

    @Suppress("UNCHECKED_CAST")
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows the failure if this lambda was resumed with an exception, before any case runs.
        result.getOrThrow()
        when (caseId) {
            0 -> {
                val scope = capturedValue as CoroutineScope
                val observer = capturedArg as LifecycleCoroutineScopeImpl
                val lifecycle = observer.lifecycle
                // Only a DESTROYED lifecycle fails this test, because DESTROYED is the only state
                // ordered below INITIALIZED; in that case the scope is cancelled instead of
                // observing.
                if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
                    lifecycle.addObserver(observer)
                } else {
                    scope.coroutineContext.cancel()
                }
                return Unit
            }
            2 -> {
                (capturedValue as PaymentSummaryViewModel).uiFlow.tryEmit(capturedArg as PricePrediction)
                return Unit
            }
            4 -> {
                val flow = capturedArg as State<*>
                // The callback may be null; the analytics event below is still logged when the
                // state is false.
                val callback = capturedValue as ((Boolean) -> Any?)?
                callback?.invoke((flow.value as Boolean))
                if (!(flow.value as Boolean)) {
                    val event = AnalyticsEvent.AMPLITUDE_LOGIN
                    AppContext.logEvent(null, "RECORDING_STOPPED")
                }
                return Unit
            }
            5 -> {
                val holder = capturedValue as AddJobNoteCallback
                val value = (capturedArg as State<*>).value as JobStatus
                // Updates only the first matching adapter item; nothing happens when none is
                // found.
                val transfer = holder.activity.adapter.findTypeTwoItem()
                if (transfer != null) {
                    transfer.status = value
                }
                return Unit
            }
            6 -> {
                throw NullPointerException()
            }
            7 -> {
                val holder = capturedValue as CameraController
                val set = LinkedHashSet<Any>()
                val state = capturedArg as AudioPlayerState
                // loadState doubles as the lens-facing value, and -1 is rejected by the state
                // check before the selector is built.
                val h = state.loadState.intValue
                StatusUpdater.checkState("The specified lens facing is invalid.", h != -1)
                set.add(LensFilter(h))
                holder.setCameraSelector(StateValue(set))
                // For example, loadState 0 passes FALSE to applyFilters and turns pinch-to-zoom
                // off, while 1 passes TRUE and turns it on.
                if (state.loadState.intValue == 0) {
                    AudioPlayerState.applyFilters(state, null, null, null, null, java.lang.Boolean.FALSE, null, 47)
                    NteUtils.assertMainThread()
                    holder.isPinchToZoomEnabled = false
                } else {
                    AudioPlayerState.applyFilters(state, null, null, null, null, java.lang.Boolean.TRUE, null, 47)
                    NteUtils.assertMainThread()
                    holder.isPinchToZoomEnabled = true
                }
                return Unit
            }
            8 -> {
                val holder = capturedValue as CameraController
                NteUtils.assertMainThread()
                val target = holder
                val control = target.getCameraControl()
                // Zoom is applied only once the controller has a camera control; otherwise the
                // requested ratio is dropped.
                if (control != null) {
                    val value = ((capturedArg as State<*>).value as Number).toFloat()
                    (control as CameraControls).setZoomRatio(value)
                }
                return Unit
            }
            9 -> {
                val scope = capturedValue as CoroutineScope
                val coroutineContext = scope.coroutineContext
                val action = capturedArg as () -> Any?
                try {
                    // Links the current thread to the context's job so that cancelling the job can
                    // interrupt the blocking action.
                    val handle = ThreadState()
                    handle.setup(coroutineContext.job)
                    try {
                        return action()
                    } finally {
                        // Clears that link even when the action throws, so a late cancellation
                        // can't interrupt the thread after the block has finished.
                        handle.clearInterrupt()
                    }
                } catch (e: InterruptedException) {
                    // Turns an interrupt raised by cancellation into a CancellationException that
                    // keeps the original exception as its cause.
                    throw CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e)
                }
            }
            else -> {
                val state = capturedArg as AudioPlayerState
                // Covers every case not listed above; the Context is held weakly and may already
                // be gone.
                val context = (capturedValue as WeakReference<Context>).get()
                if (context != null) {
                    // The file is deleted before the Uri is removed below, so both steps act on
                    // the same last entry.
                    MediaUtils.deleteUriFile(context, state.pendingUris.lastOrNull() as Uri?)
                }
                AudioPlayerState.applyFilters(state, null, java.lang.Boolean.FALSE, null, null, null, null, 61)
                // An empty list is left untouched; otherwise only the newest pending Uri is
                // dropped.
                if (state.pendingUris.lastOrNull() != null) {
                    val pending = state.pendingUris
                    pending.removeAt(pending.lastIndex)
                }
                return Unit
            }
        }
    }
}
