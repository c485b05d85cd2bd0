@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.datastore

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.AnimatedImageDrawable
import androidx.lifecycle.LifecycleOwner
import app.callbacks.SelectorCallback
import app.camera.CameraProviders
import app.camera.mediastore.LensFacing
import app.camera.quirks.ListUtils
import app.camera.quirks.StateHolder
import app.compose.ref.FlagHolder
import app.compose.state.FlowTarget
import app.connection.ConnectionScope
import app.connection.PreferenceKey
import app.db.statement.StatementHolder
import app.dispatch3.CoroutineScopeHolder
import app.dispatch3.PreviewHost
import app.dispatch3.AppHost
import app.dispatch5.Callbacks
import app.dispatch5.SuspendTaskLambda
import app.dispatch5.WorkItem
import app.jobs.JobRequest
import app.lambda.MultiLambda
import app.listeners.WorkItemCallback
import app.logging.EventLogger
import app.paging.PaginatorPage
import app.support.ResponseCallback
import app.threads.ThreadChecks
import app.ui.compose2.AudioPlayerState
import app.ui.compose2.ClaimedJobViewHolder
import app.ui.compose2.ClosedResult
import app.ui.compose2.FailedResult
import app.ui.compose2.ImageCaptureJob
import app.ui.compose2.InputController
import app.ui.compose2.InputControllerImpl
import app.ui.compose2.JobFilterKey
import app.ui.compose2.Markers
import app.ui.compose2.PagerListener
import app.ui.compose2.PagerState
import app.ui.compose2.ReceiveResult
import app.ui.compose2.StatusUpdater
import app.ui.focus.FocusHandler
import app.util.Conditions
import java.lang.ref.WeakReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * Suspend lambda shared by several call sites; [mode] selects the body, and [subject],
 * [first] and [second] hold the argument and captured values of that body.
 */
