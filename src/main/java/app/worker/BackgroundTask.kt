/*
 * Runs one of two jobs, chosen by an integer task type, on whatever thread executes it. Type 2
 * searches a job-details screen's list for the row holding a given appliance. It then either
 * passes each element of a list to a consumer tied to that row's view holder, or posts a UI-thread
 * task when the list is empty. Type 5 uploads a chat media file: it checks the login token, builds
 * a multipart body in memory around the file bytes, sends it as a Cronet POST and arms a timeout
 * on the current looper. The constructors set the five fields, and run casts them according to the
 * type.
 */
package app.worker

import android.animation.ValueAnimator
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteException
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import android.view.View
import androidx.compose.runtime.mutableStateOf

import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.services.ChatSyncService

import app.api2.ChatImageUploadHandler
import app.dispatch4.ActionHandler
import app.dispatch3.DispatchTask
import app.booking.DispatchConsumer
import app.model.JobRequest
import app.availability.model.LocationAppliance
import app.jobdetail.viewholder.ApplianceViewHolder
import app.db.entities.MediaUploadData
import app.subtitle.SessionManager
import app.media5.ListUtils
import app.status.StatusChecker
import api.request.ApiRequest
import api.request.MessageStatus
import api.request.RequestSender
import api.request.ViewClickListener as UploadCallback
import api.response.ApiResultHandler
import unnamed.RequestError as ResponseError

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference


import org.chromium.net.UploadDataProviders
import org.chromium.net.UrlRequest


class BackgroundTask : Runnable {

    /**
     * Selects the branch in run; any value other than 2 or 5 makes run return without doing
     * anything.
     */
    @JvmField val taskType: Int
    /**
     * These fields are untyped, and run casts each one to the type its branch expects, so a task
     * built with mismatched arguments fails with a ClassCastException when run.
     */
    @JvmField val primary: Any?
    @JvmField val secondary: Any?
    @JvmField val payload: Any?
    @JvmField val owner: Any?

    constructor(
        type: Int,
        primary: Any?,
        secondary: Any?,
        payload: Any?,
        owner: Any?,
        flag: Boolean
    ) {
        this.taskType = type
        this.primary = primary
        this.secondary = secondary
        this.payload = payload
        this.owner = owner
    }

    /**
     * The constructors take their arguments in different orders but assign by name, so callers
     * must match the order of the constructor they use.
     */
    constructor(owner: Any?, primary: Any?, secondary: Any?, payload: Any?, type: Int) {
        this.taskType = type
        this.primary = primary
        this.secondary = secondary
        this.payload = payload
        this.owner = owner
    }

    constructor(owner: Any?, secondary: Any?, payload: Any?, primary: String?, type: Int) {
        this.taskType = type
        this.owner = owner
        this.secondary = secondary
        this.payload = payload
        this.primary = primary
    }

