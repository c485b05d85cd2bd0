/*
 * Confirmation screen for closing a job, offering a close choice and a build-quote-only choice,
 * each described with a bolded middle phrase, plus upload progress for the job's media. onCreate
 * takes the job from AppContext.currentJob, or a blank Job when there is none, and reveals extra
 * views only for reopened jobs. It then stores the intent's job id in job.updatedAt, and both
 * onCreate and onResume use that field as the key for the media progress view. Three click
 * listeners are created at construction; the back view and the back button share one of them.
 */
package com.pelnelor.lulaprovider.activities.brinodor

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.analytics.BaseActivity
import closejob.CloseJobViewModel
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.AppButton
import com.pelnelor.lulaprovider.widgets.CustomMediaProgressView
import com.pelnelor.lulaprovider.widgets.CustomTextView
import com.pelnelor.lulaprovider.widgets.HightlightLayout
import app.media3.CustomTypefaceSpan as TypefaceSpan
import app.fonts.FontLoader
import app.util6.JobUtils
import app.brinodor.listeners.CloseJobClickListener
import app.availability.model.Job
import app.resources.StringResolver
import enums.MediaType
import app.dispatch.ViewInflater

class CloseJobActivity : BaseActivity() {
    /**
     * Set in onCreate; onResume only reaches it when job has a positive id, which requires
     * onCreate to have run.
     */
    lateinit var mediaProgressView: CustomMediaProgressView
    lateinit var viewModel: CloseJobViewModel
    /**
     * Exposed as a plain field for Java callers; onCreate always leaves it non-null.
     */
    @JvmField var job: Job? = null
    val closeListener = CloseJobClickListener(this, 0)
    val buildOnlyListener = CloseJobClickListener(this, 1)
    val backListener = CloseJobClickListener(this, 2)
    override fun onCreate(jobid: Bundle?) {
        super.onCreate(jobid)
        setContentView(R.layout.activity_close_the_job)
        val backView = findViewById<HightlightLayout>(R.id.id_back_view)
        val titleText = findViewById<CustomTextView>(R.id.id_title_text)
        val closeText = findViewById<CustomTextView>(R.id.id_close_txt)
        val buildOnlyText = findViewById<CustomTextView>(R.id.id_buildOnly_txt)
        val prePaidText = findViewById<CustomTextView>(R.id.id_pre_paid_txt)
        val layoutJobAutoCharge = findViewById<LinearLayout>(R.id.build_only_layout)
        val infoIconJobAutoCharge = findViewById<ConstraintLayout>(R.id.id_divider)
        val closeButton = findViewById<AppButton>(R.id.id_close_btn)
        val buildOnlyButton = findViewById<AppButton>(R.id.id_build_only_btn)
        val backButton = findViewById<AppButton>(R.id.id_back_btn)
        val buildQuoteText: CustomTextView = findViewById<CustomTextView>(R.id.id_build_quote_text)
        viewModel = ViewModelProvider(this).get(CloseJobViewModel::class.java)
        // Every optional view starts hidden and is revealed below only for reopened jobs.
        buildQuoteText.setVisibility(View.GONE)
        layoutJobAutoCharge.setVisibility(View.GONE)
        infoIconJobAutoCharge.setVisibility(View.GONE)
        prePaidText.setVisibility(View.GONE)

        val param = AppContext.currentJob
        if (param != null) {
           job = param
        } else {
            // A blank Job keeps the later !! accesses from failing when no current job is set.
            job = Job()
        }
        if (job!!.isReopened) {
            (buildQuoteText as View).setVisibility(View.VISIBLE)
            (infoIconJobAutoCharge as View).setVisibility(View.VISIBLE)
            (layoutJobAutoCharge as View).setVisibility(View.VISIBLE)
            // Nested in the reopened branch, so the prepaid note needs a reopened, prepaid and
            // self-scheduled job.
            if (JobUtils.isPrePaid(job) && job!!.isSelfScheduled) {
                (prePaidText as View).setVisibility(View.VISIBLE)
            }
        }
        // updatedAt receives the intent's job id (-1 when missing); every later read of updatedAt
        // in this class treats it as that id.
        job!!.updatedAt = intent.getLongExtra("intent_job_id", -1L)
        ViewInflater.setText(R.string.job_summary_title, titleText)
        // A synced job replaces the summary title set just above.
        if (job!!.isSynced) {
            ViewInflater.setText(R.string.job_progress_start_title, titleText)
        }
        backView.setOnClickListener(backListener)
        closeButton.setOnClickListener(closeListener)
        buildOnlyButton.setOnClickListener(buildOnlyListener)
        backButton.setOnClickListener(backListener)
        // Bold typeface used by both description spans below.
        val bold = FontLoader.load(getApplication(), R.font.inter_bold)
        val notFinalizedJobMessage =
            StringResolver.getInstance()
                .getString(R.string.close_job_descs) + " "
        val closeJobCommisionRate =
            StringResolver.getInstance()
                .getString(R.string.close_job_descs_bold)
        val completeInvoice =
            StringResolver.getInstance()
                .getString(R.string.close_job_descs_last)
        val buildOnlyCommisionRate = StringResolver.getInstance()
            .getString(R.string.build_quote_only_descs) + " "
        val buildOnlyCommisionRateRate =
            StringResolver.getInstance()
                .getString(R.string.confirm_build_quote_only_desc_bold)
        val buildOnlyCommisionRate2 =
            StringResolver.getInstance()
                .getString(R.string.confirm_build_quote_only_desc_last)
        // Each description is prefix + bold phrase + space + suffix, and the bold span covers
        // exactly the phrase. For example, a prefix of 20 characters (including its trailing
        // space) and a 5-character phrase give span start 20 and end 25; setSpan treats the end
        // index as exclusive.
        val notFinalizedJobMessage2ed =
            notFinalizedJobMessage + closeJobCommisionRate + " " + completeInvoice
        val post2 = notFinalizedJobMessage.length
        val boldEnd = post2 + closeJobCommisionRate.length
        val build_only_commision_descs2edposed =
            buildOnlyCommisionRate + buildOnlyCommisionRateRate + " " + buildOnlyCommisionRate2
        // The prefix length is taken after its trailing space was appended, so the bold span
        // starts on the phrase's first character.
        val build_only_commision_descs_posed = buildOnlyCommisionRate.length
        val build_only_pos2ind = build_only_commision_descs_posed + buildOnlyCommisionRateRate.length
        // The middle part of each description is shown in bold
        val build_only_min_commi2 = SpannableString(notFinalizedJobMessage2ed)
        build_only_min_commi2.setSpan(
            TypefaceSpan(bold),
            post2, boldEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        closeText.setText(build_only_min_commi2 as CharSequence)
        val descMethod = SpannableString(build_only_commision_descs2edposed)
        descMethod.setSpan(
            TypefaceSpan(bold),
            build_only_commision_descs_posed, build_only_pos2ind,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        buildOnlyText.setText(descMethod as CharSequence)
        val progressView = findViewById<CustomMediaProgressView>(
            R.id.id_custom_media_progress_view
        )
        mediaProgressView = progressView as CustomMediaProgressView
        mediaProgressView.setRepo(viewModel.mediaRepository)
        val jobid2long = job!!.updatedAt
        // Only positive ids load an upload group, so the -1 from a missing extra skips loading.
        if (jobid2long > 0) {
            mediaProgressView.loadUploadGroup(jobid2long, MediaType.JOB_MEDIA)
        }
    }

    /**
     * Rechecks pending uploads on every return to the screen: with none left the progress view is
     * hidden entirely, otherwise it is refreshed for the same job id.
     */
    override fun onResume() {
        super.onResume()
        val currentJob = job
        if (currentJob != null) {
            val jobid = currentJob.updatedAt
            if (jobid > 0) {
                val pendingCount = viewModel.getPendingUploadCount(jobid)
                if (pendingCount == 0) {
                    mediaProgressView.setProgressViewShown(false)
                    mediaProgressView.hideMainView()
                } else {
                    mediaProgressView.processMediaUpdate(job!!.updatedAt, true)
                }
            }
        }
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
