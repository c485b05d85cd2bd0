@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.lifecycle

import analytics.AnalyticsEvent
import analytics.DeferredAwaitLambda
import android.content.Context
import app.availability.model.PricePrediction
import app.jobs.bindings.ChatComponents
import blocking.DeferredBlockTask
import app.booking.PaymentSummaryViewModel
import camera.CameraControls
import camera.LensFilter
import app.util5.StatusUpdater
import com.pelnelor.lulaprovider.core.AppContext
import controller.CoroutineScopeHolder
import app.analytics.SuspendBlock
import app.brinodor.listeners.AddJobNoteCallback
import app.brinodor.listeners.MultiCaseCoroutine
import media.MediaUtils
import app.media5.StateValue
import migration.MigrationDefaults
import prefs.ConnectionScope
import sql.ListUtils
import sql.QueryBatch
import state.NumberState
import state.ReadableState
import status.JobStatus
import androidx.compose.runtime.State as BooleanStateHolder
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
class LifecycleBlockContinuation(
    var capturedValue: Any?,
    val capturedArg: Any?,
    completion: Continuation<Any?>?,
    val caseId: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Used for case 11: the argument becomes capturedArg, which that case runs as the block, and
     * the scope is supplied later through create.
     */
    constructor(scope: Function2<*, *, *>, completion: Continuation<Any?>?) :
        this(null, scope as SuspendLambda, completion, 11)

    constructor(capturedArg: Any?, completion: Continuation<Any?>?, caseId: Int) :
        this(null, capturedArg, completion, caseId)

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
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
        // Runs the new copy straight away with a successful Unit result, so it resumes from the
        // start of its case.
        return (create(p1, p2 as Continuation<*>) as LifecycleBlockContinuation).invokeSuspend(Result.success(Unit))
    }

    @Suppress("UNCHECKED_CAST")
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows the failure when the lambda is resumed with an exception.
        result.getOrThrow()
        when (caseId) {
            0 -> {
                val scope = capturedValue as CoroutineScope
                val observer = capturedArg as LifecycleCoroutineScopeImpl
                val lifecycle = observer.lifecycle
                // Any state other than DESTROYED is at least INITIALIZED, so only an already
                // destroyed lifecycle cancels the scope instead of observing it.
                if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
                    lifecycle.addObserver(observer)
                } else {
                    scope.coroutineContext.cancel()
                }
                return Unit
            }
            1 -> {
                val holder = capturedValue as FlowTarget
                // True only for a BooleanStateHolder whose version is not newer than the other
                // holder's.
                return holder is BooleanStateHolder && holder.version <= (capturedArg as FlowTarget).version
            }
            2 -> {
                (capturedValue as PaymentSummaryViewModel).uiFlow.tryEmit(capturedArg as PricePrediction)
                return Unit
            }
            3 -> {
                val keys = (capturedValue as ConnectionScope).asMap().keys
                val names = ArrayList<String>(keys.size)
                for (key in keys) {
                    names.add(key.name)
                }
                val set = capturedArg as Set<*>
                var result = false
                // ALL_KEYS is compared by identity; an equal but distinct set goes through the
                // element check.
                if (set !== MigrationDefaults.ALL_KEYS) {
                    val elements = set as Iterable<*>
                    // An empty collection leaves the result false. Otherwise the loop stops at the
                    // first name missing from the stored keys, giving true; if every name is
                    // present it returns false.
                    if (elements !is Collection<*> || elements.isNotEmpty()) {
                        val iterator = elements.iterator()
                        do {
                            if (!iterator.hasNext()) {
                                return false
                            }
                        } while (names.contains(iterator.next() as String))
                        result = true
                    }
                } else {
                    result = true
                }
                return result
            }
            4 -> {
                val flow = capturedArg as ReadableState
                val callback = capturedValue as ((Boolean) -> Any?)?
                callback?.invoke(ChatComponents.readFlag(flow))
                if (!ChatComponents.readFlag(flow)) {
                    val event = AnalyticsEvent.AMPLITUDE_LOGIN
                    AppContext.logEvent(null, "RECORDING_STOPPED")
                }
                return Unit
            }
            5 -> {
                val holder = capturedValue as AddJobNoteCallback
                val value = (capturedArg as ReadableState).value as JobStatus
                val transfer = holder.activity.taskStore.currentTask()
                // With no current task the new status is dropped.
                if (transfer != null) {
                    transfer.status = value
                }
                return Unit
            }
            6 -> {
                throw NullPointerException()
            }
            7 -> {
                val holder = capturedValue as CoroutineScopeHolder
                val set = LinkedHashSet<Any>()
                val state = capturedArg as AudioPlayerState
                val h = state.lensConfig.lensFacing()
                // A lens facing of -1 fails this check before any selector is applied.
                StatusUpdater.checkState("The specified lens facing is invalid.", h != -1)
                set.add(LensFilter(h))
                holder.applySelector(StateValue(set))
                // Facing 0 clears backFacing; every other value sets it.
                if (state.lensConfig.lensFacing() == 0) {
                    AudioPlayerState.applyFilters(state, null, null, null, null, java.lang.Boolean.FALSE, null, 47)
                    NteUtils.assertMainThread()
                    holder.backFacing = false
                } else {
                    AudioPlayerState.applyFilters(state, null, null, null, null, java.lang.Boolean.TRUE, null, 47)
                    NteUtils.assertMainThread()
                    holder.backFacing = true
                }
                return Unit
            }
            8 -> {
                val holder = capturedValue as CoroutineScopeHolder
                NteUtils.assertMainThread()
                val target = holder.camera
                // Zoom is applied only while a camera and its control exist; otherwise the value
                // is ignored.
                val control = target?.cameraControl()
                if (control != null) {
                    val value = ((capturedArg as NumberState).value as Number).toFloat()
                    (control as CameraControls).setZoom(value)
                }
                return Unit
            }
            9 -> {
                val scope = capturedValue as CoroutineScope
                val coroutineContext = scope.coroutineContext
                val action = capturedArg as () -> Any?
                try {
                    val handle = ThreadState()
                    // Ties the thread to the job, so cancelling the job interrupts the blocking
                    // action.
                    handle.setup(coroutineContext.job)
                    try {
                        return action()
                    } finally {
                        // Cleared in finally so a late interrupt does not reach the thread's next
                        // blocking call.
                        handle.clearInterrupt()
                    }
                } catch (e: InterruptedException) {
                    // Reports the interrupt as coroutine cancellation, keeping the
                    // InterruptedException as the cause.
                    throw CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e)
                }
            }
            10 -> {
                val scope = capturedValue as CoroutineScope
                val suspendBlock = capturedArg as SuspendBlock
                // Takes any previous job out of the slot and passes it to the new coroutine.
                val andSet = suspendBlock.jobRef.getAndSet(null) as Job?
                val ref = suspendBlock.jobRef
                val job = scope.launch(
                    block = MultiCaseCoroutine(andSet, suspendBlock, null, 15) as suspend CoroutineScope.() -> Unit
                )
                while (true) {
                    // Stores the new job only in an empty slot. If the slot is still empty after a
                    // failed attempt, it retries; if another job got there first, it returns false
                    // while the launched job keeps running.
                    if (ref.compareAndSet(null, job)) {
                        return true
                    } else if (ref.get() == null) {
                        continue
                    }
                    return false
                }
            }
            11 -> {
                val scope = capturedValue as CoroutineScope
                // The scope must contain a ContinuationInterceptor, otherwise this throws.
                val dispatcher = scope.coroutineContext[ContinuationInterceptor]!!
                val block = capturedArg as Function2<*, *, *>
                val deferred = CompletableDeferred<Any?>()
                // Starting undispatched runs the block on the calling thread until its first
                // suspension.
                GlobalScope.launch(
                    dispatcher,
                    CoroutineStart.UNDISPATCHED,
                    DeferredBlockTask(deferred, block, null) as suspend CoroutineScope.() -> Unit
                )
                // Block until the deferred completes, retrying after interrupts.
                while (!deferred.isCompleted) {
                    try {
                        // An interrupt restarts the wait instead of giving up while the result is
                        // still pending.
                        return runBlocking(
                            dispatcher,
                            DeferredAwaitLambda(deferred, null, 16) as suspend CoroutineScope.() -> Any?
                        )
                    } catch (e: InterruptedException) {
                        continue
                    }
                }
                // Reached only after the deferred has completed.
                return deferred.getCompleted()
            }
            12 -> {
                val handler = (capturedValue as ListUtils).invalidationTracker
                val s1 = capturedArg as String
                // The statement is logged with no bound arguments.
                handler.logSqlQuery(s1, emptyList<Any?>())
                return Unit
            }
            13 -> {
                val handler = (capturedValue as ListUtils).invalidationTracker
                val list = capturedArg as List<*>
                handler.logSqlQuery("INSERT OR REPLACE INTO `Preference` (`key`, `long_value`) VALUES (@key, @long_value)", list)
                return Unit
            }
            14 -> {
                val holder = capturedValue as QueryBatch
                val handler = holder.invalidationTracker
                val s1 = holder.sql
                val list = capturedArg as List<*>
                handler.logSqlQuery(s1, list)
                return Unit
            }
            else -> {
                val state = capturedArg as AudioPlayerState
                // Held weakly so this work does not keep the context alive; the file is not
                // deleted once the context is gone.
                val context = (capturedValue as WeakReference<Context>).get()
                if (context != null) {
                    MediaUtils.deleteUriFile(context, state.uris.first())
                }
                AudioPlayerState.applyFilters(state, null, java.lang.Boolean.FALSE, null, null, null, null, 61)
                // Only a non-null last entry is removed.
                if (state.uris.lastOrNull() != null) {
                    val pending = state.uris
                    pending.removeAt(pending.lastIndex)
                }
                return Unit
            }
        }
    }
}
