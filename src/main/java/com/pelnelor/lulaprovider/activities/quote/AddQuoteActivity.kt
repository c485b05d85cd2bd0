/*
 * Lets a user build a quote for one job: it loads the job, lists the quote rows, keeps the price,
 * warnings and confirm button in step with the quote items and reason, and hands off to the
 * add-task, price-check and review screens. onCreate binds the views, reads the extras into fields
 * and the JobQuoteViewModel, attaches a retained JobFetchTaskFragment and calls loadJob.
 * onCancelled then restores the cached reason, rebuilds the rows through refreshQuoteView and
 * pauses the job timer. State is shared through the view model, AppContext globals and the
 * QuoteConfig.DEFAULTS maps keyed by job.updatedAt, which saveQuoteState fills on back and
 * clearCachedQuoteItems empties before the next screen opens.
 */
package com.pelnelor.lulaprovider.activities.quote

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.availability.ui.ActionClickListener as ConfirmClickListener
import app.jobs2.ItemAdapter
import app.wrapper.LogoutCallback
import app.analytics.BaseActivity
import app.analytics.KeyboardVisibilityListener

import app.booking.ActionConsumer
import app.booking.ItemConsumer
import app.booking.JobQuoteViewModel
import app.booking.ValueCollector

import androidx.localbroadcastmanager.content.LocalBroadcastManager as BroadcastHelper

import app.quote.callbacks.QuoteAttachmentObserver
import app.quote.callbacks.QuoteClickListener
import app.quote.callbacks.QuoteResponseObserver
import app.quote.callbacks.QuoteResultCallback
import app.quote.callbacks.QuoteTaskCallbacks

import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity
import com.pelnelor.lulaprovider.activities.login.HomeActivity
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.AppButton
import com.pelnelor.lulaprovider.widgets.CustomMediaProgressView
import com.pelnelor.lulaprovider.widgets.CustomTextView
import com.pelnelor.lulaprovider.widgets.HightlightLayout

import app.api.QuoteConfig

import status.JobStatus
import enums.PredictScore

import app.fonts.FontLoader

import api.handlers.JobResponseHandler
import api.handlers.JobsApi

import app.dispatch.ViewInflater

import app.model.Session

import app.jobs.ActionClickListener

import app.availability.model.InvalidResponse as ApiResponse
import app.availability.model.Job

import app.api2.ApiClient

import app.listeners.ResultObserver

import app.jobs3.IntercomRequestCallback

import app.resources.StringResolver

import app.status.StatusChecker

import app.tasks3.JobFetchCallbacks
import app.tasks3.JobFetchTaskFragment

import app.util6.JobUtils

import app.media3.AppPopupWindow
import app.media3.CustomTypefaceSpan as FontSpan
import app.media3.HelpClickListener

import org.json.JSONException
import org.json.JSONObject

import java.util.concurrent.atomic.AtomicInteger

/**
 * Lifecycle overrides are final while the class stays open, so subclasses can add members but not
 * change the load, resume or back order.
 */
open class AddQuoteActivity : BaseActivity(), JobFetchCallbacks {
    /**
     * Stays -1 when no job id extra is passed. loadJob copies it into job.updatedAt, and it keys
     * the photo counts as a string.
     */
    @JvmField
    var jobId: Long = -1L
    /**
     * When true, back goes to HomeActivity with a cleared task instead of normal back handling,
     * and onCancelled skips the timer pause.
     */
    @JvmField
    var completed: Boolean = false
    /**
     * Starts true. It gates both the label reset in onCancelled and the reason restore in
     * refreshQuoteView.
     */
    @JvmField
    var restoreCachedReason: Boolean = true
    /**
     * When set, both the timer pause on load and the timer restart on back are skipped.
     */
    @JvmField
    var fromJobDetails: Boolean = false
    /**
     * Only forwarded as an extra to the price-check and review screens.
     */
    @JvmField
    var fromJobProgress: Boolean = false
    /**
     * Stops onCancelled from showing the quote alert popup.
     */
    @JvmField
    var fromQuoteJobDetail: Boolean = false
    /**
     * Set once the price-check or review screen is opened, so handleBack then returns RESULT_OK to
     * the caller.
     */
    @JvmField
    var quoteUpdated: Boolean = false
    /**
     * True only when the job already has quote photos and the add-task screen opens with editing
     * equal to true.
     */
    @JvmField
    var hasPendingTasks: Boolean = false
    @JvmField
    val flagHolder = booleanArrayOf(false)

    /**
     * Assigned in onCreate before loadJob, and every later method reads it, so nothing may touch
     * it before onCreate.
     */
    lateinit var viewModel: JobQuoteViewModel
    lateinit var adapter: ItemAdapter
    /**
     * Reused by tag across recreation, so a fetch already running is not started a second time.
     */
    lateinit var taskFragment: JobFetchTaskFragment
    lateinit var faqIcon: ImageView

    lateinit var jobTitleText: CustomTextView
    lateinit var jobDescriptionText: CustomTextView
    lateinit var quoteRecyclerView: RecyclerView

    lateinit var initialWorkBannerLayout: LinearLayout
    lateinit var initialAmountBannerText: CustomTextView

    lateinit var justificationQuotePriceLayout: ConstraintLayout
    lateinit var justificationQuotePriceTextView: CustomTextView
    lateinit var quoteNoItemWarningTextView: CustomTextView

