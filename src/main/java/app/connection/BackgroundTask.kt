/*
 * Picks one small task by the integer kind, casts the payload to the type that task expects and
 * returns the task's result, or Unit or true when the task only has side effects. Most branches
 * are one or two calls. Kind 3 works out a memory-cache byte size from the device's memory class.
 * Kind 11 decodes an image stream in two passes, first the bounds and then the pixels, choosing
 * the sample size, density scaling and bitmap config, and then applies any EXIF flip and rotation.
 * A payload of the wrong type for its kind throws ClassCastException at the cast, and any kind
 * outside 0 to 15 goes to the last branch.
 */
package app.connection

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import java.util.UUID
import androidx.compose.ui.platform.SoftwareKeyboardController

/** Runs one of several small tasks, chosen by [kind], on [payload]. */
class BackgroundTask(
    val kind: Int,
    val payload: Any?
) : () -> Any? {

    /**
     * Only the callback is kept, as the payload for kind 13; the keyboard controller argument is
     * neither stored nor used.
     */
    constructor(callback: io.intercom.android.sdk.survey.ui.questiontype.choice.d_2, spec: SoftwareKeyboardController) : this(13, callback)

    override fun invoke(): Any? {
        return when (kind) {
            // Unlike kind 1, this passes the fixed name ":memory:" instead of a file name from the
            // payload.
            0 -> {
                (payload as s4.p2_2).e(":memory:")
            }
            1 -> {
                val request = payload as ConnectionRequest
                request.driver.e(request.fileName)
            }
            2 -> {
                com.google.android.gms.internal.measurement.e4_2.t(payload as Pair<Any?, Any?>)
            }
            3 -> {
                // The application context comes from field Y of the payload and is used for both
                // ActivityManager lookups below.
                val applicationContext = (payload as ml.e_2).Y as Context
                // The cache gets 20% of the app's memory class by default, or 15% on low-RAM
                // devices; if the lookup throws, including the !! on a null service, the value
                // stays 0.2.
                var percent = 0.2
                try {
                    val activityManager = applicationContext.getSystemService(ActivityManager::class.java)!!
                    if (activityManager.isLowRamDevice) {
                        percent = 0.15
                    }
                } catch (e: Exception) {
                    // If we fail to access the ActivityManager, ignore this value.
                }

                require(percent in 0.0..1.0) { "percent must be in the range [0.0, 1.0]." }
                val store = ed.i_2(0)
                var memoryClass: Int
                try {
                    val am = applicationContext.getSystemService(ActivityManager::class.java)!!
                    val ai = applicationContext.applicationInfo
                    // Apps that set the large-heap flag are measured against largeMemoryClass
                    // instead of memoryClass; both values are in megabytes.
                    memoryClass = if ((ai.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
                        am.largeMemoryClass
                    } else {
                        am.memoryClass
                    }
                } catch (e: Exception) {
                    // If the memory class can't be read, 256 MB is assumed.
                    memoryClass = 256
                }

                // The multiplication is done in Long so large memory classes can't overflow Int.
                // For example, 256 MB at 0.2 gives 0.2 × 268435456 = 53687091.2, truncated to
                // 53687091 bytes.
                val cacheSize = (percent * (memoryClass * 1048576L)).toLong()
                val m = ed.g_2(cacheSize, store)
                ed.d_2(m, store)
            }
            4 -> {
                val source = payload as ve.a_2
                lb.c_2(1, source)
            }
            5 -> {
                val node = payload as w1.w1_2
                // node.Q0 keeps the looked-up info, and node.R0 gets a new holder built from its
                // four fields a to d, or null when nothing was found.
                val info = r4.l.h(node, w1.n1_2.a) as w1.i_2?
                node.Q0 = info
                val holder: w1.h_2?
                if (info != null) {
                    holder = w1.h_2(info.a, info.b, info.c, info.d)
                } else {
                    holder = null
                }
                node.R0 = holder
                Unit
            }
            6 -> {
                // Kinds 6 and 7 follow the same pattern for two payload types: clear one field,
                // call r4.l.m, l and k in that order, then return true.
                val c = payload as w2.p_2
                c.S0 = null
                r4.l.m(c)
                r4.l.l(c)
                r4.l.k(c)
                true
            }
            7 -> {
                val t = payload as w2.t_2
                t.N0 = null
                r4.l.m(t)
                r4.l.l(t)
                r4.l.k(t)
                true
            }
            8 -> {
                // The payload is only type-checked. The result is a new random UUID string that
                // does not depend on the payload.
                payload as xj.b1_2
                val uuid = UUID.randomUUID()
                uuid.toString()
            }
            9 -> {
                tp.q_2.a((payload as tp.n_2).d()) as y1.c1_2
            }
            10 -> {
                r4.l.k(payload as y2.a_2)
                Unit
            }
            11 -> {
                val decoder = payload as yc.d_2
                val options = BitmapFactory.Options()
                val request = decoder.b
                val source = (decoder.d as yc.n_2).m0()
                // Errors hit while reading are recorded in safeSource.Z. That field is checked
                // after each decode pass, so a read failure is thrown as that exception instead of
                // showing up as a null or partial bitmap.
                val safeSource = gc.b_2(source, 1)
                val buffered = zq.b_2.c(safeSource)
                // First pass reads only the bounds from a peeked copy of the source.
                options.inJustDecodeBounds = true
                val boundsSource = zq.b_2.c(zq.z_2(buffered))
                // Because inJustDecodeBounds is set, this call decodes no pixels; it only fills
                // outWidth, outHeight, outMimeType and outConfig.
                BitmapFactory.decodeStream(zq.h_2(boundsSource, 1), null, options)
                val boundsError = safeSource.Z
                if (boundsError != null) {
                    throw boundsError
                }
                // This must be reset, or the second pass would also return no bitmap.
                options.inJustDecodeBounds = false
                val outMimeType = options.outMimeType
                decoder.e as yc.k_2
                // EXIF data is read only for JPEG, WebP, HEIC and HEIF; all other types use the
                // default yc.j_2.c. EXIF orientations 2, 4, 5 and 7 are the mirrored ones, so any
                // of them sets the flip flag.
                val exifData: yc.j_2 = if (outMimeType != null && (outMimeType == "image/jpeg"
                            || outMimeType == "image/webp" || outMimeType == "image/heic"
                            || outMimeType == "image/heif")
                ) {
                    val exifSource = zq.b_2.c(zq.z_2(buffered))
                    val exifStream = zq.h_2(exifSource, 1)
                    val exif = k7.g_2(gc.l(exifStream, 1))
                    val orientation = exif.d(1, "Orientation")
                    val flipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    yc.j_2(flipped, exif.m())
                } else {
                    yc.j_2.c
                }
                val rotation = exifData.b
                val isFlipped = exifData.a
                val exifError = safeSource.Z
                if (exifError != null) {
                    throw exifError
                }
                options.inMutable = false
                val colorSpaceKey = jd.i_2.c
                // A preferred color space is set only when the request gives one; otherwise the
                // platform default stays.
                val colorSpace = vc.m.e(request, colorSpaceKey) as ColorSpace?
                val context = request.a
                if (colorSpace != null) {
                    options.inPreferredColorSpace = vc.m.e(request, colorSpaceKey) as ColorSpace?
                }
                options.inPremultiplied = vc.m.e(request, jd.i_2.d) as Boolean
                var config = vc.m.e(request, jd.i_2.b) as Bitmap.Config?
                if ((isFlipped || rotation > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
                    config = Bitmap.Config.ARGB_8888
                }
                // JPEG has no alpha channel, so when the request's g flag allows it, ARGB_8888
                // drops to RGB_565, which takes 2 bytes per pixel instead of 4.
                if (vc.m.e(request, jd.i_2.g) as Boolean && config == Bitmap.Config.ARGB_8888
                    && options.outMimeType == "image/jpeg"
                ) {
                    config = Bitmap.Config.RGB_565
                }
                val outConfig = options.outConfig
                val halfFloatConfig = Bitmap.Config.RGBA_F16
                // A source whose natural config is RGBA_F16 keeps it unless HARDWARE was asked
                // for.
                options.inPreferredConfig =
                    if (outConfig == halfFloatConfig && config != Bitmap.Config.HARDWARE) halfFloatConfig else config
                val outWidth = options.outWidth
                val outHeight = options.outHeight
                if (outWidth > 0 && outHeight > 0) {
                    // For 90 and 270 degree rotations, width and height are swapped so the target
                    // size is matched against the image as it will be shown.
                    val rotated = rotation == 90 || rotation == 270
                    val srcWidth = if (!rotated) outWidth else outHeight
                    val srcHeight = if (!rotated) outHeight else outWidth
                    val size = request.b
                    val scale = request.c
                    val dstSize = wi.t1_2.h(srcWidth, srcHeight, size, scale, vc.m.e(request, jd.h_2.b) as kd.h_2)
                    // The destination size comes packed in a Long, with the width in the high 32
                    // bits and the height in the low 32 bits.
                    val dstWidth = (dstSize shr 32).toInt()
                    val dstHeight = (dstSize and 0xffffffffL).toInt()
                    // highestOneBit rounds each ratio down to a power of two. For a 4000×3000
                    // source and a 1000×1000 target, the width sample is 4 and the height sample
                    // is 2, so scale ordinal 0 gives 2 and ordinal 1 gives 4.
                    val widthSample = Integer.highestOneBit(srcWidth / dstWidth)
                    val heightSample = Integer.highestOneBit(srcHeight / dstHeight)
                    var sampleSize = when (scale.ordinal) {
                        0 -> Math.min(widthSample, heightSample)
                        1 -> Math.max(widthSample, heightSample)
                        else -> throw ai.l()
                    }
                    // When the source is smaller than the target, the ratios can be 0, so the
                    // sample size is clamped to 1.
                    if (sampleSize < 1) {
                        sampleSize = 1
                    }
                    options.inSampleSize = sampleSize
                    val sample = sampleSize.toDouble()
                    // These ratios compare the target with the size after sampling. With sample 2,
                    // the 2000×1500 result gives ratios 0.5 and about 0.667, so ordinal 0 picks
                    // 0.667 and ordinal 1 picks 0.5.
                    val widthRatio = dstWidth / (srcWidth / sample)
                    val heightRatio = dstHeight / (srcHeight / sample)
                    var scaleFactor = when (scale.ordinal) {
                        0 -> Math.max(widthRatio, heightRatio)
                        1 -> Math.min(widthRatio, heightRatio)
                        else -> throw ai.l()
                    }
                    // With INEXACT precision the image is never scaled up past its sampled size.
                    if (request.d == kd.d_2.INEXACT && scaleFactor > 1.0) {
                        scaleFactor = 1.0
                    }
                    val unscaled = scaleFactor == 1.0
                    options.inScaled = !unscaled
                    // BitmapFactory scales by inTargetDensity divided by inDensity. Putting
                    // Int.MAX_VALUE on one side leaves the other side as large as possible, so the
                    // ratio stays close to scaleFactor.
                    if (!unscaled) {
                        if (scaleFactor > 1.0) {
                            options.inDensity = ip.a_2.q(Int.MAX_VALUE / scaleFactor)
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = ip.a_2.q(Int.MAX_VALUE * scaleFactor)
                        }
                    }
                } else {
                    // If the bounds were not readable, the image is decoded at full size with no
                    // scaling.
                    options.inSampleSize = 1
                    options.inScaled = false
                }
                // use closes the buffered source after this final decode.
                var bitmap = buffered.use { BitmapFactory.decodeStream(zq.h_2(it, 1), null, options) }
                val decodeError = safeSource.Z
                if (decodeError != null) {
                    throw decodeError
                }
                // This point is reached only when the stream read without error but the data still
                // could not be decoded.
                if (bitmap == null) {
                    throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                }
                // The bitmap is marked with the display's density so the BitmapDrawable built
                // below does not rescale it.
                bitmap.setDensity(context.resources.displayMetrics.densityDpi)
                // Apply the EXIF flip and rotation to the decoded bitmap.
                if (isFlipped || rotation > 0) {
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (isFlipped) {
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotation > 0) {
                        matrix.postRotate(rotation.toFloat(), centerX, centerY)
                    }
                    // Rotating about the center can move the bounds off the origin. For example, a
                    // 400×200 bitmap turned 90 degrees maps to left 100, top −100, so it is
                    // translated by (−100, 100) to fit the 200×400 target.
                    val bounds = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(bounds)
                    val left = bounds.left
                    if (left != 0.0f || bounds.top != 0.0f) {
                        matrix.postTranslate(-left, -bounds.top)
                    }
                    val transformed = if (rotation != 90 && rotation != 270) {
                        Bitmap.createBitmap(
                            bitmap.width, bitmap.height,
                            bitmap.config ?: Bitmap.Config.ARGB_8888
                        )
                    } else {
                        Bitmap.createBitmap(
                            bitmap.height, bitmap.width,
                            bitmap.config ?: Bitmap.Config.ARGB_8888
                        )
                    }
                    Canvas(transformed).drawBitmap(bitmap, matrix, yc.l.a)
                    // The source bitmap is recycled only after it has been drawn into the new one.
                    bitmap.recycle()
                    bitmap = transformed
                }
                val resources = context.resources
                val image = vc.m.c(BitmapDrawable(resources, bitmap))
                // The result is flagged as sampled when the image was subsampled or
                // density-scaled, that is, when it was decoded at a size other than its full size.
                val isSampled = options.inSampleSize > 1 || options.inScaled
                yc.h_2(image, isSampled)
            }
            12 -> {
                val node: r3.q_2 = payload as z2.s0_2
                rp.y_2.x(node.D0(), null, null, bm.g0_2(node, null, 23), 3)
                Unit
            }
            13 -> {
                (payload as io.intercom.android.sdk.survey.ui.questiontype.choice.d_2).invoke()
                true
            }
            14 -> {
                (payload as z2.y4_2).t0.invoke()
                Unit
            }
            15 -> {
                (payload as z2.w6_2).c
            }
            else -> {
                // This branch also handles every kind from 16 up and every negative kind: it adds
                // a za.a_2 built from the owner to the owner's lifecycle.
                val owner = payload as za.f_2
                owner.lifecycle.a(za.a_2(owner, 0))
                Unit
            }
        }
    }
}
