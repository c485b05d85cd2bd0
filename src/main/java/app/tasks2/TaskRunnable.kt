/*
 * Runs one of many small jobs chosen by an integer kind, so that a single Runnable type can be
 * posted to executors, handlers and listeners across image loading, analytics, tag manager, task
 * continuations and job screens. Each job reads its inputs from two untyped slots, payload and
 * owner, and casts them to the types that its kind expects. A kind must therefore always be paired
 * with matching objects; a mismatch surfaces only as a ClassCastException when run executes. Kind
 * 9 is the exception that keeps state: it drains a work queue one task at a time and reuses
 * payload to hold the task in progress.
 */
package app.tasks2

import android.app.Activity
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.os.StrictMode
import android.util.Log
import android.widget.ProgressBar
import com.google.android.gms.common.api.GoogleApiActivity
import com.google.android.gms.internal.measurement.n0_2
import com.google.firebase.messaging.v_2
import com.google.firebase.messaging.z_2
import com.pelnelor.lulaprovider.activities.brinodor.AddJobNoteActivity
import com.pelnelor.lulaprovider.activities.jobdetail.ApplianceDetailsActivity
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity
import app.analytics.AnalyticsApi
import app.analytics.AnalyticsHost
import app.analytics.AnalyticsService
import app.analytics.AnalyticsServiceConnection
import app.analytics.AppInfoUpdateTask
import app.analytics.Bypassable
import app.analytics.ConditionalProperty
import app.analytics.Consent2
import app.analytics.ConsentSettings
import app.analytics.ConsentUpdateTask
import app.analytics.DefaultJsonProvider
import app.analytics.EngineBinder
import app.analytics.Observer
import app.analytics.ScreenInfo
import app.analytics.ServiceClient
import app.analytics.ShippingMethod2
import app.availability.model.ContinuationTask
import app.availability.model.FailureListener
import app.availability.model.Listener3
import app.availability.model.ListenerHolder
import app.availability.model.Location2
import app.availability.model.ResultException
import app.availability.model.SuccessListener
import app.callbacks.CallbackTask
import app.booking.ItemConsumer
import kotlinx.coroutines.CancellableContinuation
import app.engine.EngineTasks
import app.fonts.ImageCaptureJob
import app.fonts.callbacks.TypefaceListener
import app.format.ToStringBuilder
import app.futures.ResponseCallback
import app.images.engine.CallbackEntry
import app.images.engine.CallbackFailedException
import app.images.engine.LoadJob
import app.images.executor.ExecutorThreadFactory
import app.images.request.ImageRequest
import app.images.util.DirectExecutors
import app.ipc.IpcClient
import app.ipc.IpcRequest
import app.jobdetail.handlers.JobDetailObserver as JobDetailsHandler
import app.lambda.HostComponent
import app.measurement.proxy.MeasurementProxy
import app.media4.MediaViewModel
import app.playservices.AvailabilityService
import app.playservices.ServicesUtil
import app.playservices.common.Checks
import app.playservices.common.ErrorMessages
import app.playservices.lifecycle.ConnectionErrorResolver
import app.playservices.lifecycle.FailedConnection
import app.playservices.lifecycle.LifecycleFragment
import app.playservices.lifecycle.LifecycleHook
import app.playservices.lifecycle.ResultListener
import app.pool.Pool2
import app.pool.model.Item
import app.results.ResultHolder
import app.strings.ValueNode
import androidx.camera.core.impl.utils.Threads as ThreadChecks
import app.worker.Container
import app.worker.Preview
import app.worker.TagLog
import app.worker.TrackEvent
import org.json.JSONObject
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.logging.Level

/**
 * The meaning of payload and owner depends entirely on kind. For example, kind 2 expects an
 * ArrayList and a Pool2, and kind 17 expects a ScreenInfo (or null) and a ServiceClient. Payload
 * is a var because kinds 2 and 9 change it while they run.
 */
