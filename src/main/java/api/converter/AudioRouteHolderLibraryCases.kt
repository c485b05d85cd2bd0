package api.converter

import app.gradient.parser.ItemArray
import app.player.PrefetchCompletion
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.media.MediaCodec
import android.util.Size
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import app.media5.ImageCapture
import app.media5.ImageCaptureException
import app.media5.ImageProxy
import app.media5.Preview
import app.media5.SessionConfig
import app.media5.UseCase
import d.Checker
import d0.GroupableFeature
import e0.ResolvedFeatureGroup
import e0.UseCaseType
import app.ui.composables.ItemSource
import app.ui.composables.SessionCoordinator
import eg.PendingCallback
import f2.LinePrefetchInfo
import f2.PrefetchState
import fh.EdgeToEdgeCallback
import app.feature.usecase.FeatureGroupResult
import app.feature.usecase.Supported
import app.feature.usecase.Unsupported
import app.feature.usecase.UseCaseMissing
import app.lambda.MeasuredItem
import gh.ViewActionListener
import app.dispatch2.ConversionInput
import h1.EncoderImpl
import h1.InputBufferImpl
import h2.ItemInfo
import h8.AudioRenderer
import h8.EventTask
import i0.ObservableScope
import k0.Exif
import k7.ExifReader
import m0.CallbackListener
import m0.FutureUtils
import m0.ValueCallback
import n0.FeatureValidationException
import n0.UseCaseUtil
import nc.ResultData
import o5.Constraints
import p3.Snapshots
import pg.DeferredHolder
import r0.EncodeFailedException
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import s0.Packet
import app.pusher.FeatureGroupChecks
import app.util6.JobUtils
import androidx.media3.common.util.Log as Logger
import java.io.ByteArrayInputStream
import java.io.IOException
import java.nio.Buffer
import java.util.LinkedList
import java.util.Objects

/**
 * Library-only members of [AudioRouteHolder], moved aside unchanged (CameraX image capture, feature
 * groups and encoder callbacks, media3 audio renderer, Compose lazy-layout prefetch and measuring,
 * Material bottom-sheet insets): the served libraries do this work themselves. Its original header:
 * class AudioRouteHolder : DbConnectionSource, OnApplyWindowInsetsListener, ViewActionListener, ValueCallback {
 */
