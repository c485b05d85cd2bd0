package androidx.lifecycle

import android.animation.ValueAnimator
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.util.Log
import android.view.Choreographer
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.camera.video.internal.compat.quirk.DeactivateEncoderSurfaceBeforeStopEncoderQuirk

import activity.DrawnExecutor
import activity.DrawnReporter

import analytics.EventWriter

import callbacks.LoadCallback

import cameraprovider.CameraEntry
import cameraprovider.CameraKey
import cameraprovider.CameraProvider
import cameraprovider.CameraRepository

import playback.CaptureSession

import com.google.android.material.button.MaterialButton

import core.CaptureTask
import core.FileMapper
import core.FrameProcessor
import core.SurfaceTask

import emoji.FontMetadataLoader

import encoder.EncoderImpl
import encoder.EncoderSession

import events.EventNotifier
import events.SessionState
import events.SessionTracker

import futures.Completer

import java.util.ArrayDeque
import java.util.HashSet

import keyboard.KeyboardController

import logging.Logger

import media.AudioManagers

import metadata.MetadataReader


import output.OutputSurface

import player.PlaybackError
import player.PlayerHolder
import player.PlayerImpl
import player.QueuedMessage

import prefs.PreferencesQueue

import quirks.DeviceQuirks

import recorder.AudioController
import recorder.RecordingController
import recorder.SetupRetry
import recorder.VideoRecorder

import refs.ControllerRef

import runnables.ActionRunnable

import session.SessionHolder

import spring.FrameAnimationHandler
import spring.FrameCallbackImpl
import spring.ScaleChangeListener
import spring.SpringAnimator

import taskqueue.TaskQueue

import textinput.InputCommand
import app.textinput.TextInputService

import threads.Threads

import transition.SeekEndListener
import transition.TransitionNotifications

import typefaces.TypefaceFactory

import util.EventListeners
import util.Logs
import util.LooperHandler
import util.ValueTask

import widget.CanvasView
import widget.PanelController
import widget.ScrollController

import work.RetryRunnable


/**
 * Library-only branches and constructors of [n0_2], moved aside unchanged (ProcessLifecycleOwner, CameraX, media3, Firebase
 * messaging, emoji, spring animation, text input): the served libraries do this work themselves.
 */
class n0_2LibraryCases(@JvmField val X: Int, @JvmField val Y: Any?) : Runnable {
    constructor(holder: PlayerHolder, ignored: Int) : this(18, holder)
    constructor(holder: PlayerHolder, message: QueuedMessage) : this(19, message)

