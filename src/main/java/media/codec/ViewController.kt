/*
 * Each method reads the Any? fields under its own type. The codec methods treat target as the
 * MediaCodec, registry as a TaskExecutor for input work, delegate as the CodecCallback whose lock
 * guards the index queues, and observers as an optional LoudnessHelper. The observable methods use
 * target as a lock, registry as a listener-to-entry map, observers as the entry set and delegate
 * as an AtomicReference holding the value. For the codec, configureCodec must run before any
 * dequeue; release2 later shuts it down and releases the codec at most once. sameNodeType and
 * getStatus read the same fields under still other types.
 */
package media.codec

import app.async.CodecCallback
import app.async.CodecHandle
import app.async.FrameRenderedListener
import app.async.TaskExecutor
import app.audio.LoudnessHelper
import app.codecs.CodecAdapter
import app.codecs.CodecStatus
import app.codecs.Length
import app.collection.ObjectVector
import app.decoder.CryptoData
import app.dispatch3.DispatchTask
import app.futures.FutureUtils
import app.futures.ImmediateFuture
import app.node.NodeElement
import app.notification.DataStoreSerializer
import app.observable.FailureState
import app.observable.ListenerEntry
import app.observable.ObservableSource
import app.observable.ResultListener
import app.render.FrameCallback
import app.session.SessionCallback
import app.state.StatusProvider
import app.tasks.TaskRunnable
import app.tasks2.ListenableFuture
import app.util.Environment
import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Trace
import android.view.Surface

import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

/**
 * Drives a MediaCodec through an asynchronous callback and also holds an observable value
 * whose listeners are notified with a version number.
 */
@Suppress("UNCHECKED_CAST")
class ViewController : CodecAdapter, ObservableSource, CodecHandle {
    @JvmField
    var target: Any? = null

    /**
     * In codec use this is 0 when new, 1 once configureCodec has finished and 2 after release2. In
     * observable use it is the version counter, and in sameNodeType it is an index offset.
     */
    @JvmField
    var state = 0

    /**
     * In codec use this becomes true once the codec is released, so release2 never releases twice.
     * In observable use it is true while an updateState dispatch loop runs.
     */
    @JvmField
    var busy = false

    @JvmField
    var registry: Any? = null

    @JvmField
    var observers: Any? = null

    @JvmField
    var delegate: Any? = null

    /**
     * Sets up the observable role. The no-argument constructor leaves every field null, 0 or
     * false, so fields must be assigned before any method that casts them runs.
     */
    constructor(initial: Any?) {
        target = Any()
        state = 0
        busy = false
        registry = HashMap<Any?, Any?>()
        observers = CopyOnWriteArraySet<Any?>()
        delegate = AtomicReference<Any?>(initial)
    }

    constructor()

    override fun releaseOutputBuffer2(i: Int, j: Long) {
        (target as MediaCodec).releaseOutputBuffer(i, j)
    }

    /**
     * Rethrows any executor error first. Under the callback lock it returns -1 while a flush is
     * pending or after shutdown.
     */
    override fun dequeueInputBufferIndex(): Int {
        (registry as TaskExecutor).throwIfError()
        val callback = delegate as CodecCallback
        synchronized(callback.lock) {
            callback.checkState()
            if (callback.pendingFlushCount <= 0L && !callback.shutDown) {
                val queue = callback.inputIndices
                // inputIndices is a ring buffer: head advances and wraps through capacityBitmask,
                // so with a mask of 15 a head of 15 moves to 0. Equal head and tail mean empty,
                // and the result is -1.
                val head = queue.head
                val tail = queue.tail
                var index = -1
                if (head != tail) {
                    if (head == tail) {
                        throw ArrayIndexOutOfBoundsException()
                    }
                    index = queue.elements[head]
                    queue.head = (head + 1) and queue.capacityBitmask
                }
                return index
            }
        }
        return -1
    }

