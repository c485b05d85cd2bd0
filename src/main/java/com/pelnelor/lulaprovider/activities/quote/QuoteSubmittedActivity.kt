/*
 * Shows the quote-submitted screen for the job held in AppContext, taking three boolean flags from
 * the launching intent into the view model. The flags decide whether an additional-work visit is
 * tracked. The close button and back both go through returnToHome, which clears the shared job
 * state and restarts the home screen.
 */
package com.pelnelor.lulaprovider.activities.quote

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.analytics.BaseJobListFragment
import com.pelnelor.lulaprovider.activities.login.HomeActivity
import com.pelnelor.lulaprovider.core.AppContext
import vm.QuoteSubmittedViewModel

/**
 * Shown after a quote has been submitted, closing it returns to the home screen
 */

class QuoteSubmittedActivity : BaseJobListFragment() {

    lateinit var viewModel: QuoteSubmittedViewModel

    @JvmField val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this).get(QuoteSubmittedViewModel::class.java)

        AppContext.selectedJob?.let{ job ->
            viewModel.job.value = job
        }

        //check intent
        val intent = intent
        if(intent != null) {
            // Missing extras leave the flags at the view model's initial values, and the check
            // below compares against those.
            intent.extras?.let { extras ->
                viewModel.isExtraQuote.value = extras.getBoolean("intent_job_extra_quote", false)
                viewModel.isFromJobProgress.value = extras.getBoolean("intent_from_job_progress", false)
                viewModel.isFromAdditionalWork.value = extras.getBoolean("intent_from_additional_work", false)
            }
        }

        // Tracking runs only for the pure additional-work case: extras of just
        // intent_from_additional_work=true pass, while adding intent_job_extra_quote=true skips
        // it.
        if(viewModel.isExtraQuote.value == false && viewModel.isFromJobProgress.value == false && viewModel.isFromAdditionalWork.value == true) {
            //quote submitted for additional work
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed( {
            }, 300)

            //track activity
            viewModel.trackVisit(isTrackVisited = false, isAdditionalWorkVisited = true)
        }

        setContent {
            QuoteSubmittedScreen(
                activity = this@QuoteSubmittedActivity,
                viewModel = viewModel,
                onCloseClick = {
                    returnToHome()
                },
            )
        }
    }

    override fun handleBack() {
        returnToHome()
    }

    fun returnToHome() {
        // Both shared job references are cleared so that screens reached from home do not pick up
        // this finished job.
        AppContext.jobInProgress = null
        AppContext.selectedJob = null

        val intent = Intent(this, HomeActivity::class.java)
        intent.putExtra("intent_selected_tab", 3)
        // CLEAR_TASK with NEW_TASK drops every activity in the task, so home opens on tab 3 as the
        // only screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

}
