/*
 * Shows a summary of a job and leads on to payment or on-site approval. onCreate builds a
 * placeholder Job whose updatedAt holds the id from the intent, attaches two headless task
 * fragments and an item list, and requests the job's details through the fetch fragment right
 * away. The JobFetchCallbacks methods then handle cancellation and errors. updateNextButton and
 * updateBannerVisibility derive the button label, its enabled state and the warning banners from
 * the view model's job, subtotal and price range. Media upload progress for the job is attached on
 * create and refreshed on every resume.
 */
package com.pelnelor.lulaprovider.activities.brinodor

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.BaseActivity
import app.appliance.JobSummaryViewModel
import app.availability.model.InvalidResponse
import app.availability.model.Job
import enums.MediaType
import app.job.popup.SearchInputHolder
import app.brinodor.listeners.JobSummaryClickListener
import app.brinodor.listeners.JobSummaryHandler
import app.brinodor.listeners.JobSummaryRefresher
import app.brinodor.listeners.JobSummaryResultListener
import app.jobs2.ItemAdapter
import app.jobs3.IntercomRequestCallback
import app.location.internal.ItemClickListener
import app.resources.StringResolver
import app.tasks3.JobFetchCallbacks
import app.tasks3.JobFetchTaskFragment
import app.tasks3.QuoteReviewMarker
import app.tasks3.QuoteSubmitTaskFragment
import app.util6.JobUtils
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.CommonBannerView
import com.pelnelor.lulaprovider.widgets.CustomMediaProgressView
import com.pelnelor.lulaprovider.widgets.CustomTextView
import com.pelnelor.lulaprovider.widgets.HightlightLayout
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class JobSummaryActivity : BaseActivity(), JobFetchCallbacks, QuoteReviewMarker {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var nteBannerView: CommonBannerView
    lateinit var aiScoringWarningLayout: LinearLayout
    lateinit var aiScoringWarningText: CustomTextView
    @JvmField var adapter: ItemAdapter? = null
    @JvmField var fromAddJobNote = false
    lateinit var bottomDescText: TextView
    lateinit var mediaProgressView: CustomMediaProgressView
    lateinit var jobDetailsFragment: JobFetchTaskFragment
    var uploadTask: SearchInputHolder? = null
    @JvmField var viewModel: JobSummaryViewModel? = null
    @JvmField var pageCountText: CustomTextView? = null
    lateinit var processPaymentButton: AppCompatButton
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    val itemListener = ItemClickListener(
        6, this
    )
    var permissionDenied = false
    lateinit var editTimeFragment: QuoteSubmitTaskFragment
    @JvmField var titleText: CustomTextView? = null
    /**
     * A single instance serves as the process payment button's click handler. The back view gets
     * its own listener, built with a different code.
     */
    val paymentClickListener: JobSummaryClickListener = JobSummaryClickListener(this, 0)

    /**
     * Shows the button and disables it first, then picks the label and the final enabled state
     * according to whether the job is closed.
     */
    fun updateNextButton() {


        processPaymentButton.setVisibility(View.VISIBLE)
        processPaymentButton.setEnabled(false)

        // This formatted range amount is used in the label only for a job that is not closed.
        val quoteTotal: Double = viewModel!!.priceRange.amount
        val priceFormatted: String = JobUtils.formatPrice(quoteTotal)
        var cta: String

        // A null job counts as not closed, so the open-job branch handles it.
        val completedJob = (viewModel!!.job != null) && viewModel!!.job!!.isClosed


        if (completedJob) {
            val subtotal: Double = viewModel!!.getSubtotal()
            val discount: Double = viewModel!!.job!!.discountAmount
            val total: Double = viewModel!!.job!!.totalPrice!!
            // Both branches give the same minimum, except that a subtotal of exactly 0.0 yields
            // 0.0. Example: subtotal 120 with total 100 gives 100, and subtotal 80 with total 100
            // gives 80. A negative subtotal still takes the minimum.
            val targetPrice = if (subtotal <= 0.0 || discount == 0.0) {
                if (subtotal == 0.0) {
                    0.0
                } else {
                    minOf(subtotal, total)
                }
            } else {
                minOf(subtotal, total)
            }
            val format: String = StringResolver.getInstance().getString(R.string.next_total)
            val uiPrice: String = JobUtils.formatPrice(targetPrice)
            cta = String.format(format, *arrayOf<Any>(uiPrice))
            var timeValidationCorrect = false
            val updatedSubtotal: Double = viewModel!!.getSubtotal()
            // A closed job is payable only when subtotal and discount are both positive and
            // totalPrice covers the subtotal. Example: subtotal 80, discount 5 and total 100
            // enable the button. Subtotal 120 with the same total leaves it disabled, and so does
            // a discount of zero or less.
            if (updatedSubtotal > 0 && viewModel!!.job!!.discountAmount > 0) {
                if (viewModel!!.job!!.totalPrice!! >= updatedSubtotal) {
                    timeValidationCorrect = true
                }
            }
            processPaymentButton.setEnabled(timeValidationCorrect)
        } else {
            processPaymentButton.setEnabled(true)
            // An open job's button is always enabled. The price appears in the label only when the
            // job has a line item group and prices aren't hidden; otherwise the note text is used.
            if (viewModel!!.job != null && viewModel!!.job!!.lineItemGroup != null && !JobUtils.isPriceHidden()) {
                val format: String = StringResolver.getInstance().getString(R.string.next_total)
                cta = String.format(format, *arrayOf<Any>(priceFormatted))
            } else {
                cta = StringResolver.getInstance().getString(R.string.add_note_next_text)
            }
        }

        processPaymentButton.setText(cta)
    }

    /**
     * Does nothing until a job is present. The refresh task is only posted to the executor, so
     * payment opens without waiting for it to finish.
     */
    fun loadJobSummary() {
        if (viewModel!!.job != null) {
            if (!executor.isShutdown()) {
                executor.execute(JobSummaryRefresher(this, 1))
            }
            dismissProgress()
            openJobCompletePayment(viewModel!!.job!!)
        }
    }

    fun requestJobDetails() {
        if (!checkNetwork(true)) {
            return
        }
        showProgress()
        // The path is "/" plus updatedAt, which onCreate fills from the intent id. Example: 42
        // with latitude "1.5" and longitude "2.5" gives "/42?latitude=1.5&longitude=2.5". Needs
        // viewModel.job, which onCreate sets before calling this.
        var url: String? = "/" + viewModel!!.job!!.updatedAt
        if (AppContext.latitude != null && AppContext.longitude != null && !AppContext.latitude!!.isEmpty() && !AppContext.longitude!!.isEmpty()) {
            url += "?latitude=" + AppContext.latitude + "&longitude=" + AppContext.longitude
        }
        // The fetch fragment is kept by tag, so this call goes to the instance that onCreate found
        // or added.
        jobDetailsFragment.startJobFetch(url, viewModel!!.job)
    }

    fun updateBannerVisibility() {
        // Both warnings are hidden first, so a repeated call never leaves a warning from earlier
        // data showing. Only the checks below reveal them again.
        nteBannerView.setVisibility(View.GONE)
        aiScoringWarningLayout.setVisibility(View.GONE)

        if (viewModel!!.job != null) {
            if (viewModel!!.job!!.isClosed) {
                // Show NTE warning alert for Job-Close flow
                nteBannerView.setVisibility(View.VISIBLE)
                val format: String = StringResolver.getInstance().getString(R.string.job_summary_nte_alert)
                val uiPrice: String = JobUtils.formatPrice(viewModel!!.job!!.totalPrice!!)
                nteBannerView.setInfoText(String.format(format, *arrayOf<Any>(uiPrice)))

                val subtotal: Double = viewModel!!.getSubtotal()
                val total: Double = viewModel!!.job!!.totalPrice!!
                // Uses the orange alert style when totalPrice is below the subtotal, and the blue
                // info style otherwise, including when the two are equal. Example: total 90 with
                // subtotal 100 gives orange; 100 with 100 gives blue.
                if (total < subtotal) {
                    nteBannerView.setBannerBackground(
                        StringResolver.getInstance().getDrawable(R.drawable.light_orange_border_with_light_orange_bg)
                    )
                    nteBannerView.setBannerLefIcon(
                        StringResolver.getInstance().getDrawable(R.drawable.ic_orange_alert)
                    )

                } else {
                    nteBannerView.setBannerBackground(
                        StringResolver.getInstance().getDrawable(R.drawable.blue_border_with_light_blue_bg)
                    )
                    nteBannerView.setBannerLefIcon(
                        StringResolver.getInstance().getDrawable(R.drawable.ic_blue_info_circle)
                    )
                }
            }

            if (JobUtils.isAiScoringJob(viewModel!!.job)) {
                // check for ai-scoring flow
                val nte: Double? = viewModel!!.job!!.totalPrice

                // Warns when the quoted range amount exceeds totalPrice; a null totalPrice skips
                // the warning. The {amount} placeholder in the string is replaced with the
                // formatted totalPrice.
                if (nte != null && viewModel!!.priceRange.amount > nte) {
                    aiScoringWarningLayout.setVisibility(View.VISIBLE)
                    var message: String = StringResolver.getInstance().getString(R.string.job_score_summary_warning);
                    val uiPrice = JobUtils.formatPrice(viewModel!!.job!!.totalPrice!!);
                    message = message.replace("{amount}", uiPrice)
                    aiScoringWarningText.setText(message)
                }

            }
        }

    }

    /**
     * Reached through JobFetchCallbacks. It refetches the job by its updatedAt and passes the
     * result to JobSummaryHandler. linkMediaIds runs on both paths, immediately and before any
     * refetched job arrives.
     */
    override fun onCancelled() {
        dismissProgress()

        // fetch job from API
        if (!checkNetwork(true)) {
            dismissProgress()
        } else {
            showProgress()

            val id: Long = viewModel!!.job!!.updatedAt
            val observable = IntercomRequestCallback(2).fetchJob(id)
            val handler = JobSummaryHandler(this, 0)
            observable.observe(this, handler)
        }
        viewModel!!.linkMediaIds(viewModel!!.job)
    }

    override fun onPermissionGranted(requestCode: Int) {
        // Only request code 503 is handled here and in onPermissionDenied; any other code is
        // ignored.
        if (requestCode == 503) {
            permissionDenied = true
            // If uploadTask is still null, nothing resumes.
            uploadTask?.proceed()
        }
    }

    override fun onPermissionDenied(requestCode: Int, couldNotBeGranted: Boolean) {
        if (requestCode == 503) {
            showSettingsDialog(resources.getString(R.string.alert_permission_record))
        }
    }

    override fun onNotificationResult(error: InvalidResponse) {
        showError(error)
    }

    override fun onUpdated(error: InvalidResponse?) {
        dismissProgress()
        showErrorDialog(error!!.detail, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_summary)
        val backView = findViewById<HightlightLayout>(R.id.id_back_view)
        titleText = findViewById<CustomTextView>(R.id.id_title_text)
        pageCountText = findViewById<CustomTextView>(R.id.id_page_count_text)
        val summaryList = findViewById<RecyclerView>(R.id.recyclerView)
        processPaymentButton = findViewById<AppCompatButton>(R.id.id_process_payment_btn)
        bottomDescText = findViewById<TextView>(R.id.bottom_desc_text)
        nteBannerView = findViewById<CommonBannerView>(R.id.id_nte_banner_view)
        aiScoringWarningLayout = findViewById<LinearLayout>(R.id.ai_scoring_warning)

        aiScoringWarningText = findViewById<CustomTextView>(R.id.ai_scoring_warning_text)

        val gj = "get_job_details_task_fragment"
        val fetchTag = "post_job_edit_time_fragment"


        val fragmentManager: FragmentManager = getSupportFragmentManager()


        // Looking the fragment up by tag first reuses an instance kept across recreation, so a new
        // one is added only when none exists. Container id 0 adds it without a view.
        jobDetailsFragment = fragmentManager.findFragmentByTag(gj) as JobFetchTaskFragment?
            ?: JobFetchTaskFragment().also {
                fragmentManager.beginTransaction().apply {
                    add(0, it, gj)
                    commit()
                }
            }
        editTimeFragment = fragmentManager.findFragmentByTag(fetchTag) as QuoteSubmitTaskFragment?
            ?: QuoteSubmitTaskFragment().also {
                fragmentManager.beginTransaction().apply {
                    add(0, it, fetchTag)
                    commit()
                }
            }

        pageCountText!!.setVisibility(View.VISIBLE)
        processPaymentButton.setVisibility(View.GONE)
        nteBannerView.setVisibility(View.GONE)
        aiScoringWarningLayout.setVisibility(View.GONE)

        viewModel = ViewModelProvider(this).get<JobSummaryViewModel>(
            JobSummaryViewModel::class.java
        )
        // Starts as an empty Job whose updatedAt carries the intent id, or -1 when the extra is
        // missing. requestJobDetails, onCancelled and onResume all read the id from there.
        viewModel!!.job = Job()

        viewModel!!.job!!.updatedAt = getIntent().getLongExtra("intent_job_id", -1)
        fromAddJobNote = getIntent().getBooleanExtra("intent_from_add_job_note", false)
        viewModel!!.isOnSiteQuote = getIntent().getBooleanExtra("intent_onsite_approval", false)

        adapter = ItemAdapter(13, false)
        adapter!!.setItems(ArrayList<Any?>())
        adapter!!.setListener(itemListener)
        summaryList.setAdapter(adapter)
        summaryList.setLayoutManager(LinearLayoutManager(this))

        backView.setOnClickListener(
            JobSummaryClickListener(
                this, 1
            )
        )
        processPaymentButton.setOnClickListener(paymentClickListener)

        // The request starts before mediaProgressView is assigned. requestJobDetails doesn't touch
        // that view, and onResume, which does, runs only after onCreate.
        requestJobDetails()
        mediaProgressView = findViewById(R.id.id_custom_media_progress_view)
        mediaProgressView.setRepo(viewModel!!.mediaRepository)




        if(viewModel!!.job != null) {
            val jobId :Long = viewModel!!.job?.updatedAt?:-1
            // The -1 default for a missing id fails this check, so no upload group is attached.
            if(jobId > 0){
                mediaProgressView.setUploadGroup(jobId, MediaType.JOB_CLOSE_MEDIA);
            }
        }

    }

    /**
     * Both launchers are registered as properties, at construction and before the screen starts,
     * as the AndroidX result API requires. Each gets a JobSummaryResultListener with its own code.
     */
    val firstResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            JobSummaryResultListener(this, 0)
        )


    @JvmField val secondResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            JobSummaryResultListener(this, 1)
        )

    public override fun onDestroy() {
        super.onDestroy()
        // Once shut down, the executor takes no tasks; loadJobSummary checks isShutdown, so it
        // posts nothing afterwards.
        if (!executor.isShutdown()) {
            executor.shutdown()
        }
    }


    public override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen refreshes upload progress. With
        // no pending media for the job the progress view is hidden; otherwise the job's uploads
        // are processed.
        val count = viewModel!!.pendingMediaIds(
            (viewModel!!.job!!.updatedAt)
        )
        if (count == 0) {
            mediaProgressView.setProgressViewShown(false)
            mediaProgressView.hideMainView()
            return
        }

        mediaProgressView.processUploads(viewModel!!.job!!.updatedAt, true)
    }

    /**
     * Opens the on-site approval of the job with its quoted range; the amounts of the priced rows
     * together are the new NTE that an NTE job's quote takes.
     */
    fun showOnSiteApproval(
        job: Job?,
        range: app.availability.model.PriceRange?,
        items: ArrayList<app.availability.model.LabeledAmount>,
        fromKickedBack: Boolean
    ) {
        // Null amounts count as zero. Example: rows of 50.0, null and 25.5 pass 75.5.
        openOnsiteApproval(job, range, items.sumOf { it.amount ?: 0.0 }, fromKickedBack)
    }
}
