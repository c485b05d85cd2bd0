package com.pelnelor.lulaprovider.activities.quote

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.BaseActivity
import app.api.QuoteConfig
import app.availability.model.InvoiceItem
import app.booking.InvoiceViewModel
import app.booking.ValueCollector
import app.jobs2.ItemAdapter
import app.model.Session
import app.quote.callbacks.QuoteReviewClickListener
import app.tasks3.ApiRequestTask3
import app.tasks3.JobsMarker
import app.tasks3.QuoteReviewTaskFragment
import app.util6.JobUtils
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.AppButton
import com.pelnelor.lulaprovider.widgets.CustomMediaProgressView
import com.pelnelor.lulaprovider.widgets.CustomTextView
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Last step of the quote flow: lists the quote items of the job with their photos and total, and
 * submits the quote. Opened from AddQuoteActivity with the job id, the extra-quote flag and the
 * from-job-progress flag; the job itself is the shared selected job.
 */
class QuoteReviewActivity : BaseActivity(), JobsMarker {

    lateinit var viewModel: InvoiceViewModel
    lateinit var adapter: ItemAdapter
    lateinit var quoteRecyclerView: RecyclerView
    lateinit var totalText: CustomTextView
    lateinit var submitButton: AppButton
    lateinit var mediaProgressView: CustomMediaProgressView
    lateinit var freeQuoteSubmitFragment: QuoteReviewTaskFragment

    @JvmField
    var jobId: Long = -1L
    @JvmField
    var extraQuote: Boolean = false
    @JvmField
    var fromJobProgress: Boolean = false

    /** Runs the matching of uploaded photos to the listed items off the main thread. */
    @JvmField
    val executor: Executor = Executors.newSingleThreadExecutor()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quote_review)

        viewModel = ViewModelProvider(this)[InvoiceViewModel::class.java]
        intent?.extras?.let { extras ->
            jobId = extras.getLong("intent_job_id", -1L)
            extraQuote = extras.getBoolean("intent_job_extra_quote", false)
            fromJobProgress = extras.getBoolean("intent_from_job_progress", false)
        }
        viewModel.job = AppContext.selectedJob
        // An extra quote's tasks are not saved before the review; the confirm step leaves them in
        // QuoteConfig for the submit to send.
        viewModel.useInvoiceItems = extraQuote
        if (extraQuote) viewModel.invoiceItems = QuoteConfig.DEFAULTS.sortChoices as ArrayList<InvoiceItem>

        // The submit fragment is retained, so a submit in flight still reports after a rotation;
        // it is looked up by tag first and added only when none exists.
        val existing = supportFragmentManager.findFragmentByTag(SUBMIT_FRAGMENT_TAG) as QuoteReviewTaskFragment?
        if (existing != null) {
            freeQuoteSubmitFragment = existing
        } else {
            freeQuoteSubmitFragment = QuoteReviewTaskFragment()
            supportFragmentManager.beginTransaction().add(freeQuoteSubmitFragment, SUBMIT_FRAGMENT_TAG).commitNow()
        }

        findViewById<CustomTextView>(R.id.id_title_text).text = resources.getString(R.string.quote_review_title)
        quoteRecyclerView = findViewById(R.id.id_quote_review_list)
        totalText = findViewById(R.id.id_quote_total_text)
        submitButton = findViewById(R.id.id_submit_btn)
        mediaProgressView = findViewById(R.id.id_custom_media_progress_view)

        adapter = ItemAdapter(3, false)
        quoteRecyclerView.adapter = adapter
        quoteRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // Mode 0 is the back arrow; any mode above 1 submits.
        findViewById<android.view.View>(R.id.id_back_view).setOnClickListener(QuoteReviewClickListener(this, 0))
        submitButton.setOnClickListener(QuoteReviewClickListener(this, 2))

        showRows()
        AppContext.logEvent(null, "QUOTE_REVIEW_SCREEN")
    }

    /** Fills the list from the view model and shows the quote total below it. */
    fun showRows() {
        adapter.items.clear()
        adapter.items.addAll(viewModel.buildInvoiceRows())
        adapter.notifyDataSetChanged()
        totalText.text = viewModel.totalText
    }

    override fun handleBack() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Sends the quote of the job for approval. The answer comes back to
     * ApiRequestTask3 mode 0 through the retained fragment.
     */
    fun submitQuote() {
        val job = viewModel.job
        val param = JSONObject()
        try {
            param.put("job_id", job.updatedAt)
            // Free quotes carry the justification as plain notes.
            if (!JobUtils.isFreeQuote(job)) {
                param.put("quote_justification_note", QuoteConfig.DEFAULTS.getLabel(job.updatedAt))
            } else {
                param.put("notes", QuoteConfig.DEFAULTS.getLabel(job.updatedAt))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ApiRequestTask3(freeQuoteSubmitFragment, job, param, 0).execute(param)
    }

    /**
     * After a submit the listed items exist on the server, so uploads that were waiting for them
     * are handed on: the ids of the invoice items are collected and the pending uploads of each are
     * refreshed.
     */
    fun collectQuoteItemIds() {
        val ids = ArrayList<Any?>()
        viewModel.invoiceItems.forEach(ValueCollector(24, ids))
        for (id in ids) {
            viewModel.refreshPending(id as String)
        }
    }

    /** Opens the confirmation screen and closes this one with an OK result. */
    fun openQuoteSubmitted() {
        val intent = Intent(this, QuoteSubmittedActivity::class.java)
        intent.putExtra("intent_job_extra_quote", extraQuote)
        intent.putExtra("intent_from_job_progress", fromJobProgress)
        startActivity(intent)
        setResult(RESULT_OK)
        finish()
    }

    /** Drops photo [photoIndex] of the row at [rowPosition] after it was deleted, and redraws that row. */
    fun removeQuoteItem(photoIndex: Int, rowPosition: Int) {
        val row = adapter.items[rowPosition] as Session
        row.invoiceItem.attachments.removeAt(photoIndex)
        adapter.notifyItemChanged(rowPosition)
    }

    companion object {
        /** Result code the review screen reports when it closes without a submit. */
        const val DEFAULT_RESULT_CODE: Int = 0

        const val SUBMIT_FRAGMENT_TAG = "quote_review_submit_task_fragment"
    }
}