    override fun dequeueOutputBufferInfo(bufferInfo: MediaCodec.BufferInfo): Int {
        (registry as TaskExecutor).throwIfError()
        val callback = delegate as CodecCallback
        synchronized(callback.lock) {
            callback.checkState()
            if (callback.pendingFlushCount <= 0L && !callback.shutDown) {
                val queue = callback.outputIndices
                val head = queue.head
                val tail = queue.tail
                if (head == tail) {
                    return -1
                }
                if (head == tail) {
                    throw ArrayIndexOutOfBoundsException()
                }
                val index = queue.elements[head]
                queue.head = queue.capacityBitmask and (head + 1)
                // A non-negative index is a buffer whose BufferInfo is taken from bufferInfos in
                // step and copied into the caller's object; -2 is MediaCodec's format-changed
                // code, so the next queued format becomes currentFormat. The index, bufferInfos
                // and formats queues must stay in step.
                if (index >= 0) {
                    // A buffer index that arrives before any format change throws
                    // NullPointerException here.
                    Objects.requireNonNull(callback.currentFormat)
                    val pending = callback.bufferInfos.remove() as MediaCodec.BufferInfo
                    bufferInfo.set(pending.offset, pending.size, pending.presentationTimeUs, pending.flags)
                } else if (index == -2) {
                    callback.currentFormat = callback.formats.remove() as MediaFormat
                }
                return index
            }
        }
        return -1
    }

    override fun setVideoScalingMode2(i: Int) {
        (target as MediaCodec).setVideoScalingMode(i)
    }

    override fun setOnFrameRenderedListener2(callback: FrameCallback, handler: Handler?) {
        (target as MediaCodec).setOnFrameRenderedListener(FrameRenderedListener(this, callback, 0), handler)
    }

    override fun getInputBuffer2(i: Int): ByteBuffer? {
        return (target as MediaCodec).getInputBuffer(i)
    }

    override fun setOutputSurface2(surface: Surface) {
        (target as MediaCodec).setOutputSurface(surface)
    }

    override fun getOutputBuffer2(i: Int): ByteBuffer? {
        return (target as MediaCodec).getOutputBuffer(i)
    }

    override fun subscribeToVendorParameters2(list: ArrayList<*>) {
        (target as MediaCodec).subscribeToVendorParameters(list as List<String>)
    }

    override fun unsubscribeFromVendorParameters2(list: ArrayList<*>) {
        (target as MediaCodec).unsubscribeFromVendorParameters(list as List<String>)
    }

