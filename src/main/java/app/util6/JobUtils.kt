package app.util6

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.location.LocationManager
import android.media.ExifInterface
import android.media.MediaCodecInfo
import android.media.MediaCodecInfo.VideoCapabilities.PerformancePoint
import android.media.MediaFormat
import android.os.Bundle
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.util.Range
import android.view.Surface

import com.google.android.gms.maps.model.LatLng
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext

import androidx.media3.common.util.ParsableBitArray as BitReader
import androidx.camera.core.impl.CaptureConfig as CaptureRequestConfig
import androidx.camera.core.impl.Config.Option as ConfigOption
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.StreamSpec
import androidx.camera.core.impl.Config
import androidx.camera.camera2.interop.CaptureRequestOptions
import app.checks.Assert
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo as DecoderInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil.DecoderQueryException
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import com.google.common.collect.ImmutableList
import descriptions.describeType
import app.status.StatusChecker
import app.fonts.FontLoader
import androidx.media3.common.Format
import androidx.media3.common.Format.Builder as FormatBuilder
import androidx.media3.common.MimeTypes as MimeUtil
import androidx.compose.foundation.gestures.Orientation as SliderOrientation
import kotlinx.serialization.json.Json
import layout.Measure
import com.google.android.gms.common.api.internal.ListenerHolder; import com.google.android.gms.common.api.internal.ListenerHolders
import location.LocationStore
import lookup.rawClass
import lookup.serializerOf
import androidx.media3.common.util.Util
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ParsableByteArray
import mesh.Mesh
import app.availability.model.Job
import app.availability.model.InvoiceItem
import model.LineItem
import performance.PerformancePointHelper
import androidx.core.content.PermissionChecker
import app.dispatch4.JobCategoryFromLIS
import quirks.CaptureIntentQuirks
import com.google.android.gms.common.api.internal.ListenerHolder.ListenerKey
import app.resources.StringResolver
import scaling.ScaleType
import androidx.media3.extractor.text.SubtitleParser.OutputOptions
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.Subtitle
import kotlinx.serialization.SerializationException
import kotlinx.serialization.KSerializer as Serializer
import size.FixedDim
import app.geometry.IntervalSlot as Dim
import size.ScaleMode
import app.geometry.Size2
import app.media3.CustomTypefaceSpan as TypefaceSpan
import tracks.Track
import types.JobStage
import units.Registry

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Type
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Executor
import java.util.zip.Inflater

import kotlin.math.ceil
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min

import org.json.JSONException
import org.json.JSONObject

object JobUtils {

    var logThreshold: Int = Log.DEBUG

    /**
     * @return the distance matrix api url from [origin] to [destination].
     */
    @JvmStatic fun buildDistanceMatrixUrl(origin: LatLng, destination: LatLng): String {
        val mapsApiBase = "https://maps.googleapis.com/maps/api/distancematrix/json?"
        // Double.toString always uses a dot, so the coordinates do not depend on the locale.
        val originQuery = "origins=" + origin.latitude.toString() + "," + origin.longitude.toString()
        val destQuery = "destinations=" + destination.latitude.toString() + "," + destination.longitude.toString()
        val keyQuery = "&key=" + AppContext.context.resources.getString(R.string.google_services_api_key)
        return mapsApiBase + (originQuery + "&" + destQuery + keyQuery)
    }

