package app.coroutine.dispatch

/*

import android.graphics.Rect
import android.view.ScrollCaptureSession
import android.view.textclassifier.TextClassifier
import androidx.work.Worker
import com.google.android.gms.internal.measurement.b4_2
import java.util.concurrent.ExecutionException
import java.util.function.Consumer
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import x2.w0_2
import y3.z_2
import androidx.compose.runtime.State
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.compose.state.v_2

// Library-only members and branches of MultiSuspendLambda, moved here unchanged; this file is not built.
// They repeat WorkManager's foreground updater (1, 2), Compose anchored drag and Animatable (3, 13, 14),
// Paging's page fetcher flows (4, 5, 6), kotlinx.coroutines flow operators and stateIn/shareIn (7, 15,
// 16, 17), Compose's mutex session slot (10), Room's transaction and invalidation tracker (11, 12),
// lifecycle's repeatOnLifecycle (18), foundation's text classifier, selection and scroll capture (19,
// 20, 21) and the text field's state collection (else). The served libraries do this.

    constructor(target: Any?, animatable: u1.c_2, animationSpec: MutableState<Any?>, onFinished: MutableState<Any?>) :
        this(13, animatable, target, animationSpec, onFinished, 0)

    constructor(fetcher: ka.d1_2, kind: Int) :
        this(kind, null, null, null, fetcher, 0)

    constructor(upstream: Flow<*>, shared: up.t0_2, initialValue: Any?) :
        this(16, upstream, null, shared, initialValue, 0)

    constructor(started: up.g1_2, upstream: Flow<*>, shared: up.t0_2, initialValue: Any?) :
        this(17, started, initialValue, upstream, shared, 0)

    constructor(behaviors: x2.r_2, block: suspend (Any?) -> Any?) :
        this(19, null, null, behaviors, block, 0)

            1 -> {
                (third as Mutex).withLock {
                    rp.y_2.j(a3.x0_2(fourth, null, 3))
                }
                return Unit
            }
            2 -> {
                val workerClassName = (second as ac.o_2).c
                val worker = first as Worker
                val executor = worker.backgroundExecutor
                val infoFuture = ii.b_2.g(b0.g_2(28, executor, sb.z_2(worker, 1)))
                val foregroundInfo = tb.c0_2.a(infoFuture, worker) as sb.k_2?
                if (foregroundInfo == null) {
                    throw IllegalStateException(
                        "Worker was marked important ($workerClassName) but did not provide ForegroundInfo"
                    )
                }
                sb.r_2.d().a(bc.o_2.a, "Updating notification for $workerClassName")
                val updater = third as bc.q_2
                val context = fourth as Context
                val taskExecutor = updater.a.a
                val update = bc.p_2(updater, worker.id, foregroundInfo, context, 0)
                val future: t5.l = ii.b_2.g(b0.g_2(27, taskExecutor, update))
                // A future that is already done is read at once without suspending. Its
                // ExecutionException is unwrapped so the caller sees the worker's own failure.
                if (future.isDone) {
                    try {
                        return t5.h_2.g(future)
                    } catch (e: ExecutionException) {
                        throw e.cause!!
                    }
                }
                // The listener resumes the continuation when the future finishes. Cancelling the
                // coroutine is passed on to the future.
                return suspendCancellableCoroutine { continuation ->
                    future.a(m0.i_2(11, future, continuation), t5.m.INSTANCE)
                    continuation.invokeOnCancellation(b4.b_2(25, future))
                }
            }
            3 -> {
                val target = third as ea.i_2
                val state = first as u1.a1_2
                val scope = receiver as CoroutineScope
                val offset = state.w0
                // A target different from the current state goes through the drag path. Only the
                // same target animates the offset back to 0.
                if (state.Z.value != target) {
                    val dragState = state.t0
                    if (dragState != null) {
                        u1.p0_2.a(state.z0, u1.u0_2(dragState, state, target, null))
                    }
                } else {
                    // Dividing by 1,000,000 turns the stored value into the millisecond count the
                    // name states. For example, 300,000,000 becomes 300.
                    val durationMillis = ((fourth as u1.s1_2).l_2.value as Number).toLong() / 1000000
                    val start = offset.h()
                    // The duration is scaled by the current offset. For example, an offset of 0.5
                    // with 300 ms gives 150 ms.
                    val animationSpec = u1.d_2.r((offset.h() * durationMillis).toInt())
                    u1.d_2.e(start, 0.0f, animationSpec = animationSpec, block = a3.d_2(scope, state, target, 3))
                }
                return Unit
            }
            4 -> {
                val collector = receiver as FlowCollector<Any?>
                val latest = Ref.ObjectRef<Any?>()
                latest.element = null
                collector.emit(null)
                (third as Flow<Any?>).collect(a3.s_2(latest, fourth as ka.e_2, collector, 3))
                return Unit
            }
            5 -> {
                val fetcher = fourth as ka.d1_2
                val producer = receiver as ka.f2_2
                // The flag flips only once, so a second collection of the same fetcher throws
                // instead of starting duplicate producers.
                if (!fetcher.f.compareAndSet(false, true)) {
                    throw IllegalStateException("Attempt to collect twice from pageEventFlow, which is an illegal operation. Did you forget to call Flow<PagingData<*>>.cachedIn(coroutineScope)?")
                }
                producer.launch(block = a3.x0_2(fetcher, producer, null, 22))
                val channel = b4_2.a(0, 6, null)
                producer.launch(block = a3.x0_2(fetcher, channel, null, 23))
                producer.launch(block = a3.q_2(channel, fetcher, null, 21))
                fetcher.f()
                val holder = fetcher.h
                // The refresh load state is read under the holder's lock so it is not seen
                // half-updated.
                val loadState = holder.a.withLock {
                    holder.b.h.l(ka.a0_2.REFRESH)
                }
                if (loadState !is ka.v_2) {
                    ka.d1_2.d(fetcher, producer)
                }
                return Unit
            }
            6 -> {
                val collector = receiver as FlowCollector<Any?>
                val holder = (fourth as ka.d1_2).h
                val snapshot = holder.a.withLock {
                    holder.b.h.B()
                }
                collector.emit(ka.f0_2(snapshot, null))
                return Unit
            }
            7 -> {
                val channel = b4_2.a(0, 6, null)
                val job = (receiver as CoroutineScope).launch(
                    block = a3.x0_2(channel, fourth as suspend (Any?) -> Any?, null)
                )
                val iterator = tp.c_2(channel)
                while (iterator.b()) {
                    (third as FlowCollector<Any?>).emit(iterator.c())
                }
                job.cancel()
                return Unit
            }

            10 -> {
                val scope = receiver as CoroutineScope
                val current = third as AtomicReference<Any?>
                val session = r3.t_2(
                    rp.y_2.q(scope.coroutineContext),
                    (first as (CoroutineScope) -> Any?)(scope)
                )
                // Swapping first means a concurrent call sees this session as the latest one. The
                // previous job is cancelled and joined before the action runs, so two actions
                // never overlap on the same slot.
                val previous = current.getAndSet(session) as r3.t_2?
                if (previous != null) {
                    val job = previous.a
                    job.cancel()
                    job.join()
                }
                try {
                    return (fourth as suspend (Any?) -> Any?)(session.b)
                } finally {
                    // Clear the slot only while it still holds this session.
                    while (!current.compareAndSet(session, null) && current.get() === session) {
                    }
                }
            }
            11 -> {
                val interceptor = (receiver as CoroutineScope).coroutineContext[ContinuationInterceptor]!!
                val database = first as ta.v_2
                val transactionContext = interceptor + ta.d0_2(interceptor)
                val context = transactionContext + wp.u_2(transactionContext, database.i)
                val continuation = third as CancellableContinuation<Any?>
                val result = withContext(context, fourth as lk.n0_2)
                // The result of running inside the transaction context is handed to the waiting
                // continuation, not returned to the caller.
                continuation.resumeWith(Result.success(result))
                return Unit
            }
            12 -> {
                val tracker = first as ta.q0
                val tableIds = third as IntArray
                val collector = receiver as FlowCollector<Any?>
                // The table ids are registered before observing starts.
                if (tracker.h.a(tableIds)) {
                    withContext(pg.b_2.P(tracker.a, false), bm.g0_2(tracker, null, 13))
                }
                try {
                    val emitted = Ref.ObjectRef<Any?>()
                    tracker.i.a(m2.e0_2(emitted, collector, fourth as Array<String>, tableIds, 1))
                } finally {
                    tracker.h.b(tableIds)
                }
            }
            13 -> {
                val animatable = first as u1.c_2
                // Animating to the current value is skipped, so onFinished does not run in that
                // case.
                if (second == animatable.e.value) {
                    return Unit
                }
                animatable.c(second, (third as State<Any?>).value as u1.j_2)
                val onFinished = (fourth as State<Any?>).value as ((Any?) -> Any?)?
                onFinished?.invoke(animatable.d())
                return Unit
            }
            14 -> {
                val scope = receiver as CoroutineScope
                val progress = Ref.FloatRef()
                progress.element = 1.0f
                // This loop never ends normally; it stops only through cancellation or an
                // exception.
                while (true) {
                    val frameBlock = am.b_2(third as MutableState<Any?>, fourth as u1.h0_2, progress, scope)
                    if (coroutineContext[s4.p1_2.X] != null) {
                        throw ClassCastException()
                    }
                    v_2.w(coroutineContext).b(frameBlock)
                    // A progress of 0 pauses the frame loop until the condition allows it to
                    // continue.
                    if (progress.element == 0.0f) {
                        // Wait until the snapshot condition lets the frame loop go on.
                        up.c1_2.n(v_2.G(ll.k_2(26, scope)), u1.g0_2(2, null))
                    }
                }
            }
            15 -> {
                val result = (receiver as tp.q_2).a
                val latest = third as Ref.ObjectRef<Any?>
                // A successful result only updates latest and emits nothing. Emitting happens only
                // on the failure marker.
                val failed = result is tp.p_2
                if (!failed) {
                    latest.element = result
                }
                val collector = fourth as FlowCollector<Any?>
                if (!failed) {
                    return Unit
                }
                // A failure that carries a cause is rethrown. One without a cause emits the last
                // value and then resets latest to a marker.
                val cause = (result as? tp.o_2)?.a
                if (cause != null) {
                    throw cause
                }
                val value = latest.element
                if (value != null) {
                    // The null marker is mapped back to a real null before emitting.
                    collector.emit(if (value !== vp.c_2.b) value else null)
                }
                latest.element = vp.c_2.d
                return Unit
            }
            16 -> {
                val shared = third as up.t0_2
                // The three ordinals start collecting upstream, do nothing, or reset or replace
                // the shared value. With fourth as the marker the value is reset; otherwise fourth
                // becomes the new value.
                when ((receiver as up.e1_2).ordinal) {
                    0 -> (first as Flow<Any?>).collect(shared as FlowCollector<Any?>)
                    1 -> {
                    }
                    2 -> if (fourth === up.c1_2.a) {
                        shared.c()
                    } else {
                        shared.d(fourth)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            17 -> {
                val upstream = third as Flow<Any?>
                val shared = fourth as vp.b_2
                val started = first as up.g1_2
                // The first start mode collects at once. Any mode other than the two checked here
                // is driven by a stream of commands.
                if (started === up.f1_2.a) {
                    upstream.collect(shared as FlowCollector<Any?>)
                    return Unit
                }
                if (started !== up.f1_2.b) {
                    val commands = up.c1_2.l(started.a(shared.i()))
                    up.c1_2.i(commands, MultiSuspendLambda(upstream, shared as up.t0_2, second))
                    return Unit
                }
                // This mode waits for the condition on the shared flow before collecting.
                up.c1_2.n(shared.i(), up.n0_2(2, null))
                upstream.collect(shared as FlowCollector<Any?>)
                return Unit
            }
            18 -> {
                val block = androidx.lifecycle.s0_2(
                    receiver as s4.o0_2,
                    first as (Any?) -> Any?,
                    third as v2.b_2,
                    fourth as v2.n_2,
                    null,
                    7
                ) as suspend CoroutineScope.() -> Nothing
                rp.y_2.j(block)
            }
            19 -> {
                val behaviors = third as x2.r_2
                // The classifier is reused only while it is not destroyed. The check and the
                // replacement share one lock, so concurrent callers do not create two.
                val classifier = behaviors.e.withLock {
                    val current = behaviors.f
                    if (current != null && !current.isDestroyed) {
                        current
                    } else {
                        rp.y_2.J(300L, a3.n0_2(behaviors, null, 7)) as TextClassifier?
                    }
                }
                return rp.y_2.J(200L, lk.n0_2(classifier, fourth as suspend (Any?) -> Any?, null))
            }

            20 -> return updatePayingSignal()

            21 -> return captureAdjustmentOffset()

            else -> {
                val field = first as LazyListState
                v_2.G(e2.f_2(field, 2)).collect(
                    m2.e0_2(field, second as (Any?) -> Any?, third as a3.a1_2, fourth as lp.d_2, 4)
                )
                return Unit
            }

    private suspend fun updatePayingSignal(): Any? {
        val rangeRef = third as Ref.ObjectRef<Any?>
        val textRef = second as Ref.ObjectRef<Any?>
        val idRef = fourth as Ref.LongRef
        val manager = first as x2.u0_2
        val registrar = manager.a
        val behaviors = manager.w
        val range: c5.p0_2?
        if (behaviors == null) {
            range = null
        } else {
            val text = textRef.element as CharSequence
            val current = (rangeRef.element as c5.p0_2).a
            // Empty text or a range the check rejects yields no new selection.
            range = if (text.length == 0 || c5.p0_2.c(current)) {
                null
            } else {
                withContext(
                    behaviors.a,
                    MultiSuspendLambda(behaviors, x2.q_2(current, text, null, behaviors))
                ) as c5.p0_2?
            }
        }
        if (range != null) {
            val packed = range.a
            // The selection is rebuilt only when the packed range differs from the current one.
            if (!c5.p0_2.a(packed, rangeRef.element)) {
                val selectable = registrar.c.e(idRef.element) as x2.n_2?
                if (selectable != null && selectable.d() === textRef.element) {
                    val layout = selectable.c.invoke() as c5.m0_2?
                    if (layout != null) {
                        // The packed range keeps the start in the high and the end in the low 32 bits.
                        val start = (packed shr 32).toInt()
                        // For example, packed 0x0000000500000009 gives a start of 5 and an end of
                        // 9.
                        val end = (packed and 0xffffffffL).toInt()
                        val selection = x2.x_2(
                            x2.w_2(w0_2.v(layout, start), start, idRef.element),
                            x2.w_2(w0_2.v(layout, end), end, idRef.element),
                            false
                        )
                        val selections = r1.c0_2()
                        selections.h(idRef.element, selection)
                        registrar.k.value = selections
                        manager.d.invoke(selection)
                        // Clearing this field after applying the selection means the same request
                        // is not applied twice.
                        manager.t = null
                    }
                }
            }
        }
        return Unit
    }

    private suspend fun captureAdjustmentOffset(): Any? {
        val rect = third as Rect
        // The rect's edges are copied into the bounds type the capture helper takes.
        val bounds = o5.k_2(rect.left, rect.top, rect.right, rect.bottom)
        val result = y4.d_2.a(first as y4.d_2, second as ScrollCaptureSession, bounds) as o5.k_2
        (fourth as Consumer<Any?>).accept(z_2.C(result))
        return Unit
    }
*/
