package com.bumptech.glide

// Library-only members and cases of n_2, moved aside unchanged (with the imports only they use): the
// secondary constructors and a/b/c with tasks 3 and 14 repeat the Java-WebSocket writer thread and
// Guava's SequentialExecutor; the other tasks repeat Material's BottomSheetBehavior settle runnable,
// appcompat's ToolbarActionBar menu invalidation, Google Tag Manager's container loader, dispatcher and
// advertiser-id poller, Play services measurement service connection, media3's ProgressiveMediaPeriod
// release, ViewPager, StaggeredGridLayoutManager, RecyclerView fast-scroller fading, Compose's
// AndroidComposeView hover replay, OkHttp/Firebase rpc timeouts, the LoopView wheel picker's
// item-selected runnable and other library runnables; the served libraries do this themselves.
// These kinds no longer match a branch in run(). Kept out of the build (left-out.txt).

/*
import android.content.ComponentName
import android.os.Handler
import android.os.RemoteException
import android.util.Log
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnelor.lulaprovider.custompicker.LoopView
import actionbar.ToolbarBar
import adid.AdIdClient
import adid.AdIdInfo
import bridge.Forwarder
import client.SocketClient
import concurrent.PendingCallback
import concurrent.SerialExecutor
import extractor.StreamExtractor
import future.CancellableTask
import holder.RefHolder
import logging.LogUtil
import measurement.ClientTask
import measurement.ConnectionHandler
import measurement.MeasurementHub
import measurement.ServiceTask
import media.StreamPeriod
import menu.PanelMenu
import rpc.PendingCall
import scroll.ScrollbarFader
import selection.SelectionState
import services.RepairableServicesException
import services.ServicesUnavailableException
import sheet.SettleTracker
import support.ValuePair
import support.Wrapper
import tagmanager.AdvertiserDataPoller
import tagmanager.BackendDispatcher
import tagmanager.ConnectionState
import tagmanager.Container
import tagmanager.ContainerLoader
import tagmanager.ContainerTask
import tagmanager.TagLog
import tagmanager.UiStateListener
import tasklog.JobLog
import tasks.JobRunner
import ui.HostView
import widget.StateController
import widget.StateView
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level
import javax.net.ssl.SSLException

    /**
     * Always builds task 27. The flag argument is ignored.
     */
    constructor(service: ServiceTask, flag: Boolean) : this(27, service)

    /**
     * Always builds the writer task (3) for the first client. The second client is ignored.
     */
    constructor(client: SocketClient, other: SocketClient) : this(3, client)

    /**
     * Closes the client's socket if it has one. A failed close is reported through onError and not
     * rethrown, so it runs safely from run()'s finally block.
     */
    fun a() {
        val client = Y as SocketClient
        try {
            val socket = client.socket
            if (socket != null) {
                socket.close()
            }
        } catch (e: IOException) {
            client.onError(e)
        }
    }

    @Throws(IOException::class)
    fun b() {
        val client = Y as SocketClient
        val engine = client.engine
        try {
            // Writes queued frames until the thread is interrupted. take() blocks while the queue
            // is empty, so an interrupt usually arrives here as an InterruptedException.
            while (!Thread.interrupted()) {
                val buffer = engine.outQueue.take() as ByteBuffer
                client.output.write(buffer.array(), 0, buffer.limit())
                client.output.flush()
            }
        } catch (e: InterruptedException) {
            // Flush whatever is still queued before giving up the thread
            for (buffer in engine.outQueue as LinkedBlockingQueue<ByteBuffer>) {
                client.output.write(buffer.array(), 0, buffer.limit())
                client.output.flush()
            }
            // Restores the interrupt flag that the catch cleared, so callers can still see that
            // the thread was interrupted.
            Thread.currentThread().interrupt()
        }
    }

    /**
     * Drains the serial executor's queue on this thread. State 4 means a drain is already running.
     * On the first pass this returns without running anything if state is already 4; otherwise it
     * takes ownership by setting state 4 and incrementing runCount under the queue lock.
     */
    fun c() {
        var started = false
        var interrupted = false
        try {
            while (true) {
                val executor = Y as SerialExecutor
                val task = synchronized(executor.queue) {
                    if (!started) {
                        if (executor.state == 4) {
                            return
                        }
                        executor.runCount += 1L
                        executor.state = 4
                        started = true
                    }
                    // An empty queue sets state back to 1 while the lock is still held. A task
                    // enqueued after that point therefore sees state 1 and can start a new drain,
                    // so no task is stranded.
                    val next = executor.queue.poll() as Runnable?
                    if (next == null) {
                        executor.state = 1
                        return
                    }
                    next
                }
                // Clears and remembers any interrupt between tasks, so one task's interrupt does
                // not leak into the next. The finally block re-raises it once the drain ends.
                interrupted = interrupted or Thread.interrupted()
                try {
                    task.run()
                } catch (e: RuntimeException) {
                    // A RuntimeException from one task is logged and the drain continues. An Error
                    // escapes to case 14.
                    LogUtil.warn("SequentialExecutor", "Exception while executing runnable $task", e)
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }

            0 -> {
                val manager = Y as p_2
                manager.Z.n(manager)
            }
            1 -> {
                val loopView = Y as LoopView
                val listener = loopView.onItemSelectedListener
                val selectedItem = loopView.getSelectedItem()
                // The value returned here is discarded. The call only has an effect if the index
                // is out of range, in which case it throws before selectedIndex is written.
                loopView.items.get(selectedItem)
                ((listener as Forwarder).target as SelectionState).selectedIndex = selectedItem
            }
            2 -> {
                val tracker = Y as SettleTracker
                // Cleared first so the tracker can be posted again. continueSettling may post it
                // again while the drag helper keeps settling.
                tracker.posted = false
                val behavior = tracker.behavior as BottomSheetBehavior<*>
                val dragHelper = behavior.O
                if (dragHelper != null && dragHelper.keepSettling()) {
                    tracker.continueSettling(tracker.targetState)
                } else if (behavior.N == 2) {
                    behavior.I(tracker.targetState)
                }
            }
            3 -> {
                val client = Y as SocketClient
                // Names the thread with its id so that each writer thread can be told apart in
                // logs.
                Thread.currentThread().setName("WebSocketWriteThread-" + Thread.currentThread().getId())
                try {
                    b()
                } catch (iOException: IOException) {
                    // Only SSL failures are reported to the client. Every IOException still closes
                    // the connection through the engine.
                    if (iOException is SSLException) {
                        client.onError(iOException)
                    }
                    client.engine.closeConnection()
                } finally {
                    // Always closes the socket and clears writeThread, even after an unexpected
                    // exception, so the client does not keep a reference to a dead writer.
                    a()
                    client.writeThread = null
                }
            }
            6 -> {
                val toolbarBar = Y as ToolbarBar
                val callback = toolbarBar.windowCallback
                val menu = toolbarBar.obtainMenu()
                val panelMenu = if (menu is PanelMenu) menu else null
                // Stops change dispatch while the menu is rebuilt, so listeners see one update
                // instead of one per item. The finally block re-enables dispatch even if a
                // callback throws.
                panelMenu?.stopDispatchingChanges()
                try {
                    menu.clear()
                    // If either callback refuses the panel, the menu is left empty rather than
                    // half-built.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear()
                    }
                } finally {
                    panelMenu?.startDispatchingChanges()
                }
            }
            7 -> {
                val connectionState = Y as ConnectionState
                connectionState.pending = false
                connectionState.listener.notifyChanged()
            }
            8 -> {
                // Y is the case-9 wrapper, and its Y holds the loader. Only a loader still in
                // state 1 or 2 times out. It moves to state 4, and every pending task is then
                // handed to the executor in queue order.
                val loader = (Y as n_2).Y as ContainerLoader
                val state = loader.state
                val queue = loader.pendingTasks
                if (state == 1 || state == 2) {
                    loader.state = 4
                    TagLog.warn("Container load timed out after 5000ms.")
                    while (!queue.isEmpty()) {
                        loader.executor.execute(queue.remove() as Runnable)
                    }
                }
            }
            9 -> {
                (Y as ContainerLoader).executor.execute(n_2(8, this))
            }
            10 -> {
                TagLog.info("App's UI deactivated. Dispatching hits.")
                val serviceClient = ((Y as UiStateListener).loader as ContainerLoader).serviceClient
                // With no connected service, this does nothing.
                if (serviceClient.isConnected()) {
                    try {
                        serviceClient.service.dispatch()
                    } catch (e: RemoteException) {
                        TagLog.error("Error calling service to dispatch pending events", e)
                    }
                }
            }
            11 -> {
                val containers = (Y as BackendDispatcher).containers
                // Only logs when no container is loaded. Otherwise each container gets its own
                // ContainerTask on its own executor.
                if (containers.isEmpty()) {
                    TagLog.error("TagManagerBackend dispatch called without loaded container.")
                } else {
                    for (value in containers.values) {
                        val container = value as Container
                        val task = ContainerTask(container, 0)
                        container.executor.execute(task)
                    }
                }
            }
            12 -> {
                val poller = Y as AdvertiserDataPoller
                // Priority 10 is a background priority, so polling stays behind foreground work.
                android.os.Process.setThreadPriority(10)
                // Refreshes the advertising id info, then waits up to 15 minutes before the next poll
                while (true) {
                    var info: AdIdInfo? = null
                    if (poller.enabled) {
                        val handle = poller.handle
                        try {
                            info = AdIdClient.getInfo((handle.target as AdvertiserDataPoller).context)
                        } catch (e: IllegalStateException) {
                            TagLog.error("IllegalStateException getting Advertising Id Info", e)
                        } catch (e: RepairableServicesException) {
                            TagLog.error("GooglePlayServicesRepairableException getting Advertising Id Info", e)
                        } catch (e: IOException) {
                            TagLog.error("IOException getting Ad Id Info", e)
                        } catch (e: ServicesUnavailableException) {
                            (handle.target as AdvertiserDataPoller).enabled = false
                            TagLog.error("GooglePlayServicesNotAvailableException getting Advertising Id Info", e)
                        } catch (e: Exception) {
                            TagLog.error("Unknown exception. Could not get the Advertising Id Info.", e)
                        }
                    }
                    // A failed fetch leaves the previous info and timestamp in place.
                    if (info != null) {
                        poller.info = info
                        poller.lastUpdated = System.currentTimeMillis()
                        TagLog.verbose("Obtained fresh AdvertisingId info from GmsCore.")
                    }
                    synchronized(poller) {
                        (poller as Object).notifyAll()
                    }
                    try {
                        val lock = poller.lock
                        synchronized(lock) {
                            (lock as Object).wait(900000L)
                        }
                    } catch (e: InterruptedException) {
                        TagLog.verbose("sleep interrupted in AdvertiserDataPoller thread; continuing")
                    }
                }
            }
            13 -> {
                val refHolder = Y as RefHolder
                // getAndSet(null) lets only one caller cancel. If the reference was already
                // cleared, the callback has run or has been cancelled and nothing is removed.
                if ((refHolder.third as PendingCallback).ref.getAndSet(null) != null) {
                    (refHolder.first as Handler).removeCallbacks(refHolder.third as PendingCallback)
                }
            }
            14 -> {
                try {
                    c()
                } catch (th: Error) {
                    // An Error has ended the drain, so state goes back to 1 under the lock. A
                    // later submit can then start a new drain instead of waiting on a drain that
                    // will never finish.
                    synchronized((Y as SerialExecutor).queue) {
                        (Y as SerialExecutor).state = 1
                    }
                    throw th
                }
            }
            16 -> {
                (Y as CancellableTask).cancel(true)
            }
            17 -> {
                val pair = Y as ValuePair
                pair.second = null
                pair.first = null
            }
            18 -> {
                while (true) {
                    val runner = Y as JobRunner
                    // The next job is taken while holding the runner's lock. A null job ends the
                    // loop and frees the thread.
                    val job = synchronized(runner) {
                        runner.awaitNextJob()
                    }
                    if (job == null) {
                        return
                    }
                    val queue = job.queue!!
                    val currentRunner = Y as JobRunner
                    val loggable = JobRunner.logger.isLoggable(Level.FINE)
                    val startNanos: Long
                    if (loggable) {
                        startNanos = System.nanoTime()
                        JobLog.log(job, queue, "starting")
                    } else {
                        // -1 marks that timing is off. It is only read when loggable is true.
                        startNanos = -1L
                    }
                    try {
                        JobRunner.runJob(currentRunner, job)
                    } catch (e: Throwable) {
                        try {
                            // Hand the loop over to a fresh thread before rethrowing
                            (currentRunner.backend.executor as ThreadPoolExecutor).execute(this)
                            throw e
                        } finally {
                            if (loggable) {
                                JobLog.log(job, queue, "failed a run in " + JobLog.formatDuration(System.nanoTime() - startNanos))
                            }
                        }
                    }
                    if (loggable) {
                        JobLog.log(job, queue, "finished run in " + JobLog.formatDuration(System.nanoTime() - startNanos))
                    }
                }
            }
            19 -> {
                val pager = Y as ViewPager
                pager.setScrollState(0)
                pager.q()
            }
            20 -> {
                val stateView = (Y as StateController).view as StateView
                stateView.applyState(stateView.currentState)
            }
            21 -> {
                val period = Y as StreamPeriod
                for (buffer in period.sampleBuffers) {
                    buffer.reset(true)
                    val session = buffer.session
                    if (session != null) {
                        session.release(buffer.dispatcher)
                        buffer.session = null
                        buffer.sessionFormat = null
                    }
                }
                val extractorHolder = period.extractorHolder
                val streamExtractor = extractorHolder.second as StreamExtractor?
                if (streamExtractor != null) {
                    streamExtractor.release()
                    extractorHolder.second = null
                }
                extractorHolder.third = null
            }
            22 -> {
                val hostView = Y as HostView
                // Removes any other pending copy of this runnable so replays do not pile up.
                hostView.removeCallbacks(this)
                val event = hostView.lastMotionEvent
                if (event != null) {
                    // Tool type 3 is a mouse. A mouse event is not replayed after a hover exit
                    // (10) or an up (1); any other event is not replayed after an up.
                    val isMouse = event.getToolType(0) == 3
                    val actionMasked = event.getActionMasked()
                    if (if (isMouse) actionMasked != 10 && actionMasked != 1 else actionMasked != 1) {
                        // Replays the last event as a hover move (7) or a move (2)
                        val action = if (actionMasked != 7 && actionMasked != 9) 2 else 7
                        val view = Y as HostView
                        view.sendSimulatedEvent(event, action, view.lastEventTime, false)
                    }
                }
            }
            23 -> {
                val fader = Y as ScrollbarFader
                val animator = fader.animator
                val state = fader.animationState
                // State 1 cancels its running animation first. State 2 fades straight away. Every
                // other state returns without doing anything.
                if (state != 1) {
                    if (state != 2) {
                        return
                    }
                } else {
                    animator.cancel()
                }
                fader.animationState = 3
                // Fades from the current value to 0 over 500 ms. State 3 marks the fade as
                // running.
                animator.setFloatValues(animator.getAnimatedValue() as Float, 0.0f)
                animator.setDuration(500)
                animator.start()
            }
            24 -> {
                (Y as StaggeredGridLayoutManager).D0()
            }
            25 -> {
                val timeoutException = IOException("TIMEOUT")
                // fail returns true only when this timeout is the one that completes the call, so
                // a call that already has a response logs nothing.
                if ((Y as PendingCall).fail(timeoutException)) {
                    Log.w("Rpc", "No response")
                }
            }
            27 -> {
                (Y as ServiceTask).service.handleStart()
            }
            28 -> {
                val serviceClient = (Y as ConnectionHandler).client
                // Reports the measurement service as disconnected, identified by the component
                // name of the app's own context.
                serviceClient.onDisconnected(
                    ComponentName(
                        (serviceClient.hub as MeasurementHub).context,
                        "com.google.android.gms.measurement.AppMeasurementService"
                    )
                )
            }
            else -> {
                val serviceClient = ((Y as Wrapper).content as ConnectionHandler).client
                val scheduler = (serviceClient.hub as MeasurementHub).scheduler
                // Checks that the scheduler is initialized before the client task is posted on it.
                MeasurementHub.checkInitialized(scheduler)
                scheduler.post(ClientTask(serviceClient, 0))
            }
*/
