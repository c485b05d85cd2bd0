/*
 * Drives a job messages screen from lifecycle events. ON_CREATE seeds the sending flag and marks
 * the fragment as loading. It then either reuses the current job, or a blank Job carrying jobId
 * when sending, and sends the target message, or it requests the job from the API. It also
 * attaches a removable observer to PusherManager.connectionStatus and registers the shared
 * receiver for sent-message broadcasts. ON_START reloads messages when a job is selected and more
 * remain, and ON_DESTROY detaches the status observer.
 */
package app.job.compose

import android.content.Context
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import api.request.MessageStatus
import api.request.RequestSender
import app.analytics.BaseJobListFragment
import app.messages.MessageSyncTask as JobViewModelTask
import app.analytics.JobsBroadcastReceiver
import app.api.QuoteConfig
import app.api.ResponseParser as ResponseForwarder
import app.api2.ApiClient
import api.response.JsonResponseHandler
import app.messages.JobMessagesViewModel
import app.messages.MessageHandler
import app.hvac.photos.ObserverAdapter
import app.pusher.PusherManager
import api.handlers.JobsApi as ResponseCallback
import app.ui.PlaceholderBuilder
import com.pelnelor.lulaprovider.core.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.availability.model.Job
import org.json.JSONObject

/**
 * Reacts to ON_CREATE, ON_START and ON_DESTROY only; every other event falls through with no effect.
 */
class JobLifecycleObserver(
    val viewModel: JobMessagesViewModel,
    val loadOnStart: Boolean,
    val fragment: BaseJobListFragment?,
    val jobId: Long,
    val target: String,
    val callback: JobsBroadcastReceiver,
) : LifecycleEventObserver {
    /**
     * Undo action for the connection-status observer; it is null when none is attached, so
     * releasing twice or before ON_CREATE does nothing.
     */
    private var removeChannelObserver: (() -> Unit)? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val selectedJob = viewModel.selectedJob
        if (event == Lifecycle.Event.ON_CREATE) {
            val isSending = viewModel.isSending
            // This is set before the job check below reads it, so loadOnStart true always takes
            // the send path, even with no cached job.
            isSending.value = loadOnStart
            val baseFragment = fragment
            if (baseFragment != null) {
                val baseFragment2 = PlaceholderBuilder.findBaseFragment(baseFragment)
                if (baseFragment2 != null) {
                    baseFragment2.isLoading?.value = true
                }
            }
            // launch does not wait, so runPendingSync below is called without waiting for this
            // task.
            viewModel.viewModelScope.launch(Dispatchers.Main) { JobViewModelTask(viewModel, null, 3).run() }
            viewModel.runPendingSync()
            val job = AppContext.currentJob
            // Reuse the cached job when it matches; otherwise fetch it.
            if (job != null && job.id == jobId || isSending.value) {
                // When sending, a blank Job carrying only jobId replaces the selected job even if
                // the cached job matches. Example: cached id 7, jobId 7 and isSending true give a
                // new Job with id 7.
                if (isSending.value) {
                    selectedJob.value = Job()
                    val value = selectedJob.value
                    if (value != null) {
                        value.id = jobId
                    }
                } else {
                    selectedJob.value = job
                }
                // The message goes out only on the send and cached paths; the fetch path below
                // sends nothing here.
                viewModel.sendMessage(target)
            } else {
                if (baseFragment != null) {
                    baseFragment.isLoading?.value = true
                }
                val jobRequest = viewModel.jobRequest
                jobRequest.value.apiState?.value = MessageStatus.LOADING
                // Example: jobId 42 gives the endpoint /jobs/42.
                jobRequest.value.apiEndPoint = "/jobs/" + jobId
                val request = jobRequest.value
                val messageHandler = MessageHandler(viewModel, 1)
                request.apiState?.value = MessageStatus.LOADING
                // The response reaches the view model through the MessageHandler built just above.
                RequestSender(request).send(JsonResponseHandler(messageHandler, 0))
            }
            val channel = PusherManager.connectionStatus
            // The status is reset before observing, so the observer added below starts from an
            // empty object instead of an older status.
            channel.setValue(JSONObject())
            if (baseFragment != null) {
                // Any earlier observer is dropped first, so a repeated ON_CREATE leaves exactly
                // one attached; observeForever is not bound to a lifecycle, so the remover is
                // stored for later.
                removeChannelObserver?.invoke()
                val channelObserver = ObserverAdapter(
                    MessageHandler(viewModel, 3),
                    3
                )
                channel.observeForever(channelObserver)
                removeChannelObserver = { channel.removeObserver(channelObserver) }
            }
            if (baseFragment != null) {
                val globalContext: Context? = baseFragment.applicationContext
                if (globalContext != null) {
                    val broadcastManager = LocalBroadcastManager.getInstance(globalContext)
                    val intentFilter = IntentFilter("INTENT_MESSAGE_SENT_SUCCESS")
                    // The receiver is registered only when a fragment with a non-null application
                    // context exists.
                    broadcastManager.registerReceiver(callback, intentFilter)
                    return
                }
            }
        } else if (event == Lifecycle.Event.ON_START) {
            val hasMore = viewModel.hasMore
            // A reload runs only with a selected job and hasMore true; otherwise hasMore is set to
            // true so the next ON_START reloads. Example: with a job selected and hasMore false,
            // nothing reloads and hasMore becomes true.
            if (selectedJob.value != null && hasMore.value) {
                viewModel.runPendingSync()
                viewModel.cursorState.value = null
                val statusGroups = QuoteConfig.DEFAULTS.statusGroups
                // Non-empty status groups reload messages directly. When the groups are empty, the
                // lookup request runs first and its result reaches the view model through
                // liveData.
                if (statusGroups.isNotEmpty()) {
                    viewModel.loadMessages(true)
                    return
                }
                val responseCallback = ResponseCallback(2)
                val liveData = androidx.lifecycle.MutableLiveData<Any?>()
                ApiClient("https://api.service.example/pros-api/v1/lookup", "GET")
                    .send(null, ResponseForwarder(responseCallback, liveData, 22))
                val messageHandler = MessageHandler(viewModel, 0)
                liveData.observeForever(ObserverAdapter(messageHandler, 0))
                return
            }
            hasMore.value = true
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            releaseChannelObserver()
        }
    }

    /**
     * Removes the channel observer that ON_CREATE added; SessionDisposable calls this when the
     * effect leaves composition, since it removes this observer before any ON_DESTROY.
     */
    fun releaseChannelObserver() {
        removeChannelObserver?.invoke()
        removeChannelObserver = null
    }
}
