package com.pelnelor.lulaprovider.activities.brinodor

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.analytics.BaseActivity
import app.availability.model.Attachment
import app.availability.model.InvalidResponse
import app.availability.model.Job
import app.brinodor.listeners.RadioChangeListener
import app.brinodor.listeners.RateCustomerClickListener
import app.brinodor.listeners.RatingBarBinder
import app.brinodor.listeners.RecordToggleClickListener
import app.brinodor.listeners.ResultCallback
import app.listeners.SpeechListenerAdapter
import app.media3.AppDialogFragment
import app.media3.NetworkTask
import app.tasks3.ApiRequestTask2
import app.tasks3.CacheMarker
import app.tasks3.FleetUserRemoveTaskFragment
import app.tasks3.FleetUsersCallbacks
import app.tasks3.PayoutCallbacks
import app.tasks3.PayoutTaskFragment
import app.tasks3.ReportCallbacks
import app.tasks3.ReportTaskFragment
import app.tasks3.ReviewCallbacks
import app.tasks3.ReviewTaskFragment
import app.ui.popup.MixedItemAdapter
import app.hvac.photos.PhotoActionHandler
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.CustomEditText
import com.pelnelor.lulaprovider.widgets.CustomRatingBar
import com.pelnelor.lulaprovider.widgets.CustomTextView
import com.pelnelor.lulaprovider.widgets.HightlightLayout

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * Rates the customer of a finished job ("intent_job_id"): stars, a comment, a review (required
 * with a thumbs-down, which opens a support ticket instead), and photos uploaded one by one to the
 * reviews API. A sent rating ends the screen with RESULT_OK.
 */
