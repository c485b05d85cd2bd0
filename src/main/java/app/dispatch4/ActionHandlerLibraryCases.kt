package app.dispatch4

// Library-only members cut from ActionHandler (same text): Play services location calls and
// listener holders, the Tag Manager container scheduler, macro scopes and network client,
// measurement event relay, Glide's decoder registry, OkHttp's form-body builder and CameraX's
// stream-spec resolution. The served libraries do this themselves. Kept out of the build.

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.IInterface
import android.os.Looper
import android.os.RemoteException
import android.speech.SpeechRecognizer
import android.util.Pair
import android.util.Range
import androidx.recyclerview.widget.RecyclerView.ViewHolder as PhotoViewHolder
import analytics.EventSource
import analytics.AnalyticsEvent as TrackingTarget
import api.RemoteInvocation
import appliance.AppliancePopupListener
import camera2.ConfigFactory
import camera2.SurfaceCombinationSupport
import camera2.SurfaceManager
import cameraimpl.AttachedSurfaceInfo
import cameraimpl.CameraConfig
import cameraimpl.CameraDetails
import cameraimpl.ConfigPolicy
import cameraimpl.ConfigSource
import cameraimpl.StreamSpecification
import cameraimpl.SurfaceConfig
import cameraimpl.UseCaseConfig
import camerautil.UseCaseUtils
import chat.ChatDataSource
import chatsend.MessageStatusTask
import chatsend.SendMessageCallback
import chatui.SendErrorListener
import chatui.SendListener
import checks.Assertions
import com.google.android.gms.internal.measurement.h0_2
import com.google.android.gms.internal.measurement.m1_2
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.SleepSegmentRequest
import com.google.android.gms.location.zzb
import com.google.android.gms.location.zzo
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseActivity
import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity
import com.pelnelor.lulaprovider.activities.jobdetail.ApplianceDetailsActivity
import com.pelnelor.lulaprovider.activities.photo.PhotosPagerActivity
import com.pelnelor.lulaprovider.core.AppContext
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.common.internal.ICancelToken as CancelToken
import common.CancelTokenProxy
import com.google.android.gms.common.internal.Preconditions as Checks
import core.CameraUseCase
import core.UriFiles
import dates.DateFormats
import entities.ApplianceData
import app.availability.model.Money as RateInfo
import events.EventHandler
import geometry.Rects
import handlers.HandlerCallback
import http.UrlEncoding
import app.resources.StringResolver as Localizer
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.util.Objects
import jobpause.PausePhotoHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.location.ActivityRecognitionClient
import location.BinderProxyBase
import location.CallbackRequest
import location.CancelTokenListener
import location.CurrentLocationListener
import location.DirectExecutor
import location.ListenerHolderSupplier
import location.LocationClient
import location.LocationRequestData
import location.LocationResultCallback
import location.LocationServiceProxy
import location.LocationUpdateRequest
import location.ParcelWriter
import location.PendingIntentCallback
import location.StatusCallbackBinder
import location.StatusResultCallback
import location.TaskForwarder
import measurement.MeasurementWrapper
import messages.ChatMessage
import models.PhotoItem
import network.ApiCall
import api.request.ApiRequest
import api.request.MessageStatus as ApiState
import api.request.HttpMethod
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import photos.PhotoActionListener
import app.media3.AppPopupWindow as AppliancePopup
import app.media3.AppPopupWindow as HvacPopup
import popups.HvacPopupListener
import relay.EventRelay
import resolution.SupportedOutputSizes
import session.PhotoSession
import sizing.SurfaceConfigs
import streamspec.ConfigPair
import streamspec.StreamSpecResult
import streamspec.StreamSpecUtils
import strings.Messages
import tagmanager.ContainerScheduler
import tagmanager.Logging
import tagmanager.MacroValue
import tagmanager.ServiceUnavailableException
import com.google.android.gms.tasks.OnTokenCanceledListener as CancelListener
import com.google.android.gms.tasks.CancellationToken as CancelSignal
import tasks.CompletionSource
import text.StringBuilders
import utils.Helpers


    constructor(client: ActivityRecognitionClient, intent: PendingIntent, request: SleepSegmentRequest):this(8, false){
        this.owner = intent
        this.payload = request
    }


    constructor(scheduler: ContainerScheduler):this(2, false){
        this.payload = scheduler
        // The handler runs on the context's main looper, so the delayed refresh in signal() is
        // delivered on the main thread.
        val handler = h0_2(scheduler.context.mainLooper, HandlerCallback(2, this))
        Looper.getMainLooper()
        this.owner = handler
    }

    constructor(wrapper: MeasurementWrapper, handler: EventHandler):this(15, false){
        this.payload = handler
        val relay = EventRelay(0, this)
        (wrapper.client as m1_2).d(relay)
        // The handler registers itself with the wrapper's client through the relay before owner is
        // set, so a callback arriving during registration sees owner still null.
        this.owner = HashSet<Any?>()
    }


    /**
     * Synchronized with findMatchingValues because both mutate or iterate the shared owner list
     * and payload map; without it a concurrent add could throw ConcurrentModificationException
     * during iteration.
     */
    @Synchronized
    fun getOrCreateList(classUid: String): MutableList<DecoderEntry> {
        // Make sure the list exists and that all registered class UID are unique
        if (!(owner as ArrayList<String>).contains(classUid)) {
            (owner as ArrayList<String>).add(classUid)
        }
        // Returns the live list stored in the map, so entries the caller adds become visible to
        // later findMatchingValues calls.
        var itemsList: MutableList<DecoderEntry>? = (payload as HashMap<String?, MutableList<DecoderEntry>?>)[classUid]
        if (itemsList == null) {
            itemsList = ArrayList()
            (payload as HashMap<String?, MutableList<DecoderEntry>?>)[classUid] = itemsList
        }
        return itemsList
    }

    /**
     * Results follow the registration order of class UIDs in owner, and within each UID the list
     * order; a resource class already collected is skipped, so each appears once.
     */
    @Synchronized
    fun findMatchingValues(appenderClass: Class<*>, layoutClass: Class<*>): ArrayList<Any> {
        val matchingValues = ArrayList<Any>()
        for (classUid in (owner as ArrayList<String>)) {
            val itemsList = (payload as java.util.HashMap<String, MutableList<DecoderEntry>>)[classUid]
            if (itemsList != null) {
                for (codeCacheItem in itemsList) {
                    // The entry's data class must be a supertype of (or equal to) the requested
                    // class, while the requested layout class must be a supertype of the entry's
                    // resource class; the two checks run in opposite directions.
                    if (!codeCacheItem.dataClass.isAssignableFrom(appenderClass)) continue
                    if (!layoutClass.isAssignableFrom(codeCacheItem.resourceClass)) continue
                    if (!matchingValues.contains(codeCacheItem.resourceClass))
                        matchingValues.add(codeCacheItem.resourceClass)
                }
            }
        }
        return matchingValues
    }

    override fun signal() {

        when(kind){
            2->{
                // Reschedules the refresh message 30 minutes ahead
                val std: Handler = owner as h0_2
                // Removing any pending refresh first keeps only one in the queue, so repeated
                // signals push the refresh back instead of stacking messages. 30 * 60 * 1000 =
                // 1,800,000 ms.
                std.removeMessages(1, ContainerScheduler.REFRESH_TOKEN)
                val inUseMsg = std.obtainMessage(1, ContainerScheduler.REFRESH_TOKEN)
                std.sendMessageDelayed(inUseMsg, 30 * 60 * 1000L)
            }
            else->{
                val f=payload as CompletionSource
                f.setResult(null)
            }
        }
    }

    override fun accept(client: Any?, completion: Any?) {

        when(kind) {

            7 -> {
                val completionSource = completion as CompletionSource
                val helper: BaseGmsClient<*> = client as BaseGmsClient<*>
                val transitionCallback = TaskForwarder(completionSource)
                val transitionRequest = owner as ActivityTransitionRequest
                val pendingIntent = payload as PendingIntent
                Checks.checkNotNull(pendingIntent, "PendingIntent must be specified.")
                val callbackBinder = StatusCallbackBinder(transitionCallback)

                val service: BinderProxyBase = helper.getService() as LocationServiceProxy

                // Argument order in the parcel is the wire contract for this transaction code:
                // request, then PendingIntent, then the callback binder. Reordering breaks the
                // remote side's unmarshalling.
                val data = service.obtainData()
                ParcelWriter.writeParcelable(data, transitionRequest)
                ParcelWriter.writeParcelable(data, pendingIntent)
                data.writeStrongBinder(callbackBinder)
                service.transactOneway(72, data)
            }

            8 -> {
                val clientCallback = completion as CompletionSource
                val actionHandler: BaseGmsClient<*> = client as BaseGmsClient<*>
                val callbackBinder = StatusCallbackBinder(clientCallback)

                val s: BinderProxyBase = actionHandler.getService() as LocationServiceProxy
                val pendingIntent = owner as PendingIntent
                val sleepRequest = payload as SleepSegmentRequest
                val data = s.obtainData()
                // Here the PendingIntent comes before the sleep request, unlike the transition
                // case, matching what transaction 79 expects.
                ParcelWriter.writeParcelable(data, pendingIntent)
                ParcelWriter.writeParcelable(data, sleepRequest)
                data.writeStrongBinder(callbackBinder)
                s.transactOneway(79, data)
            }

            9 -> {
                val callback = completion as CompletionSource
                val helper: BaseGmsClient<*> = client as BaseGmsClient<*>
                val transitionCallback = TaskForwarder(callback)

                val request = owner as zzb

                val piIntent = payload as PendingIntent
                Checks.checkNotNull(piIntent, "PendingIntent must be specified.")
                val callbackBinder = StatusCallbackBinder(transitionCallback)

                val b: BinderProxyBase = helper.getService() as LocationServiceProxy
                val data = b.obtainData()
                ParcelWriter.writeParcelable(data, request)
                ParcelWriter.writeParcelable(data, piIntent)
                data.writeStrongBinder(callbackBinder)
                b.transactOneway(70, data)
            }
            10 -> {
                val callback = completion as CompletionSource
                val locationClient = client as LocationClient
                val request = owner as CurrentLocationRequest
                val cancelSignal = payload as CancelSignal?
                var cancelToken: CancelToken? = null
                // Picks the newest call the service supports: first the variant taking a callback
                // request object, then the older callback-binder variant, and otherwise falls back
                // to a one-shot update request built from the same parameters.
                if (locationClient.hasFeature(zzo.zzj)) {
                    val service: BinderProxyBase = locationClient.getService() as LocationServiceProxy
                    val resultCallback = LocationResultCallback(1, callback)
                    val callbackRequest = CallbackRequest(4, null, resultCallback, null, null)

                    val data = service.obtainData()
                    ParcelWriter.writeParcelable(data, request)
                    ParcelWriter.writeParcelable(data, callbackRequest)
                    // This is a two-way call because the reply carries an optional cancel token;
                    // the reply parcel must be recycled after reading it.
                    val reply = service.transact(92, data)
                    val tokenBinder = reply.readStrongBinder()
                    if (tokenBinder != null) {
                        // A same-process binder returns the local token object directly; otherwise
                        // a proxy wraps the remote binder for the same interface.
                        val localToken = tokenBinder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken")
                        cancelToken = if (localToken is CancelToken) localToken else CancelTokenProxy(tokenBinder, "com.google.android.gms.common.internal.ICancelToken", 2)
                    }
                    reply.recycle()
                    // Cancellation is forwarded even when no token came back; the listener then
                    // gets null.
                    cancelSignal?.onCanceledRequested(CancelTokenListener(cancelToken, 1))
                } else if (locationClient.hasFeature(zzo.zze)) {
                    val service: BinderProxyBase = locationClient.getService() as LocationServiceProxy

                    val resultCallback: IInterface = LocationResultCallback(1, callback)
                    val data = service.obtainData()
                    ParcelWriter.writeParcelable(data, request)
                    data.writeStrongBinder(resultCallback.asBinder())
                    val reply = service.transact(87, data)
                    val tokenBinder = reply.readStrongBinder()
                    if (tokenBinder != null) {
                        val localToken = tokenBinder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken")
                        cancelToken = if (localToken is CancelToken) localToken else CancelTokenProxy(tokenBinder, "com.google.android.gms.common.internal.ICancelToken", 2)
                    }
                    reply.recycle()
                    cancelSignal?.onCanceledRequested(CancelTokenListener(cancelToken, 0))
                } else {
                    val holder: ListenerHolder<*> = Helpers.createHolder(CurrentLocationListener(locationClient, callback), "GetCurrentLocation", DirectExecutor.INSTANCE)
                    // The listener key must exist so the cancel handler registered below can
                    // remove exactly this listener's updates.
                    val listenerKey = holder.listenerKey as ListenerHolder.ListenerKey<*>?
                    Objects.requireNonNull(listenerKey)
                    val a1 = ActionHandler(13, holder, callback)
                    val u = CompletionSource()
                    // Interval and minimum interval are 0 so the first fix arrives as soon as
                    // possible; duration, granularity and max age are copied from the
                    // current-location request so the fallback obeys the same limits.
                    val build = LocationRequest.Builder(request.priority, 0L)
                            .setMinUpdateIntervalMillis(0L).setDurationMillis(request.durationMillis).setGranularity(request.granularity).setMaxUpdateAgeMillis(request.maxUpdateAgeMillis).zzb(request.zza()).zza(request.zzb()).setWaitForAccurateLocation(true).zzc(request.zzc()).build()
                    locationClient.requestUpdates(a1, build, u)
                    // Completion of the registration task is forwarded to the caller's completion
                    // source, so a failed registration also fails the caller.
                    u.task.addOnCompleteListener(TaskForwarder(callback))
                    cancelSignal?.onCanceledRequested(ActionHandler(14, locationClient, listenerKey))
                }
            }

            11 -> {
                val callback = completion as CompletionSource
                val helper = client as LocationClient
                val piIntent = owner as PendingIntent
                val request = payload as LocationRequest

                if (helper.hasFeature(zzo.zzj)) {
                    val b1 = helper.getService() as LocationServiceProxy
                    val zzgVar = CallbackRequest(3, null, null, piIntent, null)
                    b1.requestLocationUpdates(zzgVar, request, StatusResultCallback(null, callback))
                } else {
                    val b1 = helper.getService() as LocationServiceProxy
                    // Long.MAX_VALUE sets no expiry on this request.
                    val create = LocationRequestData(request, null, false, false, false, false, Long.MAX_VALUE)
                    val pendingCallback = PendingIntentCallback(null, callback)
                    val hashCode = piIntent.hashCode()
                    // Capacity covers the 14 characters of "PendingIntent@" plus the decimal hash;
                    // for example hash 12345 gives 5 + 14 = 19.
                    val length = hashCode.toString().length + 14
                    val tag = StringBuilders.appendInt(hashCode, "PendingIntent@", StringBuilder(length))
                    val intentData = LocationUpdateRequest(1, create, null, null, piIntent, pendingCallback, tag)
                    b1.updateLocation(intentData)
                }
            }

            else -> {
                val callback = completion as CompletionSource
                val helper = client as LocationClient
                val request = owner as GeofencingRequest
                val intent = payload as PendingIntent
                // Geofences use the newer status-callback transaction when the feature is present;
                // otherwise the older transaction with a result callback binder.
                if (helper.hasFeature(zzo.zzn)) {
                    val service: BinderProxyBase = helper.getService() as LocationServiceProxy
                    val resultCallback = StatusResultCallback(null, callback)
                    val data = service.obtainData()
                    ParcelWriter.writeParcelable(data, request)
                    ParcelWriter.writeParcelable(data, intent)
                    data.writeStrongBinder(resultCallback)
                    service.transactOneway(97, data)
                } else {
                    val service: BinderProxyBase = helper.getService() as LocationServiceProxy
                    val resultCallback: IInterface = LocationResultCallback(0, callback)
                    val data = service.obtainData()
                    ParcelWriter.writeParcelable(data, request)
                    ParcelWriter.writeParcelable(data, intent)
                    data.writeStrongBinder(resultCallback.asBinder())
                    service.transactOneway(57, data)
                }
            }
        }
    }

    fun containsSymbol(key: String):Boolean {

        if(payload != null && (payload as HashMap<String, MacroValue?>).containsKey(key))
            return true

        // Recurses up the owner chain, so a key defined in any ancestor scope counts; a null owner
        // ends the search with false.
        return owner != null && (owner as ActionHandler).containsSymbol(key)
    }

    override fun getResult():ListenerHolder<*> {

        return owner as ListenerHolder<*>
    }

    override fun updateHolder(holder: ListenerHolder<*>) {
        // This supplier is created with its holder already fixed, so replacing it is not allowed.
        throw IllegalStateException()
    }

    /**
     * Removes the update listener registered by the fallback branch of the current-location
     * request. A RemoteException is ignored because cancellation is best-effort and the caller
     * needs no result.
     */
    override fun onCanceled() {
        val client = owner as LocationClient
        val listenerKey = payload as ListenerHolder.ListenerKey<*>
        try {
            client.removeUpdates(listenerKey, true, CompletionSource())
        } catch (e: RemoteException) {
        }
    }

    /**
     * Name and value are encoded with the same reserved-character set and stored at matching
     * indices, so the two lists must always grow together.
     */
    fun add(name: String, value: String) {
        (owner as ArrayList<String>).add(UrlEncoding.canonicalize(name, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", 91))
        (payload as ArrayList<String>).add(UrlEncoding.canonicalize(value, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", 91))
    }

    fun resolveStreamSpecs(
        cameraMode: Int,
        cameraInfoInternal: CameraDetails,
        newUseCases: ArrayList<*>,
        attachedUseCases: ArrayList<*>,
        cameraConfig: CameraConfig,
        targetFrameRate: Range<Int>,
        strictCombination: Boolean
    ): StreamSpecResult {
        val attachedSurfaces = ArrayList<AttachedSurfaceInfo>()
        val cameraId = cameraInfoInternal.getCameraId()
        val attachedSpecs = LinkedHashMap<CameraUseCase, StreamSpecification>()
        val surfaceToUseCase = LinkedHashMap<AttachedSurfaceInfo, CameraUseCase>()
        // Every already-attached use case must carry a stream spec with a resolution; without one
        // its surface can't be described and the call throws.
        for (item in attachedUseCases) {
            val useCase = item as CameraUseCase
            val attachedSpec = useCase.attachedStreamSpec
                ?: throw IllegalArgumentException("Attached stream spec cannot be null for already attached use cases.")
            val surfaceManager = checkNotNull(payload as SurfaceManager?)
            val inputFormat = useCase.currentConfig.getInputFormat()
            val resolution = useCase.attachedStreamSpec?.resolution
                ?: throw IllegalArgumentException("Attached surface resolution cannot be null for already attached use cases.")
            val captureType = useCase.currentConfig.getCaptureType()
            // Combinations are looked up per camera id; an unknown id fails the assertion before
            // the dereference below.
            val combination = surfaceManager.combinations[cameraId] as SurfaceCombinationSupport?
            Assertions.check("No such camera id in supported combination list: " + cameraId, combination != null)
            val sizeDefinition = combination!!.getSizeDefinition(inputFormat)
            SurfaceConfig.DEFAULT_CAPTURE_TYPE
            val surfaceConfig = SurfaceConfigs.transform(inputFormat, resolution, sizeDefinition, cameraMode, ConfigSource.CAPTURE_SESSION_TABLES, captureType)
            val format = useCase.currentConfig.getInputFormat()
            val surfaceResolution = useCase.attachedStreamSpec?.resolution!!
            val surfaceInfo = AttachedSurfaceInfo(
                surfaceConfig,
                format,
                surfaceResolution,
                attachedSpec.dynamicRange,
                UseCaseUtils.captureTypes(useCase),
                attachedSpec.implementationOptions,
                useCase.currentConfig.retrieveOption(UseCaseConfig.OPTION_PRIORITY, 0) as Int,
                requireNotNull(useCase.currentConfig.retrieveOption(UseCaseConfig.OPTION_FRAME_RATE_RANGE, StreamSpecification.DEFAULT_FRAME_RATE) as Range<*>?),
                useCase.currentConfig.retrieveOption(UseCaseConfig.OPTION_FLAG, false) as Boolean
            )
            attachedSurfaces.add(surfaceInfo)
            surfaceToUseCase[surfaceInfo] = useCase
            attachedSpecs[useCase] = attachedSpec
        }
        // first keeps each attached use case's existing spec; second maps each described surface
        // back to its use case so results can be applied to it.
        val pair = Pair(attachedSpecs, surfaceToUseCase)
        val surfaceToAttached: Map<AttachedSurfaceInfo, CameraUseCase> = pair.second
        val configMap = StreamSpecUtils.buildConfigMap(
            newUseCases,
            cameraConfig.retrieveOption(CameraConfig.OPTION_POLICY, ConfigPolicy.DEFAULT) as ConfigPolicy,
            owner as ConfigFactory,
            targetFrameRate
        )
        val newCameraId = cameraInfoInternal.getCameraId()
        val newSpecs = LinkedHashMap<CameraUseCase, StreamSpecification>()
        val maxFrameRate: Int
        if (newUseCases.isNotEmpty()) {
            val configToUseCase = LinkedHashMap<UseCaseConfig, CameraUseCase>()
            val configToSizes = LinkedHashMap<UseCaseConfig, Any?>()
            var sensorRect: Rect? = null
            // A missing sensor rect surfaces as NullPointerException; it is treated as unknown,
            // and supported sizes are computed without a sensor size.
            try {
                sensorRect = cameraInfoInternal.getSensorRect()
            } catch (e: NullPointerException) {
            }
            val sensorSize = if (sensorRect != null) Rects.toSize(sensorRect) else null
            val outputSizes = SupportedOutputSizes(cameraInfoInternal, sensorSize)
            var hasVideoCapture = false
            for (item in newUseCases) {
                val useCase = item as CameraUseCase
                val configPair = requireNotNull(configMap[useCase]) as ConfigPair
                val mergedConfig = useCase.mergeConfigs(cameraInfoInternal, configPair.extendedConfig, configPair.defaultConfig)
                configToUseCase[mergedConfig] = useCase
                configToSizes[mergedConfig] = outputSizes.getSupportedSizes(mergedConfig)
                // Capture mode 2 is passed on as the video flag to the combination resolver.
                if (mergedConfig.getCaptureMode() == 2) {
                    hasVideoCapture = true
                }
            }
            val surfaceManager = checkNotNull(payload as SurfaceManager?)
            val attachedSurfaceList = ArrayList(surfaceToAttached.keys)
            var hasSharingUseCase = false
            for (item in newUseCases) {
                if (StreamSpecUtils.isSharingUseCase(item as CameraUseCase)) {
                    hasSharingUseCase = true
                    break
                }
            }
            // Every new use case gets a config here, so an empty map means none was supplied.
            Assertions.check("No new use cases to be bound.", configToSizes.isNotEmpty())
            val combination = surfaceManager.combinations[newCameraId] as SurfaceCombinationSupport?
            Assertions.check("No such camera id in supported combination list: " + newCameraId, combination != null)
            val result = combination!!.resolveSpecs(cameraMode, attachedSurfaceList, configToSizes, hasVideoCapture, hasSharingUseCase, strictCombination)
            val newUseCaseSpecs = result.newUseCaseSpecs
            val attachedResultSpecs = result.attachedSpecs
            maxFrameRate = result.maxFrameRate
            for ((config, useCase) in configToUseCase) {
                newSpecs[useCase] = requireNotNull(newUseCaseSpecs[config])
            }
            // Respecs for attached surfaces override the old spec for that use case, because
            // newSpecs is added after pair.first when the maps are merged.
            for ((surface, spec) in attachedResultSpecs) {
                if (surfaceToAttached.containsKey(surface)) {
                    newSpecs[requireNotNull(surfaceToAttached[surface])] = spec
                }
            }
        } else {
            // With no new use cases there is no limit from resolution, so the frame rate cap is
            // Int.MAX_VALUE and attached specs are returned unchanged.
            maxFrameRate = Int.MAX_VALUE
        }
        // On duplicate keys the right-hand map wins, so resolved specs replace the attached ones.
        val mergedSpecs = pair.first + newSpecs
        return StreamSpecResult(mergedSpecs, maxFrameRate)
    }


    @Throws(IOException::class)
    fun openStream(url: String): InputStream {
        // Both timeouts are 20,000 ms.
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.readTimeout = 20000
        connection.connectTimeout = 20000
        // The connection and stream are kept in owner and payload so close() can release them
        // later; the caller must call close().
        owner = connection
        val responseCode = connection.responseCode
        if (responseCode == 200) {
            val inputStream = connection.inputStream
            payload = inputStream
            return inputStream
        }
        val error = Messages.withCode(responseCode, "Bad response: ")
        // 404 and 503 map to their own exception types so callers can tell a missing resource from
        // a temporary outage; any other non-200 code is a plain IOException.
        if (responseCode == 404) {
            throw FileNotFoundException(error)
        }
        if (responseCode == 503) {
            throw ServiceUnavailableException(error)
        }
        throw IOException(error)
    }

    fun getMacro(key:String):MacroValue? {

        // A key present with a null value counts as found and returns null here rather than
        // falling through to the parent scope.
        if ((payload != null) && (payload as HashMap<String?, MacroValue?>).containsKey(key)) {
            return (payload as HashMap<String?, MacroValue?>)[key]
        }

        // Lookup walks the parent chain through owner; a key absent from every scope throws
        // instead of returning null, so callers must check containsSymbol first if absence is
        // expected.
        return if((owner as ActionHandler?)!=null) (owner as ActionHandler).getMacro(key) else throw IllegalStateException("Trying to get a non existent symbol: ".plus(key))
    }

    /**
     * Closes the stream before disconnecting. A failed close is only logged, so disconnect still
     * runs.
     */
    fun close() {
        val connection = owner as HttpURLConnection?
        try {
            val stream = payload as InputStream?
            if (stream != null) {
                stream.close()
            }
        } catch (e: IOException) {
            Logging.warn("HttpUrlConnectionNetworkClient: Error when closing http input stream: " + e.message.toString(), e)
        }
        if (connection != null) {
            connection.disconnect()
        }
    }

    fun clearEventName() {
        // Fails unless some scope in the chain holds the name; the removal below then hits the
        // nearest scope that has it, leaving copies in outer scopes untouched.
        Checks.checkState(containsSymbol("gtm.globals.eventName"))

        if((payload != null) && (payload as HashMap<String?, MacroValue?>).containsKey("gtm.globals.eventName")) {
            (payload as HashMap<String?, MacroValue?>).remove("gtm.globals.eventName")
            return
        }
        (owner as ActionHandler).clearEventName()

    }
    /**
     * The local map is created lazily, so a scope with no locals keeps payload null and lookups
     * skip straight to the parent.
     */
    fun putLocalMacro(key:String, macroObject:MacroValue?) {
        if (payload  == null) {
            payload  = HashMap<String?, MacroValue?>()
        }
        (payload as HashMap<String?, MacroValue?>)[key] = macroObject
    }

    /**
     * Only replaces an existing binding, in the nearest scope holding it; it never creates one.
     * Use putLocalMacro to define a new key in this scope.
     */
    fun updateMacro(key:String, value:MacroValue?) {

        if((payload != null) && (payload as HashMap<String?, MacroValue?>).containsKey(key)) {
            (payload as HashMap<String?, MacroValue?>).put(key,value)
            return
        }

        if (owner == null) {
            throw IllegalStateException("Trying to modify a non existent symbol: ".plus(key))
        }
        (owner as ActionHandler).updateMacro(key,value)
    }

            else->{
                this.owner = ArrayList<String>()
                this.payload = HashMap<String?, MutableList<DecoderEntry>?>()
            }

