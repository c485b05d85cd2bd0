/*
 * Routes clicks for many unrelated screens through one View.OnClickListener. The constructor fixes
 * an integer kind and an untyped target, and onClick switches on kind, casts target to the type
 * that case expects and calls into it. Kind and target must be paired correctly, because a target
 * of the wrong type throws ClassCastException only when the click happens. Any kind without its
 * own case falls to the photo-adding handler at the end. Several cases also log analytics events
 * through AppContext, read the note-screen origin from it or set AppContext.currentJob before
 * handing off to the target's own methods.
 */
package app.jobs

import android.content.Intent
import app.jobs.JobViewHolder as QuotedJobViewHolder
import android.net.Uri
import android.os.Message
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView

import app.analytics.BaseActivity
import app.analytics.DialogShowListener2

import app.api.QuoteConfig

import app.brinodor.listeners.AdditionalWorkLauncher
import app.brinodor.listeners.ResultCallback

import app.availability.model.Job

import app.jobdetail.viewholder.ServiceRequestViewHolder2

import app.media3.AppPopupWindow
import app.media3.AppDialogFragment
import app.media3.ErrorDialog

import app.ui.popup.MixedItemAdapter

import app.ui.ClaimedJobsFragment
import app.ui.ClosedJobsFragment
import app.ui.OpenJobsFragment
import app.ui.QuotedRefreshListener

import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.additionalAvailability.AdditionalAvailabilitySuccessActivity
import com.pelnelor.lulaprovider.activities.canceljob.JobCancelActivity
import com.pelnelor.lulaprovider.activities.brinodor.AddJobNoteActivity
import com.pelnelor.lulaprovider.activities.brinodor.JobCompletePaymentActivity
import com.pelnelor.lulaprovider.activities.brinodor.JobEnRouteActivity
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseActivity
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseReasonActivity
import com.pelnelor.lulaprovider.activities.brinodor.RateCustomerActivity
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity
import com.pelnelor.lulaprovider.activities.login.WebViewActivity
import com.pelnelor.lulaprovider.activities.search.JobSearchActivity
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.CustomMediaProgressView




import jobsearch.JobSearchResultViewHolder

import jobsearch2.JobSearchRefreshListener

import androidx.appcompat.app.AlertDialog

import photos.ListenerHolder


import app.util6.JobUtils

import app.util7.DateFormatter

import app.resources.StringResolver

// Shared click listener; [kind] selects which handler runs against [target].
class ClickDispatcher(@JvmField val kind: Int, @JvmField val target: Any) : View.OnClickListener {

