/*
 * Runs one deferred action on the stored target, chosen by the integer kind: layout passes,
 * releasing devices, surfaces and registries, upload scheduling, finishing activity flows, or
 * counting down a queue. Both fields are set once at construction, and run() casts target to the
 * type that kind expects, so a kind paired with the wrong target type throws ClassCastException.
 * Any kind without its own branch falls through to the else branch, which expects an
 * OutputRegistry. The attachment kinds (10 and 12) add each selected photo, build a media JSON
 * payload and post a second task to the UI thread.
 */
package app.tasks

import android.net.Uri
import android.os.Trace
import android.util.Log
import app.actions.DelayedAction
import app.callbacks.CoroutineCallbacks
import app.capture.CameraPipeline
import app.capture.CaptureSession
import app.coroutines.CoroutineLauncher as Builders
import kotlinx.coroutines.CompletableDeferred
import app.device.DeviceReleaseHolder
import app.device.DeviceStateHolder
import app.job.popup.LogoutDialog
import java.util.concurrent.Future
import app.layout.LayoutHost
import app.wrapper.LogoutCallback
import app.media5.ListUtils
import app.media3.AppPopupWindow
import app.queue.LockedQueue
import app.registry.OutputRegistry
import app.tasks2.TaskRunnable as PayloadResultTask
import app.selection.ActionModeHolder
import app.session.SessionController
import app.surface.TextureHolder
import app.dialogs.DialogType
import app.api2.MediaUploadCoroutine
import app.brinodor.listeners.AddJobNoteObserver2 as AddJobNoteObserver
import app.util.NetworkUtils
import app.brinodor.listeners.AdditionalWorkLauncher as PopupActionListener
import app.video.FrameCounter
import app.video.FrameReleaseController
import app.video.VsyncFrame
import com.google.android.material.carousel.CarouselLayoutManager
import com.pelnelor.lulaprovider.activities.brinodor.AddJobNoteActivity
import com.pelnelor.lulaprovider.activities.jobdetail.ApplianceDetailsActivity
import com.pelnelor.lulaprovider.activities.profile.NotificationsActivity
import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity
import com.pelnelor.lulaprovider.activities.quote.CalraTorActivity
import com.pelnelor.lulaprovider.activities.quote.QuoteSubmittedActivity
import com.pelnelor.lulaprovider.services.MediaUploadService
import java.lang.ref.WeakReference

/**
 * Runs one of several deferred actions on [target], selected by [kind].
 */
class TaskRunnable : Runnable {

    /**
     * Selects the branch in run(); the numbers only need to match the target type each branch
     * casts to.
     */
    val kind: Int
    /**
     * Only kind 27 accepts null; every other branch casts without a null check.
     */
    val target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Fixes kind 12 for the appliance details screen; label is not stored or used.
     */
    constructor(activity: ApplianceDetailsActivity, label: String) : this(12, activity)

