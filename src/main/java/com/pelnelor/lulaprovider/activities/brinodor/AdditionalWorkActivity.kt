/*
 * Screen where a provider reports additional work needed on a job: a list of five status rows
 * built from the view model's section, a photo picker whose chosen image is uploaded to the job,
 * and a Next button gated on the section's note text. onCreate fills viewModel.existingAttachments
 * from the section's job-media rows, and uploadMessage later subtracts that count from the photo
 * limit. showPhotoPicker must run before processSelectedPhoto, because the second uses the dialog
 * the first stores in viewModel.photoDialog to copy the picked image. uploadPhoto and
 * submitAdditionalWork each start a request and observe its result on this activity's lifecycle,
 * and handleBack publishes the section to AppContext before leaving.
 */
package com.pelnelor.lulaprovider.activities.brinodor

import app.jobs2.ItemAdapter
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatButton
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.QuoteConfig
import analytics.AnalyticsEvent
import app.analytics.BaseActivity
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.CustomTextView
import com.pelnelor.lulaprovider.widgets.HightlightLayout
import app.media3.AppDialogFragment
import app.model.StatusHolder
import app.brinodor.listeners.AdditionalWorkClickListener
import app.brinodor.listeners.AdditionalWorkListener
import app.brinodor.listeners.AdditionalWorkResultObserver
import app.availability.model.Attachment
import app.api2.ApiClient
import app.api2.ApiRequestTask
import app.hvac.photos.PhotoActionHandler
import app.jobs3.IntercomRequestCallback
import app.resources.StringResolver
import types.WorkType
import upload.UploadCallback
import app.jobs3.IntercomRequestCallback as UploadResponseParser
import viewmodel.AdditionalWorkViewModel
import java.io.File

class AdditionalWorkActivity : BaseActivity() {
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: AdditionalWorkViewModel
    lateinit var nextButton: AppCompatButton
    lateinit var adapter: ItemAdapter
    /**
     * Built at construction with this activity and attached as the adapter's listener in onCreate.
     */
    val workListener = AdditionalWorkListener(this, 0)


    /**
     * Launchers are registered as property initializers, so registration happens before the
     * activity reaches STARTED, as the Activity Result API requires.
     */
    val pickPhotoLauncher = registerForActivityResult(
        StartActivityForResult(), AdditionalWorkListener(this, 3)
    )
    val capturePhotoLauncher = registerForActivityResult(
        StartActivityForResult(), AdditionalWorkListener(this, 4)
    )
    val pickDocumentLauncher = registerForActivityResult(
        StartActivityForResult(), AdditionalWorkListener(this, 5)
    )

    /**
     * Only the first picked URI is uploaded and any others are ignored; with no URIs the progress
     * dialog is dismissed instead. photoDialog is dereferenced with !!, so a dialog must already
     * exist from showPhotoPicker.
     */
    fun processSelectedPhoto() {
        if (viewModel.photoUris != null && !viewModel.photoUris.isEmpty()) {
            val uri = viewModel.photoUris.get(0) as Uri
            val selectedFile = File(viewModel.photoDialog!!.copyToTempFile(uri))
            val filePath = selectedFile.absolutePath as String
            uploadPhoto(filePath)
            return
        } else {
            dismissProgress()
            return
        }
    }

    /**
     * Builds the progress text from a slot number: maxUploads minus the photos that still fit
     * under the limit, plus one. For example, maxUploads 3, two picked photos, limit 5 and one
     * existing attachment give min(2, 5 - 1) = 2, so slot = 3 - 2 + 1 = 2, formatted with 3. With
     * no picked photos the result is an empty string.
     */
    fun uploadMessage(): String {
        var msg = ""
        if (viewModel.photoUris != null && !viewModel.photoUris.isEmpty()) {
            val maxPhotoLimit =
                QuoteConfig.DEFAULTS.getPhotoLimit("additional_work_media_photos").toInt()
            val numberOfExistingAttachments =
                if (viewModel.existingAttachments != null) viewModel.existingAttachments.size else 0
            val slot = viewModel.maxUploads - Math.min(
                viewModel.photoUris.size as Int,
                (maxPhotoLimit as Int) - numberOfExistingAttachments
            ) + 1
            msg = java.lang.String.format(
                StringResolver.getInstance().getString(R.string.image_upload_message),
                slot,
                viewModel.maxUploads
            )
        }
        return msg
    }

    // Uploads the picked photo as additional-work media of the current job
    fun uploadPhoto(filePath: String) {
        // The message is computed before the dialog is shown, so the dialog opens with the slot
        // text.
        val additionalWorkMessage = uploadMessage()
        showProgressDialog(additionalWorkMessage)
        // A missing extra yields -1, which is passed on unchanged as the request's startTime.
        val jobId = intent.getLongExtra("intent_job_id", -1L)
        val sourceToUpload = File(filePath)
        val files = arrayOf(sourceToUpload)
        val responseParser = UploadResponseParser(2)
        val responseLiveData = MutableLiveData<Any>()
        val request = ApiClient("https://api.service.example/pros-api/v1/jobs/image/upload", "POST")
        request.callback = UploadCallback(responseParser, sourceToUpload, responseLiveData, 1)
        request.description = "additional-work-media"
        request.startTime = jobId
        // The spread operator passes the single file to execute as a vararg.
        ApiRequestTask(request, 2).execute(*files)
        // LiveData keeps its latest value and delivers it once this observer becomes active, so a
        // result posted before this line is still received; the observer is removed when the
        // activity is destroyed.
        responseLiveData.observe(this, AdditionalWorkResultObserver(this, 0))
    }

