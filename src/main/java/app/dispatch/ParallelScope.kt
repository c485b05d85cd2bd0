/*
 * Packs a kind code and up to two untyped arguments into one suspend lambda, and invoke casts them
 * back for the branch that kind picks. The branches run a recorder update, run a WorkRunner with
 * failures folded into a FailedResolution, attach a Presenter to a PageStream and collect its
 * events, show a floating menu on a ToolbarHost until a completion signal fires, publish a
 * MenuRequest until its signal finishes, or emit one boxed flow value. The two branches that join
 * a signal undo their state in finally, so cancellation clears it too.
 */
package app.dispatch

import android.os.Looper
import android.view.ActionMode
import androidx.fragment.app.d_2
import app.flow.FlowMarkers
import app.menu.MenuController
import app.menu.MenuRequest
import app.paging.EventCollector
import app.paging.PageStream
import app.paging.PendingReceiver
import app.support.Presenter
import app.tasks.TaskRunnable
import app.toolbar.ActionModeCallback
import app.toolbar.MenuAction
import app.toolbar.MenuCallback
import app.toolbar.MenuCompletion
import app.toolbar.ToolbarHost
import app.work.FailedResolution
import app.work.WorkRunner
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// Several suspend blocks share this class; kind selects which one runs.
class ParallelScope : suspend () -> Any? {
    val kind: Int
    val first: Any?
    val second: Any?

    constructor(runner: WorkRunner) {
        kind = 1
        first = null
        second = runner
    }

    constructor(first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val recorder = first as EventRecorder2
                CommonUtils.combineHash(Array2D(recorder, 3), UpdateCallback(second, recorder, null, 2))
                Unit
            }
            1 -> {
                val runner = second as WorkRunner
                // Any Throwable from run, cancellation included, is caught and wrapped with the
                // value the runner's stop signal yields, so this branch returns a resolution
                // instead of throwing.
                val resolution = try {
                    WorkRunner.run(runner, true)
                } catch (e: Throwable) {
                    FailedResolution(runner.stopSignal().await(), e)
                }
                Pair(resolution, true)
            }
            2 -> {
                val stream = second as PageStream
                val presenter = first as Presenter
                val next = stream.receiver
                val previous = presenter.receiver
                presenter.receiver = next
                // Replay requests recorded by the placeholder receiver on the new one.
                if (previous is PendingReceiver) {
                    if (previous.retryPending) {
                        next.retry()
                    }
                    if (previous.refreshPending) {
                        next.refresh()
                    }
                }
                stream.events.collect(EventCollector(1, presenter, stream))
                Unit
            }
            3 -> {
                val host = first as ToolbarHost
                val menuState = host.menuState
                val view = host.view
                val completion = MenuCompletion()
                var callback = MenuCallback(completion, MenuAction(host, second, 0), MenuAction(host, second, 1), view)
                val transform = host.callbackTransform
                // An installed transform may substitute its own callback; a null result keeps the
                // default one.
                if (transform != null) {
                    val replaced = transform.invoke(callback) as MenuCallback?
                    if (replaced != null) {
                        callback = replaced
                    }
                }
                // Off the view's looper, showing is posted. The runnable is stored on host so the
                // hide below can drop it. A view with no handler also takes this path.
                if (Looper.myLooper() !== view.handler?.looper) {
                    val show = d_2(host, callback, completion, 22)
                    host.showRunnable = show
                    view.post(show)
                } else {
                    // If startActionMode returns null the branch returns at once, before the try,
                    // so neither the completion wait nor the finally cleanup runs.
                    val mode = view.startActionMode(ActionModeCallback(callback), ActionMode.TYPE_FLOATING)
                        ?: return Unit
                    host.actionMode = mode
                }
                try {
                    completion.signal.join()
                } finally {
                    menuState.reset()
                    if (Looper.myLooper() !== view.handler?.looper) {
                        var hide = host.hideRunnable
                        // The hide runnable is created once, cached on host and reused on later
                        // calls.
                        if (hide == null) {
                            hide = TaskRunnable(14, host)
                            host.hideRunnable = hide
                        }
                        view.post(hide)
                    } else {
                        host.actionMode?.finish()
                    }
                    // A show runnable still queued is removed so it cannot open a menu after this
                    // hide; actionMode is cleared on both paths.
                    host.showRunnable?.let { view.removeCallbacks(it) }
                    host.actionMode = null
                }
                Unit
            }
            4 -> {
                val request = second as MenuRequest
                val current = (first as MenuController).current
                try {
                    // The request stays published in current only while its signal is pending;
                    // finally resets it to null even on cancellation.
                    current.value = request
                    request.signal.join()
                } finally {
                    current.value = null
                }
                Unit
            }
            else -> {
                val ref = second as Ref.ObjectRef<Any?>
                val collector = first as FlowCollector<Any?>
                val value = ref.element
                // A ref holding FlowMarkers.NULL_VALUE emits null; any other value is emitted as
                // is.
                collector.emit(if (value === FlowMarkers.NULL_VALUE) null else value)
                // Clearing the ref after emit drops its reference to the emitted value.
                ref.element = null
                Unit
            }
        }
    }
}