    override fun run() {
        when (X) {
            0 -> {
                val owner = Y as q0
                val registry = owner.u0
                // Pause only when Y has dropped back to zero; Z records that ON_PAUSE went out, so
                // a later q0.a() dispatches ON_RESUME rather than just removing this runnable.
                if (owner.Y == 0) {
                    owner.Z = true
                    registry.f(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP needs both X at zero and a pause already dispatched; s0 records that the
                // stop was sent.
                if (owner.X == 0 && owner.Z) {
                    registry.f(Lifecycle.Event.ON_STOP)
                    owner.s0 = true
                }
            }
            1 -> {
                val captureSession = Y as CaptureSession
                // The completer is cleared after being set, so each one assigned is completed at
                // most once.
                captureSession.closeCompleter?.also {
                    it.set(null)
                    captureSession.closeCompleter = null
                }
            }
            2 -> {
                val provider = Y as CameraProvider
                // The trace section is ended in finally so a throw from the main-thread check or
                // unbindAll still closes it.
                Trace.beginSection(LoadCallback.sectionName("CX:unbindAll"))
                try {
                    Threads.checkMainThread()
                    CameraProvider.setMode(provider, 0)
                    (provider.repository as CameraRepository).unbindAll(provider.boundKeys as HashSet<CameraKey>?)
                } finally {
                    Trace.endSection()
                }
                val repository = provider.repository as CameraRepository
                val keys = provider.boundKeys as HashSet<CameraKey>?
                synchronized(repository.lock) {
                    // A null key set means every camera currently in the repository.
                    for (it in keys ?: repository.cameras.keys) {
                        val key = it as CameraKey
                        // Keys may name cameras already removed, and get() would then return null
                        // for the cast.
                        if (repository.cameras.containsKey(key)) {
                            repository.remove(repository.cameras.get(key) as CameraEntry)
                        }
                    }
                }
            }
            3 -> {
                val processor = Y as FrameProcessor
                synchronized(processor.lock) {
                    // Cleared first, under the lock, so a frame arriving after this point
                    // schedules a new callback.
                    processor.pendingCallback = null
                    processor.pendingFrame?.also {
                        // Taken and nulled before processing so the same frame is never processed
                        // twice.
                        processor.pendingFrame = null
                        processor.process(it)
                    }
                }
            }
            4 -> {
                val task = Y as CaptureTask
                task.complete()
            }
            5 -> {
                val encoderImpl = Y as EncoderImpl
                Logger.warn("Recorder", "The source didn't become non-streaming before timeout. Waited 1000ms")
                // Deactivating the surface is limited to devices reporting this quirk.
                if (DeviceQuirks.instance.get(DeactivateEncoderSurfaceBeforeStopEncoderQuirk::class.java) != null) {
                    VideoRecorder.deactivateSurface(encoderImpl)
                }
            }
            6 -> {
                val retry = (Y as RetryRunnable).target as SetupRetry
                // A cancelled retry does nothing; otherwise the retry waits for the current setup
                // future and runs on the recorder's executor.
                if (!retry.cancelled) {
                    Logger.warn("Recorder", "Retry setupVideo #" + retry.retryCount)
                    val surface = retry.surface
                    val source = retry.videoSource
                    val videoRecorder = retry.recorder
                    videoRecorder.getSetupFuture().addListener(
                        androidx.fragment.app.d_2(retry, surface, source, 4),
                        videoRecorder.executor
                    )
                }
            }
            7 -> {
                val controller = Y as RecordingController
                controller.finish()
            }
            8 -> {
                ((Y as AudioController).stopCompleter as Completer).set(null)
            }
            9 -> {
                val prefsQueue = Y as PreferencesQueue
                // Locking the deque keeps it from changing while it is joined and written.
                synchronized(prefsQueue.items as ArrayDeque<*>) {
                    val editor = (prefsQueue.preferences as SharedPreferences).edit()
                    val key = prefsQueue.queueKey as String?
                    val builder = StringBuilder()
                    // Each item is followed by the separator, so items "a","b" with "," store
                    // "a,b,"; an empty queue stores an empty string.
                    for (item in prefsQueue.items as ArrayDeque<String>) {
                        builder.append(item)
                        builder.append(prefsQueue.separator as String?)
                    }
                    // commit() writes synchronously, before the lock is released.
                    editor.putString(key, builder.toString()).commit()
                }
            }
            10 -> {
                val j = Y as com.google.firebase.messaging.j0_2
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + j.a.action + " finishing."
                )
                j.b.d(null)
            }
            11 -> {
                val executor = Y as DrawnExecutor
                // Pending is cleared only after it runs, so a throwing task stays pending.
                executor.pending?.also {
                    it.run()
                    executor.pending = null
                }
            }
            12 -> {
                DrawnReporter.report(
                    (Y as DrawnReporter)
                )
            }
            13 -> {
                val panel = Y as PanelController
                panel.update(false)
            }
            14 -> {
                val scroll = Y as ScrollController
                scroll.refresh()
            }
            15 -> {
                val view = Y as CanvasView
                view.invalidate()
            }
            17 -> {
                val playerImpl = Y as PlayerImpl
                val audioState = playerImpl.audioState
                val generated = AudioManagers.get(playerImpl.context).generateAudioSessionId()
                // -1 means no session id could be generated
                val sessionId = if (generated == -1) 0 else generated
                audioState.sessionId = sessionId
                val task = ValueTask(audioState, sessionId, 0)
                val looperHandler = audioState.handler as LooperHandler
                // The task is dropped rather than posted when the target looper's thread has
                // ended.
                if (looperHandler.handler.looper.thread.isAlive) {
                    looperHandler.post(task)
                }
            }
            18 -> {
                val collector = (Y as PlayerHolder).analytics
                collector.send(collector.currentEventTime(), 1034, com.google.gson.internal.d_2(21))
            }
            19 -> {
                val message = Y as QueuedMessage
                try {
                    // Entering and leaving the message's monitor makes writes made while holding
                    // it visible before the message is handled.
                    synchronized(message) {}
                    try {
                        message.target.handle(message.messageType, message.payload)
                    } finally {
                        // Marked processed in finally so anything waiting on the message is
                        // released even when handling throws.
                        message.markProcessed(true)
                    }
                } catch (e: PlaybackError) {
                    Logs.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }

            20 -> {
                val handler = (Y as FrameAnimationHandler).dispatcher.owner as FrameAnimationHandler
                // Frame time and the delayed-start cutoff are read separately, so a start due
                // between the two reads waits a frame.
                val frameTime = SystemClock.uptimeMillis()
                val animations = handler.callbacks
                val now = SystemClock.uptimeMillis()
                var index = 0
                while (index < animations.size) {
                    val animation = animations.get(index) as SpringAnimator?
                    index++
                    if (animation == null) continue
                    val delayedStartTimes = handler.delayedStartTimes
                    val startTime = delayedStartTimes.get(animation) as Long?
                    if (startTime != null) {
                        // An animation whose delayed start has not yet passed is skipped this
                        // frame.
                        if (startTime >= now) continue
                        delayedStartTimes.remove(animation)
                    }
                    val lastFrameTime = animation.lastFrameTime
                    // A zero last frame time marks the first frame: record the time and reapply
                    // the value without stepping.
                    if (lastFrameTime == 0L) {
                        animation.lastFrameTime = frameTime
                        animation.setValue(animation.value)
                        continue
                    }
                    animation.lastFrameTime = frameTime
                    val scale = SpringAnimator.getHandler().durationScale
                    // A duration scale of zero makes the step effectively endless so the spring
                    // settles at once; with scale 0.5 a 16 ms frame steps 32 ms.
                    val deltaT = if (scale == 0f) 2147483647L else ((frameTime - lastFrameTime) / scale).toLong()
                    val animationFinished: Boolean
                    if (animation.endRequested) {
                        val pending = animation.pendingPosition
                        // Float.MAX_VALUE means no pending target position.
                        if (pending != Float.MAX_VALUE) {
                            animation.spring.finalPosition = pending.toDouble()
                            animation.pendingPosition = Float.MAX_VALUE
                        }
                        animation.value = animation.spring.finalPosition.toFloat()
                        animation.velocity = 0f
                        animation.endRequested = false
                        animationFinished = true
                    } else {
                        if (animation.pendingPosition != Float.MAX_VALUE) {
                            // Run half the step towards the old position, then the rest towards the new one.
                            val halfDelta = deltaT / 2L
                            val midState = animation.spring.updateValues(animation.value.toDouble(), animation.velocity, halfDelta)
                            val spring = animation.spring
                            spring.finalPosition = animation.pendingPosition.toDouble()
                            animation.pendingPosition = Float.MAX_VALUE
                            val endState = spring.updateValues(midState.value.toDouble(), midState.velocity, halfDelta)
                            animation.value = endState.value
                            animation.velocity = endState.velocity
                        } else {
                            // Single spring animation.
                            val state = animation.spring.updateValues(animation.value.toDouble(), animation.velocity, deltaT)
                            animation.value = state.value
                            animation.velocity = state.velocity
                        }
                        // Clamped before the threshold test so an out-of-range value cannot hold
                        // the animation open.
                        animation.value = Math.max(animation.value, animation.minValue)
                        animation.value = Math.min(animation.value, animation.maxValue)
                        val value = animation.value
                        val velocity = animation.velocity
                        val spring = animation.spring
                        if (Math.abs(velocity) < spring.velocityThreshold &&
                            Math.abs(value - spring.finalPosition.toFloat()) < spring.valueThreshold
                        ) {
                            animation.value = animation.spring.finalPosition.toFloat()
                            animation.velocity = 0f
                            animationFinished = true
                        } else {
                            animationFinished = false
                        }
                    }
                    // Clamped again because the end-request branch can set a final position
                    // outside the range.
                    animation.value = Math.min(animation.value, animation.maxValue)
                    animation.value = Math.max(animation.value, animation.minValue)
                    animation.setValue(animation.value)

                    if (!animationFinished) continue

                    val endListeners = animation.endListeners
                    animation.running = false
                    val animationHandler = SpringAnimator.getHandler()
                    animationHandler.delayedStartTimes.remove(animation)
                    val handlerCallbacks = animationHandler.callbacks
                    val position = handlerCallbacks.indexOf(animation)
                    if (position >= 0) {
                        // The entry is nulled rather than removed so indices of the loop still
                        // walking this list stay valid; listDirty triggers compaction after the
                        // loop.
                        handlerCallbacks.set(position, null)
                        animationHandler.listDirty = true
                    }
                    // Resetting the frame time makes a restart take the first-frame path.
                    animation.lastFrameTime = 0L
                    animation.startValueIsSet = false
                    var listenerIndex = 0
                    while (listenerIndex < endListeners.size) {
                        if (endListeners.get(listenerIndex) != null) {
                            val listener = endListeners.get(listenerIndex) as SeekEndListener
                            val endValue = animation.value
                            val controller = listener.controller
                            val endEvent = TransitionNotifications.ON_END
                            val group = controller.transitionGroup
                            // An end value below 1 seeks the group to its full duration and resets
                            // it before notifying the cloned parent; otherwise the group itself is
                            // notified.
                            if (endValue < 1f) {
                                val totalDuration = group.totalDuration
                                val child = group.getChild(0)
                                val parent = child.cloneParent
                                child.cloneParent = null
                                group.setCurrentPlayTime(-1L, controller.playTime)
                                group.setCurrentPlayTime(totalDuration, -1L)
                                controller.playTime = totalDuration
                                controller.resetRunnable?.run()
                                group.pendingAnimators.clear()
                                if (parent != null) {
                                    parent.notifyListeners(parent, endEvent, true)
                                }
                            } else {
                                group.notifyListeners(group, endEvent, false)
                            }
                        }
                        listenerIndex++
                    }
                    // Null listener entries are dropped afterwards, walking backwards so removals
                    // don't shift entries not yet checked.
                    for (j1 in endListeners.size - 1 downTo 0) {
                        if (endListeners.get(j1) == null) {
                            endListeners.removeAt(j1)
                        }
                    }
                }
                // Remove the null entries left by finished animations.
                if (handler.listDirty) {
                    for (i in animations.size - 1 downTo 0) {
                        if (animations.get(i) == null) {
                            animations.removeAt(i)
                        }
                    }
                    // The duration-scale listener API exists only from API 33; it is unregistered
                    // once no animations remain.
                    if (animations.size == 0 && Build.VERSION.SDK_INT >= 33) {
                        val holder = handler.scaleListenerHolder
                        ValueAnimator.unregisterDurationScaleChangeListener(holder.value as ScaleChangeListener)
                        holder.value = null
                    }
                    handler.listDirty = false
                }
                // The next frame is requested only while animations remain, so an empty list stops
                // the loop.
                if (animations.size > 0) {
                    val choreographerHolder = handler.choreographerHolder
                    val frameTask = handler.frameTask
                    (choreographerHolder.value as Choreographer).postFrameCallback(FrameCallbackImpl(frameTask, 0))
                }
            }
            21 -> {
                val collector = (Y as PlayerHolder).let { it }.analytics
                collector.send(collector.currentEventTime(), 1028, EventWriter(2))
                collector.pendingEvents.flush()
            }
            22 -> {
                val repo = Y as com.google.firebase.messaging.w_2
                val action = ActionRunnable(25, repo)
                (repo.t0 as TaskQueue).enqueue(action)
            }
            23 -> {
                val button = Y as MaterialButton
                MaterialButton.a(button)
            }

            24 -> {
                val surface = ((Y as SurfaceTask).session as SessionHolder).output as OutputSurface?
                if (surface != null) {
                    val controller = surface.controller
                    Threads.checkMainThread()
                    // Only an open controller is moved to closing, so repeated runs leave it
                    // unchanged.
                    if (!controller.closed && !controller.closing) {
                        controller.closing = true
                    }
                }
            }

            25 -> {
                val encoderSession = Y as EncoderSession
                encoderSession.terminate()
            }

            26 -> {
                val service = Y as TextInputService
                val helper = service.inputMethodHelper
                service.pendingTask = null
                val commands = service.commandQueue
                val view = service.view
                // When another view holds focus and is a text editor, the queued commands are
                // dropped unapplied.
                if (!view.isFocused) {
                    val focused = view.rootView.findFocus()
                    if (focused != null && focused.onCheckIsTextEditor()) {
                        commands.clear()
                        return
                    }
                }
                val items = commands.items
                val count = commands.count
                var startInput: Boolean? = null
                var showKeyboard: Boolean? = null
                // The latest StartInput or StopInput wins; show or hide after StopInput is
                // ignored. [StartInput, HideKeyboard] restarts input then hides.
                for (ix in 0 until count) {
                    val command = items[ix] as InputCommand
                    when (command) {
                        InputCommand.StartInput -> {
                            startInput = true
                            showKeyboard = true
                        }
                        InputCommand.StopInput -> {
                            startInput = false
                            showKeyboard = false
                        }
                        InputCommand.ShowKeyboard, InputCommand.HideKeyboard -> {
                            if (startInput != false) {
                                showKeyboard = command == InputCommand.ShowKeyboard
                            }
                        }
                    }
                }
                commands.clear()
                // Input is restarted before showing the keyboard when starting, but after hiding
                // it when stopping.
                if (startInput == true) {
                    (helper.inputMethodManager.value as InputMethodManager).restartInput(helper.view as View)
                }
                if (showKeyboard == true) {
                    ((helper.controllerRef as ControllerRef).controller as KeyboardController).show()
                } else if (showKeyboard == false) {
                    ((helper.controllerRef as ControllerRef).controller as KeyboardController).hide()
                }
                if (startInput == false) {
                    (helper.inputMethodManager.value as InputMethodManager).restartInput(helper.view as View)
                }
            }

            27 -> {
                val loader = Y as FontMetadataLoader

                synchronized(loader.lock) {
                    // Without a callback there is no one to deliver to, so loading is skipped.
                    if (loader.callback == null) return
                }

                try {
                    val font = loader.fetchFont()
                    val resultCode = font.resultCode

                    if (resultCode == 2) {
                        synchronized(loader.lock) {}
                    }

                    // A non-zero result becomes an exception so the catch below reports it through
                    // onFailed.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }

                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                    val repo = try {
                        Trace.beginSection(LoadCallback.sectionName("TypefaceCompat.createFromFontInfo"))
                        // Each trace section is ended in finally, keeping the nesting balanced
                        // when font or buffer loading throws.
                        val typeface: Typeface? = try {
                            TypefaceFactory.impl.g(loader.context, arrayOf(font), 0)
                        } finally {
                            Trace.endSection()
                        }

                        val readOnlyBuffer = FileMapper.mmap(loader.context, font.uri)
                        if (readOnlyBuffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }

                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        try {
                            com.google.firebase.messaging.w_2(typeface, MetadataReader.read(readOnlyBuffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }

                    // Callbacks run under the lock, and cleanUp follows on both the success and
                    // failure paths.
                    synchronized(loader.lock) {
                        loader.callback?.onLoaded(repo)
                    }
                    loader.cleanUp()
                } catch (e: Throwable) {
                    synchronized(loader.lock) {
                        loader.callback?.onFailed(e)
                    }
                    loader.cleanUp()
                }
            }


            28 -> {
                val listeners = Y as EventListeners
                listeners.send(-1, EventNotifier(0))
            }


            else -> {
                val tracker = Y as SessionTracker

                // 300000 ms is five minutes; the state is marked expired and the elapsed count
                // restarts from zero.
                if (tracker.elapsedMs >= 300000L) {
                    val state = tracker.stateRef.state as SessionState
                    state.expired = true
                    tracker.elapsedMs = 0L
                }
            }
        }
    }
}
