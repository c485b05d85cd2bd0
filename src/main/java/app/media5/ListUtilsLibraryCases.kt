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
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.rememberOverscrollEffect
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
import androidx.compose.foundation.layout.PaddingValues

/**
 * Library-only members cut out of ListUtils unchanged: media3's MP4 sniffer (seekMoovBox), Compose's
 * CornerRadius.toString, Guava's checked byte cast, Compose's lazy grid and CameraX's viewport crop
 * rects; the served libraries do these.
 */
abstract class ListUtilsLibraryCases {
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

        fun checkSignedByte(value: Long): Byte {
            // The condition is true only for 0 to 255; negatives fail because shr keeps the sign.
            // A value of 200 passes and becomes the Byte -56.
            com.bumptech.glide.c_2.i(value, "out of range: %s", (value shr java.lang.Byte.SIZE) == 0L)
            return value.toByte()
        }

        @Composable
        fun CropImageContent(
            columns: GridSpec,
            modifier: ComposeModifier,
            state: GridOptions,
            contentPadding: PaddingValues = c2.e2_2(0f, 0f, 0f, 0f),
            verticalArrangement: c2.l,
            horizontalArrangement: c2.j_2,
            flingBehavior: FlingSpec = rememberDecay().let { decay -> remember(decay) { FlingState(decay) } },
            userScrollEnabled: Boolean = true,
            overscrollEffect: OverscrollEffect? = rememberOverscrollEffect(),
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

    }
}
