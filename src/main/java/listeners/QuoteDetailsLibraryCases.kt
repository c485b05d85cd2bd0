package listeners

// Library-only variants cut from QuoteDetails unchanged (same text) from create, invoke and invokeSuspend,
// with the two constructors only they use (variants 19 and 28). They repeat coroutine bodies of Compose
// (recomposer/view composition context, pointer/scroll/animation suspend blocks, text classifier), Coil/
// image loading, Room/SQLite, media and Intercom internals; the served libraries do this themselves. The app
// variants (0: JobScoreActivity's delayed job-detail handling, 11: restoring pending media uploads) stay.
// Kept out of the build (left-out.txt).

/*
import android.view.textclassifier.TextClassifier
import android.net.Uri
import android.view.View
import app.compose.state.g2_2
import com.pelnelor.lulaprovider.R
import s4.c2_2
import s4.p1_2
import s4.q1_2
import s4.w1_2
import s4.w2_2
import u1.z1_2
import x2.l1_2
import y1.v2_2
import kotlinx.coroutines.CoroutineScope
import app.compose.state.v_2

            1 -> QuoteDetails(first as l4.z_2, second as l1_2, completion, 1)
            2 -> QuoteDetails(first as oa.a_2, second as Uri, completion, 2)
            3 -> QuoteDetails(first as r5.p_2, second as x3.c_2, completion, 3)
            4 -> {
                val task = QuoteDetails(second as s4.o0_2, completion, 4)
                // Variant 4 receives its scope as the create() argument, so it goes into first and
                // is not captured.
                task.first = value
                task
            }
            5 -> QuoteDetails(first as g2_2, second as View, completion, 5)
            6 -> QuoteDetails(first as up.l1_2, second as w1_2, completion, 6)
            7 -> {
                val task = QuoteDetails(second as s5.x_2, completion, 7)
                task.first = value
                task
            }
            8 -> {
                val task = QuoteDetails(second as (Any?) -> Any?, completion, 8)
                task.first = value
                task
            }
            9 -> QuoteDetails(first as ta.q0, second as () -> Any?, completion, 9)
            10 -> {
                val task = QuoteDetails(second as tp.a0_2, completion, 10)
                task.first = value
                task
            }
            12 -> QuoteDetails(first as kotlin.jvm.internal.x_2, second as up.j_2, completion, 12)
            13 -> {
                val task = QuoteDetails(second as vp.x_2, completion, 13)
                task.first = value
                task
            }
            14 -> QuoteDetails(first as v2.b_2, second as v2.l, completion, 14)
            15 -> QuoteDetails(first as rp.b1_2?, second as v2.g_2, completion, 15)
            16 -> QuoteDetails(first as v2.n_2, second as ak.f_2, completion, 16)
            17 -> QuoteDetails(first as (Any?, Any?) -> Any?, second as va.z_2, completion, 17)
            18 -> QuoteDetails(first as (Any?, Any?) -> Any?, second as kotlin.jvm.internal.x_2, completion, 18)
            // Variant 19 gets its number from its own constructor.
            19 -> QuoteDetails(first as (Any?, Any?) -> Any?, second as va.n_2, completion)
            20 -> QuoteDetails(first as vc.q_2, second as jd.g_2, completion, 20)
            21 -> {
                val task = QuoteDetails(second as vp.e_2, completion, 21)
                task.first = value
                task
            }
            22 -> {
                val task = QuoteDetails(second as vp.f_2, completion, 22)
                task.first = value
                task
            }
            23 -> QuoteDetails(first as up.i_2, second as vp.v_2, completion, 23)
            24 -> {
                val task = QuoteDetails(second as up.j_2, completion, 24)
                task.first = value
                task
            }
            25 -> QuoteDetails(first as a2.k_2, second as a2.h_2, completion, 25)
            26 -> QuoteDetails(first as a2.k_2, second as a2.i_2, completion, 26)
            27 -> QuoteDetails(first as wb.d_2, second as tp.x_2, completion, 27)
            // Variant 28 uses the two-value constructor without a variant number and gets 28 from
            // it.
            28 -> QuoteDetails(first as TextClassifier?, second as (Any?, Any?) -> Any?, completion)
            else -> QuoteDetails(first as s4.d1_2, second as c5.g_2, completion, 29)

            1 -> (create(p1 as CoroutineScope, p2 as vo.c_2) as QuoteDetails).invokeSuspend(ro.a0_2.a)
            2 -> (create(p1 as CoroutineScope, p2 as vo.c_2) as QuoteDetails).invokeSuspend(ro.a0_2.a)
            3 -> (create(p1 as CoroutineScope, p2 as vo.c_2) as QuoteDetails).invokeSuspend(ro.a0_2.a)
            4 -> {
                (create(p1 as q1_2, p2 as vo.c_2) as QuoteDetails).invokeSuspend(ro.a0_2.a)
                // For variant 4 the body never completes normally, so invoke reports a suspension
                // whatever invokeSuspend returned.
                wo.a_2.COROUTINE_SUSPENDED
            }
            5 -> (create(p1 as CoroutineScope, p2 as vo.c_2) as QuoteDetails).invokeSuspend(ro.a0_2.a)
            6 -> {
                (create(p1 as CoroutineScope, p2 as vo.c_2) as QuoteDetails).invokeSuspend(ro.a0_2.a)
                wo.a_2.COROUTINE_SUSPENDED
            }
            7 -> (create(p1 as CoroutineScope, p2 as vo.c_2) as QuoteDetails).invokeSuspend(ro.a0_2.a)
            8 -> (create(p1 as CoroutineScope, p2 as vo.c_2) as QuoteDetails).invokeSuspend(ro.a0_2.a)
            9 -> (create(p1 as CoroutineScope, p2 as vo.c_2) as QuoteDetails).invokeSuspend(ro.a0_2.a)
            10 -> (create(p1 as CoroutineScope, p2 as vo.c_2) as QuoteDetails).invokeSuspend(ro.a0_2.a)
            12 -> (create(p1 as ro.a0_2, p2 as vo.c_2) as QuoteDetails).invokeSuspend(ro.a0_2.a)
            13 -> {
                (create(p1 as up.j_2, p2 as vo.c_2) as QuoteDetails).invokeSuspend(ro.a0_2.a)
                wo.a_2.COROUTINE_SUSPENDED
            }
            14 -> (create(p1 as CoroutineScope, p2 as vo.c_2) as QuoteDetails).invokeSuspend(ro.a0_2.a)
            15 -> {
                (create(p1 as CoroutineScope, p2 as vo.c_2) as QuoteDetails).invokeSuspend(ro.a0_2.a)
                wo.a_2.COROUTINE_SUSPENDED
            }
            16 -> {
                (create(p1 as CoroutineScope, p2 as vo.c_2) as QuoteDetails).invokeSuspend(ro.a0_2.a)
                wo.a_2.COROUTINE_SUSPENDED
            }
            17 -> (create(p1 as CoroutineScope, p2 as vo.c_2) as QuoteDetails).invokeSuspend(ro.a0_2.a)
            18 -> (create(p1 as CoroutineScope, p2 as vo.c_2) as QuoteDetails).invokeSuspend(ro.a0_2.a)
            19 -> (create(p1 as CoroutineScope, p2 as vo.c_2) as QuoteDetails).invokeSuspend(ro.a0_2.a)
            20 -> (create(p1 as CoroutineScope, p2 as vo.c_2) as QuoteDetails).invokeSuspend(ro.a0_2.a)
            21 -> (create(p1 as tp.x_2, p2 as vo.c_2) as QuoteDetails).invokeSuspend(ro.a0_2.a)
            22 -> (create(p1 as up.j_2, p2 as vo.c_2) as QuoteDetails).invokeSuspend(ro.a0_2.a)
            23 -> (create(p1 as CoroutineScope, p2 as vo.c_2) as QuoteDetails).invokeSuspend(ro.a0_2.a)
            24 -> (create(p1, p2 as vo.c_2) as QuoteDetails).invokeSuspend(ro.a0_2.a)
            25 -> (create(p1 as CoroutineScope, p2 as vo.c_2) as QuoteDetails).invokeSuspend(ro.a0_2.a)
            26 -> (create(p1 as CoroutineScope, p2 as vo.c_2) as QuoteDetails).invokeSuspend(ro.a0_2.a)
            27 -> (create(p1 as CoroutineScope, p2 as vo.c_2) as QuoteDetails).invokeSuspend(ro.a0_2.a)
            28 -> (create(p1 as CoroutineScope, p2 as vo.c_2) as QuoteDetails).invokeSuspend(ro.a0_2.a)
            else -> (create(p1 as CoroutineScope, p2 as vo.c_2) as QuoteDetails).invokeSuspend(ro.a0_2.a)

            1 -> {
                val suspended = wo.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    l0.g_2.O(result)
                } else {
                    l0.g_2.O(result)
                    val target = first as l4.z_2
                    val node = second as l1_2
                    val block = m2.v_2(node, 1)
                    label = 1
                    // The argument 7 is a bit mask meaning the three preceding arguments take
                    // their defaults, so the nulls are placeholders.
                    if (v2_2.e(target, null, null, block, this, 7) === suspended) {
                        unitResult = suspended
                    }
                }
                return unitResult
            }
            2 -> {
                val suspended = wo.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    l0.g_2.O(result)
                } else {
                    l0.g_2.O(result)
                    val loader = (first as oa.a_2).a
                    val uri = second as Uri
                    label = 1
                    if (loader.i(uri, this) === suspended) {
                        unitResult = suspended
                    }
                }
                return unitResult
            }
            3 -> {
                val suspended = wo.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    l0.g_2.O(result)
                } else {
                    l0.g_2.O(result)
                    val source = first as r5.p_2
                    val callback = a5.c_2(15, second as x3.c_2)
                    label = 1
                    if (k0.m.e(source, callback, this) === suspended) {
                        unitResult = suspended
                    }
                }
                return unitResult
            }
            4 -> {
                val suspended = wo.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    first as q1_2
                    l0.g_2.O(result)
                } else {
                    l0.g_2.O(result)
                    val scope = first as q1_2
                    val owner = second as s4.o0_2
                    // The scope is stored back into first before suspending, so it is still
                    // available after resume.
                    first = scope
                    label = 1
                    // This builds a cancellable continuation over the intercepted form of this
                    // one, and s() must run before the body uses it.
                    val continuation = rp.h_2(1, android.support.v4.media.session.b_2.A(this))
                    continuation.s()
                    val holder = owner.Y
                    val current = holder.a
                    current.d()
                    val replacement = h5.z_2(holder, current)
                    // The replacement wraps the holder and the current value, so the previous
                    // state stays reachable from the new one.
                    holder.b.set(replacement)
                    // The registered handler gets the scope and owner and runs when the
                    // continuation is cancelled.
                    continuation.u(b7.x0_2(10, scope, owner))
                    if (continuation.r() === suspended) {
                        return suspended
                    }
                }
                // This point is reached only if the continuation resumes normally, and that is
                // treated as impossible, so the body throws.
                throw ai.l()
            }
            5 -> {
                val recomposer = first as g2_2
                val view = second as View
                val suspended = wo.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        l0.g_2.O(result)
                    } catch (e: Throwable) {
                        // The tag is cleared only while it still points at this recomposer, so a
                        // newer composition context set on the view is never removed.
                        if (w2_2.b(view) === recomposer) {
                            view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                        }
                        throw e
                    }
                } else {
                    l0.g_2.O(result)
                    try {
                        label = 1
                        // If the call completes without suspending, its value is replaced by unit,
                        // so only a real suspension returns early.
                        val outcome = up.c1_2.n(recomposer.u, ak.d_2(2, null, 2), this)
                        if ((if (outcome !== suspended) unitResult else outcome) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        if (w2_2.b(view) === recomposer) {
                            view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                        }
                        throw e
                    }
                }
                // Drop the composition context tag once the recomposer is done with this view
                if (w2_2.b(view) === recomposer) {
                    view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                }
                return unitResult
            }
            6 -> {
                val suspended = wo.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    l0.g_2.O(result)
                } else {
                    l0.g_2.O(result)
                    val flow: up.i_2 = first as up.l1_2
                    val collector = b7.u_2(6, second as w1_2)
                    label = 1
                    if (flow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                // Collection of this flow is never expected to finish, so reaching here throws.
                throw ai.l()
            }
            7 -> {
                val suspended = wo.a_2.COROUTINE_SUSPENDED
                val state = label
                val scope: CoroutineScope
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    scope = first as CoroutineScope
                    l0.g_2.O(result)
                    val popup = second as s5.x_2
                    val location = popup.L0
                    if (popup.isAttachedToWindow) {
                        val oldX = location[0]
                        val oldY = location[1]
                        popup.v0.getLocationOnScreen(location)
                        if (oldX != location[0] || oldY != location[1]) {
                            popup.g()
                        }
                    }
                } else {
                    l0.g_2.O(result)
                    scope = first as CoroutineScope
                }
                // Each frame, re-check the anchor position and update the popup when it moved
                while (rp.y_2.u(scope)) {
                    val frameCallback = s5.b_2.s0
                    // The scope is saved before every suspension so the loop can resume with it.
                    first = scope
                    label = 1
                    // A context element under this key is treated as a type mismatch. The frame
                    // clock is taken from the context only when the key is absent.
                    if (context.A(p1_2.X) != null) {
                        throw ClassCastException()
                    }
                    // When the frame wait suspends, the loop breaks and returns the suspension
                    // marker. The position check then runs on resume, in the state 1 branch.
                    if (v_2.w(context).b(frameCallback, this) === suspended) {
                        unitResult = suspended
                        break
                    }
                    val popup = second as s5.x_2
                    val location = popup.L0
                    // A detached popup keeps waiting for frames and does not query its position.
                    if (!popup.isAttachedToWindow) {
                        continue
                    }
                    val oldX = location[0]
                    val oldY = location[1]
                    popup.v0.getLocationOnScreen(location)
                    if (oldX == location[0] && oldY == location[1]) {
                        continue
                    }
                    popup.g()
                }
                return unitResult
            }
            8 -> {
                var outcome: Any? = wo.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    l0.g_2.O(result)
                    outcome = result
                } else {
                    l0.g_2.O(result)
                    // Rule: this block must run inside a transaction, which shows up as the
                    // element under ta.d0_2.Y in the scope context. Without it the body fails
                    // before calling the block.
                    if ((first as CoroutineScope).coroutineContext.A(ta.d0_2.Y) == null) {
                        throw IllegalStateException("Expected a TransactionElement in the CoroutineContext but none was found.")
                    }
                    val block = second as (Any?) -> Any?
                    label = 1
                    // The block's result is returned unchanged, including the suspension marker,
                    // so the caller receives either the value or the marker.
                    val returned = block.invoke(this)
                    if (returned !== outcome) {
                        outcome = returned
                    }
                }
                return outcome
            }
            9 -> {
                val onDone = second as () -> Any?
                val suspended = wo.a_2.COROUTINE_SUSPENDED
                val state = label
                val outcome: Any? = if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        l0.g_2.O(result)
                        result
                    } catch (e: Throwable) {
                        // onDone runs on every exit path: a failure on resume, a failure during
                        // the fetch, a bad cast, and normal completion.
                        onDone.invoke()
                        throw e
                    }
                } else {
                    l0.g_2.O(result)
                    try {
                        val query = first as ta.q0
                        label = 1
                        val fetched = ta.q0.b(query, this)
                        if (fetched === suspended) {
                            return suspended
                        }
                        fetched
                    } catch (e: Throwable) {
                        onDone.invoke()
                        throw e
                    }
                }
                try {
                    // The cast checks only that the result is a Set, and the value itself is not
                    // used. A non-Set result fails and still calls onDone.
                    outcome as Set<*>
                } catch (e: Throwable) {
                    onDone.invoke()
                    throw e
                }
                onDone.invoke()
                return unitResult
            }
            10 -> {
                val suspended = wo.a_2.COROUTINE_SUSPENDED
                val state = label
                val outcome: Any? = if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        l0.g_2.O(result)
                        unitResult
                    } catch (e: Throwable) {
                        // A thrown exception is turned into a failure value instead of
                        // propagating, so the send result is always returned.
                        l0.g_2.w(e)
                    }
                } else {
                    l0.g_2.O(result)
                    first as CoroutineScope
                    val channel = second as tp.a0_2
                    try {
                        label = 1
                        if (channel.f(unitResult, this) === suspended) {
                            return suspended
                        }
                        unitResult
                    } catch (e: Throwable) {
                        l0.g_2.w(e)
                    }
                }
                // A failed send is reported as a closed result carrying the error
                if (outcome is ro.m) {
                    val error = ro.n_2.a(outcome)
                    unitResult = tp.o_2(error)
                }
                // The result is always wrapped. A successful send wraps unit, and a failure wraps
                // the closed marker.
                return tp.q_2(unitResult)
            }
            12 -> {
                val suspended = wo.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    l0.g_2.O(result)
                } else {
                    l0.g_2.O(result)
                    val holder = first as kotlin.jvm.internal.x_2
                    val pending = holder.X
                    if (pending != null) {
                        // The pending value is taken and cleared before the emit, so the same
                        // value is never emitted twice.
                        holder.X = null
                        val collector = second as up.j_2
                        // A sentinel stands for a null value, so a stored null can be told apart
                        // from no value.
                        val value = if (pending !== vp.c_2.b) pending else null
                        label = 1
                        if (collector.emit(value, this) === suspended) {
                            unitResult = suspended
                        }
                    }
                }
                return unitResult
            }
            13 -> {
                val suspended = wo.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    l0.g_2.O(result)
                    throw ai.l()
                }
                l0.g_2.O(result)
                val collector = first as up.j_2
                // A fresh flag is created for each collection and shared with the inner collector.
                val flag = kotlin.jvm.internal.t_2()
                val flow: up.b1_2 = second as vp.x_2
                val innerCollector = ka.r0_2(5, flag, collector)
                label = 1
                // The collection is treated as never finishing, so the body returns the suspension
                // marker without checking the call's result. A normal resume throws.
                flow.collect(innerCollector, this)
                return suspended
            }
            14 -> {
                val suspended = wo.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        l0.g_2.O(result)
                        throw ai.l()
                    }
                    l0.g_2.O(result)
                } else {
                    l0.g_2.O(result)
                    // Work waits for one frame before reading the flow, so the source is ready
                    // before it is collected.
                    val frameAction = z1_2(21)
                    label = 1
                    if (v_2.w(context).b(c3.z0_2(frameAction, 0), this) === suspended) {
                        return suspended
                    }
                }
                // A null flow ends the body at once without collecting.
                val flow = (first as v2.b_2).i()
                if (flow == null) {
                    return unitResult
                }
                val collector = b7.u_2(7, second as v2.l)
                label = 2
                // Collection runs under label 2. Resuming there means collection finished, and
                // that throws.
                up.b1_2.l(flow as up.b1_2, collector, this)
                return suspended
            }
            15 -> {
                val cursor = second as v2.g_2
                val suspended = wo.a_2.COROUTINE_SUSPENDED
                val state = label
                // Valid labels are 0 to 4. Label 2 is the stopped wait, and 3 and 4 are the two
                // halves of the blink.
                if (state < 0 || state > 4) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (state == 0) {
                    l0.g_2.O(result)
                    val previous = first as rp.b1_2?
                    if (previous != null) {
                        label = 1
                        // Any previous blink job is cancelled and joined first, so two blink loops
                        // never drive the same alpha.
                        previous.h(null)
                        val joined = previous.t(this)
                        if ((if (joined === suspended) joined else unitResult) === suspended) {
                            return suspended
                        }
                    }
                } else if (state == 1) {
                    l0.g_2.O(result)
                }
                // Blink: alternate the cursor alpha every 500 ms, hiding it when stopped
                try {
                    if (state == 2) {
                        l0.g_2.O(result)
                        throw ai.l()
                    }
                    if (state == 4) {
                        l0.g_2.O(result)
                        cursor.c.i(1.0f)
                    }
                    if (state == 0 || state == 1) {
                        cursor.c.i(1.0f)
                        // When blinking is off, the cursor stays fully visible and the body waits
                        // forever.
                        if (!cursor.a) {
                            label = 2
                            rp.y_2.g(this)
                            return suspended
                        }
                    }
                    if (state != 3) {
                        label = 3
                        // The cursor stays visible for 500 ms, is hidden for 500 ms, and then
                        // repeats, giving a 1000 ms period.
                        if (rp.y_2.k(500L, this) === suspended) {
                            return suspended
                        }
                    } else {
                        l0.g_2.O(result)
                    }
                    do {
                        cursor.c.i(0.0f)
                        label = 4
                        if (rp.y_2.k(500L, this) === suspended) {
                            return suspended
                        }
                        cursor.c.i(1.0f)
                        label = 3
                    } while (rp.y_2.k(500L, this) !== suspended)
                    return suspended
                } catch (e: Throwable) {
                    // On cancellation or any failure the cursor is left hidden.
                    cursor.c.i(0.0f)
                    throw e
                }
            }
            16 -> {
                val suspended = wo.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    l0.g_2.O(result)
                    throw ai.l()
                }
                l0.g_2.O(result)
                val node = first as v2.n_2
                val handler = second as ak.f_2
                label = 1
                // The handler call is treated as never returning, so the body returns the
                // suspension marker.
                c2_2.a(node, handler, this)
                return suspended
            }
            17 -> {
                var outcome: Any? = wo.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    l0.g_2.O(result)
                    outcome = result
                } else {
                    l0.g_2.O(result)
                    val block = first as (Any?, Any?) -> Any?
                    val argument = second as va.z_2
                    label = 1
                    val returned = block.invoke(argument, this)
                    if (returned !== outcome) {
                        outcome = returned
                    }
                }
                return outcome
            }
            18 -> {
                var outcome: Any? = wo.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    l0.g_2.O(result)
                    outcome = result
                } else {
                    l0.g_2.O(result)
                    val block = first as (Any?, Any?) -> Any?
                    // The argument is read when the body starts, not when it is created, so a
                    // later change to the holder is seen.
                    val argument = (second as kotlin.jvm.internal.x_2).X
                    label = 1
                    val returned = block.invoke(argument, this)
                    if (returned !== outcome) {
                        outcome = returned
                    }
                }
                return outcome
            }
            19 -> {
                var outcome: Any? = wo.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    l0.g_2.O(result)
                    outcome = result
                } else {
                    l0.g_2.O(result)
                    val block = first as (Any?, Any?) -> Any?
                    val argument = second as va.n_2
                    label = 1
                    val returned = block.invoke(argument, this)
                    if (returned !== outcome) {
                        outcome = returned
                    }
                }
                return outcome
            }
            20 -> {
                var outcome: Any? = wo.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    l0.g_2.O(result)
                    outcome = result
                } else {
                    l0.g_2.O(result)
                    val client = first as vc.q_2
                    val request = second as jd.g_2
                    label = 1
                    // This calls the client with the request and 1, and returns its result or the
                    // suspension marker directly.
                    val returned = client.a(request, 1, this)
                    if (returned !== outcome) {
                        outcome = returned
                    }
                }
                return outcome
            }
            21 -> {
                val suspended = wo.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    l0.g_2.O(result)
                } else {
                    l0.g_2.O(result)
                    val channel = first as tp.x_2
                    val flow = second as vp.e_2
                    label = 1
                    if (flow.f(channel, this) === suspended) {
                        unitResult = suspended
                    }
                }
                return unitResult
            }
            22 -> {
                val suspended = wo.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    l0.g_2.O(result)
                } else {
                    l0.g_2.O(result)
                    val collector = first as up.j_2
                    val flow = second as vp.f_2
                    label = 1
                    if (flow.j(collector, this) === suspended) {
                        unitResult = suspended
                    }
                }
                return unitResult
            }
            23 -> {
                val suspended = wo.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    l0.g_2.O(result)
                } else {
                    l0.g_2.O(result)
                    val flow = first as up.i_2
                    val collector = second as vp.v_2
                    label = 1
                    if (flow.collect(collector, this) === suspended) {
                        unitResult = suspended
                    }
                }
                return unitResult
            }
            24 -> {
                val suspended = wo.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    l0.g_2.O(result)
                } else {
                    l0.g_2.O(result)
                    val value = first
                    val collector = second as up.j_2
                    label = 1
                    if (collector.emit(value, this) === suspended) {
                        unitResult = suspended
                    }
                }
                return unitResult
            }
            25 -> {
                val suspended = wo.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    l0.g_2.O(result)
                } else {
                    l0.g_2.O(result)
                    val interactions = first as a2.k_2
                    val interaction = second as a2.h_2
                    label = 1
                    if ((interactions as a2.l).a(interaction, this) === suspended) {
                        unitResult = suspended
                    }
                }
                return unitResult
            }
            26 -> {
                val suspended = wo.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    l0.g_2.O(result)
                } else {
                    l0.g_2.O(result)
                    val interactions = first as a2.k_2
                    val interaction = second as a2.i_2
                    label = 1
                    if ((interactions as a2.l).a(interaction, this) === suspended) {
                        unitResult = suspended
                    }
                }
                return unitResult
            }
            27 -> {
                val suspended = wo.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    l0.g_2.O(result)
                } else {
                    l0.g_2.O(result)
                    label = 1
                    // If no callback arrives within 1000 ms, the controller reports that
                    // constraints are not met.
                    if (rp.y_2.k(1000L, this) === suspended) {
                        return suspended
                    }
                }
                sb.r_2.d()
                        .a(wb.h_2.a,
                        "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms")
                val channel = second as tp.x_2
                // The not-met value is sent without suspending, so this step cannot block on a
                // full channel.
                val notMet = wb.b_2(7)
                (channel as tp.w_2).j(notMet)
                return unitResult
            }
            28 -> {
                var outcome: Any? = wo.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    l0.g_2.O(result)
                    outcome = result
                } else {
                    l0.g_2.O(result)
                    // A null classifier gives a null result and the block is never called.
                    val classifier = first as TextClassifier?
                    if (classifier != null) {
                        val block = second as (Any?, Any?) -> Any?
                        label = 1
                        val returned = block.invoke(classifier, this)
                        if (returned !== outcome) {
                            outcome = returned
                        }
                    } else {
                        outcome = null
                    }
                }
                return outcome
            }
            else -> {
                val suspended = wo.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    l0.g_2.O(result)
                } else {
                    l0.g_2.O(result)
                    val owner = first as s4.d1_2
                    val request = b2.d_2.a(second as c5.g_2)
                    label = 1
                    (owner as s4.h_2).a(request)
                    if (unitResult === suspended) {
                        unitResult = suspended
                    }
                }
                return unitResult
            }

    constructor(classifier: TextClassifier?, block: (Any?, Any?) -> Any?, completion: vo.c_2?) : super(2, completion) {
        variant = 28
        first = classifier
        second = block
    }

    /**
     * This builds variant 19 with its block and argument.
     */
    constructor(block: (Any?, Any?) -> Any?, argument: va.n_2, completion: vo.c_2?) : super(2, completion) {
        variant = 19
        first = block
        second = argument
    }

*/
