package app.dispatch2

// Library-only cases cut from DispatchingRunnable (same text): CameraX's video encoder callbacks,
// observables, deferrable surfaces and LiveData observer bookkeeping, the font loader's callback,
// the realtime client's capture events, audio routing, Intercom's overlay and WorkManager's serial
// executor task. The served libraries do this themselves. Kept out of the build.

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Typeface
import android.media.AudioDeviceInfo
import android.media.AudioRouting
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.View
import androidx.lifecycle.h0_2
import androidx.lifecycle.j0_2
import androidx.lifecycle.k0_2
import androidx.lifecycle.l0_2
import androidx.lifecycle.n0_2
import camera.ImageProxy
import camera.StateValue
import app.compose.state.IntValueState
import com.google.firebase.messaging.w_2
import capture.CallSession
import capture.CaptureEvent
import capture.CaptureLock
import androidx.camera.core.impl.LiveDataObservable as Estimate
import events.EventFactory
import events.EventLogger
import callbacks.ValueCallback
import text.InputTextHelper
import encoder.CallbackEntry
import encoder.CodecCallbackHandler
import encoder.CodecEvent
import encoder.CodecListener
import encoder.CodecSession
import encoder.FormatChangedTask
import encoder.ListenerRegistry
import encoder.SurfaceListener
import encoder.TimeLapseConfig
import font.TypefaceListener
import audio.AudioRouteState
import audio.CaptureController
import audio.RouteController
import audio.RouteInfoFactory
import audio.RouteMonitor
import core.DeferrableSurface
import core.LifecycleOwnerHost
import core.ObservableScope
import core.ObserverBinding
import core.ObserverRegistry
import core.ResultListener
import core.ValueEvent
import core.ValueTask
import io.intercom.android.sdk.overlay.OverlayPresenter
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import connection.ConnectionState
import futures.CancelTarget
import util.StatusChecker
import app.util6.JobUtils
import config.Constants
import app.analytics.ResultDispatcher
import app.dispatch.ConverterCoroutine
import app.dispatch3.CoroutineScopeHolder
import app.dispatch3.ValueHolder
import app.jobdetail.viewholder.CaptureRequest
import app.work.TaskCompletionGuard
import api.converter.AudioRouteHolder
import result.ResultEvent
import live.ObservableSource

            1 -> {
                var codecSession: CodecSession = target as CodecSession
                var entry: CallbackEntry? = argument as CallbackEntry?
                codecSession.callbacks.remove(entry)
            }
            2 -> {
                var executor: Executor = target as Executor
                var codecCallback: CodecCallbackHandler? = argument as CodecCallbackHandler?
                Objects.requireNonNull(codecCallback)
                executor.execute(n0_2(25, codecCallback))
            }
            3 -> {
                var codecSession2: CodecSession = target as CodecSession
                var cancelTarget: CancelTarget? = argument as CancelTarget?
                codecSession2.cancelTargets.remove(cancelTarget)
            }
            4 -> {
                var entry2: Map.Entry<*, *> = target as Map.Entry<*, *>
                (entry2.key as ResultListener<Any?>).onResult(argument as ResultEvent?)
            }
            5 -> {
                var listenerRegistry: ListenerRegistry<Any?> = target as ListenerRegistry<Any?>
                listenerRegistry.listeners.remove(argument as ResultListener<Any?>)
            }
            6 -> {
                var listenerRegistry2: ListenerRegistry<*> = target as ListenerRegistry<*>
                (argument as CancelTarget).complete(listenerRegistry2.owner)
            }
            7 -> {
                var resultCallback: ResultListener<Any?> = target as ResultListener<Any?>
                resultCallback.onResult(argument as ResultEvent?)
            }
            8 -> {
                var codecCallbackHandler: CodecCallbackHandler = target as CodecCallbackHandler
                var exception: MediaCodec.CodecException = argument as MediaCodec.CodecException
                var codecSession3: CodecSession = codecCallbackHandler.session
                // Error reports are made only for state indexes 1 through 6; indexes 0, 7 and 8
                // ignore the exception, and any other index throws.
                when(StatusChecker.getIndex(codecSession3.state)) {
                    0 -> {
                    }
                    1, 2, 3, 4, 5, 6 -> codecSession3.reportError(1, exception.message, exception)
                    7 -> {
                    }
                    8 -> {
                    }
                    else -> throw IllegalStateException("Unknown state: " + InputTextHelper.describe(codecSession3.state))
                }
            }
            9 -> {
                var codecCallbackHandler2: CodecCallbackHandler = target as CodecCallbackHandler
                var mediaFormat: MediaFormat = argument as MediaFormat
                // After a reset, late format changes are logged and dropped instead of reaching
                // the listener.
                if (codecCallbackHandler2.reset) {
                    JobUtils.logDebug(codecCallbackHandler2.session.tag, "Receives onOutputFormatChanged after codec is reset.")
                    return
                }
                var codecSession4: CodecSession = codecCallbackHandler2.session
                when(StatusChecker.getIndex(codecSession4.state)) {
                    0 -> {
                    }
                    1, 2, 3, 4, 5, 6 -> {
                        var timeLapse: Boolean = codecSession4.timeLapse
                        // Time-lapse keys are written into the format before it is handed to the
                        // listener, so the listener sees them.
                        if (timeLapse && codecSession4.checkTimeLapse()) {
                            mediaFormat.setInteger("time-lapse-enable", 1)
                            mediaFormat.setInteger("time-lapse-fps", (codecSession4.timeLapseConfig as TimeLapseConfig).fps)
                        }
                        val codecListener: CodecListener
                        val listenerExecutor: Executor
                        // Listener and executor are read together under the lock so they always
                        // form a matching pair even if replaced concurrently; the post itself runs
                        // outside the lock.
                        synchronized(codecSession4.lock) {
                            codecListener = codecSession4.listener
                            listenerExecutor = codecSession4.listenerExecutor
                        }
                        try {
                            listenerExecutor.execute(FormatChangedTask(codecListener, mediaFormat))
                        } catch (e: RejectedExecutionException) {
                            JobUtils.logErrorWithException((codecCallbackHandler2.session.tag), "Unable to post to the supplied executor.", e)
                        }
                    }
                    7 -> {
                    }
                    8 -> {
                    }
                    else -> throw IllegalStateException("Unknown state: " + InputTextHelper.describe(codecCallbackHandler2.session.state))
                }
            }
            10 -> {
                (target as CodecListener).dispatchEvent(argument as CodecEvent?)
            }
            11 -> {
                (target as SurfaceListener).onSurface(argument as Surface?)
            }
            12 -> {
                (target as TypefaceListener).onTypefaceLoaded(argument as Typeface?)
            }
            13 -> {
                var captureController: CaptureController = target as CaptureController
                var captureLock: CaptureLock = argument as CaptureLock
                // The empty synchronized block only waits until any holder of captureLock releases
                // it before the event is sent.
                synchronized(captureLock) {
                }
                var callSession: CallSession = captureController.session
                val tag: String = Constants.TAG
                var eventLogger: EventLogger = callSession.host.eventLogger
                eventLogger.sendEvent(eventLogger.eventFor(eventLogger.stateHolder.connectionState as ConnectionState), 1013, EventFactory(9))
            }
            14 -> {
                var captureController2: CaptureController = target as CaptureController
                var captureEvent: CaptureEvent? = argument as CaptureEvent?
                var callSession2: CallSession = captureController2.session
                val tag: String = Constants.TAG
                ConverterCoroutine.dispatch(callSession2.host.eventListeners, captureEvent)
            }
            15 -> {
                var analyticsEvent: w_2 = target as w_2
                var audioRouting: AudioRouting = argument as AudioRouting
                // Routing may report no device; in that case nothing is posted.
                var routedDevice: AudioDeviceInfo? = audioRouting.routedDevice
                if (routedDevice != null) {
                    var handler: Handler = analyticsEvent.s0 as Handler
                    // The device is handed to the handler's thread as task 16, so the monitor
                    // update below runs there.
                    var dispatchingRunnable: DispatchingRunnable = DispatchingRunnable(16, (analyticsEvent), (routedDevice))
                    handler.post(dispatchingRunnable)
                    return
                }
                return
            }
            16 -> {
                var analyticsEvent2: w_2 = target as w_2
                var audioDeviceInfo: AudioDeviceInfo = argument as AudioDeviceInfo
                // No route state means the monitor is not updated.
                if ((analyticsEvent2.t0 as AudioRouteState?) == null) {
                    return
                }
                var captureMonitor: RouteMonitor? = ((analyticsEvent2.Z as AudioRouteHolder).controller as RouteController).monitor
                // Publishing only when the device changed avoids repeated route events for the
                // same device.
                if (captureMonitor != null && audioDeviceInfo != captureMonitor.device) {
                    captureMonitor.device = audioDeviceInfo
                    captureMonitor.publish(RouteInfoFactory.create(captureMonitor.context, captureMonitor.routeType, audioDeviceInfo))
                }
            }
            17 -> {
                var ownerWrapper: LifecycleOwnerHost = target as LifecycleOwnerHost
                var lifecycleObserverLiveData: l0_2? = argument as l0_2?
                ownerWrapper.registry.liveData.removeObserver(lifecycleObserverLiveData)
            }
            18 -> {
                var sourceWrapper: ObservableScope = target as ObservableScope
                sourceWrapper.source.unobserve(argument as ObserverBinding?)
            }
            19 -> {
                var sourceWrapper: ObserverRegistry<Any?> = target as ObserverRegistry<Any?>
                val ownerWrapper: LifecycleOwnerHost? = argument as LifecycleOwnerHost?
                synchronized(sourceWrapper.lock!!, {
                    sourceWrapper.observers.remove(ownerWrapper)
                    if (sourceWrapper.observers.isEmpty()) {
                        sourceWrapper.subscription!!.detach(null)
                        sourceWrapper.subscription = null
                        sourceWrapper.cache = null
                    }
                })
            }
            20 -> {
                var canonicalWrapper: ValueTask = target as ValueTask
                var resultCallback2: ResultListener<Any?> = argument as ResultListener<Any?>
                try {
                    // Reading the state value may throw; execution and interruption failures are
                    // routed to onError rather than escaping the runnable.
                    resultCallback2.onResult(canonicalWrapper.state.value)
                } catch (e2: ExecutionException) {
                    resultCallback2.onError(e2)
                } catch (e3: InterruptedException) {
                    resultCallback2.onError(e3)
                }
            }
            21 -> {
                var deferrableSurface: DeferrableSurface = (target as DeferrableSurface)
                var stacktrace: String? = argument as String?
                try {
                    // Blocks until the surface's completion finishes; the counters are updated
                    // only on normal completion.
                    deferrableSurface.completion.get()
                    // activeCount is decremented here, once per terminated surface.
                    deferrableSurface.notifyTerminated(DeferrableSurface.activeCount.decrementAndGet(), DeferrableSurface.terminatedCount.get(), "Surface terminated")
                } catch (e4: Exception) {
                    // The stack trace passed in as argument is logged to show where the surface
                    // was created or closed.
                    JobUtils.logWarn("DeferrableSurface", "Unexpected surface termination for " + deferrableSurface + "\nStack Trace:\n" + stacktrace)
                    synchronized(deferrableSurface.lock) {
                        // Rethrown as IllegalArgumentException with the closed flag and use count
                        // read under the surface lock, so they are consistent.
                        throw IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", deferrableSurface, deferrableSurface.closed, deferrableSurface.useCount), e4)
                    }
                }
            }
            22 -> {
                var observable: Estimate<*> = target as Estimate<*>
                var resultCallback3: ResultListener<Any?> = argument as ResultListener<Any?>
                var impl: k0_2 = observable.liveData as k0_2
                var valueEvent: ValueEvent<*>? = impl.d() as ValueEvent<*>?
                if (valueEvent != null) {
                    resultCallback3.onResult(valueEvent.value)
                }
            }
            23 -> {
                var observable2: Estimate<*> = target as Estimate<*>
                var canonicalWrapper2: CancelTarget = argument as CancelTarget
                var impl2: k0_2 = observable2.liveData as k0_2
                var valueEvent2: ValueEvent<*>? = impl2.d() as ValueEvent<*>?
                if (valueEvent2 == null) {
                    // The target is always settled, either failed or completed, so a waiting
                    // caller never hangs.
                    canonicalWrapper2.fail(IllegalStateException("Observable has not yet been initialized with a value."))
                } else {
                    canonicalWrapper2.complete(valueEvent2.value)
                }
            }
            24 -> {
                var entry3: Map.Entry<*, *> = target as Map.Entry<*, *>
                var state: ValueEvent<*> = argument as ValueEvent<*>
                (entry3.key as ResultListener<Any?>).onResult((state.value))
            }
            25 -> {
                OverlayPresenter.i(target as OverlayPresenter, argument as View)
            }
            26 -> {
                var taskCompletionGuard: TaskCompletionGuard = target as TaskCompletionGuard
                var runnable: Runnable = argument as Runnable
                // release() sits in finally so the guard is freed even when the wrapped runnable
                // throws.
                try {
                    runnable.run()
                } finally {
                    taskCompletionGuard.release()
                }
            }
            27 -> {
                var mutableLiveData: j0_2 = target as ObservableSource
                var lifecycleOwner: h0_2? = argument as h0_2?
                var observer: io.intercom.android.sdk.blocks.messengercard.a_2 = io.intercom.android.sdk.blocks.messengercard.a_2(2, (mutableLiveData))
                mutableLiveData.l(lifecycleOwner, ResultDispatcher(3, (observer)))
            }
            28 -> {
                var pendingTask: n0_2 = target as n0_2
                var countDownLatch: CountDownLatch = argument as CountDownLatch
                // The latch is counted down in finally so a waiting thread is released even if the
                // task throws.
                try {
                    pendingTask.run()
                } finally {
                    countDownLatch.countDown()
                }
            }

            else -> {
                var valueHolder: ValueHolder = target as ValueHolder
                var stateValue: StateValue? = argument as StateValue?
                valueHolder.state = stateValue
            }