    lateinit var justificationLinearLayout: LinearLayout
    /**
     * warningLayout and justificationLayout each hold a child with the same id, so each text view
     * is looked up inside its own parent.
     */
    lateinit var warningLayout: View
    lateinit var warningText: CustomTextView
    lateinit var justificationLayout: View
    lateinit var justificationText: CustomTextView

    lateinit var onsiteTotalLayout: LinearLayout
    lateinit var initialWorkLayout: LinearLayout
    lateinit var quoteTotalLayout: LinearLayout
    lateinit var totalLayout: LinearLayout
    lateinit var initialWorkCost: CustomTextView
    lateinit var quoteTotalCost: CustomTextView
    lateinit var onsiteTotalCost: CustomTextView

    lateinit var quotePriceLayout: ConstraintLayout
    lateinit var quotePriceTextView: CustomTextView

    lateinit var jobDetailsButton: CustomTextView
    lateinit var gotoOpenJobsButton: AppButton
    lateinit var confirmButton: AppButton

    lateinit var underNteWarningLayout: RelativeLayout
    lateinit var underNteWarningText: CustomTextView

    lateinit var progressView: CustomMediaProgressView

    @JvmField
    val backClickListener = QuoteClickListener(this, 0)
    @JvmField
    val adapterListener = QuoteTaskCallbacks(this)
    @JvmField
    val jobDetailsClickListener = ActionClickListener(25, this)
    @JvmField
    val confirmClickListener = ConfirmClickListener(8, this)

    /**
     * Launchers are registered as field initialisers because registerForActivityResult must run
     * before the activity reaches STARTED.
     */
    @JvmField
    val addTaskLauncher = registerForActivityResult(StartActivityForResult(), QuoteTaskCallbacks(this) as ActivityResultCallback<ActivityResult>)
    @JvmField
    val quoteReviewLauncher = registerForActivityResult(StartActivityForResult(), QuoteResultCallback(this, 0) as ActivityResultCallback<ActivityResult>)
    @JvmField
    val calraTorLauncher = registerForActivityResult(StartActivityForResult(), QuoteResultCallback(this, 1) as ActivityResultCallback<ActivityResult>)

    /**
     * Casts every adapter row to Session, so any row of another type throws. Returns the index of
     * the first row with mode 4, or -1.
     */
    fun findSpecialItemIndex(): Int {
        for (i in 0 until adapter.items.size) {
            if ((adapter.items[i] as Session).mode == 4) return i
        }
        return -1
    }

    /**
     * A null or false editing leaves hasPendingTasks false even when photos exist.
     */
    fun openAddTaskScreen(editing: Boolean?) {
        val photoCount = viewModel.countQuotePhotos(jobId.toString())
        hasPendingTasks = (photoCount > 0 && editing == true)
        // With no items yet, predictRequestId is set equal to the reason, so a later submitQuote
        // with the same reason skips the prediction calls.
        if (viewModel.quoteItems.isEmpty()) viewModel.predictRequestId = viewModel.quoteReason
        // Stores the reason under the job id so refreshQuoteView can restore it when the activity
        // is rebuilt.
        QuoteConfig.DEFAULTS.labelsById[viewModel.job.updatedAt] = viewModel.quoteReason

        val intent = Intent(this, AddTaskActivity::class.java)
        intent.putExtra("intent_job_id", viewModel.job.updatedAt)
        intent.putExtra("intent_job_extra_quote", viewModel.useCachedQuotes)
        intent.putExtra("intent_onsite_approval", viewModel.isOnsiteApproval)
        intent.putExtra("intent_job_edit_quote_task", editing)
        intent.putExtra("intent_job_make_ready_quote_task", JobUtils.isMakeReady(viewModel.job))

        // The reason extras are sent only when the adapter has a default item. The refined flag is
        // true only when that item's status is SUCCESS.
        val existing = adapter.findDefaultItem()
        if (existing != null) {
            intent.putExtra("intent_why_this_quote_description", viewModel.quoteReason)
            intent.putExtra("intent_why_this_quote_description_refined", existing.status == JobStatus.SUCCESS)
        }
        addTaskLauncher.launch(intent)
    }

    /**
     * If no quote item has a pricePrediction, this goes straight to the review screen. Otherwise
     * the items are handed over through the AppContext.scoreQuoteItems global rather than the
     * intent.
     */
    fun openCalraTorOrReview() {
        var hasItem = false
        for (item in viewModel.quoteItems) {
            if (item.pricePrediction != null) { hasItem = true; break }
        }
        if (!hasItem) { openQuoteReview(); return }

        quoteUpdated = true
        // Clearing the cache first keeps back-navigation from this screen from restoring the items
        // later through refreshQuoteView.
        clearCachedQuoteItems()
        AppContext.scoreQuoteItems = viewModel.quoteItems

        val intent = Intent(this, CalraTorActivity::class.java)
        intent.putExtra("intent_job_id", viewModel.job.updatedAt)
        intent.putExtra("intent_job_extra_quote", viewModel.useCachedQuotes)
        intent.putExtra("intent_from_job_progress", fromJobProgress)
        intent.putExtra("intent_onsite_approval", viewModel.isOnsiteApproval)
        intent.putExtra("intent_onsite_quote_only", viewModel.isOnsiteQuoteOnly)
        calraTorLauncher.launch(intent)
    }

