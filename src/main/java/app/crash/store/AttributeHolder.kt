/*
 * Holds seven untyped slots plus a kind tag. Each constructor fills the slots for one role, and
 * the methods then cast those slots back to the types that role stored. The Context constructor
 * builds a crash-report directory tree that removeSessionFiles and getFile later read. The kind-8
 * constructor sets up concurrent holders that submitFlush updates and then hands to the owner's
 * task queue. build reads the slots as stream settings, and get uses the kind to assemble a video
 * encoder config, an image sync worker or an ApiResponse, so each method must be paired with a
 * matching construction.
 */
package app.crash.store

import android.content.Context
import android.util.Log
import android.util.Range
import android.util.Size
import androidx.work.impl.WorkDatabase
import background.TaskQueue
import backends.BackendLookup
import bounded.BoundedList
import camera.DynamicRange
import cameraimpl.DialogShowListener
import cameraimpl.EncoderSource
import cameraimpl.LifecycleEvent
import cameraimpl.VideoConfig
import capture.ImageCaptureJob
import clocks.TimestampConverter
import app.compose.state.ConcurrentHolder
import config.ConfigBuilder
import di.Factory
import dispatch.DispatcherProvider
import encoderconfig.TimeLapseConfig
import executors.ExecutorConfig
import factories.TaskFactory
import foreground.ForegroundProcessor
import hashing.StringHasher
import helpers.InputTextHelper
import app.inject.scoped.Provider
import app.inject.scoped.ScopedBinding
import keys.AttributeStore
import keys.KeyValueMap
import messages.MessageSource
import pools.Pools
import process.ActionDispatcher
import process.ApiResponse
import process.EventLog
import process.PhotoSource
import process.UnitResult
import app.crash.process.ProcessUtils
import app.datastore2.ScanController
import scheduling.TaskScheduler
import services.ServiceHolder
import settings.ConfigHolder
import storage.EventStore
import storage.HealthMetricsStore
import support.LogUtil
import support.ProcessInfo
import sync.SyncGuard
import app.tasks4.SwitchTaskRunnable
import app.lambda.Estimate
import timing.UptimeClock
import upload.ImageSyncWorker
import video.VideoSettings
import videoutil.VideoProfileResolver
import workconfig.ForegroundTracker
import workconfig.ProcessorFactory
import workspec.ApiResultHolder
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * Slots are Any? and are only cast when read, so a mismatched layout fails with a
 * ClassCastException in the reading method, not at construction.
 */
