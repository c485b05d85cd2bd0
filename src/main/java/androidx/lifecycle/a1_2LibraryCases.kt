package androidx.lifecycle

import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.provider.MediaStore
import io.intercom.android.sdk.m5.helpcenter.HelpCenterViewModel
import io.intercom.android.sdk.m5.inbox.InboxViewModel
import io.intercom.android.sdk.survey.QuestionState
import io.intercom.android.sdk.tickets.create.data.TicketRepository
import io.intercom.android.sdk.tickets.list.ui.TicketsScreenViewModel
import java.io.File
import java.net.URI
import java.util.Collections
import androidx.activity.result.ActivityResultLauncher
import android.content.Intent
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * Library-only kinds of [a1_2], moved aside unchanged (lifecycle, kotlinx.serialization, Room, Coil
 * bitmap decoding, navigation, Intercom, Compose, activity-result photo picker): the served libraries
 * do this work themselves.
 */
class a1_2LibraryCases(@JvmField val kind: Int, @JvmField val arg: Any?) : () -> Any {
    /**
     * Each branch casts arg to the type that branch expects, so a kind paired with the wrong arg
     * fails with ClassCastException.
     */
    override fun invoke(): Any {
        val obj = arg
        return when (kind) {
            0 -> z0_2.g(obj as m1_2)
            1 -> {
                val scanner = obj as ar.f_2
                val classloader = scanner.Z
                val mountPoints = scanner.s0
                // Roots from directories on the class path.
                val directoryRoots = ArrayList<Pair<zq.n_2, zq.y_2>>()
                // Only file: URLs become directory roots; any other protocol returned for the
                // empty resource name is skipped.
                for (url in Collections.list(classloader.getResources(""))) {
                    val styleEntry = if (url.protocol != "file") {
                        null
                    } else {
                        Pair(mountPoints, ug.y_2.k(File(url.toURI())))
                    }
                    if (styleEntry != null) directoryRoots.add(styleEntry)
                }
                // Roots from jar files that carry a manifest.
                val jarRoots = ArrayList<Pair<zq.n_2, zq.y_2>>()
                for (url in Collections.list(classloader.getResources("META-INF/MANIFEST.MF"))) {
                    val str = url.toString()
                    var suffixStart = -1
                    val styleEntry = if (op.r_2.S(str, "jar:file:", false) &&
                        op.k_2.f0(6, str, "!").also { suffixStart = it } != -1
                    ) {
                        // The first four characters are "jar:", so the URI keeps the file: scheme
                        // and ends at suffixStart. For example,
                        // "jar:file:/x/a.jar!/META-INF/MANIFEST.MF" gives "file:/x/a.jar".
                        val uri = URI.create(str.substring(4, suffixStart))
                        Pair(ar.b_2.d(ug.y_2.k(File(uri)), mountPoints, a3.h_2(11)), ar.f_2.u0)
                    } else {
                        null
                    }
                    if (styleEntry != null) jarRoots.add(styleEntry)
                }
                so.m.n0(directoryRoots, jarRoots)
            }
            2 -> {
                val polymorphicSerializer = obj as cq.d_2
                val descriptor = a.a_2.m(
                    "kotlinx.serialization.Polymorphic",
                    eq.c_2.e,
                    arrayOf<eq.g_2>(),
                    a3.h0_2(9, polymorphicSerializer)
                )
                eq.b_2(descriptor, polymorphicSerializer.a)
            }
            3 ->
                a.a_2.m(
                    "io.intercom.android.sdk.m5.push.IntercomPushData.ConversationPushData.MessageData",
                    eq.c_2.f,
                    arrayOf<eq.g_2>(),
                    cq.e_2(obj as cq.f_2, 0)
                )
            4 -> d.a0_2(obj as d.c0_2)
            5 -> {
                // Ordinals 0 to 3 map to themselves; any other ordinal throws.
                when ((obj as d0.a_2).a().ordinal) {
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    else -> throw ai.l()
                }
            }
            7 -> {
                val entryImpl = (obj as ea.i_2).w0
                // The entry must first be added to the back stack, and it must not be destroyed.
                // Both checks run before the state is read.
                if (!entryImpl.i) {
                    throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).")
                }
                if (entryImpl.j.d == Lifecycle.State.DESTROYED) {
                    throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.")
                }
                ac.f_2.x(entryImpl.a, entryImpl.m_2.value, 4).a(ha.b_2::class).a
            }
            8 -> {
                val databaseConfig = obj as eb.g_2
                val name = databaseConfig.Y
                val sQLiteOpenHelper: SQLiteOpenHelper
                // The file goes under noBackupFilesDir only when a name exists and s0 is set.
                // Otherwise the name is passed as is, and a null name gives SQLiteOpenHelper an
                // in-memory database.
                if (name != null && databaseConfig.s0) {
                    sQLiteOpenHelper = eb.f_2(
                        databaseConfig.X, File(
                            databaseConfig.X.noBackupFilesDir, name
                        ).absolutePath,
                        dk.b_2(3),
                        databaseConfig.Z,
                        databaseConfig.t0,
                    )
                } else {
                    sQLiteOpenHelper = eb.f_2(
                        databaseConfig.X,
                        databaseConfig.Y,
                        dk.b_2(3),
                        databaseConfig.Z,
                        databaseConfig.t0,
                    )
                }
                // The write-ahead logging setting is applied before the helper is returned.
                sQLiteOpenHelper.setWriteAheadLoggingEnabled(databaseConfig.v0)
                sQLiteOpenHelper
            }
            9 -> {
                val serialDescriptor = obj as eq.h_2
                gq.u0_2.e(serialDescriptor, serialDescriptor.k)
            }
            10 -> {
                (obj as fc.m).H0.value
            }
            11 -> {
                (obj as vc.q_2).a.e.value
            }
            12 -> {
                val node = (obj as g2.e0_2).j
                if (node != null) {
                    r4.l.k(node)
                }
                Unit
            }
            13 -> {
                val decoder = obj as gc.e_2
                val options = BitmapFactory.Options()
                val decodeOptions = decoder.b
                val imageSource = decoder.a
                val sourceDelegateSource = gc.b_2(imageSource.m0(), 0)
                val source = zq.b_2.c(sourceDelegateSource)
                // This first pass reads only the header to fill outWidth, outHeight, outMimeType
                // and outConfig. It allocates no pixels.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeStream(
                    zq.h_2(zq.b_2.c(zq.z_2(source)), 1),
                    null,
                    options
                )
                // BitmapFactory can return null instead of throwing. An error kept by the source
                // wrapper is rethrown here so the real cause is not lost.
                val boundsException = sourceDelegateSource.Z
                if (boundsException != null) {
                    throw boundsException
                }
                options.inJustDecodeBounds = false
                val outMimeType = options.outMimeType
                // Ordinal 0 never reads EXIF, ordinal 1 reads it only for MIME types in gc.o_2.a,
                // and ordinal 2 always reads it.
                val readExif = when (decoder.d.ordinal) {
                    0 -> false
                    1 -> outMimeType != null && gc.o_2.a.contains(outMimeType)
                    2 -> true
                    else -> throw ai.l()
                }
                val exifData: gc.k_2 = if (readExif) {
                    val exifInterface = k7.g_2(gc.l(zq.h_2(zq.b_2.c(zq.z_2(source)), 1), 0))
                    val orientation = exifInterface.d(1, "Orientation")
                    // EXIF orientations 2, 4, 5 and 7 are the mirrored ones.
                    val isFlipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    gc.k_2(isFlipped, exifInterface.m())
                } else {
                    gc.k_2.c
                }
                val rotation = exifData.b
                val flipped = exifData.a
                val exifException = sourceDelegateSource.Z
                if (exifException != null) {
                    throw exifException
                }
                options.inMutable = false
                val colorSpace = decodeOptions.c
                val context = decodeOptions.a
                val size = decodeOptions.d
                // Decode the bitmap.
                if (colorSpace != null) options.inPreferredColorSpace = colorSpace
                options.inPremultiplied = decodeOptions.h
                var config = decodeOptions.b
                // The transform below draws into a software Canvas, which cannot take a hardware
                // bitmap. A null or HARDWARE config therefore becomes ARGB_8888 when the image
                // must be flipped or rotated.
                if ((flipped || rotation > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
                    config = Bitmap.Config.ARGB_8888
                }
                // Prefer RGB_565 if allowed to and the bitmap configuration is ARGB_8888.
                if (decodeOptions.g &&
                    config == Bitmap.Config.ARGB_8888 &&
                    options.outMimeType == "image/jpeg"
                ) {
                    config = Bitmap.Config.RGB_565
                }
                // Keep RGBA_F16 for RGBA_F16 images unless a hardware bitmap is requested.
                options.inPreferredConfig = if (options.outConfig == Bitmap.Config.RGBA_F16 &&
                    config != Bitmap.Config.HARDWARE
                ) {
                    Bitmap.Config.RGBA_F16
                } else {
                    config
                }
                val metadata = imageSource.h()
                if (metadata is gc.y_2 && size == qc.i_2.c) {
                    // Scale the image using inDensity and inTargetDensity.
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = metadata.e
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else {
                    val width = options.outWidth
                    if (width > 0) {
                        val height = options.outHeight
                        if (height > 0) {
                            // For 90 and 270 degrees the axes are swapped, so the target size is
                            // compared with the image as it will look after rotation.
                            val srcWidth = when (rotation) {
                                90, 270 -> height
                                else -> width
                            }
                            val srcHeight = when (rotation) {
                                90, 270 -> width
                                else -> height
                            }
                            val scale = decodeOptions.e
                            val dstWidth = if (size == qc.i_2.c) {
                                srcWidth
                            } else {
                                uc.f_2.e(size.a, scale)
                            }
                            val dstHeight = if (size == qc.i_2.c) {
                                srcHeight
                            } else {
                                uc.f_2.e(size.b, scale)
                            }
                            // Calculate the sample size.
                            val widthInSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
                            val heightInSampleSize = Integer.highestOneBit(srcHeight / dstHeight)
                            var inSampleSize = when (scale.ordinal) {
                                0 -> Math.min(
                                    widthInSampleSize,
                                    heightInSampleSize
                                )
                                1 -> Math.max(widthInSampleSize, heightInSampleSize)
                                else -> throw ai.l()
                            }
                            // A source smaller than the target gives a quotient of 0, and
                            // highestOneBit(0) is 0, so the sample size is raised to 1.
                            if (inSampleSize < 1) inSampleSize = 1
                            // Decode the subsampled image.
                            options.inSampleSize = inSampleSize
                            // Calculate the scale of the subsampled image.
                            val widthScale = dstWidth / (srcWidth / inSampleSize.toDouble())
                            val heightScale = dstHeight / (srcHeight / inSampleSize.toDouble())
                            var scaleFactor = when (scale.ordinal) {
                                0 -> Math.max(widthScale, heightScale)
                                1 -> Math.min(widthScale, heightScale)
                                else -> throw ai.l()
                            }
                            if (decodeOptions.f && scaleFactor > 1.0) {
                                // Do not upscale the image beyond its intrinsic size.
                                scaleFactor = 1.0
                            }
                            // Scale the subsampled image.
                            val unscaled = scaleFactor == 1.0
                            options.inScaled = !unscaled
                            if (!unscaled) {
                                if (scaleFactor > 1.0) {
                                    // If there have been size changes, set inDensity and inTargetDensity
                                    // to maintain approximate uniform scaling.
                                    options.inDensity = ip.a_2.q(Int.MAX_VALUE / scaleFactor)
                                    options.inTargetDensity = Int.MAX_VALUE
                                } else {
                                    options.inDensity = Int.MAX_VALUE
                                    options.inTargetDensity = ip.a_2.q(Int.MAX_VALUE * scaleFactor)
                                }
                            }
                        } else {
                            // Do not downsample if height is <= 0.
                            options.inSampleSize = 1
                            options.inScaled = false
                        }
                    } else {
                        // Do not downsample if width is <= 0.
                        options.inSampleSize = 1
                        options.inScaled = false
                    }
                }
                // Decode the bitmap data.
                val decoded = source.use {
                    BitmapFactory.decodeStream(zq.h_2(it, 1), null, options)
                }
                val decodeException = sourceDelegateSource.Z
                if (decodeException != null) {
                    throw decodeException
                }
                if (decoded == null) {
                    throw IllegalStateException(
                        "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format."
                    )
                }
                var bitmap: Bitmap = decoded
                // This matches the density that BitmapDrawable takes from the same resources, so
                // the drawable is not scaled again when drawn.
                bitmap.density = context.resources.displayMetrics.densityDpi
                // Flip or rotate the bitmap if its EXIF data says so.
                if (flipped || rotation > 0) {
                    val matrix = Matrix()
                    val widthPx: Float = bitmap.width / 2.0f
                    val heightPx: Float = bitmap.height / 2.0f
                    if (flipped) {
                        // The flip is applied before the rotation. For orientations 5 and 7 the
                        // order changes the result.
                        matrix.postScale(-1f, 1f, widthPx, heightPx)
                    }
                    if (rotation > 0) {
                        matrix.postRotate(rotation.toFloat(), widthPx, heightPx)
                    }
                    // Apply the matrix and translate the image so that it is drawn inside
                    // the canvas (e.g. if it was rotated 90 degrees clockwise).
                    val mappedBounds = RectF(
                        0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()
                    )
                    matrix.mapRect(mappedBounds)
                    // Rotating about the centre can move the bounds off the origin. For example,
                    // 400x200 turned 90 degrees gives left 100 and top -100, which is shifted back
                    // to 0,0.
                    if (mappedBounds.left != 0f || mappedBounds.top != 0f) {
                        matrix.postTranslate(-mappedBounds.left, -mappedBounds.top)
                    }
                    // Swap width and height if needed.
                    val bitmapConfig = bitmap.config
                    // The new bitmap gets the post-rotation size, so for 90 and 270 degrees the
                    // width and height are swapped.
                    val transformed = when (rotation) {
                        90, 270 -> Bitmap.createBitmap(
                            bitmap.height,
                            bitmap.width,
                            bitmapConfig ?: Bitmap.Config.ARGB_8888
                        )
                        else -> Bitmap.createBitmap(
                            bitmap.width,
                            bitmap.height,
                            bitmapConfig ?: Bitmap.Config.ARGB_8888
                        )
                    }
                    Canvas(transformed).drawBitmap(
                        bitmap, matrix, gc.n_2.a
                    )
                    // The source pixels are freed once drawn, and only the transformed bitmap is
                    // kept.
                    bitmap.recycle()
                    bitmap = transformed
                }
                // The flag is true whenever the result was subsampled or scaled, so it is not the
                // image at full resolution.
                gc.h_2(
                    BitmapDrawable(context.resources, bitmap),
                    options.inSampleSize > 1 || options.inScaled
                )
            }
            14 -> {
                a.a_2.m(
                    "kotlin.Unit",
                    eq.m.h,
                    arrayOf<eq.g_2>(),
                    a3.h0_2(21, obj as gq.t0_2)
                )
            }
            15 -> {
                ea.s_2(obj as String)
            }
            18 -> {
                HelpCenterViewModel.a(obj as HelpCenterViewModel)
            }
            19 -> {
                InboxViewModel.a(obj as InboxViewModel)
            }
            20 -> {
                QuestionState.a(obj as QuestionState)
            }
            21 -> {
                TicketsScreenViewModel.a(obj as TicketRepository)
            }
            22 -> {
                ((obj as com.google.firebase.messaging.w_2).Y as i0.g0_2).v(34)
            }
            23 -> {
                obj as x3.c_2
            }
            25 -> {
                val toggleState = obj as k2.f_2
                // The callback gets the opposite of the current state c1.
                toggleState.d1.invoke(!toggleState.c1)
                Unit
            }
            28 -> {
                val launcher = obj as ActivityResultLauncher<Intent>
                val sdkInt = Build.VERSION.SDK_INT
                // The picker limit is queried only on 33 and above, or on 30 and above when
                // b4.l.b() is at least 2. Otherwise Int.MAX_VALUE leaves the count uncapped.
                val maxImages = if (sdkInt >= 33 || sdkInt >= 30 && b4.l.b() >= 2) {
                    MediaStore.getPickImagesMaxLimit()
                } else {
                    Int.MAX_VALUE
                }
                if (sdkInt >= 33 || sdkInt >= 30 && b4.l.b() >= 2) {
                    MediaStore.getPickImagesMaxLimit()
                }
                val request = h.l()
                request.a = i.e_2.a
                if (sdkInt >= 33 || sdkInt >= 30 && b4.l.b() >= 2) {
                    MediaStore.getPickImagesMaxLimit()
                }
                request.a = i.f_2.a
                request.b = maxImages
                request.c = i.d_2.a
                launcher.a(request)
                Unit
            }
            else -> {
                // Only this branch accepts a null arg, and with null it does nothing.
                val closeable = obj as SoftwareKeyboardController?
                if (closeable != null) {
                    (closeable as s4.i1_2).b()
                }
                Unit
            }
        }
    }
}