    fun openQuoteReview() {
        quoteUpdated = true
        clearCachedQuoteItems()
        // The review lists the shared selected job's quote items: the job whose tasks were just saved.
        AppContext.selectedJob = viewModel.job
        val intent = Intent(this, QuoteReviewActivity::class.java)
        intent.putExtra("intent_job_id", viewModel.job.updatedAt)
        intent.putExtra("intent_job_extra_quote", viewModel.useCachedQuotes)
        intent.putExtra("intent_from_job_progress", fromJobProgress)
        quoteReviewLauncher.launch(intent)
    }

    /**
     * Chooses the map by mode, checked in the same order as saveQuoteState: refined cache, then
     * cached quotes, then the default children map. When that map holds an entry for the job, the
     * whole map is cleared.
     */
    fun clearCachedQuoteItems() {
        if (viewModel.useRefinedCache) {
            if (QuoteConfig.DEFAULTS.laborItems.containsKey(viewModel.job.updatedAt)) {
                QuoteConfig.DEFAULTS.laborItems.clear()
            }
        } else if (viewModel.useCachedQuotes) {
            if (QuoteConfig.DEFAULTS.materialItems.containsKey(viewModel.job.updatedAt)) {
                QuoteConfig.DEFAULTS.materialItems.clear()
            }
        } else {
            if (QuoteConfig.DEFAULTS.childrenByParent.containsKey(viewModel.job.updatedAt)) {
                QuoteConfig.DEFAULTS.childrenByParent.clear()
            }
        }
    }

    /**
     * Order matters. The views and viewModel must exist before the extras are read, and
     * taskFragment must be set before loadJob calls startJobFetch.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_quote)

        val mainView = findViewById<View>(R.id.main_view)
        val backView = findViewById<HightlightLayout>(R.id.id_back_view)
        val titleText = findViewById<CustomTextView>(R.id.id_title_text)
        faqIcon = findViewById(R.id.faq_icon)
        jobTitleText = findViewById(R.id.id_job_title_text)
        jobDescriptionText = findViewById(R.id.id_job_description_text)
        quoteRecyclerView = findViewById(R.id.quoteRecyclerView)

        initialWorkBannerLayout = findViewById(R.id.id_initial_work_banner_layout)
        initialAmountBannerText = findViewById(R.id.id_initial_amount_banner_text)

        justificationQuotePriceLayout = findViewById(R.id.justification_quote_price_layout)
        justificationQuotePriceTextView = findViewById(R.id.justification_quote_price_textView)
        quoteNoItemWarningTextView = findViewById(R.id.quote_no_item_warning_textview)

        justificationLinearLayout = findViewById(R.id.id_justification_linear_layout)
        warningLayout = findViewById(R.id.warning_layout)
        warningText = warningLayout.findViewById(R.id.id_justification_text)
        justificationLayout = findViewById(R.id.justification_layout)
        justificationText = justificationLayout.findViewById(R.id.id_justification_text)

        onsiteTotalLayout = findViewById(R.id.onsite_total_layout)
        initialWorkLayout = findViewById(R.id.initial_work_layout)
        initialWorkCost = findViewById(R.id.initial_work_cost)
        quoteTotalLayout = findViewById(R.id.quote_total_layout)
        quoteTotalCost = findViewById(R.id.quote_total_cost)
        totalLayout = findViewById(R.id.total_layout)
        onsiteTotalCost = findViewById(R.id.onsite_total_cost)

        quotePriceLayout = findViewById(R.id.quote_price_layout)
        quotePriceTextView = findViewById(R.id.quote_price_textView)

        jobDetailsButton = findViewById(R.id.id_job_details_btn)
        gotoOpenJobsButton = findViewById(R.id.id_goto_open_jobs)
        confirmButton = findViewById(R.id.id_confirm_btn)

        underNteWarningLayout = findViewById(R.id.under_nte_warning_layout)
        underNteWarningText = findViewById(R.id.under_nte_warning_text)

        progressView = findViewById(R.id.id_custom_media_progress_view)

        viewModel = ViewModelProvider(this).get(JobQuoteViewModel::class.java)

        // Missing extras keep their defaults: jobId -1 and every flag false.
        if (intent != null && intent.extras != null) {
            val extras = intent.extras!!
            jobId = extras.getLong("intent_job_id", -1L)
            viewModel.isOnsiteApproval = extras.getBoolean("intent_onsite_approval", false)
            viewModel.useCachedQuotes = extras.getBoolean("intent_job_extra_quote", false)
            fromJobProgress = extras.getBoolean("intent_from_job_progress", false)
            completed = extras.getBoolean("completed", false)
            fromQuoteJobDetail = extras.getBoolean("intent_from_quote_jobdetail", false)
            fromJobDetails = extras.getBoolean("intent_from_jobdetails", false)
            viewModel.isOnsiteQuoteOnly = intent.getBooleanExtra("intent_onsite_quote_only", false)
        }

        // Finds a fragment left over from a previous instance under the tag, or adds a new one
        // without a back-stack entry.
        val existingFragment = supportFragmentManager.findFragmentByTag("get_job_details_task_fragment") as JobFetchTaskFragment?
        if (existingFragment != null) {
            taskFragment = existingFragment
        } else {
            taskFragment = JobFetchTaskFragment()
            val tx = supportFragmentManager.beginTransaction()
            tx.add(taskFragment, "get_job_details_task_fragment")
            tx.commit()
        }

        titleText.text = resources.getString(R.string.quote_add_title)

        // The adapter starts empty; refreshQuoteView fills it once the job is loaded.
        adapter = ItemAdapter(1)
        quoteRecyclerView.adapter = adapter
        quoteRecyclerView.layoutManager = LinearLayoutManager(this)

        // Sections start hidden. The update methods run after loading decide what to show.
        initialWorkBannerLayout.visibility = View.GONE
        justificationQuotePriceLayout.visibility = View.GONE
        justificationLinearLayout.visibility = View.GONE
        onsiteTotalLayout.visibility = View.GONE
        jobDetailsButton.visibility = View.GONE
        underNteWarningLayout.visibility = View.GONE
        faqIcon.visibility = View.VISIBLE
        gotoOpenJobsButton.visibility = View.GONE

        // Both branches set the same button text. The onsite branch also seeds the reason from the
        // stored template for jobId, when one exists.
        if (viewModel.isOnsiteApproval) {
            jobDetailsButton.visibility = View.GONE
            confirmButton.text = StringResolver.getInstance().getString(R.string.continue_text)
            val onsiteRequest = QuoteConfig.DEFAULTS.getTemplate(jobId)
            if (onsiteRequest != null) viewModel.quoteReason = onsiteRequest.reason
        } else {
            // updateNteWarning later sets this button's visibility again from the job type,
            // overriding this choice.
            if (!viewModel.useCachedQuotes) jobDetailsButton.visibility = View.VISIBLE
            confirmButton.text = StringResolver.getInstance().getString(R.string.continue_text)
        }

        adapter.listener = adapterListener
        confirmButton.setOnClickListener(confirmClickListener)
        jobDetailsButton.setOnClickListener(jobDetailsClickListener)
        faqIcon.setOnClickListener(HelpClickListener(this, 3))

        progressView.setRepo(viewModel.mediaRepository)
        // Progress updates from the view model are observed with this activity's lifecycle, so
        // they stop once it is destroyed.
        viewModel.progress.observe(this, QuoteResponseObserver(this, 0))

        gotoOpenJobsButton.setOnClickListener(QuoteClickListener(this, 1))

        // Runs after every listener is attached, so the results of loading reach a fully wired
        // screen.
        loadJob(jobId)

        AppContext.logEvent(null, "ADD_QUOTE_SCREEN")
        backView.setOnClickListener(backClickListener)
        mainView.viewTreeObserver.addOnGlobalLayoutListener(KeyboardVisibilityListener(this, mainView, 2))
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Drops the global reference to the active quote so it does not outlive this screen.
        AppContext.activeQuote = null
    }

    final override fun onResume() {
        super.onResume()
        // Rechecked on every resume because photos can be added or removed on the screens launched
        // from here.
        if (viewModel.countQuotePhotos(jobId.toString()) == 0) {
            progressView.setProgressViewShown(false)
            progressView.hideMainView()
        } else {
            updateMediaProgress()
        }
    }

    /**
     * Gathers media paths from the existing invoice items and then from the adapter rows. Null or
     * empty sources are skipped, so syncMediaList may get an empty list.
     */
    fun updateMediaProgress() {
        val paths = ArrayList<String>()
        if (viewModel.existingItems != null && !viewModel.existingItems.isEmpty()) {
            viewModel.existingItems.forEach(ValueCollector(18, paths))
        }
        if (adapter.items != null && !adapter.items.isEmpty()) {
            adapter.items.forEach(ValueCollector(19, paths))
        }
        progressView.syncMediaList(jobId, paths)
    }

