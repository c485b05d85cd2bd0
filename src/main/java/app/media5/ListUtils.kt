/*
 * Groups unrelated helpers in the companion of an abstract listener class. They flatten callback
 * trees, write fields into a Parcel with a length-prefixed header layout, copy streams and
 * resources to files, save images and videos under the app's files directory and return content
 * Uris, and build a JSON upload payload from media records. Each object-style parcel writer skips
 * null input, opens a header with writeObjectHeader, writes its body, then calls
 * finishObjectHeader to back-fill the body length, so those two calls must bracket the body in
 * that order. For the I/O errors they catch, the file helpers return false or null instead of
 * throwing.
 */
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
import android.util.Log
import android.util.Rational
import android.view.MotionEvent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.core.content.FileProvider

import app.anim.fling.FlingState
import app.availability.model.Attachment
import app.availability.model.Record
import app.db.entities.MediaUploadData

import checks.Checks.checkArgumentWithMessage

import decay.rememberDecay



import functions.ValueCallback

import grid.GridDispatcher

import image.BitmapHolder

import painter.SizedBitmap

import pipeline.CallbackGroup
import pipeline.IntCallback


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

/**
 * Subclasses implement the three abstract callbacks; nothing in this class calls them, and the
 * companion helpers need no instance.
 */
abstract class ListUtils {
    abstract fun onMediaUpdated(record: Record)
    abstract fun onFinished()
    abstract fun onMediaResult(record: Record)

