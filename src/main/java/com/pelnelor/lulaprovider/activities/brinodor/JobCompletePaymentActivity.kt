/*
 * Screen shown after a job is closed: it fills a job summary from intent extras, follows
 * close-media uploads, and offers going home, submitting a quote, reporting additional work and a
 * review popup. All setup after setContentView runs only when FeatureFlags.enabled is true;
 * otherwise the views and view model stay unassigned. Intent flags and AppContext settings decide
 * which optional views appear and which delayed runnable, if any, is posted. goToHome and
 * onActivityResult both restart HomeActivity with the task cleared, and sendAppReview reports the
 * providerLeftReview flag to the server.
 */
package com.pelnelor.lulaprovider.activities.brinodor

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.api.ResponseParser
import app.analytics.BaseActivity
import callbacks.TimingSlot
import app.jobs.ClickDispatcher
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.login.HomeActivity
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.CustomMediaProgressView
import com.pelnelor.lulaprovider.widgets.CustomTextView
import com.pelnelor.lulaprovider.widgets.HightlightLayout
import app.media3.AppPopupWindow
import app.fonts.FontLoader
import app.dispatch4.ActionHandler
import app.brinodor.listeners.CompletePaymentClickListener
import app.brinodor.listeners.CompletePaymentRunnable
import app.availability.model.Job
import app.config.FeatureFlags
import app.api2.ApiClient
import org.json.JSONException
import org.json.JSONObject
import app.job.popup.LogoutDialog
import app.status.StatusChecker
import app.dialogs.DialogType
import enums.MediaType
import app.dispatch.ViewInflater
import viewmodel.CompletePaymentViewModel