    /**
     * Steps run in this order: set the result, apply pending AppContext actions, save the quote
     * state, then navigate. The cache is written even when the screen is about to finish.
     */
    final override fun handleBack() {
        if (quoteUpdated) setResult(RESULT_OK)

        if (AppContext.pendingActions != null && !AppContext.pendingActions!!.isEmpty()) {
            AppContext.pendingActions!!.forEach(ActionConsumer(viewModel, 0))
        }

        saveQuoteState()

        if (completed) {
            val intent = Intent(this, HomeActivity::class.java)
            // A null settings object counts as layout 0. Layout 0, or one that matches neither 1
            // nor 4, selects tab 1. A matching layout selects tab 1 only when showsOpenJobs is
            // true, otherwise tab 0.
            val layout = if (AppContext.settings == null) 0 else AppContext.settings!!.layoutMode
            if (layout != 0 && (StatusChecker.matches(layout, 1) || StatusChecker.matches(layout, 4))) {
                if (AppContext.settings!!.showsOpenJobs) intent.putExtra("intent_selected_tab", 1)
                else intent.putExtra("intent_selected_tab", 0)
            } else {
                intent.putExtra("intent_selected_tab", 1)
            }
            // NEW_TASK with CLEAR_TASK makes HomeActivity the only activity left in the task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        } else {
            // Undoes the pause made in onCancelled. Jobs on a shared timer get a local broadcast;
            // other jobs get a start request only when the timer can be toggled and jobNote is
            // exactly "started".
            if (!fromJobDetails) {
                if (!JobUtils.usesSharedTimer(viewModel.job)) {
                    if (isTimerToggleable()) {
                        AppContext.logEvent(null, "BUILD QUOTE TOGGLE TIMER START")
                        if (viewModel.job != null && viewModel.job.jobNote != null && viewModel.job.jobNote == "started") {
                            toggleTimer("start", null, true)
                        }
                    }
                } else {
                    BroadcastHelper.getInstance(this).sendBroadcast(Intent("intent_for_startTimer"))
                }
            }
            super.handleBack()
        }
    }

