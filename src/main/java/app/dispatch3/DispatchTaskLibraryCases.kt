package app.dispatch3

// Library-only cases cut from DispatchTask (same text): the analytics SDK's client restore,
// CameraX's surface processors, media3's player and wake-lock callbacks, Firebase's component
// providers, the executor thread factory and other library internals. Not the app's code; kept
// out of the build.

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.ImageWriter
import android.os.StrictMode
import android.util.Log
import android.util.Size
import android.view.Surface
import app.analytics.BaseActivity
import app.availability.model.Job
import app.booking.DispatchPredicate
import app.booking.PaymentSummaryViewModel
import app.db.entities.JobMediaMap
import app.brinodor.listeners.ArrayListSupplier
import app.jobdetail.handlers.JobDetailObserver
import app.jobdetail.viewholder.ApplianceViewHolder
import app.model.Session
import app.quote.callbacks.QuoteImageMapper
import app.quote.callbacks.QuoteItemMatcher
import app.quote.callbacks.QuoteResultObserver
import app.quote.callbacks.QuoteReviewConsumer
import api.response.MediaUploadRepository
import c0.u1_2
import com.pelnelor.lulaprovider.activities.brinodor.JobScoreActivity
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity
import com.pelnelor.lulaprovider.activities.quote.AddTaskActivity
import com.pelnelor.lulaprovider.activities.quote.QuoteReviewActivity
import filters.MediaUrlPredicate
import frames.Frame
import org.json.JSONObject
import sinks.FrameSink
import ui.UiUpdateRunnable
import app.collections.CollectionUtils
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import java.util.stream.Collectors

    // Restores the persisted client state once, on the first run.
    private fun initializeClient() {
        val client = first as od.h_2
        val target = second as od.h_2
        // The h flag guards the whole restore, so a second run is a no-op; it is set only after
        // every step succeeds, so a failure leaves it false and a later run retries.
        if (!client.h) {
            try {
                val config = n9.k_2(5)
                val builder = qd.a_2()
                builder.Y = qd.a_2.Z
                builder.X = config
                client.b = od.c_2(builder)
                val context: Context = client.a
                val flag = client.l
                val options = ie.p_2(4)
                options.Z = context
                options.Y = flag
                client.t = options
                client.g = client.c()
                client.t.h()
                val userStorage = client.c
                // Reads go through the storage object's monitor so they do not interleave with
                // other users of the same store.
                val userId = synchronized(userStorage) {
                    userStorage.N("store", "user_id") as String?
                }
                target.f = userId
                val optOutStorage = client.c
                val optedOut = synchronized(optOutStorage) {
                    optOutStorage.N("long_store", "opt_out") as Long?
                }
                // Only a stored value of exactly 1 counts as opted out; a missing entry or any
                // other number leaves the client opted in.
                client.i = optedOut != null && optedOut == 1L
                val previousSessionId = client.b(-1L, "previous_session_id")
                client.s = previousSessionId
                // A negative previous session id is the -1 default for "none stored", so n keeps
                // its current value in that case.
                if (previousSessionId >= 0L) {
                    client.n = previousSessionId
                }
                // The sequence number defaults to 0, while the event, identify and time markers
                // default to -1 when nothing has been persisted.
                client.o = client.b(0L, "sequence_number")
                client.p = client.b(-1L, "last_event_id")
                client.q = client.b(-1L, "last_identify_id")
                client.r = client.b(-1L, "last_event_time")
                client.c.Z = nc.f_2(8, client, target)
                // This is set last so that nothing after the try can see a half-restored client
                // marked as ready.
                client.h = true
            } catch (e: od.l) {
                Log.e("od.h", "Failed to initialize Amplitude SDK due to: " + e.message)
                // On failure the target's d is cleared, and h stays false.
                target.d = null
            }
        }
    }


            0 -> {
                val owner = first as i6.f_2
                val request = second as u1_2
                (owner.Y as k1.o_2).G0.a(request)
            }
            1 -> {
                val implementation = first as k1.c0_2
                val request = second as u1_2
                val current = implementation.h
                // The reference check clears h and g only when they still point at this exact
                // request, so a newer request stored in the meantime is kept.
                if (current != null && current === request) {
                    implementation.h = null
                    implementation.g = null
                }
                val listener = implementation.l
                // The listener is called at most once and is dropped right after.
                if (listener != null) {
                    listener.b()
                    implementation.l = null
                }
            }
            2 -> {
                val controller = first as d8.e_2
                val next = second as DispatchTask
                (controller.t0 as k8.k_2).b()
                val queue = controller.s0 as k8.e_2
                // The queue is reset and the next task runs while the queue lock is held, so no
                // other holder of that lock can act between the two steps.
                synchronized(queue.a) {
                    queue.b()
                    next.run()
                }
            }
            3 -> {
                val executor = first as k8.p_2
                val input = second as a3.c0_2
                executor.S0.set(executor.y(input, executor.M0, 0))
            }

            5 -> {
                run {
                    val completer = first as t5.i_2
                    val future = second as t5.l
                    // The completer is resolved with null before the future is cancelled;
                    // cancel(true) may also interrupt a running task.
                    completer.b(null)
                    future.cancel(true)
                }
            }
            6 -> {
                (first as z7.g_2).accept(second)
            }
            7 -> {
                (first as m8.u0_2).C(second as t8.b0_2)
            }

            10 -> {
                val provider = first as ni.o_2
                val value = second as oj.b_2
                run {
                    // b still holding the d sentinel means nothing has been provided yet; a second
                    // call throws here before any state changes.
                    if (provider.b !== ni.o_2.d) throw IllegalStateException("provide() can be called only once.")
                    // The pending handler is taken and cleared, and the value stored, in one
                    // synchronized block; the handler is then called outside the lock.
                    val handler = synchronized(provider) {
                        val pending = provider.a
                        provider.a = null
                        provider.b = value
                        pending
                    }
                    handler.b(value)
                }
            }
            11 -> {
                val registry = first as ni.n_2
                val provider = second as oj.b_2
                run {
                    synchronized(registry) {
                        // While b is null, providers are kept in a for later; once b exists, the
                        // provided value is fetched and added to it directly.
                        if (registry.b == null) registry.a.add(provider)
                        else registry.b.add(provider.get())
                    }
                }
            }
            12 -> {
                (first as v.l2_2).onImageReleased(second as ImageWriter)
            }
            13 -> {
                initializeClient()
            }
            14 -> {
                val factory = first as oi.a_2
                val runnable = second as Runnable
                run {
                    // Priority and the optional StrictMode policy are applied to the current
                    // thread before the wrapped runnable runs, and they stay in force afterwards.
                    android.os.Process.setThreadPriority(factory.c)
                    val policy = factory.d
                    if (policy != null) {
                        StrictMode.setThreadPolicy(policy)
                    }
                    runnable.run()
                }
            }
            15 -> {
                val callable = first as Callable<*>
                val future = (second as lg.d0_2).Y as oi.h_2
                run {
                    try {
                        // Any Exception from the callable goes to the future through k instead of
                        // escaping the task; Errors are not caught.
                        future.j(callable.call())
                    } catch (e: Exception) {
                        future.k(e)
                    }
                }
            }
            16 -> {
                ((first as nc.f_2).Z as r8.c_2).h.a(second as w7.d1_2)
            }
            17 -> {
                run {
                    val controller = first as h8.p_2
                    val event = second as f8.b_2
                    val session = controller.b
                    a3.c0_2.A(session.X.V0, event)
                }
            }
            18 -> {
                run {
                    val controller = first as h8.p_2
                    val videoSize = second as w7.d1_2
                    val session = controller.b
                    val player = session.X
                    player.y1 = videoSize
                    player.B0.e(25, f8.u_2(videoSize))
                }
            }
            19 -> {
                run {
                    val controller = first as h8.p_2
                    val lock = second as f8.c_2
                    // The empty synchronized block waits until any thread holding the lock has
                    // released it before the event is reported.
                    synchronized(lock) {}
                    val session = controller.b
                    val collector = session.X.H0
                    val eventTime = collector.H(collector.s0.e as m8.c0_2)
                    // Event code 1020 is reported with the time computed from the collector's
                    // current state.
                    collector.L(eventTime, 1020, aa.g0_2(21, eventTime, lock))
                }
            }

            22 -> {
                (first as s0.f_2).z0.add(second as s0.a_2)
            }
            23 -> {
                run {
                    val processor = first as s0.f_2
                    val output = second as s0.n_2
                    val surface: Surface = output.h(
                        processor.Z,
                        n0.d_2(1, processor, output)
                    )
                    processor.X.o(surface)
                    // Surfaces are keyed by output so each one can be found again later.
                    processor.w0.put(output, surface)
                }
            }
            24 -> {
                run {
                    val processor = first as s0.f_2
                    val req = second as u1_2
                    // The counter is raised before the checks below.
                    processor.x0++
                    val source = processor.X
                    // The flag must be true and the call must be on the owning thread; this runs
                    // before any texture is created.
                    u0.j_2.d(source.s0 as AtomicBoolean, true)
                    u0.j_2.c(source.u0_3 as Thread)
                    val textureId: Int = source.Z
                    val texture = SurfaceTexture(textureId)
                    val size: Size = req.b
                    // Example: a request size of 1920x1080 gives the texture buffers of 1920x1080.
                    texture.setDefaultBufferSize(size.width, size.height)
                    val surface = Surface(texture)
                    val executor: l0.d_2 = processor.Z
                    // The listener is registered before the surface is handed over, on the same
                    // executor that the frame callbacks use.
                    req.c(executor, b0.g_2(25, processor, req))
                    req.b(surface, executor, s0.e_2(processor, req, texture, surface))
                    texture.setOnFrameAvailableListener(processor, processor.s0)
                }
            }
            25 -> {
                run {
                    val output = first as s0.n_2
                    val r = second as AtomicReference<*>
                    (r.get() as q6.a_2).accept(c0.h_2(output))
                }
            }
            26 -> {
                run {
                    val holder = first as s8.k_2
                    val bundle = second as SurfaceTexture
                    val requestTexture: SurfaceTexture? = holder.y0
                    val requestSurface: Surface? = holder.z0
                    val surface = Surface(bundle)
                    // The new texture and surface are stored and pushed to every session before
                    // the old pair is released, so no session is left holding a released surface.
                    holder.y0 = bundle
                    holder.z0 = surface

                    // CopyOnWriteArrayList iterates over a snapshot, so sessions added or removed
                    // during the loop do not break it.
                    for (session in holder.s0 as CopyOnWriteArrayList<f8.v_2>) {
                        session.X.F0(surface)
                    }
                    //Release old resources
                    if (requestTexture != null) {
                        requestTexture.release()
                    }
                    if (requestSurface != null) {
                        requestSurface.release()
                    }
                }
            }
            27 -> {
                run {
                    (first as FrameSink).submit(second as Frame)
                }
            }
            28 ->{
                run {
                    val controller = first as t0.e_2
                    val req = second as u1_2
                    controller.t0++
                    val session = controller.X
                    val front: Boolean = req.f
                    val size: Size = req.b
                    u0.j_2.d(session.s0 as AtomicBoolean, true)
                    u0.j_2.c(session.u0_3 as Thread)
                    // Front requests use the D0 texture id and others use E0.
                    val id = if (front)  session.D0
                    else session.E0
                    val texture = SurfaceTexture(id)
                    texture.setDefaultBufferSize(size.width,size.height)
                    val surface = Surface(texture)
                    req.b(surface,controller.Z,t0.d_2(controller,texture,surface))
                    // Only the non-front texture gets a frame listener; the front texture is just
                    // kept in x0.
                    if (front) controller.x0 = texture
                    else {
                        controller.y0 = texture
                        texture.setOnFrameAvailableListener(controller,controller.s0)
                    }
                }
            }
            else -> {
                val controller = first as t0.e_2
                val output = second as s0.n_2
                run {
                    val surface: Surface = output.h(controller.Z, n0.d_2(2, controller, output))
                    controller.X.o(surface)
                    controller.w0.put(output, surface)
                }
            }