class AudioRouteHolderLibraryCases(@JvmField val kind: Int, @JvmField var target: Any?) {
    companion object {
        /**
         * Ordinals 0 to 2 need a Preview or video capture use case, and ordinal 3 needs
         * ImageCapture. Any other ordinal throws NoWhenBranchMatchedException. Returns null when
         * the requirement is met.
         */
        @JvmStatic
        fun findMissingUseCase(feature: GroupableFeature, useCases: List<UseCase>): UseCaseMissing? {
            val hasImageCapture = useCases.any { it is ImageCapture }
            val hasPreviewOrVideoCapture = useCases.any { it is Preview || UseCaseUtil.isVideoCapture(it) }
            val missing: String? = when (feature.getFeatureType().ordinal) {
                0, 1, 2 -> if (hasPreviewOrVideoCapture) null else "${UseCaseType.PREVIEW} or ${UseCaseType.VIDEO_CAPTURE}"
                3 -> if (hasImageCapture) null else UseCaseType.IMAGE_CAPTURE.toString()
                else -> throw NoWhenBranchMatchedException()
            }
            if (missing != null) {
                return UseCaseMissing(missing, feature)
            }
            return null
        }

        @JvmStatic
        @Throws(ImageCaptureException::class)
        fun convertToJpeg(input: ConversionInput): Packet {
            val packet = input.packet
            val image = packet.data as ImageProxy
            val cropRect = packet.cropRect
            val jpegBytes = try {
                // An EncodeFailedException from this call is rethrown as ImageCaptureException
                // with the cause attached.
                android.support.v4.media.session.b_2.V(image, cropRect, input.jpegQuality, packet.rotationDegrees)
            } catch (e: EncodeFailedException) {
                throw ImageCaptureException("Failed to encode the image to JPEG.", e)
            }
            val exif = try {
                val stream = ByteArrayInputStream(jpegBytes)
                // Exif is read back from the produced bytes so the packet's metadata matches them.
                // An IOException is wrapped the same way.
                Exif(ExifReader(stream))
            } catch (e: IOException) {
                throw ImageCaptureException("Failed to extract Exif from YUV-generated JPEG", e)
            }
            // The output covers only the crop, so the size and the new rect take the crop's width
            // and height at origin 0, 0.
            val size = Size(cropRect.width(), cropRect.height())
            val rect = Rect(0, 0, cropRect.width(), cropRect.height())
            val rotationDegrees = packet.rotationDegrees
            val transform = packet.sensorToBufferTransform
            // Matrix(transform) makes a copy, so the incoming packet's matrix is not modified.
            val matrix = Matrix(transform)
            // Shifting by the crop origin keeps the sensor-to-buffer mapping valid for the cropped
            // output. With crop left 100 and top 50, a point that mapped to (100, 50) now maps to
            // (0, 0).
            matrix.postTranslate((-cropRect.left).toFloat(), (-cropRect.top).toFloat())
            val captureResult = packet.captureResult
            return Packet(jpegBytes, exif, ImageFormat.JPEG, size, rect, rotationDegrees, matrix, captureResult)
        }

        @JvmStatic
        fun measureItem(holder: AudioRouteHolder, index: Int): MeasuredItem {
            val coordinator = holder.target as SessionCoordinator
            // Read the item provider without registering a snapshot read.
            val snapshot = Snapshots.currentSnapshot()
            val readObserver = snapshot?.readObserver
            val previous = Snapshots.makeCurrentNonObservable(snapshot)
            val provider = try {
                coordinator.itemProvider.value as ItemSource
            } finally {
                // Restored in finally, so a failed cast or read cannot leave the snapshot
                // non-observable. The measurement below runs after restoring, so its reads are
                // observed normally.
                Snapshots.restoreNonObservable(snapshot, previous, readObserver)
            }
            return coordinator.itemMeasurer.measure(index, provider.keyMap, coordinator.measureParams, Checker(index, provider))
        }
    }
    /**
     * Searches subsets of features depth-first, trying each index with the feature before without
     * it. Earlier features therefore take priority, and the first supported set wins. For [A, B]
     * the order is {A, B}, {A}, {B}, {}. The worst case tries 2^n sets at recursion depth n + 1.
     * The required features from sessionConfig are part of every set.
     */
    fun resolveFeatureGroupByPriority(
        sessionConfig: SessionConfig,
        features: ArrayList<GroupableFeature>,
        index: Int,
        selected: List<GroupableFeature>
    ): FeatureGroupResult {
        if (index >= features.size) {
            val combined = sessionConfig.requiredFeatures + selected
            JobUtils.logDebug(
                "DefaultFeatureGroupResolver",
                "getFeatureListResolvedByPriority: features = " + combined + ", useCases = " + sessionConfig.useCases
            )
            val cameraInfo = target as ObservableScope
            val group = ResolvedFeatureGroup(combined)
            val iterator = combined.iterator()
            while (true) {
                if (!iterator.hasNext()) {
                    try {
                        FeatureGroupChecks.validate(cameraInfo, sessionConfig, group)
                    } catch (e1: IllegalArgumentException) {
                        JobUtils.logWarnThrowable("CameraInfoInternal", "CameraInfoInternal.isResolvedFeatureGroupSupported failed", e1)
                        break
                    } catch (e1: FeatureValidationException) {
                        JobUtils.logWarnThrowable("CameraInfoInternal", "CameraInfoInternal.isResolvedFeatureGroupSupported failed", e1)
                        break
                    }
                    return Supported(ResolvedFeatureGroup(combined))
                }
                val feature = iterator.next()
                // Any single unsupported feature rejects the set before group validation runs.
                if (!feature.isSupported(sessionConfig, cameraInfo)) {
                    JobUtils.logDebug("CameraInfoInternal", "$feature is not supported.")
                    break
                }
            }
            return Unsupported
        }
        val next = index + 1
        val result = resolveFeatureGroupByPriority(sessionConfig, features, next, selected + features[index])
        if (result is Supported) {
            return result
        }
        // features[index] is left out only when no set containing it is supported.
        return resolveFeatureGroupByPriority(sessionConfig, features, next, selected)
    }

    fun hasItemAt(index: Int): Boolean {
        if (index >= 0) {
            val items = target as ItemArray
            if (index < items.size) {
                val item = items.entryAt(index).value as ItemInfo?
                return item != null
            }
        }
        return false
    }

    fun onError(e: Throwable) {
        // Kind 22 holders wrap another holder whose target is the encoder, as built in onSuccess.
        // Other kinds hold the encoder directly and report a failed InputBuffer acquisition.
        when (kind) {
            22 -> {
                val encoder = (target as AudioRouteHolder).target as EncoderImpl
                // CodecException is reported with code 1, anything else with 0.
                if (e is MediaCodec.CodecException) {
                    encoder.handleEncodeError(1, e.message, e)
                } else {
                    encoder.handleEncodeError(0, e.message, e)
                }
                return
            }
            else -> {
                (target as EncoderImpl).handleEncodeError(0, "Unable to acquire InputBuffer.", e)
                return
            }
        }
    }

