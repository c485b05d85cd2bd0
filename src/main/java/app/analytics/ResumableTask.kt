/*
 * Holds two untyped values and a kind code, and invoke casts them to whatever types the body
 * selected by kind needs. Most bodies suspend by calling compiled suspend functions through
 * awaitCall and loop over event pages returned by receiver.b until their records meet an exit
 * condition. Only the h_2 constructor fixes both the types and the kind. With the other
 * constructors, first, second and kind must agree, or a cast throws. The bodies report back
 * through side effects on first or second, and the last body also writes res.X.
 */
package app.analytics

import app.dispatch.n0_2
import androidx.compose.ui.platform.ComposeView
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.x_2
import l4.m0_2
import l4.n_2
import app.dispatch5.h1_2
import kotlinx.coroutines.CoroutineScope
import rp.y_2
import vo.h_2
import x2.u0_2
import y1.e0_2
import y1.v2_2
import y1.w2_2
import y1.x0_2
import y1.y0_2
import y1.z0_2

/** Calls a compiled suspend function through its continuation-passing form and waits for its result. */
private suspend inline fun awaitCall(crossinline call: (Continuation<Any?>) -> Any?): Any? =
    suspendCoroutineUninterceptedOrReturn { continuation -> call(continuation) }

class ResumableTask(
    private val first: Any?,
    private val second: Any?,
    private val kind: Int
) {
    constructor(second: Any?, kind: Int) : this(null, second, kind)

    /**
     * Fixes kind to 3, so first is the loop context and second is the two-argument block.
     */
    constructor(context: h_2, block: (Any?, Any?) -> Any?) : this(context, block, 3)

    /** Runs the body selected by [kind] on [receiver]. */
    suspend operator fun invoke(receiver: Any?) {
        when (kind) {
            0 -> runWithView(receiver as m0_2)
            1 -> runWithHolder(receiver as m0_2)
            2 -> runWithCallback(receiver as m0_2)
            3 -> runWithCancellation(receiver as m0_2)
            // Kind 4 is the only body whose receiver is not an m0_2.
            4 -> runWithSource(receiver as np.i_2)
            else -> runWithPages(receiver as m0_2)
        }
    }

    private suspend fun runWithView(receiver: m0_2) {
        awaitCall { v2_2.c(receiver, it, 2) }
        // Gives y_2.x the scope held in first and an n0_2 built from the ComposeView in second
        // before the event loop starts.
        y_2.x(first as CoroutineScope, null, null, n0_2(second as ComposeView, null, 2), 3)
        // Wait until no pointer stays pressed
        while (true) {
            val event = awaitCall { receiver.b(n_2.Main, it) } as l4.m
            if ((event.a as Iterable<*>).none { (it as l4.v_2).d }) return
        }
    }

    private suspend fun runWithHolder(receiver: m0_2) {
        val fields = second as h1_2
        val rec = awaitCall { v2_2.c(receiver, it, 2) } as l4.v_2
        val recValue = rec.c
        // fields.c runs after the first record arrives and fields.a runs only after the loop ends,
        // so the two calls bracket the pressed period.
        fields.c()
        // Wait while the pointer that went down stays pressed
        while (true) {
            val all = awaitCall { receiver.b(n_2.Main, it) } as l4.m
            val pages = all.a as List<*>
            var replaced = false
            for (i in pages.indices) {
                val p = pages[i] as l4.v_2
                // The scan stops at the first record that matches rec.a under u_2.e and still has
                // d set. If no record matches, the outer loop ends.
                if (l4.u_2.e(p.a, rec.a) && p.d) { replaced = true; break }
            }
            if (!replaced) break
        }
        fields.a()
    }

    private suspend fun runWithCallback(receiver: m0_2) {
        val page = awaitCall { v2_2.d(receiver, n_2.Main, it) } as l4.v_2?
        val ok = awaitCall { e0_2.a(receiver, page, n_2.Initial, it) } as Boolean
        if (!ok && (first as u0_2).e() == null) {
            (second as x2.b0_2).invoke()
        }
    }

    private suspend fun runWithCancellation(receiver: m0_2) {
        // Only the constructor taking h_2 and (Any?, Any?) -> Any? supplies both casts used here, with kind 3.
        val loop = first as h_2
        while (y_2.v(loop)) {
            try {
                awaitCall { (second as (Any?, Any?) -> Any?).invoke(receiver, it) }
                awaitCall { w2_2.e(receiver, n_2.Final, it) }
            } catch (e: CancellationException) {
                // A cancellation is swallowed while y_2.v still holds for loop, and the Final call
                // is made again before retrying. Once y_2.v turns false, the cancellation
                // propagates.
                if (!y_2.v(loop)) throw e
                awaitCall { w2_2.e(receiver, n_2.Final, it) }
            }
        }
    }

    private suspend fun runWithSource(sink: np.i_2) {
        // Emit values until the supplier returns null
        while (true) {
            // The body returns at the first null, so a supplier that never yields null keeps
            // emitting to sink.
            val v = (second as va.d_2).invoke() ?: return
            awaitCall { sink.b(v, it) }
        }
    }

    private suspend fun runWithPages(outer: m0_2) {
        val res = second as x_2
        while (true) {
            val page = awaitCall { outer.b(first as n_2, it) } as l4.m
            val records = page.a as List<*>
            // When every record passes u_2.c, the result becomes y0_2 wrapping the first record
            // and the body returns.
            if (records.all { l4.u_2.c(it as l4.v_2) }) {
                res.X = y0_2(records[0] as l4.v_2)
                return
            }
            // page.c equal to 2 ends the body with z0_2.a. This is checked only after the
            // all-records test fails.
            if (page.c == 2) { res.X = z0_2.a; return }
            for (r in records) {
                val change = r as l4.v_2
                // Any record with b() true, or accepted by u_2.f against outer.u0.M0 and
                // outer.c(), ends the body with x0_2.a.
                if (change.b() || l4.u_2.f(change, outer.u0.M0, outer.c())) { res.X = x0_2.a; return }
            }
            // A second read with n_2.Final checks b() once more. If no record sets it, the loop
            // reads the next page.
            val check = awaitCall { outer.b(n_2.Final, it) } as l4.m
            for (r in check.a as List<*>) {
                if ((r as l4.v_2).b()) { res.X = x0_2.a; return }
            }
        }
    }
}