class TaskRunnable(
       val kind: Int,
    var payload: Any?,
    val owner: Any?
) : Runnable {

    /**
     * Same as the primary constructor, with owner and payload given in swapped order.
     */
    constructor(kind: Int, owner: Any?, payload: Any?, swapped: Boolean) : this(kind, payload, owner)

    /**
     * Builds a kind 20 job. The engine becomes the payload and the runnable becomes the owner;
     * when run, the runnable is appended to the engine's pending task list.
     */
    constructor(engineTasks: EngineTasks?, engine: DefaultJsonProvider?, runnable: Runnable?) : this(20, engine, runnable)

    /**
     * Builds a kind 15 job, which looks up the current session id and passes it to the callback
     * held in payload.
     */
    constructor(api: AnalyticsApi, callback: n0_2?) : this(15, callback, api)

    /**
     * Builds a kind 17 job. The screen may be null; kind 17 then sends null name and class with id
     * 0.
     */
    constructor(client: ServiceClient, screen: ScreenInfo?) : this(17, screen, client)

    /**
     * Builds a kind 9 queue worker. Payload starts as null, and workOffQueue fills it with each
     * task it runs, then clears it afterwards.
     */
    constructor(workItem: WorkItem?) : this(9, null, workItem)

    /**
     * Builds a kind 2 eviction job. The fresh list serves as a scratch snapshot; kind 2 clears it
     * before and after each pass, so the same job can run many times.
     */
    constructor(pool: Pool2?) : this(2, ArrayList<Any?>(), pool)

    /**
     * workOffQueue already catches RuntimeException for each task, so only Errors reach this
     * point. The state is reset to 1 (IDLE) under the queue lock so that the queue is not left
     * marked RUNNING with no worker. The Error is then rethrown.
     */
    private fun runWorker() {
        try {
            workOffQueue()
        } catch (e: Error) {
            synchronized((owner as WorkItem).queue) {
                (owner as WorkItem).state = 1
            }
            throw e
        }
    }

    private fun timeOutRequest() {
        // Payload is the client and owner is the request; only the request's id is used for the
        // lookup.
        val client = payload as IpcClient
        val requestId = (owner as IpcRequest).requestId
        synchronized(client) {
            // If the id is no longer pending, the method returns quietly, so a response that
            // completed the request first is not overwritten by a timeout.
            val request = client.pendingRequests.get(requestId) as IpcRequest? ?: return
            Log.w("MessengerIpcClient", "Timing out request: $requestId")
            // The entry is removed before the request is failed and before the idle check, so that
            // unbindIfIdle does not count this request as still pending.
            client.pendingRequests.remove(requestId)
            request.fail(v_2("Timed out waiting for response", null))
            client.unbindIfIdle()
        }
    }

    /**
     * Handles a service connection with the service object in payload. Under the connection lock
     * it clears the connecting flag. It installs the service only if the client is not already
     * connected, then starts the idle timer and runs queued tasks, in that order.
     */
    private fun onServiceConnected() {
        val connection = owner as AnalyticsServiceConnection
        synchronized(connection) {
            connection.connecting = false
            val client = connection.client
            if (!client.isConnected()) {
                val log = (client.host as AnalyticsHost).log
                AnalyticsHost.requireInitialized(log)
                log.verbose.log("Connected to remote service")
                val service = payload as AnalyticsService
                // The worker-thread check comes before the service is assigned, so a call from the
                // wrong thread fails before any state changes.
                client.checkOnWorkerThread()
                client.service = service
                client.startIdleTimer()
                client.runQueuedTasks()
            }
        }
        // This step runs outside the lock and whether or not the service was installed above. It
        // stops the client's executor and drops the reference, so it is shut down only once.
        val client = (owner as AnalyticsServiceConnection).client
        val executor: ExecutorService? = client.executor
        if (executor != null) {
            executor.shutdownNow()
            client.executor = null
        }
    }

    /**
     * Delivers a load failure to one image request. Locks are taken request first, then job, and
     * the request must not have been recycled.
     */
    private fun notifyLoadFailed() {
        val request = payload as ImageRequest
        request.stateGuard.checkNotRecycled()
        synchronized(request.lock) {
            synchronized(owner as LoadJob) {
                val callbacks = (owner as LoadJob).callbacks
                // The callback is invoked only if an entry equal to this request with the direct
                // executor is still registered on the job. A request removed in the meantime is
                // skipped, but the pending count is still decremented.
                if (callbacks.entries.contains(CallbackEntry(payload as ImageRequest, DirectExecutors.direct))) {
                    val job = owner as LoadJob
                    try {
                        (payload as ImageRequest).onLoadFailed(job.failure, 5)
                    } catch (e: Throwable) {
                        // Any throwable from the request's callback is wrapped, so callers can
                        // tell a callback failure apart from an engine failure.
                        throw CallbackFailedException(e)
                    }
                }
                (owner as LoadJob).decrementPending()
            }
        }
    }

    /**
     * Runs only while the resolver is started. It tries, in order: launching the connection
     * result's own resolution, then showing a dialog for an error that the availability service
     * can resolve, then reporting the failure. The one exception is error code 18, which gets the
     * updating dialog below.
     */
    private fun resolveConnectionFailure() {
        if ((owner as ConnectionErrorResolver).started) {
            val result = (payload as FailedConnection).result
            // A nonzero error code that carries a resolution PendingIntent is forwarded through an
            // intent to GoogleApiActivity. The result comes back to the fragment with request code
            // 1.
            if (result.errorCode != 0 && result.resolution != null) {
                val hook: LifecycleHook = owner as ConnectionErrorResolver
                val fragment = hook.fragment
                val activity: Activity = hook.getActivity()
                val resolution: PendingIntent = result.resolution
                Checks.requireNonNull(resolution)
                val clientId = (payload as FailedConnection).clientId
                val intent = Intent(activity, GoogleApiActivity::class.java)
                intent.putExtra("pending_intent", resolution)
                intent.putExtra("failing_client_id", clientId)
                intent.putExtra("notify_manager", false)
                (fragment as LifecycleFragment).startActivityForResult(intent, 1)
                return
            }
            val resolver = owner as ConnectionErrorResolver
            val activity: Activity = resolver.getActivity()
            // No resolution was attached, but the availability service can build one for this
            // code, so it shows its error dialog and the resolver receives the outcome.
            if (resolver.availability.getErrorResolutionIntent(null, result.errorCode, activity) != null) {
                val resolver1 = owner as ConnectionErrorResolver
                resolver1.availability.showErrorDialogFragment(
                    resolver1.getActivity(),
                    resolver1.fragment as LifecycleFragment,
                    result.errorCode,
                    owner as ConnectionErrorResolver
                )
                return
            }
            // Any other code clears the failing connection and hands the result and client id to
            // the api manager.
            if (result.errorCode != 18) {
                val clientId = (payload as FailedConnection).clientId
                resolver.failingConnection.set(null)
                resolver.apiManager.reportFailure(result, clientId)
                return
            }
            // Play services is updating: show a progress dialog until the package is re-added.
            val updatingActivity: Activity = resolver.getActivity()
            // An indeterminate spinner inside an AlertDialog acts as the progress indicator while
            // the update runs.
            val bar = ProgressBar(updatingActivity, null, android.R.attr.progressBarStyleLarge)
            bar.isIndeterminate = true
            bar.visibility = 0
            val builder = AlertDialog.Builder(updatingActivity)
            builder.setView(bar)
            builder.setMessage(ErrorMessages.getErrorMessage(updatingActivity, 18))
            builder.setPositiveButton("", null)
            val dialog = builder.create()
            AvailabilityService.showDialog(updatingActivity, dialog, "GooglePlayServicesUpdatingDialog", resolver)
            val applicationContext: Context = (owner as ConnectionErrorResolver).getActivity().applicationContext
            // This callback keeps a reference to this job and to the dialog, and is handed to the
            // object registered below for PACKAGE_ADDED broadcasts on the package scheme.
            val callback = CallbackTask(14, this, dialog, false)
            val filter = IntentFilter("android.intent.action.PACKAGE_ADDED")
            filter.addDataScheme("package")
            val receiver = z_2(callback)
            val sdk = Build.VERSION.SDK_INT
            // Devices at SDK 33 and above get the registerReceiver overload that takes a flags
            // argument.
            if (sdk >= 33) {
                applicationContext.registerReceiver(receiver, filter, if (sdk >= 33) 2 else 0)
            } else {
                applicationContext.registerReceiver(receiver, filter)
            }
            // The context is stored on the receiver only after registration, so the cleanup below
            // knows which context to unregister from.
            receiver.b = applicationContext
            // If the update has already finished by the time the receiver is registered, no
            // broadcast may arrive. The code therefore cleans up at once: it clears the failing
            // connection, sends message 3 to the api manager's handler, dismisses the dialog and
            // unregisters.
            if (!ServicesUtil.isServicesUpdating(applicationContext)) {
                val resolver2 = owner as ConnectionErrorResolver
                resolver2.failingConnection.set(null)
                val handler: Handler = resolver2.apiManager.handler
                handler.sendMessage(handler.obtainMessage(3))
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
                // The receiver's context is read and cleared under the receiver's lock, so only
                // one path unregisters it and a second attempt sees null.
                synchronized(receiver) {
                    val context = receiver.b
                    context?.unregisterReceiver(receiver)
                    receiver.b = null
                }
                return
            }
        }
    }

    /**
     * Passes the payload task to the holder's listener through onFailure, under the holder's lock.
     * A null listener, for example one already removed, is skipped.
     */
    private fun notifyComplete() {
        val holder = owner as ListenerHolder
        synchronized(holder.lock) {
            val listener = holder.listener as FailureListener<Any?>?
            listener?.onFailure(payload as Location2<Any?>)
        }
    }

    /**
     * Same locking as notifyComplete, but passes the task's value() to onSuccess.
     */
    private fun notifySuccess() {
        val holder = owner as ListenerHolder
        synchronized(holder.lock) {
            val listener = holder.listener as SuccessListener<Any?>?
            listener?.onSuccess((payload as Location2<Any?>).value())
        }
    }

    /**
     * Drains the owner's queue on the calling thread. Example: if two tasks are queued and the
     * state is QUEUED, the first pass bumps count, sets state 4 and runs task A. The second pass
     * runs task B. The third pass finds the queue empty, sets state 1 and exits. Each poll and
     * state change happens under the queue lock, and the tasks run outside it.
     */
    fun workOffQueue() {
        var hasSetRunning = false
        var interruptedDuringTask = false
        try {
            while (true) {
                val workItem = owner as WorkItem
                val keepRunning = synchronized(workItem.queue) {
                    // Only the first pass claims the queue. If another worker already holds state
                    // 4, this one exits without polling anything.
                    if (!hasSetRunning) {
                        // Another worker already owns the queue.
                        if (workItem.state == 4) {
                            return@synchronized false
                        }
                        workItem.count += 1L
                        workItem.state = 4
                        hasSetRunning = true
                    }
                    // The task is stored in payload so that toString can report it as running.
                    payload = workItem.queue.poll() as Runnable?
                    if (payload == null) {
                        // Going idle happens under the same lock as the empty poll. A producer
                        // that enqueues afterwards therefore sees IDLE and can start a new worker.
                        workItem.state = 1
                        return@synchronized false
                    }
                    true
                }
                if (!keepRunning) {
                    break
                }
                // Thread.interrupted clears the flag so that each task starts uninterrupted. The
                // flag is remembered and restored once the loop ends.
                interruptedDuringTask = interruptedDuringTask or Thread.interrupted()
                try {
                    (payload as Runnable).run()
                } catch (e: RuntimeException) {
                    // A RuntimeException from one task is logged at SEVERE and the loop moves on
                    // to the next task. Errors propagate to runWorker instead.
                    WorkItem.log.log(Level.SEVERE, "Exception while executing runnable " + (payload as Runnable), e)
                } finally {
                    // Clearing payload after every task lets toString fall back to reporting the
                    // queue state.
                    payload = null
                }
            }
        } catch (th: Throwable) {
            // The interrupt is restored even when the loop ends by a throwable.
            if (interruptedDuringTask) {
                Thread.currentThread().interrupt()
            }
            throw th
        }
        if (interruptedDuringTask) {
            Thread.currentThread().interrupt()
        }
    }

    /**
     * Dispatches on kind. Kinds with no case of their own (1, 13, 22 and any other value) fall
     * through to the final branch, which treats owner as a Callable.
     */
    override fun run() {
        when (this.kind) {
            0 -> {
                // Kind 0 reports a finished future to a callback. An ExecutionException is
                // unwrapped to its cause, while any other throwable from reading the value is
                // passed on as it is.
                val callback = this.owner as FutureCallback
                val future = this.payload as Future<*>
                val value: Any?
                try {
                    value = ResponseCallback.getCompletedValue(future)
                } catch (e: ExecutionException) {
                    callback.onFailure(e.cause)
                    return
                } catch (e: Throwable) {
                    callback.onFailure(e)
                    return
                }
                callback.onSuccess(value)
                return
            }

            // Kind 2 evicts idle pool items. It copies the pool's current item into the scratch
            // list and computes a cutoff, then asks the pool to evict that item if it has been
            // idle longer than the cutoff allows. Exceptions are swallowed so that a failed pass
            // leaves nothing behind.
            2 -> {
                (this.payload as ArrayList<Any?>).clear()
                try {
                    (this.payload as ArrayList<Any?>).addAll(Collections.singletonList((this.owner as Pool2).current))
                    // The cutoff is read under the pool lock and is 1.5 times the idle period ago.
                    // For example, with idleNanos 2,000,000,000 the cutoff is now minus
                    // 3,000,000,000 ns.
                    val cutoff = synchronized((this.owner as Pool2).lock) {
                        (System.nanoTime() - (this.owner as Pool2).idleNanos * 1.5).toLong()
                    }
                    val list = this.payload as ArrayList<Any?>
                    val size = list.size
                    var index = 0
                    while (index < size) {
                        val entry = list[index]
                        index++
                        val item = entry as Item
                        Pool2.evictIfIdle(this.owner as Pool2, item, cutoff)
                    }
                } catch (_: Exception) {
                }
                (this.payload as ArrayList<Any?>).clear()
                return
            }

            // Kind 3 routes a tracking event by container state. In state 2 it is evaluated now,
            // in state 1 it is queued until loading finishes, and in state 3 it is either logged
            // straight through the measurement proxy or dropped. Any other state does nothing.
            3 -> {
                val container = this.owner as Container
                if (container.state == 2) {
                    val event = this.payload as TrackEvent
                    TagLog.verbose("Evaluating tags for event " + event.name)
                    container.evaluator.evaluate(event)
                } else if (container.state == 1) {
                    val event = this.payload as TrackEvent
                    container.pendingEvents.add(event)
                    TagLog.verbose("Added event " + event.name + " to pending queue.")
                } else if (container.state == 3) {
                    val event = this.payload as TrackEvent
                    TagLog.verbose("Failed to evaluate tags for event " + event.name + " (container failed to load)")
                    // Only passthrough events reach the proxy when the container has failed. Their
                    // timestamp, params and name are logged with origin "app".
                    if (event.passthrough) {
                        try {
                            val proxy: MeasurementProxy = container.measurementProxy
                            val name = event.name
                            val params: Bundle = event.params
                            proxy.logEvent(event.timestamp.time, params, "app", name)
                            TagLog.verbose("Logged passthrough event " + event.name + " to Firebase.")
                        } catch (e2: RemoteException) {
                            TagLog.logError("Error logging event with measurement proxy:", e2, (this.owner as Container).context)
                        }
                    } else {
                        TagLog.verbose("Discarded non-passthrough event " + (this.payload as TrackEvent).name)
                    }
                }
                return
            }

            // Kind 4 starts a preview container load for the given uri. Every check runs under the
            // preview lock, and most failures just log and return.
            4 -> {
                val uri = this.payload as Uri
                TagLog.verbose("Preview requested to uri " + uri)
                val preview = this.owner as Preview
                synchronized(preview.lock) {
                    // While initState is 2, the job adds itself to the deferred list so it can run
                    // again once initialization ends.
                    if (preview.initState == 2) {
                        TagLog.verbose("Still initializing. Defer preview container loading.")
                        preview.deferred.add(this)
                        return
                    }
                    val containerId = preview.getContainerInfo().first as String?
                    if (containerId == null) {
                        TagLog.warn("Preview failed (no container found)")
                        return
                    }
                    // The preview uri is registered before the initialized check. A preview
                    // requested before init is therefore remembered, even though loading waits.
                    if (!preview.previewManager.setPreview(uri, containerId)) {
                        TagLog.warn("Cannot preview the app with the uri: $uri. Launching current version instead.")
                        return
                    }
                    if (!preview.initialized) {
                        TagLog.verbose("Deferring container loading for preview uri: $uri(Tag Manager has not been initialized).")
                        return
                    }
                    TagLog.info("Starting to load preview container: $uri")
                    val connection = preview.serviceConnection
                    if (!connection.connect()) {
                        TagLog.warn("Failed to reset TagManager service for preview")
                        return
                    }
                    try {
                        connection.service.reset()
                    } catch (e2: RemoteException) {
                        TagLog.warnWithError("Error in resetting service", e2)
                        TagLog.warn("Failed to reset TagManager service for preview")
                        return
                    }
                    // The flags are reset under the lock, but loadContainers runs after the lock
                    // is released.
                    preview.initialized = false
                    preview.initState = 1
                }
                preview.loadContainers()
                return
            }

            5 -> {
                // Kinds 5 and 6 upload a JSON media object through the activity's view model. They
                // differ only in the category string passed ("job-media" or "attachment").
                val viewModel: MediaViewModel = (this.owner as AddJobNoteActivity).viewModel
                val media = this.payload as JSONObject
                viewModel.uploadMedia(media, "job-media", true)
                return
            }

            6 -> {
                val viewModel: MediaViewModel = (this.owner as ApplianceDetailsActivity).viewModel
                val media = this.payload as JSONObject
                viewModel.uploadMedia(media, "attachment", true)
                return
            }

            7 -> {
                // Kind 7 runs only when the job exists and has a non-empty items list. Each item
                // is then passed to an ItemConsumer of kind 6 along with the payload list.
                val activity: JobDetailsActivity = (this.owner as JobDetailsHandler).activity
                val job = activity.viewModel.job
                if (job != null) {
                    val items = job.items
                    if (items != null && !items.isEmpty()) {
                        val jobItems = job.items
                        val list = this.payload as List<*>
                        jobItems.forEach(ItemConsumer(6, this, list))
                    }
                }
                return
            }

            8 -> {
                // Kind 8 passes the loaded typeface in owner to the capture job's target listener,
                // if one is set.
                val job = this.payload as ImageCaptureJob
                val typeface = this.owner as Typeface
                val listener = job.target as TypefaceListener?
                listener?.onTypefaceLoaded(typeface)
                return
            }

            9 -> {
                runWorker()
                return
            }

            10 -> {
                // Kind 10 bridges a future to a coroutine continuation. A cancelled future cancels
                // the continuation. Otherwise the code blocks on get and resumes with either the
                // value or the cause of the failure.
                val continuation = this.owner as CancellableContinuation<Any?>
                val future = this.payload as Future<*>
                if (!future.isCancelled) {
                    var interrupted = false
                    var value: Any? = null
                    try {
                        // Wait uninterruptibly, restoring the interrupt flag afterwards.
                        while (true) {
                            try {
                                value = future.get()
                                break
                            } catch (e: InterruptedException) {
                                // An interrupt is remembered and the get is retried, so the
                                // interrupt never abandons the wait.
                                interrupted = true
                            } catch (e: Throwable) {
                                if (interrupted) {
                                    Thread.currentThread().interrupt()
                                }
                                throw e
                            }
                        }
                    } catch (e: ExecutionException) {
                        // The cause of an ExecutionException is asserted to be non-null before the
                        // continuation is resumed with it as a failure.
                        val cause = e.cause!!
                        continuation.resumeWith(Result.failure(cause))
                        return
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                    continuation.resumeWith(Result.success(value))
                    return
                }
                continuation.cancel(null)
                return
            }

            11 -> {
                timeOutRequest()
                return
            }

            12 -> {
                // Kind 12 must not run its work on the main thread. There it re-posts itself to
                // the observer's scheduler, and it acts only when run elsewhere.
                val observer = this.payload as Observer
                observer.checkRunning()
                if (ThreadChecks.isMainThread()) {
                    observer.scheduler().post(this)
                } else {
                    val bypassable = this.owner as Bypassable
                    // A nonzero scheduledAt marks a pending run. It is cleared before execute, so
                    // repeated posts of this job execute the bypassable at most once per
                    // scheduling.
                    val wasScheduled = bypassable.scheduledAt != 0L
                    bypassable.scheduledAt = 0L
                    if (wasScheduled) {
                        bypassable.execute()
                    }
                }
                return
            }

            14 -> {
                // Kind 14 removes the conditional property when its user property value is null,
                // and sets it otherwise. Either way the app id must be non-null, and nothing
                // happens if no app info is stored for it.
                val engine = (this.owner as EngineBinder).engine
                engine.checkStarted()
                val property = this.payload as ConditionalProperty
                if (property.userProperty.value() == null) {
                    val appId = property.appId
                    Checks.requireNonNull(appId)
                    val appInfo = engine.loadAppInfo(appId)
                    if (appInfo != null) {
                        engine.removeConditionalProperty(property, appInfo)
                    }
                } else {
                    val appId = property.appId
                    Checks.requireNonNull(appId)
                    val appInfo = engine.loadAppInfo(appId)
                    if (appInfo != null) {
                        engine.setConditionalProperty(property, appInfo)
                    }
                }
                return
            }

            15 -> {
                // Kind 15 returns a session id only when analytics storage consent is granted, the
                // session has not expired at the current time and the stored id is nonzero. In
                // every other case the callback's G receives null.
                val callback = this.payload as n0_2
                val component: HostComponent = this.owner as AnalyticsApi
                val host = component.host as AnalyticsHost
                val sessionTracker = host.sessionTracker
                AnalyticsHost.requireActive(sessionTracker)
                val trackerHost = sessionTracker.host as AnalyticsHost
                val settings = trackerHost.settings
                AnalyticsHost.requireReady(settings)
                val sessionId: Long?
                if (!settings.consent().isGranted(Consent2.ANALYTICS_STORAGE)) {
                    val log = trackerHost.log
                    AnalyticsHost.requireInitialized(log)
                    log.debug.log("Analytics storage consent denied; will not get session id")
                    sessionId = null
                } else {
                    AnalyticsHost.requireReady(settings)
                    val storedId = settings.sessionId
                    if (!settings.isSessionExpired(System.currentTimeMillis()) && storedId.get() != 0L) {
                        sessionId = storedId.get()
                    } else {
                        sessionId = null
                    }
                }
                if (sessionId != null) {
                    val utils = host.utils
                    AnalyticsHost.requireReady(utils)
                    utils.returnLong(callback, sessionId)
                } else {
                    try {
                        // A RemoteException while answering with null is logged rather than
                        // thrown.
                        callback.G(null)
                    } catch (e2: RemoteException) {
                        val log = host.log
                        AnalyticsHost.requireInitialized(log)
                        log.error.logValue(e2, "getSessionId failed with exception")
                    }
                }
                return
            }

            16 -> {
                // Kind 16 stores DMA consent only when the proposed source has higher precedence
                // than the stored one. The stored settings are parsed from the same preferences
                // key that is written below.
                val component: HostComponent = this.owner as AnalyticsApi
                val host = component.host as AnalyticsHost
                val settings = host.settings
                val log = host.log
                AnalyticsHost.requireReady(settings)
                settings.checkOnWorkerThread()
                settings.checkOnWorkerThread()
                val stored = ShippingMethod2.parse(settings.preferences().getString("dma_consent_settings", null))
                val proposed = this.payload as ShippingMethod2
                val source = proposed.source
                if (ConsentSettings.isHigherPrecedence(source, stored.source)) {
                    val editor: SharedPreferences.Editor = settings.preferences().edit()
                    editor.putString("dma_consent_settings", proposed.serialized)
                    editor.apply()
                    AnalyticsHost.requireInitialized(log)
                    log.info.logValue(proposed, "Setting DMA consent(FE)")
                    val host1 = component.host as AnalyticsHost
                    // After storing, the new consent is pushed to the remote service. The direct
                    // consent update is used when supported; otherwise the code falls back to
                    // sending fresh app info, but only if app info can be sent at all.
                    if (host1.serviceClient().canSendConsentDirectly()) {
                        val client = host1.serviceClient()
                        client.checkOnWorkerThread()
                        client.checkInitialized()
                        client.runWhenConnected(ConsentUpdateTask(client, 1))
                    } else {
                        val client = host1.serviceClient()
                        client.checkOnWorkerThread()
                        client.checkInitialized()
                        if (client.canSendAppInfo()) {
                            val appInfo = client.buildAppInfo(false)
                            client.runWhenConnected(AppInfoUpdateTask(client, appInfo, 1))
                        }
                    }
                } else {
                    AnalyticsHost.requireInitialized(log)
                    log.warning.logValue(source, "Lower precedence consent source ignored, proposed source")
                }
                return
            }

            17 -> {
                // Kind 17 sends the current screen to the bound service. Without a service it only
                // logs an error.
                val client = this.owner as ServiceClient
                val service = client.service
                val host = client.host as AnalyticsHost
                if (service == null) {
                    val log = host.log
                    AnalyticsHost.requireInitialized(log)
                    log.error.log("Failed to send current screen to service")
                } else {
                    try {
                        val screen = this.payload as ScreenInfo?
                        if (screen == null) {
                            service.setCurrentScreen(null, null, 0L, host.context.packageName)
                        } else {
                            val screenId = screen.screenId
                            service.setCurrentScreen(screen.screenName, screen.screenClass, screenId, host.context.packageName)
                        }
                        // The idle timer restarts only after a successful send.
                        client.startIdleTimer()
                    } catch (e2: RemoteException) {
                        val log = host.log
                        AnalyticsHost.requireInitialized(log)
                        log.error.logValue(e2, "Failed to send current screen to the service")
                    }
                }
                return
            }

            18 -> {
                (this.owner as AnalyticsServiceConnection).client.onServiceDisconnected(this.payload as ComponentName)
                return
            }

            19 -> {
                onServiceConnected()
                return
            }

            20 -> {
                // Kind 20 creates the pending list on first use, appends the runnable from owner
                // and processes the list at once on the engine's worker thread.
                val engine = this.payload as DefaultJsonProvider
                engine.checkStarted()
                val runnable = this.owner as Runnable
                engine.scheduler().checkOnWorkerThread()
                if (engine.pendingTasks == null) {
                    engine.pendingTasks = ArrayList<Runnable>()
                }
                engine.pendingTasks.add(runnable)
                engine.processPendingTasks()
                return
            }

            21 -> {
                notifyLoadFailed()
                return
            }

            23 -> {
                // Kind 23 delivers the holder's value to the listener, and skips a null value.
                val holder = this.payload as ResultHolder
                val listener = this.owner as ResultListener
                val value = holder.value
                if (value != null) {
                    listener.onResult(value)
                }
                return
            }

            24 -> {
                resolveConnectionFailure()
                return
            }

            25 -> {
                // Kind 25 runs a request on an executor thread. When network use is forbidden,
                // StrictMode kills the process if the task uses the network on this thread.
                val task = this.owner as ExecutorThreadFactory
                if (task.preventNetwork) {
                    StrictMode.setThreadPolicy(
                        StrictMode.ThreadPolicy.Builder()
                            .detectNetwork()
                            .penaltyDeath()
                            .build()
                    )
                }
                try {
                    val r = this.payload as Runnable
                    r.run()
                } catch (e2: Throwable) {
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", e2)
                    }
                }
                return
            }

            26 -> {
                // Kind 26 applies a continuation to a finished source task. A cancelled source
                // cancels the result. Otherwise the continuation's return value or exception
                // becomes the result task's outcome.
                val sourceTask = this.payload as Location2<Any?>
                if ((sourceTask as Listener3<Any?>).canceled) {
                    (this.owner as ContinuationTask<Any?, Any?>).resultTask.setCanceled()
                } else {
                    val result: Any?
                    try {
                        result = (this.owner as ContinuationTask<Any?, Any?>).continuation.then(sourceTask)
                    } catch (e3: ResultException) {
                        // A ResultException whose cause is an Exception is unwrapped, so the
                        // result task records the cause itself. Any other ResultException is
                        // stored as it is.
                        if (e3.cause is Exception) {
                            val task = this.owner as ContinuationTask<Any?, Any?>
                            val cause = e3.cause as Exception
                            task.resultTask.setException(cause)
                            return
                        }
                        (this.owner as ContinuationTask<Any?, Any?>).resultTask.setException(e3)
                        return
                    } catch (e2: Exception) {
                        (this.owner as ContinuationTask<Any?, Any?>).resultTask.setException(e2)
                        return
                    }
                    (this.owner as ContinuationTask<Any?, Any?>).resultTask.setResult(result)
                }
                return
            }

            27 -> {
                notifyComplete()
                return
            }

            28 -> {
                notifySuccess()
                return
            }

            else -> {
                // The default kind calls the Callable in owner and completes the payload task with
                // its value. A non-Exception throwable is wrapped in a RuntimeException, because
                // setException accepts only exceptions.
                val task = this.payload as Listener3<Any?>
                try {
                    task.setResult((this.owner as Callable<*>).call())
                } catch (e: Exception) {
                    task.setException(e)
                } catch (th: Throwable) {
                    task.setException(RuntimeException(th))
                }
                return
            }
        }
    }

    /**
     * Gives a readable description only for kinds 0 and 9; every other kind uses the default
     * Object string.
     */
    override fun toString(): String {
        return when (this.kind) {
            0 -> {
                // Kind 0 names this class and appends the callback as a single value node at the
                // tail of the builder's chain.
                val helper = ToStringBuilder(TaskRunnable::class.java.simpleName, 16)
                val callback = this.owner as FutureCallback
                val node = ValueNode(17, false)
                (helper.tail as ValueNode).next = node
                helper.tail = node
                node.value = callback
                helper.toString()
            }
            9 -> {
                // A worker in the middle of a task reports that task. Between tasks it reports the
                // queue state by name, so state 3, for example, prints as "QUEUED".
                val runnable = this.payload as Runnable?
                if (runnable != null) {
                    return "SequentialExecutorWorker{running=" + runnable + "}"
                }
                val workItem: WorkItem = this.owner as WorkItem
                val wait: String = when (workItem.state) {
                    1 -> "IDLE"
                    2 -> "QUEUING"
                    3 -> "QUEUED"
                    4 -> "RUNNING"
                    else -> "null"
                }
                StringBuilder("SequentialExecutorWorker{state=").append(wait).append("}").toString()
            }
            else -> {
                super.toString()
            }
        }
    }
}
