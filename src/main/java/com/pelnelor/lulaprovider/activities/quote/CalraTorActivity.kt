package com.pelnelor.lulaprovider.activities.quote

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.analytics.BaseJobListFragment
import app.api.ResponseParser
import app.api2.ApiClient
import app.availability.model.InvalidResponse
import app.compose.runtime.ComposableLambda
import app.compose.wrap.ComposeLambdaDispatcher
import app.hvac.photos.ObserverAdapter
import app.quote.callbacks.CalraTorCallback
import app.support.ComposeHost
import com.pelnelor.lulaprovider.activities.onsiteApproval.NTEIncreaseRequestedActivity
import com.pelnelor.lulaprovider.core.AppContext
import org.json.JSONObject
import viewmodel.QuoteScoreViewModel

/**
 * The quote score screen: shows how the quote items of the job score before the quote is sent,
 * lets the pro go back to edit a task or the quote, and submits. Opened from AddQuoteActivity with
 * the job id and the extra-quote, from-job-progress, onsite-approval and onsite-quote-only flags;
 * the quote items come through AppContext.
 */
class CalraTorActivity : BaseJobListFragment() {

    lateinit var viewModel: QuoteScoreViewModel

    @JvmField
    var jobId: Long = -1L
    @JvmField
    var extraQuote: Boolean = false
    @JvmField
    var fromJobProgress: Boolean = false
    @JvmField
    var onsiteApproval: Boolean = false
    @JvmField
    var onsiteQuoteOnly: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[QuoteScoreViewModel::class.java]
        intent?.extras?.let { extras ->
            jobId = extras.getLong("intent_job_id", -1L)
            extraQuote = extras.getBoolean("intent_job_extra_quote", false)
            fromJobProgress = extras.getBoolean("intent_from_job_progress", false)
            onsiteApproval = extras.getBoolean("intent_onsite_approval", false)
            onsiteQuoteOnly = extras.getBoolean("intent_onsite_quote_only", false)
        }
        // What the submit reads: an onsite quote, a job whose work is done, and tasks to build.
        viewModel.isOnsite.value = onsiteApproval
        viewModel.hasCompletedJob.value = fromJobProgress
        viewModel.isEditingExisting.value = viewModel.sessions.isNotEmpty()
        // Kind 28 draws the score screen around this activity.
        ComposeHost.setContent(this, ComposableLambda(ComposeLambdaDispatcher(28, this), true, -1286046011))
        AppContext.logEvent(null, "QUOTE_SCORE_SCREEN")
    }

    /** Reloads what the screen shows from the view model. */
    fun refreshQuoteMode() {
        viewModel.refresh()
    }

    /**
     * Sends the built quote for approval; the answer comes back to CalraTorCallback action 1, which
     * opens the submitted screen.
     */
    fun finishQuoteBuild() {
        val jobId = viewModel.job.value?.updatedAt ?: this.jobId
        val body = JSONObject()
        body.put("job_id", jobId)
        val submitResult = MutableLiveData<InvalidResponse>()
        ApiClient("https://api.service.example/pros-api/v1/quotes/$jobId/submit", "POST")
            .sendAsync(body, ResponseParser(14, submitResult))
        submitResult.observe(this, ObserverAdapter(CalraTorCallback(this, 1), 6))
    }

    /** Opens the confirmation screen and closes this one with an OK result. */
    fun openQuoteSubmitted() {
        dismissProgress()
        val intent = Intent(this, QuoteSubmittedActivity::class.java)
        intent.putExtra("intent_job_id", viewModel.job.value?.updatedAt ?: jobId)
        intent.putExtra("intent_job_extra_quote", extraQuote)
        intent.putExtra("intent_from_job_progress", fromJobProgress)
        startActivity(intent)
        setResult(RESULT_OK)
        finish()
    }

    /** Opens the screen that tells the pro the NTE increase was asked for, and closes this one. */
    fun openNteIncreaseRequested() {
        dismissProgress()
        val intent = Intent(this, NTEIncreaseRequestedActivity::class.java)
        intent.putExtra("intent_job_id", viewModel.job.value?.updatedAt ?: jobId)
        intent.putExtra("intent_onsite_approval", onsiteApproval)
        intent.putExtra("intent_nte_increase_auto_approvable", viewModel.nteIncreaseAutoApprovable.value == true)
        startActivity(intent)
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        /** Closes [activity] without a result, as the close button does. */
        @JvmStatic
        fun invokeSuperFinish(activity: CalraTorActivity) {
            activity.finish()
        }
    }
}
