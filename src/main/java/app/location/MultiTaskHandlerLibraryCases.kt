package app.location

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import app.api.ClientCall
import app.api.ListenerKey
import app.bitmap.BitmapCallback
import app.components.ComponentCreator
import app.container.LoadedContainer
import app.dates.DateConverter
import app.events.EventPriority
import app.factory.ComponentFactory
import app.filter.ItemFilter
import app.imaging.BitmapTarget
import app.input.InputItem
import app.lambda.Estimate
import app.location.internal.FusedLocationRequest
import app.location.internal.LegacyStatusCallback
import app.location.internal.ListenerEntry
import app.location.internal.LocationClientRequest
import app.location.internal.LocationRegistration
import app.location.internal.LocationRequestHandler
import app.location.internal.LocationService
import app.location.internal.ParcelHelper
import app.location.internal.StatusCallback
import app.location.internal.TaskCallback
import app.mapping.Mapper
import app.media.MediaSourceBinder
import app.modules.ModuleVersionPolicy
import app.modules.ModuleVersions
import app.paging.Cursor2
import app.runtime.ComponentProvider
import app.scheduling.JobSchedulingConfig
import app.scheduling.PriorityConfig
import app.scheduling.SchedulingFlag
import app.selection.ModuleSelection
import app.services.ServiceSettings
import app.session.Session
import app.session.SessionCallback
import app.tasks.TaskCompletion
import app.text.TextWeight
import app.time.RealtimeClock
import app.timing.MonotonicClock
import app.worker.Ops
import app.worker.PropertiesHolder
import app.worker.ResourceException
import app.worker.ResourceResult
import app.worker.ResourceValue
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.zzac
import com.google.android.gms.location.zzo
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * Library-only members cut out of MultiTaskHandler unchanged: gms location client internals, Tag
 * Manager resource parsing, datatransport scheduler config, Glide video source setup, dynamite
 * module selection, Compose typeface creation; the served libraries do these.
 */
class MultiTaskHandlerLibraryCases(val kind: Int) : MonotonicClock, SessionCallback, Session, BitmapCallback, ComponentCreator, ModuleVersionPolicy, ItemFilter, MediaSourceBinder, Cursor2, RealtimeClock, ClientCall, LocationRequestHandler, ComponentFactory, Mapper {

	/**
	 * nanoTime has an arbitrary origin, so only differences between two readings mean anything.
	 */
	override fun uptimeMicros() = TimeUnit.NANOSECONDS.toMicros(System.nanoTime())

