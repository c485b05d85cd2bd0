package app.jobs.bindings

// Library-only cases cut from EditTextUpdater (same text): WorkManager's worker stop-reason and
// async-trace end (kind 1), a Compose draw step mirrored for right-to-left layouts (kind 2) and a
// Material3 builder (the else case with its constructor). The served libraries do this
// themselves. Kept out of the build (left-out.txt).

import android.os.Build
import android.os.Trace
import androidx.work.Worker
import app.ui.compose2.w6_2
import app.ui.compose2.x6_2

    constructor(
        flag: Boolean,
        primaryAction: () -> Unit,
        secondaryAction: () -> Unit,
        handler: (Any?) -> Unit
    ) {
        kind = 3
        this.flag = flag
        state = primaryAction
        secondary = secondaryAction
        tertiary = handler
    }

            1 -> {
                // Records the worker's stop reason and ends the async trace section
                val worker = state as Worker
                val traceTag = secondary as String?
                val wrapper = tertiary as tb.b0_2
                val throwable = p0x as Throwable?
                if (throwable is tb.t_2) {
                    // Records the stop reason only if the field still holds its initial -256, so
                    // the first reason wins.
                    worker.c.compareAndSet(-256, throwable.X)
                }
                if (flag && traceTag != null) {
                    val cookie = wrapper.a_3.hashCode()
                    // API 29 and up end the trace directly; older levels look up asyncTraceEnd by
                    // reflection once and cache it.
                    if (Build.VERSION.SDK_INT >= 29) {
                        jb.a_2.b(cookie, fd.g_2.C(traceTag))
                        return Unit
                    }
                    val constructedMethodName = fd.g_2.C(traceTag)
                    try {
                        if (fd.g_2.d == null) {
                            val params = arrayOf<Class<*>>(
                                Long::class.javaPrimitiveType!!,
                                String::class.java,
                                Integer.TYPE
                            )
                            fd.g_2.d = Trace::class.java.getMethod("asyncTraceEnd", *params)
                        }
                        fd.g_2.d.invoke(null, fd.g_2.a, constructedMethodName, cookie)
                    } catch (e: Exception) {
                        fd.g_2.s("asyncTraceEnd", e)
                    }
                }
                return Unit
            }
            2 -> {
                // Draws only when the condition holds, mirrored horizontally when flag is set
                val shouldDraw = state as () -> Any?
                val path = secondary as y3.e_2
                val brush = tertiary as y3.k_2
                val nodeScope = p0x as r4.h0_2
                nodeScope.b()
                val drawScope = nodeScope.X
                if ((shouldDraw.invoke() as Boolean)) {
                    // When flag is set the drawing is mirrored horizontally around the centre, and
                    // the previous transform is restored even if drawing throws.
                    if (flag) {
                        val center = drawScope.i0()
                        val drawContext = drawScope.Y
                        val previousSize = drawContext.p()
                        drawContext.f().d()
                        try {
                            (drawContext.Y as vj.c_2).Y(-1.0f, 1.0f, center)
                            drawScope.d(path, brush)
                        } finally {
                            u0.d_2.s(drawContext, previousSize)
                        }
                    } else {
                        drawScope.d(path, brush)
                    }
                }
                return Unit
            }
            else -> {
        val primaryAction = state as () -> Unit
        val secondaryAction = secondary as () -> Unit
        val handler = tertiary as (Any?) -> Unit
        val input = p0x as x6_2
        return w6_2(flag, primaryAction, secondaryAction, input, handler)
        }
