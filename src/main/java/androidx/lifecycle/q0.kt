/*
 * Counts calls in Y for a LifecycleOwner whose Lifecycle is u0. Only the first call to a() acts.
 * It dispatches ON_RESUME once while Z is true, and otherwise removes the pending v0 callback from
 * handler t0.
 */
package androidx.lifecycle

import android.os.Handler

class q0 : LifecycleOwner {
    @JvmField
    var X = 0
    @JvmField
    var Y = 0
    @JvmField
    var t0: Handler? = null
    @JvmField
    var Z = true
    @JvmField
    var s0 = true
    @JvmField
    val u0 = a0_2(this, true)
    @JvmField
    val v0 = n0_2(0, this)
    @JvmField
    val w0 = k1_2(this)

    fun a() {
        Y += 1
        // Only the step from 0 to 1 acts; later calls just raise the count.
        if (Y == 1) {
            if (Z) {
                u0.f(Lifecycle.Event.ON_RESUME)
                Z = false
            } else {
                val h = t0
                // t0 must be set before this branch runs with Z false, or the !! throws.
                h!!.removeCallbacks(v0)
            }
        }
    }

    override val lifecycle: Lifecycle
        get() = u0

    companion object {
        @JvmField
        val x0 = q0()
    }
}