class AttributeHolder(var first: Any?, var second: Any?, var third: Any?, var fourth: Any?, var fifth: Any?, var sixth: Any?, var seventh: Any?, val kind: Int) : ImageCaptureJob, ConfigBuilder,
  ScopedBinding {
  /**
   * Kind 4 leaves every slot null, and kind 5 only puts a list in third. Any other kind gets an
   * AtomicBoolean and four maps with capacity 16 and load factor 1.0, so each map resizes only
   * after it holds more than 16 entries.
   */
  constructor(kind: Int) : this(null, null, null, null, null, null, null, kind) {
    when (kind) {
      4 -> {}
      5 -> {
        third = ArrayList<Any?>()
      }
      else -> {
        first = AtomicBoolean()
        second = (null)
        third = HashMap<Any?, Any?>(16, 1.0f)
        fourth = HashMap<Any?, Any?>(16, 1.0f)
        fifth = HashMap<Any?, Any?>(16, 1.0f)
        sixth = HashMap<Any?, Any?>(16, 1.0f)
        seventh = null
      }
    }
  }

  /**
   * Derives a per-process storage root under filesDir: a short process name is sanitized, a name
   * longer than 40 characters is hashed, and an empty name falls back to a fixed directory name.
   */
  constructor(context: Context) : this(null, null, null, null, null, null, null, 0) {
    val processName = (ProcessUtils.instance.getCurrentProcess(context) as ProcessInfo).processName
    first = processName
    val filesDir = context.filesDir
    second = filesDir
    val s = if (processName.isNotEmpty()) {
      // Example: "app:remote" becomes "app_remote", because every character other than a letter,
      // digit or dot is replaced by an underscore.
      StringBuilder(".crashlytics.v3").append(File.separator).append(if (processName.length > 40) StringHasher.hash(processName) else processName.replace(Regex("[^a-zA-Z0-9.]"), "_")).toString()
    } else {
      ".com.google.firebase.crashlytics.files.v1"
    }
    val rootDir = File(filesDir, s)
    // Each directory is created or repaired before its File is stored in third through seventh. A
    // creation failure is only logged, so the stored File may still not exist.
    ensureDirectory(rootDir)
    third = rootDir
    val openSessionsDir = File(rootDir, "open-sessions")
    ensureDirectory(openSessionsDir)
    fourth = openSessionsDir
    val reportsDir = File(rootDir, "reports")
    ensureDirectory(reportsDir)
    fifth = reportsDir
    val priorityReportsDir = File(rootDir, "priority-reports")
    ensureDirectory(priorityReportsDir)
    sixth = priorityReportsDir
    val nativeReportsDir = File(rootDir, "native-reports")
    ensureDirectory(nativeReportsDir)
    seventh = nativeReportsDir
  }

  /**
   * Kind 8 layout: first is the id, second an AttributeStore over owner, third the queue whose
   * worker runs flush tasks, fourth and fifth ConcurrentHolders that differ only in their flag,
   * and sixth a list with capacity 128.
   */
  constructor(id: String, owner: AttributeHolder, taskQueue: TaskQueue) : this(null, null, null, null, null, null, null, 8) {
    fourth = ConcurrentHolder(this, false)
    fifth = ConcurrentHolder(this, true)
    val buffer = BoundedList()
    buffer.items = (ArrayList())
    buffer.capacity = (128)
    sixth = (buffer)
    // Starts with a null reference and no mark.
    seventh = (AtomicMarkableReference<Any?>(null, false))
    first = id
    second = AttributeStore(owner)
    third = taskQueue
  }

  /**
   * Kind 6 stores its arguments in order and keeps context.applicationContext rather than the
   * context it was given.
   */
  constructor(context: Context, configuration: ProcessorFactory?, scheduler: TaskScheduler?, foregroundProcessor: ForegroundProcessor, workDatabase: WorkDatabase?, spec: ApiResultHolder?, tags: ArrayList<*>?) : this(null, null, null, null, null, null, null, 6) {
    first = configuration
    second = scheduler
    third = foregroundProcessor
    fourth = workDatabase
    fifth = spec
    sixth = tags
    val applicationContext = context.applicationContext
    seventh = applicationContext
    val tracker = ForegroundTracker()
  }

  constructor(firstSource: MessageSource?, secondSource: MessageSource?, thirdSource: MessageSource?, fourthSource: MessageSource?, firstExecutor: ExecutorConfig?, secondExecutor: ExecutorConfig?) : this(null, null, null, null, null, null, null, 7) {
    // Kind 7: seventh is the result of Pools.of with 150 and a TaskFactory bound to this holder,
    // and the remaining slots take the sources and executors in order.
    seventh = Pools.of(150, TaskFactory(24, this))
    first = firstSource
    second = secondSource
    third = thirdSource
    fourth = fourthSource
    fifth = firstExecutor
    sixth = secondExecutor
  }

  /**
   * Reads first and second as Size, third as DynamicRange, fourth as the session type, fifth as
   * the frame-rate range and seventh as the zsl flag. Sixth is optional and passes through even
   * when null.
   */
  fun build(): LifecycleEvent {
    // Every missing name is appended here, so a single exception lists all of them. For example,
    // null first and third give "Missing required properties: resolution dynamicRange".
    var missing = ""
    if (first as Size? == null) {
      missing += " resolution"
    }
    if (second as Size? == null) {
      missing += " originalConfiguredResolution"
    }
    if (third as DynamicRange? == null) {
      missing = InputTextHelper.concat(missing, " dynamicRange")
    }
    if (fourth as Int? == null) {
      missing = InputTextHelper.concat(missing, " sessionType")
    }
    if (fifth as Range<*>? == null) {
      missing = InputTextHelper.concat(missing, " expectedFrameRateRange")
    }
    if (seventh as Boolean? == null) {
      missing = InputTextHelper.concat(missing, " zslDisabled")
    }
    if (missing.isEmpty()) {
      return LifecycleEvent(first as Size, second as Size, third as DynamicRange, fourth as Int, fifth as Range<Int>, sixth as DialogShowListener?, seventh as Boolean)
    }
    throw IllegalStateException("Missing required properties:" + missing)
  }

  /**
   * Resolves the name against second, which is filesDir in the Context layout. The debug line is
   * written only if the whole tree was deleted and debug logging is enabled for the tag.
   */
  fun removeSessionFiles(name: String) {
    val file = File(second as File, name)
    if (file.exists() && deleteRecursively(file)) {
      val message = "Deleted previous Crashlytics file system: " + file.path
      if (Log.isLoggable("FirebaseCrashlytics", 3)) {
        Log.d("FirebaseCrashlytics", message, null as Throwable?)
      }
    }
  }

  /**
   * Resolves against fourth, which is open-sessions in the Context layout. The subdirectory is
   * created on demand, a mkdirs failure is ignored, and the returned file itself is not created.
   */
  fun getFile(dirName: String, fileName: String): File {
    val baseDir = fourth as File
    val file = File(baseDir, dirName)
    file.mkdirs()
    return File(file, fileName)
  }

  /**
   * If the KeyValueMap reports no change, nothing is marked and no task is queued.
   */
  fun submitFlush(value: String) {
    val holder = fifth as ConcurrentHolder
    synchronized(holder) {
      if (!((holder.markedReference as AtomicMarkableReference<*>).reference as KeyValueMap).update(value)) {
        return
      }
      // The mark is set inside the same lock as the update, so another caller cannot observe the
      // new data before it is flagged as needing a flush.
      val reference = holder.markedReference as AtomicMarkableReference<KeyValueMap?>
      reference.set(reference.reference as KeyValueMap?, true)
    }
    val task = SwitchTaskRunnable(10, holder)
    val pending = holder.pendingTask as AtomicReference<Any?>
    // Only one flush task is queued at a time
    do {
      // A task is submitted only if it wins the swap from null; it goes to the worker of the
      // owner's third slot, which is the TaskQueue in the kind-8 layout.
      if (pending.compareAndSet(null, task)) {
        ((holder.owner as AttributeHolder).third as TaskQueue).worker.submit(task)
        return
      }
    } while (pending.get() == null)
  }

  override fun get(): Any? {
    when(this.kind) {
      2 -> {
        val videoSettings = third as VideoSettings
        // Capture and encode rates are resolved from the settings within seventh's range and can
        // differ. Only the encode rate feeds the bitrate scaling below.
        val frameRates = VideoProfileResolver.resolveFrameRates(videoSettings, seventh as Range<Int>)
        val captureFps = frameRates.captureFps
        val encodeFps = frameRates.encodeFps
        LogUtil.debug("VidEncVdPrflRslvr", "Resolved VIDEO frame rates: Capture frame rate = " + captureFps + "fps. Encode frame rate = " + encodeFps + "fps.")
        val bitrateRange = videoSettings.bitrateRange
        LogUtil.debug("VidEncVdPrflRslvr", "Using resolved VIDEO bitrate from EncoderProfiles")
        val videoConfig = fifth as VideoConfig
        val baseBitrate = videoConfig.bitRate
        val bitDepth = (sixth as DynamicRange).bitDepth
        val profile = videoConfig.profile
        val targetFps = frameRates.encodeFps
        val minFrameRate = videoConfig.minFrameRate
        val size = fourth as Size
        // Scales the VideoConfig base bitrate using bit depth, profile, encode fps against the
        // config's minimum rate, and the requested size against the config's maximum width and
        // height, with the settings' bitrate range passed in.
        val bitrate = VideoProfileResolver.scaleBitrate(baseBitrate, bitDepth, profile, targetFps, minFrameRate, size.width, videoConfig.maxWidth, size.height, videoConfig.maxHeight, bitrateRange)
        val codec = videoConfig.codec
        val name = first as String
        val profileSpec = VideoProfileResolver.resolveProfile(codec, name)
        val builder = TimeLapseConfig.builder()
        builder.name = (name)
        // A null second slot throws here, before any builder output is produced, with a message
        // naming inputTimebase.
        val timebase = (second as EncoderSource?) ?: throw NullPointerException("Null inputTimebase")
        builder.timebase = (timebase)
        builder.size = (size)
        builder.bitrate = (bitrate)
        builder.captureFps = (captureFps)
        builder.encodeFps = (encodeFps)
        builder.codec = (codec)
        builder.profile = (profileSpec)
        return builder.build()
      }
      3 -> {
        // Kind 3 calls every slot's get on each invocation, so each call returns a new worker.
        // Fourth is a ServiceHolder, not a Factory.
        val context = (first as Factory<*>).get() as Context
        val backends = (second as Factory<*>).get() as BackendLookup
        val eventStore = (third as Factory<*>).get() as EventStore
        val scheduler = (fourth as ServiceHolder<*>).get() as Estimate
        val executor = (fifth as Factory<*>).get() as Executor
        val syncGuard = (sixth as Factory<*>).get() as SyncGuard
        val clock = TimestampConverter(23)
        val uptimeClock = UptimeClock(23)
        val metricsStore = (seventh as Factory<*>).get() as HealthMetricsStore
        val worker = ImageSyncWorker()
        worker.context = context
        worker.backends = backends
        worker.eventStore = eventStore
        worker.scheduler = scheduler
        worker.executor = executor
        worker.syncGuard = syncGuard
        worker.clock = clock
        worker.timestampConverter = uptimeClock
        worker.metricsStore = metricsStore
        return worker
      }
      else -> {
        // Any other kind treats the slots as factories, with sixth as a Provider, and passes their
        // results to ApiResponse in slot order.
        val dispatcherProvider = (first as Factory<*>).get() as DispatcherProvider
        val eventLog = (second as Factory<*>).get() as EventLog
        val photoSource = (third as Factory<*>).get() as PhotoSource
        val actionDispatcher = (fourth as Factory<*>).get() as ActionDispatcher
        val scanController = (fifth as Factory<*>).get() as ScanController
        val unitResult = (sixth as Provider<*>).get() as UnitResult
        val configHolder = (seventh as Factory<*>).get() as ConfigHolder
        return ApiResponse(dispatcherProvider, eventLog, photoSource, actionDispatcher, scanController, unitResult, configHolder)
      }
    }
  }

  companion object {
    @Synchronized
    fun ensureDirectory(file: File) {
      if (file.exists()) {
        if (file.isDirectory) {
          return
        } else {
          val message = "Unexpected non-directory file: " + file + "; deleting file and creating new directory."
          if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", message, null as Throwable?)
          }
          file.delete()
        }
      }
      // A failure is logged as an error and not thrown.
      if (!file.mkdirs()) {
        Log.e("FirebaseCrashlytics", "Could not create Crashlytics-specific directory: " + file, null as Throwable?)
      }
    }
    /**
     * Deletes depth-first because File.delete cannot remove a non-empty directory. A null
     * listFiles result, as for a plain file, counts as no children, and only the top-level delete
     * result is returned.
     */
    fun deleteRecursively(file: File): Boolean {
      for (child in file.listFiles() ?: arrayOfNulls<File>(0) as Array<File>) {
        Companion.deleteRecursively(child)
      }
      return file.delete()
    }
    /**
     * A null array gives an empty list; otherwise the result is a list view backed by the array
     * itself.
     */
    fun asList(array: Array<Any?>?): List<Any?> {
      val list: List<Any?>
      if (array == null) {
        list = emptyList<Any?>()
      } else {
        list = array.asList()
      }
      return list
    }
  }


}
