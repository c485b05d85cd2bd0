/*
 * Reacts to each value emitted by an observed LiveData or flow, using a mode fixed at construction
 * to decide how the value is handled. The mode also fixes the type that target is cast to, so a
 * mode paired with the wrong target throws ClassCastException at the first emission. Modes 3, 4
 * and 5 only forward the value to a function, a DispatchHandler or a FlowTarget. The other modes
 * read an ApiResponse, where code 1 marks success and payload carries the data, and then update
 * the screen or shared AppContext state. Modes 2 and any value above 11 fall through to the
 * splash-screen branch.
 */
package app.analytics

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.compose.state.FlowTarget
import com.pelnelor.lulaprovider.activities.HVACDetails.HVACUnitDetailsScreen
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseReasonActivity
import com.pelnelor.lulaprovider.activities.brinodor.JobScoreActivity
import com.pelnelor.lulaprovider.activities.profile.NotificationsActivity
import com.pelnelor.lulaprovider.activities.quote.QuoteReviewActivity
import com.pelnelor.lulaprovider.activities.quote.CalraTorActivity
import com.pelnelor.lulaprovider.activities.splash.SplashScreenActivity
import com.pelnelor.lulaprovider.core.AppContext
import app.hvac.photos.ObserverAdapter
import app.tasks.TaskRunnable
import app.dispatch3.DispatchHandler
import app.brinodor.listeners.JsonFields as EventLog
import app.brinodor.listeners.JobScoreHandler as ScoreListener
import app.availability.model.InvalidResponse as ApiResponse
import app.availability.model.Event
import app.availability.model.Job
import app.availability.model.PriceRange
import app.model.ProviderJobAvailabilityDateLimit as AvailabilityDateLimit
import app.model.PaginationItem
import app.api.QuoteConfig
import app.api.ResponseParser
import app.util.hex.StringUtils as StringReplacer
import org.json.JSONException
import org.json.JSONObject
import app.api2.ApiClient
import app.coroutines.CoroutineLauncher as CoroutineBuilders
import app.media4.MediaViewModel
import app.booking.QuoteItemConsumer as QuoteItemCallback
import app.util6.JobUtils

class ResultDispatcher : Observer<Any?> {
    val mode: Int
    val target: Any