class CaptureSuspendLambda(
    subject: Any?,
    val first: Any?,
    val second: Any?,
    completion: Continuation<Any?>?,
    val mode: Int,
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {

    // Either a captured value or the lambda argument set in create().
    var subject: Any? = subject

    /**
     * Leaves subject null; modes 0, 5 and 9 then fill it from the invoke argument in create().
     */
    constructor(
        first: Any?,
        second: Any?,
        completion: Continuation<Any?>?,
        mode: Int,
    ) : this(null, first, second, completion, mode)

    /**
     * Mode 5 returns what its body returns, the second launched Job; every other mode returns
     * Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val value = create(p1, p2 as Continuation<*>) as CaptureSuspendLambda
        return when (mode) {
            5 -> value.invokeSuspend(Result.success(Unit))
            else -> {
                value.invokeSuspend(Result.success(Unit))
                Unit
            }
        }
    }

    /**
     * Modes 0, 5 and 9 take the invoke argument as subject; the others carry over the captured
     * subject and ignore the argument.
     */
    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> =
        when (mode) {
            0 -> CaptureSuspendLambda(
                first,
                second,
                completion as Continuation<Any?>,
                0,
            ).also { it.subject = value }
            1 -> CaptureSuspendLambda(subject, first, second, completion as Continuation<Any?>, 1)
            2 -> CaptureSuspendLambda(subject, first, second, completion as Continuation<Any?>, 2)
            3 -> CaptureSuspendLambda(subject, first, second, completion as Continuation<Any?>, 3)
            4 -> CaptureSuspendLambda(subject, first, second, completion as Continuation<Any?>, 4)
            5 -> CaptureSuspendLambda(
                first,
                second,
                completion as Continuation<Any?>,
                5,
            ).also { it.subject = value }
            6 -> CaptureSuspendLambda(subject, first, second, completion as Continuation<Any?>, 6)
            7 -> CaptureSuspendLambda(subject, first, second, completion as Continuation<Any?>, 7)
            8 -> CaptureSuspendLambda(subject, first, second, completion as Continuation<Any?>, 8)
            9 -> CaptureSuspendLambda(
                first,
                second,
                completion as Continuation<Any?>,
                9,
            ).also { it.subject = value }
            10 -> CaptureSuspendLambda(subject, first, second, completion as Continuation<Any?>, 10)
            11 -> CaptureSuspendLambda(subject, first, second, completion as Continuation<Any?>, 11)
            else -> CaptureSuspendLambda(subject, first, second, completion as Continuation<Any?>, 12)
        }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed resume result is thrown here, before any mode's body runs.
        result.getOrThrow()
        when (mode) {
            0 -> {
                val scope = subject as ConnectionScope
                scope.set(first as PreferenceKey, second as Long?)
                return Unit
            }
            1 -> {
                val pending = (subject as FlowTarget<*>).value as Set<*>
                val callbacks = first as Callbacks
                val flow = second as MultiLambda
                // A pending item is marked complete only when it is in neither the current entries
                // list nor flow.
                for (key in pending as Iterable<WorkItem>) {
                    if (!(callbacks.current().entries.source.value as List<*>).contains(key) &&
                        !flow.contains(key)
                    ) {
                        callbacks.current().markComplete(key)
                    }
                }
                return Unit
            }
            2 -> {
                (subject as AnimatedImageDrawable).registerAnimationCallback(
                    ResponseCallback(
                        first as () -> Unit,
                        second as () -> Unit,
                    ),
                )
                return Unit
            }
            3 -> {
                val flowTarget = subject as FlowTarget
                // The second target is set to false only when the first target is false and the
                // text is empty; otherwise it is left as is.
                if (!(flowTarget.value as Boolean) &&
                    ((first as FlowTarget<*>).value as CharSequence).length == 0
                ) {
                    (second as FlowTarget<Any?>).value = false
                }
                return Unit
            }
            4 -> {
                val flowTarget = subject as FlowTarget
                // The input controller may be null; focus is still cleared whenever the flag is
                // true.
                if (flowTarget.value as Boolean) {
                    val controller = first as InputController?
                    if (controller != null) {
                        (controller as InputControllerImpl).hide()
                    }
                    FocusHandler.clear(second as FocusHandler)
                }
                return Unit
            }
            5 -> {
                val scope = subject as CoroutineScope
                val updater = first as StatusUpdater
                val host = second as AppHost
                // Both jobs start undispatched, so each runs up to its first suspension before
                // launch returns; the first job's handle is not kept.
                scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = SuspendTaskLambda(updater, host, null, 1) as suspend CoroutineScope.() -> Unit,
                )
                return scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = SuspendTaskLambda(updater, host, null, 2) as suspend CoroutineScope.() -> Unit,
                )
            }
            6 -> {
                val target = subject as CoroutineScopeHolder
                val flow = LinkedHashSet<Any>()
                val lensFacing = (first as AudioPlayerState).settings.lensFacing()
                // A lens facing of -1 fails this check before the selector is built.
                Conditions.check("The specified lens facing is invalid.", lensFacing != -1)
                flow.add(LensFacing(lensFacing))
                target.applySelector(StateHolder(flow))
                val owner = second as LifecycleOwner
                // The lifecycle owner is only set after the main-thread check passes.
                ThreadChecks.checkMainThread()
                target.lifecycleOwner = owner
                target.startCamera(null)
                return Unit
            }
            7 -> {
                val target = subject as CoroutineScopeHolder
                val context = first as Context
                val viewModel = second as AudioPlayerState
                val callback = SelectorCallback(24, viewModel, target)
                val future = CameraProviders.getInstance(context)
                // The callback runs on the main executor once the provider future completes, not
                // inside this body.
                future.addListener(WorkItemCallback(3, future, callback), context.mainExecutor)
                return Unit
            }
            8 -> {
                val previewHost = subject as PreviewHost
                val controller = first as CoroutineScopeHolder
                previewHost.setController(controller)
                val owner = second as LifecycleOwner
                ThreadChecks.checkMainThread()
                controller.lifecycleOwner = owner
                controller.startCamera(null)
                return Unit
            }
            9 -> {
                val holder = (subject as ReceiveResult).holder
                val ref = first as Ref.ObjectRef<Any?>
                // A successful result is stored in ref; a failed one stores DONE instead, unless
                // it is a ClosedResult with a cause, which is thrown first.
                val failed = holder is FailedResult
                if (!failed) {
                    ref.element = holder
                }
                val scope = second as ClaimedJobViewHolder
                if (failed) {
                    val cause = (holder as? ClosedResult)?.cause
                    if (cause != null) {
                        throw cause
                    }
                    // Cancelling comes before DONE is stored, so ref holds DONE only after the
                    // cancel returns.
                    scope.cancel(JobFilterKey())
                    ref.element = Markers.DONE
                }
                return Unit
            }
            10 -> {
                val logger = (subject as StatementHolder).logger
                val id = ((first as ImageCaptureJob).request as JobRequest).id
                val items = (second as PaginatorPage).items as ArrayList<*>
                // Throws if the holder has no logger, before anything is recorded.
                logger!!
                EventLogger.record(id, items)
                return Unit
            }
            11 -> {
                // The weak reference may be cleared, so a null context is passed on to saveBitmap.
                val context = (subject as WeakReference<*>).get() as Context?
                val uri = ListUtils.saveBitmap(context, first as Bitmap, "custom_camera/")
                // State is updated only when the bitmap was saved and a URI came back.
                if (uri != null) {
                    val state = second as AudioPlayerState
                    state.capturedUris.add(uri)
                    AudioPlayerState.update(
                        state,
                        null,
                        true,
                        false,
                        null,
                        null,
                        null,
                        57,
                    )
                }
                return Unit
            }
            else -> {
                val pagerState = second as PagerState
                val listener = first as PagerListener
                val flag = subject as FlagHolder
                // Listeners are only notified from the second run on
                if (flag.value == true) {
                    listener.onPageChanged(pagerState.currentPage())
                    listener.onPageCountChanged(pagerState.pageCount())
                }
                flag.value = true
                return Unit
            }
        }
    }
}
