package crashlytics.report

// Library-only cases cut from DispatchTask.run unchanged (same text). They repeat datatransport's
// uploader latch, CameraX capture/recorder/surface internals, Play-services/Firebase Messaging task
// callbacks (token store), Navigation's back-stack lifecycle hook, media3 ExoPlayer playback-info and
// analytics-session updates and datatransport's JobInfoSchedulerService; the served libraries do this
// themselves. Case 17 (BitmapPreview.showBitmap) has no class in any file. Kept out of the build (left-out.txt).

/*
import transport.HomeScreen
import transport.UploadRuntime
import priority.Priority
import android.app.job.JobParameters
import android.graphics.Bitmap
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.view.Surface
import app.dispatch2.BitmapDelivery
import app.dispatch2.CaptureListener
import app.dispatch2.CaptureManager
import app.dispatch2.CaptureResultDispatcher
import app.dispatch2.DispatchingRunnable
import app.dispatch2.TakePictureRequest
import app.media5.CameraHost
import app.media5.CameraOwner
import app.media5.CameraUpdate
import app.media5.CaptureError
import app.media5.CaptureStatus
import app.media5.ImageProxy
import app.media5.LifecycleEvent
import app.media5.UpdateListener
import app.recorder.ImageSource
import app.recorder.RecorderWatcher
import app.recorder.SurfaceOutput
import app.recorder.SurfaceRecorder
import app.work.db.WorkStore
import history.ExecutionLog
import groups.ItemGroup
import camera.Completer
import camera.WatcherRegistry
import work.WorkItem
import pending.PendingAction
import activity.ArgsHolder
import activity.HostActivity
import app.player.LifecycleEventAdapter
import app.ui.lists.BitmapPreview
import playback.PeriodHolder
import playback.PlaybackInfo
import playback.PlayerImpl
import playback.PlaylistTimeline
import updates.PlaybackInfoUpdate
import timeline.Timeline
import metrics.PlaybackSessionHandle
import app.nte.ui.NteUtils
import app.util5.StatusUpdater
import tasks.TaskCompletion
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.measurement.k4_2
import com.google.firebase.messaging.FirebaseMessaging
import java.util.Arrays
import java.util.HashSet
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

            0 -> {
                val viewHolder = first as ClaimedJobViewHolder
                val countDownLatch = second as CountDownLatch
                try {
                    val home = viewHolder.homeHolder
                    val priority = Priority.HIGHEST
                    val b = (home.screen as HomeScreen).withPriority(priority)
                    UploadRuntime.getInstance().uploader.upload(b, 1)
                } catch (ignored: Exception) {
                }

                // The latch is counted down after the try block, so a thread waiting on it is
                // released even when the upload throws. Moving this inside the try would leave
                // that waiter blocked on failure.
                countDownLatch.countDown()
            }

            1 -> {
                val list =
                    first as ItemGroup?
                val future =
                    second as CameraOwner
                val set = HashSet<Any?>()
                if (list != null) {
                    set.addAll(list.items)
                }
                future.handler.javaClass
            }

            2 -> {
                val deferredName = first as WorkStore
                val executionId = (second as UUID).toString()
                ExecutionLog.record(deferredName, executionId)
            }

            5 -> {
                val call =
                    first as k4_2
                val callback =
                    second as Completer
                callback.complete(call)
            }

            6 -> {
                val needle =
                    first as CameraHost
                val callback = second as WorkItem
                val lock = needle.cameraManager
                val store = lock.captureRegistry
                // All registry collections and the count are reset under one lock, so a reader
                // holding the same lock never sees them partly cleared.
                synchronized(store.lock) {
                    store.requests.clear()
                    store.results.clear()
                    store.listeners.clear()
                    store.callbacks.clear()
                    store.count = 0
                }

                lock.deviceRegistry.release()
                if (needle.handlerThread != null) {
                    val target = needle.executor
                    if (target is LifecycleEvent) {
                        val s2 =
                            target
                        synchronized(s2.lock) {
                            // The shutdown is guarded under the executor's lock, so repeated
                            // teardown does not call shutdown twice.
                            if (!s2.executorService.isShutdown) {
                                s2.executorService.shutdown()
                            }

                        }

                    }

                    // The handler thread is quit only after the registries and the executor are
                    // released.
                    needle.handlerThread.quit()
                }

                // Completion is signalled last, so whoever waits on it sees the teardown finished.
                callback.set(null)
            }

            7 -> {
                val avf =
                    first as PendingAction
                val nrF3 =
                    second as PendingAction?
                avf.perform()
                // The second action is optional and always runs after the first.
                if (nrF3 != null) {
                    nrF3.perform()
                }

            }

            8 -> {
                val j1Param =
                    first as CaptureStatus
                val future =
                    second as Completer
                future.complete(j1Param)
            }

            9 -> {
                (first as UpdateListener).onUpdate(second as CameraUpdate)
            }

            10 -> {
                (first as Executor).execute(second as Runnable)
            }

            11 -> {
                val playerSession =
                    first as SurfaceRecorder
                // The comparison is by identity. A restart scheduled for an older request does
                // nothing once another request has become active.
                if (second === playerSession.activeRequest) {
                    playerSession.restart()
                }

            }

            12 -> {
                val watcher =
                    first as RecorderWatcher
                val player =
                    second as WatcherRegistry
                (player.state.watchers as ArrayList<Any?>).remove(watcher)
                player.activeWatchers.remove(watcher)
            }

            13 -> {
                ((first as ImageSource).output as SurfaceOutput).setSurface(second as Surface?)
            }

            14 -> {
                val messaging = first as FirebaseMessaging
                val callback = second as TaskCompletion
                val store = FirebaseMessaging.k
                try {
                    // Any exception from the call is passed to the completion instead of
                    // propagating.
                    callback.setResult(messaging.a())
                } catch (e: Exception) {
                    callback.setException(e)
                }

            }

            15 -> {
                val source = first as com.google.firebase.messaging.p_2
                val callback =
                    second as TaskCompletion
                try {
                    callback.setResult(source.a())
                } catch (e: Exception) {
                    callback.setException(e)
                }

            }

            16 -> {
                val navController =
                    first as HostActivity
                val destinationNode = second as ArgsHolder
                val i = 1
                navController.lifecycle.a(LifecycleEventAdapter(i, destinationNode, navController))
            }

            17 -> {
                BitmapPreview.showBitmap(first as BitmapPreview, second as Bitmap)
            }

            18 -> {
                val pVar =
                    first as PlayerImpl
                val obj = second as PlaybackInfoUpdate
                // Each update acknowledges some pending operations. Playback info is applied only
                // once the pending count reaches zero. For example, 3 pending minus 2 acknowledged
                // leaves 1 and nothing is applied; a later update acknowledging 1 brings it to 0
                // and applies.
                val i1 = pVar.pendingUpdateCount
                val cannotEnd = obj.acknowledgedCount
                pVar.pendingUpdateCount = i1 - cannotEnd
                val i2 = pVar.pendingUpdateCount
                // The discontinuity reason is stored even while updates are still pending, so it
                // is held until the count reaches zero. A later discontinuity overwrites the
                // earlier reason.
                if (obj.hasDiscontinuity) {
                    val endTime = obj.discontinuityReason
                    pVar.pendingDiscontinuityReason = endTime
                    pVar.hasPendingDiscontinuity = true
                }

                if (i2 == 0) {
                    val info =
                        obj.playbackInfo as PlaybackInfo
                    val timeline =
                        info.timeline
                    var z = true
                    val z2 =
                        pVar.playbackInfo.timeline.isEmpty()
                    var containingPeriod = -1
                    // The masking index and position are reset only when the timeline goes from
                    // non-empty to empty.
                    if (!z2 && timeline.isEmpty()) {
                        pVar.maskingIndex = -1
                        pVar.maskingPositionMs = 0L
                    }

                    if (!timeline.isEmpty()) {
                        val hVarArr =
                            timeline as PlaylistTimeline
                        val elements = hVarArr.timelines
                        val asList = Arrays.asList(*elements)
                        com.bumptech.glide.c_2.t(asList.size == pVar.periodHolders.size)
                        // Period holders are paired with the child timelines by index.
                        var index = 0
                        while (index < asList.size) {
                            val withInList = asList[index]
                            val ePeriod = pVar.periodHolders[index]
                            val periodHolder =
                                ePeriod as PeriodHolder
                            periodHolder.timeline = withInList as Timeline
                            index++
                        }
                    }

                    // Sentinel for an unknown position.
                    var arabic = -9223372036854775807L
                    if (pVar.hasPendingDiscontinuity) {
                        val starts =
                            info.timeline.isEmpty() && pVar.playbackInfo.timeline.isEmpty()
                        val param2 = info.periodId == pVar.playbackInfo.periodId
                        val param3 = info.requestedPosition == pVar.playbackInfo.position
                        // The discontinuity is dropped when both timelines are empty, or when the
                        // period is unchanged and the requested position equals the current one.
                        // && binds tighter than ||.
                        if (starts || param2 && param3) {
                            z = false
                        }

                        if (z) {
                            containingPeriod = pVar.currentIndex()
                            if (!timeline.isEmpty() && !info.periodId.isAdPeriod()) {
                                val source = info.periodId
                                val i6 = info.requestedPosition
                                val artist = source.periodUid
                                val period =
                                    pVar.scratchPeriod
                                timeline.getPeriodByUid(artist, period)
                                // The requested position is shifted by the period's offset. For
                                // example, a request of 5_000_000 with offsetUs 2_000_000 gives
                                // 7_000_000.
                                arabic = i6 + period.offsetUs
                            } else {
                                arabic = info.requestedPosition
                            }
                        }

                    } else {
                        // With no pending discontinuity, the index is -1, the position stays the
                        // sentinel and the discontinuity flag is false.
                        containingPeriod = -1
                        arabic = -9223372036854775807L
                        z = false
                    }

                    // The pending flag is cleared before applying. pendingDiscontinuityReason
                    // itself is not reset here.
                    pVar.hasPendingDiscontinuity = false
                    pVar.applyPlaybackInfo(info, 1, z, pVar.pendingDiscontinuityReason, arabic, containingPeriod, false)
                }

            }

            19 -> {
                val r =
                    first as PlaybackSessionHandle
                val api =
                    second as TrackChangeEvent
                r.session.reportTrackChangeEvent(api)
            }

            20 -> {
                val r =
                    first as PlaybackSessionHandle
                val api =
                    second as NetworkEvent
                r.session.reportNetworkEvent(api)
            }

            21 -> {
                val r =
                    first as PlaybackSessionHandle
                val api =
                    second as PlaybackErrorEvent
                r.session.reportPlaybackErrorEvent(api)
            }

            22 -> {
                val r =
                    first as PlaybackSessionHandle
                val api =
                    second as PlaybackMetrics
                r.session.reportPlaybackMetrics(api)
            }

            23 -> {
                val r =
                    first as PlaybackSessionHandle
                val api =
                    second as PlaybackStateEvent
                r.session.reportPlaybackStateEvent(api)
            }

            24 -> {
                val service =
                    first as JobInfoSchedulerService
                val parameters = second as JobParameters
                val i1 = JobInfoSchedulerService.X
                // The job is reported finished with false, so it is not asked to be rescheduled.
                service.jobFinished(parameters, false)
            }

            25 -> {
                val needle =
                    first as CaptureListener
                val s1 =
                    second as ImageProxy
                val lock =
                    needle.request
                NteUtils.assertMainThread()
                // An aborted request still owns the image, so it is closed here because nothing
                // else will receive it.
                if (lock.aborted) {
                    s1.close()
                } else {
                    // The completer's future must already be done before the final result.
                    // Otherwise checkState fails with this message.
                    StatusUpdater.checkState(
                        "onImageCaptured() must be called before onFinalResult()",
                        lock.completer.future.isDone
                    )
                    lock.finish()
                    val imageSession =
                        lock.dispatcher
                    // The image is handed to the dispatcher's executor rather than delivered on
                    // the main thread.
                    imageSession.executor.execute(
                        DispatchingRunnable(0, imageSession, s1)
                    )
                }

            }

            26 -> {
                val lock =
                    first as CaptureListener
                val x5 =
                    second as Bitmap
                val imgLock =
                    lock.request
                NteUtils.assertMainThread()
                // For an aborted request the bitmap is dropped without delivery.
                if (!imgLock.aborted) {
                    val exec =
                        imgLock.dispatcher
                    exec.executor.execute(BitmapDelivery(exec, x5))
                }

            }

            27 -> {
                val lock =
                    first as CaptureListener
                val future =
                    second as CaptureError
                val lock2 =
                    lock.request
                NteUtils.assertMainThread()
                if (!lock2.aborted) {
                    StatusUpdater.checkState(
                        "onImageCaptured() must be called before onFinalResult()",
                        lock2.completer.future.isDone
                    )
                    lock2.finish()
                    NteUtils.assertMainThread()
                    val f = lock2.dispatcher
                    // The error is reposted as tag 29, which reaches the final branch on the
                    // dispatcher's executor.
                    f.executor.execute(
                        DispatchTask(29, f, future)
                    )
                }

            }

            28 -> {
                val lock =
                    first as CaptureManager
                val q2Var =
                    second as TakePictureRequest
                lock.pendingRequests.remove(q2Var)
            }

            else -> {
                val lock =
                    first as CaptureResultDispatcher
                val captureFailure =
                    second as CaptureError
                // A dispatcher without a callback throws here. One with a callback only logs the
                // failure.
                if (lock.callback != null) {
                } else {
                    throw IllegalStateException("One and only one callback is allowed.")
                }

                Log.e("CameraContent", "Capture failed", captureFailure)
            }
*/