    companion object {
        // Flattens a callback tree depth-first into destination, keeping child order: groups
        // recurse, leaves contribute their value, and anything else, including a null callback, is
        // added wrapped in a WrappedCallback.
        fun collectLeaves(callback: IntCallback?, destination: ArrayList<Any?>) {
            when (callback) {
                is CallbackGroup -> {
                    callback.children.forEach { cb ->
                        collectLeaves(cb, destination)
                    }
                }

                is LeafCallback -> {
                    destination.add(callback.value)
                }

                else -> {
                    destination.add(WrappedCallback(callback))
                }
            }
        }

        // Writes nothing at all for a null bundle, so a reader must treat an absent field id as
        // null.
        fun writeBundle(out: Parcel, offset: Int, bundle: Bundle?) {
            if (bundle == null) return
            val n = writeObjectHeader(offset, out)
            out.writeBundle(bundle)
            finishObjectHeader(n, out)
        }

        // A Float has a fixed four-byte body, so it uses the one-int small header instead of the
        // back-filled object header.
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

        // The Parcelable writes itself between the header calls, so whatever it writes is counted
        // in the back-filled length.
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

        // Each element is preceded by an int: 0 for null, or for a non-null element a placeholder
        // 1 that is later overwritten with the element's byte length. For example, p=200 and
        // q=204; if the element writes 12 bytes then r=216, the code seeks to 200, writes 12 and
        // returns to 216.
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
                    // p is kept so the placeholder int can be overwritten after the element's size
                    // is known.
                    val p = out.dataPosition()
                    out.writeInt(1)
                    val q = out.dataPosition()
                    parcelable.writeToParcel(out, parcelableFlags)
                    val r = out.dataPosition()
                    out.setDataPosition(p)
                    out.writeInt(r - q)
                    // Restores the write position to the element's end so the next element does
                    // not overwrite this one.
                    out.setDataPosition(r)
                }
            }
            finishObjectHeader(n, out)
        }

        // Uses the same per-element layout as writeParcelableArray, but always passes 0 as the
        // Parcelable flags.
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
                    parcelable.writeToParcel(out, 0)
                    val r = out.dataPosition()
                    out.setDataPosition(p)
                    out.writeInt(r - q)
                    out.setDataPosition(r)
                }
            }
            finishObjectHeader(n, out)
        }

        // Packs the field id into the low 16 bits and the body length into the high 16 bits of one
        // int; for example, id 3 with length 4 gives 0x00040003.
        fun writeSmallHeader(out: Parcel, offset: Int, length: Int) = out.writeInt(offset or (length shl 16))
        // High bits of 0xffff mark a header whose length follows in a separate int; that int is
        // written as 0 here and back-filled later. It returns the position just after the
        // placeholder: for a header starting at 100, the ints occupy 100–107 and 108 is returned.
        fun writeObjectHeader(offset: Int, parcel: Parcel): Int = parcel.run {
            writeInt(offset or 0xffff0000.toInt())
            writeInt(0)
            dataPosition()
        }

        // Takes the start position returned by writeObjectHeader, steps back one int to the
        // placeholder, writes the body length and restores the end position. With start 108 and
        // end 128, it writes 20 at 104.
        fun finishObjectHeader(offset: Int, parcel: Parcel) = parcel.run {
            val current = dataPosition()
            setDataPosition(offset - Integer.BYTES)
            writeInt(current - offset)
            setDataPosition(current)
        }

        // Uses Kotlin ==, so two nulls are equal and a non-null a is compared with equals.
        fun objectsEqual(a: Any?, b: Any?): Boolean {
            return a == b
        }

        fun longsEqual(l1: Long, l2: Long): Boolean {
            return l1 == l2
        }

        // Packs the width into the high 32 bits and the height into the low 32 bits of one Long;
        // for example, 640×480 gives (640 shl 32) or 480. The mask keeps the height from
        // sign-extending into the width bits.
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
            // Throws IllegalArgumentException for zero as well as negative values.
            require(px > 0) { "px must be > 0." }
        }

        // A null receiver is a no-op; only IOException from close is swallowed, and any other
        // exception still propagates.
        fun Closeable?.closeQuietly() {
            if (null != this) {
                try {
                    close()
                } catch (e: IOException) {
                    // ignored
                }
            }
        }

        // Owns and always closes the resource stream; if openRawResource throws, the exception
        // propagates and the finally block closes a null stream harmlessly.
        fun copyResourceToFile(file: File, resources: Resources, resId: Int): Boolean {
            var copied = false
            var inp: InputStream? = null
            try {
                inp = resources.openRawResource(resId)
                copied = copyStreamToFile(file, inp)
            } finally {
                inp.closeQuietly()
            }

            return copied
        }

        // Truncates the target file (append is false) and leaves inputStream open for the caller.
        // It returns true only if every byte was copied without an IOException.
        fun copyStreamToFile(file: File, inputStream: InputStream): Boolean {
            var success = false
            // Disk writes are temporarily allowed for this thread, and the previous policy is
            // restored in the finally block even when copying fails.
            val oldPolicy = StrictMode.allowThreadDiskWrites()
            var out: FileOutputStream? = null
            try {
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
                Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
            } finally {
                out.closeQuietly()
                StrictMode.setThreadPolicy(oldPolicy)
            }

            return success
        }

        // Deletes the file named by the Uri's last path segment inside the app's files directory;
        // a null Uri does nothing, and exceptions are printed, not thrown.
        fun deleteUriFile(
            context: Context
            , uri: Uri?
        ) {
            if (uri != null) {
                try {
                    val file = getFileFromUri(WeakReference(context), uri)
                    if (file != null && file.exists()) {
                        file.delete()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Only the last path segment is used, so the Uri's other segments are ignored. If the
        // context has been collected, the parent is null and java.io.File treats the segment as a
        // relative path.
        fun getFileFromUri(
            context: WeakReference<Context?>, uri: Uri
        ): File? {
            val dest: File? = context.get()?.filesDir
            val lastPathSegment = uri.lastPathSegment
            return if ((lastPathSegment != null)) {
                File(dest, lastPathSegment)
            } else {
                null
            }
        }

        // Builds {"media": [...]} with one object per list entry, in list order. A JSONException
        // stops the loop, and the payload is returned as built so far.
        fun buildMediaJson(
            list: ArrayList<MediaUploadData?>, jobId: String, context: WeakReference<Context?>
        ): JSONObject {
            val payload = JSONObject()
            val mediaJsonArray = JSONArray()
            try {
                for (it in list) {
                    val uri = Uri.parse(it?.mediaPath ?: "")
                    // A null entry gets no file, so its size and file_name come out null.
                    val file = if (it != null) getFileFromUri(context, uri) else null
                    val media = JSONObject()
                    context.get()?.contentResolver?.getType(uri)
                    // Android's JSONObject.put removes the key when the value is null, so null
                    // fields are left out of the media object.
                    media.put("media_id", it?.mediaUUID)
                    val size = file?.absoluteFile?.length()
                    media.put("size", size)
                    media.put("mime_type", it?.mediaType)
                    media.put("file_name", file?.name)
                    // Before and after job photos report their mapped category under media_source;
                    // every other category goes under entity_type. For example, job_before_photos
                    // gives media_source provider-before-job-media, and appliance_photos gives
                    // entity_type location_appliance.
                    if (it?.mediaUploadType == "job_after_photos" || it?.mediaUploadType == "job_before_photos") {
                        media.put("media_source", mapPhotoCategory(it?.mediaUploadType))
                    } else media.put("entity_type", mapPhotoCategory(it?.mediaUploadType))
                    media.put("job_id", jobId)
                    mediaJsonArray.put(media)
                }
                payload.put("media", mediaJsonArray)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return payload
        }

        // Any category not listed, including null, maps to the empty string.
        fun mapPhotoCategory(category: String?): String {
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

            // Including the process and thread ids keeps names from different threads apart; the
            // numeric suffix separates repeated calls on one thread.
            val prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-"

            // createNewFile returns false when the name already exists, so the loop tries up to
            // 100 names and returns null if all are taken or fail.
            for (i in 0..99) {
                val file = File(cacheDir, prefix + i)
                try {
                    if (file.createNewFile()) {
                        return file
                    }
                } catch (e: IOException) {
                    // Failed, try next
                }
            }

            return null
        }

        // Images are decoded and re-saved as a JPEG; videos are streamed into a copy. A MIME
        // lookup failure counts as not video, so the content is treated as an image.
        fun resolveImageUri(context: Context, uri: Uri): Uri? {
            if (!isVideoUri(context.contentResolver, uri)) {
                val bitmap = try {
                    val source = ImageDecoder.createSource(context.contentResolver, uri)
                    ImageDecoder.decodeBitmap(source)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A decode failure falls back to a 1×1 bitmap, so a JPEG file is still written
                    // and a Uri returned.
                    Bitmap.createBitmap(
                        1, 1, Bitmap.Config.ARGB_8888
                    )
                }
                return saveBitmapAsJpeg(context, bitmap, "")
            }
            val stream = context.contentResolver.openInputStream(uri)
                ?: return null

            // use closes the source stream, because saveVideoStream does not close it.
            return stream.use {
                saveVideoStream(context, it)
            }
        }

        fun hasSource(event: MotionEvent, source: Int): Boolean {
            // True only when every bit of source is set in the event's source mask.
            return event.source and source == source
        }

        fun isExistingFile(string: String): Boolean {
            return try {
                val file = File(string)
                // Directories and missing paths give false; only an existing regular file gives
                // true.
                file.exists() && file.isFile
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        fun isVideoUri(resolver: ContentResolver?, uri: Uri): Boolean {
            return try {
                val type = resolver?.getType(uri)
                // A null resolver, a null type or an exception all give false.
                type?.startsWith("video/") == true
            } catch (e: Exception) {
                false
            }
        }

        // Maps the whole file read-only. Per FileChannel, a mapping stays valid after its channel
        // and descriptor are closed, so closing them inside use does not invalidate the returned
        // buffer. It returns null on an IOException or when no descriptor is returned.
        fun mapFileReadOnly(context: Context, uri: Uri): MappedByteBuffer? {
            return try {
                context.contentResolver.openFileDescriptor(uri, "r", null)?.use { fd ->
                    FileInputStream(fd.fileDescriptor).use { fis ->
                        val channel = fis.channel
                        channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size())
                    }
                }
            } catch (e: IOException) {
                null
            }
        }

        // Creates one Attachment per entry, keeping order; null entries are passed to the
        // constructor as they are.
        fun wrapMediaUploadData(mediaUploadData: List<MediaUploadData?>): ArrayList<Attachment> {
            return ArrayList(mediaUploadData.map { it ->
                Attachment(it)
            })
        }

        fun saveBitmapAsJpeg(context: Context?, inImage: Bitmap, path: String): Uri? {
            val dir = File(context?.filesDir, path)
            if (!dir.exists()) dir.mkdirs()

            // A random UUID in the name keeps repeated saves from overwriting each other.
            val file = File(dir, "image_${UUID.randomUUID()}.jpg")
            try {
                FileOutputStream(file).use {
                    inImage.compress(Bitmap.CompressFormat.JPEG, 70, it)
                    it.flush()
                }
                // Re-encode at a lower quality when the file is larger than 20 MB.
                if (file.absoluteFile.length() > 20 * 1024 * 1024) {
                    // FileOutputStream truncates, so the second encode replaces the first rather
                    // than appending to it.
                    FileOutputStream(file).use {
                        inImage.compress(Bitmap.CompressFormat.JPEG, 50, it)
                        it.flush()
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                return null
            }
            // The bitmap is recycled only on this success path, so a caller must not use it after
            // a non-null return; on an IOException it is left unrecycled.
            if (context != null) {
                inImage.recycle()
                return FileProvider.getUriForFile(
                    context, "com.pelnelor.lulaprovider.contentprovider", file
                )
            }
            return null
        }

        /** Save a video InputStream to the app's files directory and return its Uri. */
        fun saveVideoStream(context: Context, inputStream: InputStream): Uri? {
            // Does not close inputStream; the caller keeps ownership of it.
            val dir = context.filesDir
            val file = File(dir, "video_${UUID.randomUUID()}.mp4")

            return try {
                FileOutputStream(file).use { out ->
                    inputStream.copyTo(out)
                    out.flush()
                }
                // Any IOException during the copy returns null instead of a Uri.
                FileProvider.getUriForFile(context, "com.example.fieldapp.provider", file)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }

    }
}