    /**
     * Only a started codec (state 1) shuts down the executor and callback thread; either way state
     * becomes 2. The codec is then stopped on API 30 to 32, removed from the loudness helper on
     * API 35 and later, and released. If the shutdown throws, the same release runs before the
     * error is rethrown.
     */
    override fun release2() {
        try {
            if (state == 1) {
                (registry as TaskExecutor).shutdown()
                val callback = delegate as CodecCallback
                synchronized(callback.lock) {
                    // shutDown is set under the lock, so dequeue calls that take the lock
                    // afterwards return -1.
                    callback.shutDown = true
                    callback.thread.quit()
                    callback.finishShutdown()
                }
            }
            state = 2
        } catch (e1: Throwable) {
            if (!busy) {
                try {
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk >= 30 && sdk < 33) {
                        (target as MediaCodec).stop()
                    }
                } finally {
                    if (Build.VERSION.SDK_INT >= 35) {
                        val loudness = observers as LoudnessHelper?
                        if (loudness != null) {
                            loudness.removeCodec(target as MediaCodec)
                        }
                    }
                    (target as MediaCodec).release()
                    busy = true
                }
            }
            throw e1
        }
        if (!busy) {
            try {
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 30 && sdk < 33) {
                    (target as MediaCodec).stop()
                }
            } finally {
                if (Build.VERSION.SDK_INT >= 35) {
                    val loudness = observers as LoudnessHelper?
                    if (loudness != null) {
                        loudness.removeCodec(target as MediaCodec)
                    }
                }
                (target as MediaCodec).release()
                busy = true
            }
        }
    }

    override fun addListener(executor: Executor, listener: ResultListener) {
        val r2: ListenerEntry
        // Adding a listener again replaces its old entry, which is deactivated first. dispatch(0)
        // is called only after the lock is released.
        synchronized(target!!) {
            unregisterListener(listener)
            r2 = ListenerEntry(delegate as AtomicReference<Any?>, executor, listener)
            (registry as HashMap<Any?, Any?>).put(listener, r2)
            (observers as CopyOnWriteArraySet<Any?>).add(r2)
        }
        r2.dispatch(0)
    }

    override fun getStateFlow(): ListenableFuture<*> {
        val obj = (delegate as AtomicReference<Any?>).get()
        // A FailureState value gives an ImmediateFuture built from 1 and null instead of a value
        // future.
        if (obj is FailureState) {
            return ImmediateFuture(1, null)
        }
        return FutureUtils.immediateValue(obj)
    }

    override fun removeListener(listener: ResultListener?) {
        synchronized(target!!) {
            unregisterListener(listener)
        }
    }

    override fun setParameters(bundle: Bundle?) {
        (registry as TaskExecutor).applyParameters(bundle)
    }

    override fun queueSecureInputBuffer(i: Int, b: CryptoData, j: Long, i2: Int) {
        (registry as TaskExecutor).enqueueSecureInputBuffer(i, b, j, i2)
    }

    /**
     * Order: executor flush, codec flush, then the pending-flush count is raised before a task is
     * posted to the callback's handler. While the count is above 0, both dequeue methods return
     * -1. In asynchronous mode MediaCodec needs start() after flush() to resume.
     */
    override fun flush() {
        (registry as TaskExecutor).flush()
        (target as MediaCodec).flush()
        val callback = delegate as CodecCallback
        synchronized(callback.lock) {
            callback.pendingFlushCount += 1L
            val handler = callback.handler
            val description = Environment.description
            handler.post(TaskRunnable(9, callback))
        }
        (target as MediaCodec).start()
    }

    override fun queueInputBuffer(i: Int, i2: Int, i3: Int, j: Long) {
        (registry as TaskExecutor).enqueueInputBuffer(i, i2, i3, j)
    }

    /**
     * The entries at first and second, each shifted by state, are compared across the two vectors.
     * The same object, or two of the same runtime class, count as a match.
     */
    fun sameNodeType(first: Int, second: Int): Boolean {
        val current = delegate as ObjectVector
        val offset = state
        val node = current.content[first + offset] as NodeElement?
        val other = (registry as ObjectVector).content[offset + second] as NodeElement?
        return node == other || node!!.javaClass == other!!.javaClass
    }

    /**
     * Callers hold the target lock, as addListener and removeListener do. The entry's active flag
     * is cleared before the entry leaves the set.
     */
    fun unregisterListener(listener: ResultListener?) {
        val r2 = (registry as HashMap<Any?, Any?>).remove(listener) as ListenerEntry?
        if (r2 != null) {
            r2.active.set(false)
            (observers as CopyOnWriteArraySet<Any?>).remove(r2)
        }
    }

    override fun discardOutputBuffer(i: Int) {
        (target as MediaCodec).releaseOutputBuffer(i, false)
    }

    /**
     * The callback is swapped under the lock and the result is always true.
     */
    override fun setSessionCallback(sessionCallback: SessionCallback?): Boolean {
        val callback = delegate as CodecCallback
        synchronized(callback.lock) {
            callback.sessionCallback = sessionCallback
            return true
        }
    }

    /**
     * An equal value does nothing. Otherwise the version is bumped, and if a loop is already
     * dispatching, this call leaves the new version to it. The loop notifies every entry and then
     * rechecks; if state moved meanwhile, it repeats with a fresh iterator. Example: while version
     * 3 dispatches, another thread sets state to 4 and returns; the loop finishes 3, sees 4 and
     * dispatches again.
     */
    fun updateState(any: Any?) {
        var version: Int
        var iterator: Iterator<*>
        synchronized(target!!) {
            if (Objects.equals((delegate as AtomicReference<Any?>).getAndSet(any), any)) {
                return
            }
            version = state + 1
            state = version
            if (busy) {
                return
            }
            busy = true
            iterator = (observers as CopyOnWriteArraySet<Any?>).iterator()
        }
        while (true) {
            if (iterator.hasNext()) {
                (iterator.next() as ListenerEntry).dispatch(version)
                continue
            }
            synchronized(target!!) {
                if (state == version) {
                    busy = false
                    return
                }
                iterator = (observers as CopyOnWriteArraySet<Any?>).iterator()
                version = state
            }
        }
    }

    override fun getOutputFormat(): MediaFormat {
        val callback = delegate as CodecCallback
        return synchronized(callback.lock) {
            val format = callback.currentFormat
            // Throws until a format-change index has been dequeued.
            if (format == null) {
                throw IllegalStateException()
            }
            format
        }
    }

    override fun detachOutputSurface2() {
        (target as MediaCodec).detachOutputSurface()
    }

    override fun getStatus(): CodecStatus {
        val provider = observers as StatusProvider?
        var snapshot: SourceSnapshot? = null
        val status: CodecStatus? = if (provider != null) {
            provider.currentStatus()
        } else {
            null
        }
        val version = state
        val holder = target as LineItemGroupHolder
        // A snapshot is taken only when not busy and a status exists. It uses the serializer's
        // source when a serializer is set, and target otherwise.
        if (!busy && status != null) {
            val serializer = registry as DataStoreSerializer?
            snapshot = if (serializer != null) {
                SourceSnapshot(Objects.requireNonNull(serializer.source as LineItemGroupHolder))
            } else {
                SourceSnapshot(holder)
            }
        }
        return ImageCaptureJob(holder, status, (delegate as Length).measure(), snapshot, version)
    }

    override fun runSynchronized(task: DispatchTask) {
        val callback = delegate as CodecCallback
        val wrapped = DispatchTask(2, this, task)
        // The wrapped task runs on the calling thread, holding the callback lock, after checkState
        // passes.
        synchronized(callback.lock) {
            callback.checkState()
            wrapped.run()
        }
    }

    companion object {

        @JvmStatic
        fun trackTypeName(i: Int, str: String): String {
            val sb = StringBuilder(str)
            // The name is appended to the prefix, so trackTypeName(3, "track ") gives "track
            // Unknown(3)".
            when (i) {
                1 -> {
                    sb.append("Audio")
                }

                2 -> {
                    sb.append("Video")
                }

                else -> {
                    sb.append("Unknown(").append(i).append(")")
                }
            }
            return sb.toString()
        }

        @JvmStatic
        fun configureCodec(
            controller: ViewController,
            format: MediaFormat?,
            surface: Surface?,
            crypto: MediaCrypto?,
            flags: Int
        ) {
            val callback = controller.delegate as CodecCallback
            val codec = controller.target as MediaCodec
            val thread = callback.thread
            com.bumptech.glide.c_2.t(callback.handler == null)
            thread.start()
            val handler = Handler(thread.looper)
            // The callback is registered on the new thread's looper before configure, as
            // MediaCodec needs for asynchronous mode.
            codec.setCallback(callback, handler)
            callback.handler = handler
            Trace.beginSection("configureCodec")
            codec.configure(format, surface, crypto, flags)
            Trace.endSection()
            (controller.registry as TaskExecutor).start()
            Trace.beginSection("startCodec")
            codec.start()
            Trace.endSection()
            if (Build.VERSION.SDK_INT >= 35) {
                val loudness = controller.observers as LoudnessHelper?
                if (loudness != null) {
                    val loudnessController = loudness.controller as LoudnessCodecController?
                    if (loudnessController == null || loudnessController.addMediaCodec(codec)) {
                        com.bumptech.glide.c_2.t((loudness.codecs as HashSet<Any?>).add(codec))
                    }
                }
            }
            // State becomes 1 only after every step succeeds; a failure earlier leaves 0, and
            // release2 then skips the shutdown.
            controller.state = 1
        }
    }
}
