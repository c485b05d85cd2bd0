package app.dispatch

/*
 * Library-only members of [MultiStepCoroutine], moved aside unchanged. Not compiled (on left-out.txt).
 * Each case repeats a coroutine body of a served library that runs it itself: Compose foundation
 * and UI (input locks, pointer input, lazy list, flows of composition state), coil image loading
 * and fetching, Firebase Sessions settings and its preferences DataStore, androidx.activity's
 * predictive back progress, Firebase Messaging's actor, a produce scope, and the media
 * preloading cluster of cases 19 to 23 and the else case. The app's cases 18 and 25 to 28 stay.

import android.graphics.drawable.Drawable
import android.util.Log
import app.compose.state.c3_2
import app.compose.state.f3_2
import holder.DatabaseHolder
import app.media2.MediaDatabase
import app.media2.MessageDbStatements
import model.MediaEntry
import model.MediaItem
import model.MediaRecord
import org.json.JSONException
import org.json.JSONObject
import repository.MediaRepository
import tasks.ActionTask
import app.media4.MediaViewModel
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import app.ui.compose2.q9_2
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import app.compose.state.v_2

    // constructors of cases 5 and 24
    /**
     * Fixes caseIndex to 5 so create can rebuild this case with the typed arguments it needs.
     */
    constructor(block: Function2<Any?, Any?, Any?>, state: b7.c_2, completion: Continuation<Any?>?) :
        this(block, state, completion, 5)

    /**
     * Fixes caseIndex to 24; the channel goes into savedArg and the block into capturedArg.
     */
    constructor(channel: tp.j_2, block: Function2<Any?, Any?, Any?>, completion: Continuation<Any?>?) :
        this(channel, block, completion, 24)

        // branches of create for cases 5 and 24
            // Uses the typed constructor so a wrong argument type fails here, at creation, rather
            // than inside the body.
            5 -> MultiStepCoroutine(savedArg as Function2<Any?, Any?, Any?>, capturedArg as b7.c_2, continuation)
            24 -> MultiStepCoroutine(savedArg as tp.j_2, capturedArg as Function2<Any?, Any?, Any?>, continuation)

        // cases of invokeSuspend
            0 -> {
                val host = savedArg as w3.b0_2
                val lock = capturedArg as q9_2
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Input is blocked only when the host check passes; otherwise the body
                        // goes straight to the release check below.
                        if ((host as w3.c0_2).b()) {
                            label = 1
                            if (lock.c(w1.f1_2.PreventUserInput, this) == COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Releases the lock only when it is held and the host condition no longer holds,
                // so a lock taken while the condition stays true is kept.
                if (lock.b() && !(host as w3.c0_2).b()) {
                    lock.a()
                }
            }
            1 -> {
                val settings = capturedArg as ak.e_2
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val data = savedArg as JSONObject
                        Log.d("FirebaseSessions", "Fetched settings: $data")
                        // Each setting stays null when its key is missing, so later code can tell
                        // "not sent" apart from a real value.
                        var retentionMinutes: Int? = null
                        var sessionSamplingRate: Double? = null
                        var sessionTimeoutSeconds: Int? = null
                        var enabled: Boolean? = null
                        if (data.has("app_quality")) {
                            val appQuality = data.get("app_quality") as JSONObject
                            // A JSONException stops parsing at the failing key: values read before
                            // it are kept and later ones stay null.
                            try {
                                enabled = if (appQuality.has("sessions_enabled"))
                                    // The cast expects a JSON boolean; a value of another type
                                    // throws ClassCastException, which the JSONException handler
                                    // does not catch.
                                    appQuality.get("sessions_enabled") as Boolean
                                else
                                    null
                                sessionSamplingRate = if (appQuality.has("sampling_rate"))
                                    appQuality.get("sampling_rate") as Double
                                else
                                    null
                                sessionTimeoutSeconds = if (appQuality.has("session_timeout_seconds"))
                                    // The Int casts fail when the JSON holds a Long or Double, and
                                    // that failure is not caught here.
                                    appQuality.get("session_timeout_seconds") as Int
                                else
                                    null
                                retentionMinutes = if (appQuality.has("cache_duration"))
                                    appQuality.get("cache_duration") as Int
                                else
                                    null
                            } catch (e: JSONException) {
                                Log.e("FirebaseSessions", "Error parsing the configs remotely fetched: ", e)
                            }
                        }
                        val cache = settings.e
                        // A missing cache duration falls back to the default in ak.e_2.g, so the
                        // stored settings always carry a retention value.
                        val resolvedRetention = retentionMinutes ?: ak.e_2.g
                        val loadedValue = ak.k_2(
                            enabled,
                            sessionSamplingRate,
                            sessionTimeoutSeconds,
                            resolvedRetention,
                            settings.a.a().c
                        )
                        // Label is set before the write so a suspended write resumes in step 1 and
                        // does not write twice.
                        label = 1
                        if (cache.c(loadedValue, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            2 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val flow = savedArg as up.i_2
                        val collector = androidx.lifecycle.j_2(capturedArg as tp.x_2)
                        label = 1
                        if (flow.collect(collector, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            3 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = savedArg
                        val block = capturedArg as Function2<Any?, Any?, Any?>
                        label = 1
                        if (block.invoke(scope, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            4 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val item = savedArg as b7.j_2
                        val list = capturedArg as List<*>
                        label = 1
                        if (k0.m.d(list, item, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            5 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val function = savedArg as Function2<Any?, Any?, Any?>
                        val state = capturedArg as b7.c_2
                        label = 1
                        // The function's result is returned as it stands, so this lambda yields
                        // whatever the block yields, including COROUTINE_SUSPENDED.
                        return function.invoke(state.b, this)
                    }
                    // On resume, the suspended block's value becomes this lambda's result.
                    1 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            6 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val update = savedArg as b7.p0_2
                        val store = capturedArg as b7.c0_2
                        label = 1
                        if (b7.c0_2.b(store, update, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            7 -> {
                val actor = capturedArg as com.google.firebase.messaging.w_2
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The pending counter must be positive when the loop starts; a
                        // non-positive count fails at once.
                        if (((actor.t0 as vj.c_2).Y as AtomicInteger).get() <= 0) {
                            throw IllegalStateException("Check failed.")
                        }
                    }
                    1 -> {
                        val consumer = savedArg as Function2<Any?, Any?, Any?>
                        val message = result.getOrThrow()
                        // Cleared before the consumer runs so the lambda does not keep the
                        // consumer while suspended in it.
                        savedArg = null
                        label = 2
                        if (consumer.invoke(message, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        // Each consumed message lowers the pending count; the loop stops only when
                        // that count reaches zero.
                        if (((actor.t0 as vj.c_2).Y as AtomicInteger).decrementAndGet() == 0) {
                            return Unit
                        }
                    }
                    2 -> {
                        result.getOrThrow()
                        if (((actor.t0 as vj.c_2).Y as AtomicInteger).decrementAndGet() == 0) {
                            return Unit
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Receive and consume queued messages until the pending count drops to zero
                while (true) {
                    // Fails fast when the scope's job is no longer active, before any further
                    // message is received.
                    rp.y_2.l((actor.Y as CoroutineScope).coroutineContext)
                    val consumer = actor.Z as Function2<Any?, Any?, Any?>
                    val channel = actor.s0 as tp.j_2
                    // The consumer is saved across the receive suspension because step 1 resumes
                    // without these locals.
                    savedArg = consumer
                    label = 1
                    val message = channel.e(this)
                    if (message == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    savedArg = null
                    label = 2
                    if (consumer.invoke(message, this) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    if (((actor.t0 as vj.c_2).Y as AtomicInteger).decrementAndGet() == 0) {
                        return Unit
                    }
                }
            }
            8 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val flow = savedArg as up.i_2
                        val collector = c3_2(capturedArg as c3.x1_2, 1)
                        label = 1
                        if (flow.collect(collector, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            9 -> {
                val store = savedArg as dj.d_2
                val busy = store.b
                val edited: Any? = when (label) {
                    0 -> {
                        result.getOrThrow()
                        // A nested edit on the same store would deadlock, so re-entry is refused
                        // while the busy flag is set.
                        if (busy.get() == true) {
                            throw IllegalStateException(
                                "Don't call JavaDataStorage.edit() from within an existing edit() callback.\n" +
                                "This causes deadlocks, and is generally indicative of a code smell.\n" +
                                "Instead, either pass around the initial `MutablePreferences` instance, or don't " +
                                "do everything in a single callback. "
                            )
                        }
                        // Every path after this point clears the flag, on success and on failure
                        // alike.
                        busy.set(true)
                        try {
                            val transform = dj.b_2(capturedArg as (Any?) -> Any?, null)
                            label = 1
                            // The result of this call, suspended or not, goes into edited and is
                            // handled below.
                            store.c.e(f7.c_2(transform, null, 1), this)
                        } catch (error: Throwable) {
                            busy.set(false)
                            throw error
                        }
                    }
                    // A failed edit must clear the busy flag before the failure propagates.
                    1 -> try {
                        result.getOrThrow()
                    } catch (error: Throwable) {
                        busy.set(false)
                        throw error
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // While suspended the busy flag stays set until the edit resumes
                if (edited == COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                val preferences = try {
                    edited as f7.b_2?
                } catch (error: Throwable) {
                    busy.set(false)
                    throw error
                }
                busy.set(false)
                return preferences
            }
            10 -> {
                val loaded: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Only the first emission of the store's data is taken.
                        val data = (savedArg as dj.d_2).c.a.d()
                        label = 1
                        loaded = up.c1_2.p(data, this)
                        if (loaded == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> loaded = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val preferences = loaded as f7.b_2?
                if (preferences != null) {
                    // The value is looked up by the preference key held in capturedArg.
                    var value: Any? = preferences.a.get(capturedArg as f7.e_2)
                    // Byte arrays are mutable, so a copy is returned and callers cannot change the
                    // stored value.
                    if (value is ByteArray) {
                        value = value.copyOf()
                    }
                    if (value != null) {
                        return value
                    }
                }
                // A missing store snapshot or a missing key both give -1L.
                return -1L
            }
            11 -> {
                val launcher = capturedArg as e.j_2
                val collected: Ref.BooleanRef
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Does nothing unless the launcher check passes.
                        if (!launcher.j()) {
                            return Unit
                        }
                        // The flag is set by the progress flow's collector, which shows whether
                        // onBack really consumed the events.
                        collected = Ref.BooleanRef()
                        val onBack = launcher.s0
                        val events = launcher.t0!!
                        val progress = up.u_2(up.c1_2.k(events), e.i_2(collected, null, 0))
                        // Kept in savedArg because the local would be lost across the suspension
                        // in onBack.
                        savedArg = collected
                        label = 1
                        if (onBack.invoke(progress, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        collected = savedArg as Ref.BooleanRef
                        result.getOrThrow()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Running onBack without collecting the progress flow is treated as misuse and
                // fails after onBack returns.
                if (!collected.element) {
                    throw IllegalStateException("You must collect the progress flow")
                }
            }
            12 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val loader = savedArg as ec.e_2
                        val request = capturedArg as pc.k_2
                        label = 1
                        // The loader's result is returned directly, so a suspension passes
                        // straight through to the caller.
                        return (loader as ec.i_2).c(request, this)
                    }
                    1 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            13 -> {
                var vm = capturedArg as fc.m
                val loaded: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val request = savedArg as pc.k_2
                        val imageLoader = vm.I0.value as ec.e_2
                        val builder = pc.k_2.a(request)
                        // The request is rebuilt so this view model gets the load callbacks,
                        // whatever listener the caller set.
                        builder.d = fc.j_2(vm)
                        builder.d()
                        val defined = request.F
                        // A target is set only when the request defines none, so a caller's own
                        // target is kept.
                        if (defined.a == null) {
                            builder.w = fc.j_2(vm)
                            builder.d()
                        }
                        // Scale follows the content scale only when the request does not fix it:
                        // FIT for the two listed content scales, FILL for any other.
                        if (defined.b == null) {
                            val contentScale = vm.D0
                            fc.d0_2.b
                            builder.x = if (contentScale != p4.h_2.b && contentScale != p4.h_2.e)
                                qc.h_2.FILL
                            else
                                qc.h_2.FIT
                        }
                        // Any precision other than EXACT is lowered to INEXACT, allowing a cached
                        // image of another size to be used.
                        if (defined.g != qc.e_2.EXACT) {
                            builder.h = qc.e_2.INEXACT
                        }
                        val updated = builder.a()
                        // The view model is kept in savedArg so step 1 can map the result after
                        // the load resumes.
                        savedArg = vm
                        label = 1
                        loaded = (imageLoader as ec.i_2).c(updated, this)
                        if (loaded == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        vm = savedArg as fc.m
                        loaded = result.getOrThrow()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Only success and error results are handled; any other result type fails with
                // NoWhenBranchMatchedException.
                val imageResult = loaded as pc.l?
                return when (imageResult) {
                    is pc.s_2 -> fc.h_2(vm.j(imageResult.a), imageResult)
                    is pc.f_2 -> {
                        val drawable: Drawable? = imageResult.a
                        // An error result may carry no drawable, and then the error state carries
                        // no painter.
                        fc.f_2(if (drawable != null) vm.j(drawable) else null, imageResult)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            14 -> {
                val fetcher = capturedArg as fd.n_2
                val response = savedArg as fd.r_2
                val source: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // A response with no body fails here instead of passing a null body to the
                        // reader.
                        val body = response.e ?: throw IllegalStateException("body == null")
                        // The response is needed after the read resumes, to build the result's
                        // type and headers.
                        savedArg = response
                        label = 1
                        source = fd.n_2.b(fetcher, body, this)
                        if (source == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> source = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The result is always tagged as a network load, whatever produced the body.
                return ad.i_2(source as yc.n_2?, fd.n_2.f(fetcher.a, response.d.a()), yc.g_2.NETWORK)
            }
            15 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val store = savedArg as l4.z_2
                        label = 1
                        if (y1.w2_2.f(store, PointerInputLambda(capturedArg as i2.c0_2, null, 1), this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            16 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        label = 1
                        if (k0.m.e(savedArg as j2.i_2, capturedArg as EffectHandler, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            17 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val coordinator = savedArg as LazyListState
                        val flow = up.c1_2.l(v_2.G(e2.f_2(coordinator, 1)))
                        val collector = en.b_2(capturedArg as en.f_2, 2)
                        label = 1
                        if (flow.collect(collector, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            19 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val collector = savedArg as up.j_2
                        // Int.MIN_VALUE marks that no id has been seen yet, before the first
                        // emission.
                        val activeId = Ref.IntRef().apply { element = Int.MIN_VALUE }
                        val source = (capturedArg as af.r_2).s0 as up.s1_2
                        val flow = up.w_2(source, ak.d_2(2, null, 3), 2)
                        label = 1
                        if (flow.collect(ka.b_2(activeId, collector), this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            20 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val flow = savedArg as up.i_2
                        val action = b7.u_2(1, capturedArg as af.r_2)
                        label = 1
                        // A fresh counter per collection, so counting starts at zero on every run.
                        val counter = Ref.IntRef()
                        if (flow.collect(ka.b_2(action, counter), this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            21 -> {
                val source = capturedArg as ka.n0_2
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val target = savedArg as ka.f2_2
                        val state = source.c.Z as b7.q_2
                        val filtered = up.w_2(ka.k0_2(2, null, 0), state)
                        val mapped = ak.f_2(filtered, ka.e_2(source, null, 1), null, 4)
                        val flow = ka.n_2.e(fc.l(up.x0_2(mapped), 2), ka.e_2(null, source, 2))
                        val collector = ak.p_2(2, target)
                        label = 1
                        if (flow.collect(collector, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            22 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val loadTime = savedArg as ka.d1_2
                        val flow = up.c1_2.k(loadTime.g)
                        val collector = b7.u_2(3, capturedArg as ka.f2_2)
                        label = 1
                        if (flow.collect(collector, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            23 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val flow = (savedArg as ka.d1_2).d
                        val collector = b7.u_2(4, capturedArg as tp.j_2)
                        label = 1
                        if (flow.collect(collector, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            24 -> {
                val producer = savedArg as tp.j_2
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Any failure in the producer scope, during the first run or on resume,
                        // closes the producer with that cause, and the lambda then returns
                        // normally.
                        try {
                            val scope = BaseActivity(producer, capturedArg as Function2<Any?, Any?, Any?>, null)
                            label = 1
                            if (rp.y_2.j(scope, this) == COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (throwable: Throwable) {
                            producer.o(throwable, false)
                            return Unit
                        }
                    }
                    1 -> try {
                        result.getOrThrow()
                    } catch (throwable: Throwable) {
                        producer.o(throwable, false)
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    // Normal completion closes the producer with no cause; a failure while closing
                    // is passed to the failure path.
                    producer.n(null)
                } catch (throwable: Throwable) {
                    producer.o(throwable, false)
                }
            }
            else -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val precache = savedArg as ka.m1_2
                        val mediaViewModel = capturedArg as MediaViewModel
                        val controller = mediaViewModel.controller
                        label = 1
                        // Work is started in the controller's own scope, so it follows that
                        // scope's lifetime and not this lambda's.
                        if (controller.scope.v(
                                MediaViewModelTask(controller, precache, null, 2),
                                this
                            ) == COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
 */