    fun onAudioSinkError(error: Exception) {
        Logger.e("MediaCodecAudioRenderer", "Audio sink error", error)
        val dispatcher = (target as AudioRenderer).eventDispatcher
        val handler = dispatcher.handler
        // Without a handler the error is only logged. Otherwise event code 8 is posted with the
        // error on the dispatcher's handler.
        handler?.post(EventTask(dispatcher, error, 8))
    }

    fun resetListener(result: ResultData) {
        val holder = target as DeferredHolder
        // The result is stored before any waiter is notified. The list is cleared only after the
        // loop, since clearing inside it would break the iterator.
        holder.result = result
        val iterator = (holder.waiting as LinkedList<*>).iterator()
        while (iterator.hasNext()) {
            (iterator.next() as PendingCallback).notifyReady()
        }
        (holder.waiting as LinkedList<*>).clear()
        holder.pendingState = null
    }

    fun onSuccess(value: Any?) {
        when (kind) {
            22 -> {
                val ignored = value as Void?
                return
            }
            else -> {
                val inputBuffer = value as InputBufferImpl
                val encoder = target as EncoderImpl
                // The timestamp comes from the encoder's clock in microseconds. It is converted
                // unless the owning encoder keeps raw timestamps.
                var presentationTimeUs = encoder.timeProvider.uptimeUs()
                val owner = inputBuffer.encoder
                val terminated = inputBuffer.terminated
                if (!owner.keepsRawTimestamps) {
                    presentationTimeUs = owner.adjustTimestamp(presentationTimeUs)
                }
                // Checked both before and after stamping, so a buffer that is submitted or
                // cancelled meanwhile throws instead of being queued.
                if (terminated.get()) {
                    throw IllegalStateException("The buffer is submitted or canceled.")
                }
                Preconditions.checkArgument(presentationTimeUs >= 0L)
                inputBuffer.presentationTimeUs = presentationTimeUs
                if (terminated.get()) {
                    throw IllegalStateException("The buffer is submitted or canceled.")
                }
                // This path always marks the buffer as end of stream, so the flag passed below is
                // always BUFFER_FLAG_END_OF_STREAM.
                inputBuffer.isEndOfStream = true
                val completer = inputBuffer.completer
                val data: Buffer = inputBuffer.byteBuffer
                // getAndSet makes the queue-or-fail step happen at most once per buffer, even if
                // another path terminates it concurrently.
                if (!terminated.getAndSet(true)) {
                    try {
                        // The offset passed is the buffer's position and the size passed is its
                        // limit.
                        inputBuffer.mediaCodec.queueInputBuffer(
                            inputBuffer.bufferIndex, data.position(), data.limit(), inputBuffer.presentationTimeUs,
                            if (inputBuffer.isEndOfStream) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0
                        )
                        // The completer succeeds with null after queueing. An
                        // IllegalStateException from the codec fails it instead of propagating.
                        completer.set(null)
                    } catch (e: IllegalStateException) {
                        completer.setException(e)
                    }
                }
                val future = FutureUtils.nonCancellationPropagating(inputBuffer.terminationFuture)
                // The new holder is kind 22 with this as its target. onError for kind 22 reaches
                // the encoder through target.target, and onSuccess for kind 22 ignores the value.
                val callback = AudioRouteHolder(22, this)
                val executor = encoder.executor
                future.addListener(CallbackListener(0, future, callback), executor)
                return
            }
        }
    }