    override fun run() {
        when (taskType) {
            // In this branch primary is the event id, secondary a LocationAppliance, payload the
            // list to dispatch and owner the JobDetailsActivity.
            2 -> {
                val eventId = primary as String
                val sectionList = payload as List<*>
                val activity = owner as JobDetailsActivity
                // Stays -1 when no row matches; the loop never breaks, so if several rows match,
                // the last one is used.
                var index = -1
                val sectionListItems = activity.adapter.items
                for (i in sectionListItems.indices) {
                    val item = sectionListItems[i] as JobRequest?
                    if (item != null &&
                        item.type != 0 &&
                        StatusChecker.ordinalOf(item.type) == 30
                    ) {
                        val ai = item.appliance
                        // A row whose applianceId is -1 never matches, even when the target
                        // appliance also has id -1.
                        if (ai != null && ai.applianceId != -1 &&
                            ai.applianceId == (secondary as LocationAppliance).applianceId
                        ) {
                            index = i
                        }
                    }
                }
                var vh: Any? = null
                if (index >= 0) {
                    // This is null when the row is not currently bound, for example when it is
                    // scrolled off screen.
                    vh = activity.detailsRecyclerView.findViewHolderForAdapterPosition(index)
                }
                // A non-empty list with no bound ApplianceViewHolder is dropped. An empty list
                // still posts DispatchTask 9, whose view holder may be null.
                if (!sectionList.isEmpty()) {
                    if (vh != null && vh is ApplianceViewHolder) {
                        sectionList.forEach(DispatchConsumer(this, eventId, vh, 1))
                    }
                } else {
                    activity.runOnUiThread(DispatchTask(9, vh, eventId))
                }
            }
            // In this branch primary is the job id used in the URL, secondary the media record,
            // payload an ActionHandler and owner the sync service.
            5 -> {
                val mediaData = secondary as MediaUploadData
                val sessionManager = SessionManager.getInstance()
                val chatService = owner as ChatSyncService
                val token = SessionManager.getLoginToken(chatService)
                // Without a usable token, the service is asked to sync with zero delay and nothing
                // is uploaded.
                if (token == null || token.isBlank()) {
                    chatService.scheduleSync(0L)
                    return
                }
                val state = mutableStateOf(MessageStatus.DEFAULT)
                // For example, primary 42 and storedMediaID 7 give "/jobs/42/message/7/upload".
                val url = "/jobs/$primary/message/${mediaData.storedMediaID}/upload"
                val apiRequest = ApiRequest(url, state, 2041)
                var file: File? = null
                mediaData.mediaPath?.let { pathStr ->
                    val uri = Uri.parse(pathStr)
                    file = ListUtils.getFileFromUri(WeakReference(chatService.applicationContext), uri)
                }
                // Checked after the file is resolved but before any request state is touched; a
                // null payload or an unresolved file aborts quietly.
                if (payload as ActionHandler? == null || file == null) {
                    return
                }
                // Both handlers wrap this task and the service, in opposite argument order, and
                // become the success and failure callbacks of the result handler.
                val success = ChatImageUploadHandler(this, chatService)
                val failure = ChatImageUploadHandler(chatService, this)
                // Set before either failure path below, so failures reported through the sender
                // start from the LOADING state.
                apiRequest.apiState?.value = MessageStatus.LOADING
                val sender = RequestSender(apiRequest)
                sender.listener = ApiResultHandler(success, failure, 1)
                // With Cronet disabled, the request is failed at once with code 15001 and
                // NO_CONNECTION, and the file is never read.
                if (!AppContext.isCronetEnabled) {
                    apiRequest.httpStatusCode = 15001
                    sender.handleResponse(null, ResponseError.NO_CONNECTION, 15001)
                    return
                }
                // file is non-null here; a missing or unresolvable mediaPath returned earlier.
                val fileInputStream = FileInputStream(file)
                val bos = ByteArrayOutputStream()
                val deviceType = Build.MANUFACTURER + " " + Build.MODEL
                // Opening boundary line of the single multipart part. The empty line written after
                // the part headers separates them from the file bytes.
                val dosContent = "" + sender.twoHyphens + sender.boundary +
                        sender.lineEnd
                bos.write(dosContent.toByteArray(Charsets.UTF_8))
                bos.write(
                    ("Content-Disposition: form-data; name=\"file\"; filename=image.jpg\"" +
                            sender.lineEnd).toByteArray(Charsets.UTF_8)
                )
                bos.write(("Content-Type:  application/octet-stream " + sender.lineEnd)
                    .toByteArray(Charsets.UTF_8))
                bos.write(sender.lineEnd.toByteArray(Charsets.UTF_8))
                var buffer = ByteArray(sender.bufferSize)
                var c: Int
                // read returns the byte count or -1 at end of file; only the counted bytes of the
                // buffer are copied.
                while (fileInputStream.read(buffer).also { c = it } != -1) {
                    bos.write(buffer, 0, c)
                }
                bos.write(sender.lineEnd.toByteArray(Charsets.UTF_8))
                fileInputStream.close()
                // The closing boundary carries trailing hyphens, which ends the multipart body.
                val endCon = sender.twoHyphens + sender.boundary + sender.twoHyphens +
                        sender.lineEnd
                bos.write(endCon.toByteArray(Charsets.UTF_8))
                val requestBody = bos.toByteArray()
                var req: UrlRequest? = null
                // If no engine is available, req stays null and the check below reports the
                // failure.
                val cronetEngineFinal = AppContext.cronetEngine
                if (cronetEngineFinal != null) {
                    req = cronetEngineFinal.newUrlRequestBuilder(
                        sender.url, UploadCallback(sender), AppContext.executorService
                    )?.addHeader("Content-Type", "multipart/form-data; boundary=" + sender.boundary)
                        ?.addHeader("Accept", "application/json")
                        ?.addHeader("accept-language", "en-US,en;q=0.9")
                        ?.addHeader("Device-Type", "Mobile")
                        ?.addHeader("Device-Os", "Android")
                        ?.addHeader("Device-Name", deviceType)
                        ?.addHeader("Device-App-Version", "1.0.154")
                        ?.addHeader("X-App-Version", "1.0.154")
                        ?.addHeader("app-build-version", "7360")
                        ?.addHeader("Os-Version", Build.VERSION.RELEASE)
                        ?.addHeader(
                            "preference_lula_device_id",
                            SessionManager.getDeviceId(AppContext.context) ?: ""
                        )
                        ?.addHeader(
                            "Authorization",
                            "Bearer " + SessionManager.getLoginToken(AppContext.context)
                        )
                        ?.setHttpMethod("POST")
                        ?.setPriority(0)
                        ?.setUploadDataProvider(
                            UploadDataProviders.create(requestBody),
                            AppContext.executorService
                        )
                        ?.build()
                }
                sender.urlRequest = req
                // Reports a missing request as REQUEST_FAILED with code 504 instead of starting
                // anything.
                if (sender.urlRequest == null) {
                    sender.handleResponse(null, ResponseError.REQUEST_FAILED, 504)
                    return
                }
                // Starts the request asynchronously; its callbacks arrive through UploadCallback
                // on the shared executor.
                sender.urlRequest!!.start()
                // Any pending timeout from a previous handler on this sender is removed before a
                // new one is set.
                val runnable = sender.timeoutRunnable
                sender.handler?.let { hand ->
                    hand.removeCallbacks(runnable as Runnable)
                    sender.handler = null
                }
                // The timeout is set only when the running thread has a Looper; otherwise the
                // upload has no timeout. The delay is 55000 + 70000 = 125000 ms.
                if (Looper.myLooper() != null) {
                    sender.handler = Handler(Looper.myLooper()!!)
                    sender.handler!!.postDelayed(runnable as Runnable, 55000L + 70000L)
                }
            }
        }
    }
}
