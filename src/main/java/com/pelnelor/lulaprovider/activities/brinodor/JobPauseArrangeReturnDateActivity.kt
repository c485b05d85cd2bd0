package com.pelnelor.lulaprovider.activities.brinodor

import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import app.analytics.BaseActivity
import app.availability.model.InvalidResponse
import app.availability.model.Job
import app.brinodor.listeners.ArrangeReturnDateClickListener
import app.brinodor.listeners.RadioChangeListener
import app.model.JobStatusNote
import app.status.StatusChecker as EnumCompat
import app.tasks3.JobSubmitTaskFragment
import app.tasks3.QuoteStatusCallbacks
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity
import com.pelnelor.lulaprovider.activities.login.HomeActivity
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.CustomTextView
import com.pelnelor.lulaprovider.widgets.HightlightLayout

/**
 * Pause flow step for parts-needed: "yes" pauses the job right away with the chosen reason, "no"
 * goes on to the pause screen where the return date is arranged.
 */
class JobPauseArrangeReturnDateActivity : BaseActivity(), QuoteStatusCallbacks {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var submitButton: CustomTextView
    lateinit var yesButton: RadioButton
    lateinit var noButton: RadioButton

    @JvmField
    var pausedJob: Job? = null

    // The reason chosen on the reason screen, sent as the pause extras.
    lateinit var pauseSubmitter: JobStatusNote

    @JvmField
    var statusTaskFragment: JobSubmitTaskFragment? = null

    var fromJobProgress = false
    var fromJobDetail = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_pause_arrange_return_date)

        fromJobProgress = intent.getBooleanExtra("intent_is_from_job_progress", false)
        fromJobDetail = intent.getBooleanExtra("intent_is_from_job_detail", false)
        val jobId = intent.getLongExtra("intent_job_id", -1L)
        pausedJob = AppContext.currentJob
        if (pausedJob == null && jobId > 0) {
            pausedJob = Job()
            pausedJob!!.updatedAt = jobId
        }
        pauseSubmitter = AppContext.pauseReasonHelper ?: JobStatusNote()

        var fragment =
            supportFragmentManager.findFragmentByTag("put_job_status_task_fragment") as JobSubmitTaskFragment?
        if (fragment == null) {
            fragment = JobSubmitTaskFragment()
            supportFragmentManager.beginTransaction()
                .add(fragment, "put_job_status_task_fragment")
                .commit()
        }
        statusTaskFragment = fragment

        val backView = findViewById<HightlightLayout>(R.id.id_back_view)
        val titleText = findViewById<CustomTextView>(R.id.id_title_text)
        val radioGroup = findViewById<RadioGroup>(R.id.id_radio_group)
        yesButton = findViewById(R.id.radio_btn_yes)
        noButton = findViewById(R.id.radio_btn_no)
        submitButton = findViewById(R.id.id_submit_btn)

        titleText.setText(resources.getString(R.string.job_pause_toolbar_title))
        // Submit stays off until yes or no is chosen.
        submitButton.setText(resources.getString(R.string.add_note_next_text))
        submitButton.setBackground(getDrawable(R.drawable.btn_gray_cornered))
        submitButton.isEnabled = false

        radioGroup.setOnCheckedChangeListener(RadioChangeListener(this, 0))
        backView.setOnClickListener(ArrangeReturnDateClickListener(this, 0))
        submitButton.setOnClickListener(ArrangeReturnDateClickListener(this, 1))
    }

    fun navigateBack() {
        handleBack()
    }

    override fun onMessage(message: String) {
        dismissProgress()
        AppContext.updatedJob = null
        // Back to the screen the pause started from; without one, home opens as a new task.
        if (fromJobProgress) {
            AppContext.currentJob = pausedJob
            setResult(RESULT_OK)
            val intent = Intent(this, JobProgressActivity::class.java)
            intent.putExtra("intent_job_id", pausedJob!!.updatedAt)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        } else if (fromJobDetail) {
            AppContext.currentJob = pausedJob
            setResult(RESULT_OK)
            val intent = Intent(this, JobDetailsActivity::class.java)
            intent.putExtra("intent_job_id", pausedJob!!.updatedAt)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        } else {
            val intent = Intent(this, HomeActivity::class.java)
            if (AppContext.settings!!.role != 1 && !EnumCompat.matches(AppContext.settings!!.role, 4)) {
                intent.putExtra("intent_selected_tab", 1)
            } else {
                intent.putExtra("intent_selected_tab", 0)
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
        finish()
    }

    override fun onFailure2(response: InvalidResponse) {
        dismissProgress()
        showErrorDialog(response.detail, false)
    }
}
