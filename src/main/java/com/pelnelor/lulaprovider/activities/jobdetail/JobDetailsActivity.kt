/*
 * Shows a job's details as rows in a RecyclerView and drives what the user can do with that job:
 * claim, pass, cancel, reassign, schedule, quote and edit its media. onCreate picks the job (the
 * shared AppContext.selectedJob object when its id matches the intent, else a new Job with that
 * id), creates or reuses one task fragment per server call, and starts the fetch. The fragments
 * report back through the callback overrides here, and the no-argument onCancelled runs
 * loadJobMapData, which queries stored media, rebuilds the rows and picks which button bar is
 * shown. viewModel.job is state that almost every method reads with !!, so it must be set before
 * any of them runs, and passReasons is the same list object that the pass-reason fragment fills.
 * Edit screens set viewModel.isEditing so onResume fetches the job again on return, and the two
 * local broadcast receivers registered in onCreate are removed in onDestroy.
 */
package com.pelnelor.lulaprovider.activities.jobdetail

import app.dispatch4.ActionHandler as ActionListener
import app.jobs2.JobDetailsAdapter
import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.location.LocationManager
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.handlers.JobsApi
import app.analytics.BaseActivity
import app.analytics.DialogShowListener2
import bus.JobUpdateBus
import app.brinodor.listeners.JobActivityCallback
import app.brinodor.listeners.JobPauseResultObserver
import collections.ListUtils
import com.google.android.gms.maps.model.LatLng
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.HVACDetails.HVACUnitDetailsScreen
import com.pelnelor.lulaprovider.activities.additionalAvailability.RequestAdditionalAvailabilityActivity
import com.pelnelor.lulaprovider.activities.melriVex.MelriVexActivity
import com.pelnelor.lulaprovider.activities.login.HomeActivity
import com.pelnelor.lulaprovider.activities.photo.PhotosPagerActivity
import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.AppButton
import com.pelnelor.lulaprovider.widgets.CustomMediaProgressView
import com.pelnelor.lulaprovider.widgets.CustomTextView
import com.pelnelor.lulaprovider.widgets.HightlightLayout
import com.pelnelor.lulaprovider.widgets.NewMessageBannerView
import app.dispatch.ViewInflater as EnumNames
import app.api.QuoteConfig
import app.api.ResponseParser
import dialogs.CancelDialog
import dialogs.CancelDialogCallback
import types.JobStage
import enums.MediaType
import app.messages.UnreadMessageListener as OpeningTimeStringBuilder
import app.jobdetail.handlers.ConfirmDialogShowListener
import app.jobdetail.handlers.DialogShowListener
import app.jobdetail.handlers.JobDetailActions
import app.jobdetail.handlers.JobDetailObserver
import app.jobdetail.handlers.JobDetailReceiver
import app.jobdetail.handlers.JobDetailsClickHandler
import app.jobdetail.handlers.ResultCallback
import handlers.UnreadCountRunnable
import app.model.JobRequest
import app.jobs.ActionClickListener
import app.jobs.ClickDispatcher
import app.availability.model.Attachment
import app.availability.model.InvalidResponse
import app.availability.model.Job
import app.availability.model.Record as JobEntry
import app.api2.ApiClient
import observers.ObserverBinding
import selvafen.dialog.PassJobDialog
import app.media3.AppPopupWindow
import app.media3.HelpClickListener
import app.resources.StringResolver
import app.jobs3.IntercomRequestCallback
import app.ui.popup2.AccountFrozenPopup
import app.ui.popup2.FleetUsersPopup
import app.status.StatusChecker
import app.tasks3.ApiRequestTask2
import app.tasks3.CancelCallbacks
import app.tasks3.CancelTaskFragment
import app.tasks3.ApiRequestTask2 as FragmentTask
import app.tasks3.JobClaimCallbacks
import app.tasks3.JobClaimTaskFragment
import app.tasks3.JobFetchCallbacks
import app.tasks3.JobFetchTaskFragment
import app.tasks3.JobListTaskCallbacks
import app.tasks3.JobListTaskFragment2
import app.tasks3.JobContactFetchTask as JobStatusTask
import app.tasks3.JobContactCallbacks
import app.tasks3.JobContactTaskFragment
import app.tasks3.ListTaskFragment
import app.tasks3.PassCallbacks
import app.tasks3.PassTaskFragment
import app.tasks3.ProfileLoadCallbacks
import app.tasks3.TaskCallbacks2
import app.db.entities.MediaUploadData
import app.util6.JobUtils
import app.jobdetail.viewholder.ApplianceViewHolder
import app.jobdetail.viewholder.PhotosViewHolder
import app.jobdetail.viewholder.QuoteViewHolder
import app.jobdetail.viewholder.ServiceRequestViewHolder2
import app.booking.EventConsumer
import app.booking.ItemConsumer
import app.booking.JobDetailViewModel
import app.booking.ValueCollector
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Implements the callback interfaces of the task fragments created in onCreate, so each fragment
 * reports its outcome through the overrides below; most failure overrides close the progress view
 * and show the response message in an error dialog.
 */
