package app.tasks4

// Library-only kinds cut unchanged from SwitchTaskRunnable.kt; kept out of the build (left-out.txt).
// They repeat Compose UI's content capture checker, kotlinx coroutines, Material's side sheet,
// bottom sheet, exposed dropdown and text field runnables, CameraX, Crashlytics' custom keys,
// the Pusher client's network/subscription tasks and media3's bandwidth meter; the served
// libraries do this themselves.

import android.content.Context
import android.hardware.camera2.CameraDevice
import android.os.SystemClock
import android.os.Trace
import android.support.v4.media.session.b_2
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.ViewGroup
import androidx.lifecycle.f1_2
import requests.RequestQueue
import app.compose.state.ConcurrentHolder
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import sheets.SideSheetDragTask
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import network.TelephonyHolder
import app.coroutines.CoroutineLauncher
import jobs.CoroutineBlock
import jobs.CoroutineJob
import views.ViewWrapper
import status.StatusUpdater
import controllers.BottomSheetState
import controllers.ObserverCallback
import controllers.PendingBatch
import controllers.PollingController
import attributes.AttributeMap
import attributes.AttributeStore
import dropdown.CameraCaptureState
import dropdown.DropdownController
import receivers.NetworkReceiver
import subscriptions.SubscriptionTask
import updates.LocationUpdateTask
import metadata.AttributeHolder

            0 -> {
                val tracker = payload as ContentCaptureTracker
                if (tracker.isEnabled()) {
                    val root = tracker.accessibilityRoot
                    Trace.beginSection("ContentCapture:changeChecker")
                    try {
                        root.setSemanticsEnabled(true)
                        val trackedIds = tracker.trackedIds
                        val keys = trackedIds.keys
                        val metadata = trackedIds.controls
                        // The scan stops at metadata.size - 2. When metadata has fewer than two
                        // entries, no disappear events are sent.
                        val lastGroup = metadata.size - 2
                        if (lastGroup >= 0) {
                            var group = 0
                            while (true) {
                                var slots = metadata[group]
                                // Each group packs 8 one-byte slots; a group with no used slot is skipped.
                                if ((slots.inv().shl(7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    // Every group but the last has 8 slots. The last (group ==
                                    // lastGroup) has 7. For example, group 2 with lastGroup 3
                                    // gives the inverse of -1, which is 0; shifting that right by
                                    // 31 gives 0, so there are 8 slots. At group 3 the inverse of
                                    // 0 is -1; shifting gives 1, so there are 7 slots.
                                    val slotsInGroup = 8 - ((group - lastGroup).inv() ushr 31)
                                    for (slot in 0 until slotsInGroup) {
                                        // A slot counts as in use only when its low byte is below
                                        // 128. Higher values mark empty or deleted slots and are
                                        // skipped.
                                        if (slots and 255 < 128L) {
                                            // The key index is the group times 8 plus the slot.
                                            // For example, group 2, slot 5 reads keys[21].
                                            val id = keys[(group shl 3) + slot]
                                            if (!tracker.filter().accepts(id)) {
                                                tracker.pendingEvents.add(
                                                    ContentCaptureEvent(id, tracker.sessionId, ContentCaptureEventType.VIEW_DISAPPEAR, null),
                                                )
                                                tracker.updateSignal.emit(Unit)
                                            }
                                        }
                                        // Shifts the next slot's byte down into the low 8 bits for
                                        // the test above.
                                        slots = slots shr 8
                                    }
                                    // A group with fewer than 8 slots can only be the last group,
                                    // so the scan stops there.
                                    if (slotsInGroup != 8) break
                                }
                                if (group == lastGroup) break
                                group++
                            }
                        }
                        // Appear events are sent after all disappear events are queued, and before
                        // the filter is updated and the state is reset.
                        Trace.beginSection("ContentCapture:sendAppearEvents")
                        try {
                            val rootNode = root.semanticsOwner.rootNode()
                            val shouldSend = tracker.sendState
                            tracker.sendAppearEvents(rootNode, shouldSend)
                        } finally {
                            Trace.endSection()
                        }
                        val filter = tracker.filter()
                        tracker.updateFilter(filter)
                        tracker.resetState()
                        // Cleared last, so that a throw earlier in the block leaves the change
                        // still marked pending.
                        tracker.changePending = false
                    } finally {
                        Trace.endSection()
                    }
                }
            }
            1 -> {
                val coroutineJob = payload as CoroutineJob
                val hasTasks = coroutineJob.activeCount > 0
                // compareAndSet lets only the first run launch anything. The flag is set even when
                // hasTasks is false, so a later run will not launch either.
                if (coroutineJob.started.compareAndSet(false, true) && hasTasks) {
                    CoroutineLauncher.launch(
                        coroutineJob.scopeHolder.coroutineScope,
                        coroutineJob.tag,
                        block = CoroutineBlock(coroutineJob, null, 0),
                    )
                }
            }
            2 -> {
                val view = (payload as ViewWrapper).view
                val parent = view.parent
                if (parent is ViewGroup) {
                    parent.removeView(view)
                }
            }
            3 -> {
                val sideSheetDragHelper = payload as SideSheetDragTask
                // Cleared first, so the pending flag is false even if settling throws.
                sideSheetDragHelper.pending = false
                val behavior = sideSheetDragHelper.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.i
                // Settling to targetState happens only while the drag helper is actually dragging.
                // Otherwise behavior.w is applied only when h_3 is 2.
                if (dragHelper == null || !dragHelper.isDragging()) {
                    if (behavior.h_3 == 2) {
                        behavior.w(sideSheetDragHelper.targetState)
                    }
                } else {
                    sideSheetDragHelper.settle(sideSheetDragHelper.targetState)
                }
            }
            4 -> {
                val cameraDevice = payload as CameraDevice
                cameraDevice.close()
            }
            5 -> {
                val bottomSheetHolder = payload as f1_2
                if (!bottomSheetHolder.Y) {
                    val behaviorHelper = bottomSheetHolder.s0 as BottomSheetState
                    // Receives true only when the sheet state is 7 or 8.
                    StatusUpdater.update(null, behaviorHelper.sheet.state == 8 || behaviorHelper.sheet.state == 7)
                    if (behaviorHelper.isOpen()) {
                        behaviorHelper.sheet.open(true)
                    } else {
                        behaviorHelper.sheet.close(true)
                    }
                }
            }
            6 -> {
                val pollingController = payload as PollingController
                pollingController.timer.cancel()
            }
            7 -> {
                val requestQueue = payload as RequestQueue
                requestQueue.clear()
            }
            8 -> {
                val pendingBatch = payload as PendingBatch
                val lock = pendingBatch.lock
                // Flushing and clearing happen under the batch lock, so items cannot be added in
                // between.
                synchronized(lock) {
                    if (pendingBatch.items.isNotEmpty()) {
                        try {
                            pendingBatch.flush(pendingBatch.items)
                        } finally {
                            // Clearing in finally drops the items even when flush throws, so a
                            // failing batch is not retried.
                            pendingBatch.items.clear()
                        }
                    }
                }
            }
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val set = payload as LinkedHashSet<ObserverCallback>
                // Each observer is passed itself as the argument. The set keeps insertion order,
                // so observers run in the order they were added.
                set.forEach { observer ->
                    observer.invoke(observer)
                }
            }
            10 -> {
                val attributeCache = payload as ConcurrentHolder
                (attributeCache.ref as AtomicReference<*>).set(null)
                var attributeMap: Map<*, *>? = null
                synchronized(attributeCache) {
                    @Suppress("UNCHECKED_CAST")
                    val cache = attributeCache.value as AtomicMarkableReference<AttributeMap>
                    // Only a marked cache is published. Unmarking afterwards means a second run
                    // without new changes publishes nothing.
                    if (cache.isMarked) {
                        val attributes = cache.reference
                        synchronized(attributes) {
                            // The map is copied under the attributes lock, so the published map
                            // cannot change after it is taken.
                            attributeMap = Collections.unmodifiableMap(HashMap(attributes.data))
                        }
                        cache.set(cache.reference, false)
                    }
                }
                // Publishing happens outside both locks, so the store is never called while they
                // are held.
                if (attributeMap != null) {
                    val attributeStore = attributeCache.attributeHolder as AttributeHolder
                    val store = attributeStore.store as AttributeStore
                    store.publish(attributeStore.key as String, attributeMap, attributeCache.version)
                }
            }
            11 -> {
                val controller = payload as DropdownController
                controller.setShown(true)
            }
            12 -> {
                val dropdownController = payload as CameraCaptureState
                val dropdown = dropdownController.dropdown
                val popupShowing = dropdown.isPopupShowing()
                dropdownController.setShown(popupShowing)
                dropdownController.lastPopupShowing = popupShowing
            }
            13 -> {
                val textInputLayout = payload as TextInputLayout
                textInputLayout.w0.requestLayout()
            }
            15 -> {
                val holder = payload as ConcurrentHolder
                val context = holder.value as Context
                // Throws IllegalArgumentException if the receiver is not currently registered with
                // this context.
                context.unregisterReceiver(holder.ref as NetworkReceiver)
            }
            16 -> {
                val networkState = payload as NetworkReceiver
                val isOnline = networkState.monitor.connected
                if (isOnline) {
                    // Nothing happens while the monitor reports that the device is offline.
                    networkState.owner.controller.updateState(3, false)
                }
            }
            17 -> {
                val subscriptionTask = payload as SubscriptionTask
                SubscriptionTask.execute(subscriptionTask)
            }
            else -> {
                val locationUpdateTask = payload as LocationUpdateTask
                // The holder is read through holderRef, which may return null. If it does, the
                // task does nothing.
                val telephonyHolder = locationUpdateTask.holderRef.get() as TelephonyHolder?
                if (telephonyHolder != null) {
                    val networkType = locationUpdateTask.provider.networkType()
                    val tracker = telephonyHolder.tracker
                    synchronized(tracker) {
                        // Work is done only for the first sample (lastNetworkType 0) or when a
                        // refresh is pending. Within that, it continues only if the network type
                        // changed or no country code is known yet.
                        if (tracker.lastNetworkType == 0 || tracker.pendingRefresh) {
                            if (tracker.lastNetworkType != networkType || tracker.countryCode == null) {
                                // The new type is stored even for types 0, 1 and 8, which skip
                                // everything below.
                                tracker.lastNetworkType = networkType
                                if (networkType != 1 && networkType != 0 && networkType != 8) {
                                    if (tracker.countryCode == null) {
                                        val context = tracker.context
                                        val telephonyManager = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                                        val networkCountryIso = telephonyManager?.getNetworkCountryIso()
                                        // Falls back to the default locale's country when there is
                                        // no context, no TelephonyManager, or an empty network
                                        // country ISO.
                                        tracker.countryCode = if (context == null || telephonyManager == null || TextUtils.isEmpty(networkCountryIso)) {
                                            b_2.R(Locale.getDefault().getCountry())
                                        } else {
                                            b_2.R(networkCountryIso)
                                        }
                                    }
                                    tracker.currentState = tracker.stateFor(networkType)
                                    val elapsedRealtime = SystemClock.elapsedRealtime()
                                    // The first sample records a duration of 0. After that, the
                                    // duration is the time since the last timestamp, truncated to
                                    // Int. This overflows after about 24.8 days.
                                    val durationMillis = if (tracker.sampleCount > 0) (elapsedRealtime - tracker.lastTimestamp).toInt() else 0
                                    val totalBytes = tracker.totalBytes
                                    val currentState = tracker.currentState
                                    // The interval is recorded before the counters are reset, so
                                    // it uses the bytes gathered under the previous network type.
                                    tracker.record(durationMillis, totalBytes, currentState)
                                    tracker.lastTimestamp = elapsedRealtime
                                    tracker.totalBytes = 0L
                                    tracker.pendingCount = 0L
                                    tracker.pendingBytes = 0L
                                    val ringBuffer = tracker.buffer
                                    ringBuffer.entries.clear()
                                    // A head of -1 together with a size and count of 0 leaves the
                                    // ring buffer empty for the next interval.
                                    ringBuffer.head = -1
                                    ringBuffer.size = 0
                                    ringBuffer.count = 0
                                }
                            }
                        }
                    }
                }
            }