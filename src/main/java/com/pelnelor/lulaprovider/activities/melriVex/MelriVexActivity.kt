package com.pelnelor.lulaprovider.activities.melriVex

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.BackPressCallback
import app.analytics.BaseActivity
import app.availability.model.InvalidResponse
import app.melrivex.handlers.MelriVexClickListener
import app.melrivex.handlers.MelriVexFinishReceiver
import app.melrivex.handlers.MelriVexResultCallback
import app.melrivex.viewholders.MelriVexAdapter
import app.resources.StringResolver
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.CustomTextView
import com.pelnelor.lulaprovider.widgets.HightlightLayout
import viewmodels.ClaimJobViewModel

/**
 * First step of claiming (or rescheduling) a job: the days and time slots the resident offered
 * are listed and one is picked. It needs AppContext.selectedJob to be set before launch; a
 * claim goes on to MelriVexConfirmationActivity, a reschedule is posted from here.
 */
class MelriVexActivity : BaseActivity() {

    lateinit var viewModel: ClaimJobViewModel
    lateinit var adapter: MelriVexAdapter
    lateinit var recyclerView: RecyclerView
    lateinit var nextButton: AppCompatButton

    var finishReceiver: MelriVexFinishReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_claim_job_schedule)

        viewModel = ViewModelProvider(this).get(ClaimJobViewModel::class.java)
        viewModel.job = AppContext.selectedJob
        // A job that already has a schedule gets a new one instead of being claimed.
        viewModel.isRescheduling = intent.getBooleanExtra("intent_is_scheduled", false)

        val backView = findViewById<HightlightLayout>(R.id.id_back_view)
        val titleText = findViewById<CustomTextView>(R.id.id_title_text)
        recyclerView = findViewById(R.id.id_schedule_recyclerview)
        nextButton = findViewById(R.id.id_next_btn)

        titleText.text = StringResolver.getInstance().getString(
            if (viewModel.isRescheduling) R.string.schedule_job else R.string.claim_job
        )
        adapter = MelriVexAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        backView.setOnClickListener(MelriVexClickListener(this, 1))
        nextButton.setOnClickListener(MelriVexClickListener(this, 0))
        onBackPressedDispatcher.addCallback(this, BackPressCallback(5, this))

        // The confirmation and success screens end this flow with this broadcast.
        val receiver = MelriVexFinishReceiver(this, 0)
        finishReceiver = receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter("intent_claim_job_success"))

        // The job is already loaded, so its offered dates are fetched right away.
        if (viewModel.job != null && checkNetwork(true)) {
            showProgress()
            MelriVexResultCallback(this, 0).invoke(InvalidResponse())
        }
    }

    /**
     * Opens the confirmation screen with the picked slot.
     */
    fun goToConfirmation() {
        AppContext.currentJob = viewModel.job
        val schedule = viewModel.schedule
        val intent = Intent(this, MelriVexConfirmationActivity::class.java)
        intent.putExtra("intent_for_claim_start_date", viewModel.startTime)
        intent.putExtra("intent_for_claim_end_date", viewModel.endTime)
        intent.putExtra("intent_for_schedule_id", schedule?.scheduleId ?: 0L)
        intent.putExtra("intent_for_display_start_time", viewModel.displayStartTime)
        intent.putExtra("intent_for_display_end_time", viewModel.displayEndTime)
        intent.putExtra("intent_is_scheduled", viewModel.isRescheduling)
        intent.putExtra("intent_for_selected_schedule_date", schedule?.availabilityDate)
        intent.putExtra("intent_for_selected_schedule_time_constraint", schedule?.consumerTimeConstraints)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        val receiver = finishReceiver
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
            finishReceiver = null
        }
    }
}