class JobDetailsActivity : BaseActivity(), JobFetchCallbacks, ProfileLoadCallbacks, TaskCallbacks2,
    PassCallbacks, CancelCallbacks, JobListTaskCallbacks, JobClaimCallbacks, JobContactCallbacks {

    lateinit var titleText: CustomTextView
    lateinit var detailsRecyclerView: RecyclerView
    lateinit var bottomView: LinearLayout
    lateinit var actionButtonView: LinearLayout
    /**
     * pauseButton, resumeButton and closeButton belong to actionButtonView, which refreshJobState
     * shows in place of bottomView while a job is started, paused, stopped or kicked back to the
     * pro.
     */
    lateinit var pauseButton: CustomTextView
    lateinit var resumeButton: CustomTextView
    lateinit var closeButton: CustomTextView
    lateinit var rightButton: AppButton
    lateinit var leftButton: AppButton
    lateinit var submitQuoteButton: CustomTextView
    lateinit var quoteSubmittedText: CustomTextView
    /**
     * Holds the job being shown; onCreate sets viewModel.job in both of its branches, and the many
     * job!! reads elsewhere rely on that having happened first.
     */
    lateinit var viewModel: JobDetailViewModel
    /**
     * Displays viewModel.items; after viewModel.buildItems the adapter has to be notified, as
     * refreshJobState and removeMediaItem do, or the list keeps showing the old rows.
     */
    lateinit var adapter: JobDetailsAdapter
    /**
     * Kept so that onJobPassed and onDestroy can dismiss the dialog that passJob opened.
     */
    var passDialog: PassJobDialog? = null
    val pendingList = ArrayList<Any>()
    /**
     * Read from the "type" extra; handleBack sends the user home when it equals
     * "nte-increase-request-approved".
     */
    var notificationType: String? = null
    /**
     * Set to true by passJob when it has to fetch pass reasons first; cleared by fetchPassReasons
     * when there is no network and by updateBottomActions for an open job.
     */
    @JvmField var pendingClaim = false
    /**
     * When set, onError shows the assigned-success alert instead of the claim popup and then
     * clears the flag; onFailure clears it as well.
     */
    @JvmField var jobAssigned = false
    var fromQuote = false
    @JvmField var pendingJob: JobEntry? = null

    /**
     * The same list object is handed to passReasonTaskFragment as its items in fetchPassReasons,
     * so the task fills this list in place; it is cleared before each fetch and created in
     * onCreate.
     */
    var passReasons: ArrayList<Any>? = null
    /**
     * popupOptions becomes the excluded users of the fleet users popup, and assignees is emptied
     * and refilled from each onJobsLoaded result.
     */
    var popupOptions: ArrayList<Any>? = null
    var assignees: ArrayList<Any>? = null
    /**
     * Each task fragment is looked up by its tag in onCreate and only created when absent, so
     * every fragment field is set once onCreate has run.
     */
    var jobDetailsTaskFragment: JobFetchTaskFragment? = null
    var progressFragment: JobContactTaskFragment? = null
    var passReasonTaskFragment: ListTaskFragment? = null
    var postPassJobTaskFragment: PassTaskFragment? = null
    var cancelJobTaskFragment: CancelTaskFragment? = null
    var fleetUsersTaskFragment: JobListTaskFragment2? = null
    @JvmField var postMelriVexTaskFragment: JobClaimTaskFragment? = null
    /**
     * A single background thread, shut down in onDestroy unless it is already shut down.
     */
    @JvmField val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Bound in onCreate after fetchJobDetails has been called; loadJobMapData and onResume use it
     * to load and refresh the job's media.
     */
    lateinit var mediaProgressView: CustomMediaProgressView
    lateinit var newMessageBanner: NewMessageBannerView
    lateinit var messageLayout: FrameLayout
    lateinit var notificationCountText: CustomTextView
    lateinit var notificationCountLayout: LinearLayout
    lateinit var faqIcon: ImageView
    /**
     * Both receivers are registered with LocalBroadcastManager in onCreate and unregistered and
     * nulled in onDestroy.
     */
    var scheduleJobReceiver: JobDetailReceiver? = null
    var melriVexReceiver: JobDetailReceiver? = null

    val backClickListener          = ClickDispatcher(20, this)

    /**
     * One JobDetailsClickHandler per control, told apart by its number: 1 for the left button, 2
     * right, 3 pause, 4 resume, 5 close and 0 for the message banner and layout.
     */
    val leftClickListener          = JobDetailsClickHandler(this, 1)
    val rightClickListener         = JobDetailsClickHandler(this, 2)
    val submitClickListener        = ActionClickListener(16, this)
    val pauseClickListener         = JobDetailsClickHandler(this, 3)
    val resumeClickListener        = JobDetailsClickHandler(this, 4)
    val closeClickListener         = JobDetailsClickHandler(this, 5)

    val photoClickListener         = JobDetailActions(this)

    /**
     * Launched by melriVex with MelriVexActivity; its result goes to ResultCallback. Registering
     * in a field initializer runs it during construction, before the activity is started, which
     * registerForActivityResult requires.
     */
    val claimLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult(), ResultCallback(this) as ActivityResultCallback<ActivityResult>)
    /**
     * Used by openScheduleOrClaim to open ScheduleJobActivity; the empty callback ignores the
     * returned result.
     */
    val scheduleLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { }

    val messageClickListener = JobDetailsClickHandler(this, 0)

    companion object {
        const val DEFAULT_CODE = 0

        // Without network only the progress view is closed. Otherwise the progress view is shown
        // and a GET runs through ApiClient; the parsed response is posted into a MutableLiveData
        // observed with the activity as lifecycle owner, so ObserverBinding receives it, together
        // with the action string, only while the activity is at least started.
        @JvmStatic
        fun checkCanClaim(activity: JobDetailsActivity, action: String?) {
            if (!activity.checkNetwork(true)) {
                activity.dismissProgress()
                return
            }
            activity.showProgress()
            val mapper = JobsApi(2)
            val result = MutableLiveData<Any>()
            ApiClient("https://api.provider.example/pros-api/v1/validate/request/can-claim", "GET")
                .execute(null, ResponseParser(mapper, result, 7))
            result.observe(activity, ObserverBinding(1, activity, action))
        }

        @JvmStatic
        fun openScheduleOrClaim(activity: JobDetailsActivity) {
            val availabilities = activity.viewModel.job!!.items
            if (availabilities != null && !availabilities.isEmpty()) {
                AppContext.settings!!.id
                activity.checkLocationAndClaim(true)
                return
            }
            AppContext.selectedJob = activity.viewModel.job
            val intent = Intent(activity, ScheduleJobActivity::class.java)
            intent.putExtra("intent_job_id", activity.viewModel.job!!.id)
            activity.scheduleLauncher.launch(intent)
        }

        @JvmStatic
        fun showCancelDialog(activity: JobDetailsActivity, callback: CancelDialogCallback) {
            if (!activity.isFinishing && activity.viewModel.job!!.cancelReasons != null) {
                CancelDialog(activity, styles.DialogConfig(1), activity.viewModel.job!!.cancelReasons, callback).show()
            }
        }

        @JvmStatic
        fun showDeleteConfirmation(position: Int, itemId: Long, activity: JobDetailsActivity) {
            if (!activity.isFinishing) {
                val dialog = AlertDialog.Builder(activity).create()
                val isAppliance = activity.viewModel.job!!.isAppliances()
                var message = ""

                dialog.setTitle(
                    if (isAppliance) StringResolver.getInstance().getString(R.string.delete_appliance)
                    else if (activity.viewModel.job!!.isHvac()) StringResolver.getInstance().getString(R.string.delete_hvac)
                    else if (activity.viewModel.job!!.isHotWaterHeater()) StringResolver.getInstance().getString(R.string.delete_water_heater)
                    else ""
                )

                if (activity.viewModel.job!!.isAppliances()) {
                    message = StringResolver.getInstance().getString(R.string.appliance_delete_item_msg)
                } else if (activity.viewModel.job!!.isHvac()) {
                    message = StringResolver.getInstance().getString(R.string.hvac_delete_item_msg)
                } else if (activity.viewModel.job!!.isHotWaterHeater()) {
                    message = StringResolver.getInstance().getString(R.string.water_heater_delete_item_msg)
                }

                dialog.setMessage(message)
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.resources.getString(R.string.ok), Message())
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.resources.getString(R.string.cancel), Message())
                dialog.setOnShowListener(ConfirmDialogShowListener(activity, dialog, position, itemId))

                dialog.show()
            }
        }

        @JvmStatic
        fun submitPassJob(activity: JobDetailsActivity, reasonId: Int) {
            if (activity.checkNetwork(true)) {
                activity.showProgress()
                val fragment = activity.progressFragment!!
                val jobId = activity.viewModel.job!!.id
                JobStatusTask(fragment, jobId, reasonId).execute()
                return
            }
            activity.dismissProgress()
        }

        @JvmStatic
        fun callSupportNumber(activity: JobDetailsActivity, contactType: Int) {
            if (!activity.checkNetwork(true)) return
            activity.showProgress()
            IntercomRequestCallback(2).fetchConfigValue("lula-support-number")
                .observe(activity, JobPauseResultObserver(activity, contactType, 1))
        }

        @JvmStatic
        fun styleOutlineButton(b: AppButton?) {
            if (b != null) {
                b.setBackgroundResource(R.drawable.blackborder_with_transparent_bg)
                b.setTextColor(StringResolver.getInstance().getColor(R.color.black))
            }
        }

        @JvmStatic
        fun stylePrimaryButton(b: AppButton?) {
            if (b != null) {
                b.setBackgroundResource(R.drawable.btn_primary_color_rounded_background)
                b.setTextColor(StringResolver.getInstance().getColor(R.color.white))
            }
        }
    }

    /**
     * Picks the bottom bar buttons in three passes, each able to override the one before: first by
     * open, assigned or scheduled state, ownership and role; then the submit quote button for
     * completed, quote-submitted and kicked-back jobs; last the schedule button when scheduling is
     * on. For example a job with schedulingEnabled and a non-empty items list ends with only a
     * green "schedule" button, whatever the first pass chose.
     */
    fun updateBottomActions() {
        bottomView.visibility = View.GONE
        leftButton.visibility = View.GONE
        rightButton.visibility = View.GONE
        submitQuoteButton.visibility = View.GONE

        // The same two buttons are restyled on every call, so both are reset here; without this a
        // state's outline style would carry over into the next state.
        stylePrimaryButton(leftButton)
        rightButton.apply {
            setBackgroundResource(R.drawable.primary_color_border_with_light_primary_color_bg)
            setTextColor(StringResolver.getInstance().getColor(R.color.colorPrimary))
        }

        // Covers every state that is neither open, assigned nor scheduled, such as completed or
        // in-progress jobs.
        if (!JobUtils.isOpen(viewModel.job) &&
            !JobUtils.isAssigned(viewModel.job) &&
            !JobUtils.isScheduled(viewModel.job)
        ) {
            if (JobUtils.isQuoteRequest(viewModel.job) && JobUtils.isQuoteEditable(viewModel.job)) {
                bottomView.visibility = View.GONE
                leftButton.visibility = View.GONE
                leftButton.text = StringResolver.getInstance().getString(R.string.job_detail_back)

                rightButton.visibility = View.GONE
                rightButton.text = resources.getString(R.string.job_detail_update_quote)
            } else if ((JobUtils.isQuoteRequest(viewModel.job) || JobUtils.isQuoteJob(viewModel.job)) &&
                (JobUtils.isQuoteEditable(viewModel.job) || JobUtils.isQuoteSubmitted(viewModel.job))
            ) {
                // Buttons are only offered to the user whose id equals quoteDetails.id; for anyone
                // else, or when quoteDetails is null, the bar stays hidden.
                val job = viewModel.job!!
                val assignedProvider = job.quoteDetails
                if (assignedProvider != null) {
                    val user = AppContext.settings
                    if (user != null && assignedProvider.id == user.id) {
                        if (!JobUtils.isQuoteJob(job) && !JobUtils.isQuoteRequest(viewModel.job)) {
                            rightButton.text = resources.getString(R.string.job_detail_cancel_job)
                        } else {
                            // For the matching user on a quote job or quote request: Cancel in
                            // outline style on the left and Build quote in primary style on the
                            // right.
                            bottomView.visibility = View.VISIBLE
                            leftButton.visibility = View.VISIBLE
                            rightButton.visibility = View.VISIBLE

                            styleOutlineButton(leftButton)
                            stylePrimaryButton(rightButton)

                            leftButton.text = StringResolver.getInstance().getString(R.string.cancel)
                            rightButton.text = resources.getString(R.string.job_detail_build_quote)
                        }
                    }
                }
            }
        } else {
            // Open, assigned and scheduled jobs always show the bar and the right button; the left
            // button is set by the branches below.
            bottomView.visibility = View.VISIBLE
            rightButton.visibility = View.VISIBLE

            // Open job: Pass and Claim (or their quote variants) with outline left and primary
            // right. The pass reasons are fetched here when not yet loaded, so passJob can usually
            // open its dialog without waiting.
            if (JobUtils.isOpen(viewModel.job)) {
                pendingClaim = false
                leftButton.visibility = View.VISIBLE
                styleOutlineButton(leftButton)
                stylePrimaryButton(rightButton)

                if (!JobUtils.isQuoteJob(viewModel.job) && !JobUtils.isQuoteRequest(viewModel.job)) {
                    leftButton.text = StringResolver.getInstance().getString(R.string.job_detail_pass_job)
                    rightButton.text = StringResolver.getInstance().getString(R.string.job_detail_claim_btn)
                } else {
                    leftButton.text = StringResolver.getInstance().getString(R.string.job_detail_pass_quote)
                    rightButton.text = StringResolver.getInstance().getString(R.string.job_detail_claim_quote_request)
                }

                // A non-empty list from an earlier fetch is reused, so repeated calls do not fetch
                // again.
                val list = passReasons
                if (list == null || list.isEmpty()) {
                    fetchPassReasons()
                }
            } else {
                // Assigned or scheduled job: the left button reads Back unless a branch below
                // relabels it.
                leftButton.visibility = View.VISIBLE
                leftButton.text = StringResolver.getInstance().getString(R.string.job_detail_back)

                val job = viewModel.job!!
                val assignedProvider = job.quoteDetails
                val user = AppContext.settings

                // For the user whose id matches quoteDetails.id: quote jobs and quote requests get
                // Cancel and Build quote; other jobs get two outline buttons, cancel job on the
                // right and the en-route title on the left.
                if (assignedProvider != null && user != null && assignedProvider.id == user.id) {
                    styleOutlineButton(leftButton)
                    stylePrimaryButton(rightButton)

                    if (JobUtils.isQuoteJob(viewModel.job) || JobUtils.isQuoteRequest(viewModel.job)) {
                        leftButton.text = StringResolver.getInstance().getString(R.string.cancel)
                    }

                    if (!JobUtils.isQuoteJob(viewModel.job) && !JobUtils.isQuoteRequest(viewModel.job)) {
                        styleOutlineButton(leftButton)
                        styleOutlineButton(rightButton)
                        rightButton.text = resources.getString(R.string.job_detail_cancel_job)
                        // The claimed job is set on its way from here (JobDetailsClickHandler 1).
                        leftButton.text = resources.getString(R.string.job_enroute_alert_enroute_title)
                    } else {
                        rightButton.text = resources.getString(R.string.job_detail_build_quote)
                    }
                } else {
                    // Any other user gets only the reassign button, and only for an assigned job
                    // and a role that StatusChecker.matches against 4, 5 or 2; a missing user
                    // counts as role 0, which never qualifies, and then the whole bar is hidden.
                    val currentUser = AppContext.settings
                    val role = if (currentUser != null) currentUser.role else 0
                    if (JobUtils.isAssigned(job) && role != 0 &&
                        (StatusChecker.matches(role, 4) ||
                                StatusChecker.matches(role, 5) ||
                                StatusChecker.matches(role, 2))
                    ) {
                        styleOutlineButton(leftButton)
                        stylePrimaryButton(rightButton)
                        rightButton.text = resources.getString(R.string.job_enroute_resssign_job)
                    } else {
                        bottomView.visibility = View.GONE
                    }
                }
            }
        }

        // submit quote visibility
        submitQuoteButton.visibility = View.GONE
        // Completed jobs always show the bar, but the submit quote button only when canSubmitQuote
        // is true.
        if (JobUtils.isCompleted(viewModel.job)) {
            bottomView.visibility = View.VISIBLE
            if (viewModel.job!!.canSubmitQuote) {
                submitQuoteButton.visibility = View.VISIBLE
            }
        }

        // An already submitted additional quote shows a disabled button with the quote submitted
        // label; when the quote is also kicked back, the next block runs later and re-enables it
        // as resubmit.
        if (viewModel.job!!.additionalQuoteSubmitted) {
            bottomView.visibility = View.VISIBLE
            submitQuoteButton.apply {
                isEnabled = false
                visibility = View.VISIBLE
                setTextColor(StringResolver.getInstance().getColor(R.color.color_283A5D))
                text = StringResolver.getInstance().getString(R.string.quote_submitted_btn)
                background = getDrawable(R.drawable.btn_transparent_bg)
            }
        }

        if (viewModel.job!!.isQuoteKickedBack()) {
            bottomView.visibility = View.VISIBLE
            submitQuoteButton.apply {
                isEnabled = true
                visibility = View.VISIBLE
                setTextColor(StringResolver.getInstance().getColor(R.color.white))
                text = StringResolver.getInstance().getString(R.string.resubmit_quote)
                background = getDrawable(R.drawable.green_rectangle_bg_cornered)
            }
        }

        // Runs last, so for a scheduling-enabled job at a go-back or job-from-quote stage, or with
        // any items, the schedule button replaces both side buttons even after the quote settings
        // above.
        val job = viewModel.job!!
        if (job.schedulingEnabled) {
            val stage = job.jobStage
            val isReturnStage = stage == JobStage.GO_BACK || stage == JobStage.JOB_FROM_QUOTE

            if (isReturnStage || !job.items.isEmpty()) {
                bottomView.visibility = View.VISIBLE
                leftButton.visibility = View.GONE
                rightButton.visibility = View.GONE

                submitQuoteButton.apply {
                    isEnabled = true
                    visibility = View.VISIBLE
                    setTextColor(StringResolver.getInstance().getColor(R.color.white))
                    background = getDrawable(R.drawable.green_rectangle_bg_cornered)
                    // Removes any compound drawables the button carries, so only the schedule
                    // label shows.
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    text = StringResolver.getInstance().getString(R.string.schedule)
                }
            }
        }
    }

    /**
     * Clears the shared passReasons list, gives it to the pass-reason fragment as its items and
     * runs FragmentTask (the alias of ApiRequestTask2) with code 6, which fills the list. With no
     * network pendingClaim is cleared instead. It needs passReasons and passReasonTaskFragment,
     * which onCreate creates.
     */
    fun fetchPassReasons() {
        if (checkNetwork(false)) {
            passReasons!!.clear()
            val fragment = passReasonTaskFragment!!
            fragment.items = passReasons
            FragmentTask(fragment, 6).execute()
            return
        }
        pendingClaim = false
    }

    /**
     * Nothing shows once the activity is finishing; a null isError counts as false, and the
     * popup's button goes to ActionListener with the given action string.
     */
    fun showPopup(title: String, message: String, isError: Boolean?, action: String) {
        if (!isFinishing) {
            val popup = AccountFrozenPopup(this, title, message, isError == true)
            popup.listener = ActionListener(27, this, action)
            popup.showAtLocation(popup.contentView, Gravity.CENTER, 0, 0)
        }
    }

    /** The job was passed: the pass dialog closes and the provider goes back to the home screen. */
    fun onJobPassed() {
        // Nulling the field keeps onDestroy from dismissing the same dialog a second time.
        passDialog?.dismiss()
        passDialog = null
        openHome()
    }

    /**
     * Logs the click, then opens PassJobDialog when pass reasons are loaded and the activity isn't
     * finishing. With no reasons yet it sets pendingClaim and starts fetchPassReasons instead, so
     * this call itself opens no dialog.
     */
    fun passJob() {
        AppContext.logEvent(JobUtils.createJobBundle(viewModel.job!!.jobNumber), "PASS JOB BUTTON CLICK")
        val list = passReasons
        if (list != null && !list.isEmpty()) {
            if (!isFinishing) {
                val dialog = PassJobDialog(this, passReasons!!)
                passDialog = dialog
                dialog.popupListener = JobDetailActions(this)
                dialog.show()
            }
            return
        }
        pendingClaim = true
        fetchPassReasons()
    }

    /**
     * Finds the adapter row whose type has the same StatusChecker ordinal as type (the loop keeps
     * the last match), removes the attachment whose uuid equals media.mediaUUID from the job,
     * updates that row's photo list when it is on screen and rebuilds the items. The two section
     * types that follow then update their header count or rebuild the whole list.
     */
    fun removeMediaItem(media: MediaUploadData, type: Int) {
        var position = -1
        for (index in 0 until adapter.items.size) {
            val item = adapter.items[index] as JobRequest?
            if (item != null) {
                val itemType = item.type
                if (itemType != 0 && StatusChecker.ordinalOf(itemType) == StatusChecker.ordinalOf(type)) {
                    position = index
                }
            }
        }

        // findViewHolderForAdapterPosition returns null for a row that isn't laid out, so only a
        // visible row's photo adapter is edited here; other rows pick up the change from
        // buildItems.
        val holder = if (position >= 0) {
            detailsRecyclerView.findViewHolderForAdapterPosition(position)
        } else null

        // Like the row search, this loop keeps the last attachment with a matching uuid, and only
        // that one is removed.
        val attachments = viewModel.job!!.attachments

        if (!attachments.isEmpty()) {
            var targetIndex = -1
            for (index in 0 until attachments.size) {
                val mediaId = (attachments[index] as Attachment).uuid
                if (mediaId != null && mediaId == media.mediaUUID) {
                    targetIndex = index
                }
            }

            if (targetIndex != -1) {
                attachments.removeAt(targetIndex)
            }
        }

        if (holder is PhotosViewHolder) {
            val attachment = Attachment(media)
            // Removal from the row's photo list relies on whatever equality Attachment defines
            // between this new object and the stored one.
            holder.photosAdapter.photos.remove(attachment)
            holder.photosAdapter.notifyDataSetChanged()
        }

        viewModel.buildItems()

        // Provider photos
        if (StatusChecker.ordinalOf(type) == 25) {
            var providerPhotosPosition = -1
            for (index in 0 until adapter.items.size) {
                val item = adapter.items[index] as JobRequest?
                if (item != null) {
                    val itemType = item.type
                    if (itemType != 0 && StatusChecker.ordinalOf(itemType) == 22) {
                        providerPhotosPosition = index
                    }
                }
            }

            val photos = viewModel.job!!.getProviderJobMedia().items
            // With no provider photos left the section header has no count to show, so the list is
            // rebuilt and fully refreshed instead.
            if (photos == null || photos.isEmpty()) {
                viewModel.buildItems()
                adapter.notifyDataSetChanged()
                return
            }

            // Update section title
            val title = StringResolver.getInstance().getString(R.string.job_detail_provider_photos_title) +
                    " (" + photos.size + ")"
            // When one of three provider photos is removed, the header label becomes the title
            // followed by " (2)", and only that header row is redrawn through notifyItemChanged.
            if (providerPhotosPosition != -1) {
                val items = adapter.items
                if (items != null && !items.isEmpty() &&
                    providerPhotosPosition >= 0 &&
                    providerPhotosPosition < adapter.items.size
                ) {
                    (adapter.items[providerPhotosPosition] as JobRequest).label = title
                    adapter.notifyItemChanged(providerPhotosPosition)
                    return
                }
            }
        }
        // Provider before photos
        else if (StatusChecker.ordinalOf(type) == 24) {
            var providerPhotosPosition = -1
            for (index in 0 until adapter.items.size) {
                val item = adapter.items[index] as JobRequest?
                if (item != null) {
                    val itemType = item.type
                    if (itemType != 0 && StatusChecker.ordinalOf(itemType) == 21) {
                        providerPhotosPosition = index
                    }
                }
            }

            val photos = viewModel.job!!.getProviderBeforeJobMedia().items
            // The before-photos section follows the same rule: a count in the header while photos
            // remain, a full rebuild and refresh once none are left.
            if (photos != null && !photos.isEmpty()) {
                // Update section title
                val title = StringResolver.getInstance().getString(R.string.job_detail_provider_before_photos_title) +
                        " (" + photos.size + ")"
                if (providerPhotosPosition != -1) {
                    val items = adapter.items
                    if (items != null && !items.isEmpty() &&
                        providerPhotosPosition >= 0 &&
                        providerPhotosPosition < adapter.items.size
                    ) {
                        (adapter.items[providerPhotosPosition] as JobRequest).label = title
                        adapter.notifyItemChanged(providerPhotosPosition)
                        return
                    }
                }
            } else {
                viewModel.buildItems()
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Acts only on three media types. For appliance photos it finds the first row whose appliance
     * id, as text, equals media.externalID (id 57 matches "57", id -1 never matches) and removes
     * the photo from that row's photo or serial photo adapter. For quote photos it finds the row
     * whose invoice item id matches and removes the attachment from that item. In both cases rows
     * that are not on screen are left as they are.
     */
    fun removeMediaFromAdapter(media: MediaUploadData) {
        val isSerialPhotos = media.mediaType == "appliance_serial_photos"
        var position = -1

        // Appliance photos
        if (isSerialPhotos || media.mediaType == "appliance_photos") {
            for (index in 0 until adapter.items.size) {
                val item = adapter.items[index] as JobRequest?
                if (item != null) {
                    val itemType = item.type
                    if (itemType != 0 && StatusChecker.ordinalOf(itemType) == 30) {
                        val appliance = item.appliance
                        if (appliance != null) {
                            val applianceId = appliance.applianceId
                            if (applianceId != -1 && applianceId.toString() == media.externalID) {
                                position = index
                                break
                            }
                        }
                    }
                }
            }
            val holder = if (position >= 0) detailsRecyclerView.findViewHolderForAdapterPosition(position) else null

            if (holder is ApplianceViewHolder) {
                val attachment = Attachment(media)
                // The check is on the Attachment built from media, so its mediaType picks between
                // the row's photo adapter and its serial photo adapter.
                if (attachment.mediaType == "appliance_photos") {
                    holder.applianceAdapter.photos.remove(attachment)
                    holder.applianceAdapter.notifyDataSetChanged()
                    return
                }
                if (attachment.mediaType == "appliance_serial_photos") {
                    holder.serialPhotoAdapter.photos.remove(attachment)
                    holder.serialPhotoAdapter.notifyDataSetChanged()
                    return
                }
            }
            return
        }

        // Quote photos
        if (media.mediaType == "quote_photos") {
            for (index in 0 until adapter.items.size) {
                val item = adapter.items[index] as JobRequest?
                if (item != null) {
                    val itemType = item.type
                    if (itemType != 0 && StatusChecker.ordinalOf(itemType) == 11) {
                        val invoiceItem = item.invoiceItem
                        if (invoiceItem != null) {
                            val invoiceItemId = invoiceItem.id
                            if (invoiceItemId != -1L && invoiceItemId.toString() == media.externalID) {
                                position = index
                                break
                            }
                        }
                    }
                }
            }
            val holder = if (position >= 0) detailsRecyclerView.findViewHolderForAdapterPosition(position) else null

            if (holder is QuoteViewHolder) {
                val attachment = Attachment(media)
                (adapter.items[position] as JobRequest).invoiceItem.attachments.remove(attachment)
                adapter.notifyItemChanged(position)
                return
            }
            return
        }
    }

    /** True when the GPS or the network location provider is on. */
    fun isLocationServiceEnabled(): Boolean {
        // A missing LocationManager counts as location being off.
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        return manager != null &&
            (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
    }

    /**
     * Finds the last row whose type has StatusChecker ordinal 0 and, when it is a visible
     * ServiceRequestViewHolder2, recomputes its location distance; onResume calls it, and so does
     * onPermissionGranted for request code 501.
     */
    fun refreshRecordingRows() {
        var position = -1

        for (i in 0 until adapter.items.size) {
            if (StatusChecker.ordinalOf((adapter.items[i] as JobRequest).type) == 0) {
                position = i
            }
        }

        if (position >= 0) {
            val holder = detailsRecyclerView.findViewHolderForAdapterPosition(position)
            if (holder is ServiceRequestViewHolder2) {
                holder.updateLocationDistance()
            }
        }
    }

    /**
     * Without network nothing happens and no progress is shown. Otherwise the path starts with the
     * job id, gets the current location only when both latitude and longitude are non-empty, and
     * the notification parameter joins with "&" or "?" depending on whether a location came first.
     */
    fun fetchJobDetails() {
        if (checkNetwork(true)) {
            showProgress()
            // The path is the job id. For example, with id 42, a location and a notification, it
            // becomes "/42?latitude=..&longitude=..&notification=..".
            var url: String = "/${viewModel.job!!.id}"

            val latitude = AppContext.currentLatitude
            val longitude = AppContext.currentLongitude
            if (latitude != null && longitude != null && !latitude.isEmpty() && !longitude.isEmpty()) {

                // Append the current location
                url = url + "?latitude=" + latitude + "&longitude=" + longitude

                if (!TextUtils.isEmpty(viewModel.filterText)) {
                    url = "$url&notification=${viewModel.filterText}"
                }

            } else if (!TextUtils.isEmpty(viewModel.filterText)) {
                url = "$url?notification=${viewModel.filterText}"
            }

            // The result comes back through the fragment's callbacks; the progress shown above is
            // closed there.
            jobDetailsTaskFragment!!.startJobFetch(url, viewModel.job)
        }
    }

    /**
     * A refresh request re-runs the full fetch with the current location and filter text.
     */
    override fun onJobRefresh() {
        this.fetchJobDetails()
    }

    /**
     * Runs after a successful fetch. It updates stored media for the job's notes, quote photos,
     * attachments and before/after photos, starting LiveData queries whose results reach
     * JobDetailObserver with codes 2 to 6. It then asks for the distance to the job when location
     * is available, refreshes the title, rows and buttons through refreshJobState, closes the
     * progress view and sets up the FAQ icon and the media progress view.
     */
    fun loadJobMapData() {
        var destination: LatLng? = null
        val currentJob = viewModel.job
        if (currentJob != null) {
            val jobMedia = currentJob.notes
            if (jobMedia != null && !jobMedia.isEmpty()) {
                // Each note of the job is handed to EventConsumer along with the view model.
                jobMedia.forEach(EventConsumer(0, viewModel))
            }

            // Remove stored uploads that already belong to the quote photos
            val mediaModel = viewModel
            val repository = mediaModel.mediaRepository
            val photoIds = ArrayList<Any>()
            val quoteJob = mediaModel.job
            if (quoteJob != null) {
                val invoice = quoteJob.lineItemGroup
                if (invoice != null) {
                    val photos = invoice.items
                    if (photos != null && !photos.isEmpty()) {
                        // ItemConsumer collects the quote line items' photo ids into photoIds;
                        // stored media matching those server ids are then deleted from the job's
                        // stored media.
                        photos.forEach(ItemConsumer(mediaModel, photoIds, 1))
                        if (!photoIds.isEmpty()) {
                            val storedMedia = repository.findMediaByServerIds(photoIds)
                            if (storedMedia != null && !storedMedia.isEmpty()) {
                                val uploadedIds = ArrayList<Any>()
                                storedMedia.forEach(ValueCollector(1, uploadedIds))
                                if (!uploadedIds.isEmpty()) {
                                    val jobId = mediaModel.job!!.id.toString()
                                    repository.deleteJobMedia(jobId, uploadedIds)
                                }
                            }
                        }
                    }
                }
            }

            viewModel.linkMediaIds(viewModel.job)

            val mediaIds = ArrayList<Any>()
            val mediaJob = viewModel.job
            if (mediaJob != null) {
                val media = mediaJob.notes
                if (media != null && !media.isEmpty()) {
                    media.forEach(ValueCollector(16, mediaIds))
                }
            }
            if (!mediaIds.isEmpty()) {
                // Results for the notes' stored ids reach JobDetailObserver with code 4 while the
                // activity is active.
                viewModel.queryMediaByStoredId(mediaIds as ArrayList<String?>).observe(this, JobDetailObserver(this, 4))
            }

            // Queue pending uploads of the job attachments
            val uploadModel = viewModel
            val uploadJob = uploadModel.job
            if (uploadJob != null) {
                val attachments = uploadJob.attachments
                if (attachments != null && !attachments.isEmpty()) {
                    val attachmentIds = ArrayList<Any>()
                    attachments.forEach(ValueCollector(26, attachmentIds))
                    if (!attachmentIds.isEmpty()) {
                        val pendingUploads = ArrayList<Any>()
                        // Stored uploads still pending for the job's attachments are passed to
                        // processItems.
                        val found = uploadModel.mediaRepository.findPendingUploads(attachmentIds)
                        if (!found.isEmpty()) {
                            pendingUploads.addAll(found)
                        }
                        if (!pendingUploads.isEmpty()) {
                            uploadModel.processItems(ArrayList(pendingUploads) as ArrayList<MediaUploadData>)
                        }
                    }
                }
            }

            // Load stored provider before/after photos
            val photoModel = viewModel
            val photoJob = photoModel.job
            if (photoJob != null) {
                val jobId = photoJob.id
                // A job id of 0 or less, such as the -1 default from onCreate, skips the
                // stored-photo lookup.
                if (jobId > 0L) {
                    val storedPhotos = photoModel.mediaRepository.getJobPhotos(jobId.toString())
                    if (!storedPhotos.isEmpty()) {
                        val photos = ListUtils.toArrayList(storedPhotos)
                        for (item in photos) {
                            val attachment = item as Attachment
                            // The stored "url" value tells before from after photos; the
                            // fileExtension labels set here are the same labels passed to
                            // buildFilteredItems below.
                            if (!TextUtils.isEmpty(attachment.url) && attachment.url == "job_before_photos") {
                                attachment.fileExtension = "provider-before-job-media"
                                continue
                            }
                            if (!TextUtils.isEmpty(attachment.url) && attachment.url == "job_after_photos") {
                                attachment.fileExtension = "provider-job-media"
                            }
                        }
                        // The stored photos are appended to the job object itself, which may be
                        // the same object as AppContext.selectedJob.
                        photoModel.job!!.attachments.addAll(photos)
                    }
                }
            }

            val quotePhotoIds = ArrayList<Any>()
            val quotePhotosJob = viewModel.job
            if (quotePhotosJob != null) {
                val invoice = quotePhotosJob.lineItemGroup
                if (invoice != null) {
                    val photos = invoice.items
                    if (photos != null && !photos.isEmpty()) {
                        photos.forEach(ValueCollector(15, quotePhotoIds))
                    }
                }
            }
            if (!quotePhotoIds.isEmpty()) {
                viewModel.queryMediaByStoredId(quotePhotoIds as ArrayList<String?>).observe(this, JobDetailObserver(this, 5))
            }

            val afterPhotos = viewModel.buildFilteredItems("provider-job-media")
            if (!afterPhotos.isEmpty()) {
                viewModel.queryMediaByUuid(afterPhotos as ArrayList<String?>).observe(this, JobDetailObserver(this, 2))
            }

            val beforePhotos = viewModel.buildFilteredItems("provider-before-job-media")
            // Unlike the after photos, this query runs even when the list of before photos is
            // empty.
            viewModel.queryMediaByUuid(beforePhotos as ArrayList<String?>).observe(this, JobDetailObserver(this, 3))
        }

        // Location handling
        if (requestPermissionIfNeeded(501, Manifest.permission.ACCESS_FINE_LOCATION) &&
            isLocationServiceEnabled() && viewModel.job != null
        ) {
            val latitude = AppContext.currentLatitude
            val longitude = AppContext.currentLongitude
            val origin =
                if (latitude != null && longitude != null && !latitude.isEmpty() && !longitude.isEmpty())
                    LatLng(latitude.toDouble(), longitude.toDouble()) else null

            val location = viewModel.job!!.billing
            val jobLatitude = location.latitude
            val jobLongitude = location.longitude
            if (jobLatitude != null && jobLongitude != null && !jobLatitude.isEmpty() && !jobLongitude.isEmpty()) {
                destination = LatLng(jobLatitude.toDouble(), jobLongitude.toDouble())
            }

            // The distance query needs both ends; a job with no coordinates, or no stored current
            // location, skips it, and its result reaches JobDetailObserver with code 6.
            if (origin != null && destination != null) {
                JobDetailViewModel.fetchMedia(JobUtils.buildDistanceMatrixUrl(origin, destination), viewModel.job)
                    .observe(this, JobDetailObserver(this, 6))
            }
        }

        refreshJobState()
        dismissProgress()

        // FAQ button
        val showFaq: Boolean
        // The FAQ icon shows when the job carries FAQ info, FAQ isn't disabled, and the user's
        // role does not match 4; a missing user or role 0 counts as not matching, so the icon
        // shows.
        if (viewModel.job!!.faqInfo != null && !JobUtils.isFaqDisabled()) {
            val user = AppContext.settings
            val hasRole4 = if (user != null && user.role != 0) StatusChecker.matches(user.role, 4) else false
            showFaq = !hasRole4
        } else {
            showFaq = false
        }

        if (showFaq) {
            faqIcon.visibility = View.VISIBLE
        } else {
            faqIcon.visibility = View.GONE
        }

        // Keeps as many off-screen row views as there are rows, so rows scrolled away are kept
        // rather than rebound.
        detailsRecyclerView.setItemViewCacheSize(adapter.items.size)

        val loadedJob = viewModel.job
        // An id above 0 is needed before media are loaded, which rules out the -1 id of a screen
        // opened without one.
        if (loadedJob != null && loadedJob.id > 0L) {
            mediaProgressView.setAdditionalQuoteSubmitted(loadedJob.additionalQuoteSubmitted)
            mediaProgressView.loadMedia(viewModel.job!!.id, MediaType.JOB_MEDIA)
        }
    }

    /**
     * Sets the title from the first matching state: open, assigned (admin-assigned or claimed),
     * cancelled, rescheduled, completed, else the plain title. It then rebuilds and redraws all
     * rows and picks between the action bar and the bottom buttons.
     */
    fun refreshJobState() {
        val job = viewModel.job
        if (job != null) {
            val status = job.status ?: ""

            titleText.text = when {
                JobUtils.isOpen(job) ->
                    resources.getString(R.string.job_detail_title_open)

                JobUtils.isAssigned(viewModel.job) ->
                    if (status == "admin-assigned")
                        resources.getString(R.string.job_detail_title_assigned)
                    else
                        resources.getString(R.string.job_detail_title_claimed)

                // let allows the null check and the status check inside one when condition.
                viewModel.job.let { it != null && JobUtils.isCancelledStatus(it.status) } ->
                    resources.getString(R.string.job_detail_title_cancelled)

                JobUtils.isRescheduled(viewModel.job) ->
                    resources.getString(R.string.job_detail_title_rescheduled)

                JobUtils.isCompleted(viewModel.job) ->
                    resources.getString(R.string.job_detail_title_completed)

                else ->
                    resources.getString(R.string.job_detail_title)
            }
        }

        viewModel.buildItems()
        adapter.notifyDataSetChanged()

        if (JobUtils.isInProgress(viewModel.job)) {
            val currentJob = viewModel.job
            if (currentJob != null) {
                val currentStatus = currentJob.status
                if (currentStatus != null && !currentStatus.isEmpty()) {
                    val jobStatus = viewModel.job!!.status
                    // Started, paused, stopped and kicked-back jobs that aren't quote requests
                    // show the pause, resume and close bar instead of the bottom buttons.
                    if ((jobStatus == "started" ||
                                jobStatus == "paused" ||
                                jobStatus == "stopped" ||
                                jobStatus == "kick-back-to-pro") &&
                        !JobUtils.isQuoteRequest(viewModel.job)
                    ) {
                        bottomView.visibility = View.GONE
                        actionButtonView.visibility = View.VISIBLE
                        quoteSubmittedText.visibility = View.GONE
                        closeButton.visibility = View.VISIBLE

                        // "started" shows pause, "paused" and "kick-back-to-pro" fall to the last
                        // branch and show resume, and "stopped" hides both.
                        val state = viewModel.job!!.status
                        if (state == "started") {
                            pauseButton.visibility = View.VISIBLE
                            resumeButton.visibility = View.GONE
                        } else if (state != "paused" && state != "kick-back-to-pro") {
                            if (state == "stopped") {
                                pauseButton.visibility = View.GONE
                                resumeButton.visibility = View.GONE
                            }
                        } else {
                            pauseButton.visibility = View.GONE
                            resumeButton.visibility = View.VISIBLE
                        }

                        if (viewModel.job!!.additionalQuoteSubmitted) {
                            quoteSubmittedText.visibility = View.VISIBLE
                        }

                        // On a quote job owned by the current user the close button is dropped,
                        // the bar loses its bottom padding and gets a light background, and
                        // updateBottomActions runs as well, which may show the bottom bar too.
                        val activeJob = viewModel.job!!
                        val assignedProvider = activeJob.quoteDetails
                        if (assignedProvider != null) {
                            val user = AppContext.settings
                            if (user != null && assignedProvider.id == user.id && JobUtils.isQuoteJob(activeJob)) {
                                closeButton.visibility = View.GONE

                                actionButtonView.setPaddingRelative(
                                    actionButtonView.paddingStart,
                                    actionButtonView.paddingTop,
                                    actionButtonView.paddingEnd,
                                    0
                                )

                                actionButtonView.background =
                                    StringResolver.getInstance().getDrawable(R.color.color_EEF2F1)

                                updateBottomActions()
                            }
                        }
                        // Returning here leaves updateBottomActions uncalled for every other job
                        // in these four statuses, so the bottom bar stays hidden.
                        return
                    }
                }
            }
            // In-progress jobs without a status, or in another status, fall back to the bottom
            // buttons.
            updateBottomActions()
            return
        }
        updateBottomActions()
    }

    /**
     * The progress view closes even when the activity is finishing; the assignee list is emptied
     * and refilled, and the popup gets popupOptions as excluded users, with the chosen user
     * handled by JobActivityCallback.
     */
    override fun onJobsLoaded(data: ArrayList<Any>?) {
        dismissProgress()
        assignees!!.clear()
        assignees!!.addAll(data!!)
        if (!isFinishing) {
            val popup = FleetUsersPopup(this, resources.getString(R.string.job_claim_popup_assign), viewModel.job)
            popup.excludedUsers = popupOptions
            popup.users = assignees
            popup.refreshUsers()
            popup.callback = JobActivityCallback(this, popup, 1)
            popup.showAtLocation(popup.contentView, Gravity.CENTER, 0, 0)
        }
    }

    /**
     * Does nothing without user settings. "additional-availability" logs the click and opens the
     * availability request screen; any other action goes to checkLocationAndClaim as an
     * unscheduled claim.
     */
    fun handleActionType(action: String) {
        if (AppContext.settings != null) {
            if (action == "additional-availability") {
                AppContext.logEvent(
                    JobUtils.createJobBundle(viewModel.job!!.jobNumber),
                    "REQUEST AVAILABILITY BUTTON CLICK"
                )
                openAdditionalAvailability()
                return
            }
            AppContext.settings!!.id
            checkLocationAndClaim(false)
        }
    }

    /**
     * Type 201 opens an SMS view through an "sms" URI and 202 a dial view through a "tel:" URI
     * built from the phone text; other types do nothing. When no app can handle the intent, a
     * feature-not-supported error dialog is shown.
     */
    fun contactByMethod(type: Int, phone: String?) {
        try {
            if (type == 201) {
                startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.fromParts("sms", phone, null as String?)
                    )
                )
            } else if (type == 202) {
                val call = Intent("android.intent.action.VIEW")
                call.data = Uri.parse("tel:$phone")
                startActivity(call)
            }
        } catch (ex: ActivityNotFoundException) {
            showErrorDialog(StringResolver.getInstance().getString(R.string.feature_not_supported_error), false)
            ex.printStackTrace()
        }
    }

    /**
     * Setting isEditing makes onResume fetch the job again when the user comes back from
     * ApplianceDetailsActivity; the job travels through AppContext.selectedJob and the ids through
     * extras.
     */
    fun openApplianceDetails(source: Int, ixvoToId: Long, fromBuildQuote: Boolean) {
        val model = viewModel
        model.isEditing = true
        AppContext.selectedJob = model.job
        val intent = Intent(this, ApplianceDetailsActivity::class.java)
        intent.putExtra("intent_job_id", viewModel.job!!.id)
        intent.putExtra("intent_is_from_appliance", EnumNames.isApplianceType(source))
        intent.putExtra("intent_from_build_Quote", fromBuildQuote)
        intent.putExtra("intent_appliance_job_id", ixvoToId)
        intent.putExtra("intent_job_category", viewModel.job!!.serviceCategory)
        startActivity(intent)
    }

    /**
     * Always marks the launch as coming from the job details screen; the other two flags come from
     * the caller.
     */
    fun openAddQuote(jobId: Long, isExtraQuote: Boolean, fromQuoteJobDetail: Boolean) {
        val intent = Intent(this, AddQuoteActivity::class.java)
        intent.putExtra("intent_job_id", jobId)
        intent.putExtra("intent_job_extra_quote", isExtraQuote)
        intent.putExtra("intent_from_quote_jobdetail", fromQuoteJobDetail)
        intent.putExtra("intent_from_jobdetails", true)
        startActivity(intent)
    }

    /**
     * A job whose date has passed goes on only when JobUtils.canClaimPastDate allows it; otherwise
     * a popup with the date message shows, handled by ResultCallback. With permission and location
     * on, a job farther than nearbyCheckDistance (30 against a limit of 25, say) gets a warning
     * popup instead of a claim, while 10 goes on to melriVex. Without permission or location the
     * distance isn't checked.
     */
    fun checkLocationAndClaim(isScheduled: Boolean) {
        val job = viewModel.job!!
        if (!job.isDatePassed || JobUtils.canClaimPastDate(job)) {
            if (requestPermissionIfNeeded(
                    501,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) && isLocationServiceEnabled()
            ) {
                val currentJob = viewModel.job!!
                if (currentJob.distance > QuoteConfig.DEFAULTS.nearbyCheckDistance) {
                    if (!this.isFinishing) {
                        val popup = AppPopupWindow(this, currentJob)
                        popup.listAdapter = JobDetailActions(this)
                        popup.showAtLocation(popup.contentView, Gravity.CENTER, 0, 0)
                    }
                    return
                }
            }
            melriVex(isScheduled)
            return
        }
        val msg = StringResolver.getInstance().getString(R.string.date_pass_claim_desc)
        if (!this.isFinishing) {
            val popup = AppPopupWindow(this, msg)
            popup.listAdapter = ResultCallback(this)
            popup.showAtLocation(popup.contentView, Gravity.CENTER, 0, 0)
        }
    }

    /**
     * Returns without doing anything when there is no job; otherwise logs the click, puts the job
     * into AppContext.selectedJob and launches MelriVexActivity through claimLauncher, so the
     * result reaches ResultCallback.
     */
    fun melriVex(isScheduled: Boolean?) {
        val job = viewModel.job ?: return
        AppContext.logEvent(
            JobUtils.createJobBundle(job.jobNumber),
            "CLAIM JOB BUTTON CLICK"
        )
        AppContext.selectedJob = viewModel.job
        val intent = Intent(this, MelriVexActivity::class.java)
        intent.putExtra("intent_is_scheduled", isScheduled)
        claimLauncher.launch(intent)
    }

    /**
     * The new-task and clear-task flags leave HomeActivity as the only activity, with the first
     * tab and the request-job flag set.
     */
    fun openRequestJob() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.putExtra("intent_selected_tab", 0)
        intent.putExtra("intent_request_job", true)
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * A user whose role matches 1 or 4 gets tab 1 when a dispatcher and tab 0 otherwise; every
     * other user, including one with no settings, gets tab 1. The flags clear the task and this
     * screen finishes.
     */
    fun openHome() {
        val intent = Intent(this, HomeActivity::class.java)
        val role: Int = if (AppContext.settings != null) {
            AppContext.settings!!.role
        } else {
            0
        }
        if (role != 0
            && (StatusChecker.matches(
                role,
                1
            ) || StatusChecker.matches(
                role,
                4
            ))
        ) {
            if (AppContext.settings!!.isDispatcher) {
                intent.putExtra("intent_selected_tab", 1)
            } else {
                intent.putExtra("intent_selected_tab", 0)
            }
        } else {
            intent.putExtra("intent_selected_tab", 1)
        }
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * Returns when there is no job; the job and the unit name travel through AppContext, and
     * isEditing makes onResume fetch the job again on return.
     */
    fun openHvacDetails(unitName: String?, isEdit: Boolean) {
        val model = viewModel
        val job = model.job ?: return
        AppContext.currentJob = job
        AppContext.hvacOrigin = unitName
        model.isEditing = true
        val intent = Intent(this, HVACUnitDetailsScreen::class.java)
        intent.putExtra("intent_is_hvac_edit", isEdit)
        startActivity(intent)
    }

    /**
     * The photos reach the pager through QuoteConfig.DEFAULTS.pagerPhotos; a null or empty list
     * leaves whatever list an earlier call stored there.
     */
    fun openPhotos(position: Int, photos: ArrayList<Any>?) {
        if (photos != null && !photos.isEmpty()) {
            QuoteConfig.DEFAULTS.pagerPhotos = photos
        }
        val intent = Intent(this, PhotosPagerActivity::class.java)
        intent.putExtra("intent_selected_image", position)
        intent.putExtra("intent_image_quote", 276)
        startActivity(intent)
    }

    /**
     * The job reaches the next screen through AppContext.selectedJob.
     */
    fun openAdditionalAvailability() {
        AppContext.selectedJob = viewModel.job
        startActivity(Intent(this, RequestAdditionalAvailabilityActivity::class.java))
    }

    /**
     * The response message is shown through the error dialog.
     */
    override fun onSuccess(data: InvalidResponse) {
        dismissProgress()
        showErrorDialog(data.message, false)
    }

    /**
     * Runs loadJobMapData for the fetched job, then gives the job to the message banner and posts
     * its unread count.
     */
    override fun onCancelled() {
        loadJobMapData()
        val job = viewModel.job
        if (job != null) {
            newMessageBanner.setJobDetail(job)
            val unreadCount = viewModel.job!!.unreadMessages
            runOnUiThread(UnreadCountRunnable(this, unreadCount, 1))
        }
    }

    override fun onCancelFailed(data: InvalidResponse) {
        dismissProgress()
        showErrorDialog(data.message, false)
    }

    /**
     * The only response handler here that passes true as showErrorDialog's second argument.
     */
    override fun onUpdated(data: InvalidResponse) {
        dismissProgress()
        showErrorDialog(data.message, true)
    }

    /**
     * The message argument isn't used. After an assignment a non-cancelable success alert shows
     * and jobAssigned is cleared; with no job the user goes home; otherwise a popup shows the
     * job's claim title and message.
     */
    override fun onError(msg: String) {
        dismissProgress()
        if (this.jobAssigned) {
            val successMessage = StringResolver.getInstance().getString(R.string.job_assigned_success_message)
            if (!this.isFinishing) {
                val alert = AlertDialog.Builder(this).create()
                alert.setTitle(this.resources.getString(R.string.app_name))
                alert.setMessage(successMessage)
                alert.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    this.resources.getString(R.string.ok),
                    Message()
                )
                alert.setOnShowListener(DialogShowListener(this, alert, 1))
                alert.setCancelable(false)
                alert.show()
            }
            this.jobAssigned = false
            return
        }
        val job = this.viewModel.job
        if (job == null) {
            openHome()
            return
        }
        val header = job.claimTitle
        val message = job.claimMessage

        if (!isFinishing) {
            val popup = AppPopupWindow(this, header, message)
            popup.listAdapter = JobDetailActions(this)
            popup.showAtLocation(popup.contentView, Gravity.CENTER, 0, 0)
        }
    }

    override fun onJobLoaded(data: InvalidResponse) {
        dismissProgress()
        showErrorDialog(data.message, false)
    }

    /**
     * Logs the cancel, then shows the given message in an alert whose button is wired by
     * DialogShowListener2 when it shows.
     */
    override fun onCancelled(message: String) {
        AppContext.logEvent(null, "CANCEL JOB")
        dismissProgress()
        if (!isFinishing) {
            val alert = AlertDialog.Builder(this).create()
            alert.setTitle(this.resources.getString(R.string.app_name))
            alert.setMessage(message)
            alert.setButton(
                DialogInterface.BUTTON_POSITIVE,
                this.resources.getString(R.string.ok),
                Message()
            )
            alert.setOnShowListener(DialogShowListener2(this, alert, 3))
            alert.show()
        }
    }

    /**
     * Only reacts when a rationale should be shown: request code 503 gets the record-permission
     * alert and a log event, every other code the location alert.
     */
    override fun onPermissionDenied(requestCode: Int, showRationale: Boolean) {
        if (showRationale) {
            if (requestCode == 503) {
                showAlert(this.resources.getString(R.string.alert_permission_record), "")
                AppContext.logEvent(null, "RECORD_PERMISSION_DENIED")
                return
            }
            showAlert(this.resources.getString(R.string.alert_permission_location), "")
        }
    }

    /**
     * Code 501 is the one used with the fine-location permission in this class, so the recording
     * rows are refreshed to show distances; 503 only logs.
     */
    override fun onPermissionGranted(requestCode: Int) {
        if (requestCode == 501) {
            refreshRecordingRows()
            return
        }
        if (requestCode == 503) {
            AppContext.logEvent(null, "RECORD_PERMISSION_GRANTED")
        }
    }

    /**
     * Clearing jobAssigned means a later onError shows the claim popup rather than the
     * assigned-success alert.
     */
    override fun onFailure(data: InvalidResponse) {
        dismissProgress()
        showErrorDialog(data.message, false)
        this.jobAssigned = false
    }

    /**
     * Order matters: views and the view model first, then the job chosen from the intent, then the
     * task fragments and the lists they use, then the adapter and listeners, and only then the
     * fetch. Receivers and the update bus observer come last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_details)
        this.titleText = findViewById<CustomTextView>(R.id.id_title_text)
        val backView = findViewById<HightlightLayout>(R.id.id_back_view)
        this.detailsRecyclerView = findViewById<RecyclerView>(R.id.id_details_recyclerview)
        this.bottomView = findViewById<LinearLayout>(R.id.id_job_detail_bottom_view)
        this.rightButton = findViewById<AppButton>(R.id.id_right_btn)
        this.leftButton = findViewById<AppButton>(R.id.id_left_btn)
        this.submitQuoteButton = findViewById<CustomTextView>(R.id.id_submit_quote_btn)
        this.quoteSubmittedText = findViewById<CustomTextView>(R.id.quote_submitted)
        this.actionButtonView = findViewById<LinearLayout>(R.id.id_job_detail_action_button_view)
        this.pauseButton = findViewById<CustomTextView>(R.id.id_pause_button)
        this.resumeButton = findViewById<CustomTextView>(R.id.id_resume_button)
        this.closeButton = findViewById<CustomTextView>(R.id.id_close_btn)
        this.newMessageBanner = findViewById<NewMessageBannerView>(R.id.id_new_message_view)
        this.messageLayout = findViewById<FrameLayout>(R.id.id_message_layout)
        this.notificationCountText = findViewById<CustomTextView>(R.id.id_notification_count_text)
        this.notificationCountLayout = findViewById<LinearLayout>(R.id.id_notification_count_layout)

        this.viewModel =
            ViewModelProvider(this).get(JobDetailViewModel::class.java)

        AppContext.hvacOrigin = ""
        ArrayList<Any>()
        ArrayList<Any>()

        // Without extras the id stays -1, and it is written into the job below, so the fetch path
        // becomes "/-1".
        var intentJobId: Long = -1
        if (intent != null && intent.extras != null) {
            intentJobId = intent.getLongExtra("intent_job_id", -1)
            // Missing extras fall back to an empty string or false.
            this.notificationType = intent.extras!!.getString("type", "")
            this.viewModel.filterText = intent.extras!!.getString("notification", "")
            this.fromQuote = intent.extras!!.getBoolean("intent_from_quote", false)
            this.viewModel.isRefreshing = intent.extras!!.getBoolean("intent_is_from_message", false)
            this.viewModel.isLoaded =
                intent.extras!!.getBoolean("intent_is_from_message_child_job", false)
        }

        // The screen works on the job object held in AppContext.selectedJob, not on a copy. Later
        // edits made here, such as the attachments added while loading photos, show up for every
        // other holder of that reference. A job selected for another id (a screen opened before) is
        // not taken: the fields that the fetched job doesn't carry, such as a payout, would stay.
        val selectedJob = AppContext.selectedJob
        if (selectedJob != null && selectedJob.id == intentJobId) {
            this.viewModel.job = selectedJob
        } else {
            this.viewModel.job = Job()
        }
        // The id from the intent overwrites the job's id even when a new Job was created above.
        this.viewModel.job!!.id = intentJobId

        val baseFragmentManager = supportFragmentManager
        // A fragment already in the fragment manager under this tag, as after re-creation, is
        // reused, so a second one is never added under the same tag; the same holds for the six
        // fragments that follow.
        this.jobDetailsTaskFragment = baseFragmentManager.findFragmentByTag("get_job_details_task_fragment")
                as JobFetchTaskFragment?
        if (this.jobDetailsTaskFragment == null) {
            this.jobDetailsTaskFragment = JobFetchTaskFragment()
            val baseFragmentTransaction = baseFragmentManager.beginTransaction()
            baseFragmentTransaction.add(
                this.jobDetailsTaskFragment!!,
                "get_job_details_task_fragment"
            )
            baseFragmentTransaction.commit()
        }
        this.progressFragment =
            baseFragmentManager.findFragmentByTag("job_details_progress_fragment_tag") as JobContactTaskFragment?
        if (this.progressFragment == null) {
            this.progressFragment = JobContactTaskFragment()
            val baseFragmentTransaction2 = baseFragmentManager.beginTransaction()
            baseFragmentTransaction2.add(
                this.progressFragment!!,
                "job_details_progress_fragment_tag"
            )
            baseFragmentTransaction2.commit()
        }
        this.passReasonTaskFragment = baseFragmentManager.findFragmentByTag("get_job_pass_reason_task_fragment")
                as ListTaskFragment?
        if (this.passReasonTaskFragment == null) {
            this.passReasonTaskFragment = ListTaskFragment()
            val baseFragmentTransaction3 = baseFragmentManager.beginTransaction()
            baseFragmentTransaction3.add(
                this.passReasonTaskFragment!!,
                "get_job_pass_reason_task_fragment"
            )
            baseFragmentTransaction3.commit()
        }
        this.postPassJobTaskFragment = baseFragmentManager.findFragmentByTag("post_pass_job_task_fragment")
                as PassTaskFragment?
        if (this.postPassJobTaskFragment == null) {
            this.postPassJobTaskFragment = PassTaskFragment()
            val baseFragmentTransaction4 = baseFragmentManager.beginTransaction()
            baseFragmentTransaction4.add(
                this.postPassJobTaskFragment!!,
                "post_pass_job_task_fragment"
            )
            baseFragmentTransaction4.commit()
        }
        this.cancelJobTaskFragment =
            baseFragmentManager.findFragmentByTag("cancel_job_task_fragment") as CancelTaskFragment?
        if (this.cancelJobTaskFragment == null) {
            this.cancelJobTaskFragment = CancelTaskFragment()
            val baseFragmentTransaction5 = baseFragmentManager.beginTransaction()
            baseFragmentTransaction5.add(
                this.cancelJobTaskFragment!!,
                "cancel_job_task_fragment"
            )
            baseFragmentTransaction5.commit()
        }
        this.fleetUsersTaskFragment =
            baseFragmentManager.findFragmentByTag("get_fleet_users_list_task_fragment") as JobListTaskFragment2?
        if (this.fleetUsersTaskFragment == null) {
            this.fleetUsersTaskFragment = JobListTaskFragment2()
            val baseFragmentTransaction6 = baseFragmentManager.beginTransaction()
            baseFragmentTransaction6.add(
                this.fleetUsersTaskFragment!!,
                "get_fleet_users_list_task_fragment"
            )
            baseFragmentTransaction6.commit()
        }
        this.postMelriVexTaskFragment =
            baseFragmentManager.findFragmentByTag("post_claim_job_task_fragment") as JobClaimTaskFragment?
        if (this.postMelriVexTaskFragment == null) {
            this.postMelriVexTaskFragment = JobClaimTaskFragment()
            val baseFragmentTransaction7 = baseFragmentManager.beginTransaction()
            baseFragmentTransaction7.add(
                this.postMelriVexTaskFragment!!,
                "post_claim_job_task_fragment"
            )
            baseFragmentTransaction7.commit()
        }
        // Created after the fragments and before any call that can reach fetchPassReasons, which
        // reads passReasons with !!.
        this.passReasons = ArrayList()
        ArrayList<Any>()
        this.popupOptions = ArrayList()
        this.assignees = ArrayList()
        // The adapter is given viewModel.items, which buildItems fills for each refresh.
        this.adapter = JobDetailsAdapter(
            viewModel.items,
            photoClickListener,
            supportFragmentManager
        )
        this.detailsRecyclerView.setLayoutManager(LinearLayoutManager(this))
        this.detailsRecyclerView.setAdapter(this.adapter)
        // Without an item animator, notifyItemChanged redraws a row without a change animation.
        this.detailsRecyclerView.setItemAnimator(null)
        this.detailsRecyclerView.setNestedScrollingEnabled(false)
        backView.setOnClickListener(backClickListener)
        this.rightButton.setOnClickListener(this.rightClickListener)
        this.leftButton.setOnClickListener(this.leftClickListener)
        this.submitQuoteButton.setOnClickListener(this.submitClickListener)
        this.pauseButton.setOnClickListener(this.pauseClickListener)
        this.resumeButton.setOnClickListener(this.resumeClickListener)
        this.closeButton.setOnClickListener(this.closeClickListener)
        this.faqIcon = findViewById<ImageView>(R.id.faq_icon)
        this.newMessageBanner.setOnClickListener(this.messageClickListener)
        this.faqIcon.setOnClickListener(HelpClickListener(this, 2))
        // Shows the unread count the chosen job already carries, before the fetch finishes.
        val unreadCount = this.viewModel.job!!.unreadMessages
        runOnUiThread(UnreadCountRunnable(this, unreadCount, 1))
        this.newMessageBanner.setOnUnreadMessageReceived(OpeningTimeStringBuilder(18, this))
        this.messageLayout.setOnClickListener(this.messageClickListener)
        this.bottomView.visibility = View.GONE
        this.messageLayout.visibility = View.VISIBLE
        fetchJobDetails()
        this.mediaProgressView =
            findViewById<CustomMediaProgressView>(R.id.id_custom_media_progress_view)
        this.mediaProgressView.setRepository(this.viewModel.mediaRepository)
        val job = viewModel.job
        if (job != null) {
            // A job without a reference number, such as a new Job, is logged without the job
            // bundle.
            if (TextUtils.isEmpty(job.referenceNumber)) {
                AppContext.logEvent(null, "JOB REQUEST PAGE LOAD")
            } else {
                AppContext.logEvent(
                    JobUtils.createJobBundle(viewModel.job!!.jobNumber),
                    "JOB REQUEST PAGE LOAD"
                )
            }
        }

        // JobDetailReceiver codes 0 and 1 tell the claim-success and schedule-success broadcasts
        // apart.
        this.melriVexReceiver = JobDetailReceiver(this, 0)
        LocalBroadcastManager.getInstance(this).registerReceiver(
            melriVexReceiver!!,
            IntentFilter("intent_claim_job_success")
        )

        this.scheduleJobReceiver = JobDetailReceiver(this, 1)
        LocalBroadcastManager.getInstance(this).registerReceiver(
            scheduleJobReceiver!!,
            IntentFilter("intent_schedule_job_success")
        )

        // Open jobs hide the message layout that was just made visible.
        if (JobUtils.isOpen(viewModel.job)) {
            messageLayout.visibility = View.GONE
        }

        // Job update events reach JobDetailObserver with code 1 while the activity is active.
        JobUpdateBus.events.observe(this, JobDetailObserver(this, 1))
    }

    /**
     * Shuts the executor, unregisters and nulls both receivers and dismisses a pass dialog that is
     * still set, so none of them outlive the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!this.executor.isShutdown) {
            this.executor.shutdown()
        }
        if (melriVexReceiver != null) {
            LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(melriVexReceiver!!)
            melriVexReceiver = null
        }
        if (scheduleJobReceiver != null) {
            LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(scheduleJobReceiver!!)
            scheduleJobReceiver = null
        }
        if (this.passDialog != null) {
            this.passDialog!!.dismiss()
        }
    }

    /**
     * Rows are refreshed on every resume. A job changed on an edit screen (isEditing set by
     * openApplianceDetails or openHvacDetails) is fetched again once, and the media progress view
     * refreshes for a job with a real id.
     */
    public override fun onResume() {
        super.onResume()
        refreshRecordingRows()
        if (this.viewModel.isEditing) {
            this.viewModel.isEditing = false
            fetchJobDetails()
        }
        val job = this.viewModel.job
        if (job != null && job.id > 0L) {
            mediaProgressView.refresh(job.id, true)
        }
        mediaProgressView.startUploadObserver()

        val currentJob = viewModel.job
        if (currentJob != null) {

            // update unread state
            val selectedJob = AppContext.selectedJob
            // The unread count is copied only from a selected job with the same id; a count of 0
            // hides the banner and posts 0 to the count view.
            if (selectedJob != null && currentJob.id == selectedJob.id) {
                currentJob.unreadMessages = selectedJob.unreadMessages
            }

            // if unread is zero, hide the banner
            if (currentJob.unreadMessages == 0) {
                newMessageBanner.visibility = View.GONE
                runOnUiThread(UnreadCountRunnable(this, 0, 1))
            }
        }
    }

    /**
     * A set isExpanded flag returns -1, which is Activity.RESULT_OK. For the approved-increase
     * notification openHome runs, which finishes this screen, and super.handleBack still runs
     * after it.
     */
    public override fun handleBack() {
        if (this.viewModel.isExpanded) {
            setResult(-1)
        }

        if (notificationType == "nte-increase-request-approved") {
            openHome()
        }

        super.handleBack()
    }
}
