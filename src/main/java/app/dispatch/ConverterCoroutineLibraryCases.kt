package app.dispatch

/*

// Library-only members of ConverterCoroutine, moved here unchanged; this file is not built.
// They repeat media3 (TS/PS extractors, renderer setup), CameraX Recorder, Glide encoders,
// Firebase Crashlytics settings, Compose runtime and Emoji/text internals; the served libraries do this.
// Supertypes that only these members implemented:
    t8.i_2,
    aa.e0_2,
    zg.d_2,
    cf.b_2,
    zg.i_2,
    m0.c_2,
    h1.j_2,
    c3.h_2,
    c8.g_2,
    td.k_2,
    ce.o_2,
    cj.a_2,
    d3.k0_2,
    vr.m,
    e5.d_2,

    constructor(strategies: Array<cj.a_2>) : this(18, strategies, ac.f_2(6))

    constructor(action: CancelAction) : this(12, action, k3.a_2(0))

    constructor(timestampAdjuster: z7.c0_2) : this(1, timestampAdjuster, z7.r_2())

    /**
     * Only type 25 gets the ae.b_2 that createLoaders casts secondary to; other types leave it
     * null.
     */
    constructor(context: Context, type: Int) : this(type, context, null) {
        when (type) {
            25 -> secondary = ae.b_2(context, 9, false)
            else -> secondary = null
        }
    }

    constructor(context: Context, source: c3.i1_2) :
        this(13, context.applicationContext, source)

    /**
     * The check fails only when the list is empty and the strategy is c1.b_2.c.
     */
    constructor(list: List<*>, fallbackStrategy: c1.b_2) : this(7, null, null) {
        ur.d_2.e(
            "No preferred quality and fallback strategy.",
            list.isNotEmpty() || fallbackStrategy != c1.b_2.c
        )
        // The list is copied, so later changes to the caller's list do not show here.
        primary = Collections.unmodifiableList(ArrayList(list))
        secondary = fallbackStrategy
    }

    constructor(owner: Owner) : this(0, null, owner) {
        primary = OwnerHandle(owner)
    }

    /**
     * This 4-byte buffer is reused for every entry read in a().
     */
    constructor(reader: aa.j0_2) : this(2, a8.v_2(ByteArray(4), 4), reader)

    /**
     * Type 14 backs getUnmodifiableMap and type 26 backs commitIfUnchanged. Other types get two
     * r1.k0_2, and releaseEntries reads the second.
     */
    constructor(type: Int) : this(type, null, null) {
        when (type) {
            14 -> primary = HashMap<Any?, Any?>()
            23 -> {
                val stream = ByteArrayOutputStream(512)
                primary = stream
                secondary = DataOutputStream(stream)
            }
            26 -> {
                primary = HashMap<Any?, Any?>()
                secondary = f8.b_2.b
            }
            else -> {
                primary = r1.k0_2()
                secondary = r1.k0_2()
            }
        }
    }

    fun createLoaders(
        handler: Handler,
        videoListener: f8.v_2,
        audioListener: f8.v_2,
        textOutput: f8.v_2,
        metadataOutput: f8.v_2
    ): Array<f8.a_2> {
        val list = ArrayList<f8.a_2>()
        val context = this.primary as Context

        // 1. Setup r8
        val videoBuilder = r8.i_2(context)
        val codecSelector = this.secondary as ae.b_2
        videoBuilder.c = codecSelector
        videoBuilder.d = 5000L
        videoBuilder.e = handler
        videoBuilder.f = videoListener
        videoBuilder.g = 50
        // A builder may be built only once; b is set just below.
        com.bumptech.glide.c_2.t(!videoBuilder.b)
        val builderHandler = videoBuilder.e
        // The handler and the listener must be given together or both left null.
        com.bumptech.glide.c_2.t(
            builderHandler == null && videoBuilder.f == null || builderHandler != null && videoBuilder.f != null
        )
        videoBuilder.b = true
        list.add(r8.k_2(videoBuilder))

        // 2. Setup h8
        val audioBuilder = h8.h0_2(context)
        com.bumptech.glide.c_2.t(!audioBuilder.d)
        audioBuilder.d = true
        if (audioBuilder.c == null) {
            audioBuilder.c = g2.n1_2(arrayOf<x7.j_2>())
        }
        if (audioBuilder.f == null) {
            if (audioBuilder.g == null) {
                audioBuilder.g = fk.n_2(context)
            }
            if (audioBuilder.e == null) {
                audioBuilder.e = h8.l0_2.a
            }
            val sinkConfig = com.google.firebase.messaging.w_2(context, 16)
            val fallback = if (context != null) null else audioBuilder.b
            val sinkContext = sinkConfig.Y as Context?
            if (sinkContext == null) {
                sinkConfig.t0 = fallback
            }
            sinkConfig.Z = audioBuilder.g
            val capabilities = audioBuilder.g
            sinkConfig.s0 = audioBuilder.e
            if (capabilities == null) {
                sinkConfig.Z = fk.n_2(sinkContext)
            }
            audioBuilder.f = h8.c0_2(sinkConfig)
        } else {
            // With a sink already set, g and e must both be unset.
            com.bumptech.glide.c_2.t(audioBuilder.g == null)
            com.bumptech.glide.c_2.t(audioBuilder.e == null)
        }
        val audioSink = h8.k0_2(audioBuilder)
        list.add(h8.m0_2(this.primary as Context, codecSelector, handler, audioListener, audioSink))

        // 3. Setup n8
        val looper: Looper = handler.looper
        list.add(n8.e_2(textOutput, looper))

        // 4. Setup l8
        val metadataLooper: Looper = handler.looper
        list.add(l8.b_2(metadataOutput, metadataLooper))
        list.add(l8.b_2(metadataOutput, metadataLooper))

        // 5. Setup s8
        list.add(s8.b_2())

        // 6. Setup j8
        list.add(j8.f_2(ae.b_2(context, 8)))

        // The array keeps the order added above: video, audio, text, the two metadata loaders,
        // then s8 and j8.
        return list.toTypedArray()
    }

    companion object {
        @JvmStatic
        fun commitIfUnchanged(
            c0: ConverterCoroutine,
            b: f8.b_2
        ) {
            // The copy is iterated, so the stored map is not read while it is walked.
            @Suppress("UNCHECKED_CAST")
            val map = HashMap(c0.primary as HashMap<Any?, Any?>)
            for (entry in map) {
                // Only a null key is accepted; any other key throws ClassCastException.
                if (entry.key != null) {
                    throw ClassCastException()
                }
                @Suppress("UNCHECKED_CAST")
                val list = entry.value as List<String>
                // For each listed key set, b and the current value must agree on exactly those
                // keys. Otherwise NullPointerException is thrown and secondary keeps its old
                // value. An empty map always commits.
                val filteredB = filterByKeys(b, list)
                val filteredSecondary = filterByKeys(c0.secondary as f8.b_2, list)
                if (filteredB != filteredSecondary) {
                    throw NullPointerException()
                }
            }
            c0.secondary = b
        }

        @JvmStatic
        fun filterByKeys(b: f8.b_2, list: List<String>): f8.b_2 {
            // Works on a copy, so b is left untouched. Keys that b lacks are simply absent from
            // the result.
            return f8.b_2(HashMap(b.a).apply {
                keys.retainAll(list)
            })
        }

        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedImage(
            source: ImageDecoder.Source,
            width: Int,
            height: Int,
            options: td.h_2
        ): ce.a0_2 {
            val drawable: Drawable = ImageDecoder.decodeDrawable(
                source,
                be.b_2(width, height, options)
            )
            // Only an AnimatedImageDrawable is accepted; a still image ends in IOException.
            if (drawable is AnimatedImageDrawable) return ce.a0_2(
                2,
                drawable
            )

            throw IOException("Received unexpected drawable type for animated image, failing: $drawable")
        }
    }

    fun releaseEntries(key: c3.b1_2) {
        val entry = (this.secondary as r1.k0_2).g(key)
        if (entry != null) {
            if (entry !is r1.g0_2) {
                throw ClassCastException()
            }
            val array = entry.a
            if (entry.b > 0) {
                array[0]
                    ?: throw NullPointerException("null cannot be cast to non-null type V of androidx.compose.runtime.collection.MultiValueMap")
                throw ClassCastException()
            }
        }
    }

    override fun a(data: z7.r_2) {
        val reader = this.secondary as aa.j0_2
        val readers: SparseArray<Any?> = reader.g
        val bits = this.primary as a8.v_2

        if (data.z() != 0 || (data.z() and 128) == 0) return

        data.N(6)
        // Each entry takes 4 bytes, so 12 remaining bytes give 3 entries.
        val count = data.a() / 4

        for (i in 0 until count) {
            data.k(bits.d, 0, 4)
            bits.q(0)

            // An entry is a 16-bit program number, 3 skipped bits and a 13-bit PID.
            val programNumber = bits.i(16)
            bits.t(3)

            // Program number 0 gets no reader; its 13 bits are skipped so the next entry stays
            // aligned.
            if (programNumber == 0) {
                bits.t(13)
                continue
            }

            val pid = bits.i(13)

            // A PID gets a reader only once; m counts only the newly added ones.
            if (readers.get(pid) == null) {
                readers.put(pid, aa.f0_2(aa.i0_2(reader, pid)))
                reader.m++
            }
        }
        // Whatever was stored under key 0 is always dropped after the scan.
        readers.remove(0)
    }

    override fun b(timestampAdjuster: z7.c0_2, output: t8.p_2, idGenerator: aa.l0_2) {}

    override fun c(
        input: t8.o_2,
        targetTimeUs: Long
    ): t8.h_2 {
        val position = input.position
        // Reads at most 20000 bytes from the current position. With 7000 bytes left in the input,
        // only 7000 are read.
        val length = minOf(20000L, input.i() - position).toInt()
        val buffer = this.secondary as z7.r_2
        buffer.J(length)
        input.o(buffer.a_3, 0, length)

        var lastPackEndPosition = -1
        var lastScrPosition = -1
        // This value marks "no SCR seen yet" and is also what aa.b0_2.c returns when it has no
        // time.
        var lastScrValue = -9223372036854775807L

        while (buffer.a() >= 4) {
            if (aa.a0_2.a(buffer.a_3, buffer.b) != 442) {
                buffer.N(1)
                continue
            }

            buffer.N(4)
            val scr = aa.b0_2.c(buffer)
            if (scr != -9223372036854775807L) {
                val scrTimeUs = (this.primary as z7.c0_2).b(scr)
                // If the first SCR found is already past the target, the target lies before this
                // window: -1 with that time. Otherwise the offset of the previous SCR is returned.
                if (scrTimeUs > targetTimeUs) {
                    return if (lastScrValue == -9223372036854775807L) {
                        t8.h_2(-1, scrTimeUs, position)
                    } else {
                        t8.h_2(0, -9223372036854775807L, position + lastScrPosition)
                    }
                }
                // Anything within 100000 us of the target is close enough. Target 5000000 and SCR
                // 4950000 give 5050000 > 5000000, so the current offset is returned.
                if (scrTimeUs + 100000L > targetTimeUs) {
                    val nextOffset = position + buffer.b
                    return t8.h_2(0, -9223372036854775807L, nextOffset)
                }
                lastScrPosition = buffer.b
                lastScrValue = scrTimeUs
            }

            // Skip to the end of the current pack; on truncated data jump to the limit.
            val limit = buffer.c
            run skipPack@{
                // Every length check jumps to the limit on truncated data, so the outer loop ends
                // instead of reading past the buffer.
                if (buffer.a() < 10) {
                    buffer.M(limit)
                    return@skipPack
                }

                buffer.N(9)
                // Only the low 3 bits count, so 0 to 7 bytes are skipped.
                val stuffingLength = buffer.z() and 7
                if (buffer.a() < stuffingLength) {
                    buffer.M(limit)
                    return@skipPack
                }

                buffer.N(stuffingLength)
                if (buffer.a() < 4) {
                    buffer.M(limit)
                    return@skipPack
                }

                if (aa.a0_2.a(buffer.a_3, buffer.b) == 443) {
                    buffer.N(4)
                    val headerLength = buffer.G()
                    if (buffer.a() < headerLength) {
                        buffer.M(limit)
                        return@skipPack
                    }
                    buffer.N(headerLength)
                }

                while (buffer.a() >= 4) {
                    val nextStartCode = aa.a0_2.a(buffer.a_3, buffer.b)
                    // The walk stops at 442, at 441, or at any value whose top 24 bits are not 1.
                    // These values stay unread for the outer loop.
                    if (nextStartCode == 442 || nextStartCode == 441 || nextStartCode ushr 8 != 1) {
                        break
                    }
                    buffer.N(4)
                    if (buffer.a() < 2) {
                        buffer.M(limit)
                        break
                    }

                    val pesLength = buffer.G()
                    // A length running past the buffer is clamped to the limit.
                    buffer.M(minOf(buffer.c, buffer.b + pesLength))
                }
            }
            lastPackEndPosition = buffer.b
        }

        // If no SCR was found, the window gives no position. Otherwise -2 carries the last SCR
        // time and the end of the last full pack.
        return if (lastScrValue != -9223372036854775807L) {
            t8.h_2(-2, lastScrValue, position + lastPackEndPosition)
        } else {
            t8.h_2.d
        }
    }

    override fun cancel() {
        // compareAndSet(1, 1) never changes the flag. It only tests whether it is already 1, and
        // the action runs on every call while it isn't.
        if ((this.secondary as k3.a_2).compareAndSet(1, 1)) return
        (this.primary as CancelAction).invoke()
    }

    override fun e(message: com.google.firebase.messaging.v_2) {
        (this.primary as t5.i_2).d(message)
    }

    override fun f(task: zg.j_2) {
        val registry = this.primary as ai.k_2
        val listener = this.secondary as zg.k_2
        // Holds registry.f so the removal does not interleave with other code that takes the same
        // lock.
        synchronized(registry.f) {
            registry.e.remove(listener)
        }
    }

    override fun g() {
        (this.primary as t5.i_2).b(null)
    }

    override fun i(error: Throwable) {
        when (this.type) {
            8 -> wi.t1_2.p("Recorder", "Error in ReadyToReleaseFuture: $error")
            else -> {
                wi.t1_2.z0("Recorder", "VideoEncoder Setup error: $error", error)
                val setup = this.secondary as c1.n_2

                // Setup is retried until e reaches c, each retry after c1.p_2.L ms, with the task
                // handed to the recorder executor.
                if (setup.e < setup.c) {
                    setup.e++
                    val task = androidx.lifecycle.n0_2(6, this)
                    val executor = setup.g.d

                    val delayMillis = c1.p_2.L
                    setup.f = ii.b_2.q().schedule(
                        aj.c_2(10, executor, task),
                        delayMillis,
                        TimeUnit.MILLISECONDS
                    )
                } else {
                    val recorder = setup.g
                    synchronized(recorder.f) {
                        // Once retries run out, ordinals 0 to 2 move to ERROR, 3 to 7 throw, and
                        // others are left as they are.
                        when (recorder.i.ordinal) {
                            0, 1, 2 -> {
                                recorder.q(-1)
                                recorder.p(c1.o_2.ERROR)
                            }

                            3, 4, 5, 6, 7 -> throw AssertionError("Encountered encoder setup error while in unexpected state ${recorder.i}: $error")

                            else -> {}
                        }
                    }
                }
            }
        }
    }

    override fun j(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Traces of up to 1024 frames are returned unchanged.
        if (elements.size <= 1024) return elements

        @Suppress("UNCHECKED_CAST")
        val listeners = this.primary as Array<cj.a_2>
        var result = elements
        // Only the first strategy is tried, so the array must hold at least one element once a
        // trace is too long. If the result is still over 1024, ac.f_2 gets it last.
        for (i in 0 until 1) {
            if (result.size <= 1024) break
            result = listeners[i].j(result)
        }

        return if (result.size > 1024) (this.secondary as ac.f_2).j(result) else result
    }

    override fun k(start: Int): Int {
        // Moves forward with l until the character at i is not whitespace; -1 at the end or at
        // text.length.
        val text = this.primary as CharSequence
        var i = start
        do {
            i = (this.secondary as e5.e_2).l(i)
            if (i == -1 || i == text.length) return -1
        } while (Character.isWhitespace(text[i]))
        return i
    }

    /**
     * Moves backward with q until the character before i is not whitespace; -1 at position 0.
     */
    override fun l(start: Int): Int {
        var i = start
        do {
            i = (this.secondary as e5.e_2).q(i)
            if (i == -1 || i == 0) return -1
        } while (Character.isWhitespace((this.primary as CharSequence)[i - 1]))
        return i
    }

    @Throws(InterruptedException::class, ExecutionException::class, JSONException::class)
    override fun m(
        o1: Any?
    ): zg.v_2 {
        // get() blocks the caller until bj.d_2 finishes on X; interruption and task failure
        // propagate.
        val controller = this.secondary as bj.e_2
        val settingsJson =
            (this.primary as ui.e_2).c.X.submit(bj.d_2(0, this)).get() as JSONObject?
        var writer: FileWriter? = null

        // With no JSON nothing is cached or applied and no listener runs, but a completed task is
        // still returned.
        if (settingsJson != null) {
            val settings = (controller.c as vj.c_2).W(settingsJson)
            val cachedSettingsIo = controller.e as bj.a_2
            val expiresAt = settings.c

            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null)
            }

            try {
                // expires_at is written into the same object that is cached and logged.
                settingsJson.put("expires_at", expiresAt)
                writer = FileWriter(cachedSettingsIo.X)
                writer.write(settingsJson.toString())
                writer.flush()
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e)
            } finally {
                // Runs even when FileWriter could not be opened, so writer may be null here.
                ti.f_2.b(writer, "Failed to close settings writer.")
            }

            bj.e_2.d("Loaded settings: ", settingsJson)

            val instanceId = (controller.b as b1.d_2).g as String
            (controller.a as Context).getSharedPreferences("com.google.firebase.crashlytics", 0)
                .edit()
                .putString("existing_instance_identifier", instanceId)
                .apply()

            @Suppress("UNCHECKED_CAST")
            (controller.h_3 as AtomicReference<Any?>).set(settings)
            val listener = (controller.i as AtomicReference<*>).get() as zg.k_2

            listener.d(settings)
        }

        return zg.m.e(null)
    }

    override fun o() {
        val slots = this.primary as ce.x_2
        // Z records the size of X as seen under the slots lock.
        synchronized(slots) { slots.Z = slots.X.size }
    }

    override fun onSuccess(o1: Any?) {
        when (this.type) {
            8 -> {
                val encoder = o1 as h1.i_2?
                val recorder = this.secondary as c1.p_2
                wi.t1_2.p("Recorder", "VideoEncoder can be released: $encoder")
                if (encoder == null) return

                val pendingRelease: Future<*>? = recorder.w
                // The encoder is released here only if the pending release was cancelled before it
                // ran and the recorder still holds this same encoder.
                if (pendingRelease != null && pendingRelease.cancel(false)) {
                    val current = recorder.t
                    if (current != null && current === encoder) c1.p_2.k(current)
                }
                recorder.y = this.primary as c1.e0_2
                recorder.o(null)
                recorder.m()
            }

            else -> {
                val encoder = o1 as h1.i_2?
                wi.t1_2.p("Recorder", "VideoEncoder is created. $encoder")
                if (encoder == null) return

                val setup = this.secondary as c1.n_2
                val currentSession = setup.g.x
                val session = this.primary as c1.e0_2
                var startPending = false
                // This callback must belong to the current session, and no encoder may be
                // installed yet.
                ur.d_2.j(null, currentSession === session)
                ur.d_2.j(null, setup.g.t == null)

                val recorder = setup.g
                val executor = recorder.d
                val videoEncoder = session.v0 as h1.s_2
                recorder.t = videoEncoder
                recorder.h.n((videoEncoder.h_3 as h1.w_2).d())
                recorder.t.e.let { if (it.containsKey("bitrate")) it.getInteger("bitrate") }

                // A Surface is taken only when session.Z is 4; otherwise null is passed on.
                val surface = if (session.Z == 4) session.Y as Surface else null
                recorder.r = surface
                recorder.o(surface)

                val endTask = c1.m(recorder)
                session.x0 = executor
                session.y0 = endTask

                val readyToRelease = m0.j_2.e(session.A0 as hi.d_2)
                // Through the swapped constructor this type-8 instance holds session as primary
                // and recorder as secondary, which is what the type-8 branch of onSuccess casts
                // them to.
                readyToRelease.a(
                    m0.i_2(0, readyToRelease, ConverterCoroutine(8, recorder, session, false)),
                    executor
                )

                var pauseAfterStart = false
                synchronized(recorder.f) {
                    var restorePending = false
                    when (recorder.i.ordinal) {
                        0 -> recorder.p(c1.o_2.IDLING)

                        1 -> {
                            pauseAfterStart = false
                            restorePending = true
                        }

                        2 -> {
                            pauseAfterStart = true
                            restorePending = true
                        }

                        3, 7 -> throw AssertionError("Incorrectly invoke onConfigured() in state ${recorder.i}")

                        4 -> {
                            pauseAfterStart = false
                            ur.d_2.j(
                                "Unexpectedly invoke onConfigured() when there's a non-persistent in-progress recording",
                                false
                            )
                            startPending = true
                        }

                        5 -> {
                            pauseAfterStart = true
                            ur.d_2.j(
                                "Unexpectedly invoke onConfigured() when there's a non-persistent in-progress recording",
                                false
                            )
                            startPending = true
                        }

                        6 -> if (!recorder.g) {
                            throw AssertionError("Unexpectedly invoke onConfigured() in a STOPPING state when it's not waiting for a new surface.")
                        }

                        8 -> wi.t1_2.t(
                            "Recorder",
                            "onConfigured() was invoked when the Recorder had encountered error"
                        )

                        else -> {}
                    }

                    if (restorePending) {
                        // Restoring works only when C is 3 and the state is in D; every other path
                        // throws.
                        if (recorder.C == 3) {
                            if (!c1.p_2.D.contains(recorder.i)) {
                                throw AssertionError("Cannot restore non-pending state when in state ${recorder.i}")
                            }
                            recorder.p(recorder.j)
                        } else {
                            val state = recorder.i
                            if (state != c1.o_2.PENDING_PAUSED && state != c1.o_2.PENDING_RECORDING) {
                                throw AssertionError("makePendingRecordingActiveLocked() can only be called from a pending state.")
                            }
                            throw AssertionError("Pending recording should exist when in a PENDING state.")
                        }
                    }
                }

                if (startPending) {
                    val pendingFutures = recorder.n
                    if (pendingFutures.isNotEmpty()) {
                        val allPending = m0.j_2.a(pendingFutures)
                        // Unfinished futures are cancelled before the list is cleared, so only the
                        // new one is awaited.
                        if (!allPending.isDone) allPending.cancel(true)
                        pendingFutures.clear()
                    }
                    pendingFutures.add(ii.b_2.g(c1.m(recorder)))
                    val allPending = m0.j_2.a(pendingFutures)
                    val callback = vj.c_2(13, recorder)
                    val mainExecutor = ii.b_2.c()
                    allPending.a(m0.i_2(0, allPending, callback), mainExecutor)

                    val startEncoder = recorder.t
                    val startTime = startEncoder.r.v()
                    // Start is queued before pause on the same executor, so a paused start still
                    // begins recording first.
                    startEncoder.i.execute(h1.m(startEncoder, startTime, 1))

                    if (pauseAfterStart) {
                        val pauseEncoder = recorder.t
                        val pauseTime = pauseEncoder.r.v()
                        pauseEncoder.i.execute(h1.m(pauseEncoder, pauseTime, 0))
                    }
                }
            }
        }
    }

    override fun q(options: td.h_2): Int = 2

    override fun r(integer: Int?): List<*> {
        val list = (this.primary as d3.k0_2).r(null)
        val slots = this.secondary as c3.u2_2
        val index = slots.v
        // A negative index returns the list unchanged.
        if (index >= 0) {
            val group = lk.o0_2.b(slots, integer, index, slots.E(slots.b, index))
            return so.m.n0(group, list)
        } else {
            return list
        }
    }

    override fun s(encodedData: h1.f_2) {
        val recorder = this.secondary as c1.p_2
        val audioQueue = recorder.v
        // While stopping, frames are closed and dropped.
        if (recorder.l) {
            wi.t1_2.p("Recorder", "Drop video data since recording is stopping.")
            encodedData.close()
            return
        }

        val previousKeyframe = recorder.u
        val hadCachedKeyframe: Boolean
        // At most one keyframe is cached; a newer frame closes the old one.
        if (previousKeyframe != null) {
            previousKeyframe.close()
            recorder.u = null
            hadCachedKeyframe = true
        } else {
            hadCachedKeyframe = false
        }

        // Frames without flag bit 1 are not keyframes. They are closed, and the encoder is sent
        // h1.l(videoEncoder, 0).
        if ((encodedData.Y.flags and 1) == 0) {
            if (hadCachedKeyframe) {
                wi.t1_2.p("Recorder", "Dropped cached keyframe since we have new video data and have not yet received audio data.")
            }
            wi.t1_2.p("Recorder", "Dropped video data since muxer has not yet started and data is not a keyframe.")
            val videoEncoder = recorder.t
            videoEncoder.i.execute(h1.l(videoEncoder, 0))
            encodedData.close()
            return
        }

        recorder.u = encodedData
        // When B is 4 and audioQueue.c() holds, the keyframe stays cached until audio arrives.
        if (recorder.B == 4 && audioQueue.c()) {
            if (hadCachedKeyframe) {
                wi.t1_2.p("Recorder", "Replaced cached video keyframe with newer keyframe.")
            } else {
                wi.t1_2.p("Recorder", "Cached video keyframe while we wait for first audio sample before starting muxer.")
            }
            return
        }

        wi.t1_2.p("Recorder", "Received video keyframe. Starting muxer...")

        if (recorder.B == 4 && audioQueue.c()) {
            throw AssertionError("Audio is enabled but no audio sample is ready. Cannot start media muxer.")
        }

        val cachedFrame = recorder.u ?: throw AssertionError("Media muxer cannot be started without an encoded video frame.")

        // use closes the keyframe on every exit from this block.
        cachedFrame.use { keyframe ->
            recorder.u = null
            val keyframeTimeUs = keyframe.Y.presentationTimeUs
            val relevantAudioFrames = ArrayList<h1.f_2>()

            while (!audioQueue.c()) {
                val nextFrame = audioQueue.b() as h1.f_2
                // Audio frames earlier than the keyframe are taken off the queue and left out.
                if (nextFrame.Y.presentationTimeUs >= keyframeTimeUs) {
                    relevantAudioFrames.add(nextFrame)
                }
            }

            keyframe.size()
            for (audioFrame in relevantAudioFrames) {
                audioFrame.size()
            }

            try {
                if ((c1.p_2.i(recorder.s) as c1.c_2).c == -1) {
                    val outputHolder = recorder.m
                    val defaultValue = c1.p_2.H.c
                    if (outputHolder != null) {
                        val holderValue = outputHolder.b
                    }
                }
            } catch (e: IOException) {
                val errorMessage = e.message
                // A FileNotFoundException whose message matches "No space left on device" gets
                // code 3; any other IOException gets 5.
                val errorCode = if (e is FileNotFoundException && errorMessage != null &&
                    op.k_2.V(errorMessage, "No space left on device", false)
                ) {
                    3
                } else {
                    5
                }
                recorder.l(errorCode, e)
                return@use
            }
            throw NullPointerException()
        }
    }

    override fun t(o1: Any?, file: File, options: td.h_2): Boolean {
        val resource = o1 as vd.x_2
        // The resource must hold a BitmapDrawable.
        val bitmap = (resource.get() as BitmapDrawable).bitmap
        val encodable = ce.d_2(bitmap, this.primary as wd.a_2)
        return (this.secondary as ce.b_2).t(encodable, file, options)
    }

    /**
     * Like l, but it tests the character at i and does not stop at 0.
     */
    override fun u(start: Int): Int {
        var i = start
        do {
            i = (this.secondary as e5.e_2).q(i)
            if (i == -1) return -1
        } while (Character.isWhitespace((this.primary as CharSequence)[i]))
        return i
    }

    /**
     * Like k, but it tests the character before i and does not stop at text.length.
     */
    override fun v(start: Int): Int {
        var i = start
        do {
            i = (this.secondary as e5.e_2).l(i)
            if (i == -1) return -1
        } while (Character.isWhitespace((this.primary as CharSequence)[i - 1]))
        return i
    }

    override fun w(metadata: g8.b_2) {}

    override fun x(bitmap: Bitmap?, pool: wd.a_2) {
        val exception = (this.secondary as pe.d_2).Y
        // The bitmap goes to pool before the stored exception is rethrown.
        if (exception != null) {
            if (bitmap != null) {
                pool.d(bitmap)
            }
            throw exception
        }
    }

    override fun y(): c8.h_2 {
        val context = this.primary as Context
        return c8.l(context, (this.secondary as c3.i1_2).y())
    }

    override fun z() {
        val buffer = this.secondary as z7.r_2
        val empty = z7.e0_2.b
        buffer.K(empty, empty.size)
    }
*/
