/*
 * Supplies several Android and media services from one object whose kind number, fixed at
 * construction, selects the model loader that buildLoader returns. The stored context, normalized
 * to the application context for most kinds, backs the package-manager queries, the instant-app
 * check, the connectivity lookup and the codec-adapter choice. createAdapter picks a synchronous
 * or asynchronous MediaCodec adapter from the API level and a device feature. The companion maps
 * image MIME types to renderer capability values.
 */
package app.media

import adapter.AsyncAdapterFactory
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.AssetFileDescriptor
import android.graphics.Paint
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Binder
import android.os.Build
import binding.ContextBinding
import androidx.media3.exoplayer.RendererCapabilities as Capabilities
import checks.Checker
import app.dispatch.ConverterCoroutine
import app.brinodor.listeners.AmountFormatter
import emoji.NamedThreadFactory
import factory.IndexedFactory
import font.PaintCache
import androidx.compose.ui.text.font.ResourceFont
import androidx.media3.common.MimeTypes as MimeTypeUtil
import androidx.media3.common.Format as TrackFormat
import graph.ComponentGraph
import graph.ServiceFactory
import graph.SingletonProvider
import inject.CachedProvider
import inject.ValueFactory
import instant.InstantApps
import intent.IntentCallback
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import com.bumptech.glide.load.model.ModelLoader
import loader.LoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import loader.ResourceLoader
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter as CodecAdapter
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter.Factory as CodecAdapterFactory
import mediacodec.TrackThreadFactory
import app.hvac.photos.ClickAction
import app.checks.Assert
import ranges.PlaceholderBuilder
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter.Configuration
import source.ConstantSource
import supply.Source
import androidx.media3.exoplayer.mediacodec.SynchronousMediaCodecAdapter.Factory as DefaultAdapterFactory
import tasks.TaskProvider
import text.Joiner
import app.fonts.FontLoader
import androidx.media3.common.util.Util
import androidx.media3.common.util.Log as Logger
import wiring.CompositeProvider

class MediaComponentFactory : LoaderFactory, Source, CodecAdapterFactory {

    /**
     * Stays null after the no-argument constructor or when null is passed. Methods that use !!
     * then throw NullPointerException.
     */
    var context : Context? = null
    /**
     * Read only by buildLoader. For example, the no-argument constructor sets 2, which falls to
     * the InputStream branch.
     */
    val kind: Int

    constructor()
    {
        kind = 2
    }

    constructor(context : Context?, action : Int, switch : Boolean)
    {
        kind = action
        this.context = context
    }

    constructor(intent: Intent, context: Context?, baseContext: Context?, callback: IntentCallback) {
        kind = 10
        this.context = context
    }

    constructor(context : Context, service : Int) {
        kind = service

        // Kind 5 and every unlisted kind keep the application context, and kind 8 keeps the given
        // context. Kind 13 first asserts that both the context and its application context are
        // non-null.
        when (service) {
            5 -> this.context = context.applicationContext
            8 -> this.context = context
            13 -> {
                Assert.checkNotNull(context)
                val applicationContext = context.applicationContext
                Assert.checkNotNull(applicationContext)
                this.context = applicationContext
            }
            else -> this.context = context.applicationContext
        }
    }

    /** Creates a codec adapter; asynchronous from API 31 on, or on Amazon TV devices. */
    @Throws(IOException::class)
    override fun createAdapter(s: Configuration): CodecAdapter {
        // Below API 31 the synchronous adapter is the default.
        var useSynchronousMediaCodecAdapterFactory = Build.VERSION.SDK_INT < 31
        val context = this.context
        // Without a context the feature cannot be queried, so the synchronous choice stands.
        if (useSynchronousMediaCodecAdapterFactory && context != null) {
            val pm = context.packageManager
            // When this system feature is present, the device uses the asynchronous adapter even
            // below API 31.
            if (pm.hasSystemFeature("com.amazon.hardware.tv_screen")) {
                useSynchronousMediaCodecAdapterFactory = false
            }
        }
        if (useSynchronousMediaCodecAdapterFactory) {
            return DefaultAdapterFactory().createAdapter(s)
        } else {
            // The cast gives access to sampleMimeType, from which the track type used for logging
            // and for both thread factories is derived.
            val format = s.format as TrackFormat
            val trackType = MimeTypeUtil.getTrackType(format.sampleMimeType)
            Logger.d(
                "DMCodecAdapterFactory",
                "Creating an asynchronous MediaCodec adapter for track type " +
                        Util.getTrackTypeString(trackType))
            // Two thread factories are built for the same track type, told apart by the indices 0
            // and 1.
            val factory = AsyncAdapterFactory(
                TrackThreadFactory(trackType, 0), TrackThreadFactory(trackType, 1)
            )
            factory.enabled = true
            return factory.createAsyncAdapter(s)
        }
    }

