/*
 * Shows a job score screen in Compose for the job and price range held in AppContext, then
 * requests score data for that job. onCreate sets anything up only when both AppContext.currentJob
 * and currentPriceRange are non-null. In that case it copies them into the view model's jobFlow
 * and quoteFlow before the content and the request start. The fetch result is observed through
 * JobScoreHandler. handleJobDetails posts work to a single-thread executor and opens payment for
 * the job in jobFlow. onDestroy shuts the executor down, after which no further tasks are posted.
 */
package com.pelnelor.lulaprovider.activities.brinodor

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.analytics.BaseJobListFragment
import app.availability.model.Job
import app.booking.PaymentSummaryViewModel
import app.compose.runtime.ComposableLambda
import app.support.ComposeHost
import app.dispatch3.DispatchTask
import app.hvac.photos.ObserverAdapter
import app.brinodor.listeners.JobScoreHandler
import app.job.popup.SearchInputHolder
import app.media4.MediaViewModel
import app.compose.wrap.ComposeLambdaDispatcher as ComposeCallback
import callbacks.TimingSlot
import com.pelnelor.lulaprovider.core.AppContext
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class JobScoreActivity : BaseJobListFragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var viewModel: PaymentSummaryViewModel
    lateinit var uploadTask: SearchInputHolder
    var isSubmitting: Boolean = false
    /**
     * One worker thread, so posted tasks run one at a time in the order they were posted.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Registered as a property, so registration happens at construction and before the screen
     * starts, as the AndroidX result API requires.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), TimingSlot(
                9, this
            )
        )

    fun handleJobDetails(job: Job?) {
        if (!executor.isShutdown()) {
            executor.execute(DispatchTask(
                4, this, job
            ))
        }
        dismissProgress()
        // Payment opens for the job in jobFlow, not for the job passed in. Nothing opens while
        // jobFlow is empty.
        val value = viewModel.jobFlow.value
        if (value != null) {
            openJobCompletePayment(value)
        }
    }

    fun fetchJobScore() {
        if (!checkNetwork(true)) {
            dismissProgress()
            return
        }

        // Coordinates are appended only when both are non-null and non-empty. Example: updatedAt
        // 42 with latitude "1.5" and longitude "2.5" gives "/42?latitude=1.5&longitude=2.5".
        var url = "/" + viewModel.jobFlow.value?.updatedAt
        if (AppContext.latitude!= null && AppContext.longitude!= null) {
            if (!AppContext.latitude!!.isEmpty() && !AppContext.longitude!!.isEmpty()) {
                url += "?latitude="+ AppContext.latitude + "&longitude=" + AppContext.longitude
            }
        }
        showProgress()
        val callback = MediaViewModel.fetchJobs(
            url,
            viewModel.jobFlow.value
        )
        val callback1 = JobScoreHandler(this, 3)
        callback.observe(this, ObserverAdapter(callback1, 5))
    }

    override fun handleBack() {
            val newIntent = Intent()
            // Reports an OK back result with this flag set to false. The result is set before the
            // base back handling runs.
            newIntent.putExtra("intent_from_is_job_score_improvement", false)
        setResult(RESULT_OK, newIntent)
        super@JobScoreActivity.handleBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AppContext.currentJob != null && AppContext.currentPriceRange != null) {
            viewModel = ViewModelProvider(this).get(PaymentSummaryViewModel::class.java)
            if (AppContext.currentJob != null) {
                viewModel.jobFlow.value = AppContext.currentJob
            }
            if (AppContext.currentPriceRange != null) {
                viewModel.quoteFlow.value = AppContext.currentPriceRange
            }
            viewModel.isReady = intent.getBooleanExtra("intent_onsite_approval", false)

            val composable = ComposableLambda(ComposeCallback(
                13, this
            ), true, 378335840)
            ComposeHost.setContent(this, composable)
            fetchJobScore()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!executor.isShutdown()) {
            executor.shutdown()
        }
    }
}
