package app.model2

// Library-only members of DeviceCompat, moved aside unchanged: they repeat Glide, CameraX, Crashlytics,
// Play services (dynamite, activity recognition), sqlite-framework, media and Material internals; the
// served libraries do this themselves.
// Kept out of the build (left-out.txt).

/*
import android.app.PendingIntent
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.hardware.camera2.CaptureResult
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.IInterface
import android.support.v4.media.session.BitmapConverter
import androidx.camera.core.ImageProcessingUtil
import androidx.fragment.app.FragmentLink
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import apiinternal.RemoteInvocation
import camera.CaptureException
import camera.ImageFrame
import camera.SessionConfig
import capture.CameraInfo
import capture.CaptureData
import capture.ExposureState
import capture.FocusState
import capture.TagSet
import capture.WhiteBalanceState
import checks.Preconditions
import clocks.Clock
import colors.ColorReader
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.ActivityRecognitionApi
import db.OpenHelper
import db.OpenHelperConfig
import db.OpenHelperFactory
import featuregroups.ResolvedGroup
import featuregroups.UseCaseKind
import featureresults.FeatureMissing
import featureresults.Supported
import featureresults.Unsupported
import featureresults.UseCaseNotSupported
import features.GroupResolver
import featurespec.GroupableFeature
import fetchers.WrappingLoader
import frames.FrameReader
import hosts.HostView
import listeners.Attachable
import listeners.Detachable
import listeners.Handle
import loaders.Loader
import loaders.LoaderFactory
import loaders.MultiLoaderFactory
import loaders.RemoteUrl
import locationinternal.ActivityUpdatesCall
import locationinternal.LocationClient
import locationinternal.LocationService
import locationinternal.ParcelCodec
import locationinternal.ServiceProxy
import locationinternal.StatusCallback
import logging.Logger
import media.MediaInitializer
import modules.ModuleVersions
import modules.VersionPolicy
import modules.VersionSource
import opencallbacks.OpenCallback
import org.json.JSONObject
import postview.PostviewInput
import selection.SelectionResult
import sessions.SessionLimits
import settings.AppSettings
import settings.FeatureFlags
import settings.SettingsParser
import shapes.FixedCorner
import shapes.ShapeModel
import sqliteframework.FrameworkOpenHelper
import styles.Styleables
import tasks.PendingTask
import tasks.TaskContinuation
import tasks.TaskSource
import traces.TrimStrategy
import usecasekinds.UseCaseKinds
import versions.Versioned
import viewmodelinternal.DefaultFactory
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer

class DeviceCompatLibraryCases(val len_device: Int) : LoaderFactory, CreationExtras.Key<Any?>, SettingsParser, TrimStrategy,
    Versioned, OpenHelperFactory, VersionSource, VersionPolicy, CaptureData, Attachable, Detachable,
    ActivityRecognitionApi, TaskContinuation, RemoteInvocation, MediaInitializer {

    /**
     * Ignores both arguments and always uses 19.
     */
    constructor(host: HostView, link: FragmentLink) : this(19)

    companion object{

        inline fun startActivity(context: Context, i: Int): DeviceCompat {
            // A style resource of 0 is rejected before any attribute is read.
            Preconditions.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", i != 0)
            var TypedArray = context.obtainStyledAttributes(i, Styleables.CALENDAR_ITEM)
            val dimensionPixelOffset: Int = TypedArray.getDimensionPixelOffset(0, 0)
            val dimensionPixelOffset2: Int = TypedArray.getDimensionPixelOffset(2, 0)
            val dimensionPixelOffset3: Int = TypedArray.getDimensionPixelOffset(1, 0)
            val dimensionPixelOffset4: Int = TypedArray.getDimensionPixelOffset(3, 0)
            // Rect takes left, top, right, bottom, read here from attribute indices 0, 2, 1 and 3.
            val rect = Rect(
                dimensionPixelOffset,
                dimensionPixelOffset2,
                dimensionPixelOffset3,
                dimensionPixelOffset4
            )
            ColorReader.readColorList(context, TypedArray, 4)
            ColorReader.readColorList(context, TypedArray, 9)
            ColorReader.readColorList(context, TypedArray, 7)
            TypedArray.getDimensionPixelSize(8, 0)
            ShapeModel.builder(
                context,
                TypedArray.getResourceId(5, 0),
                TypedArray.getResourceId(6, 0),
                FixedCorner(0)
            ).build()
            // Recycled after the last read; the array must not be touched after this.
            TypedArray.recycle()
            val style = DeviceCompat(7)
            // Each inset must be zero or more; a negative value throws after the array is already
            // recycled.
            Preconditions.checkNonNegative(rect.left)
            Preconditions.checkNonNegative(rect.top)
            Preconditions.checkNonNegative(rect.right)
            Preconditions.checkNonNegative(rect.bottom)
            return style
        }

        // Returns null when no feature is asked for, the resolved group when supported, and throws
        // IllegalArgumentException otherwise.
        fun resolveFeatureGroup(sessionConfig: SessionConfig, lensFacing: CameraInfo): ResolvedGroup? {
            val resolver = GroupResolver(14, lensFacing)
            val preferredFeatures = sessionConfig.preferredFeatures
            Logger.debug("ResolvedFeatureGroup", "resolveFeatureGroup: sessionConfig = $sessionConfig, lensFacing = ${lensFacing.lensFacingName()}")

            if (sessionConfig.requiredFeatures.isEmpty() && preferredFeatures.isEmpty()) {
                // Quick-return when there are no features needed
                return null
            }

            val availableUseCases = sessionConfig.useCases
            require(!(sessionConfig.requiredFeatures.isEmpty() && preferredFeatures.isEmpty())) { "Must have at least one required or preferred feature" }

            // Checks run in order: undefined use cases first, then required features, then
            // preferred features. The first failure ends the block with its reason.
            val resolveFeatureGroupResult: Any = run {
                // A use case of undefined kind cannot be part of any group
                for (useCase in availableUseCases) {
                    if (UseCaseKinds.kindOf(useCase) == UseCaseKind.UNDEFINED) {
                        return@run UseCaseNotSupported(useCase)
                    }
                }

                // Every required feature must fit the available use cases
                for (requiredFeature in sessionConfig.requiredFeatures) {
                    val missing = GroupResolver.unsupportedReason(requiredFeature, availableUseCases)
                    if (missing != null) {
                        return@run missing
                    }
                }

                val filteredPreferredFeatures = ArrayList<GroupableFeature>()
                // An unsupported preferred feature is dropped and logged, unlike a required one,
                // which fails the whole resolution.
                for (preferredFeature in preferredFeatures) {
                    val currentResult = GroupResolver.unsupportedReason(
                        preferredFeature,
                        availableUseCases
                    )
                    currentResult?.let { Logger.debug("DefaultFeatureGroupResolver", "resolveFeatureGroup: filtered out preferred feature due to $currentResult") }
                    if (currentResult == null) {
                        filteredPreferredFeatures.add(preferredFeature)
                    }
                }
                Logger.debug("DefaultFeatureGroupResolver", "resolveFeatureGroup: filteredPreferredFeatures = $filteredPreferredFeatures")

                // The resolver sees only the preferred features that passed the filter above.
                resolver.resolve(sessionConfig, filteredPreferredFeatures, 0, emptyList())
            }

            // Only Supported yields a group; every known failure becomes an
            // IllegalArgumentException with its own message.
            return when (resolveFeatureGroupResult) {
                is Supported -> {
                    val group = resolveFeatureGroupResult.group
                    Logger.debug("ResolvedFeatureGroup", "resolvedFeatureGroup = $group")
                    group
                }
                is Unsupported -> throw IllegalArgumentException("Feature group is not supported")
                is UseCaseNotSupported -> throw IllegalArgumentException("${resolveFeatureGroupResult.useCase} is not supported")
                is FeatureMissing -> throw IllegalArgumentException("${resolveFeatureGroupResult.feature} must be added for ${resolveFeatureGroupResult.requiredBy}")
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Both the default factory and the creation extras come from the owner when it provides
        // them.
        fun viewModelProvider(
            owner: ViewModelStoreOwner,
            factory: ViewModelProvider.Factory = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelProviderFactory
            } else DefaultFactory
        ): ViewModelProvider {
            val defaultViewModelCreationExtras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else CreationExtras.Empty
            return ViewModelProvider(owner.viewModelStore, factory, defaultViewModelCreationExtras)
        }

        fun createSettings(currentTimeProvider: Clock): AppSettings {
            val sessionLimits = SessionLimits(8)
            val featureFlags = FeatureFlags(true, false, false)
            // settings expire one hour from now
            val expiresAt = System.currentTimeMillis() + 3600000
            return AppSettings(expiresAt, sessionLimits, featureFlags, 10.0, 1.2, 60)
        }
    }

    override fun getTags(): TagSet = TagSet.EMPTY

    /**
     * o must be a LocationClient and o1 a TaskSource or null, else the casts throw.
     */
    override fun accept(o: Any?, o1: Any?) {
        val source = o1 as TaskSource?
        val proxy: ServiceProxy = (o as LocationClient).getService() as LocationService
        val callback: IInterface = StatusCallback(null, source)
        val parcel = proxy.obtainData()
        ParcelCodec.version
        parcel.writeStrongBinder(callback.asBinder())
        proxy.transact(67, parcel)
    }

    override fun version(): Int = 1

    override fun getTimestamp(): Long = -1L

    override fun remoteVersion(context: Context, s: String, z: Boolean): Int {
        return ModuleVersions.remoteVersion(context, s, z)
    }

    override fun localVersion(context: Context, s: String): Int {
        return ModuleVersions.localVersion(context, s)
    }

    override fun attach(handle: Handle) {}

    override fun teardown() {}

    @Throws(IOException::class)
    override fun initializeExtractor(extractor: MediaExtractor, o: Any?) {
        val descriptor = o as AssetFileDescriptor
        // Offset and length restrict reading to this asset's part of the file.
        extractor.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
    }

    /**
     * Keeps the first and last 512 frames of traces longer than 1024 frames.
     */
    override fun trim(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        if (elements.size <= 1024) {
            return elements
        }
        val trimmed = arrayOfNulls<StackTraceElement>(1024)
        System.arraycopy(elements, 0, trimmed, 0, 512)
        // For 3000 frames, elements 0..511 and 2488..2999 fill slots 0..511 and 512..1023. Traces
        // of 1024 or fewer are returned as the same array.
        System.arraycopy(elements, elements.size - 512, trimmed, 512, 512)
        return trimmed
    }

    override fun then(task: PendingTask): Any? {
        return null
    }

    override fun getExposureState(): ExposureState = ExposureState.UNKNOWN

    override fun parse(currentTimeProvider: Clock, json: JSONObject): AppSettings {
        return createSettings(currentTimeProvider)
    }

    override fun detach(handle: Handle) {
        handle.release()
    }

    override fun getFocusState(): FocusState = FocusState.UNKNOWN

    override fun build(factory: MultiLoaderFactory): Loader {
        return WrappingLoader(factory.build(RemoteUrl::class.java, InputStream::class.java), 0)
    }

    override fun getCaptureResult(): CaptureResult? = null

    override fun select(context: Context, s: String, versions: VersionSource): SelectionResult {
        val result = SelectionResult()
        result.localVersion = versions.localVersion(context, s)
        // When nothing is installed locally, the remote version is asked for with the flag set to
        // true.
        val remote = if (result.localVersion != 0) {
            versions.remoteVersion(context, s, false)
        } else {
            versions.remoteVersion(context, s, true)
        }
        result.remoteVersion = remote
        val local = result.localVersion
        // 0: none, -1: local, 1: remote
        result.selection = if (local == 0 && remote == 0) {
            0
        } else if (local >= remote) {
            -1
        } else {
            1
        }
        return result
    }

    /**
     * Always ends by throwing NullPointerException, so no PendingResult is returned.
     */
    override fun removeActivityUpdates(client: GoogleApiClient, intent: PendingIntent): PendingResult<Status> {
        ActivityUpdatesCall(client, 0)
        throw NullPointerException()
    }

    /**
     * Same as removeActivityUpdates: always throws NullPointerException.
     */
    override fun requestActivityUpdates(client: GoogleApiClient, interval: Long, intent: PendingIntent): PendingResult<Status> {
        ActivityUpdatesCall(client, 0)
        throw NullPointerException()
    }

    override fun initializeRetriever(retriever: MediaMetadataRetriever, o: Any?) {
        val descriptor = o as AssetFileDescriptor
        retriever.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
    }

    override fun getWhiteBalanceState(): WhiteBalanceState = WhiteBalanceState.UNKNOWN

    /**
     * Turns a postview image (YUV, JPEG or the 4101 format) into a bitmap rotated by its rotation.
     */
    @Throws(Exception::class)
    fun toBitmap(o: Any?): Any {
        val input = o as PostviewInput
        val format = input.format
        val image = input.image
        val rotation = input.rotation
        var reader: FrameReader? = null
        val bitmap: Bitmap = try {
            if (format == 35) {
                val frame = image as ImageFrame
                // At 90 or 270 degrees width and height swap, so the reader matches the rotated
                // output.
                val rotated = rotation % 180 != 0
                val width = if (rotated) frame.height() else frame.width()
                val height = if (rotated) frame.width() else frame.height()
                reader = FrameReader(Preconditions.newImageReader(width, height, 1, 2))
                // The direct buffer holds 4 bytes per pixel, e.g. 640x480 needs 1,228,800 bytes.
                val converted = ImageProcessingUtil.convertYuvToRgb(
                    frame,
                    reader,
                    ByteBuffer.allocateDirect(frame.width() * frame.height() * 4),
                    rotation,
                    false
                )
                // The source frame is closed before the null check, so it is released even when
                // conversion fails.
                frame.close()
                if (converted == null) {
                    throw CaptureException("Can't covert YUV to RGB", null)
                }
                val rgbBitmap = BitmapConverter.toBitmap(converted)
                converted.close()
                rgbBitmap
            } else {
                // Besides 35, only formats 256 and 4101 are accepted; any other format throws.
                if (format != 256 && format != 4101) {
                    throw IllegalArgumentException("Invalid postview image format : $format")
                }
                val frame = image as ImageFrame
                val decoded = BitmapConverter.toBitmap(frame)
                frame.close()
                val matrix = Matrix()
                matrix.postRotate(rotation.toFloat())
                // Filtering is on, so rotation by angles other than multiples of 90 is smoothed.
                Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, matrix, true)
            }
        } catch (e: UnsupportedOperationException) {
            val s = if (format == 35) "YUV" else "JPEG"
            throw CaptureException("Can't convert $s to bitmap", e)
        } finally {
            // The reader is closed on every path; it stays null outside format 35.
            reader?.close()
        }
        return bitmap
    }

    override fun create(configuration: OpenHelperConfig): OpenHelper {
        return FrameworkOpenHelper(
            configuration.context as Context?,
            configuration.name as String?,
            configuration.callback as OpenCallback?,
            configuration.useNoBackupDirectory,
            configuration.allowDataLossOnRecovery
        )
    }

}
*/
