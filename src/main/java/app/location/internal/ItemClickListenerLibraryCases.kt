package app.location.internal

import actions.ActionArgs
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import asserts.Assertions
import bitmaps.BitmapUtils
import checks.Preconditions
import com.google.android.gms.internal.measurement.m1_2
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationResult
import completers.Completer
import completers.FutureResolver
import decoding.DecodeUtils
import app.analytics.bridge.EventForwarder
import functions.Mapper
import futures.AsyncFunction
import futures.FutureChain
import futures.Futures
import futures.ListFuture
import imageutil.RequestUtils
import intercept.InterceptorChain
import keyers.Keyer
import app.tasks2.ListenableFuture
import loader.ImageLoaderImpl
import loader.LoadEventListener
import memory.BitmapCache
import memory.CacheFactory
import memory.CacheKey
import memory.CacheResult
import memory.MemoryCacheImpl
import memory.WeakEntry
import notify.ListenerNotifier
import packing.VelocityPacking
import requests.ImageRequest
import requests.LoadOptions
import requests.ParameterEntry
import requests.SuccessResult
import app.subtitle.SessionManager
import shared.MemoryPolicy
import shared.WeakCache
import sizing.PixelDimension
import sizing.SampleSizeLimit
import sizing.ScaleType
import sources.DataSource
import threads.LifecycleOwnerHolder
import transforms.Transformation
import units.VelocityMath
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Library-only members cut out of ItemClickListener unchanged (coil memory cache, Compose velocity
 * tracker, gms location listener notifier, concurrent-futures resolvers); the served libraries do this.
 */