class JobCompletePaymentActivity : BaseActivity() {
    lateinit var titleText: CustomTextView
    lateinit var priceText: CustomTextView
    lateinit var addressText: CustomTextView
    lateinit var dateTimeText: CustomTextView
    lateinit var completeInfoText: CustomTextView
    lateinit var jobTitleText: CustomTextView
    lateinit var addWorkText: CustomTextView
    lateinit var additionalWorkSubmittedText: CustomTextView
    /**
     * The first three flags come from intent extras in onCreate; showReviewPrompt comes from
     * settings.
     */
    var freeQuote = false
    var kickedBackToPro = false
    var fromAdditionalWork = false
    var showReviewPrompt = false
    var providerLeftReview = false
    /**
     * Set by showPopup and checked in onCreate before the review runnable is posted.
     */
    var popupShown: Boolean = false
    /**
     * Nullable but assigned in onCreate when the feature flag is on; later uses rely on !!.
     */
    var viewModel: CompletePaymentViewModel? = null
    @JvmField var job: Job? = null
    val backListener = CompletePaymentClickListener(this, 0)
    val viewJobsListener = CompletePaymentClickListener(this, 1)
    val submitQuoteListener = CompletePaymentClickListener(this, 2)
    /**
     * Registered at construction, before the activity starts, as the Activity Result API requires.
     */
    val paymentLauncher =
        registerForActivityResult(StartActivityForResult(), TimingSlot(8, this))
    lateinit var mediaProgressView: CustomMediaProgressView
    override fun onCreate(jsonFilePath: Bundle?) {
        super.onCreate(jsonFilePath)
        setContentView(R.layout.activity_job_complete_payment)
        if (FeatureFlags.enabled) {
            val backView = findViewById<HightlightLayout>(R.id.id_back_view)
            titleText = findViewById<CustomTextView>(R.id.id_title_text)
            priceText = findViewById<CustomTextView>(R.id.id_job_title_price_text)
            addressText = findViewById<CustomTextView>(R.id.id_job_complete_address)
            dateTimeText =
                findViewById<CustomTextView>(R.id.id_job_complete_date_and_time)
            completeInfoText = findViewById<CustomTextView>(R.id.id_complete_info_txt)
            jobTitleText = findViewById<CustomTextView>(R.id.id_job_complete_title)
            val viewJobsButton = findViewById<AppCompatButton>(R.id.id_view_jobs_btn)
            val submitQuoteButton =
                findViewById<AppCompatButton>(R.id.id_submit_quote_btn)
            val build_only_layout = findViewById<LinearLayout>(R.id.build_layout)
            addWorkText = findViewById<CustomTextView>(R.id.id_add_text)
            additionalWorkSubmittedText =
                findViewById<CustomTextView>(R.id.additional_work_submitted)
            viewModel = ViewModelProvider(this).get(CompletePaymentViewModel::class.java)
            showReviewPrompt = AppContext.settings.shouldAskReview
            val progressView = findViewById<CustomMediaProgressView>(
                R.id.id_custom_media_progress_view
            )
            mediaProgressView = progressView as CustomMediaProgressView
            mediaProgressView.setRepo(viewModel!!.mediaRepository)
            AppContext.pendingBrinoDor = null
            val resources = resources
            titleText.setText(resources.getString(R.string.job_closed_title))
            // Cleared first so the field stays empty unless both extras below are present.
            priceText.setText("")
            FontLoader.load(this, R.font.inter_bold)
            FontLoader.load(this, R.font.inter_regular)
            if (!TextUtils.isEmpty(intent.getStringExtra("intent_job_service")) || !TextUtils.isEmpty(
                    intent.getStringExtra("intent_job_no")
                )
            ) {
                val jobService = intent.getStringExtra("intent_job_service")
                val jobNumber = intent.getStringExtra("intent_job_no")
                // Both values are required. For example, service "Repair" and number "42" produce
                // "Repair (#42)".
                if (!TextUtils.isEmpty(jobService) && !TextUtils.isEmpty(jobNumber)) {
                    val sb = StringBuilder()
                    sb.append(jobService)
                    sb.append(" (#")
                    sb.append(jobNumber)
                    sb.append(")")
                    priceText.setText(sb.toString() as CharSequence)
                }
            }
            if (!TextUtils.isEmpty(intent.getStringExtra("intent_job_address"))) {
                addressText.setText(
                    SpannableString(
                        intent.getStringExtra("intent_job_address")
                    ) as CharSequence
                )
            }
            if (!TextUtils.isEmpty(intent.getStringExtra("intent_job_date_and_time"))) {
                dateTimeText.setText(
                    SpannableString(
                        intent.getStringExtra("intent_job_date_and_time")
                    ) as CharSequence
                )
            }
            // -1 is the missing-id default, so every media and job load below needs a real id.
            if (intent.hasExtra("intent_job_id") && intent.getLongExtra(
                    "intent_job_id", -1L
                ) != -1L
            ) {
                val longExtra = intent.getLongExtra("intent_job_id", -1L)
                if (longExtra != -1L) {
                    viewModel!!.loadCloseMedia(longExtra.toString())
                    mediaProgressView.loadUploadGroup(longExtra, MediaType.JOB_CLOSE_MEDIA)
                }
                // The dialog appears only when close-media uploads for this job are still pending
                // and the activity is not finishing.
                if (longExtra != -1L && viewModel!!.getPendingUploadCount(longExtra) > 0 && !isFinishing) {
                    LogoutDialog(this, DialogType.COMPLETE_JOB).show()
                }
                viewModel!!.loadJob(longExtra.toString())
            }
            backView.setOnClickListener(backListener)
            viewJobsButton.setOnClickListener(viewJobsListener)
            submitQuoteButton.setOnClickListener(submitQuoteListener)
            val param = AppContext.currentJob
            if (param != null) {
                // When AppContext has no current job, job stays null and the provider-completed
                // branch below is skipped.
                job = param
            }
            freeQuote = intent.getBooleanExtra("intent_free_quote", false)
            kickedBackToPro =
                intent.getBooleanExtra("intent_from_kicked_back_to_pro", false)
            fromAdditionalWork =
                intent.getBooleanExtra("intent_from_additional_work", false)
            // Optional views start hidden and are revealed by the flags below.
            submitQuoteButton.setVisibility(View.GONE)
            (build_only_layout as View).setVisibility(View.GONE)
            addWorkText.setVisibility(View.GONE)
            additionalWorkSubmittedText.setVisibility(View.GONE)
            // Coming from additional work takes precedence, so the review runnable is never posted
            // in that case. Either runnable runs 300 ms later on the thread that created the
            // Handler.
            if (fromAdditionalWork) {
                Handler().postDelayed(CompletePaymentRunnable(this, 0), 300L)
                addWorkText.setText("")
                addWorkText.setVisibility(View.VISIBLE)
                addWorkText.setText(R.string.report_additional_work_needed)
                addWorkText.setOnClickListener(ClickDispatcher(16, this))
            } else if (showReviewPrompt && !popupShown) {
                Handler().postDelayed(CompletePaymentRunnable(this, 1), 300L)
            }
            // A free quote reveals both the submit button and the build layout.
            if (freeQuote) {
                submitQuoteButton.setVisibility(View.VISIBLE)
                build_only_layout.setVisibility(View.VISIBLE)
            }
            val param2 = job
            // A provider-completed job wins over the kicked-back texts, which are applied only
            // otherwise.
            if (param2 != null && param2.isCompletedByProvider) {
                ViewInflater.setText(R.string.job_completed_pro_determined_job, completeInfoText)
            } else if (kickedBackToPro) {
                ViewInflater.setText(R.string.job_completed_title, titleText)
                ViewInflater.setText(R.string.job_completed_title, jobTitleText)
                ViewInflater.setText(R.string.job_progress_kicked_complete_desc, completeInfoText)
            }
        }
    }

