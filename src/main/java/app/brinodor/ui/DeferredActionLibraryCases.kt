package app.brinodor.ui

/*

import android.app.ActivityOptions
import android.app.PendingIntent
import android.app.RemoteAction
import android.os.Build
import android.util.Log
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import io.intercom.android.sdk.survey.ui.models.Answer
import kotlinx.coroutines.CoroutineScope

// Library-only branches of DeferredAction, moved here unchanged; this file is not built.
// They repeat Intercom survey media answers (2), Compose text/layout/animation/saveable internals
// (3-7, 9, 10, 15, 17, 18, 21, 26, 27), the text classifier's RemoteAction (19), WorkManager's
// continuation enqueueing (25) and the text field's input connection (28, else). The served
// libraries do this; these kinds fall to the end of invoke.

            2 -> { return Answer.MediaAnswer.MediaItem.a(target as Answer.MediaAnswer.MediaItem) }
            3 -> { return target as c5.g_2 }
            4 -> { return (target as m2.z0_2).d() }
            5 -> { return m2.u1_2(target as y1.h1_2, 0.0f) }

            6 -> {
                val state = (target as o5.k_2).c()
                return o5.j_2(state)
            }
            7 -> {
                val holder = target as m5.b_2
                val size = holder.Z.value as x3.e_2
                // 9205357640488583168L marks an unspecified size
                return if (size.a != 9205357640488583168L && !x3.e_2.e(size.a)) {
                    holder.X.b(size.a)
                } else null
            }

            9 -> {
                val holder = target as o3.a_2
                // Throws IllegalArgumentException when s0 is null.
                return holder.X.c(holder, holder.s0 ?: throw IllegalArgumentException("Value should be initialized"))
            }
            10 -> {
                // Returns null when there is no registry or the filled bundle is empty.
                val bundle = (target as o3.h_2).Z?.let { registry ->
                    com.bumptech.glide.e_2.i().also { registry.c(it) }.takeIf { !it.isEmpty }
                }
                return bundle
            }

            15 -> {
                val observer = target as p3.r_2
                // Repeats while c() reports more work, so changes arriving during a pass are
                // handled in another pass.
                do {
                    synchronized(observer.g) {
                        // The c flag stops re-entry on the same thread; it is reset in finally
                        // even if a callback throws.
                        if (!observer.c) {
                            observer.c = true
                            try {
                                val scopes = observer.f
                                val content = scopes.X
                                val size = scopes.Z
                                for (index in 0 until size) {
                                    val scope = content[index] as p3.q_2
                                    val changed = scope.g
                                    val onChanged = scope.a
                                    val elements = changed.b
                                    val metadata = changed.a
                                    // Each metadata Long packs 8 one-byte slot flags; a byte below
                                    // 128 marks an occupied slot.
                                    val lastGroup = metadata.size - 2
                                    // walk every occupied slot of the hash set's metadata groups
                                    if (lastGroup >= 0) {
                                        var group = 0
                                        while (true) {
                                            var slots = metadata[group]
                                            // Skips a group when no slot in it is occupied.
                                            if ((slots.inv() shl 7) and slots and -9187201950435737472L != -9187201950435737472L) {
                                                // Full groups scan 8 slots; the last group scans
                                                // fewer. Example: group 2 of lastGroup 2 gives 8 - 1
                                                // = 7.
                                                val count = 8 - ((group - lastGroup).inv() ushr 31)
                                                for (slot in 0 until count) {
                                                    if ((slots and 0xffL) < 128L) {
                                                        // Element index is group times 8 plus slot, e.g.
                                                        // group 1 slot 3 is element 11.
                                                        onChanged.invoke(elements[(group shl 3) + slot])
                                                    }
                                                    slots = slots shr 8
                                                }
                                                if (count != 8) {
                                                    break
                                                }
                                            }
                                            if (group == lastGroup) {
                                                break
                                            }
                                            group++
                                        }
                                    }
                                    // Clears the changed set after its elements are reported.
                                    changed.b()
                                }
                            } finally {
                                observer.c = false
                            }
                        }
                    }
                } while (observer.c())
            }

            17 -> { return (target as t2.d_2).H() }
            18 -> { (target as p2.g_2).close() }

            19 -> {
                val action = target as RemoteAction
                val intent = action.actionIntent
                // From API 34 the intent is sent with options from ActivityOptions.makeBasic; a
                // cancelled intent is logged, not rethrown.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        intent.send(da.e0_2.f(ActivityOptions.makeBasic()).toBundle())
                    } catch (e: PendingIntent.CanceledException) {
                        Log.e("TextClassification", "error sending pendingIntent: $intent error: $e")
                    }
                } else {
                    // Below API 34 a CanceledException propagates to the caller.
                    intent.send()
                }
            }

            21 -> {
                val node = target as s2.j_2
                return if (node.C0) s2.h_2.b(node) else p2.c_2.b
            }

            25 -> {
                val continuation = target as tb.m
                val workManager = continuation.b
                val db = workManager.c
                // Throws if any of this continuation's ids is also among its prerequisites, which
                // would be a cycle.
                HashSet<String>().also { ids ->
                    ids.addAll(continuation.f)
                    val prerequisites = tb.m.w(continuation)
                    if (ids.any { prerequisites.contains(it) }) {
                        throw IllegalStateException("WorkContinuation has cycles ($continuation)")
                    }
                    ids.removeAll(continuation.f)
                }
                val configuration = workManager.b
                // Enqueueing runs in one transaction: q() commits and f() always ends it, so a
                // failure leaves nothing half-written.
                db.b()
                val enqueued: Boolean
                try {
                    bc.h_2.b(db, configuration, continuation)
                    enqueued = bc.b_2.a(continuation)
                    db.q()
                } finally {
                    db.f()
                }
                // Scheduling only happens once something was enqueued and committed.
                if (enqueued) {
                    tb.i_2.b(configuration, db, workManager.e)
                }
            }
            26 -> {
                val scope = target as CoroutineScope
                return u1.d_2.n(scope.coroutineContext)
            }
            27 -> {
                val node = target as u1.a1_2
                // Falls back to 0 when t0 is null.
                node.u0 = node.t0?.let { (it.l_2.value as Number).toLong() } ?: 0L
            }
            28 -> {
                val host = target as v2.l
                val ctx = host.b.context
                // The cast fails if the context has no input method service.
                return ctx.getSystemService("input_method") as InputMethodManager
            }
            else -> {
                val state = target as v2.s_2
                return BaseInputConnection(state.a, false)
            }
*/