    /**
     * The clicked view is ignored; the outcome depends only on the kind and target captured at
     * construction.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // Kind 0 is a row in the quoted-jobs list. The holder reaches the owning fragment
                // through its adapter's presenter, which must be a QuotedRefreshListener.
                val holder = target as QuotedJobViewHolder
                val listener = holder.adapter.mPresenter as QuotedRefreshListener
                // RecyclerView returns NO_POSITION (-1) for a holder that is not currently bound,
                // so the position is range-checked below before any list access.
                val position = holder.getAdapterPosition()
                AppContext.logEvent(null, "NEW_MESSAGE_FROM_LULA_CLICKED_FROM_QUOTE_LIST")
                val fragment = listener.owner
                // A null host means the fragment is not attached to an activity, and the click is
                // dropped.
                if (fragment.host != null) {
                    val items = fragment.jobsAdapter.items
                    // Guards stale positions. For example, position 3 against a 3-item list is
                    // skipped instead of throwing.
                    if (items != null && position >= 0 && position < items.size) {
                        val job = fragment.jobsAdapter.items[position] as Job?
                        if (job != null) {
                            // Unread count is cleared on the model first, so that
                            // notifyItemChanged below redraws the row without its unread state.
                            job.unreadMessages = 0
                            AppContext.currentJob = job
                            fragment.host.openMessages(job.id, false, false)
                            fragment.jobsAdapter.notifyItemChanged(position)
                        }
                    }
                }
            }
            1 -> {
                val activity = target as BaseActivity
                AppContext.logEvent(null, "PRESSED UPGRADE APP")
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    // The market: scheme is handled by an installed app store, if there is one.
                    data = Uri.parse("market://details?id=com.pelnelor.lulaprovider")
                }
                // Without this check, startActivity would throw ActivityNotFoundException on
                // devices with no app that handles the market URI.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                }
            }
            // Kind 2 always reports index 0 to the holder's listener.
            2 -> (target as ListenerHolder).listener.onSelected(0)
            // Kind 9 repeats kind 0's flow for job search results, but reaches the activity
            // through a JobSearchRefreshListener presenter and logs no event.
            9 -> {
                val holder = target as JobSearchResultViewHolder
                val refreshListener = holder.listener.mPresenter as JobSearchRefreshListener
                val position = holder.getAdapterPosition()
                val activity: JobSearchActivity = refreshListener.activity
                val items = activity.jobAdapter.items
                if (items != null && position >= 0 && position < items.size) {
                    val job = activity.jobAdapter.items[position] as Job?
                    if (job != null) {
                        job.unreadMessages = 0
                        AppContext.currentJob = job
                        activity.openMessages(job.id, false, false)
                        activity.jobAdapter.notifyItemChanged(position)
                    }
                }
            }
            10 -> {
                val activity = target as AdditionalAvailabilitySuccessActivity
                AppContext.logEvent(null, "ON_BACK_PRESSED")
                // Goes through the back-press dispatcher, so any registered back callbacks run as
                // they would for the system back button.
                activity.onBackPressedDispatcher.onBackPressed()
            }
            11 -> {
                val activity = target as JobCancelActivity
                activity.reasonEdit.clearFocus()
                val currentListening: Boolean = activity.isListening
                // If already listening, one toggle call is made. Otherwise listening starts only
                // when the permission call returns true, and in that case isListening is set
                // before the toggle. When it returns false, only the prompt event is logged.
                if (currentListening) {
                    activity.toggleListening()
                } else if (activity.requestPermissionIfNeeded(503, "android.permission.RECORD_AUDIO")) {
                    activity.isListening = true
                    activity.toggleListening()
                } else {
                    AppContext.logEvent(null, "RECORD_PERMISSION_SHOWN")
                }
                // Reads the mic icon's selected state after the steps above, so the event reflects
                // the state as it stands after this click.
                if (activity.micIcon.isSelected) {
                    AppContext.logEvent(null, "RECORD_TAP_STARTED")
                } else {
                    AppContext.logEvent(null, "RECORD_TAP_STOPPED")
                }
            }
            // 8 is View.GONE, so the view is removed from layout and not merely hidden.
            12 -> (target as CustomMediaProgressView).mainView.visibility = 8
            13 -> (target as AppDialogFragment).dismiss()
            15 -> {
                val activity = target as AddJobNoteActivity
                val origin = AppContext.hvacOrigin
                // Three routes by origin. The close and info-pending origins reopen the progress
                // screen with clear-top. The details-close-button origin reopens job details in a
                // new task. Any other origin, including null, uses the activity's handleBack.
                if (origin !== "HVAC_FROM_CLOSE" && origin !== "HVAC_FROM_INFO_PENDING") {
                    if (origin === "HVAC_FROM_DETAILS_CLOSE_BUTTON") {
                        val job = activity.viewModel.job
                        if (job != null) {
                            val jobId = job.id
                            // An id of 0 is treated as no job, and the click does nothing.
                            if (jobId != 0L) {
                                activity.openJobDetailsNewTask(jobId)
                            }
                        }
                    } else {
                        activity.handleBack()
                    }
                } else {
                    activity.openJobProgressClearTop()
                }
            }
            16 -> {
                val activity = target as JobCompletePaymentActivity
                // Skips showing the popup on an activity that is already finishing, since its
                // window may be torn down.
                if (!activity.isFinishing) {
                    val popup = AppPopupWindow(activity)
                    val listener = AdditionalWorkLauncher(activity, popup, 0)
                    popup.listAdapter = listener
                    popup.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
                }
            }
            17 -> {
                val activity = target as JobEnRouteActivity
                // The event is logged before the jobNote check, so clicks that end up showing
                // nothing are still counted.
                AppContext.logEvent(JobUtils.createJobBundle(activity.job.jobNumber), "ENROUTE_BUTTON_CLICKED")
                val onMyWay: String? = activity.job.jobNote
                // In this case jobNote carries the travel status string compared below, such as
                // "enrouted" or "enroute-stopped".
                if (onMyWay != null && !activity.isFinishing) {
                    // The dialog is created once per activity and reused, so each branch below
                    // overwrites its title, message and nextStatus.
                    if (activity.enrouteDialog == null) {
                        activity.enrouteDialog = ErrorDialog(activity)
                    }
                    val res = activity.resources
                    // Jobs that are neither scheduled nor reached follow the travel-status branch.
                    // Scheduled or reached jobs go to the else branch, which may warn about the
                    // start time before the standard en-route prompt.
                    if (!JobUtils.isScheduled(activity.job) && !JobUtils.isReached(activity.job)) {
                        // If jobNote matches neither value, nothing is set here, and the reused
                        // dialog is shown with whatever content it already held.
                        val enroute = onMyWay == "enrouted"
                        val stopped = onMyWay == "enroute-stopped"
                        if (enroute) {
                            activity.enrouteDialog.setTitle(res.getString(R.string.job_enroute_alert_reached_title))
                            activity.enrouteDialog.setMessage(res.getString(R.string.job_enroute_alert_reached))
                            activity.enrouteDialog.nextStatus = "reached"
                        } else if (stopped) {
                            activity.enrouteDialog.setMessage(res.getString(R.string.job_enroute_alert_resume_travel))
                            activity.enrouteDialog.setTitle(res.getString(R.string.job_enroute_alert_resume_travel_title))
                            activity.enrouteDialog.nextStatus = "enrouted"
                        }
                    } else {
                        // A job counts as having a time window only when both startTime and
                        // endTime are non-null and non-empty.
                        val isScheduledContractor =
                            activity.job.startTime?.isNotEmpty() == true &&
                                activity.job.endTime?.isNotEmpty() == true

                        if (isScheduledContractor) {
                            // The returned value, held in diffHours, is computed from the parsed
                            // scheduled date and the job's timezone.
                            val diffHours = com.bumptech.glide.e_2.r(
                                AppContext.context,
                                DateFormatter.parseLocalDateTime(activity.job.scheduledDate, activity.job.timezone),
                                activity.job.timezone
                            )
                            // Strictly greater than 6. A value of 7 shows the warning below, while
                            // 6 falls through to the standard en-route prompt.
                            if (diffHours > 6) {
                                val dialogMessage =
                                    res.getString(R.string.job_enroute_scheduled_job_alert_start) +
                                        " " +
                                        DateFormatter.formatTimeSpan(
                                            activity.job.startTime,
                                            activity.job.endTime,
                                            activity.job.timezone
                                        ) +
                                        res.getString(R.string.job_enroute_scheduled_job_alert_end)

                                if (!activity.isFinishing) {
                                    // A fresh AlertDialog is built on each click, independent of
                                    // the cached enrouteDialog.
                                    val dialog = AlertDialog.Builder(activity).create()
                                    dialog.setTitle(
                                        activity.resources.getString(R.string.job_enroute_alert_enroute_title)
                                    )
                                    dialog.setMessage(dialogMessage)
                                    val positive = Message()
                                    // -1 is DialogInterface.BUTTON_POSITIVE, and -2 below is
                                    // BUTTON_NEGATIVE.
                                    dialog.setButton(
                                        -1,
                                        activity.resources.getString(R.string.yes),
                                        positive
                                    )
                                    val negative = Message()
                                    dialog.setButton(
                                        -2,
                                        activity.resources.getString(R.string.no),
                                        negative
                                    )
                                    // The show listener receives both the activity and the dialog,
                                    // and is attached before show() so it runs when the dialog
                                    // appears.
                                    dialog.setOnShowListener(
                                        DialogShowListener2(activity, dialog, 1)
                                    )
                                    dialog.show()
                                }
                                // Returns so that the cached en-route dialog is not also shown on
                                // top of this warning.
                                return
                            }
                        }

                        // Default prompt for scheduled or reached jobs, reached either without a
                        // time window or within the threshold.
                        activity.enrouteDialog.setTitle(res.getString(R.string.job_enroute_alert_enroute_title))
                        activity.enrouteDialog.setMessage(res.getString(R.string.job_enroute_alert_enroute))
                        activity.enrouteDialog.nextStatus = "enrouted"
                    }
                    // Runs for every path that did not return early, including the case where no
                    // branch above updated the dialog.
                    activity.enrouteDialog.show()
                }
            }
            // Kinds 18, 19, 20 and 22 all delegate to the target activity's own handleBack.
            18 -> (target as JobPauseActivity).handleBack()
            19 -> (target as JobPauseReasonActivity).handleBack()
            20 -> (target as JobDetailsActivity).handleBack()
            21 -> {
                val holder = target as ServiceRequestViewHolder2
                // The flag is flipped first, so updateMapControls sees the new expanded state.
                holder.expanded = !holder.expanded
                holder.updateMapControls()
            }
            22 -> (target as WebViewActivity).handleBack()
            23 -> {
                val fragment = target as ClaimedJobsFragment
                // Logging needs an attached host, but the intent below is built and started either
                // way.
                if (fragment.host != null) {
                    AppContext.logEvent(null, "SIBI_CLAIMED_JOBS_APPBAR_ICON_CLICKED")
                }
                val title = fragment.resources.getString(R.string.store)
                val intent = Intent(fragment.host, WebViewActivity::class.java).apply {
                    putExtra("intent_web_load_url", "https://storefronts.sibipro.com/27a32f30-7620-4c20-b8af-936a699bf69f")
                    putExtra("intent_web_load_title", title)
                    // Kinds 23, 24 and 25 open the same store page titled by R.string.store. They
                    // differ only in this flag, false here and true for closed and open jobs, and
                    // kind 25 logs no event.
                    putExtra("intent_from_appliances", false)
                }
                fragment.startActivity(intent)
            }
            24 -> {
                val fragment = target as ClosedJobsFragment
                if (fragment.host != null) {
                    AppContext.logEvent(null, "SIBI_CLOSED_JOBS_APPBAR_ICON_CLICKED")
                }
                val title = fragment.resources.getString(R.string.store)
                val intent = Intent(fragment.host, WebViewActivity::class.java).apply {
                    putExtra("intent_web_load_url", "https://storefronts.sibipro.com/27a32f30-7620-4c20-b8af-936a699bf69f")
                    putExtra("intent_web_load_title", title)
                    putExtra("intent_from_appliances", true)
                }
                fragment.startActivity(intent)
            }
            25 -> {
                val fragment = target as OpenJobsFragment
                val title = fragment.resources.getString(R.string.store)
                val intent = Intent(fragment.host, WebViewActivity::class.java).apply {
                    putExtra("intent_web_load_url", "https://storefronts.sibipro.com/27a32f30-7620-4c20-b8af-936a699bf69f")
                    putExtra("intent_web_load_title", title)
                    putExtra("intent_from_appliances", true)
                }
                fragment.startActivity(intent)
            }
            else -> {
                // Default case, which also catches kinds 3 to 8, 14 and any other unlisted value.
                // The target must be a MixedItemAdapter whose presenter is a ResultCallback or
                // null. With null, nothing happens.
                val presenterContract = (target as MixedItemAdapter).presenter
                val callback: ResultCallback? = presenterContract as ResultCallback?
                if (callback != null) {
                    val activity: RateCustomerActivity = callback.activity
                    val photoCount = activity.selectedPhotos.size
                    // The limit comes from QuoteConfig defaults under the rate-customer photos key
                    // and is truncated to Int for the comparison.
                    val maxPhotos = QuoteConfig.DEFAULTS.getPhotoLimit("rate_customer_photos").toInt()
                    // With a limit of 5, a fifth selected photo still allows the picker, but once
                    // 5 are selected the alert is shown.
                    if (photoCount >= maxPhotos) {
                        val message = String.format(
                            StringResolver.getInstance().getString(R.string.add_note_photos_limit_alert),
                            QuoteConfig.DEFAULTS.getPhotoLimit("rate_customer_photos")
                        )
                        // The message is formatted with the untruncated limit value, while the
                        // comparison above uses the Int form.
                        activity.showErrorDialog(message, false)
                    } else if (activity.photoPermissionGranted) {
                        activity.hideKeyboard(activity.commentEditText)
                        activity.openPhotoPicker()
                    } else if (activity.requestPermissionsIfNeeded(502, BaseActivity.getCameraPermissions())) {
                        activity.photoPermissionGranted = true
                        activity.openPhotoPicker()
                    }
                }
            }
        }
    }
}