    /**
     * NEW_TASK combined with CLEAR_TASK makes HomeActivity the only activity in the task, opened
     * on tab 0 with a job request flagged.
     */
    fun goToHome() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.putExtra("intent_selected_tab", 0)
        intent.putExtra("intent_request_job", true)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    /**
     * Back never returns to the previous screen; it always goes home.
     */
    override fun handleBack() {
        goToHome()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 equals Activity.RESULT_OK. The home tab is 1 when status is 1 or
        // StatusChecker.matches(status, 4) holds, and 2 otherwise.
        if (requestCode == 1006 && resultCode == -1) {
            val intent = Intent(this, HomeActivity::class.java)
            if (AppContext.settings.status != 1 && !StatusChecker.matches(AppContext.settings.status, 4)) {
                intent.putExtra("intent_selected_tab", 2)
            } else {
                intent.putExtra("intent_selected_tab", 1)
            }
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }

    fun showPopup() {
        // Set before the finishing check, so a popup skipped here still counts as shown.
        popupShown = true
        if (!isFinishing) {
            val popupWindow =
                AppPopupWindow(this)
            popupWindow.listAdapter = ActionHandler(this, popupWindow, 18)
            popupWindow.showAtLocation(popupWindow.contentView, Gravity.CENTER, 0, 0)
        }
    }

    companion object {
        const val REQUEST_CODE = 0

        // Reports to the server whether the provider left an app review
        @JvmStatic
        fun sendAppReview(activity: JobCompletePaymentActivity) {
            // Nothing is sent when checkNetwork(true) reports no connection.
            if (activity.checkNetwork(true)) {
                val jsonObject = JSONObject()
                try {
                    jsonObject.put(
                        "is_provider_left_review",
                        activity.providerLeftReview
                    )
                } catch (e: JSONException) {
                    // A failed put is only logged; the request is still sent with whatever the
                    // object holds.
                    e.printStackTrace()
                }
                val liveData = MutableLiveData<Any>()
                ApiClient("https://api.service.example/pros-api/v1/app-review-status", "POST")
                    .sendAsync(jsonObject, ResponseParser(17, liveData))
            }
        }
    }
}