    /**
     * The mode and the target's runtime type have to match the same branch in onChanged.
     */
    constructor(mode: Int, target: Any) {
        this.mode = mode
        this.target = target
    }

    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> {
                (target as BaseActivity).let { activity ->
                    val show = value as Boolean
                    // The emitted Boolean drives the activity's progress indicator: true shows it
                    // and false dismisses it.
                    if (show) activity.showProgress()
                    else activity.dismissProgress()
                }
            }
            1 -> {
                (target as HVACUnitDetailsScreen).let { activity ->
                    val value = value as ApiResponse
                    // Success needs both code 1 and a non-null payload; either failure shows the
                    // response detail in an error dialog.
                    if (value.code == 1) {
                        if (value.payload != null) {
                            activity.countText.run {
                                text = activity.viewModel.getStepTitle(1, false)
                            }
                            activity.adapter.notifyDataSetChanged()
                            // The appliance counts as modified when any of its attributes has
                            // either of the two outdoor slugs, and the save button is then
                            // refreshed.
                            if (activity.viewModel.appliance
                                    .attributes
                                    .firstOrNull {
                                        it.slug == "outdoor-hvac-workspace" ||
                                            it.slug == "outdoor-unit-serial-label"
                                    } != null
                            ) {
                                activity.viewModel
                                    .modified = true
                            }
                            activity.updateSaveButtonState()
                        } else activity.showErrorDialog(value.detail, false)
                    } else activity.showErrorDialog(value.detail, false)
                    // Runs after both success and failure, so the progress indicator is always
                    // dismissed.
                    activity.dismissProgress()
                }
            }
            3 -> {
                (target as (Any?) -> Any?).invoke(value)
            }
            4 -> {
                (target as DispatchHandler).dispatch(value)
            }
            5 -> {
                (target as FlowTarget<Any?>).value = value
            }
            6 -> {
                (target as JobPauseReasonActivity).let { activity ->
                    val value = value as ApiResponse
                    if (value.code == 1) {
                        activity.dismissProgress()
                        // On success the adapter is refilled from AppContext.pauseReasons rather
                        // than from the response payload.
                        activity.viewModel!!.adapter.let { adapter ->
                            adapter.items = AppContext.pauseReasons
                            adapter.notifyDataSetChanged()
                        }
                    } else {
                        activity.dismissProgress()
                        activity.showErrorDialog(value.detail, false)
                    }
                }
            }
            7 -> {
                (target as JobScoreActivity).let { activity ->
                    val value = value as ApiResponse?
                    activity.dismissProgress()
                    // Elvis binds before ==, so a null response counts as code 0 and takes the
                    // failure path.
                    if (value?.code ?: 0 == 1) {
                        AppContext.logEvent(
                            null,
                            "JOB SUMMARY API SUCCESS IN JOB SCORE"
                        )
                        // A payload that is not a PriceRange is skipped silently after the success
                        // log.
                        val price = value?.payload as? PriceRange
                        if (price != null) {
                            AppContext.jobSummary = price
                            activity.viewModel.quoteFlow.value = price
                            // A pending selected location is sent to a coroutine in the view
                            // model's scope and then cleared, so it is used only once.
                            val location = QuoteConfig.DEFAULTS.selectedLocation
                            if (location != null) {
                                activity.dismissProgress()
                                CoroutineBuilders.launch(
                                    activity.viewModel.viewModelScope,
                                    null, null,
                                    androidx.lifecycle.LifecycleBlockContinuation(activity.viewModel, location, null, 2),
                                    3
                                )
                                QuoteConfig.DEFAULTS.selectedLocation = null
                            } else {
                                // With no pending location, a prediction request is posted for the
                                // current job instead.
                                activity.showProgress()
                                val job = (activity.viewModel.jobFlow.value as Job?)
                                val data = MutableLiveData<Any?>()
                                // The job's id replaces {job_id} in the path; a null job
                                // yields the text "null" in the URL.
                                val url = "https://api.service.example/pros-api/v1" + StringReplacer.replace(
                                    "/jobs/{job_id}/predict/job",
                                    "{job_id}",
                                    job?.id.toString()
                                )
                                val call = ApiClient(url, "POST")
                                // ResponseParser writes the parsed result into data, and observing
                                // it with the activity as owner delivers it to ScoreListener only
                                // while the activity is active.
                                call.sendAsync(null, ResponseParser(12, data))
                                data.observe(
                                    activity,
                                    ObserverAdapter(ScoreListener(activity, 1), 5)
                                )
                            }
                        }
                    } else {
                        AppContext.logEvent(
                            null,
                            "JOB SUMMARY API FAILURE IN JOB SCORE"
                        )
                        // A null response passes a null detail to the dialog.
                        activity.showErrorDialog(value?.detail, false)
                    }
                }
            }
            8 -> {
                (target as MediaViewModel).let { activity ->
                    val value = value as ApiResponse
                    if (value.code == 1) {
                        // Only a code 1 response with a non-null payload replaces
                        // AppContext.dateLimit; any other response leaves the earlier limit in
                        // place.
                        val availLimit = value.payload as AvailabilityDateLimit?
                        if (availLimit != null) {
                            AppContext.dateLimit = availLimit
                        }
                    }
                }
            }
            // Acts only when the network check passes and a JSON object arrived.
            9 -> {
                (target as NotificationsActivity).let { activity ->
                    val value = value as JSONObject?
                    if (activity.checkNetwork(true) && value != null) {
                        // A missing pagination payload is created first so that clearing
                        // nextCursor has an object to write to before notifications are fetched
                        // again.
                        activity.pagingState.let { state ->
                            if (state.payload as PaginationItem? == null) {
                                state.payload = PaginationItem()
                            }
                            (state.payload as PaginationItem).nextCursor = null
                            activity.fetchNotifications(true)
                        }
                    }
                }
            }
            // Each emitted list refreshes the media progress view from the view model's current
            // job.
            10 -> {
                (target as QuoteReviewActivity).let { activity ->
                    val value = value as List<*>?
                    activity.mediaProgressView.update(activity.viewModel.job, null)
                }
            }
            11 -> {
                (target as CalraTorActivity).let { activity ->
                    val value = value as ApiResponse?
                    if (value?.code ?: 0 == 1) {
                        // The success event carries a bundle built from the job's reference
                        // number, which is null when no job is set.
                        AppContext.logEvent(
                            JobUtils.createJobBundle((activity.viewModel.job.value as Job?)?.referenceNumber),
                            "BUILD QUOTE SUCCESSFULLY"
                        )
                        try {
                            if (!TextUtils.isEmpty(value?.message)) {
                                val obj = JSONObject(value?.message)
                                // A non-empty message is parsed as JSON, which sets the
                                // auto-approvable flag and applies the quote fields.
                                activity.viewModel.nteIncreaseAutoApprovable.setValue(
                                    EventLog.getBoolean(
                                        "is_nte_increase_auto_approvable", obj
                                    )
                                )
                                activity.viewModel.applyQuoteJson(obj)
                            }
                            // Every session is passed to a QuoteItemConsumer, whether or not a
                            // message was present.
                            activity.viewModel.sessions.forEach(QuoteItemCallback(activity.viewModel, 1));
                        } catch (e: JSONException) {
                            // A JSON parse failure is only printed, and the pending-count check
                            // below still runs.
                            e.printStackTrace()
                        }
                        // With nothing pending, the NTE increase screen opens at once; otherwise
                        // TaskRunnable(19, activity) runs on the main looper after 10000 ms.
                        if (activity.viewModel.pendingCount() == 0) {
                            activity.openNteIncreaseRequested()
                        } else {
                            Handler(Looper.getMainLooper()).postDelayed(
                                TaskRunnable(19, activity),
                                10000L
                            )
                        }
                    } else if (value?.code ?: 0 == 3) {
                        // Code 3 shows the detail in an OK dialog; the !! cannot fail here because
                        // a null response maps to code 0.
                        activity.dismissProgress()
                        activity.showOkDialog(value!!.detail)
                    } else {
                        activity.dismissProgress()
                        AppContext.logEvent(null, "BUILD QUOTE FAILED")
                        activity.showErrorDialog(value?.detail, false)
                    }
                }
            }
            else -> {
                (target as SplashScreenActivity).let { activity ->
                    val value = value as ApiResponse
                    // Dismissed before the code check, so it also runs when the code is not 1.
                    activity.dismissProgress()
                    if (value.code == 1) {
                        // A code 1 response must carry an Event payload, or the cast throws.
                        val apiResponse = value.payload as Event
                        // Event notification picks the "type" extra; any notification other than rating or
                        // status_note is treated as a job.
                        if (apiResponse.notification == "rating") {
                            activity.intent.putExtra("type", "rating")
                        } else if (apiResponse.notification == "status_note") {
                            activity.intent.putExtra("type", "status_note")
                        } else {
                            activity.intent.putExtra("type", "job")
                        }
                        // The job id, status and action are copied onto the launch intent beside
                        // the type, so readIntentExtras sees the same extras a push notification
                        // would set.
                        activity.intent.putExtra("push_extra_boolean", true)
                        activity.intent.putExtra("id", apiResponse.jobId)
                        activity.intent.putExtra("status", apiResponse.jobStatus)
                        activity.intent.putExtra("notification", apiResponse.action)
                        // Re-reads the extras just written, so the push-handling path runs with
                        // this event's data.
                        activity.readIntentExtras(activity.intent)
                    }
                }
            }
        }
    }
}