    companion object {
        /**
         * The first capability argument depends only on the MIME type and, for AVIF, the API
         * level. Null or non-image types get 0, and heic, heif, jpeg, webp, bmp and png always get
         * 4. AVIF gets 4 from API 34 on and 1 before that. Any other image type, such as
         * image/gif, gets 1.
         */
        @JvmStatic
        fun getImageCapabilities(def: TrackFormat): Int {
            var supportLevel : Int
            val mimeType = def.sampleMimeType
            if (mimeType != null && MimeTypeUtil.isImage(mimeType)) {
                // AVIF alone has its own index because its result also depends on the API level.
                val imageTypeIndex
                        = when(mimeType)
                    {
                        "image/avif" -> 0
                        "image/heic" -> 1
                        "image/heif" -> 2
                        "image/jpeg" -> 3
                        "image/webp" -> 4
                        "image/bmp" -> 5
                        "image/png" -> 6
                        else-> -1
                    }

                supportLevel = when (imageTypeIndex)
                {
                    0 ->
                    {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            Capabilities.create(4, 0, 0, 0)
                        } else {
                            Capabilities.create(1, 0, 0, 0)
                        }
                    }
                    1, 2, 3, 4, 5, 6 -> Capabilities.create(4, 0, 0, 0)
                    else -> Capabilities.create(1, 0, 0, 0)
                }
            } else {
                supportLevel = Capabilities.create(0, 0, 0, 0)
            }

            return supportLevel
        }
    }

    /**
     * Throws NullPointerException when context is null and NameNotFoundException for an unknown
     * package. The flags go straight to PackageManager.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppInfo(flags: Int, packageName: String): ApplicationInfo
    {
        return context!!.packageManager.getApplicationInfo(packageName, flags)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo2(flags: Int, packageName: String): PackageInfo
    {
        return context!!.packageManager.getPackageInfo(packageName, flags)
    }

    /**
     * Compares the binder caller's UID with this process's UID. A call from this process checks
     * this app through InstantApps, and outside a binder transaction getCallingUid returns the own
     * UID, so that branch applies too. Otherwise the caller's name is looked up and checked, and
     * an unknown UID gives false.
     */
    fun isInstantAppCaller() : Boolean {
        val context = this.context
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantApps.isInstantApp(context)
        } else {
            val name: String? = context!!.packageManager.getNameForUid(Binder.getCallingUid())
            if (name != null) {
                return context.packageManager.isInstantApp(name)
            } else {
                return false
            }
        }
    }

    /**
     * The supplied value is the ConnectivityManager system service, and a null context throws
     * NullPointerException.
     */
    override fun get(): Any? {
        return context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    }

    override fun buildLoader(factories: MultiModelLoaderFactory): ModelLoader<*, *> {

        // Kinds 0, 1 and 18 give ContextLoader with second argument 0, 1 and 2. Kinds 15 to 17
        // pass this factory itself to ResourceLoader. Kind 19 delegates Integer models to an
        // AssetFileDescriptor loader. Every other kind, including 2, delegates them to an
        // InputStream loader.
        val loader: ModelLoader<*, *> = when (kind) {
            0 -> ContextLoader(context, 0)
            1 -> ContextLoader(context, 1)
            15 ->  ResourceLoader(context, this)
            16 ->  ResourceLoader(context, this)
            17 ->  ResourceLoader(context, this)
            18 -> ContextLoader(context, 2)
            19 ->  ResourceLoader(context, factories.build(Integer::class.java, AssetFileDescriptor::class.java))
            else -> ResourceLoader(context, factories.build(Integer::class.java, InputStream::class.java))
        }
        return loader

    }

}