    /**
     * Returns false for a missing job or note, a make-ready job, an inactive status, or a
     * kicked-back quote, in that order.
     */
    fun isTimerToggleable(): Boolean {
        if (viewModel.job == null || viewModel.job.jobNote == null || JobUtils.isMakeReady(viewModel.job)) return false
        if (viewModel.job != null && JobUtils.isInactiveStatus(viewModel.job.jobNote)) return false
        return !viewModel.job.isQuoteKickedBack()
    }

    /**
     * Writes the quote items into the same map clearCachedQuoteItems would pick, and always stores
     * the reason label, so refreshQuoteView can restore both later.
     */
    fun saveQuoteState() {
        if (viewModel.job == null) return

        if (viewModel.useRefinedCache) {
            if (QuoteConfig.DEFAULTS.laborItems.containsKey(viewModel.job.updatedAt)) {
                QuoteConfig.DEFAULTS.laborItems.clear()
            }
            QuoteConfig.DEFAULTS.laborItems[viewModel.job.updatedAt] = viewModel.quoteItems
        } else if (viewModel.useCachedQuotes) {
            if (QuoteConfig.DEFAULTS.materialItems.containsKey(viewModel.job.updatedAt)) {
                QuoteConfig.DEFAULTS.materialItems.clear()
            }
            QuoteConfig.DEFAULTS.materialItems[viewModel.job.updatedAt] = viewModel.quoteItems
        } else {
            if (QuoteConfig.DEFAULTS.childrenByParent.containsKey(viewModel.job.updatedAt)) {
                QuoteConfig.DEFAULTS.childrenByParent.clear()
            }
            // In the default branch existing invoice tasks are appended as locked Session rows
            // marked started, after the editable quote items, so a restore shows both.
            val merged = ArrayList<Any>(viewModel.quoteItems)
            // existingItems must be non-null here. loadJob sets it to a list before any fetch
            // starts.
            for (task in viewModel.existingItems!!) {
                val session = Session()
                session.note = ""
                session.busyLiveData = MutableLiveData(false)
                session.status = JobStatus.NOT_STARTED
                session.invoiceItem = task
                session.started = true
                session.skipped = true
                merged.add(session)
            }
            QuoteConfig.DEFAULTS.childrenByParent[viewModel.job.updatedAt] = merged
        }
        QuoteConfig.DEFAULTS.labelsById[viewModel.job.updatedAt] = viewModel.quoteReason
    }

    /**
     * The job is created with only its id, plus the discount copied from AppContext.currentJob for
     * onsite approval, and is then passed to the fetch.
     */
    fun loadJob(jobId: Long) {
        if (checkNetwork(false)) {
            viewModel.job = Job()
            viewModel.job.updatedAt = jobId
            if (viewModel.isOnsiteApproval && AppContext.currentJob != null) {
                viewModel.job.discountAmount = AppContext.currentJob!!.discountAmount
            }
            viewModel.existingItems = ArrayList()

            if (checkNetwork(true)) {
                showProgress()
                var endpoint = "/" + viewModel.job.updatedAt
                // Location is appended only when both values are non-null and non-empty. For
                // example, id 42 with latitude "1.5" and longitude "2.5" gives
                // "/42?latitude=1.5&longitude=2.5".
                if (AppContext.latitude != null && AppContext.longitude != null && !AppContext.latitude!!.isEmpty() && !AppContext.longitude!!.isEmpty()) {
                    endpoint += "?latitude=" + AppContext.latitude + "&longitude=" + AppContext.longitude
                }
                taskFragment.startJobFetch(endpoint, viewModel.job)
            }
        }
    }

    /**
     * A JobFetchCallbacks method that completes set-up with the job held by the view model: cache
     * selection, rows, popup, timer pause and photo progress.
     */
    final override fun onCancelled() {
        // Resets the stored label when the job has an invoice number. If getLabel then yields an
        // empty string, refreshQuoteView uses the invoice number as the reason.
        if (restoreCachedReason && viewModel.job != null && viewModel.job.invoiceNumber != null && !viewModel.job.invoiceNumber.isEmpty()) {
            QuoteConfig.DEFAULTS.labelsById[viewModel.job.updatedAt] = ""
        }

        if (viewModel.job != null) {
            AppContext.currentJob = viewModel.job
            AppContext.logEvent(JobUtils.createJobBundle(viewModel.job.referenceNumber), "BUILD QUOTE PAGE LOAD")
        }

        // Must be set before refreshQuoteView or any cache call, because it chooses between the
        // labour and material maps.
        viewModel.useRefinedCache = JobUtils.isRevision(viewModel.job)

        if (viewModel.job != null && viewModel.job.lineItemGroup != null) {
            val items = viewModel.job.lineItemGroup.items
            if (items != null && !items.isEmpty()) {
                // The list passed to each ItemConsumer is created here and not read again in this
                // method.
                val refs = ArrayList<Any>()
                viewModel.job.lineItemGroup.items.forEach(ItemConsumer(viewModel, refs, 2))
            }
        }

        refreshQuoteView()

        // isEditable is cleared after the popup is shown, so a second call does not show it again.
        if (viewModel.isEditable && !fromQuoteJobDetail && !isFinishing) {
            val popup = AppPopupWindow(this, AppContext.quoteAlert)
            popup.listAdapter = LogoutCallback(18, popup)
            popup.showAtLocation(popup.contentView, Gravity.CENTER, 0, 0)
            viewModel.isEditable = false
        }

        dismissProgress()

        // Jobs on a shared timer are paused only while jobNote is "started"; other toggleable jobs
        // are always paused. The pause is synchronous, so a progress dialog appears.
        if (!completed && !fromJobDetails && isTimerToggleable() && viewModel.job != null) {
            if (JobUtils.usesSharedTimer(viewModel.job)) {
                if (viewModel.job.jobNote != null && viewModel.job.jobNote == "started") {
                    toggleTimer("pause", "building_quote", false)
                }
            } else {
                toggleTimer("pause", "building_quote", false)
            }
        }

        if (viewModel.countQuotePhotos(jobId.toString()) == 0) {
            progressView.hideMainView()
        } else {
            updateMediaProgress()
        }
    }

