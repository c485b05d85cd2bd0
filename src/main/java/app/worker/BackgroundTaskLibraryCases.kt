package app.worker

// Library-only parts cut unchanged from BackgroundTask.kt; kept out of the build (left-out.txt).
// Types 6 to 13, the else branch, their constructors and fetchUploadBatches repeat Play services
// measurement internals (served: play-services-measurement-impl); types 0 and 1 repeat Tag
// Manager's default-asset and network resource loaders; type 3 repeats appcompat's cascading menu
// submenu opening; type 4 repeats a transition animator start. The served libraries do these.

import com.google.android.gms.internal.measurement.i3_2
import com.google.android.gms.internal.measurement.j3_2
import com.google.android.gms.internal.measurement.j5_2
import com.google.android.gms.internal.measurement.k3_2
import com.google.android.gms.internal.measurement.l3
import com.google.android.gms.internal.measurement.t5_2
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import app.lambda.Estimate
import app.media.MediaComponentFactory
import app.loader.UrlBuilder
import app.resource.ResourceDescriptor
import app.ref.OwnerRef
import kotlin.math.min
import analytics.a3_2
import analytics.a4_2
import analytics.d4_2
import analytics.e4_2
import analytics.g3_2
import analytics.k4_2
import analytics.u3_2
import analytics.v3_2
import analytics.w3_2
import analytics.z2_2
import analytics.d0_2
import analytics.j1_2
import analytics.s0_2
import analytics.m
import analytics.q1_2
import analytics.k0_2
import analytics.t_2
import analytics.v0_2
import analytics.q_2
import analytics.m2_2

    /**
     * Always builds a type 8 task: saves or clears default event parameters for the app named by
     * name.
     */
    constructor(packet: q1_2?, bundle: Bundle?, name: String?, appInfo: k4_2?) {
        this.taskType = 8
        this.secondary = packet
        this.payload = bundle
        this.primary = name
        this.owner = appInfo
    }

    /**
     * Always builds a type 6 task: collects queued upload batches for the app named by name and
     * returns them through callback.
     */
    constructor(packet: q1_2?, name: String?, filter: v3_2?, callback: k0_2?) {
        this.taskType = 6
        this.secondary = packet
        this.primary = name
        this.payload = filter
        this.owner = callback
    }

    /**
     * Always builds a type 1 network load; the UrlBuilder is created here and parked in owner,
     * while the URL actually used comes from the static UrlBuilder.buildUrl on ref's target.
     */
    constructor(context: Context?, ref: OwnerRef?, loader: LoadCallback?) {
        this.taskType = 1
        val urlBuilder = UrlBuilder(24)
        xf.a0_2.h(context)
        this.primary = context
        this.payload = loader
        this.secondary = ref
        this.owner = urlBuilder
    }

    constructor(
        service: AppMeasurementDynamiteService?,
        handler: com.google.android.gms.internal.measurement.n0_2?,
        name: String?,
        packageName: String?
    ) {
        // Type 10 reads the handler from payload, the name from primary and packageName from
        // secondary; keep these in step with the branch.
        this.taskType = 10
        this.payload = handler
        this.primary = name
        this.secondary = packageName
        this.owner = service
    }

    /**
     * Type 9 hands origin, eventName and the shared reference to a LoadContainerTask; the caller
     * waits on the reference for the result.
     */
    constructor(holder: m2_2, reference: AtomicReference<*>?, origin: String?, eventName: String?) {
        this.taskType = 9
        this.payload = reference
        this.primary = origin
        this.secondary = eventName
        this.owner = holder
    }

    constructor(
        client: g3_2?,
        event: t_2?,
        name: String?,
        handler: com.google.android.gms.internal.measurement.n0_2?
    ) {
        // Type 11 sends event to the bound service and always reports back through handler, even
        // on failure.
        this.taskType = 11
        this.secondary = event
        this.primary = name
        this.payload = handler
        this.owner = client
    }


            0 -> {
                val estimate = owner as Estimate
                val console = primary as String
                val assetFileName = secondary as String?
                val loader = payload as LoadCallback
                // Type 0: loads a bundled asset; every failure path reports onFailure(0, 2), so
                // callers cannot tell a missing name from an unreadable file.
                Ops.verbose("Starting to load a default asset file from Disk.")
                // A null file name is treated as "no default configured" and reported as failure
                // instead of attempting to open it.
                if (assetFileName == null) {
                    Ops.verbose("Default asset file is not specified. Not proceeding with the loading")
                    loader.onFailure(0, 2)
                    return
                }
                try {
                    val input = (estimate.componentFactory as MediaComponentFactory).context
                        .assets.open(assetFileName)
                    if (input != null) {
                        loader.onSuccess(Estimate.readBytes(input))
                    } else {
                        loader.onFailure(0, 2)
                    }
                } catch (e: IOException) {
                    Ops.error("Default asset file not found. $console. Filename: $assetFileName")
                    loader.onFailure(0, 2)
                }
            }
            // Type 1: network load. The permission and connectivity checks run first so an offline
            // or misconfigured app fails with onFailure(0, 0) without opening a connection.
            1 -> {
                val loader = payload as LoadCallback
                val p0 = primary as Context
                // checkPermission returns 0 for granted, so any nonzero result means the
                // permission is missing.
                if (p0.packageManager.checkPermission(
                        "android.permission.INTERNET", p0.packageName
                    ) != 0
                ) {
                    Ops.error(
                        "Missing android.permission.INTERNET. Please add the following declaration " +
                                "to your AndroidManifest.xml: <uses-permission " +
                                "android:name=\"android.permission.INTERNET\" />"
                    )
                    loader.onFailure(0, 0)
                    return
                }
                if (p0.packageManager.checkPermission(
                        "android.permission.ACCESS_NETWORK_STATE", p0.packageName
                    ) != 0
                ) {
                    Ops.error(
                        "Missing android.permission.ACCESS_NETWORK_STATE. Please add the " +
                                "following declaration to your AndroidManifest.xml: <uses-permission " +
                                "android:name=\"android.permission.ACCESS_NETWORK_STATE\" />"
                    )
                    loader.onFailure(0, 0)
                    return
                }
                val cm = p0.getSystemService("connectivity") as ConnectivityManager
                val info = cm.getActiveNetworkInfo()
                // A null active network or one that is not connected is treated the same: offline.
                if (info == null || !info.isConnected) {
                    Ops.warning("No network connectivity - Offline")
                    loader.onFailure(0, 0)
                    return
                }
                Ops.verbose("Starting to load resource from Network.")
                val httpUrlConnection = ActionHandler(3, false)
                // Cleared before opening so no leftover value is carried into this request.
                httpUrlConnection.payload = null
                try {
                    val url = UrlBuilder.buildUrl((secondary as OwnerRef).target as ResourceDescriptor)
                    Ops.verbose("Loading resource from $url")
                    val inputStream: InputStream?
                    try {
                        // The catch order matters: FileNotFoundException and LoadException are
                        // narrower than IOException and must come before it, mapping to codes 2, 3
                        // and 1 respectively.
                        inputStream = httpUrlConnection.openStream(url)
                    } catch (e: FileNotFoundException) {
                        Ops.error("NetworkLoader: No data was retrieved from the given url: $url")
                        loader.onFailure(2, 0)
                        return
                    } catch (e: LoadException) {
                        Ops.error("NetworkLoader: Error when loading resource for url: $url")
                        loader.onFailure(3, 0)
                        return
                    } catch (e: IOException) {
                        Ops.errorWithCause("NetworkLoader: Error when loading resource from url: $url ${e.message}", e)
                        loader.onFailure(1, 0)
                        return
                    }
                    // Copies the body in 1 KB chunks until read returns -1; a 2500-byte response
                    // takes three reads (1024, 1024, 452).
                    try {
                        val byteStream = ByteArrayOutputStream()
                        val buffer = ByteArray(1024)
                        var cnt = 0
                        while (inputStream!!.read(buffer, 0, buffer.size).also { cnt = it } != -1) {
                            byteStream.write(buffer, 0, cnt)
                        }
                        loader.onSuccess(byteStream.toByteArray())
                    } catch (e: IOException) {
                        Ops.errorWithCause("NetworkLoader: Error when parsing downloaded resources from url: $url ${e.message}", e)
                        loader.onFailure(2, 0)
                    }
                } finally {
                    httpUrlConnection.closeConnection()
                }
            }

            3 -> {
                val host = (owner as oq.n_2).Y as p.e_2
                val item = secondary as p.m
                val impl = primary as p.d_2?
                if (impl != null) {
                    // O0 is held true only around the call, and reset right after it.
                    host.O0 = true
                    impl.b.c(false)
                    host.O0 = false
                }
                if (item.isEnabled() && item.hasSubMenu()) {
                    (payload as p.k_2).q(item, null, 4)
                }
            }
            4 -> {
                r6.w0_2.i(primary as View, secondary as r6.b1_2, payload as nc.f_2)
                val animator = owner as ValueAnimator
                animator.start()
            }

            // Type 6: builds the list of queued upload batches for app console, skipping those
            // still in backoff, and returns them through result.
            6 -> {
                val packet = secondary as q1_2
                val console = primary as String
                val filter = payload as v3_2
                val result = owner as k0_2
                val helper = packet.X
                helper.B()
                helper.e().W()
                helper.k0()
                val input: m = helper.Z
                d4_2.T(input)
                val list = input.b0(console, filter, (d0_2.B.a(null) as Int?))
                val results = ArrayList<u3_2>()
                val items = list as List<e4_2>
                for (pair in items) {
                    val item = pair.c
                    val createdTime = pair.h
                    val url = pair.a

                    // Batches whose destination is in backoff are skipped and left queued.
                    if (!helper.s(console, item)) {
                        helper.b().C0.e(
                            "[sgtm] batch skipped due to destination in backoff. appId, rowId, url",
                            console, url, pair.c
                        )
                        continue
                    }

                    // pair.i acts as a retry count; 0 means never retried, so no delay applies.
                    if (pair.i > 0) {
                        // Past the configured retry limit the batch is skipped, not dropped.
                        if (pair.i > (d0_2.z.a(null) as Int).toInt()) {
                            helper.b().C0.e(
                                "[sgtm] batch skipped waiting for next retry. appId, rowId, lastUploadMillis",
                                console, url, createdTime
                            )
                            continue
                        }

                        // Exponential backoff capped at a configured maximum: with base 1000 and i
                        // = 3, the delay is 1000 * 2^2 = 4000 ms unless the cap is lower.
                        val backoffBase = d0_2.x.a(null) as Long
                        val lower = pair.i - 1
                        var backoffMs = min(backoffBase * (1L shl lower), (d0_2.y.a(null) as Long).toLong())
                        // Skipped until backoffMs has passed since createdTime.
                        if (System.currentTimeMillis() < backoffMs + createdTime) {
                            helper.b().C0.e(
                                "[sgtm] batch skipped waiting for next retry. appId, rowId, lastUploadMillis",
                                console, url, createdTime
                            )
                            continue
                        }
                    }

                    val b = Bundle()
                    // Every key and value is cast to String; other types would throw here.
                    for ((k, v) in pair.d) {
                        b.putString(k as String, v as String)
                    }
                    val eventId = pair.a
                    val params = pair.b
                    val destination = pair.c
                    val eventName = pair.e
                    val batch = u3_2(eventId, params.a(), destination, b, eventName.X, pair.g, "")

                    try {
                        val batchBuilder: j5_2 = v0_2.J0(j3_2.w(), batch.Y) as i3_2
                        val byteArray = batchBuilder.Y as j3_2
                        val i5 = byteArray.q()
                        // Stamps each entry with the current time before the batch is rebuilt.
                        for (idx in 0 until i5) {
                            val boolFlagHelper = (batchBuilder.Y as j3_2).r(idx).i() as k3_2
                            val currentTimeMillis = System.currentTimeMillis()
                            boolFlagHelper.b()
                            (boolFlagHelper.Y as l3).f0(currentTimeMillis)
                            batchBuilder.b()
                            (batchBuilder.Y as j3_2).y(idx, boolFlagHelper.e() as l3)
                        }
                        batch.Y = (batchBuilder.e() as j3_2).a()

                        // The extra serialized form is built only when verbose logging is enabled
                        // for this tag.
                        if (Log.isLoggable(helper.b().g0(), 2)) {
                            val storeInput = helper.v0
                            d4_2.T(storeInput)
                            batch.v0 = (storeInput.z0(batchBuilder.e() as j3_2))
                        }
                    } catch (e: t5_2) {
                        helper.b().x0.c(console, "Failed to parse queued batch. appId")
                        continue
                    }

                    results.add(batch)
                }

                val batchResponse = w3_2(results)
                // A RemoteException from the caller is logged only; the batches are not retried
                // here.
                try {
                    result.O(batchResponse)
                    helper.b().C0.d(
                        "[sgtm] Sending queued upload batches to client. appId, count",
                        console, results.size
                    )
                } catch (e: RemoteException) {
                    helper.b().u0.d(
                        "[sgtm] Failed to return upload batches for app",
                        console, e
                    )
                }
            }
            // Type 7: bundles event data only when the service version check passes; otherwise the
            // handler gets an empty byte array so the caller is not left waiting.
            7 -> {
                val service = owner as AppMeasurementDynamiteService
                val mockBundler = service.X.n()
                val handler = secondary as com.google.android.gms.internal.measurement.n0_2
                val fetchResult = payload as t_2
                val name = primary as String
                mockBundler.W()
                mockBundler.X()
                val ctx: j1_2 = mockBundler.X as j1_2
                val bundler = ctx.x0
                j1_2.h(bundler)
                val bundlerOwner = bundler.X as j1_2
                // A nonzero result means the service is unavailable or too old, per the message
                // below.
                if (uf.f_2.b.b(bundlerOwner.X, 12451000) != 0) {
                    j1_2.k(ctx.u0)
                    ctx.u0.x0.b("Not bundling data. Service unavailable or out of date")
                    j1_2.h(ctx.x0)
                    ctx.x0.H0(handler, ByteArray(0))
                } else {
                    mockBundler.k0(BackgroundTask(mockBundler, fetchResult, name, handler))
                }
            }
            // Type 8: an empty bundle clears the app's default event parameters when clearing is
            // enabled; any other case stores the bundle and may trigger a backfill.
            8 -> {
                val packet = secondary as q1_2
                val paramsBundle = payload as Bundle
                val testName = primary as String
                val dsl = owner as k4_2
                val analytics = packet.X
                val clearEnabled = analytics.d0().g0(null, d0_2.V0)
                // An empty bundle with clearing disabled falls to the else branch and is stored
                // like any other.
                if (paramsBundle.isEmpty && clearEnabled) {
                    val db = analytics.Z
                    d4_2.T(db)
                    db.W()
                    db.X()
                    try {
                        db.L0().execSQL(
                            "delete from default_event_params where app_id=?",
                            arrayOf<String>(testName)
                        )
                    } catch (e: SQLiteException) {
                        val tracker = (db.X as j1_2).u0
                        j1_2.k(tracker)
                        tracker.u0.c(e, "Error clearing default event params")
                    }
                } else {
                    val db = analytics.Z
                    d4_2.T(db)
                    val logger = db.X as j1_2
                    db.W()
                    db.X()
                    val package_ = q_2(logger, "", testName, "dep", 0L, 0L, paramsBundle)
                    val serializer = db.Y.v0
                    d4_2.T(serializer)
                    val data = serializer.y0(package_).a()
                    val log = logger.u0
                    j1_2.k(log)
                    log.C0.d("Saving default event parameters, appId, data size", testName, data.size)

                    val parameters = ContentValues()
                    parameters.put("app_id", testName)
                    parameters.put("parameters", data)
                    try {
                        // Conflict mode 5 is SQLite REPLACE, so the existing row for this app_id
                        // is overwritten.
                        val rowId = db.L0().insertWithOnConflict("default_event_params", null, parameters, 5)
                        if (rowId == -1L) {
                            j1_2.k(log)
                            log.u0.c(
                                s0_2.e0(testName),
                                "Failed to insert default event parameters (got -1). appId"
                            )
                        }
                    } catch (e: SQLiteException) {
                        j1_2.k(log)
                        log.u0.d("Error storing default event parameters. appId", s0_2.e0(testName), e)
                    }

                    val helper = analytics.Z
                    d4_2.T(helper)
                    val projectId = testName
                    val dsl = dsl.S0
                    val timestamp = dsl
                    try {
                        // Backfill runs only when no regular events exist since the timestamp but
                        // internal ones (names starting with "_") do; either early return skips
                        // it.
                        projectId?.let { idStr ->
                            timestamp?.let { tsStr ->
                                val countQ1 = "select count(*) from raw_events where app_id=? and timestamp >= ? and name not like '!_%' escape '!' limit 1;"
                                val args = arrayOf<String?>(idStr, tsStr.toString())
                                val count1 = helper.H0(countQ1, args, 0L)
                                if (count1 > 0) {
                                    return
                                }
                                val countQ2 = "select count(*) from raw_events where app_id=? and timestamp >= ? and name like '!_%' escape '!' limit 1;"
                                val args2 = arrayOf<String?>(idStr, tsStr.toString())
                                val count2 = helper.H0(countQ2, args2, 0L)
                                if (count2 <= 0) {
                                    return
                                }
                            }
                        }
                    } catch (e: SQLiteException) {
                        val logE = (helper.X as j1_2).u0
                        j1_2.k(logE)
                        logE.u0.c(e, "Error checking backfill conditions")
                        return
                    }
                    // Also reached when projectId or timestamp is null, because the let blocks are
                    // then skipped without returning.
                    val db2 = analytics.Z
                    d4_2.T(db2)
                    db2.o0(
                        testName,
                        dsl,
                        null,
                        paramsBundle
                    )
                }
            }
            // Type 9: reads app info and queues a LoadContainerTask that fills result.
            9 -> {
                val origin = primary as String
                val eventName = secondary as String?
                val service = (owner as m2_2).X as j1_2
                val result = payload as AtomicReference<Any?>
                val analytics = service.n()
                analytics.W()
                analytics.X()
                val appInfo = analytics.m0(false)
                analytics.k0(LoadContainerTask(
                    analytics, result, origin, eventName, appInfo
                ))
            }
            // Type 10: the three locals all refer to the same object.
            10 -> {
                val service = owner as AppMeasurementDynamiteService
                val mockBundler = service.X.n()
                val handler = payload as com.google.android.gms.internal.measurement.n0_2
                val uriString = primary as String
                val packageName = secondary as String?
                val uibus = mockBundler
                val varToken = mockBundler
                val mockResult = varToken
                mockResult.W()
                mockResult.X()
                val metaData = varToken.m0(false)
                uibus.k0(LoadContainerTask(
                    uibus, uriString, packageName, metaData, handler, 3
                ))
            }
            11 -> {
                val service = owner as g3_2
                val handler = payload as com.google.android.gms.internal.measurement.n0_2
                // Stays null on any failure, and the finally block then passes null to the
                // handler.
                var bytes: ByteArray? = null
                try {
                    val fetchResult = secondary as t_2
                    // With no bound service the event is discarded; the finally block still
                    // answers the handler.
                    if (service.s0 == null) {
                        val tracker = (service.X as j1_2).u0
                        j1_2.k(tracker)
                        tracker.u0.b("Discarding data. Failed to send event to service to bundle")
                        return
                    }
                    bytes = service.s0!!
                        .N(primary as String, fetchResult)
                    service.j0()
                } catch (e: RemoteException) {
                    val tracker = (service.X as j1_2).u0
                    j1_2.k(tracker)
                    tracker.u0.c(e, "Failed to send event to the service to bundle")
                } finally {
                    val tracker = (service.X as j1_2).x0
                    j1_2.h(tracker)
                    tracker.H0(handler, bytes)
                }
            }
            // Type 12: requests trigger URIs under result's lock so a waiting caller sees the
            // outcome.
            12 -> {
                val service = primary as g3_2
                val result = secondary as AtomicReference<Any?>
                val transport = payload as k4_2
                val paramsRaw = owner as Bundle
                synchronized(result) {
                    try {
                        if (service.s0 == null) {
                            val tracker = (service.X as j1_2).u0
                            j1_2.k(tracker)
                            tracker.u0.b("Failed to request trigger URIs; not connected to service")
                        } else {
                            service.s0!!.F(transport, paramsRaw, z2_2(
                                service, result
                            ))
                            service.j0()
                        }
                    } catch (e: RemoteException) {
                        val tracker = (service.X as j1_2).u0
                        j1_2.k(tracker)
                        tracker.u0.c(e, "Failed to request trigger URIs; remote exception")
                        // On RemoteException the waiters are woken here; on success the callback
                        // is left to fill and notify. When not connected, no one is notified here.
                        val value = result as Object
                        value.notifyAll()
                    }
                    return
                }
            }
            // Type 13: fetches upload batches from the bound service; see fetchUploadBatches.
            13 -> this.fetchUploadBatches()
            else -> {
                // Fallback for every other taskType: logs an event built from secondary and
                // payload with origin "auto".
                val processor = (owner as a4_2).X
                val eventFactory = processor.j0()
                val currentTimeMillis = System.currentTimeMillis()
                val eventsInput = primary as String
                val tag = eventFactory.y0(
                    secondary as String,
                    payload as Bundle,
                    "auto",
                    currentTimeMillis,
                    false
                )
                xf.a0_2.h(tag)
                processor.d(eventsInput, tag)
            }


    /**
     * Asks the bound service for upload batches while holding result's lock; the a3_2 callback
     * receives the answer for a caller waiting on result.
     */
    private fun fetchUploadBatches() {
        val n0Service = this.primary as g3_2
        val result = this.secondary as AtomicReference<*>
        val obj = this.payload as k4_2
        val eventType = this.owner as v3_2
        synchronized(result) {
            try {
                val iAppMeasurementService = n0Service.s0
                // When not connected it only logs; waiters are not notified here.
                if (iAppMeasurementService == null) {
                    val tracker = (n0Service.X as j1_2).u0
                    j1_2.k(tracker)
                    tracker.u0.b("[sgtm] Failed to get upload batches; not connected to service")
                } else {
                    iAppMeasurementService.l(
                        obj,
                        eventType,
                        a3_2(n0Service, result)
                    )
                    n0Service.j0()
                }
            } catch (e: RemoteException) {
                val tracker = (n0Service.X as j1_2).u0
                j1_2.k(tracker)
                tracker.u0.c(e, "[sgtm] Failed to get upload batches; remote exception")
                // Wakes waiters so a remote failure does not leave the caller blocked.
                val atomicRef = result as Object
                atomicRef.notifyAll()
            }
        }
    }
