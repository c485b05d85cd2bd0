package app.camera3

/*
 * Library-only members of [AudioPlayerController], moved aside unchanged (same text); this file is
 * not built. They repeat media3's subtitle decoder buffer check and AudioManagerCompat, okio/coil's
 * file source, Glide's executor sizing, OkHttp's cache header merging, an ImageView scale-type
 * attribute, CameraX's combined camera-device state callbacks, Compose pager scroll offset and
 * slot-table writer internals, kotlinx.serialization's captured class lookup, and Material's
 * TextInputLayout icon tinting: the served libraries do this work themselves.
 */

/*
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraDevice
import android.media.AudioManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.c_2
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import java.nio.ByteBuffer
import java.util.ArrayList
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToLong
import app.builders.HeadersBuilder
import app.camerastate.StateCallbackEmpty
import app.camerastate.StateCallbackGroup
import app.concurrent.AudioExecutor
import app.concurrent.Waiter
import app.decoder.InputBuffer
import app.descriptors.ContextDescriptor
import app.descriptors.Descriptor
import app.descriptors.internal.NullableDescriptor
import app.http.HttpHeaders
import app.media.DecodeResult
import app.metadata.SourceMetadata
import app.pager.PageScrollState
import app.reflect.ClassRef
import app.runtime.NodeApplier
import app.runtime.SlotTableWriter
import app.source.FileSource
import app.storage.DataBuffer
import app.storage.StoragePath
import app.storage.StorageSystem
import app.stream.BufferedBody
import app.tasks4.DispatchTask
import app.threads.ExecutorThreadFactory

abstract class AudioPlayerController {
    open fun decode(inputBuffer: InputBuffer): DecodeResult {
        // Throws if the input buffer holds no data.
        val buffer = inputBuffer.data!!
        // Requires the data to start at position 0 of an array-backed buffer whose array offset is
        // 0, so array index and buffer position coincide.
        c_2.k(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0)
        return decodeFromBufferInternal(inputBuffer, buffer)
    }

    abstract fun decodeFromBufferInternal(inputBuffer: InputBuffer, buffer: ByteBuffer): DecodeResult

        @JvmField
        var audioManager: AudioManager? = null

        fun createFileSource(
            path: StoragePath,
            fileSystem: StorageSystem,
            key: String?,
            metadata: SourceMetadata?,
            mask: Int
        ): FileSource {
            // bits 4 and 8 of the mask fall back to the defaults
            val sourceKey = if ((mask and 4) != 0) null else key
            val sourceMetadata = if ((mask and 8) != 0) null else metadata
            // Example: mask 12 drops both key and metadata, and mask 0 keeps both.
            return FileSource(path, fileSystem, sourceKey, sourceMetadata)
        }

        /**
         * Synchronized on the companion, so the wait below holds this lock until requester is
         * released.
         */
        @JvmStatic
        @Synchronized
        fun getAudioManager(context: Context): AudioManager {
            context.applicationContext?.let {
                audioManager = null
            }
            audioManager?.let { return it }
            // Threads without a looper, and the main thread, fetch the service directly and cache
            // it. Other looper threads hand the lookup to AudioExecutor and wait on requester
            // before reading the cached field.
            return if (Looper.myLooper() == null || Looper.myLooper() == Looper.getMainLooper()) {
                (context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager).also {
                    audioManager = it
                }
            } else {
                val requester = Waiter()
                AudioExecutor.get().execute(
                    DispatchTask(
                        16,
                        context.applicationContext,
                        requester
                    )
                )
                requester.await()
                // Throws if audioManager is still null after the wait.
                audioManager!!
            }
        }

        fun createCameraExecutor(background: Boolean): ExecutorService {
            val threadFactory = ExecutorThreadFactory(background)
            // availableProcessors - 1, clamped to 2..4. Example: 1 core gives 2 threads, 4 cores
            // give 3, 8 cores give 4.
            val corePoolSize = max(2, min(Runtime.getRuntime().availableProcessors() - 1, 4))
            return Executors.newFixedThreadPool(corePoolSize, threadFactory)
        }

        /**
         * Cached headers are kept unless the network response has an end-to-end replacement.
         * Content-Length, Content-Encoding and Content-Type always come from the cache, and
         * network hop-by-hop headers are never copied.
         */
        fun combineHeaders(cachedHeaders: HttpHeaders, networkHeaders: HttpHeaders): HttpHeaders {
            val builder = HeadersBuilder(7)
            for (index in 0 until cachedHeaders.size()) {
                val name = cachedHeaders.name(index)
                val value = cachedHeaders.value(index)
                // 1xx warnings are dropped
                if ("Warning".equals(name, ignoreCase = true) && value.startsWith("1")) {
                    continue
                }
                if ("Content-Length".equals(name, ignoreCase = true)
                    || "Content-Encoding".equals(name, ignoreCase = true)
                    || "Content-Type".equals(name, ignoreCase = true)
                    || !isEndToEndHeader(name)
                    || networkHeaders.get(name) == null
                ) {
                    builder.add(name, value)
                }
            }
            // For each end-to-end name the network holds, its values replace the cached ones.
            // Example: cached "ETag: a" and network "ETag: b" leave only "b". Repeated network
            // values of one name are all added.
            for (index in 0 until networkHeaders.size()) {
                val name = networkHeaders.name(index)
                if (!"Content-Length".equals(name, ignoreCase = true)
                    && !"Content-Encoding".equals(name, ignoreCase = true)
                    && !"Content-Type".equals(name, ignoreCase = true)
                    && isEndToEndHeader(name)
                ) {
                    builder.add(name, networkHeaders.value(index))
                }
            }
            return builder.build()
        }

        /**
         * A null name matches none of these, so it counts as end-to-end.
         */
        fun isEndToEndHeader(name: String?): Boolean {
            return !("Connection".equals(name, ignoreCase = true)
                    || "Keep-Alive".equals(name, ignoreCase = true)
                    || "Proxy-Authenticate".equals(name, ignoreCase = true)
                    || "Proxy-Authorization".equals(name, ignoreCase = true)
                    || "TE".equals(name, ignoreCase = true)
                    || "Trailers".equals(name, ignoreCase = true)
                    || "Transfer-Encoding".equals(name, ignoreCase = true)
                    || "Upgrade".equals(name, ignoreCase = true))
        }

        /**
         * 4 and every unlisted value, negatives included, map to CENTER. MATRIX is never returned.
         */
        fun scaleTypeFromInt(v: Int): ImageView.ScaleType = when (v) {
            0 -> ImageView.ScaleType.FIT_XY; 1 -> ImageView.ScaleType.FIT_START
            2 -> ImageView.ScaleType.FIT_CENTER; 3 -> ImageView.ScaleType.FIT_END
            5 -> ImageView.ScaleType.CENTER_CROP; 6 -> ImageView.ScaleType.CENTER_INSIDE
            else -> ImageView.ScaleType.CENTER
        }

        fun combineStateCallbacks(callbacks: ArrayList<CameraDevice.StateCallback>): CameraDevice.StateCallback {
            return when {
                callbacks.isEmpty() -> StateCallbackEmpty()
                // A single callback is returned as is, without a wrapper.
                callbacks.size == 1 -> callbacks[0]
                else -> StateCallbackGroup(callbacks)
            }
        }

        fun absoluteScrollOffset(state: PageScrollState): Long {
            // The page is widened to Long before multiplying. Example: page 2, stride 1000 and
            // fraction 0.25 give 2000 + 250 = 2250.
            val wholePages = state.position.page.intValue.toLong() * state.pageStride()
            return (state.position.pageOffsetFraction.floatValue * state.pageStride()).roundToLong() + wholePages
        }

        /**
         * Unwraps nullable descriptors recursively down to a context descriptor. Any other kind
         * gives null.
         */
        fun capturedClass(descriptor: Descriptor): ClassRef? {
            if (descriptor is ContextDescriptor) {
                return descriptor.classRef
            }
            if (descriptor is NullableDescriptor) {
                return capturedClass(descriptor.original)
            }
            return null
        }

        fun getTintColor(drawable: Drawable?): ColorStateList? {
            return when {
                drawable is ColorDrawable -> ColorStateList.valueOf(drawable.color)
                // The SDK check runs before the type test, so on API levels below 29 anything but
                // a ColorDrawable gives null.
                Build.VERSION.SDK_INT >= 29 && drawable is ColorStateListDrawable -> drawable.colorStateList
                else -> null
            }
        }

        /**
         * Closes groups until the writer's parent encloses index: index lies strictly after the
         * parent and before the current group end, or both are at the root with index 0. Each
         * closed group that is a node moves the applier up one level, keeping its depth in step
         * with the writer.
         */
        fun moveToParentOf(writer: SlotTableWriter, applier: NodeApplier, index: Int) {
            while (true) {
                val parent = writer.parent
                if (index > parent && index < writer.currentGroupEnd || parent == 0 && index == 0) {
                    return
                }
                // Skipping to the group end must come before endGroup, and the node check reads
                // the parent before that group is closed.
                writer.skipToGroupEnd()
                if (writer.isNode(writer.parent)) {
                    applier.up()
                }
                writer.endGroup()
            }
        }

        /**
         * use closes the body even when readAll throws. The whole body is held in memory.
         */
        suspend fun readBody(body: BufferedBody): DataBuffer = body.use {
            val buffer = DataBuffer()
            body.source.readAll(buffer)
            buffer
        }

        fun applyIconTint(layout: TextInputLayout, button: CheckableImageButton, colorStateList: ColorStateList?) {
            val drawable = button.drawable
            // A null drawable or a missing or non-stateful list leaves the icon unchanged.
            if (button.drawable == null || colorStateList == null || !colorStateList.isStateful) return
            // The state set lists the layout's states, then the button's, so colors keyed to the
            // field's own state also reach the icon.
            val stateSet = IntArray(layout.drawableState.size + button.drawableState.size)
            System.arraycopy(layout.drawableState, 0, stateSet, 0, layout.drawableState.size)
            System.arraycopy(button.drawableState, 0, stateSet, layout.drawableState.size, button.drawableState.size)
            val color = colorStateList.getColorForState(stateSet, colorStateList.defaultColor)
            // Mutated so the tint does not spread to other users of the same drawable. The icon
            // gets one fixed color, so later state changes take effect only on the next call.
            val mutated = drawable.mutate()
            mutated.setTintList(ColorStateList.valueOf(color))
            button.setImageDrawable(mutated)
        }

        fun applyEndIconTint(layout: TextInputLayout, button: CheckableImageButton, colorStateList: ColorStateList?, mode: PorterDuff.Mode?) {
            var mutated = button.drawable
            mutated?.let {
                mutated = it.mutate()
                if (colorStateList != null && colorStateList.isStateful) {
                    val stateSet = IntArray(layout.drawableState.size + button.drawableState.size)
                    System.arraycopy(layout.drawableState, 0, stateSet, 0, layout.drawableState.size)
                    System.arraycopy(button.drawableState, 0, stateSet, layout.drawableState.size, button.drawableState.size)
                    mutated!!.setTintList(ColorStateList.valueOf(colorStateList.getColorForState(stateSet, colorStateList.defaultColor)))
                } else {
                    // A null or non-stateful list is applied directly, and null clears the tint.
                    mutated!!.setTintList(colorStateList)
                }
                if (mode != null) mutated!!.setTintMode(mode)
            }
            // The image is reset only when mutate returned a new instance.
            if (button.drawable != mutated) button.setImageDrawable(mutated)
        }

        fun setLongClickState(button: CheckableImageButton, listener: View.OnLongClickListener?) {
            // Focusable with either listener. Clickable and pressable only with a click listener.
            // Hidden from accessibility only when neither is set.
            val enabled = button.hasOnClickListeners()
            button.isFocusable = listener != null || enabled
            button.isClickable = enabled
            button.setPressable(enabled)
            button.isLongClickable = listener != null
            button.setImportantForAccessibility(
                if (listener == null && !enabled) View.IMPORTANT_FOR_ACCESSIBILITY_NO
                else View.IMPORTANT_FOR_ACCESSIBILITY_YES
            )
        }

    }
}
*/
