/*
 * Shows the result screen after a claim for AppContext.currentJob, filling the date, time,
 * time-constraint alert and access-note sections from intent extras and job fields. Every optional
 * section is hidden first, and each one is shown only when its text is not blank. System back and
 * the open-job-details path start JobDetailsActivity with CLEAR_TOP and finish this screen. As its
 * last setup step, onCreate sends two local broadcasts, one of which the confirmation screen
 * listens for.
 */
package com.pelnelor.lulaprovider.activities.melriVex

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.CustomTextView
import com.pelnelor.lulaprovider.widgets.HightlightLayout
import app.melrivex.handlers.MelriVexSuccessClickListener
import app.resources.StringResolver
import utils.DateFormatter
import viewmodels.ClaimJobSuccessViewModel

class MelriVexSuccessActivity : AppCompatActivity() {


    lateinit var backArrow: HightlightLayout
    lateinit var viewJobBtn: AppCompatButton
    lateinit var backBtn: AppCompatButton
    lateinit var titleText: CustomTextView
    lateinit var scheduleDate: CustomTextView
    lateinit var scheduleTime: CustomTextView
    lateinit var accessNoteTitle: CustomTextView
    lateinit var layoutAccessNote: LinearLayout
    lateinit var accessNote: CustomTextView
    lateinit var viewModel: ClaimJobSuccessViewModel
    lateinit var layoutTimeConstraint: View
    lateinit var alertText: CustomTextView
    lateinit var accessNoteDescription: CustomTextView
    lateinit var accessNoteDescriptionTitle: CustomTextView

    /**
     * The back arrow and back button share this listener with code 1, while the view-job button
     * gets its own instance with code 0.
     */
    val backClickListener = MelriVexSuccessClickListener(this,1 )

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing JobDetailsActivity in the
     * task, and finish drops this screen; the extra carries job.updatedAt, which is null when
     * there is no job.
     */
    fun openJobDetails() {
        startActivity(Intent(this, JobDetailsActivity::class.java).apply {
            putExtra("intent_job_id", viewModel.job?.updatedAt)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        })
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_claim_job_success)

        // With no current job the method ends here, so no views are bound, no back callback is
        // added and neither broadcast is sent.
        if (AppContext.currentJob == null) {
            return
        }
        viewModel = ViewModelProvider(this).get(ClaimJobSuccessViewModel::class.java)
        viewModel.job = AppContext.currentJob

        scheduleDate = findViewById(R.id.tv_date)
        accessNoteTitle = findViewById(R.id.tv_access_note_title)
        layoutAccessNote = findViewById(R.id.layout_access_note)
        accessNoteDescription = findViewById(R.id.id_access_note_description)
        accessNoteDescriptionTitle = findViewById(R.id.id_access_note_description_title)
        scheduleTime = findViewById(R.id.tv_time)

        titleText = findViewById(R.id.id_title_text)
        backArrow = findViewById(R.id.id_back_view)
        accessNote = findViewById(R.id.tv_access_note)

        layoutTimeConstraint = findViewById(R.id.time_constraint)
        // The alert text is looked up inside the time_constraint container, not from the activity
        // root.
        alertText = layoutTimeConstraint.findViewById(R.id.id_alert_text)

        viewJobBtn = findViewById(R.id.id_view_job)
        backBtn = findViewById(R.id.id_back)


        backArrow.setOnClickListener(backClickListener)

        titleText.text = StringResolver.getInstance().getString(R.string.claim_job)

        // Hiding every optional part first lets each block below turn on only its own views.
        layoutTimeConstraint.visibility = View.GONE
        accessNoteDescription.visibility = View.GONE
        accessNoteDescriptionTitle.visibility = View.GONE
        layoutAccessNote.visibility = View.GONE
        accessNoteTitle.visibility = View.GONE
        accessNote.visibility = View.GONE

        viewJobBtn.setOnClickListener(MelriVexSuccessClickListener(this,0))

        backBtn.setOnClickListener(backClickListener)

        val intent = intent
        if (intent != null) {
            val selectedScheduledTimeConstraint = intent.getStringExtra("intent_for_selected_schedule_time_constraint")
            // isNullOrBlank already rejects null, so a value such as "  " leaves the alert hidden.
            if (selectedScheduledTimeConstraint != null && !selectedScheduledTimeConstraint.isNullOrBlank()) {
                layoutTimeConstraint.visibility = View.VISIBLE
                alertText.text = selectedScheduledTimeConstraint
            }
        }

        val selectedScheduledDatePre = if (intent != null) intent.getStringExtra("intent_for_selected_schedule_date") else null
        if (selectedScheduledDatePre != null && !selectedScheduledDatePre.isNullOrBlank()) {
            val selectedScheduledDate = selectedScheduledDatePre
            // The stored date is formatted in the job's timezone with the pattern "EEE, MMM d"; a
            // null timezone is passed through as null.
            scheduleDate.text = DateFormatter.format(selectedScheduledDate, viewModel.job?.timezone, "EEE, MMM d")
        }

        // Both times must be non-blank; for example, "9:00 AM" and "11:00 AM" display as "9:00 AM
        // - 11:00 AM", and if either is blank the time view keeps its layout text.
        if (intent != null && !intent.getStringExtra("intent_for_display_start_time").isNullOrBlank() &&
                !intent.getStringExtra("intent_for_display_end_time").isNullOrBlank()) {
            scheduleTime.text = intent.getStringExtra("intent_for_display_start_time") +
                    " - " + intent.getStringExtra("intent_for_display_end_time")
        }

        val accessNoteTextPre = viewModel.job?.accessNotes
        val descriptionPre = viewModel.job?.serviceCategory
        // The container and its title appear if either field has text, and the children are shown
        // separately below. For example, blank accessNotes with serviceCategory "Plumbing" shows
        // the container, title and description, while accessNote stays hidden.
        if (!accessNoteTextPre.isNullOrBlank() || !descriptionPre.isNullOrBlank()) {
            layoutAccessNote.visibility = View.VISIBLE
            accessNoteTitle.visibility = View.VISIBLE
        }

        if (viewModel.job?.accessNotes != null && !viewModel.job?.accessNotes.isNullOrBlank()) {
            val accessNoteText = viewModel.job?.accessNotes
            this.accessNote.visibility = View.VISIBLE
            this.accessNote.text = accessNoteText
        }

        if (viewModel.job?.serviceCategory != null && !viewModel.job?.serviceCategory.isNullOrBlank()) {
            val description = viewModel.job?.serviceCategory
            accessNoteDescription.visibility = View.VISIBLE
            accessNoteDescriptionTitle.visibility = View.VISIBLE
            accessNoteDescription.text = description
        }

        // The callback is enabled at creation and tied to this lifecycle, so system back opens job
        // details instead of just finishing the screen.
        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                openJobDetails()
            }
        })
        // Both broadcasts go out only after the screen is set up. The second one is the action
        // MelriVexConfirmationActivity registers for.
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent("intent_reload_open_job_list"))
        // LocalBroadcastManager delivers only to receivers registered with it in this process, so
        // the confirmation screen's receiver gets this action only while that activity is still
        // registered.
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent("intent_claim_job_success"))
    }


    companion object {
        const val ZERO = 0
    }
}