    /**
     * Returns early with no job. Otherwise it restores the reason, rebuilds the rows and picks one
     * summary layout: onsite, task section or make-ready price.
     */
    fun refreshQuoteView() {
        val job = viewModel.job ?: return

        if (restoreCachedReason && !viewModel.isOnsiteApproval) {
            // A non-empty stored label wins over the job's invoice number. Syncing
            // predictRequestId marks this reason as already scored for submitQuote.
            viewModel.quoteReason = if (QuoteConfig.DEFAULTS.getLabel(job.updatedAt).isEmpty())
                job.invoiceNumber else QuoteConfig.DEFAULTS.getLabel(job.updatedAt)
            viewModel.predictRequestId = viewModel.quoteReason
        }

        // The prediction state is read from the current default row before the rows are cleared,
        // because the rebuild replaces that row.
        val existing = adapter.findDefaultItem()
        if (existing != null && existing.status != null) {
            viewModel.predictionState = existing.status
        }

        adapter.items.clear()
        adapter.items.addAll(viewModel.buildQuoteRows(job))
        adapter.notifyDataSetChanged()

        if (viewModel.isOnsiteApproval) {
            ViewInflater.setText(R.string.detailed_breakdown, jobTitleText)
            jobDescriptionText.text = StringResolver.getInstance().getString(R.string.detailed_breakdown_desc)
            updateOnsiteSummary()
        } else {
            // The cast throws if the title is null or not a String.
            val title = job.lineItemSet.title as String
            jobTitleText.text = title
            ViewInflater.setText(R.string.add_quote_description_text, jobDescriptionText)

            if (!JobUtils.isMakeReady(job)) {
                updateTaskSection()
            } else {
                updateQuotePrice()
            }
        }

        updateNteWarning()
    }

