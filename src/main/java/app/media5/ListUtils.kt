package app.media5

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import android.os.StrictMode
import android.support.v4.media.session.b_2
import android.util.Log
import android.util.Rational
import android.view.MotionEvent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.core.content.FileProvider

import androidx.compose.foundation.gestures.FlingBehavior as FlingSpec
import app.anim.fling.FlingState
import app.availability.model.Attachment
import app.availability.model.Record
import app.db.entities.MediaUploadData

import checks.Checks.checkArgumentWithMessage

import decay.rememberDecay

import effects.ColorSpec
import androidx.compose.foundation.rememberOverscrollEffect as rememberColorSpec

import androidx.media3.extractor.ExtractorInput as InputReader

import functions.ValueCallback

import grid.GridDispatcher
import androidx.compose.foundation.lazy.grid.LazyGridState as GridOptions
import androidx.compose.foundation.lazy.grid.GridCells as GridSpec

import image.BitmapHolder

import painter.SizedBitmap

import image.BitmapHolder as BitmapSource
import pipeline.CallbackGroup
import pipeline.IntCallback

import androidx.compose.ui.Modifier as ComposeModifier

import wrappers.LeafCallback
import wrappers.WrappedCallback

import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class ListUtils {
    abstract fun onMediaUpdated(record: Record)
    abstract fun onFinished()
    abstract fun onMediaResult(record: Record)

    companion object {
        // Walks the top-level atoms from the current read position. The first atom must be of the
        // first checked type with at least 8 data bytes and the expected 4-byte brand. Returns
        // false on end of input at an atom header, or on a size smaller than its header.
        fun seekMoovBox(input: InputReader, checkFtypAtomPresent: Boolean): Boolean {
            val scratch = z7.r_2(16)
            var firstAtom = true
            while (true) {
                scratch.J(8)
                if (!input.readFully(scratch.a_3, 0, 8, true)) {
                    return false
                }

                var atomSize = scratch.B()
                val atomType = scratch.m()
                val headerSize: Int

                // A 32-bit size of 1 means a 64-bit size follows the type, which makes the header
                // 16 bytes instead of 8.
                if (atomSize == 1L) {
                    // Read large size atom header.
                    if (!input.readFully(scratch.a_3, 8, 8, true)) {
                        return false
                    }
                    atomSize = scratch.F()
                    headerSize = 16
                } else {
                    headerSize = 8
                }

                val atomHeaderLen: Long = headerSize.toLong()
                // This also rejects a size of 0, because 0 is below either header length.
                if (atomSize < atomHeaderLen) {
                    return false
                }
                var atomDataSize: Int = (atomSize - atomHeaderLen).toInt()

                if (firstAtom) {
                    // The first atom must be 'ftyp' (1718909296) with the 'heic' (1751476579) brand.
                    if (atomType != 1718909296 || atomDataSize < 8) {
                        return false
                    }

                    scratch.J(4)
                    input.readFully(scratch.a_3, 0, 4, false)

                    if (scratch.m() != 1751476579) {
                        return false
                    }

                    if (checkFtypAtomPresent) {
                        // The 4 brand bytes were already consumed, so only the rest is skipped.
                        // For example, a 24-byte atom with an 8-byte header has 16 data bytes, and
                        // 12 are skipped here.
                        atomDataSize -= 4
                        input.skipFully(atomDataSize, false)
                        firstAtom = false
                        continue
                    }

                } else if (atomType != 1836086884) {
                    // Skip every atom other than 'mpvd' (1836086884).
                    if (atomDataSize != 0) {
                        input.skipFully(atomDataSize, false)
                    }
                    continue
                }
                // True is returned in two cases. One is right after the brand of the first atom
                // when checkFtypAtomPresent is false. The other is just past the header of the
                // first matching later atom, so its data is the next thing read.
                return true
            }
        }

        fun collectLeaves(callback: IntCallback?, destination: ArrayList<Any?>) {
            when (callback) {
                is CallbackGroup -> {
                    // Groups are expanded depth-first in child order, so leaves keep their order
                    // in the output.
                    callback.children.forEach { cb ->
                        collectLeaves(cb, destination)
                    }
                }

                is LeafCallback -> {
                    destination.add(callback.value)
                }

                else -> {
                    // Everything that is neither a group nor a leaf, null included, is added
                    // wrapped.
                    destination.add(WrappedCallback(callback))
                }
            }
        }

        fun cornerRadiusToString(value: Long): String {
            // The high 32 bits hold x, the low 32 bits hold y, both as float bits.
            val x = java.lang.Float.intBitsToFloat((value shr 32).toInt())
            val y = java.lang.Float.intBitsToFloat((value and 0xffffffffL).toInt())
            // Equal radii print in the circular form; 0x4080000040800000 holds 4.0f twice.
            return if (x == y) {
                "CornerRadius.circular(${com.bumptech.glide.c_2.U(x)})"
            } else {
                "CornerRadius.elliptical(${com.bumptech.glide.c_2.U(x)}, ${com.bumptech.glide.c_2.U(y)})"
            }
        }

        fun writeBundle(out: Parcel, offset: Int, bundle: Bundle?) {
            // A null value writes nothing at all, so the field is simply absent from the parcel.
            // The other writers here do the same.
            if (bundle == null) return
            val n = writeObjectHeader(offset, out)
            out.writeBundle(bundle)
            finishObjectHeader(n, out)
        }

        fun writeFloatObject(out: Parcel, offset: Int, value: Float?) {
            if (value == null) return
            writeSmallHeader(out, offset, 4)
            out.writeFloat(value)
        }

        fun writeBinder(out: Parcel, offset: Int, binder: IBinder?) {
            if (binder == null) return
            val n = writeObjectHeader(offset, out)
            out.writeStrongBinder(binder)
            finishObjectHeader(n, out)
        }

        fun writeIntArray(out: Parcel, offset: Int, ints: IntArray?) {
            if (ints == null) return
            val n = writeObjectHeader(offset, out)
            out.writeIntArray(ints)
            finishObjectHeader(n, out)
        }

        fun writeParcelable(out: Parcel, offset: Int, parcelable: Parcelable?, parcelableFlags: Int) {
            if (parcelable == null) return
            val n = writeObjectHeader(offset, out)
            parcelable.writeToParcel(out, parcelableFlags)
            finishObjectHeader(n, out)
        }

        fun writeString(out: Parcel, offset: Int, s: String?) {
            if (s == null) return
            val n = writeObjectHeader(offset, out)
            out.writeString(s)
            finishObjectHeader(n, out)
        }

        fun writeStringList(out: Parcel, offset: Int, list: List<String?>?) {
            if (list == null) return
            val n = writeObjectHeader(offset, out)
            out.writeStringList(list)
            finishObjectHeader(n, out)
        }

        fun writeParcelableArray(out: Parcel, offset: Int, parcels: Array<Parcelable?>?, parcelableFlags: Int) {
            if (parcels == null) return
            val n = writeObjectHeader(offset, out)
            val N = parcels.size
            out.writeInt(N)
            for (i in 0..<N) {
                val parcelable = parcels[i]
                if (parcelable == null) {
                    out.writeInt(0)
                } else {
                    // Non-null entries get a 1 as a placeholder. After the entry is written, the 1
                    // is overwritten with the entry's byte count; a null entry gets just 0.
                    val p = out.dataPosition()
                    out.writeInt(1)
                    val q = out.dataPosition()
                    parcelable.writeToParcel(out, parcelableFlags)
                    val r = out.dataPosition()
                    out.setDataPosition(p)
                    out.writeInt(r - q)
                    out.setDataPosition(r)
                }
            }
            finishObjectHeader(n, out)
        }

        fun writeParcelableList(out: Parcel, offset: Int, list: List<Parcelable?>?) {
            if (list == null) return
            val n = writeObjectHeader(offset, out)
            val N = list.size
            out.writeInt(N)
            for (i in 0..<N) {
                val parcelable = list[i]
                if (parcelable == null) {
                    out.writeInt(0)
                } else {
                    val p = out.dataPosition()
                    out.writeInt(1)
                    val q = out.dataPosition()
                    // List entries are always written with flags 0, unlike the array variant.
                    parcelable.writeToParcel(out, 0)
                    val r = out.dataPosition()
                    out.setDataPosition(p)
                    out.writeInt(r - q)
                    out.setDataPosition(r)
                }
            }
            finishObjectHeader(n, out)
        }

        // The length goes in the high 16 bits and the offset in the low 16 bits, so offset 3 with
        // length 4 gives 0x00040003. Offsets must fit in 16 bits or they spill into the length.
        fun writeSmallHeader(out: Parcel, offset: Int, length: Int) = out.writeInt(offset or (length shl 16))
        // The header int carries the field offset in the low 16 bits and 0xffff in the high 16
        // bits; offset 5 gives 0xFFFF0005. A placeholder length follows it. The returned position
        // is where the payload starts, and finishObjectHeader needs that position.
        fun writeObjectHeader(offset: Int, parcel: Parcel): Int = parcel.run {
            writeInt(offset or 0xffff0000.toInt())
            writeInt(0)
            dataPosition()
        }

        // Steps back one int before the payload start, overwrites the placeholder with the payload
        // byte count, then restores the write position.
        fun finishObjectHeader(offset: Int, parcel: Parcel) = parcel.run {
            val current = dataPosition()
            setDataPosition(offset - Integer.BYTES)
            writeInt(current - offset)
            setDataPosition(current)
        }

        fun objectsEqual(a: Any?, b: Any?): Boolean {
            return a == b
        }

        fun longsEqual(l1: Long, l2: Long): Boolean {
            return l1 == l2
        }

        fun checkSignedByte(value: Long): Byte {
            // The condition is true only for 0 to 255; negatives fail because shr keeps the sign.
            // A value of 200 passes and becomes the Byte -56.
            com.bumptech.glide.c_2.i(value, "out of range: %s", (value shr java.lang.Byte.SIZE) == 0L)
            return value.toByte()
        }

        fun wrapBitmap(source: BitmapHolder, rotation: Int): SizedBitmap {
            val bmp = source.bitmap
            val sized = SizedBitmap(
                source,
                (bmp.width.toLong() shl 32) or (bmp.height.toLong() and 0xffffffffL)
            )
            sized.rotation = rotation
            return sized
        }

        fun requirePositivePx(px: Int) {
            require(px > 0) { "px must be > 0." }
        }

        @Composable
        fun CropImageContent(
            columns: GridSpec,
            modifier: ComposeModifier,
            state: GridOptions,
            contentPadding: c2.a2_2 = c2.e2_2(0f, 0f, 0f, 0f),
            verticalArrangement: c2.l,
            horizontalArrangement: c2.j_2,
            flingBehavior: FlingSpec = rememberDecay().let { decay -> remember(decay) { FlingState(decay) } },
            userScrollEnabled: Boolean = true,
            overscrollEffect: ColorSpec = rememberColorSpec(),
            content: ValueCallback
        ) {
            // The slot sizes are recomputed only when the column spec changes.
            val dispatcher = remember(columns) { GridDispatcher(c2.e_2(columns, horizontalArrangement)) }
            com.bumptech.glide.c_2.d(
                modifier,
                state,
                dispatcher,
                contentPadding,
                flingBehavior,
                userScrollEnabled,
                overscrollEffect,
                verticalArrangement,
                horizontalArrangement,
                content
            )
        }

        /**
         * Computes the viewport crop [Rect] for each key of [sourceSizeMapping].
         *
         * Returns a value mapping each key to its viewport [Rect].
         *
         * @param rotatedViewFinderRect viewfinder rect rotated to maintain constant output buffer.
         * @param isMirrored is source transformation mirrored or not.
         * @param sourceAspectRatio computed source aspect ratio.
         * @param viewfinderRotationDegrees viewfinder rotation in degrees [0, 360)
         * @param scaleType viewport scale type: 0 start, 1 center, 2 end, 3 keeps the whole source rect.
         * @param mirrorMode mirror mode; 1 inverts [isMirrored].
         * @param sourceSizeMapping a mapping of each key to its source size.
         */
        fun computeViewportCropRects(
            rotatedViewFinderRect: Rect,
            isMirrored: Boolean,
            sourceAspectRatio: Rational,
            viewfinderRotationDegrees: Int,
            scaleType: Int,
            mirrorMode: Int,
            sourceSizeMapping: Map<BooleanValue, BitmapSource>
        ): HashMap<BooleanValue, Rect> {
            // A zero width or height would leave nothing for the fit matrices to scale into.
            checkArgumentWithMessage(
                "Cannot compute viewport crop rects zero sized sensor rect.",
                rotatedViewFinderRect.width() > 0 && rotatedViewFinderRect.height() > 0,
            )

            val rotatedViewFinderRectF = RectF(rotatedViewFinderRect)

            val imageRelativeToBufferMatrices = HashMap<BooleanValue, Matrix>()
            // Map each source size into the viewfinder rect and intersect the results.
            val bufferSourceUnionRect = RectF(rotatedViewFinderRect)
            for ((key, value) in sourceSizeMapping) {
                val matrix = Matrix()
                val sensorRectF = RectF(
                    0f, 0f, value.bitmap.width.toFloat(),
                    value.bitmap.height.toFloat(),
                )

                matrix.setRectToRect(
                    sensorRectF, rotatedViewFinderRectF,
                    Matrix.ScaleToFit.CENTER
                )
                imageRelativeToBufferMatrices[key] = matrix
                val newBufferSource = RectF()
                matrix.mapRect(newBufferSource, sensorRectF)

                // RectF.intersect leaves the rect unchanged when there is no overlap. The result
                // is therefore the area covered by every centered source, starting from the
                // viewfinder rect.
                bufferSourceUnionRect.intersect(newBufferSource)
            }

            val rotatedSourceRational = b_2.w(
                viewfinderRotationDegrees, sourceAspectRatio
            )

            var rotatedDisplayRect: RectF
            // Scale type 3 uses the intersected rect as is. Any value other than 0 to 3 throws.
            if (scaleType != 3) {
                val previewSurfaceRectFLocChanged = RectF(
                    0f, 0f,
                    rotatedSourceRational.numerator.toFloat(), rotatedSourceRational.denominator.toFloat()
                )

                // Fit the rotated source ratio into the union rect according to the scale type.
                val surfaceViewFinderRect = Matrix()
                when (scaleType) {
                    0 -> surfaceViewFinderRect.setRectToRect(
                        previewSurfaceRectFLocChanged, bufferSourceUnionRect,
                        Matrix.ScaleToFit.START
                    )

                    1 -> surfaceViewFinderRect.setRectToRect(
                        previewSurfaceRectFLocChanged, bufferSourceUnionRect,
                        Matrix.ScaleToFit.CENTER
                    )

                    2 -> surfaceViewFinderRect.setRectToRect(
                        previewSurfaceRectFLocChanged, bufferSourceUnionRect,
                        Matrix.ScaleToFit.END
                    )

                    else -> throw IllegalStateException("Unexpected scale type: $scaleType")
                }

                rotatedDisplayRect = RectF()
                surfaceViewFinderRect.mapRect(rotatedDisplayRect, previewSurfaceRectFLocChanged)

                // Mirror the display rect around the union rect's center depending on rotation and mirroring.
                val reverseDrawing = (mirrorMode == 1) xor isMirrored
                // Only rotations 0, 90, 180 and 270 are handled, and anything else throws. A
                // horizontal flip about center x 50 turns left 10 and right 40 into left 60 and
                // right 90.
                rotatedDisplayRect = if ((viewfinderRotationDegrees == 0 && !reverseDrawing)
                    || (viewfinderRotationDegrees == 90
                            && reverseDrawing)
                ) {
                    rotatedDisplayRect
                } else if ((viewfinderRotationDegrees == 0 && reverseDrawing)
                    || (viewfinderRotationDegrees == 270
                            && !reverseDrawing)
                ) {
                    val offset: Float
                    // Flip horizontally.
                    offset = bufferSourceUnionRect.centerX()
                    RectF(
                        offset + offset - rotatedDisplayRect.right,
                        rotatedDisplayRect.top,
                        offset
                                + offset - rotatedDisplayRect.left,
                        rotatedDisplayRect.bottom
                    )
                } else if ((viewfinderRotationDegrees == 90 && !reverseDrawing)
                    || (viewfinderRotationDegrees == 180
                            && reverseDrawing)
                ) {
                    // Flip vertically.
                    val offset = bufferSourceUnionRect.centerY()
                    RectF(
                        rotatedDisplayRect.left,
                        offset + offset - rotatedDisplayRect.bottom,
                        rotatedDisplayRect.right,
                        offset
                                + offset - rotatedDisplayRect.top
                    )
                } else if ((viewfinderRotationDegrees == 180 && !reverseDrawing)
                    || (viewfinderRotationDegrees == 270
                            && reverseDrawing)
                ) {
                    // Flip both vertically and horizontally.
                    val offsetX = bufferSourceUnionRect.centerX()
                    val offsetY = bufferSourceUnionRect.centerY()
                    RectF(
                        offsetX + offsetX - rotatedDisplayRect.right,
                        offsetY + offsetY - rotatedDisplayRect.bottom,
                        offsetX
                                + offsetX - rotatedDisplayRect.left,
                        offsetY + offsetY - rotatedDisplayRect.top
                    )
                } else {
                    throw IllegalArgumentException(
                        "Invalid argument: mirrored ${reverseDrawing} rotation $viewfinderRotationDegrees"
                    )
                }

            } else {
                rotatedDisplayRect = bufferSourceUnionRect
            }

            // Map the display rect back into each source's own coordinates.
            val displayRectToImageMatrix = Matrix()
            val viewportRectsByBucketId = HashMap<BooleanValue, Rect>()

            for (entry in imageRelativeToBufferMatrices) {
                // The same matrix is reused for every key, and invert overwrites it each time.
                entry.value.invert(displayRectToImageMatrix)
                val viewportRectInImageRelativeFloat = RectF()
                displayRectToImageMatrix.mapRect(viewportRectInImageRelativeFloat, rotatedDisplayRect)
                val viewportRectInImageRelative = Rect()
                // Each edge is rounded to the nearest integer on its own. An empty mapping gives
                // an empty result.
                viewportRectInImageRelativeFloat.round(viewportRectInImageRelative)
                viewportRectsByBucketId[entry.key] = viewportRectInImageRelative
            }

            return viewportRectsByBucketId
        }

        // Only an IOException from close is swallowed, and a null receiver does nothing.
        fun Closeable?.closeQuietly() {
            if (null != this) {
                try {
                    close()
                } catch (e: IOException) {
                    // ignored
                }
            }
        }

        fun copyResourceToFile(file: File, resources: Resources, resId: Int): Boolean {
            var copied = false
            var inp: InputStream? = null
            try {
                // A missing resource id throws out of this method, but the finally block still
                // runs on the null stream.
                inp = resources.openRawResource(resId)
                copied = copyStreamToFile(file, inp)
            } finally {
                inp.closeQuietly()
            }

            return copied
        }

        fun copyStreamToFile(file: File, inputStream: InputStream): Boolean {
            var success = false
            // Disk writes are allowed on this thread only for the copy, and the old policy is
            // restored even on failure.
            val oldPolicy = StrictMode.allowThreadDiskWrites()
            var out: FileOutputStream? = null
            try {
                // Any existing content is truncated. The input stream is left open for the caller
                // to close.
                out = FileOutputStream(file, false)
                val buffer = ByteArray(1024)
                var bytesRead: Int
                while ((inputStream.read(buffer)
                        .also { bytesRead = it }) != -1
                ) {
                    out.write(buffer, 0, bytesRead)
                }
                success = true
            } catch (e: IOException) {
                // A failure can leave a partly written file behind while false is returned.
                Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
            } finally {
                out.closeQuietly()
                StrictMode.setThreadPolicy(oldPolicy)
            }

            return success
        }

        fun deleteUriFile(
            context: Context
            , uri: Uri?
        ) {
            if (uri != null) {
                try {
                    // Only the last path segment is used, looked up directly in the app's files
                    // directory.
                    val file = getFileFromUri(WeakReference(context), uri)
                    if (file != null && file.exists()) {
                        file.delete()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        fun getFileFromUri(
            context: WeakReference<Context?>, uri: Uri
        ): File? {
            // If the context has been collected, dest is null and the result is a relative path
            // made of the segment alone.
            val dest: File? = context.get()?.filesDir
            val lastPathSegment = uri.lastPathSegment
            return if ((lastPathSegment != null)) {
                File(dest, lastPathSegment)
            } else {
                null
            }
        }

        fun buildMediaJson(
            list: ArrayList<MediaUploadData?>, jobId: String, context: WeakReference<Context?>
        ): JSONObject {
            val payload = JSONObject()
            val mediaJsonArray = JSONArray()
            try {
                for (it in list) {
                    // A null item still produces an entry holding only job_id and mime-type-free
                    // fields. This is because org.json's put with a null value removes the key.
                    val uri = Uri.parse(it?.mediaPath)
                    val file = if (it != null) getFileFromUri(context, uri) else null
                    val media = JSONObject()
                    context.get()?.contentResolver?.getType(uri)
                    media.put("media_id", it?.mediaUUID)
                    // File.length is 0 for a file that does not exist.
                    val size = file?.absoluteFile?.length()
                    media.put("size", size)
                    media.put("mime_type", it?.mediaType)
                    media.put("file_name", file?.name)
                    // Before and after photos are tagged under media_source, and all other types
                    // under entity_type.
                    if (it?.mediaUploadType == "job_after_photos" || it?.mediaUploadType == "job_before_photos") {
                        media.put("media_source", mapPhotoCategory(it?.mediaUploadType))
                    } else media.put("entity_type", mapPhotoCategory(it?.mediaUploadType))
                    media.put("job_id", jobId)
                    mediaJsonArray.put(media)
                }
                payload.put("media", mediaJsonArray)
            } catch (e: JSONException) {
                // On a JSON error the payload may come back without a media key.
                e.printStackTrace()
            }
            return payload
        }

        fun mapPhotoCategory(category: String?): String {
            // Unknown or null categories map to an empty string.
            return when (category) {
                "appliance_photos" -> "location_appliance"
                "appliance_serial_photos" -> "location_appliance_attribute"
                "quote_photos" -> "job_invoice_item"
                "additional_work_media_photos" -> "additional-work-media"
                "job_before_photos" -> "provider-before-job-media"
                "job_after_photos" -> "provider-job-media"
                else -> ""
            }
        }

        /**
         * Creates a new empty file in the application cache directory, named from the process and thread IDs.
         */
        fun createTempFontFile(context: Context): File? {
            val cacheDir: File? = context.cacheDir
            if (cacheDir == null) {
                return null
            }

            // With pid 1234 and tid 1250, the names run from .font1234-1250-0 to
            // .font1234-1250-99.
            val prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-"

            for (i in 0..99) {
                val file = File(cacheDir, prefix + i)
                try {
                    // createNewFile returns false for an existing name, so the next suffix is
                    // tried. Null is returned after 100 misses.
                    if (file.createNewFile()) {
                        return file
                    }
                } catch (e: IOException) {
                    // Failed, try next
                }
            }

            return null
        }

        fun resolveImageUri(context: Context, uri: Uri): Uri? {
            // A failed type lookup counts as an image, because isVideoUri returns false on any
            // exception.
            if (!isVideoUri(context.contentResolver, uri)) {
                val bitmap = try {
                    val source = ImageDecoder.createSource(context.contentResolver, uri)
                    ImageDecoder.decodeBitmap(source)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A decode failure still produces a saved file, made from a 1×1 bitmap.
                    Bitmap.createBitmap(
                        1, 1, Bitmap.Config.ARGB_8888
                    )
                }
                return saveBitmapAsJpeg(context, bitmap, "")
            }
            val stream = context.contentResolver.openInputStream(uri)
                ?: return null

            // The stream is closed here because saveVideoStream does not close it.
            return stream.use {
                saveVideoStream(context, it)
            }
        }

        fun hasSource(event: MotionEvent, source: Int): Boolean {
            // Every bit of source must be set. Checking 0x1002 against an event source of 0x0002
            // gives false.
            return event.source and source == source
        }

        fun isExistingFile(string: String): Boolean {
            return try {
                val file = File(string)
                // Directories give false.
                file.exists() && file.isFile
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        fun isVideoUri(resolver: ContentResolver?, uri: Uri): Boolean {
            return try {
                val type = resolver?.getType(uri)
                type?.startsWith("video/") == true
            } catch (e: Exception) {
                false
            }
        }

        fun mapFileReadOnly(context: Context, uri: Uri): MappedByteBuffer? {
            return try {
                // A null descriptor from the provider gives null, and so does an IOException.
                context.contentResolver.openFileDescriptor(uri, "r", null)?.use { fd ->
                    FileInputStream(fd.fileDescriptor).use { fis ->
                        val channel = fis.channel
                        // Closing the stream and descriptor does not invalidate the mapping. Files
                        // larger than Integer.MAX_VALUE bytes cannot be mapped, and the exception
                        // for that is not caught here.
                        channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size())
                    }
                }
            } catch (e: IOException) {
                null
            }
        }

        fun wrapMediaUploadData(mediaUploadData: List<MediaUploadData?>): ArrayList<Attachment> {
            // Null entries are wrapped too, and order is kept.
            return ArrayList(mediaUploadData.map { it ->
                Attachment(it)
            })
        }

        fun saveBitmapAsJpeg(context: Context?, inImage: Bitmap, path: String): Uri? {
            // A null context yields a directory path relative to the working directory.
            val dir = File(context?.filesDir, path)
            if (!dir.exists()) dir.mkdirs()

            val file = File(dir, "image_${UUID.randomUUID()}.jpg")
            try {
                FileOutputStream(file).use {
                    inImage.compress(Bitmap.CompressFormat.JPEG, 70, it)
                    it.flush()
                }
                // Re-encode at a lower quality when the file is larger than 20 MB.
                if (file.absoluteFile.length() > 20 * 1024 * 1024) {
                    FileOutputStream(file).use {
                        inImage.compress(Bitmap.CompressFormat.JPEG, 50, it)
                        it.flush()
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                return null
            }
            if (context != null) {
                // The bitmap is recycled only on this path, so the caller must not use it after a
                // non-null result. It stays usable after a null one.
                inImage.recycle()
                return FileProvider.getUriForFile(
                    context, "com.example.fieldapp.contentprovider", file
                )
            }
            return null
        }

        /** Save a video InputStream to the app's files directory and return its Uri. */
        fun saveVideoStream(context: Context, inputStream: InputStream): Uri? {
            val dir = context.filesDir
            val file = File(dir, "video_${UUID.randomUUID()}.mp4")

            return try {
                FileOutputStream(file).use { out ->
                    inputStream.copyTo(out)
                    out.flush()
                }
                FileProvider.getUriForFile(context, "com.example.fieldapp.provider", file)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }

    }
}
