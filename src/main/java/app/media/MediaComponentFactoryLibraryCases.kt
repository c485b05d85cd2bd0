package app.media

// Library-only members cut from MediaComponentFactory (same text): EmojiCompat's background
// metadata loader (the class no longer names EmojiCompat.MetadataRepoLoader), the datatransport
// runtime's component graph and Compose's font-variation typeface loading. The served libraries
// do this themselves; no app code calls them. Kept out of the build.

import com.google.firebase.messaging.w_2

    override fun load(g: ConversationScreens){
        val factory: ThreadFactory = NamedThreadFactory("EmojiCompatInitializer", 0)
        // Core size 0 with a single max thread and an unbounded deque makes the tasks run one at a
        // time. Extra tasks wait in the queue and do not spawn threads.
        val threadPoolExecutor = ThreadPoolExecutor(0, 1, 15L,
                TimeUnit.SECONDS,
                LinkedBlockingDeque<Runnable>(), factory)
        // This lets the one worker exit after 15 idle seconds, so the pool leaves no thread behind
        // once initialization ends.
        threadPoolExecutor.allowCoreThreadTimeOut(true)
        threadPoolExecutor.execute(
                androidx.fragment.app.d_2(
                        this, g, threadPoolExecutor,14
                )
        )
    }

    /** Wires the component's providers around the application context. */
    fun buildGraph(): ComponentGraph {
        // A null context fails here with a message naming the Context class, before any provider
        // is built.
        val applicationContext = context
            ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        val result = ComponentGraph()
        result.sharedProvider = CachedProvider.of(SingletonProvider.instance)
        val contextFactory = ValueFactory(0, applicationContext)
        result.contextFactory = contextFactory
        val contextBinding = ContextBinding(6, contextFactory)
        result.contextualProvider =
                CachedProvider.of(ConverterCoroutine(5, contextFactory, contextBinding))
        // Every factory below reads contextFactory back from result, so it must be assigned before
        // this point.
        val graphContext = result.contextFactory
        result.primaryFactory = IndexedFactory(graphContext, 1)
        val secondary = CachedProvider.of(IndexedFactory(graphContext, 0))
        val primary = result.primaryFactory
        // The same cached store instance is passed several times to ServiceFactory, TaskProvider
        // and w_2, so they all share one store.
        val store = CachedProvider.of(ClickAction(18, primary, secondary))
        result.storeProvider = store
        val constant = ConstantSource(9)
        val storeContext = result.contextFactory
        val composite = CompositeProvider(storeContext, store, constant, 29)
        val shared = result.sharedProvider
        val contextual = result.contextualProvider
        val service = ServiceFactory(shared, contextual, composite, store, store, 7)
        val tasks = TaskProvider(storeContext, contextual, store, composite, shared, store, store, 3)
        val event = w_2(shared, store, composite, store, 13)
        // The root wraps service, tasks and event in one CompositeProvider, cached so the graph is
        // built once per provider.
        result.rootProvider = CachedProvider.of(CompositeProvider(service, tasks, event, 3))
        return result
    }

    fun getTypeface(font: ResourceFont?): Typeface? {

        val context = this.context
        if (font !is ResourceFont) {
            return null
        }

        val typeface: Typeface = FontLoader.load(context!!, font.resId)
        val variationSettings = font.variationSettings
        val i = Build.VERSION.SDK_INT
        val settings = variationSettings.settings
        // With no variation settings the loaded typeface is returned untouched, and the Paint is
        // never used.
        if (settings.isEmpty()) {
            return typeface
        }
        // The Paint is reused per thread, so its variation settings are cleared before new ones
        // are applied.
        val paintCache = PaintCache.threadPaint
        var paint = paintCache.get() as Paint?
        if (paint == null) {
            paint = Paint()
            paintCache.set(paint)
        }
        paint.setFontVariationSettings(null)
        paint.typeface = typeface
        val metrics = AmountFormatter.from(context)
        val fontWeightAdjustment =
            if (i >= 31 && context!!.resources.configuration.fontWeightAdjustment != Integer.MAX_VALUE) {
                context.resources.configuration.fontWeightAdjustment
            } else {
                0
            }
        val fontVariationSettings: String?
        if (fontWeightAdjustment == 0) {
            fontVariationSettings = Joiner.join(settings, null, Checker(metrics), 31)
        } else {
            // A weight adjustment cannot be combined with listed variation settings.
            if (settings.size > 0) {
                settings[0]!!.javaClass
                throw ClassCastException()
            }
            fontVariationSettings = buildString {
                // The weight is 400 plus the adjustment, clamped to 1..1000. For example, an
                // adjustment of 300 gives "'wght' 700.0".
                val interpolate = PlaceholderBuilder.clamp(
                        fontWeightAdjustment + 400f, 1f, 1000f
                )
                if (!settings.isEmpty()) {
                    append(',')
                }
                append("'wght' ")
                append(interpolate)
            }
        }
        paint.setFontVariationSettings(fontVariationSettings)
        // The typeface is read back from the Paint after the variation settings are applied.
        return paint.typeface
    }