    /**
     * Locks the screen when there are no items, or when the reason is empty and a non-zero
     * urgentLimit is set. In that case it shows the initial-work banner and disables confirm;
     * otherwise it shows the totals.
     */
    fun updateOnsiteSummary() {
        onsiteTotalLayout.visibility = View.GONE

        if (viewModel.quoteItems.isEmpty() ||
            (viewModel.quoteReason.isEmpty() && AppContext.counts != null && AppContext.counts!!.urgentLimit != 0)) {

            if (!viewModel.isOnsiteQuoteOnly) initialWorkBannerLayout.visibility = View.VISIBLE

            var baseTotal = 0.0
            val onsiteRequest = QuoteConfig.DEFAULTS.getTemplate(viewModel.job.updatedAt)
            if (onsiteRequest != null) baseTotal = onsiteRequest.totalPrice

            val baseCost = JobUtils.formatPrice(baseTotal)
            var message = StringResolver.getInstance().getString(R.string.initial_work_completed_message)
            message = message.replace("{initial_cost}", baseCost)

            val spannable = SpannableString(message)
            // The bold span starts at the first occurrence of the formatted cost in the message.
            // SPAN_EXCLUSIVE_INCLUSIVE also bolds text inserted at its end.
            val start = message.indexOf(baseCost)
            spannable.setSpan(
                FontSpan(FontLoader.getFont(this, R.font.inter_bold)),
                start, start + baseCost.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            initialAmountBannerText.text = spannable
            justificationLinearLayout.visibility = View.VISIBLE
            onsiteTotalLayout.visibility = View.GONE
            confirmButton.isEnabled = false
            confirmButton.background = StringResolver.getInstance().getDrawable(R.drawable.btn_gray_cornered)
        } else {
            initialWorkBannerLayout.visibility = View.GONE

            if (viewModel.isOnsiteQuoteOnly) {
                initialWorkLayout.visibility = View.GONE
                totalLayout.visibility = View.GONE
                quoteTotalLayout.visibility = View.VISIBLE
                quoteTotalCost.text = JobUtils.formatPrice(com.bumptech.glide.d_2.k(viewModel.quoteItems))
            } else {
                // The combined total adds the template price to the value computed from the quote
                // items. For example, 50.0 and 120.0 display as 170.0 in onsiteTotalCost.
                var baseTotal = 0.0
                val onsiteRequest = QuoteConfig.DEFAULTS.getTemplate(viewModel.job.updatedAt)
                if (onsiteRequest != null) baseTotal = onsiteRequest.totalPrice

                val quoteTotal = com.bumptech.glide.d_2.k(viewModel.quoteItems)
                val baseCost = JobUtils.formatPrice(baseTotal)
                val totalCost = JobUtils.formatPrice(quoteTotal)

                initialWorkLayout.visibility = View.VISIBLE
                quoteTotalLayout.visibility = View.VISIBLE
                totalLayout.visibility = View.VISIBLE

                initialWorkCost.text = baseCost
                quoteTotalCost.text = totalCost
                onsiteTotalCost.text = JobUtils.formatPrice(quoteTotal + baseTotal)
            }

            onsiteTotalLayout.visibility = View.VISIBLE
            confirmButton.isEnabled = true
            confirmButton.background = StringResolver.getInstance().getDrawable(R.drawable.green_rectangle_bg_cornered)
        }

        updateTaskWarning()
        updateReasoningWarning()
    }

    /**
     * A reason that is only whitespace counts as blank here because of trim, unlike the isEmpty
     * check in updateReasoningWarning.
     */
    fun updateTaskSection() {
        quoteNoItemWarningTextView.visibility = View.GONE

        if (viewModel.quoteItems.isEmpty() || viewModel.quoteReason.trim().isEmpty()) {
            justificationLinearLayout.visibility = View.VISIBLE
            quotePriceLayout.visibility = View.GONE
        } else {
            justificationQuotePriceLayout.visibility = View.GONE
            showQuotePrice()
        }

        updateTaskWarning()
        updateReasoningWarning()

        // Reset first, then shown only when there are items but no reason, so the price stays
        // visible while the reason is still missing.
        justificationQuotePriceLayout.visibility = View.GONE
        justificationQuotePriceTextView.text = ""
        if (!viewModel.quoteItems.isEmpty() && viewModel.quoteReason.trim().isEmpty()) {
            justificationQuotePriceLayout.visibility = View.VISIBLE
            val priceText = JobUtils.formatPrice(com.bumptech.glide.d_2.k(viewModel.quoteItems))
            justificationQuotePriceTextView.text = priceText
        }

        updateConfirmButton()
    }

    /**
     * Shows the reasoning prompt only when AppContext.counts exists and its urgentLimit is
     * non-zero.
     */
    fun updateReasoningWarning() {
        justificationLayout.visibility = View.GONE
        if (viewModel.quoteReason.isEmpty() && AppContext.counts != null && AppContext.counts!!.urgentLimit != 0) {
            justificationLayout.visibility = View.VISIBLE
            ViewInflater.setText(R.string.enter_reasoning_to_continue, justificationText)
        }
    }

    fun updateTaskWarning() {
        warningLayout.visibility = View.GONE
        warningText.text = ""
        if (viewModel.quoteItems.isEmpty()) {
            warningLayout.visibility = View.VISIBLE
            ViewInflater.setText(R.string.enter_at_least_one_task_to_continue, warningText)
        }
    }

    /**
     * Used for make-ready jobs. Confirm is enabled only when there are items and the default row
     * is missing or not busy; a busy row leaves the price shown with confirm disabled.
     */
    fun updateQuotePrice() {
        quotePriceLayout.visibility = View.GONE
        quoteNoItemWarningTextView.visibility = View.GONE
        quotePriceTextView.text = ""

        if (!viewModel.quoteItems.isEmpty()) {
            val existing = adapter.findDefaultItem()
            if (existing == null || !existing.status.isBusy()) {
                showQuotePrice()
                quoteNoItemWarningTextView.visibility = View.GONE
                confirmButton.isEnabled = true
                confirmButton.background = StringResolver.getInstance().getDrawable(R.drawable.green_rectangle_bg_cornered)
                return
            }
        }

        if (viewModel.quoteItems.isEmpty()) {
            quotePriceLayout.visibility = View.GONE
            quoteNoItemWarningTextView.visibility = View.VISIBLE
        } else {
            showQuotePrice()
        }

        confirmButton.isEnabled = false
        confirmButton.background = StringResolver.getInstance().getDrawable(R.drawable.btn_gray_cornered)
    }

    fun showQuotePrice() {
        quotePriceLayout.visibility = View.VISIBLE
        val total = com.bumptech.glide.d_2.k(viewModel.quoteItems)
        quotePriceTextView.text = JobUtils.formatPrice(total)
    }

    /**
     * All conditions must hold to enable confirm: items exist, the default row is not busy, no
     * prediction requests are pending, and the trimmed reason meets urgentLimit. For example, a
     * limit of 20 and a 12-character reason keep it gray.
     */
    fun updateConfirmButton() {
        if (!viewModel.quoteItems.isEmpty()) {
            val existing = adapter.findDefaultItem()
            if ((existing == null || !existing.status.isBusy()) &&
                viewModel.pendingRequests.get() <= 0 &&
                (AppContext.counts == null || viewModel.quoteReason.trim().length >= AppContext.counts!!.urgentLimit)) {

                confirmButton.isEnabled = true
                confirmButton.background = StringResolver.getInstance().getDrawable(R.drawable.green_rectangle_bg_cornered)
                return
            }
        }
        confirmButton.isEnabled = false
        confirmButton.background = StringResolver.getInstance().getDrawable(R.drawable.btn_gray_cornered)
    }

    /**
     * Besides the below-NTE check, this is the last place that sets the job details button. It is
     * visible only for make-ready or shared-timer jobs.
     */
    fun updateNteWarning() {
        underNteWarningLayout.visibility = View.GONE
        if (!JobUtils.isMakeReady(viewModel.job) && !JobUtils.usesSharedTimer(viewModel.job)) {
            jobDetailsButton.visibility = View.GONE
        } else {
            jobDetailsButton.visibility = View.VISIBLE
        }

        underNteWarningText.text = ""
        gotoOpenJobsButton.visibility = View.GONE

        if (viewModel.quoteItems.isEmpty()) {
            gotoOpenJobsButton.visibility = View.GONE
            confirmButton.visibility = View.VISIBLE
            underNteWarningLayout.visibility = View.GONE
            return
        }

        val job = viewModel.job
        if (job != null) {
            // Compares the template price plus the quote items' value with the job total, which is
            // 0.0 when missing. For example, 0 plus 80 against 100 is below.
            val quoteTotal = com.bumptech.glide.d_2.k(viewModel.quoteItems)
            var onsiteTotal = 0.0
            val onsiteRequest = QuoteConfig.DEFAULTS.getTemplate(job.updatedAt)
            if (onsiteRequest != null) onsiteTotal = onsiteRequest.totalPrice
            onsiteTotal += quoteTotal

            var jobTotal = 0.0
            if (job.totalPrice != null) jobTotal = job.totalPrice!!.toDouble()

            // Onsite-quote-only jobs skip the hasNte check. Shared-timer jobs never get the
            // warning, even when the total is below.
            val belowNte = if (viewModel.isOnsiteQuoteOnly) onsiteTotal < jobTotal
            else JobUtils.hasNte(job) && onsiteTotal < jobTotal

            if (belowNte && !JobUtils.usesSharedTimer(job)) {
                underNteWarningLayout.visibility = View.VISIBLE
                gotoOpenJobsButton.visibility = View.VISIBLE
                // Below the NTE, the open-jobs button replaces confirm, so the quote cannot be
                // continued from here.
                confirmButton.visibility = View.GONE
                var msg = StringResolver.getInstance().getString(R.string.the_price_is_below_nte_warning)
                msg = msg.replace("{nte}", JobUtils.formatPrice(job.totalPrice!!.toDouble()))
                underNteWarningText.text = msg
                return
            }
        }

        gotoOpenJobsButton.visibility = View.GONE
        confirmButton.visibility = View.VISIBLE
    }

    /**
     * An unchanged reason goes straight on to the next screen. A new reason is recorded first,
     * then one prediction per item is observed, all sharing a counter and the item count so the
     * observer can tell when every call has answered.
     */
    fun submitQuote() {
        if (viewModel.predictRequestId == viewModel.quoteReason) {
            openCalraTorOrReview()
        } else {
            viewModel.predictRequestId = viewModel.quoteReason
            showProgress()
            val total = viewModel.quoteItems.size
            val counter = AtomicInteger(0)

            val existing = adapter.findDefaultItem()
            val success = (existing != null && existing.status == JobStatus.SUCCESS)

            for (item in viewModel.quoteItems) {
                viewModel.predictQuote(item.invoiceItem, success)
                    .observe(this, QuoteAttachmentObserver(this, item, counter, total))
            }
        }
    }

    /**
     * Both fetch callbacks close the progress dialog first. This one shows an error dialog, the
     * other a plain OK dialog.
     */
    final override fun onUpdated(response: ApiResponse) {
        dismissProgress()
        showErrorDialog(response.message, true)
    }

    final override fun onNotificationResult(response: ApiResponse) {
        dismissProgress()
        showOkDialog(response.message)
    }

    /**
     * An async call skips the progress dialog, so it can run from back handling. A JSON error only
     * prints its stack trace and the request is still sent. The POST result is delivered to a
     * LiveData observed with this lifecycle.
     */
    fun toggleTimer(state: String, reason: String?, async: Boolean) {
        if (!isFinishing && !async) showProgress()
        val url = "https://api.service.example/pros-api/v1/jobs/" + viewModel.job.updatedAt + "/toggle-timer"
        val body = JSONObject()
        try {
            body.put("timer", state)
            // The stop reason is sent only when it is non-null and non-empty, as in the
            // "building_quote" pause.
            if (reason != null && !reason.isEmpty()) body.put("timer_stopped_reason", reason)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val job = viewModel.job
        val result = MutableLiveData<ApiResponse>()
        val handler = JobResponseHandler(JobsApi(2), job, result, 0)
        ApiClient(url, "POST").execute(body, handler)

        result.observe(this, ResultObserver(5, this))
    }

    companion object {
        const val NO_FLAG: Int = 0

        @JvmStatic
        fun saveWhyThisQuote(activity: AddQuoteActivity, reason: String) {
            val vm = activity.viewModel
            vm.quoteReason = reason

            val predictState = if (!JobUtils.isMakeReady(vm.job)) PredictScore.WHY_THIS_QUOTE
            else PredictScore.SERVICE_NOTE

            val request = IntercomRequestCallback(2)
                .requestScore(reason, predictState, vm.job.updatedAt)

            request.observe(activity, QuoteResponseObserver(activity, 1))
            activity.refreshQuoteMode()
        }
    }

    /**
     * Applies the same layout choice as refreshQuoteView without rebuilding the rows. The task
     * branch runs updateConfirmButton again after updateTaskSection.
     */
    fun refreshQuoteMode() {
        if (viewModel.isOnsiteApproval) {
            updateOnsiteSummary()
        } else if (!JobUtils.isMakeReady(viewModel.job)) {
            updateTaskSection()
            updateConfirmButton()
        } else {
            updateQuotePrice()
        }
    }

    /**
     * This screen finishes before JobDetailsActivity starts, and CLEAR_TOP reuses an existing
     * details screen that is already in the task.
     */
    fun openJobDetails(jobId: Long, fromQuote: Boolean) {
        finish()
        val intent = Intent(this, JobDetailsActivity::class.java)
        intent.putExtra("intent_job_id", jobId)
        intent.putExtra("intent_from_quote", fromQuote)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }
}