	/**
	 * Unlike uptime, elapsed realtime keeps counting while the device is in deep sleep.
	 */
	override fun elapsedRealtimeMicros() = TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos())

	override fun reset() {}

	override fun onStart() {}

	override fun onStop() {}


	override fun deliverRequest(client: LocationClientRequest, key: ListenerKey, notifyRemote: Boolean, completion: TaskCompletion) {
		when(kind) {
			26 -> client.removeCallbackListener(key, notifyRemote, completion)

			else -> {
				val listeners = client.listeners
				// Lookup, removal and the remote unregister run under the map's lock, so other
				// code locking the same map sees the entry either present or fully removed.
				synchronized(listeners) {
					val entry = client.listeners.remove(key) as ListenerEntry?
					if(entry == null) {
						completion.setResult(false)
					} else {
						// Runs before the notifyRemote check, so the referent is cleared on both
						// paths.
						entry.reference.get().clear()
						if(notifyRemote) {
							if(client.isFeatureSupported(zzo.zzj)) {
								val service = client.getService() as LocationService
								val identityHashCode = System.identityHashCode(entry)
								// Built from the identity hash, so the same entry object always
								// yields the same name, e.g. "ILocationListener@12345".
								val listenerName = "ILocationListener@$identityHashCode"
								val registration = LocationRegistration(1, null, entry, null, listenerName)
								// On remote paths the completion is set by the callback, not here.
								val callback = StatusCallback(true, completion)
								val parcel = service.newRequest()
								ParcelHelper.write(parcel, registration)
								parcel.writeStrongBinder(callback)
								service.transactVoid(89, parcel)
							} else {
								val service = client.getService() as LocationService
								val callback = LegacyStatusCallback(true, completion)
								service.sendLocationRequest(FusedLocationRequest(2, null, entry, null, null, callback, null))
							}
						} else {
							// A local-only removal completes at once with true.
							completion.setResult(true)
						}
					}
				}
			}
		}
	}

	override fun onBitmapReady(bitmap: Bitmap, target: BitmapTarget) {}

	override fun matches(item: InputItem): Boolean = false

	@Throws(ResourceException::class)
	fun parseResource(bytes: ByteArray?): ResourceResult {
		if(bytes == null) {
			throw ResourceException("Cannot parse a null byte[]")
		}
		if(bytes.size == 0) {
			throw ResourceException("Cannot parse a 0 length byte[]")
		}
		val container: Estimate
		try {
			val json = String(bytes)
			val resourceObject = JSONObject(json).get("resource")
			// A missing "resource" key makes get throw JSONException, reported as corrupted data.
			if(resourceObject !is JSONObject) {
				throw ResourceException("Resource map not found")
			}
			val rules = ArrayList<Any?>()
			val macrosByName = HashMap<String, PropertiesHolder>()
			val version = resourceObject.optString("version")
			// "macros", "tags", "predicates" and "rules" are all required; a missing one throws
			// JSONException.
			val macros = resourceObject.getJSONArray("macros")
			val macroNames = ArrayList<String>()
			for(i in 0 until macros.length()) {
				macroNames.add(macros.getJSONObject(i).getString("instance_name"))
			}
			val tags = Ops.parseFunctions(macroNames, resourceObject.getJSONArray("tags"))
			val predicates = Ops.parseFunctions(macroNames, resourceObject.getJSONArray("predicates"))
			val macroFunctions = Ops.parseFunctions(macroNames, resourceObject.getJSONArray("macros"))
			val size = macroFunctions.size
			for(i in 0 until size) {
				val macro = macroFunctions[i] as PropertiesHolder
				// When two macros share an instance_name, the later one replaces the earlier.
				macrosByName[(macro.properties.get("instance_name") as ResourceValue).toString()] = macro
			}
			val ruleArray = resourceObject.getJSONArray("rules")
			for(i in 0 until ruleArray.length()) {
				// Each rule must itself be a JSON array.
				rules.add(Ops.parseRule(ruleArray.getJSONArray(i), tags, predicates))
			}
			container = Estimate(rules, macrosByName, version)
			Ops.log("The container was successfully parsed from the resource")
		} catch(e: JSONException) {
			throw ResourceException("The resource data is corrupted. The container cannot be extracted from the JSON data")
		} catch(e: ResourceException) {
			throw ResourceException("The resource data is invalid. The container cannot be extracted from the JSON data")
		}
		if(bytes == null) {
			throw ResourceException("Cannot parse a null byte[]")
		}
		if(bytes.size == 0) {
			throw ResourceException("Cannot parse a 0 length byte[]")
		}
		val runtimeConfig: ComponentProvider?
		try {
			val json = String(bytes)
			val root = JSONObject(json)
			// A missing "runtime" array yields a null config, not an error.
			val runtime = root.optJSONArray("runtime")
			if(runtime == null) {
				runtimeConfig = null
			} else {
				val entries = ArrayList<Any?>()
				val resourceObject = root.get("resource")
				if(resourceObject !is JSONObject) {
					throw ResourceException("Resource map not found")
				}
				resourceObject.optString("version")
				for(i in 0 until runtime.length()) {
					val entry = runtime.get(i)
					// Empty arrays are skipped.
					if(entry !is JSONArray || entry.length() != 0) {
						entries.add(Ops.toValue(entry))
					}
				}
				runtimeConfig = ComponentProvider(entries)
			}
			if(runtimeConfig != null) {
				Ops.log("The runtime configuration was successfully parsed from the resource")
			}
		} catch(e: JSONException) {
			throw ResourceException("The resource data is corrupted. The runtime configuration cannot be extracted from the JSON data")
		} catch(e: ResourceException) {
			throw ResourceException("The resource data is invalid. The runtime  configuration cannot be extracted from the JSON data")
		}
		val runtimeResult = ResourceResult(Status.t0, 0, null, runtimeConfig)
		val loaded = LoadedContainer(null, null, container, 0L)
		// The config is null whenever "runtime" was absent.
		val config = runtimeResult.runtimeConfig
		return ResourceResult(Status.t0, 0, loaded, config)
	}

	override fun create(container: ServiceSettings): Any? = AnalyticsConnectorRegistrar.zza(container)

	override fun get(): Any {
		val clock = DateConverter(23)
		val configs = HashMap<EventPriority, PriorityConfig>()
		val flags: Set<*>? = Collections.EMPTY_SET
		if(flags == null) {
			throw NullPointerException("Null flags")
		}
		val defaultConfig = PriorityConfig(30000L, 86400000L, flags)
		configs[EventPriority.DEFAULT] = defaultConfig
		if(flags == null) {
			throw NullPointerException("Null flags")
		}
		val highestConfig = PriorityConfig(1000L, 86400000L, flags)
		configs[EventPriority.HIGHEST] = highestConfig
		if(flags == null) {
			throw NullPointerException("Null flags")
		}
		val idleFlags = arrayOf(SchedulingFlag.DEVICE_IDLE)
		// VERY_LOW runs only with DEVICE_IDLE; the other priorities use the empty set.
		val veryLowFlags: Set<*>? = Collections.unmodifiableSet(HashSet(Arrays.asList(*idleFlags)))
		if(veryLowFlags == null) {
			throw NullPointerException("Null flags")
		}
		val veryLowConfig = PriorityConfig(86400000L, 86400000L, veryLowFlags)
		configs[EventPriority.VERY_LOW] = veryLowConfig
		// Every EventPriority value needs an entry; a new constant without one makes this throw.
		if(configs.keys.size < EventPriority.values().size) {
			throw IllegalStateException("Not all priorities have been configured")
		}
		HashMap<Any?, Any?>()
		return JobSchedulingConfig(clock, configs)
	}

	@Throws(IOException::class)
	override fun setExtractorSource(extractor: MediaExtractor, source: Any?) {
		// Any source other than a ParcelFileDescriptor throws ClassCastException.
		extractor.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
	}

	override fun setRetrieverSource(retriever: MediaMetadataRetriever, source: Any?) {
		retriever.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
	}

	/**
	 * Selection is 0 when neither version is present, -1 when the local version is at least
	 * the remote one, else 1.
	 */
	override fun selectModule(context: Context, moduleId: String, versions: ModuleVersions): ModuleSelection {
		val selection = ModuleSelection()
		selection.localVersion = versions.getLocalVersion(context, moduleId)
		val remoteVersion = versions.getRemoteVersion(context, moduleId, true)
		selection.remoteVersion = remoteVersion
		val localVersion = selection.localVersion
		if(localVersion == 0 && remoteVersion == 0) {
			selection.selection = 0
			return selection
		}
		// Equal versions pick local: local 3 and remote 3 give -1, local 0 and remote 2 give 1.
		selection.selection = if(localVersion >= remoteVersion) -1 else 1
		return selection
	}

		fun createTypeface(familyName: String?, weight: TextWeight, style: Int): Typeface {
			// A plain, normal-weight request with no family name reuses the default typeface.
			if(style == 0 && weight == TextWeight.NORMAL && (familyName == null || familyName.length == 0)) {
				return Typeface.DEFAULT
			}
			// Only style 1 means italic; other nonzero styles give upright text. This create
			// overload needs API 28.
			return Typeface.create(if(familyName == null) Typeface.DEFAULT else Typeface.create(familyName, 0), weight.weight, style == 1)
		}


	override fun accept(clientObject: Any?, completionObject: Any?) {
		val completion = completionObject as TaskCompletion
		val client = clientObject as LocationClientRequest
		val request = zzac.zza()
		// The newer path finishes asynchronously through TaskCallback; the older one blocks on
		// transact and reads the answer inline.
		if(client.isFeatureSupported(zzo.zzj)) {
			val service = client.getService() as LocationService
			val callback = TaskCallback(2, completion)
			val registration = LocationRegistration(5, null, callback, null, null)
			val parcel = service.newRequest()
			ParcelHelper.write(parcel, request)
			ParcelHelper.write(parcel, registration)
			service.transactVoid(91, parcel)
			return
		}
		val service = client.getService() as LocationService
		val packageName = client.context.packageName
		val parcel = service.newRequest()
		parcel.writeString(packageName)
		val reply = service.transact(34, parcel)
		val availability = ParcelHelper.read(reply, LocationAvailability.CREATOR) as LocationAvailability?
		reply.recycle()
		// May complete with null when the reply carries no availability.
		completion.setResult(availability)
	}

	/**
	 * Identity mapping: the input is returned unchanged.
	 */
	override fun apply(input: Any?): Any? = input

}