    // Next is enabled only with a valid note and no photo upload still running
    fun updateNextButton() {
        // The section title serves as the note text; a null section passes null, so Next stays
        // disabled. A null status holder counts as no upload running.
        if (isNoteValid(viewModel.section?.title)) {
            val imageView = adapter.getStatusHolder()
            if (imageView == null || !imageView.section.meta.isBusy()) {
                nextButton.setEnabled(true)
                return
            }
        }
        nextButton.setEnabled(false)
    }

    fun showPhotoPicker() {
        // No dialog is created once the activity is finishing.
        if (!isFinishing) {
            // Replaces any earlier dialog; keeping it in the view model lets processSelectedPhoto
            // reach it after the pick result returns.
            viewModel.photoDialog = AppDialogFragment(
                this, false,
                resources.getString(R.string.add_note_select_photo_title)
            )
            val photoDialog = viewModel.photoDialog
            photoDialog!!.listener = PhotoActionHandler(this@AdditionalWorkActivity, 3)
            photoDialog!!.show()
        }
    }

    override fun handleBack() {
        // Runs before super.handleBack so the edited section is already in AppContext when the
        // base back handling runs.
        AppContext.additionalWorkSection = viewModel.section
        super.handleBack()
    }


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.additional_work_activity_layout)
        // Fetched first because the attachment scan and updateNextButton below both read it.
        viewModel = ViewModelProvider(this).get(AdditionalWorkViewModel::class.java)
        val backView = findViewById<HightlightLayout>(R.id.id_back_view)
        val titleText = findViewById<CustomTextView>(R.id.id_title_text)
        val recyclerView = findViewById<RecyclerView>(R.id.id_work_recyclerView)
        nextButton = findViewById<AppCompatButton>(R.id.id_next_btn)
        val cancelButton = findViewById<AppCompatButton>(R.id.id_cancel_btn)
        titleText.setText(R.string.additional_work_needed)
        adapter = ItemAdapter(12, false)
        adapter.items = ArrayList<Any>()
        recyclerView.setLayoutManager(LinearLayoutManager(applicationContext))
        recyclerView.setAdapter(adapter)
        adapter.listener = workListener
        adapter.items.clear()
        val items = adapter.items
        val section = viewModel.section
        if (section != null) {
            if (section.rows != null) {
                if (!section.rows.isEmpty()) {
                    // Keep already uploaded job media, up to the configured photo limit
                    for (row in section.rows) {
                        // Each row is cast to Attachment; a row of any other type throws
                        // ClassCastException.
                        val attachment = row as Attachment
                        if (attachment.fileExtension != null && attachment.fileExtension == "provider-job-media") {
                            // The limit is checked on every row, so matching attachments past the
                            // limit are skipped rather than truncating the list afterwards.
                            if (viewModel.existingAttachments.size < QuoteConfig.DEFAULTS.getPhotoLimit(
                                    "additional_work_media_photos"
                                ).toInt()
                            ) {
                                viewModel.existingAttachments.add(attachment)
                            }
                        }
                    }
                }
            }
        }
        // Five holders in a fixed order; holders 1, 2 and 4 are given the section, the others only
        // their code.
        val booleanArray = ArrayList<StatusHolder>()
        booleanArray.add(StatusHolder(0))
        booleanArray.add(StatusHolder(1, section))
        booleanArray.add(StatusHolder(2, section))
        booleanArray.add(StatusHolder(3))
        booleanArray.add(StatusHolder(4, section))
        items.addAll(booleanArray)
        adapter.notifyDataSetChanged()
        backView.setOnClickListener(AdditionalWorkClickListener(this, 0))
        cancelButton.setOnClickListener(AdditionalWorkClickListener(this, 1))
        nextButton.setOnClickListener(AdditionalWorkClickListener(this, 2))
        val loginEvent = AnalyticsEvent.AMPLITUDE_LOGIN
        AppContext.logEvent(null, "ADDITIONAL_WORK_SCREEN")
        if (intent != null) {
            // Without the extra the view model's jobId becomes -1, which submitAdditionalWork then
            // sends.
            viewModel.jobId = intent.getLongExtra("intent_job_id", -1L)
        }
        // Called last so the initial Next state reflects the section and the adapter rows just set
        // up.
        updateNextButton()
    }

    companion object {
        const val DEFAULT_CODE = 0

        // A note is valid once its trimmed text reaches the configured minimum length
        @JvmStatic
        fun isNoteValid(
            str: String?
        ): Boolean {
            // Trimming removes every character up to and including space. For example, "  ab "
            // trims to "ab" (length 2), which fails when minCharacters is 3; a null string or a
            // null textLimitConfig always gives false.
            return if (str != null && !TextUtils.isEmpty(str.trim { it <= ' ' }) && AppContext.textLimitConfig != null && str.trim { it <= ' ' }.length >= AppContext.textLimitConfig.minCharacters
                .toInt()
            ) {
                true
            } else {
                false
            }
        }

        @JvmStatic
        fun submitAdditionalWork(from: AdditionalWorkActivity, workType: String) {
            // Sends the given work type tagged as additional work for the view model's jobId and
            // observes the result on this activity; updateNextButton runs right after sending,
            // before that result arrives.
            IntercomRequestCallback(2)
                .sendWorkRequest(workType, WorkType.ADDITIONAL_WORK, from.viewModel.jobId)
                .observe(
                    from,
                    AdditionalWorkResultObserver(from, 2)
                )
            from.updateNextButton()
        }
    }
}
