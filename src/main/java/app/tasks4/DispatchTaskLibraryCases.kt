package app.tasks4

// Library-only kinds cut unchanged from DispatchTask.kt; kept out of the build (left-out.txt).
// They repeat CameraX (camera2 capture callbacks, surfaces, use-case attach states, camera
// presence), media3/ExoPlayer (audio focus, wake lock, network type observer, state updates),
// Glide, Firebase, the Pusher client's websocket/circuit breaker internals and other libraries'
// runnables; the served libraries do this themselves.

import a8.y_2
import ac.j_2
import android.graphics.SurfaceTexture
import android.hardware.camera2.TotalCaptureResult
import android.media.AudioManager
import android.media.ImageWriter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.PowerManager
import android.telephony.TelephonyManager
import android.util.ArrayMap
import android.util.LongSparseArray
import android.view.Surface
import android.view.View
import app.work.k_2
import ea.w_2
import f8.q_2
import h2.s_2
import i0.c3_2
import i0.n2_2
import s4.p2_2
import app.tasks4.f_2
import t5.i_2
import v.m
import v.m1_2
import v.p0_2
import z5.e0_2
import z7.b0_2
import z7.o_2
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

            0 -> fd.g_2.l(first as f_2, second as LongSparseArray<*>)
            1 -> {
                val runnable = first as Runnable
                val guard = second as k_2
                // The finally block makes guard.a() run even when the wrapped runnable throws.
                try {
                    runnable.run()
                } finally {
                    guard.a()
                }
            }
            2 -> {
                val e = first as tb.e_2
                val j = second as j_2
                val lock = e.k
                // Callbacks are walked while holding e.k, so they must not block on another thread
                // that waits for this lock.
                synchronized(lock) {
                    for (callback in e.j) {
                        (callback as tb.b_2).e(j, false)
                    }
                }
            }

            3 -> {
                val receiver = first as ti.l
                val s = second as String
                receiver.c(s, false)
            }

            4 -> {
                val c = first as j1.c_2
                val j = second as tb.j_2
                (c.Z as p2_2).H(j, 3)
            }

            5 -> {
                val n = first as v.n_2
                val r = second as i0.r_2
                val callbacks = n.B
                (callbacks.b as HashSet<Any?>).remove(r)
                (callbacks.c as ArrayMap<Any?, Any?>).remove(r)
            }
            6 -> {
                val l = first as v.l
                val totalCaptureResult = second as TotalCaptureResult
                // Matching listeners are collected first and removed after the loop, because
                // removing from hashSet2 while iterating it would throw
                // ConcurrentModificationException.
                val hashSet = HashSet<m>()
                val hashSet2 = l.b as HashSet<m>
                for (listener in hashSet2) {
                    // A listener that returns true from a() for this result is dropped, so it is
                    // never called for later results.
                    if (listener.a(totalCaptureResult)) {
                        hashSet.add(listener)
                    }
                }
                if (!hashSet.isEmpty()) {
                    hashSet2.removeAll(hashSet)
                }
            }
            7 -> {
                val surface = first as Surface
                val surfaceTexture = second as SurfaceTexture
                // The surface is released before the texture it was made from.
                surface.release()
                surfaceTexture.release()
            }
            8 -> {
                val c = first as v.c0_2
                val str = second as String
                c.w("Use case $str INACTIVE", null)
                val attachStates = c.X.Z as LinkedHashMap<String, c3_2>
                // A use case that is no longer active keeps its entry while c3.e is true; the
                // entry is removed only when both flags are false.
                if (attachStates.containsKey(str)) {
                    val c3 = attachStates[str] as c3_2
                    c3.f = false
                    if (!c3.e) {
                        attachStates.remove(str)
                    }
                }
                // Runs even when str had no entry.
                c.M()
            }

            9 -> {
                val b = first as n2_2
                val value = second as i0.p2_2
                b.a(value)
            }

            10 -> {
                val n = first as v.n_2
                val p = second as p0_2
                (n.b.b as HashSet<Any?>).remove(p)
            }

            11 -> {
                val s = first as s_2
                val i = second as i_2
                // On w.a_2 both s.p and i.d get the same error object and the list is null; on
                // success both get the same list.
                try {
                    val cameraIds = (s.t0 as w.d_2).c()
                    val list = ArrayList<c0.r_2>(cameraIds.size)
                    for (cameraId in cameraIds) {
                        // Each camera id gets its own single-element list.
                        list.add(c0.r_2(arrayListOf(cameraId), null))
                    }
                    Log.d("Camera2PresenceSrc", "[FetchData] Refreshed camera list: ${list.joinToString()}")
                    s.p(list, null)
                    i.b(list)
                } catch (e2: w.a_2) {
                    Log.e("Camera2PresenceSrc", "[FetchData] Failed to get camera list for refresh.", e2)
                    val error = c0.u_2(e2)
                    s.p(null, error)
                    i.d(error)
                }
            }
            12 -> {
                val m1 = first as m1_2
                val completer = second as i_2
                m1.e(completer)
            }
            13 -> {
                val i = first as bd.i_2
                val e = second as ml.e_2
                i.f()
                (app.support.Z as AtomicBoolean).set(false)
                val imageWriter = app.support.Y as ImageWriter?
                imageWriter?.close()
            }
            16 -> {
                val c = first as Context
                val condition = second as z7.f_2
                x7.e_2.a = c.getSystemService("audio") as AudioManager?
                condition.c()
            }
            17 -> {
                val event = this.second as w_2
                for (item in this.first as List<*>) {
                    (item as xb.a_2).a(event.e)
                }
            }
            18 -> {
                val e = first as e0_2
                val views = second as Array<View>
                // A tag id of -1 means that step is skipped; with p set each view is stamped with
                // the current nanoTime, with q set its tag is cleared.
                if (e.p != -1) {
                    for (view2 in views) {
                        view2.setTag(e.p, System.nanoTime())
                    }
                }
                if (e.q != -1) {
                    for (view3 in views) {
                        view3.setTag(e.q, null)
                    }
                }
            }
            19 -> {
                val stateHandler = first as y_2
                val update = second as q_2
                // The new state is stored before the task is posted, so the task and later updates
                // see the same value.
                val newState = update.apply_2(stateHandler.f)
                stateHandler.f = newState
                val task = z7.c_2(stateHandler, newState, 1)
                val b = stateHandler.c as b0_2
                // The task is posted only while the handler's looper thread is alive; otherwise
                // the state still changes but no one is told.
                if (b.a.looper.thread.isAlive) {
                    b.c(task)
                }
            }
            20 -> {
                val observer = first as z7.q_2
                val context = second as Context
                val intentFilter = IntentFilter()
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                // A new receiver is made on every run and no reference to it is kept here.
                context.registerReceiver(bm.n_2(14, observer), intentFilter)
            }

            21 -> {
                val n = first as bm.n_2
                val c = second as Context
                val observer = n.b as z7.q_2
                val connectivityManager = c.getSystemService("connectivity") as ConnectivityManager?
                var networkInfo: NetworkInfo? = null
                if (connectivityManager != null) {
                    try {
                        networkInfo = connectivityManager.activeNetworkInfo
                    } catch (_: SecurityException) {
                        i1 = 0
                    }
                }
                // Map the active network to a network type code
                val networkType = if (connectivityManager == null || i1 == 0) {
                    0
                } else if (networkInfo == null || !networkInfo.isConnected) {
                    1
                } else {
                    when (networkInfo.type) {
                        ConnectivityManager.TYPE_WIFI -> 2
                        ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_MOBILE_DUN, ConnectivityManager.TYPE_MOBILE_HIPRI -> when (networkInfo.subtype) {
                            TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_GPRS -> 3
                            TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_TD_SCDMA -> 4
                            TelephonyManager.NETWORK_TYPE_LTE -> 5
                            // Subtype 18 is reported the same as Wi-Fi.
                            18 -> 2
                            // On API levels below 29 an NR subtype is reported as 0.
                            TelephonyManager.NETWORK_TYPE_NR -> if (Build.VERSION.SDK_INT >= 29) 9 else 0
                            else -> 6
                        }
                        ConnectivityManager.TYPE_WIMAX -> 5
                        ConnectivityManager.TYPE_ETHERNET -> 7
                        else -> 8
                    }
                }
                // On API 31 and later an LTE result is not reported here; registering the callback
                // is expected to deliver it, and if registering fails 5 is reported directly.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    try {
                        val telephonyManager = c.getSystemService("phone") as TelephonyManager
                        val telephonyCallback = o_2(observer)
                        telephonyManager.registerTelephonyCallback(observer.Z as Executor, telephonyCallback)
                        // The callback is unregistered right after registering, so at most the
                        // first callback it receives is delivered.
                        telephonyManager.unregisterTelephonyCallback(telephonyCallback)
                    } catch (_: RuntimeException) {
                        observer.h(5)
                    }
                } else {
                    observer.h(networkType)
                }
            }
            22 -> {
                val b = first as db.b_2
                val atomicBoolean = second as AtomicBoolean
                val wakeLockManager = b.c as v7.a_2
                // The release runs on a new thread, so the wake lock is not released on the
                // calling thread.
                if (atomicBoolean.get()) {
                    Thread(DispatchTask(23, wakeLockManager, atomicBoolean), "ExoPlayer:WakeLockManager").start()
                }
            }
            23 -> {
                val a = first as v7.a_2
                val atomicBoolean = second as AtomicBoolean
                synchronized(a) {
                    // The flag is checked again under the lock, since it may have been cleared
                    // after the thread was started.
                    if (atomicBoolean.get()) {
                        val wakeLock = a.Z as PowerManager.WakeLock?
                        wakeLock?.release()
                    }
                }
            }

            24 -> {
                val a = first as xn.a_2
                val circuitBreakerState = second as xn.c_2
                a.b(circuitBreakerState)
            }

            25 -> {
                (first as zn.e_2).c("An exception was thrown by the websocket", null, second as Exception)
            }

            else -> {
                val f = first as zp.f_2
                val b = second as zp.b_2
                val unit = Unit
                (f as zp.e_2).h(b, unit)
            }