class RateCustomerActivity : BaseActivity(), ReviewCallbacks, ReportCallbacks, PayoutCallbacks, CacheMarker,
    FleetUsersCallbacks {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var job: Job

    lateinit var ratingBar: CustomRatingBar
    lateinit var commentEditText: CustomEditText
    lateinit var reviewEditText: CustomEditText
    lateinit var commentMicButton: ImageView
    lateinit var fixDescriptionMicButton: ImageView
    lateinit var thumbsDownCheckBox: CheckBox
    lateinit var noReasonLabel: CustomTextView
    lateinit var noReasonGroup: RadioGroup
    lateinit var reasonOption: RadioButton

    // The text of each field when dictation started; recognized speech is appended to it.
    @JvmField
    var commentString: String = ""
    @JvmField
    var reviewString: String = ""

    // Dictation goes to the review field when true and to the comment field when false.
    @JvmField
    var shouldShowReview = false

    @JvmField
    var audioPermissionGranted = false
    @JvmField
    var photoPermissionGranted = false

    @JvmField
    var speechRecognizer: SpeechRecognizer? = null
    var speechIntent: Intent? = null

    // The uploaded review photos, shown by photoAdapter.
    @JvmField
    val selectedPhotos = ArrayList<Attachment>()
    // Files still to upload, the head first.
    @JvmField
    val pendingPhotos = ArrayList<String>()
    // The uris the gallery returned.
    @JvmField
    val selectedMedia = ArrayList<Uri?>()

    @JvmField
    var pickerDialog: AppDialogFragment? = null
    lateinit var photoAdapter: MixedItemAdapter

    @JvmField
    var reportTaskFragment: ReportTaskFragment? = null
    @JvmField
    var taskFragment: FleetUserRemoveTaskFragment? = null
    var reviewTaskFragment: ReviewTaskFragment? = null
    var ratingTaskFragment: PayoutTaskFragment? = null

    val photoLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(this, 0))
    val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(this, 1))
    val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(this, 2))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rate_customer)

        val jobId = intent.getLongExtra("intent_job_id", -1L)
        val current = AppContext.currentJob
        if (current != null && current.updatedAt == jobId) {
            job = current
        } else {
            job = Job()
            job.updatedAt = jobId
        }

        reportTaskFragment = findOrAdd("report_task_fragment") { ReportTaskFragment() }
        taskFragment = findOrAdd("delete_review_image_task_fragment") { FleetUserRemoveTaskFragment() }
        reviewTaskFragment = findOrAdd("upload_review_image_task_fragment") { ReviewTaskFragment() }
        ratingTaskFragment = findOrAdd("post_review_task_fragment") { PayoutTaskFragment() }

        val backView = findViewById<HightlightLayout>(R.id.id_back_view)
        val titleText = findViewById<CustomTextView>(R.id.id_title_text)
        ratingBar = findViewById(R.id.id_rating_bar)
        commentEditText = findViewById(R.id.id_comment_edit_text)
        commentMicButton = findViewById(R.id.id_comment_mic)
        reviewEditText = findViewById(R.id.id_review_edit_text)
        fixDescriptionMicButton = findViewById(R.id.id_review_mic)
        thumbsDownCheckBox = findViewById(R.id.id_thumbs_down_checkbox)
        val answerGroup = findViewById<RadioGroup>(R.id.id_radio_group)
        noReasonLabel = findViewById(R.id.id_no_reason_label)
        noReasonGroup = findViewById(R.id.id_no_reason_group)
        reasonOption = findViewById(R.id.id_reason_option)
        val photosInfo = findViewById<View>(R.id.id_photos_info)
        val photoList = findViewById<RecyclerView>(R.id.id_photos_recycler)
        val submitButton = findViewById<View>(R.id.id_submit_btn)

        titleText.setText(resources.getString(R.string.rate_leave_review))
        reviewEditText.setHint(resources.getString(R.string.rate_optional_review))
        noReasonLabel.visibility = View.GONE
        noReasonGroup.visibility = View.GONE

        ratingBar.setRateListener(RatingBarBinder(this, ratingBar))

        photoAdapter = MixedItemAdapter(2)
        photoAdapter.items = selectedPhotos
        photoAdapter.presenter = ResultCallback(this, 0)
        photoList.layoutManager = GridLayoutManager(this, 4)
        photoList.adapter = photoAdapter

        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this)
        speechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        speechIntent!!.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        speechIntent!!.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        speechIntent!!.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
        speechRecognizer!!.setRecognitionListener(SpeechListenerAdapter(4, this))

        answerGroup.setOnCheckedChangeListener(RadioChangeListener(this, 1))
        submitButton.setOnClickListener(RateCustomerClickListener(this, 0))
        commentEditText.setOnClickListener(RateCustomerClickListener(this, 1))
        reviewEditText.setOnClickListener(RateCustomerClickListener(this, 2))
        backView.setOnClickListener(RateCustomerClickListener(this, 3))
        photosInfo.setOnClickListener(RateCustomerClickListener(this, 4))
        commentMicButton.setOnClickListener(RecordToggleClickListener(this, 0))
        fixDescriptionMicButton.setOnClickListener(RecordToggleClickListener(this, 1))
    }

    private inline fun <reified T : androidx.fragment.app.Fragment> findOrAdd(tag: String, create: () -> T): T {
        var fragment = supportFragmentManager.findFragmentByTag(tag) as T?
        if (fragment == null) {
            fragment = create()
            supportFragmentManager.beginTransaction().add(fragment, tag).commitNow()
        }
        return fragment
    }

    /**
     * Posts the rating with the comment, the review and the uploaded photos.
     */
    fun submitRating() {
        showProgress()
        val body = JSONObject()
        try {
            body.put("job_id", job.updatedAt)
            body.put("rating", ratingBar.rating)
            body.put("comment", commentEditText.text?.toString()?.trim() ?: "")
            body.put("review", reviewEditText.text?.toString()?.trim() ?: "")
            if (noReasonGroup.visibility == View.VISIBLE && reasonOption.isChecked) {
                body.put("reason", reasonOption.text.toString())
            }
            val mediaIds = JSONArray()
            for (photo in selectedPhotos) {
                mediaIds.put(photo.attachmentId)
            }
            body.put("review_media_ids", mediaIds)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ratingTaskFragment!!.pendingJob = job
        // Case 13 reads its body as a JSONObject[], so the array is passed as is.
        ApiRequestTask2(ratingTaskFragment, 13).execute(*arrayOf(body))
    }

    /**
     * The thumbs-down ticket was handled; the screen ends as rated.
     */
    fun close() {
        dismissProgress()
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Starts or stops dictation into the field chosen by shouldShowReview.
     */
    fun handleAudioAction() {
        val micButton = if (shouldShowReview) fixDescriptionMicButton else commentMicButton
        val otherButton = if (shouldShowReview) commentMicButton else fixDescriptionMicButton
        if (otherButton.isSelected) {
            otherButton.isSelected = false
            speechRecognizer?.stopListening()
        }
        micButton.isSelected = !micButton.isSelected
        if (micButton.isSelected) {
            val field = if (shouldShowReview) reviewEditText else commentEditText
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(field.windowToken, 0)
            val text = field.text?.toString()?.trim() ?: ""
            if (shouldShowReview) reviewString = text else commentString = text
            speechRecognizer?.startListening(speechIntent)
        } else {
            speechRecognizer?.stopListening()
        }
    }

    /**
     * Offers the camera or the gallery for a review photo.
     */
    fun openPhotoPicker() {
        if (isFinishing) {
            return
        }
        val picker = AppDialogFragment(this, false, resources.getString(R.string.rate_upload_photos))
        picker.listener = PhotoActionHandler(this, 5)
        pickerDialog = picker
        picker.show()
    }

    /**
     * The gallery picks are copied to files and uploaded.
     */
    fun showSelectedMedia() {
        val paths = ArrayList<String>()
        for (uri in selectedMedia) {
            if (uri != null) {
                paths.add(pickerDialog!!.copyToTempFile(uri))
            }
        }
        launchPicker(paths)
    }

    /**
     * The photo the camera just took.
     */
    fun buildPickerRequest(): ArrayList<String> {
        val paths = ArrayList<String>()
        val path = photoPath
        if (!path.isNullOrEmpty()) {
            paths.add(path)
        }
        return paths
    }

    /**
     * Queues the files and starts uploading them.
     */
    fun launchPicker(paths: ArrayList<String>) {
        pendingPhotos.clear()
        pendingPhotos.addAll(paths)
        uploadNext()
    }

    /**
     * Uploads the head of pendingPhotos; NetworkTask calls back here after each upload.
     */
    fun uploadNext() {
        if (pendingPhotos.isEmpty() || !checkNetwork(true)) {
            dismissProgress()
            return
        }
        showProgress()
        val params = HashMap<Any?, Any?>()
        params["job_id"] = job.updatedAt
        NetworkTask(reviewTaskFragment, params, File(pendingPhotos[0]), 2).execute()
    }

    // FleetUsersCallbacks: the review photo with this id was deleted.
    override fun onUserIdChanged(newUserId: Long) {
        dismissProgress()
        val it = selectedPhotos.iterator()
        while (it.hasNext()) {
            if (it.next().attachmentId == newUserId) {
                it.remove()
            }
        }
        photoAdapter.notifyDataSetChanged()
    }

    override fun onFailure(response: InvalidResponse) {
        dismissProgress()
        showErrorDialog(response.detail, false)
    }

    override fun onPermissionGranted(requestCode: Int) {
        when (requestCode) {
            503 -> {
                audioPermissionGranted = true
                handleAudioAction()
            }
            502 -> {
                photoPermissionGranted = true
                openPhotoPicker()
            }
        }
    }

    override fun onDestroy() {
        speechRecognizer?.destroy()
        super.onDestroy()
    }
}