    /**
     * Size, crop, rotation, transform and capture result pass through unchanged; only the bytes
     * and the format are replaced.
     */
    fun toJpegPacket(input: ConversionInput, format: Int): Packet {
        val packet = input.packet
        val corrector = target as NoneCallback
        val image = packet.data as ImageProxy
        val quirk = corrector.quirk as IncorrectJpegMetadataQuirk?
        var jpegStart = 0
        var bytes: ByteArray
        // The bytes are checked for a well-formed start only when the quirk is present. Otherwise
        // the whole plane is copied as is.
        if (quirk != null) {
            val buffer = image.planes[0].buffer
            val capacity = buffer.capacity()
            // The array is sized to the buffer's capacity, and the buffer is rewound first, so the
            // copy starts at position 0 whatever was read before.
            bytes = ByteArray(capacity)
            (buffer as Buffer).rewind()
            buffer.get(bytes)
            // Both scans start at index 2, past the first two bytes. Kotlin bytes are signed, so
            // 0xFF compares as -1.
            var soiSearch = 2
            var markerPos = 2
            // Walk the marker segments up to SOS (0xFFDA); otherwise look for SOI (0xFFD8) and drop what precedes it.
            while (true) {
                // Each step needs 4 bytes: the marker pair and its 2-byte length.
                if (markerPos + 4 <= capacity && bytes[markerPos].toInt() == -1) {
                    if (bytes[markerPos + 1].toInt() != -38) {
                        // The big-endian segment length counts its own two length bytes but not
                        // the marker, hence the + 2. A length of 0x0010 moves markerPos forward by
                        // 18.
                        markerPos += ((bytes[markerPos + 2].toInt() and 0xff) shl 8 or (bytes[markerPos + 3].toInt() and 0xff)) + 2
                        continue
                    }
                } else {
                    while (true) {
                        val next = soiSearch + 1
                        if (next > capacity) {
                            jpegStart = -1
                            break
                        }
                        // The first SOI found at or after index 2 becomes the new start, and
                        // everything before it is dropped.
                        if (bytes[soiSearch].toInt() == -1 && bytes[next].toInt() == -40) {
                            jpegStart = soiSearch
                            break
                        }
                        soiSearch = next
                    }
                    // With no SOI found, the copy below is skipped and bytes keeps the
                    // full-capacity array.
                    if (jpegStart == -1) {
                        break
                    }
                }
                // On the SOS path jpegStart is still 0, so this only trims the array to the buffer
                // limit.
                bytes = Arrays.copyOfRange(bytes, jpegStart, buffer.limit())
                break
            }
        } else {
            val buffer = image.planes[0].buffer
            bytes = ByteArray(buffer.capacity())
            (buffer as Buffer).rewind()
            buffer.get(bytes)
        }
        val exif = packet.exif
        // exif must already be present on the incoming packet; a null throws here.
        Objects.requireNonNull(exif)
        val size = packet.size
        val cropRect = packet.cropRect
        val rotationDegrees = packet.rotationDegrees
        val transform = packet.sensorToBufferTransform
        val captureResult = packet.captureResult
        return Packet(bytes, exif, format, size, cropRect, rotationDegrees, transform, captureResult)
    }

    fun prefetchLine(lineIndex: Int): ArrayList<Any?> {
        val handles = ArrayList<Any?>()
        val state = target as PrefetchState
        // Read the prefetch info without registering a snapshot read.
        val snapshot = Snapshots.currentSnapshot()
        val readObserver = snapshot?.readObserver
        val previous = Snapshots.makeCurrentNonObservable(snapshot)
        try {
            // A static state uses its fixed info and reads nothing from infoState.
            val info = if (state.isStatic) state.staticInfo else state.infoState.value as LinePrefetchInfo?
            if (info != null) {
                val counter = Ref.IntRef()
                // The counter starts at 1 and is shared by every completion scheduled for this
                // line.
                counter.element = 1
                // Each item is an (index, Constraints) pair. Handles come back in item order, and
                // the list is empty when there is no info.
                val items = info.itemsForLine.invoke(lineIndex) as List<*>
                val size = items.size
                for (i in 0 until size) {
                    val pair = items[i] as Pair<*, *>
                    val prefetcher = state.prefetcher
                    val itemIndex = (pair.first as Number).toInt()
                    val constraints = (pair.second as Constraints).value
                    handles.add(
                        prefetcher.schedulePrefetch(
                            itemIndex, constraints, false,
                            PrefetchCompletion(null, counter, items, lineIndex, info)
                        )
                    )
                }
            }
        } finally {
            // Restored in finally, so an exception during scheduling cannot leave the snapshot
            // non-observable.
            Snapshots.restoreNonObservable(snapshot, previous, readObserver)
        }
        return handles
    }

    fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val dialog = target as BottomSheetDialog
        val previous = dialog.edgeToEdgeCallback
        // The previous callback is removed first, so repeated inset dispatches leave exactly one
        // edge-to-edge callback on the behavior.
        if (previous != null) {
            dialog.behavior.removeBottomSheetCallback(previous)
        }
        val callback = EdgeToEdgeCallback(dialog.bottomSheet, insets)
        dialog.edgeToEdgeCallback = callback
        callback.setWindow(dialog.window)
        val behavior = dialog.behavior
        val added = dialog.edgeToEdgeCallback
        behavior.addBottomSheetCallback(added)
        // Insets are returned unchanged, not consumed.
        return insets
    }

}
