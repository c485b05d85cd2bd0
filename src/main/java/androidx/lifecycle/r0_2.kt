/*
 * Observer that launches a repeating job when event X arrives and cancels it when s0 arrives. It
 * keeps the job in Y.X between those events, and on ON_DESTROY it resumes the continuation t0.
 */
package androidx.lifecycle

import blocks.RepeatingBlock
import coroutines.ActiveJob
import coroutines.Launcher
import coroutines.Scope
import coroutines.SuspendedContinuation
import sync.SuspendLock
import work.WorkBlock

class r0_2(

    @JvmField val X: Lifecycle.Event,

    @JvmField val Y: kotlin.jvm.internal.x_2,

    @JvmField val Z: Scope,

    @JvmField val s0: Lifecycle.Event,

    @JvmField val t0: SuspendedContinuation,

    @JvmField val u0: SuspendLock,

    @JvmField val v0: WorkBlock

) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val p1 = X
        val x = Y


        if (event == p1) {
            val v = v0
            val u = u0

            val f = RepeatingBlock(u, v, null, 1)


            // The launched job is stored in Y.X so that a later s0 event can cancel it.
            x.X = Launcher.launch(Z, null, null, f, 3)


            // Returning here means an event equal to X skips the s0 and ON_DESTROY checks below.
            return
        }
        if (event == s0) {
            // The cast admits null when no job was launched. Y.X is then cleared, so a repeated s0
            // cancels nothing.
            val b1 = x.X as ActiveJob?

            if (b1 != null) {

                b1.cancel(null)

            }
            x.X = null
        }
        // This runs after the s0 handling, so if s0 is ON_DESTROY, the job is cancelled before t0
        // resumes.
        if (event == Lifecycle.Event.ON_DESTROY) {
            t0.resumeWith(Result.success(Unit))
        }
    }
}
