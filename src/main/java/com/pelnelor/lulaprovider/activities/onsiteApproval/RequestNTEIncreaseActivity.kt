/*
 * Shows the NTE increase request screen as Compose content for the job in AppContext.currentJob,
 * passing an HVAC flag read from the intent.
 */
package com.pelnelor.lulaprovider.activities.onsiteApproval

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.analytics.BaseJobListFragment
import app.text.viewmodel.TextLimitViewModel
import com.pelnelor.lulaprovider.core.AppContext
import app.support.ComposeHost
import app.compose.runtime.ComposableLambda as e_2
import nte.RequestNteContent

class RequestNTEIncreaseActivity : BaseJobListFragment() {
    lateinit var viewModel: TextLimitViewModel

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)

         // Without a current job, onCreate returns before the view model or any content is set,
         // leaving the screen empty.
         if (AppContext.currentJob == null) return

         viewModel = ViewModelProvider(this).get(TextLimitViewModel::class.java)

         val job = AppContext.currentJob
         // The job goes into the view model before the content is set.
         viewModel.currentJob.value = job

         // Defaults to false when the extra is absent.
         val isHvac = intent.getBooleanExtra("intent_from_hvac", false)
         ComposeHost.setContent(this, e_2(
                RequestNteContent(this, isHvac),
            true, -1922898184))

    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