    override fun run() {
        when (kind) {
            0 -> (target as CarouselLayoutManager).requestLayout()
            25 -> {
                val pass = target as LayoutHost
                // Each Trace section is closed in a finally block, so a throwing layout or
                // semantics check still ends its section before the next one opens.
                Trace.beginSection("measureAndLayout")
                try {
                    val owner = pass.owner
                    owner.measureAndLayout(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    pass.checkForSemanticsChanges()
                } finally {
                    Trace.endSection()
                }
                // Cleared only after both passes return; if either throws, the flag stays set.
                pass.pendingSemantics = false
            }
            27 -> {
                // A null deferred is skipped by the safe call, and complete() on an already
                // completed deferred returns false and changes nothing.
                val d = target as CompletableDeferred<Any?>?
                d?.complete(null)
            }
            12 -> {
                val activity = target as ApplianceDetailsActivity
                val attachments = activity.viewModel.attachmentList
                // Loops over the size taken before the loop starts, so the loop does not walk any
                // items added to the list while it runs.
                var index = 0
                val total = attachments.size
                var processed = false
                while (index < total) {
                    val uri = attachments.get(index)
                    activity.addPhotoToState(false, uri as Uri?)
                    val idx2 = activity.viewModel.attachmentList.indexOf(uri)
                    val lastIdx = activity.viewModel.attachmentList.size - 1
                    // indexOf returns the first match, so the flag is set only when some URI's
                    // first position is the list's current last index. With [a, b, c], it is set
                    // on c. An empty list sets nothing and sends no payload.
                    if (idx2 == lastIdx) {
                        processed = true
                    }
                    index++
                }
                if (processed) {
                    val viewModel = activity.viewModel
                    val payload = ListUtils.buildMediaJson(
                        ArrayList(viewModel.newUploads),
                        viewModel.serialRecord!!.id.toString(),
                        WeakReference(activity)
                    )
                    // The payload is handed to a kind 6 result task that runs on the UI thread.
                    // The job-note branch below does the same with kind 5.
                    activity.runOnUiThread(PayloadResultTask(6, activity, payload, false))
                }
            }
            // Works like kind 12, but reads the activity's own selectedUris and the job id instead
            // of the view model's list and serial record.
            10 -> {
                val local = target as AddJobNoteActivity
                val attachments = local.selectedUris
                var done = false
                val total = attachments.size
                var index = 0
                while (index < total) {
                    val uri = attachments.get(index)
                    local.addPhotoFromUri(false, uri)
                    val idx2 = attachments.indexOf(uri)
                    val lastIdx = attachments.size - 1
                    if (idx2 == lastIdx) {
                        done = true
                    }
                    index++
                }
                if (done) {
                    val viewModel = local.viewModel
                    val payload = ListUtils.buildMediaJson(
                        ArrayList(viewModel.pendingUploads),
                        viewModel.job.id.toString(),
                        WeakReference(local)
                    )
                    local.runOnUiThread(PayloadResultTask(5, local, payload, false))
                }
            }
            1 -> {
                val p = target as DeviceStateHolder
                if (p.device.state == 4 || p.device.state == 5) {
                    p.device.stop(false)
                }
            }
            7 -> (target as DelayedAction).perform()
            // Passing true interrupts the task's thread if it has already started.
            3 -> (target as Future<*>).cancel(true)
            2 -> {
                val p = target as DeviceReleaseHolder
                if (p.device.state == 10) {
                    p.device.release()
                }
            }
            19 -> {
                val activity = target as CalraTorActivity
                activity.refreshQuoteMode()
                val c = activity.viewModel.pendingCount()
                // With no pending items it opens the increase request screen straight away.
                // Otherwise it shows a quote dialog, but only while the activity is not finishing.
                if (c == 0) {
                    activity.openNteIncreaseRequested()
                } else if (!activity.isFinishing) {
                    val pu2 = LogoutDialog(activity, DialogType.QUOTE)
                    pu2.show()
                    // The callback is attached after show(); it is a kind 20 logout callback bound
                    // to the same activity.
                    pu2.callback = LogoutCallback(20, activity)
                }
            }
            13 -> {
                val activity = target as NotificationsActivity
                // Paging state is reset before the fetch, so the fetch starts from a fresh state.
                activity.initPagingState()
                activity.fetchNotifications(false)
            }
            18 -> {
                val activity = target as AddQuoteActivity
                activity.refreshQuoteMode()
                activity.openCalraTorOrReview()
            }
            14 -> {
                val p = target as ActionModeHolder
                val ac = p.actionMode
                if (ac != null) {
                    ac.finish()
                }
            }
            17 -> {
                val p = target as VsyncFrame
                val c = p.choreographer
                // The frame object is its own vsync callback, so each run asks for exactly one
                // more callback.
                c.postVsyncCallback(p)
            }
            20 -> {
                val activity = target as QuoteSubmittedActivity
                // Showing a popup on a finishing activity is skipped; the popup is centred on its
                // own content view.
                if (!activity.isFinishing) {
                    val popup = AppPopupWindow(activity)
                    popup.listAdapter = PopupActionListener(activity, popup, 1)
                    popup.showAtLocation(popup.contentView, 17, 0, 0)
                }
            }
            21 -> {
                val activity = target as MediaUploadService
                // With a network, the upload coroutine is launched in the service's scope. If the
                // launch throws, a poll is scheduled with zero delay. Without a network, the next
                // poll waits pollDelayMs.
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    try {
                        Log.e(activity.uploadTag, "uploadRunnable start")
                        Builders.launch(
                            activity.scope,
                            null,
                            null,
                            MediaUploadCoroutine(activity, null, 1),
                            3
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        activity.schedulePoll(0L)
                    }
                } else {
                    activity.schedulePoll(activity.pollDelayMs)
                }
            }
            9 -> {
                val queue = target as LockedQueue
                // The count changes only under the queue's lock, and a closed queue is left alone.
                // The nested synchronized on the same lock is reentrant, so it cannot deadlock.
                synchronized(queue.lock) {
                    if (!queue.closed) {
                        val remaining = --queue.pendingCount
                        // A count of 1 drops to 0 and completes the queue. A count of 0 drops to
                        // -1, and an IllegalStateException is stored as the failure instead.
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                val ex = IllegalStateException()
                                synchronized(queue.lock) {
                                    queue.failure = ex
                                }
                            } else {
                                queue.complete()
                            }
                        }
                    }
                }
            }
            22 -> {
                val p = target as CaptureSession
                val src = p
                src.close()
            }
            15 -> (target as FrameReleaseController).handle.dispose()
            // Lowers the pending frame count by one each time this runs.
            16 -> (target as FrameCounter).pendingFrames--
            11 -> {
                val p = target as AddJobNoteObserver
                p.activity.adapter.notifyItemChanged(4)
            }
            23 -> {
                val activity = target as CameraPipeline
                // The stopping flag is set before stopRepeating(), so code that checks mIsStopping
                // during the stop already sees it.
                activity.mIsStopping = true
                activity.stopRepeating()
            }
            28 -> {
                val activity = target as SessionController
                // Marked disposed before stopInternal() runs, in the same order as kind 23.
                activity.mIsDisposed = true
                activity.stopInternal()
            }
            26 -> {
                val view = target as TextureHolder
                val surface = view.surface
                if (surface != null) {
                    // Every session's owner is detached from the surface before the texture and
                    // surface are released, so no session keeps drawing to a released surface.
                    for (session in view.sessions) {
                        session.owner.setSurface(null)
                    }
                }
                val st = view.surfaceTexture
                if (st != null) {
                    st.release()
                }
                if (surface != null) {
                    surface.release()
                }
                // Both fields are cleared after release, so running this again finds nulls and
                // releases nothing twice.
                view.surfaceTexture = null
                view.surface = null
            }
            8 -> (target as CoroutineCallbacks).removeEnvelope()
            else -> {
                // This is the branch for every kind without its own case. A null outputs map is
                // skipped, and otherwise each stored output is released.
                val res = (target as OutputRegistry).outputs
                if (res != null) {
                    for (v in res.values) {
                        v.release()
                    }
                }
            }
        }
    }
}