    /**
     * @return human readable us currency string
     */
    @JvmStatic fun formatPrice(value: Double?): String {
        if (value == null) return ""
        return try {
            // Always US format. Example: 1234.5 gives "$1,234.50".
            val format = NumberFormat.getCurrencyInstance(Locale.US)
            format.format(value)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * @return A styled two-line price charSequence from the [lineItemEntry]
     */
    @JvmStatic fun formatHourlyRate(lineItemEntry: JobCategoryFromLIS?): CharSequence {
        if (lineItemEntry == null) return ""

        val strHours = SpannableString(lineItemEntry.minutesText)
        val strAdditionalPrice = SpannableString(lineItemEntry.additionalHoursText)
        strHours.setSpan(RelativeSizeSpan(1f), 0, strHours.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The second line is drawn at 85% of the first line's size.
        strAdditionalPrice.setSpan(RelativeSizeSpan(.85f), 0, strAdditionalPrice.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return TextUtils.concat(strHours, "\n", strAdditionalPrice)
    }

    /**
     * @return A bundle for the given job number
     */
    @JvmStatic fun createJobBundle(jobNumber: Any?): Bundle {
        val bundle = Bundle()
        bundle.putString("job_number", jobNumber?.toString())
        return bundle
    }

    /**
     * Checks if the Job LineItemSet first entry is free quote
     *
     * @return true if the line item is free quote, otherwise false
     */
    @JvmStatic fun isFreeQuote(job: Job?): Boolean {
        return getJobType(job) == "free_quote"
    }

    /**
     * Checks if the Job LineItemSet first entry is make ready quote
     *
     * @return true if the line item is make ready quote, otherwise false
     */
    @JvmStatic fun isMakeReadyQuote(job: Job?): Boolean {
        return getJobType(job) == "make_ready_quote"
    }

    /**
     * Checks if the Job LineItemSet first entry is hourly priced
     *
     * @return true if the line item is hourly priced, otherwise false
     */
    @JvmStatic fun isHourlyPriced(job: Job?): Boolean {
        return getJobType(job) == "hourly_priced"
    }

    @JvmStatic fun getJobType(job: Job?): String {
        return if (job != null && job.lineItemSet != null && job.lineItemSet.third != null
                && (job.lineItemSet.third as ArrayList<*>).isNotEmpty())
            ((job.lineItemSet.third as ArrayList<*>)[0] as LineItem?)?.id ?: ""
        else ""
    }

    /**
     * @return a styled two-line string made of a label and a reason
     */
    @JvmStatic fun formatLabel(max: String?, consumerPauseNoteMessage: String?): CharSequence {
        // Both strings are needed, otherwise "" is returned. The first line uses inter_medium at
        // pause_note_label size, and the second uses inter_regular at pause_note_reason size.
        val styledCharSequence = if (max != null && consumerPauseNoteMessage != null) {

            val fontRegular = FontLoader.load(AppContext.context, R.font.inter_medium)
            val fontOSRegular = FontLoader.load(AppContext.context, R.font.inter_regular)
            val reasonTextSize: Int = StringResolver.getInstance().getDimensionPixelSize(R.dimen.pause_note_label)
            val reasonTextSizeLabel: Int = StringResolver.getInstance().getDimensionPixelSize(R.dimen.pause_note_reason)
            val strForReason = SpannableString(max)
            strForReason.setSpan(AbsoluteSizeSpan(reasonTextSize), 0, max.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            strForReason.setSpan(TypefaceSpan(fontRegular), 0, max.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

            val strForConsumer = SpannableString(consumerPauseNoteMessage)
            strForConsumer.setSpan(AbsoluteSizeSpan(reasonTextSizeLabel), 0, consumerPauseNoteMessage.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            strForConsumer.setSpan(TypefaceSpan(fontOSRegular), 0, consumerPauseNoteMessage.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

            TextUtils.concat(strForReason, "\n", strForConsumer)
        } else ""

        return styledCharSequence
    }

    // The packed size holds the horizontal size in the high 32 bits and the vertical one in the low 32 bits.
    fun getMainAxisSize(measure: Measure): Int = (if (measure.orientation == SliderOrientation.Vertical)
        measure.packed() and 0xffffffffL else measure.packed() shr 32).toInt()


    /**
     * @return string with 2 decimals only
     */
    fun formatTwoDecimals(value: Double): String {
        // The pattern always shows two decimals and at least one integer digit, with HALF_EVEN
        // rounding, no grouping and the default locale's separator. Example: 0.5 gives "0.50".
        val pattern = "#0.00"
        return value.toString().let {
            try {
                val formatter = DecimalFormat(pattern)
                formatter.format(value.toDouble())
            } catch (e: ArithmeticException) {
                e.printStackTrace()
                it
            }
        }
    }

    /**
     * 4294967296 is 1 shl 32, so the unit bits sit just above the float bits. Example: 1.0 packs
     * to 0x13F800000. Converting to Float loses precision for large values.
     */
    fun Double.toFixedPoint(): Long = packFloatBits(this.toFloat(), 4294967296L)
    fun Int.toFixedPoint(): Long = packFloatBits(this.toFloat(), 4294967296L)


    fun logInfo(tag: String, message: String) {
        if (isLoggable(Log.INFO, tag)) {
            Log.i(tag, message)
        }
    }

    /**
     * Checks if the Job is working or not started yet.
     */
    @JvmStatic fun isInProgress(job: Job?): Boolean {
        // This compares subcategoryKey, not jobNote.
        return job?.subcategoryKey == "working" ||
                job?.subcategoryKey == "not_started"
    }

    /**
     * Checks whether the current settings use the first layout mode.
     */
    @JvmStatic fun isTimeTrackingEnabled(): Boolean {
        val layoutMode = AppContext.settings?.layoutMode ?: 0
        // A missing setting or a layout mode of 0 gives false without querying StatusChecker.
        return if (layoutMode != 0) StatusChecker.matches(layoutMode, 1) else false
    }

    /**
     * Checks if the Job's service call has an emergency, high or normal priority
     *
     * @return true if the priority is one of these, otherwise false
     */
    @JvmStatic fun isHighPriority(job: Job?): Boolean {
        if (job != null && job.serviceCall?.priority != null && (
                        job.serviceCall?.priority == "emergency" ||
                                job.serviceCall?.priority == "high" ||
                                job.serviceCall?.priority == "normal")
        ) return true
        return false
    }

    /**
     * Checks if the Job status is reached, started, paused or stopped
     *
     * @return true if the job is in one of these states, otherwise false
     */
    @JvmStatic fun isReachedState(job: Job?): Boolean {
        if (job != null && job.jobNote != null) {
            // True for "reached" and for every active status, including the paused ones.
            return if (job.jobNote == "reached" || isActiveStatus(job.jobNote)) true
            else false
        }
        return false
    }

    @JvmStatic fun isAssignedStatus(status: String?): Boolean {
        if (status == null) return false
        return status == "claimed" ||
                status == "admin-assigned" ||
                status == "requested-from-quote" ||
                status == "requested-from-make-ready-quote"
    }

    @JvmStatic fun isRequestedStatus(status: String?): Boolean {
        if (status == null) return false
        return status == "requested" ||
                status == "consumer-rescheduled-open"
    }

    @JvmStatic fun isEnrouteStatus(status: String?): Boolean {
        if (status == null) return false
        return status == "enrouted" ||
                status == "enroute-stopped"
    }

    @JvmStatic fun isPausedStatus(status: String?): Boolean {
        if (status == null) return false
        return status == "paused" ||
                status == "kick-back-to-pro"
    }

    @JvmStatic fun isActiveStatus(status: String?): Boolean {
        if (status == null) return false
        return status == "started" ||
                isPausedStatus(status) ||
                status == "stopped"
    }

    @JvmStatic fun isRefundStatus(status: String?): Boolean {
        if (status == null) return false
        return status == "refunded" ||
                status == "refund-initiated" ||
                status == "job-partially-refunded" ||
                status == "refund-failed"
    }

    @JvmStatic fun isRescheduledStatus(status: String?): Boolean {
        if (status == null) return false
        return status == "consumer-rescheduled" ||
                status == "consumer-rescheduled-cancelled"
    }

    @JvmStatic fun isCancelledStatus(status: String?): Boolean {
        if (status == null) return false
        return status == "cancelled-by-admin" ||
                status == "cancelled-by-consumer" ||
                status == "cancelled-by-provider"
    }

    @JvmStatic fun isBillingStatus(status: String?): Boolean {
        if (status == null) return false
        // Every refund status is also a billing status.
        return status == "to-be-billed" ||
                status == "completed" ||
                status == "make-ready-completed" ||
                status == "paid" ||
                status == "unbillable" ||
                status == "refunded" ||
                status == "refund-initiated" ||
                status == "job-partially-refunded" ||
                status == "refund-failed" ||
                status == "payment-failed" ||
                status == "payment-retry"
    }

    @JvmStatic fun isQuoteSubmitted(job: Job?): Boolean {
        if (job?.jobNote != null) {
            return if (job.jobNote == "quote-submitted" ||
                    job.jobNote == "submitted-for-customer-approval" ||
                    job.jobNote == "make-ready-quote-submitted"
            ) true
            else false
        }
        return false
    }

    @JvmStatic fun isQuoteAccepted(job: Job?): Boolean {
        if (job?.jobNote != null) {
            return if (job.jobNote == "quote-accepted" ||
                    job.jobNote == "make-ready-quote-approved"
            ) true
            else false
        }
        return false
    }

    @JvmStatic fun isQuoteRejected(job: Job?): Boolean {
        if (job?.jobNote != null) {
            return if (job.jobNote == "quote-rejected" ||
                    job.jobNote == "make-ready-quote-rejected"
            ) true
            else false
        }
        return false
    }

    @JvmStatic fun isOpen(job: Job?): Boolean {
        if (job?.jobNote != null) {
            return if (job.jobNote == "requested" ||
                    job.jobNote == "consumer-rescheduled-open"
            ) true
            else false
        }
        return false
    }

    @JvmStatic fun isEnroute(job: Job?): Boolean {
        if (job?.jobNote != null) {
            return if (job.jobNote == "enrouted" ||
                    job.jobNote == "enroute-stopped"
            ) true
            else false
        }
        return false
    }

    @JvmStatic fun isBilling(job: Job?): Boolean {
        if (job?.jobNote != null) {
            // This list repeats isBillingStatus. A status added to one is not seen by the other.
            return if (job.jobNote == "to-be-billed" ||
                    job.jobNote == "completed" ||
                    job.jobNote == "make-ready-completed" ||
                    job.jobNote == "paid" ||
                    job.jobNote == "unbillable" ||
                    job.jobNote == "refunded" ||
                    job.jobNote == "refund-initiated" ||
                    job.jobNote == "job-partially-refunded" ||
                    job.jobNote == "refund-failed" ||
                    job.jobNote == "payment-failed" ||
                    job.jobNote == "payment-retry"
            ) true
            else false
        }
        return false
    }

    @JvmStatic fun isAssigned(job: Job?): Boolean {
        return if (job != null) {
            isAssignedStatus(job.jobNote)
        } else false
    }

    @JvmStatic fun isActive(job: Job?): Boolean {
        return if (job != null) {
            isActiveStatus(job.jobNote)
        } else false
    }

    @JvmStatic fun isRescheduled(job: Job?): Boolean {
        return if (job != null) {
            isRescheduledStatus(job.jobNote)
        } else false
    }

    @JvmStatic fun isReached(job: Job?): Boolean {
        if (job?.jobNote != null) {
            return if (job.jobNote == "reached") true
            else false
        }
        return false
    }

    fun compressImage(photo: File?): File? {
        if (photo == null) return null

        var compressedFile: File? = null
        try {
            val bitmap = BitmapFactory.decodeFile(photo.absolutePath)

            // Correct orientation using EXIF
            val exif = ExifInterface(photo.absolutePath)
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            val matrix = android.graphics.Matrix()
            // Only plain rotations are applied. Mirrored orientations are left as they are.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
            }
            // When decoding fails, no file is written and null is returned.
            bitmap?.let {
                val rotatedBitmap = Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, true)

                // The fixed name means each call overwrites the previous output in the photo's
                // directory.
                compressedFile = File(photo.parent, "compressed_image.jpg")
                val outputStream = FileOutputStream(compressedFile)
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream)
                outputStream.flush()
                outputStream.close()
                val originalSize = photo.length() / 1024
                val compressedSize = compressedFile!!.length() / 1024

                Log.e("Original Size: ", "$originalSize KB")
                Log.e("Compressed Size: ", "$compressedSize KB")
            }

        } catch (e: IOException) {
            e.printStackTrace()
        }

        return compressedFile
    }

    /**
     * Passes when the level reaches logThreshold, or when the tag is enabled through the system
     * log property. Setting Log.ASSERT defers nearly everything to the property.
     */
    fun isLoggable(logLevel: Int, tag: String) = logThreshold <= logLevel || Log.isLoggable(tag, logLevel)

    @JvmStatic fun logError(tag: String, message: String) {
        if (isLoggable(Log.ERROR, tag)) {
            Log.e(tag, message)
        }
    }

    @JvmStatic fun logDebug(tag: String, message: String) {
        if (isLoggable(Log.DEBUG, tag)) {
            Log.d(tag, message)
        }
    }

    @JvmStatic fun logWarn(tag: String, message: String) {
        if (isLoggable(Log.WARN, tag)) {
            Log.w(tag, message)
        }
    }

    fun logErrorWithException(tag: String, message: String?, e: Exception?) {
        // Both the check and the output use the "TRuntime." prefix, and logThreshold is ignored.
        if (tag.isLoggable(Log.ERROR)) {
            Log.e("TRuntime.$tag", message, e)
        }
    }

    fun logErrorThrowable(tag: String, message: String, e: Throwable?) {
        if (isLoggable(Log.ERROR, tag)) {
            Log.e(tag, message, e)
        }
    }

    fun logDebugThrowable(tag: String, message: String, e: Throwable?) {
        if (isLoggable(Log.DEBUG, tag)) {
            Log.d(tag, message, e)
        }
    }

    @JvmStatic fun logWarnThrowable(tag: String, message: String, e: Throwable?) {
        if (isLoggable(Log.WARN, tag)) {
            Log.w(tag, message, e)
        }
    }

    fun logDebugFormatted(tag: String, message: Any?, format: String) {
        if (tag.isLoggable(Log.DEBUG)) {
            // The format must take exactly one argument.
            Log.d("TRuntime.$tag", String.format(format, message))
        }
    }

    private fun String.isLoggable(logLevel: Int) = android.util.Log.isLoggable(("TRuntime.$this"), logLevel)

    @Suppress("UNCHECKED_CAST")
    fun applyAeFpsRange(config: CaptureRequestConfig, builder: CaptureRequest.Builder) {
        val range = config.expectedFrameRateRange
        // An unspecified range leaves the template's own AE FPS range in place.
        if (!range.equals(StreamSpec.FRAME_RATE_RANGE_UNSPECIFIED)) {
            builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, range as Range<Int>)
        }
        logDebug("Camera2CaptureRequestBuilder", "applyAeFpsRange: expectedFrameRateRange = $range")
    }

    @Suppress("UNCHECKED_CAST")
    fun applyImplementationOptions(builder: CaptureRequest.Builder, options: Config) {
        val config = CaptureRequestOptions.Builder.from(options).build()
        for (option in config.listOptions() as Set<ConfigOption<*>>) {
            val key = option.token as CaptureRequest.Key<Any?>
            try {
                // An unsupported key is logged and skipped. The remaining options are still
                // applied.
                builder.set(key, config.retrieveOption(option))
            } catch (e: IllegalArgumentException) {
                logError("Camera2CaptureRequestBuilder", "CaptureRequest.Key is not supported: $key")
            }
        }
    }

    // Overrides the capture intent for record (3) and video snapshot (4) templates when the quirks ask for it.
    @Suppress("UNCHECKED_CAST")
    fun applyCaptureIntent(builder: CaptureRequest.Builder, templateType: Int, quirks: CaptureIntentQuirks) {
        val map: Map<CaptureRequest.Key<*>, Any>
        if (templateType == 3 && quirks.previewIntentForRecord) {
            val overrides = HashMap<CaptureRequest.Key<*>, Any>()
            // CONTROL_CAPTURE_INTENT 1 is PREVIEW. Below, 2 is STILL_CAPTURE.
            overrides[CaptureRequest.CONTROL_CAPTURE_INTENT] = 1
            map = Collections.unmodifiableMap(overrides)
        } else if (templateType == 4) {
            if (quirks.stillIntentForSnapshot) {
                val overrides = HashMap<CaptureRequest.Key<*>, Any>()
                overrides[CaptureRequest.CONTROL_CAPTURE_INTENT] = 2
                map = Collections.unmodifiableMap(overrides)
            } else {
                map = Collections.emptyMap()
            }
        } else {
            map = Collections.emptyMap()
        }
        for (entry in map.entries) {
            builder.set(entry.key as CaptureRequest.Key<Any>, entry.value)
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(CameraAccessException::class)
    fun buildCaptureRequest(
        config: CaptureRequestConfig,
        device: CameraDevice?,
        surfaceMap: HashMap<DeferrableSurface, Surface>,
        isRepeating: Boolean,
        quirks: CaptureIntentQuirks
    ): CaptureRequest? {
        var stabilizationMode: Int? = null
        if (device != null) {
            val surfaces = config.surfaces
            val templateType = config.templateType
            val options = config.implementationOptions
            val optionMap = options.listOptions()
            val surfaceList = Collections.unmodifiableList(surfaces)
            val targets = ArrayList<Surface>()
            // Every configured surface must have a Surface in surfaceMap, or
            // IllegalArgumentException is thrown before any request is built.
            for (deferrable in surfaceList as List<DeferrableSurface>) {
                val surface = surfaceMap[deferrable]
                    ?: throw IllegalArgumentException("DeferrableSurface not in configuredSurfaceMap")
                targets.add(surface)
            }
            // With no targets, no request is built and null is returned.
            if (!targets.isEmpty()) {
                val resultHolder = config.cameraCaptureResult
                val builder: CaptureRequest.Builder
                // Template 5 is zero shutter lag: reprocess the held result when there is one.
                if (templateType == 5 && resultHolder != null && resultHolder.captureResult is TotalCaptureResult) {
                    logDebug("Camera2CaptureRequestBuilder", "createReprocessCaptureRequest")
                    builder = device.createReprocessCaptureRequest(resultHolder.captureResult as TotalCaptureResult)
                } else {
                    logDebug("Camera2CaptureRequestBuilder", "createCaptureRequest")
                    if (templateType == 5) {
                        // Without a held TotalCaptureResult, ZSL falls back to TEMPLATE_PREVIEW
                        // (1) for repeating requests and TEMPLATE_STILL_CAPTURE (2) otherwise.
                        builder = device.createCaptureRequest(if (isRepeating) 1 else 2)
                    } else {
                        builder = device.createCaptureRequest(templateType)
                    }
                }
                // Order matters: implementation options are applied after the intent, FPS,
                // stabilization and JPEG keys, so an option with the same key overwrites them.
                applyCaptureIntent(builder, templateType, quirks)
                applyAeFpsRange(config, builder)
                // Mode 1 in either config forces OFF (0). Otherwise preview mode 2 maps to
                // PREVIEW_STABILIZATION (2) and video mode 2 to ON (1). In any other case the
                // template's value is left alone.
                if (config.previewStabilizationMode != 1 && config.videoStabilizationMode != 1) {
                    if (config.previewStabilizationMode == 2) {
                        stabilizationMode = 2
                    } else if (config.videoStabilizationMode == 2) {
                        stabilizationMode = 1
                    }
                } else {
                    stabilizationMode = 0
                }
                if (stabilizationMode != null) {
                    builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, stabilizationMode)
                }
                logDebug("Camera2CaptureRequestBuilder", "applyVideoStabilization: mode = $stabilizationMode")
                val rotationOption = CaptureRequestConfig.OPTION_ROTATION
                if (optionMap.contains(rotationOption)) {
                    builder.set(CaptureRequest.JPEG_ORIENTATION, options.retrieveOption(rotationOption) as Int)
                }
                val qualityOption = CaptureRequestConfig.OPTION_JPEG_QUALITY
                if (optionMap.contains(qualityOption)) {
                    // JPEG_QUALITY is a Byte key, so the Int is narrowed. Values from 1 to 100 fit
                    // unchanged.
                    builder.set(CaptureRequest.JPEG_QUALITY, (options.retrieveOption(qualityOption) as Int).toByte())
                }
                applyImplementationOptions(builder, options)
                for (target in targets) {
                    builder.addTarget(target)
                }
                // The tag lets capture results be matched back to this config.
                builder.setTag(config.tagBundle)
                return builder.build()
            }
        }
        return null
    }

    @Throws(CameraAccessException::class)
    fun buildRequestWithoutTargets(
        config: CaptureRequestConfig,
        device: CameraDevice?,
        quirks: CaptureIntentQuirks
    ): CaptureRequest? {
        if (device == null) {
            return null
        }
        val templateType = config.templateType
        logDebug("Camera2CaptureRequestBuilder", "template type = $templateType")
        // The template is used as given, with no ZSL fallback, no stabilization, no JPEG keys and
        // no targets.
        val builder = device.createCaptureRequest(templateType)
        applyCaptureIntent(builder, templateType, quirks)
        applyAeFpsRange(config, builder)
        applyImplementationOptions(builder, config.implementationOptions)
        return builder.build()
    }

    // Computes the initial scale factor using either the max or min of width/height ratios,
    // depending on whether the content should be filled or fit
    fun computeFillScale(
        sWidth: Int,
        sHeight: Int,
        targetWidth: Int,
        targetHeight: Int,
        mode: ScaleMode
    ): Double {
        // Example: a 200x100 source into 400x400 gives ratios of 2 and 4. Fill picks 4 and
        // MinBound picks 2. A zero source size gives Infinity or NaN rather than throwing.
        val wRatio = targetWidth.toDouble() / sWidth
        val hRatio = targetHeight.toDouble() / sHeight


        return when (mode) {
            ScaleMode.Fill -> max(wRatio, hRatio)
            ScaleMode.MinBound -> min(wRatio, hRatio)
        }
    }

    // Computes the initial scale factor using either the max or min of width/height ratios,
    // depending on whether the content should be filled or fit
    fun computeFitScale(sWidth: Int, sHeight: Int, targetWidth: Int, targetHeight: Int, mode: ScaleType): Double {
        val wRatio = targetWidth.toDouble() / sWidth
        val hRatio = targetHeight.toDouble() / sHeight

        return when (mode) {
            // Only FitCenter fits inside the target. Every other ScaleType fills it.
            ScaleType.FitCenter -> min(wRatio, hRatio)
            else -> max(wRatio, hRatio)
        }
    }

    @JvmStatic fun jsonToMap(obj: JSONObject): LinkedHashMap<String, String> {
        val map = LinkedHashMap<String, String>()
        val iterator: Iterator<String> = obj.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            val value: String = try {
                // getString turns non-string values into their string form. A failure stores "".
                obj.getString(key)
            } catch (e: JSONException) {
                e.printStackTrace()
                ""
            }
            map[key] = value
        }
        return map
    }

    fun createListenerHolder(looper: Looper?, listener: Any?, listenerType: String?): ListenerHolder<Any> {
        Assert.checkNotNull(listener, "Listener must not be null")
        Assert.checkNotNull(looper, "Looper must not be null")
        return ListenerHolders.createListenerHolder(listener!!, looper!!, listenerType!!)
    }

    fun createListenerHolder(listener: Any?, listenerType: String?, executor: Executor?): ListenerHolder<Any> {
        Assert.checkNotNull(listener, "Listener must not be null")
        Assert.checkNotNull(executor, "Executor must not be null")
        return ListenerHolders.createListenerHolder(listener!!, executor!!, listenerType!!)
    }

    fun createListenerKey(listener: Any?, listenerType: String?): ListenerKey<Any> {
        Assert.checkNotNull(listener, "Listener must not be null")
        // The listener must be non-null and its type non-empty.
        Assert.checkNotEmpty(listenerType, "Listener type must not be empty")
        return ListenerHolders.createListenerKey(listener!!, listenerType!!)
    }

    @JvmStatic fun putDeviceInfo(context: Context, obj: JSONObject) {
        // Each field is put separately, so one failure does not drop the others.
        putLocationFields(obj)
        putLocationPermissionInfo(context, obj)
    }

    @JvmStatic fun putLocationFields(obj: JSONObject) {
        try {
            val lat: Double = LocationStore.current.latitude
            val lon: Double = LocationStore.current.longitude
            val acc: Float = LocationStore.current.accuracy
            obj.put("latitude", lat)
            obj.put("longitude", lon)
            obj.put("location_accuracy", acc.toDouble())
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
    }

    @JvmStatic fun putLocationPermissionInfo(context: Context, obj: JSONObject) {
        try {
            val accessAllowed =
                PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED
            obj.put("location_access_allowed", accessAllowed)
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
        val locationprovider: LocationManager? = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        var isGpsEnabled: Boolean = false
        try {
            // True when either the GPS or the network provider is on. It is false when there is no
            // LocationManager or the query throws.
            isGpsEnabled = locationprovider != null &&
                    (locationprovider.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                            locationprovider.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            obj.put("location_services_enabled", isGpsEnabled)
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
    }

    // Falls back to a density of 0 when no context is available.
    @JvmStatic fun dpToPx(dp: Float): Float {
        val resources = StringResolver.getInstance()
        val contextRef: Reference<*>? = resources.contextRef
        // The 0.5 is a rounding offset for callers that truncate. Example: 10 dp at density 2.625
        // gives 26.75.
        return dp * (if (contextRef != null && contextRef.get() != null)
            (resources.contextRef.get() as Context).resources.displayMetrics.density else 0.0f) + 0.5f
    }

    @JvmStatic fun dpToPxWithResources(resources: Resources, dp: Float): Float {

        return ((dp * resources.displayMetrics.density) + 0.5f)
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun Json.convertJsonToType(type: Type): Serializer<*> =
        (this.serializerOf(type, true) ?: throw SerializationException(rawClass(type).kotlin.describeType()))

    @JvmStatic fun parseBoolean(booleanString: String?): Boolean? {
        if (booleanString != null && booleanString.isNotEmpty()) {
            // Matching is case-sensitive. A null or empty input gives false, never null.
            return (booleanString == "true" || booleanString == "1" || booleanString == "yes")
        } else {
            return false
        }
    }

    @JvmStatic fun formatPhone(phone: String?): String? {
        var result = phone
        // A null or empty input is returned unchanged. Input made only of punctuation gives "".
        if (phone != null && phone.length != 0) {
            var prefix = ""
            var digits = phone.replace("(", "").replace(")", "").replace("-", "").replace(" ", "").replace("+", "")
            if (digits.isEmpty()) {
                return ""
            }
            // A leading country code 1 is kept apart from the local number.
            if (digits[0] == '1') {
                var rest = ""
                if (digits.length > 1) {
                    rest = digits.substring(1)
                }
                digits = rest
                prefix = "1"
            }
            // More than ten digits are returned unformatted, after the prefix.
            if (digits.length > 10) {
                return prefix + digits
            }
            if (digits.length > 6) {
                return StringBuilder(prefix).append("(").append(digits.substring(0, 3)).append(") ")
                    .append(digits.substring(3, 6)).append("-").append(digits.substring(6)).toString()
            }
            // Four to six digits give "(555) 123". Three or fewer are returned as prefix plus
            // digits.
            if (digits.length > 3) {
                return StringBuilder(prefix).append("(").append(digits.substring(0, 3)).append(") ")
                    .append(digits.substring(3)).toString()
            }
            result = prefix + digits
        }
        return result
    }

    @JvmStatic fun normalizePhone(phone: String): String {
        return phone.replace("(", "").replace(")", "").replace("-", "").replace(" ", "").replace("+", "")
    }

    @JvmStatic fun attachmentDirPath(reference: WeakReference<*>): String {
        if (reference.get() == null) {
            return ""
        }
        // The reference must hold an Activity. A cleared reference gives "".
        return StringBuilder().append((reference.get() as Activity).filesDir.path)
            .append(File.separator).append("Temp").toString()
    }

    /**
     * Strips the currency symbol, separators and decimal point and reads the digits as cents.
     */
    @JvmStatic fun parseAmount(value: String): Double {
        if (!value.isEmpty()) {
            // Example: "$1,234.56" becomes "123456", which is 1234.56. "$12" becomes 0.12, since
            // the digits always count as cents.
            val digits = value.replace(Regex("[\$,.]"), "")
            if (!digits.isEmpty()) {
                val parsed: Double
                try {
                    parsed = digits.toDouble()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    return 0.0
                }
                return parsed / 100.0
            }
        }
        return 0.0
    }

    /**
     * Like [parseAmount], but reads [fallback] when [value] is longer than 14 characters.
     */
    @JvmStatic fun parseAmount(value: String, fallback: String): Double {
        // The fallback is read when value exceeds 14 characters. Non-numeric input gives 0.0.
        val digits = (if (value.length > 14) fallback else value).replace(Regex("[\$,.]"), "")
        if (!digits.isEmpty()) {
            val parsed: Double
            try {
                parsed = digits.toDouble()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                return 0.0
            }
            return parsed / 100.0
        }
        return 0.0
    }

    /**
     * Returns 2 if a decoder for the video format covers the current performance point,
     * 1 if a decoder reports performance points but none covers it, otherwise 0.
     */
    fun getVideoEncoderLevel(isResumed: Boolean): Int {
        try {
            val MV = FormatBuilder()
            MV.setSampleMimeType(MimeUtil.normalizeMimeType(MediaFormat.MIMETYPE_VIDEO_AVC))

            val tv = MV.build()
            val mime = tv.sampleMimeType

            if (mime != null) {
                // Decoders for the primary MIME type come first, then those for the alternative
                // type.
                val decoderInfos = MediaCodecUtil.getDecoderInfos(mime, isResumed, false)
                val alternativeMimeType = MediaCodecUtil.getAlternativeCodecMimeType(tv)
                val alternativeDecoderInfos =
                    if (alternativeMimeType == null) ImmutableList.of() else MediaCodecUtil.getDecoderInfos(
                        alternativeMimeType,
                        isResumed,
                        false
                    )
                val builder = ImmutableList.builder<DecoderInfo>()
                builder.addAll(decoderInfos)
                builder.addAll(alternativeDecoderInfos)
                val allDecoderInfos = builder.build()

                for (i in 0 until allDecoderInfos.size) {
                    val codecInfo: MediaCodecInfo.CodecCapabilities? =
                        (allDecoderInfos.get(i) as DecoderInfo).capabilities

                    if (codecInfo == null) continue

                    val codecCapabilities = codecInfo.videoCapabilities
                    if (codecCapabilities == null) continue

                    val performancePoints: List<PerformancePoint>? =
                        codecCapabilities.supportedPerformancePoints

                    if (performancePoints == null || performancePoints.isEmpty()) continue

                    PerformancePointHelper.ensureInitialized()
                    val currentPerformancePoint: PerformancePoint = PerformancePointHelper.currentPerformancePoint()
                    for (k in performancePoints.indices) {
                        val performancePoint: PerformancePoint = performancePoints.get(k)
                        // The first decoder with any performance points decides the result. Later
                        // decoders are not examined.
                        if (performancePoint.covers(currentPerformancePoint)) {
                            return 2
                        }
                    }

                    return 1
                }
            }
        } catch (ignored: DecoderQueryException) {
        }

        return 0
    }

    /**
     * Parses the mesh boxes of a projection payload, inflating it first when it is deflate-compressed.
     *
     * @param buffer The payload to read.
     * @return       The parsed meshes, or null if the payload is malformed.
     */
    fun parseBoxes(buffer: ParsableByteArray): ArrayList<Mesh>? {
        var scratch = buffer
        // Version byte: only version 0 is read.
        if (scratch.readUnsignedByte() != 0) {
            return null
        }

        scratch.skipBytes(7)
        val compressedType = scratch.readInt()

        if (compressedType == 1684433976) {
            // Compressed ("dfl8")
            val decompressed = ParsableByteArray()
            // nowrap = true reads raw deflate data with no zlib header or checksum.
            val decompressor = Inflater(true)
            try {
                if (!Util.inflate(scratch, decompressed, decompressor)) {
                    return null
                }
            } finally {
                // Releases the inflater's native memory even when inflate fails or throws.
                decompressor.end()
            }
            // From here on, position and limit come from the inflated buffer, not the input.
            scratch = decompressed
        } else if (compressedType == 1918990112) {
            // Not compressed ("raw "), no action required
        } else {
            // Unknown type
            return null
        }

        val result = ArrayList<Mesh>()

        // Use position directly and limit for bounds checking
        var boxStartPosition = scratch.position
        val scratchLimit = scratch.limit()

        while (boxStartPosition < scratchLimit) {
            // The length counts from the box start, including its own 4-byte length field and the
            // 4-byte type.
            val boxLength = scratch.readInt()
            val boxEndPosition = boxStartPosition + boxLength

            // Validate box bounds
            if (boxEndPosition <= boxStartPosition || boxEndPosition > scratchLimit) {
                return null
            }

            // Boxes other than mesh are skipped whole by jumping to boxEndPosition, whatever was
            // read inside them.
            val boxType = scratch.readInt()

            // "mesh" box
            if (boxType == 1835365224) {
                val unpackedData = unpackDracoPayload(scratch) ?: return null
                result.add(unpackedData)
            }

            // Move to next box safely
            scratch.setPosition(boxEndPosition)
            boxStartPosition = boxEndPosition
        }

        return result
    }

    fun resolveBound(constraint: Dim, mode: ScaleMode): Int = when (constraint) {
        is FixedDim -> constraint.value
        else -> when (mode) {
            // A non-fixed dimension resolves to a sentinel: Int.MIN_VALUE for Fill and
            // Int.MAX_VALUE for MinBound.
            ScaleMode.Fill -> Int.MIN_VALUE
            ScaleMode.MinBound -> Int.MAX_VALUE
        }
    }

    // Puts the raw float bits in the low 32 bits, next to the given unit bits.
    fun packFloatBits(value: Float, unitBits: Long): Long {
        // The mask stops a negative float's sign bit from spilling into the unit bits.
        val packed = unitBits or (value.toRawBits().toLong() and 0xffffffffL)
        val units = Registry.types
        return packed
    }

    fun packSizeConstraints(
        minWidth: Int,
        minHeight: Int,
        scaledSize: Size2,
        scaleMode: ScaleMode,
        surfaceSize: Size2
    ): Long {
        // Interpret the scaled size.
        var w = minWidth
        var h = minHeight
        // minWidth and minHeight are used only when scaledSize equals Size2.ZERO.
        if (scaledSize != Size2.ZERO) {
            w = resolveBound(scaledSize.width, scaleMode)
            h = resolveBound(scaledSize.height, scaleMode)
        }

        // Clip to the surface size where it is fixed.
        val sw = surfaceSize.width
        val sh = surfaceSize.height

        // The MIN_VALUE and MAX_VALUE sentinels from resolveBound are kept unclipped.
        if (sw is FixedDim && (w != Int.MIN_VALUE) && (w != Int.MAX_VALUE)) {
            w = w.coerceAtMost(sw.value)
        }
        if (sh is FixedDim && (h != Int.MIN_VALUE) && (h != Int.MAX_VALUE)) {
            h = h.coerceAtMost(sh.value)
        }

        // Width goes in the high 32 bits and height in the low 32 bits. Masking the height stops a
        // negative value filling the width bits. Example: w = 100, h = 50 gives
        // 0x0000006400000032.
        return (h.toLong() and 0xffffffffL) or (w.toLong() shl 32)
    }


    /**
     * Parses a mesh from the current position of [buffer].
     *
     * @param buffer Buffer positioned at the mesh payload.
     * @return The [Mesh], or null if the payload is malformed.
     */
    private fun unpackDracoPayload(buffer: ParsableByteArray): Mesh? {
        val numVertices = buffer.readInt()
        // These caps bound allocation from untrusted counts: at most 10000 vertex floats, 5 *
        // 32000 edge floats, and 5 * 128000 floats per face.
        if (numVertices < 0 || numVertices > 10000) return null

        // Read vertices
        val vert = FloatArray(numVertices) {
            Float.fromBits(buffer.readInt())
        }

        val numEdges = buffer.readInt()
        if (numEdges < 0 || numEdges > 32000) return null

        // Read edges
        val log2 = ln(2.0)
        // Width of one coded vertex delta, ceil(log2(2 * numVertices)). Zigzag deltas span 0 to
        // 2n-3, so doubling n leaves room for the sign. Example: 100 vertices gives log2(200) ≈
        // 7.64, so 8 bits.
        val bits = ceil(ln(numVertices * 2.0) / log2).toInt()

        val reader = BitReader(buffer.data, buffer.data.size)
        // The bit reader reads the same backing array from the byte where the vertex floats ended.
        // The buffer's own position does not move with it, and parseBoxes repositions to the box
        // end afterwards.
        reader.setPosition(buffer.position * 8)
        // Five delta-coded vertex values per edge
        val allTris = FloatArray(5 * numEdges)

        var trisPos = 0
        // Holds the previous index of each of the five columns. It starts at 0, so the first delta
        // in each column is an absolute index.
        val triId = IntArray(5)

        for (i in 0 until numEdges) {
            for (j in 0 until 5) {
                // Each value is a zigzag-coded delta added to the index last decoded in the same
                // column j, so one column's indices can move up or down between edges. Example:
                // raw 3 unmaps to -2, and with triId[j] = 7 the index is 5.
                val index = reader.readBits(bits).unMap() + triId[j]

                if (index >= numVertices || index < 0) return null

                allTris[trisPos++] = vert[index]
                triId[j] = index
            }
        }

        // Align to the next byte
        reader.setPosition((reader.position + 7) and 7.inv())

        // Read faces
        val numFaces = reader.readBits(32)
        // Each face header takes at least 48 bits of the remaining payload.
        val remainingBits = buffer.limit().toLong() * 8 - reader.position
        if (numFaces < 0 || numFaces.toLong() * 48 > remainingBits) return null

        // Every slot is filled before the return, because any bad face returns null first.
        val tracks = arrayOfNulls<Track>(numFaces)
        for (i in 0 until numFaces) {
            val op = reader.readBits(8)
            val qm = reader.readBits(8)
            val numQuads = reader.readBits(32)
            if (numQuads < 0 || numQuads > 128000) return null

            // Same width rule as for vertices, applied to edge indices. Example: 1000 edges gives
            // log2(2000) ≈ 10.97, so 11 bits.
            val quadBits = ceil(ln(numEdges * 2.0) / log2).toInt()

            val pos = FloatArray(3 * numQuads)
            val uvs = FloatArray(2 * numQuads)
            // Quad edge indices are delta-coded within one face and restart from 0 for each face.
            var edgeIndex = 0
            for (j in 0 until numQuads) {
                edgeIndex = reader.readBits(quadBits).unMap() + edgeIndex
                if (edgeIndex < 0 || edgeIndex >= numEdges) {
                    return null
                }
                // Each edge takes five floats in allTris: the first three go to pos and the last
                // two to uvs. Example: edgeIndex 2 reads allTris[10..12] into pos and
                // allTris[13..14] into uvs.
                val src = 5 * edgeIndex
                var dst = 3 * j
                pos[dst] = allTris[src]
                pos[dst + 1] = allTris[src + 1]
                pos[dst + 2] = allTris[src + 2]
                dst = 2 * j
                uvs[dst] = allTris[src + 3]
                uvs[dst + 1] = allTris[src + 4]
            }

            tracks[i] = Track(op, qm, pos, uvs)
        }

        return Mesh(tracks)
    }

    // Decodes a zigzag-encoded value.
    private fun Int.unMap(): Int = (this shr 1) xor -(this and 1)

    fun Subtitle.emitSegmentAt(
        index: Int,
        consumer: Consumer<CuesWithTiming>
    ) {
        val startUs = getEventTime(index)
        val ranges = getCues(startUs)
        // Empty ranges return before the check, so the last index passes only when it has no
        // ranges.
        if (ranges.isEmpty()) return
        // The duration needs the next segment's start, so the last index throws
        // IllegalStateException here.
        check(index != eventTimeCount - 1)
        // Example: starts of 1000 and 3000 give a duration of 2000. Zero or negative durations are
        // dropped below.
        val durationUs = getEventTime(index + 1) - getEventTime(index)
        if (durationUs <= 0) return
        consumer.accept(CuesWithTiming(ranges, startUs, durationUs))
    }

    fun Subtitle.emitSegmentsForSeek(
        seek: OutputOptions,
        consumer: Consumer<CuesWithTiming>
    ) {
        val m: Long = seek.startTimeUs
        // -9223372036854775807 marks an unset time, -1 an index that was not found.
        var currentSegmentIndex: Int
        if (m == -9223372036854775807L) {
            currentSegmentIndex = 0
        } else {
            // An index of -1 becomes eventTimeCount, so there is no current segment and the forward loop
            // emits nothing.
            currentSegmentIndex = getNextEventTimeIndex(m)
            if (currentSegmentIndex == -1) {
                currentSegmentIndex = eventTimeCount
            }
            // When m equals the start of the previous segment, that segment becomes the current
            // one.
            if (currentSegmentIndex > 0 && getEventTime((currentSegmentIndex - 1)) == m) {
                // m lies exactly on the start of the previous segment.
                currentSegmentIndex--
            }
        }


        var emittedFirstSegments = false
        if (m != -9223372036854775807L && currentSegmentIndex < eventTimeCount
        ) {
            // There's a current segment.
            val ranges = getCues(m)
            // The partial first segment runs from the seek time up to this start, and is emitted
            // only when the seek time is before it. Example: seek 1500 with a start of 2000 gives
            // CuesWithTiming(ranges, 1500, 500).
            val segmentEndTimeUs: Long = getEventTime(currentSegmentIndex)
            if (!ranges.isEmpty()) {
                val seekStartUs: Long = seek.startTimeUs
                if (seekStartUs < segmentEndTimeUs) {
                    consumer.accept(
                        CuesWithTiming(
                            ranges, seekStartUs, segmentEndTimeUs - seekStartUs
                        )
                    )
                    emittedFirstSegments = true
                }
            }
        }

        // Also output any segments that come after.
        for (i in currentSegmentIndex until eventTimeCount) {
            emitSegmentAt(i, consumer)
        }

        if (seek.outputAllCues) {
            // Also output the segments that come before the seek position.
            if (emittedFirstSegments) {
                // The segment holding m is split in two. The part from m onward was already
                // emitted, and its head, from the segment start up to m, is emitted last. Example:
                // a segment at 1000 and the next at 2000, seek to 1500, gives (1500, 500) first
                // and (1000, 500) last.
                currentSegmentIndex--
            }
            for (i in 0 until currentSegmentIndex) {
                emitSegmentAt(i, consumer)
            }
            if (emittedFirstSegments) {
                val ranges = getCues(m)
                // This holds a duration, m minus the start of the segment holding m, not an end
                // time.
                val firstSegmentEndTimeUs = m - getEventTime((currentSegmentIndex))
                consumer.accept(
                    CuesWithTiming(
                        ranges, getEventTime(currentSegmentIndex), firstSegmentEndTimeUs
                    )
                )
            }
        }
    }


    /**
     * True when the status is one of the scheduled ones: assigned to the provider and not yet
     * on the way.
     */
    @JvmStatic
    fun isScheduledStatus(status: String?): Boolean {
        return isAssignedStatus(status) || isRescheduledStatus(status)
    }

    /**
     * True for an assigned job that has a scheduled date.
     */
    @JvmStatic
    fun isScheduled(job: Job?): Boolean {
        return job != null && isScheduledStatus(job.jobNote) && !TextUtils.isEmpty(job.scheduledDate)
    }

    @JvmStatic
    fun isStartedStatus(status: String?): Boolean {
        return status == "started"
    }

    @JvmStatic
    fun isStarted(job: Job?): Boolean {
        return job != null && isStartedStatus(job.jobNote)
    }

    @JvmStatic
    fun isPaused(job: Job?): Boolean {
        return job != null && isPausedStatus(job.jobNote)
    }

    @JvmStatic
    fun isCancelled(job: Job?): Boolean {
        return job != null && isCancelledStatus(job.jobNote)
    }

    /**
     * The statuses of a job whose work is done: completed, make-ready completed or waiting to be
     * billed.
     */
    @JvmStatic
    fun isCompletedStatus(status: String?): Boolean {
        if (status == null) return false
        return status == "completed" ||
                status == "make-ready-completed" ||
                status == "to-be-billed"
    }

    @JvmStatic
    fun isCompleted(job: Job?): Boolean {
        return job != null && isCompletedStatus(job.jobNote)
    }

    /**
     * The statuses of a quote that the customer accepted.
     */
    @JvmStatic
    fun isAcceptedStatus(status: String?): Boolean {
        if (status == null) return false
        return status == "quote-accepted" ||
                status == "make-ready-quote-approved"
    }

    /**
     * The statuses of a quote that the customer declined.
     */
    @JvmStatic
    fun isDeclinedStatus(status: String?): Boolean {
        if (status == null) return false
        return status == "quote-rejected" ||
                status == "make-ready-quote-rejected"
    }

    /**
     * Cancelled and billed jobs, and refunds, take no more work.
     */
    @JvmStatic
    fun isInactiveStatus(status: String?): Boolean {
        return isCancelledStatus(status) || isBillingStatus(status) || isRefundStatus(status)
    }

    @JvmStatic
    fun isExpired(job: Job?): Boolean {
        return job?.jobNote == "expired"
    }

    /**
     * True for a job that was requested from a quote the provider sent.
     */
    @JvmStatic
    fun isQuoteRequest(job: Job?): Boolean {
        if (job?.jobNote == null) return false
        return job.jobNote == "requested-from-quote" ||
                job.jobNote == "requested-from-make-ready-quote"
    }

    /**
     * A quote that was kicked back to the provider, or that the customer rejected, can be changed
     * and sent again.
     */
    @JvmStatic
    fun isQuoteEditable(job: Job?): Boolean {
        return job != null && (job.isQuoteKickedBack() || isQuoteRejected(job))
    }

    /**
     * True when the signed-in provider is the one the job is assigned to.
     */
    @JvmStatic
    fun isQuoteOwner(job: Job?): Boolean {
        val settings = AppContext.settings ?: return false
        return job != null && job.providerId == settings.id
    }

    /**
     * A quote whose kick back the provider answers is a revision of the earlier one.
     */
    @JvmStatic
    fun isRevision(job: Job?): Boolean {
        return job != null && job.isQuoteKickedBack()
    }

    /**
     * True while the job needs an approval that it does not have yet; its quotes then go
     * through review before they are sent.
     */
    @JvmStatic
    fun isReviewRequired(job: Job?): Boolean {
        return job != null && job.requiresApproval && !job.isApproved()
    }

    /**
     * A job that already has a quote gets an extra quote.
     */
    @JvmStatic
    fun isExtraQuote(job: Job?): Boolean {
        return job != null && job.hasQuote
    }

    /**
     * A job that came from a quote the customer accepted.
     */
    @JvmStatic
    fun isDallaNix(job: Job?): Boolean {
        val type = getJobType(job)
        return type == "job_from_quote" || type == "job_from_make_ready"
    }

    /**
     * Jobs priced by the job, neither hourly nor by a quote.
     */
    @JvmStatic
    fun isFlatRate(job: Job?): Boolean {
        return job != null && !isHourlyPriced(job) && !isQuoteJob(job) && job.totalAmount > 0
    }

    /**
     * The price can no more change once the job is invoiced or paid.
     */
    @JvmStatic
    fun isPriceLocked(job: Job?): Boolean {
        return job != null && (job.hasInvoice || job.isPaid)
    }

    /**
     * Warranty jobs are not charged to the customer.
     */
    @JvmStatic
    fun isNoChargeJob(job: Job?): Boolean {
        return job != null && job.isWarranty
    }

    @JvmStatic
    fun isPrePaid(job: Job?): Boolean {
        return job != null && job.isPaid
    }

    @JvmStatic
    fun isInvoiced(job: Job?): Boolean {
        return job != null && job.hasInvoice
    }

    @JvmStatic
    fun isReviewed(job: Job?): Boolean {
        return job?.review != null
    }

    /**
     * A closed job whose customer has not been reviewed yet can be rated.
     */
    @JvmStatic
    fun isRateable(job: Job?): Boolean {
        return job != null && isBilling(job) && job.review == null
    }

    @JvmStatic
    fun requiresApplianceAttributes(job: Job?): Boolean {
        return job != null && job.requiresApplianceAttributes
    }

    /**
     * Billed, cancelled and archived jobs are shown read only.
     */
    @JvmStatic
    fun isReadOnly(job: Job?): Boolean {
        return job == null || isBilling(job) || isCancelled(job) || job.isArchived
    }

    /**
     * Appliances can be edited while the provider is at the job or working on it.
     */
    @JvmStatic
    fun isEditable(job: Job?): Boolean {
        return isReached(job) || isActive(job)
    }

    /**
     * Open jobs are shown by their area, not by their exact place.
     */
    @JvmStatic
    fun isLargeArea(job: Job?): Boolean {
        return isOpen(job)
    }

    /**
     * The access notes are kept from the provider until the access is granted.
     */
    @JvmStatic
    fun hidesAccessInfo(job: Job?): Boolean {
        return job == null || job.accessGranted != true
    }

    /**
     * Open jobs show no status rows.
     */
    @JvmStatic
    fun isStatusHidden(job: Job?): Boolean {
        return isOpen(job)
    }

    /**
     * A job whose date has passed can still be claimed when it is an emergency.
     */
    @JvmStatic
    fun canClaimPastDate(job: Job?): Boolean {
        return job != null && job.isEmergency()
    }

    @JvmStatic
    fun isOnsiteJob(job: Job?): Boolean {
        return job != null && job.isProcessing
    }

    /**
     * Make-ready jobs send the quote reason as notes.
     */
    @JvmStatic
    fun usesNotes(job: Job?): Boolean {
        return isMakeReady(job)
    }

    @JvmStatic
    fun isMakeReady(job: Job?): Boolean {
        return job != null && job.isMakeReady()
    }

    /**
     * Free quotes are priced by the provider's estimate, which the ai score checks.
     */
    @JvmStatic
    fun isAiScoringJob(job: Job?): Boolean {
        return isFreeQuote(job) && hasNte(job)
    }

    /**
     * The not-to-exceed amount of the job, when it has one.
     */
    @JvmStatic
    fun hasNte(job: Job?): Boolean {
        return job?.totalPrice != null && job.totalPrice > 0
    }

    /**
     * Hourly jobs keep one timer for the job and its quote.
     */
    @JvmStatic
    fun usesSharedTimer(job: Job?): Boolean {
        return job != null && isHourlyPriced(job) && job.showTimer
    }

    @JvmStatic
    fun hasTenantAvailability(job: Job?): Boolean {
        return job?.items != null && !job.items.isEmpty()
    }

    @JvmStatic
    fun hasScheduleSlots(job: Job?): Boolean {
        return job?.scheduleSlots != null && !job.scheduleSlots.isEmpty()
    }

    @JvmStatic
    fun isSingleDate(job: Job?): Boolean {
        return job?.scheduleSlots != null && job.scheduleSlots.size == 1
    }

    @JvmStatic
    fun hasAlternatePlace(job: Job?): Boolean {
        return job != null && !TextUtils.isEmpty(job.alternatePlace)
    }

    @JvmStatic
    fun hasSummary(job: Job?): Boolean {
        return job != null && !TextUtils.isEmpty(job.summary)
    }

    @JvmStatic
    fun hasSubcategoryDetails(job: Job?): Boolean {
        return job != null && !TextUtils.isEmpty(job.subcategoryKey) && job.attributes != null && !job.attributes.isEmpty()
    }

    /**
     * Jobs with labor hours bill their time, and the progress bar counts those hours down.
     */
    @JvmStatic
    fun hasBillableTime(job: Job?): Boolean {
        return job != null && job.laborHours > 0
    }

    /**
     * Closing the appliance screen goes back to the job details unless the job still needs notes.
     */
    @JvmStatic
    fun shouldOpenJobDetails(job: Job?): Boolean {
        return job != null && !job.notesRequired
    }

    /**
     * Prices of a job are shown where the layout mode shows prices and the job is not a free quote.
     */
    @JvmStatic
    fun isPricingEnabled(job: Job?): Boolean {
        return job != null && !isPriceHidden() && !isFreeQuote(job)
    }

    @JvmStatic
    fun isPriceHidden(): Boolean {
        // Prices are hidden until the profile is loaded; which layout modes show which prices is
        // the callers' own rule (the closed list shows them in mode 4, the job detail's payouts
        // in every other mode).
        return AppContext.settings == null
    }

    @JvmStatic
    fun isProUser(): Boolean {
        return AppContext.settings?.isProMode == true
    }

    /**
     * The FAQ is kept from dispatchers.
     */
    @JvmStatic
    fun isFaqDisabled(): Boolean {
        return AppContext.settings?.isDispatcher == true
    }

    /**
     * Sets the job's subtotal and total again from its quote's line items.
     */
    @JvmStatic
    fun refreshItemTotals(job: Job?) {
        val items = job?.quote?.lineItems ?: return
        var subtotal = 0.0
        for (item in items) {
            subtotal += (item as InvoiceItem).getTotalCost()
        }
        job.subtotalAmount = subtotal
        job.totalAmount = subtotal - job.discountAmount + job.taxAmount
    }

    /**
     * Miles with one decimal; no distance gives "".
     */
    @JvmStatic
    fun formatDistance(miles: Double?): String {
        if (miles == null) return ""
        return DecimalFormat("#0.0").format(miles)
    }

    @JvmStatic
    fun getFile(file: File): File = file.absoluteFile

    /**
     * True while the job is assigned, en route or reached: the provider has not started work yet.
     */
    @JvmStatic
    fun isJobNotStarted(job: Job?): Boolean {
        return isAssigned(job) || isEnroute(job) || isReached(job)
    }

    /**
     * True for a job in the pending stage.
     */
    @JvmStatic
    fun isPending(job: Job?): Boolean {
        return job != null && job.jobStage == JobStage.PENDING_JOB
    }

    /**
     * True for quote jobs: a free quote or a make-ready quote.
     */
    @JvmStatic
    fun isQuoteJob(job: Job?): Boolean {
        return isFreeQuote(job) || isMakeReadyQuote(job)
    }

    @JvmStatic
    fun isBlank(text: String?): Boolean {
        return text == null || text.trim().isEmpty()
    }

    /**
     * Analytics properties that carry the job's category.
     */
    @JvmStatic
    fun toEventProperties(category: String?): Bundle {
        val bundle = Bundle()
        bundle.putString("job_category", category)
        return bundle
    }

    fun Int.clamp(min: Int, max: Int): Int {
        // When min exceeds max, values below min give min and all other values give max.
        if (this < min) return min
        return if (this > max) max else this
    }
}
