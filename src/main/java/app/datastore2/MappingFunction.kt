/*
 * Acts as a flow collector whose kind decides, on every emitted value, how target is cast and fed:
 * the value is forwarded to a handler, stored into a state holder, or ignored and used only as a
 * trigger. The secondary constructor fixes kind 2, forwarding to a tp.a0_2. A kind that does not
 * match the target's type fails with ClassCastException on the first emit.
 */
package app.datastore2

import android.os.Build
import app.paging.f2_2
import kotlinx.coroutines.flow.FlowCollector
import s4.w1_2

class MappingFunction(
    val kind: Int,
    val target: Any?
) : FlowCollector<Any?> {

    constructor(channel: tp.a0_2) : this(2, channel)

    suspend fun forwardEvent(data: ka.i0_2) {
        // A tp.t_2 thrown while forwarding is swallowed, so kind 3 returns normally.
        try {
            (target as f2_2).X.f(data)
        } catch (ignored: tp.t_2) {
            // ignored
        }
    }

    suspend fun publish(flow: so.w_2) {
        val handler = (target as af.r_2).Z as up.b1_2<so.w_2>
        // Emits to Z first; Y.E runs only after that emit returns.
        handler.emit(flow)
        val op = (target as af.r_2).Y as a5.a_2<so.w_2>
        op.E(flow)
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            7 -> {
                val session = target as v2.l
                // Kind 7 ignores the value; below API 34 it does nothing.
                if (Build.VERSION.SDK_INT >= 34) {
                    session.a().startStylusHandwriting(session.b)
                }
            }
            1 -> {
                publish(value as so.w_2)
            }
            3 -> {
                forwardEvent(value as ka.i0_2)
            }
            2 -> {
                (target as tp.a0_2).f(value)
            }
            4 -> {
                val unit = value as Unit
                (target as tp.j_2).j(unit)
            }
            0 -> {
                val v0: b7.c0_2 = target as b7.c0_2
                if (v0.h.b() !is b7.n0_2) {
                    b7.c0_2.f(v0, true)
                }
            }
            5 -> {
                val state = value as ka.g_2
                val flow: la.b_2 = target as la.b_2
                flow.d.value = state
            }
            6 -> {
                val percentage: Float = (value as Number).toFloat()
                val state: w1_2 = target as w1_2
                state.X.i(percentage)
            }
            else -> {
                val state = value as xj.e0_2
                val coordinator = target as xj.w0_2
                coordinator.h = state
                // Flag j makes c() run once on the next state, then clears itself.
                if (coordinator.j) {
                    coordinator.j = false
                    coordinator.c()
                }
                xj.w0_2.a(coordinator, state.a.a, xj.t0_2.GENERAL)
            }
        }
    }
}
