package app.datastore

/*
 * Library-only modes of [CaptureSuspendLambda]'s invokeSuspend, moved aside unchanged (same text);
 * this file is not built. Mode 0 repeats DataStore's preference edit, 1 Compose foundation's
 * lazy-layout pinned-item cleanup, 2 coil's animated-drawable callback registration, 3 and 4
 * Compose foundation's text-field focus/keyboard effects, 5 its selection-handle launches, 9
 * kotlinx.coroutines' channel receive, 10 Room's statement logging, and the last one a pager's
 * page-change listener: the served libraries do this work themselves.
 */

/*
import android.graphics.drawable.AnimatedImageDrawable
import app.compose.ref.FlagHolder
import app.compose.state.FlowTarget
import app.connection.ConnectionScope
import app.connection.PreferenceKey
import app.db.statement.StatementHolder
import app.dispatch3.AppHost
import app.dispatch5.Callbacks
import app.dispatch5.SuspendTaskLambda
import app.dispatch5.WorkItem
import app.jobs.JobRequest
import app.logging.EventLogger
import app.paging.PaginatorPage
import app.support.ResponseCallback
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
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

    override fun invokeSuspend(result: Result<Any?>): Any? {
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
*/