class ItemClickListenerLibraryCases(
    val kind: Int,
    val target: Any?,
) {

    constructor(args: ActionArgs, cacheFactory: CacheFactory) :
        this(4, cacheFactory) {
        (args.target as m1_2).d(EventForwarder(1, this))
    }

    /**
     * The target is chosen by kind: 15 gets a SessionManager, 26 gets a queue, and every other
     * kind gets a MemoryPolicy.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            15 -> SessionManager(4)
            26 -> ConcurrentLinkedQueue<Any>()
            else -> MemoryPolicy()
        },
    )

    constructor(
        imageLoader: ImageLoaderImpl,
        cacheFactory: CacheFactory,
    ) : this(20, imageLoader)

    constructor(uuid: UUID, flags: Int, data: ByteArray, ids: Array<UUID>) : this(18, uuid)

    /**
     * With no core threads and a SynchronousQueue, each task goes straight to a thread. A new
     * thread starts whenever none is idle, and idle threads exit after 60 seconds.
     */
    constructor(threadFactory: LifecycleOwnerHolder) :
        this(
            25,
            ThreadPoolExecutor(
                0,
                Int.MAX_VALUE,
                60L,
                TimeUnit.SECONDS,
                SynchronousQueue(),
                threadFactory,
            ),
        )

    fun applyVelocity(maximumVelocity: Long): Long {
        val tracker = target as MemoryPolicy
        // Both axes must be strictly positive. NaN also fails this check, because comparisons with
        // NaN are false.
        if (!(VelocityMath.x(maximumVelocity) > 0.0f) || !(VelocityMath.y(maximumVelocity) > 0.0f)) {
            Preconditions.throwIllegalArgument(
                "maximumVelocity should be a positive value. You specified=" + VelocityMath.describe(maximumVelocity)
            )
        }
        return VelocityPacking.pack(
            tracker.x.apply(VelocityMath.x(maximumVelocity)),
            tracker.y.apply(VelocityMath.y(maximumVelocity)),
        )
    }

    fun apply(input: Any?): ListenableFuture<Any?> {
        // The mapping runs on the calling thread, and the returned future is already complete.
        return Futures.immediateFuture((target as Mapper).map(input))
    }

    fun publishProgress(progress: Int) {}

    fun notifyListener(listener: Any) {
        when (kind) {
            // Kinds 0 and 1 deliver a result or an availability change. Kind 2 and every other
            // kind release the owner instead of delivering anything.
            0 -> (listener as LocationCallback).onLocationResult(target as LocationResult)
            1 -> (listener as LocationCallback).onLocationAvailability(target as LocationAvailability)
            2 -> {
                listener as LocationCallback
                (target as LocationCallbackEntry).owner.release()
            }
            else -> {
                listener as LocationListener
                (target as LocationListenerEntry).owner.release()
            }
        }
    }

    fun cache_compute(key: CacheKey, bitmap: Bitmap, extras: Map<String, Any?>) {
        (target as WeakCache).store(key, bitmap, extras, BitmapUtils.allocationSize(bitmap))
    }

    /**
     * This lookup always misses.
     */
    fun lookupMemory(key: CacheKey): CacheResult? {
        return null
    }

    fun describeFuture(
        completer: Completer<Any?>,
    ): Any {
        return when (kind) {
            8 -> {
                val chain = target as FutureChain
                // A completer may be attached only once, and a second call fails this state check.
                Assertions.checkState("The result can only set once!", chain.delegate == null)
                chain.delegate = completer
                "FutureChain[$chain]"
            }
            else -> {
                val future = target as ListFuture
                Assertions.checkState("The result can only set once!", future.delegate == null)
                future.delegate = completer
                "ListFuture[$this]"
            }
        }
    }

    /** Builds the memory cache key for [data], or returns null when no keyer produces one. */
    fun buildCacheKey(
        request: ImageRequest,
        data: Any,
        options: LoadOptions,
        eventListener: LoadEventListener?,
    ): CacheKey? {
        // Compute the memory cache key.
        val memoryCacheKey = request.memoryCacheKey
        val transformations = request.transformations
        // An explicit request key takes precedence, so transformations and parameters are then
        // ignored.
        if (memoryCacheKey != null) return memoryCacheKey
        val keyers = (target as ImageLoaderImpl).components.keyers
        var key: String? = null
        // The first keyer whose type accepts the data and which returns a non-null key wins, so
        // registration order decides.
        for (i in keyers.indices) {
            val pair = keyers[i] as Pair<*, *>
            @Suppress("UNCHECKED_CAST")
            val keyer = pair.first as Keyer<Any>
            if ((pair.second as Class<*>).isAssignableFrom(data.javaClass)) {
                val candidate = keyer.cacheKey(data, options)
                if (candidate != null) {
                    key = candidate
                    break
                }
            }
        }
        // Without a key the image is not memory-cached at all.
        if (key == null) {
            return null
        }

        // Only parameters that carry their own memory cache key take part in the key.
        val entries = request.parameters.entries
        val parameters: Map<String, String>
        if (entries.isEmpty()) {
            parameters = emptyMap()
        } else {
            val map = LinkedHashMap<String, String>()
            for ((name, entry) in entries) {
                val entryKey = (entry as ParameterEntry).memoryCacheKey
                if (entryKey != null) {
                    map[name] = entryKey
                }
            }
            parameters = map
        }

        // With nothing extra to record, the key is the plain string.
        if (transformations.isEmpty() && parameters.isEmpty()) {
            return CacheKey(key)
        }
        val extras = parameters.toMutableMap()
        if (!transformations.isEmpty()) {
            for (i in 0 until transformations.size) {
                val transformation = transformations[i] as Transformation
                // Entries are indexed by position, so reordering transformations changes the key.
                extras["coil#transformation_$i"] = transformation.cacheKey
            }
            // readFromMemoryCache compares this value with the requested size, so a transformed
            // bitmap is reused only for the same size.
            extras["coil#transformation_size"] = options.size.toString()
        }
        return CacheKey(key, extras)
    }

    fun readFromMemoryCache(
        request: ImageRequest,
        key: CacheKey,
        size: SampleSizeLimit,
        scale: ScaleType,
    ): CacheResult? {
        // Check if the memory cache contains the requested image & transformations
        if (!request.memoryCachePolicy.readEnabled) return null

        val memoryCache = (target as ImageLoaderImpl).memoryCacheLazy.value as MemoryCacheImpl?
        var cached: CacheResult? = null
        if (memoryCache != null) {
            // The strong cache is tried first, then weak references under the weak cache's lock.
            cached = memoryCache.strongCache.lookupMemory(key)
            if (cached == null) {
                val weakCache = memoryCache.weakCache
                synchronized(weakCache) {
                    @Suppress("UNCHECKED_CAST")
                    val entries = weakCache.cache[key] as ArrayList<WeakEntry>?
                    if (entries != null) {
                        for (index in 0 until entries.size) {
                            val entry = entries[index]
                            // Cleared references are skipped, and the first live bitmap wins.
                            val bitmap = entry.bitmapRef.get() as Bitmap?
                            val candidate = if (bitmap != null) CacheResult(bitmap, entry.extras) else null
                            if (candidate != null) {
                                cached = candidate
                                break
                            }
                        }
                        // The counter is compared before it increments, so starting from 0, the
                        // eleventh lookup that finds an entry list triggers cleanUp.
                        if (weakCache.operationsSinceCleanUp++ >= 10) {
                            weakCache.cleanUp()
                        }
                    }
                }
            }
        }
        val result = cached ?: return null

        val bitmap = result.bitmap
        val config = bitmap.config
        val valid: Boolean
        // A bitmap with no config is checked as if it were ARGB_8888.
        if (CacheFactory.isValidConfig(request, config ?: Bitmap.Config.ARGB_8888)) {
            val isSampled = result.extras["coil#is_sampled"] as? Boolean ?: false
            // An original-size request accepts only a bitmap that was not sampled down.
            if (size == SampleSizeLimit.ORIGINAL) {
                valid = !isSampled
            } else {
                val transformationSize = key.extras["coil#transformation_size"] as String?
                if (transformationSize != null) {
                    valid = transformationSize == size.toString()
                } else {
                    val width = bitmap.width
                    val height = bitmap.height
                    // An undefined dimension becomes Int.MAX_VALUE, which the exact check below
                    // accepts for any bitmap size.
                    val dstWidth = (size.width as? PixelDimension)?.px ?: Int.MAX_VALUE
                    val dstHeight = (size.height as? PixelDimension)?.px ?: Int.MAX_VALUE
                    val multiplier = DecodeUtils.computeSizeMultiplier(width, height, dstWidth, dstHeight, scale)
                    val allowInexact = RequestUtils.allowInexactSize(request)
                    val matches = if (allowInexact) {
                        // The multiplier is capped at 1. For example, 0.5 on a 200 px wide bitmap
                        // gives 100, which matches a dstWidth of 100.
                        val scaled = if (multiplier > 1.0) 1.0 else multiplier
                        // One axis within a pixel is enough.
                        abs(dstWidth - scaled * width) <= 1.0 || abs(dstHeight - scaled * height) <= 1.0
                    } else {
                        (dstWidth == Int.MIN_VALUE || dstWidth == Int.MAX_VALUE || abs(dstWidth - width) <= 1) &&
                            (dstHeight == Int.MIN_VALUE || dstHeight == Int.MAX_VALUE || abs(dstHeight - height) <= 1)
                    }
                    // Without a match, the entry stays valid unless an exact size needed scaling
                    // or a sampled bitmap would need upscaling.
                    valid = matches || !(multiplier != 1.0 && !allowInexact || multiplier > 1.0 && isSampled)
                }
            }
        } else {
            valid = false
        }
        return if (valid) result else null
    }

    companion object {
        @JvmStatic
        fun createSuccessResult(
            chain: InterceptorChain?,
            request: ImageRequest,
            key: CacheKey,
            cached: CacheResult,
        ): SuccessResult {
            val drawable = BitmapDrawable(request.context.resources, cached.bitmap)
            val extras = cached.extras
            // A missing disk key gives null, and a missing sampled flag counts as not sampled.
            val diskCacheKey = extras["coil#disk_cache_key"] as? String
            val isSampled = extras["coil#is_sampled"] as? Boolean ?: false
            // A null chain means the placeholder is treated as not cached.
            val isPlaceholderCached = chain != null && chain.isPlaceholderCached
            return SuccessResult(
                drawable,
                request,
                DataSource.MEMORY_CACHE,
                key,
                diskCacheKey,
                isSampled,
                isPlaceholderCached,
            )
        }
    }
}
