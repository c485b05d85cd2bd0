/*
 * Runs the screen where the current job is paused with a reason, dates, time slots, notes and
 * attachments, all kept in the view model's pauseNote. onCreate takes the job from AppContext and
 * attaches two retained task fragments: one refreshes job details and one sends the paused status
 * that submitJobPause builds. Picked files are uploaded one per uploadSelectedFile call, with
 * optional capture-time and location headers for the "resident-not-home" reason, and the
 * attachment ids later go into the status body. updateSubmitButton rebuilds the list from the view
 * model and then picks the submit button's state from the reason slug. onMessage receives the
 * status result, logs an event and navigates back to where the screen was opened from.
 */
package com.pelnelor.lulaprovider.activities.brinodor

import app.jobs2.JobDetailsAdapter
import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.TextUtils
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.handlers.JobResponseHandler
import api.handlers.JobsApi
import api.handlers.ResultForwarder as UploadResponseHandler
import app.analytics.BaseActivity
import app.jobs.ActionClickListener
import app.jobs.ClickDispatcher
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity
import com.pelnelor.lulaprovider.activities.login.HomeActivity
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.CustomTextView
import com.pelnelor.lulaprovider.widgets.HightlightLayout
import app.status.StatusChecker as EnumCompat
import app.api.QuoteConfig
import app.availability.model.InvalidResponse
import app.availability.model.Job
import app.util7.DateFormatter
import app.media3.AppDialogFragment
import app.model.JobWrapper as ScheduleAction
import app.api2.ApiCallTask
import app.api2.ApiClient
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.brinodor.listeners.JobPauseNoteListener
import app.brinodor.listeners.JobPauseObserver
import app.brinodor.listeners.JobPauseResultObserver
import app.brinodor.listeners.PauseActivityCallback as SuccessListener
import androidx.core.content.PermissionChecker
import app.hvac.photos.PhotoActionHandler
import app.jobs3.IntercomRequestCallback
import app.resources.StringResolver
import app.listeners.SpeechListenerAdapter
import app.tasks3.JobFetchCallbacks
import app.tasks3.JobFetchTaskFragment
import app.tasks3.JobSubmitTaskFragment
import app.tasks3.QuoteStatusCallbacks
import app.util6.JobUtils
import app.appliance.JobPauseState
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlin.math.min

class JobPauseActivity : BaseActivity(), JobFetchCallbacks, QuoteStatusCallbacks {
    /**
     * Restyled only by enableSubmitButton and disableSubmitButton, and assigned in onCreate, so
     * neither may run before onCreate.
     */
    var submitButton: CustomTextView? = null

    /**
     * Shown only when a current job exists at creation; it displays the adapter's items.
     */
    var estimatedRecyclerView: RecyclerView? = null

    /**
     * Obtained through ViewModelProvider, so pauseNote, selected URIs, the upload counter and the
     * attachment type survive recreation. It is lateinit, so the companion helpers must not run
     * before onCreate.
     */
    lateinit var viewModel: JobPauseState
    /**
     * Read from the intent extras. onMessage checks this flag before fromJobDetail, so when both
     * are set the job progress screen wins.
     */
    var fromJobProgress = false
    var fromJobDetail = false

    /**
     * Copied from AppContext.currentJob in onCreate. When it is null there, none of the list,
     * speech, click or fetch setup runs.
     */
    @JvmField var job: Job? = null

    /**
     * Created only in onCreate when a job exists; updateSubmitButton does nothing while it is
     * null.
     */
    @JvmField var adapter: JobDetailsAdapter? = null
    /**
     * Created with a free-form language model, partial results and the default locale. onDestroy
     * stops it.
     */
    var speechRecognizer: SpeechRecognizer? = null
    var speechIntent: Intent? = null
    /**
     * Retained fragment looked up by tag, so a recreated activity reuses the instance that is
     * already running.
     */
    var jobDetailsTask: JobFetchTaskFragment? = null
    /**
     * Retained the same way; submitJobPause hands it the finished request body.
     */
    var putStatusTask: JobSubmitTaskFragment? = null
    /**
     * Created only when the reason at creation time is "resident-not-home"; requestLastLocation
     * depends on it.
     */
    var locationClient: FusedLocationProviderClient? = null

    /**
     * Set by requestPhoto. The non-property-picture branch of uploadSelectedFile uses it to copy
     * the pick to a temp file, so it must have been created first.
     */
    var appDialog: AppDialogFragment? = null

    /**
     * Preferred by currentLocationString over the app-wide coordinates.
     */
    @JvmField var lastLocation: Location? = null

    val backClickListener = ClickDispatcher(18, this)

    val attachmentOptionListener = JobPauseNoteListener(this)

    val recognitionListener: SpeechListenerAdapter = SpeechListenerAdapter(2, this)
    val submitClickListener = ActionClickListener(11, this)

    /**
     * Activity-result launchers have to be registered before the activity is started, which is why
     * they are built as property initializers. The file and photo launchers share one callback
     * class and differ only in the integer passed to it.
     */
    val fileLauncher = registerForActivityResult(StartActivityForResult(), SuccessListener(this, 1))
    val photoLauncher = registerForActivityResult(StartActivityForResult(), SuccessListener(this, 2))

    val documentLauncher = registerForActivityResult(StartActivityForResult(), JobPauseNoteListener(this))

    companion object {
        const val RESULT_NONE: Int = 0

        @JvmStatic
        fun isAttachmentLimitReached(ctx: JobPauseActivity, note: String): Boolean {
            // True only when there is at least one attachment and the count has reached the
            // configured limit for the given key. With a limit of 3, three attachments return true
            // and two return false. An empty list always returns false.
            if (ctx.viewModel!!.pauseNote != null
                && ctx.viewModel!!.pauseNote!!.attachments != null
                && !ctx.viewModel!!.pauseNote!!.attachments!!.isEmpty()
                && ctx.viewModel!!.pauseNote!!.attachments!!.size >= QuoteConfig.DEFAULTS.getPhotoLimit(note)!!
            ) {
                return true
            }
            return false
        }

        @JvmStatic
        fun requestPhoto(ctx: JobPauseActivity) {
            // Continues only when the permission helper returns true; otherwise nothing opens.
            if (ctx.requestPermissionsIfNeeded(502, BaseActivity.getCameraPermissions())) {
                // Property pictures go straight to the camera. Every other type first shows a
                // chooser dialog.
                if (ctx.viewModel!!.attachmentType === "property-picture") {
                    ctx.openCamera(
                        WeakReference<Activity>(ctx as Activity),
                        ctx.photoLauncher
                    )
                    return
                }

                // A dialog is not shown on an activity that is already finishing.
                if (!ctx.isFinishing) {
                    ctx.appDialog = AppDialogFragment(
                        ctx, false,
                        ctx.resources.getString(R.string.add_note_select_photo_title)
                    )
                    ctx.appDialog!!.listener = PhotoActionHandler(ctx, 4)
                    ctx.appDialog!!.show()
                }
            }
        }

        @JvmStatic
        fun submitJobPause(ctx: JobPauseActivity) {
            // Nothing is sent without a job or without network. The status call reuses the job's
            // id and always sends "paused".
            if (ctx.job != null && ctx.checkNetwork(true)) {
                ctx.showProgress()
                val result = JSONObject()

                try {
                    result.put("job_id", ctx.job!!.id)
                    result.put("status", "paused")
                    JobUtils.putDeviceInfo(ctx, result)

                    // Both the date and the slot are required. The start and end values share the
                    // same day, formatted "yyyy-MM-dd" in the job's timezone, followed by a space
                    // and the slot's startTime or endTime.
                    if (ctx.viewModel!!.pauseNote!!.actionStartDate != null
                        && ctx.viewModel!!.pauseNote!!.actionSlot != null
                    ) {
                        val startTime =
                            DateFormatter.formatDate(ctx.viewModel!!.pauseNote!!.actionStartDate, "yyyy-MM-dd", ctx.job!!.timezone) + " " + ctx.viewModel!!.pauseNote!!.actionSlot!!.startTime
                        val endTime =
                            DateFormatter.formatDate(ctx.viewModel!!.pauseNote!!.actionStartDate, "yyyy-MM-dd", ctx.job!!.timezone) + " " + ctx.viewModel!!.pauseNote!!.actionSlot!!.endTime
                        result.put("action_start_date", startTime)
                        result.put("action_end_date", endTime)
                    }

                    val extras = JSONObject()
                    // pauseNote and its extras must be set by now, or these reads throw.
                    extras.put("label", ctx.viewModel!!.pauseNote!!.extras!!.label)
                    extras.put("slug", ctx.viewModel!!.pauseNote!!.extras!!.slug)

                    val willReturnToday = ctx.viewModel!!.pauseNote!!.willReturnToday
                    if (willReturnToday != null) {
                        extras.put("will_return_today", willReturnToday)
                    }

                    // Both branches write the same "will_arrange_with_tenant" key, but
                    // "resident-not-home" reads it from tenantArrangedWhenNotHome instead of
                    // willArrangeWithTenant. A null value leaves the key out.
                    if (ctx.viewModel!!.pauseNote!!.extras!!.slug == "resident-not-home") {
                        val willArrangeTenant = ctx.viewModel!!.pauseNote!!.tenantArrangedWhenNotHome
                        if (willArrangeTenant != null) {
                            extras.put("will_arrange_with_tenant", willArrangeTenant)
                        }
                    } else {
                        val willArrangeTenant = ctx.viewModel!!.pauseNote!!.willArrangeWithTenant
                        if (willArrangeTenant != null) {
                            extras.put("will_arrange_with_tenant", willArrangeTenant)
                        }
                    }

                    // Only "parts-needed" adds the part arrival window and only "multiple-day-job"
                    // adds the finish window. Each is built like the action window and is skipped
                    // unless both its date and its slot are set.
                    if (ctx.viewModel!!.pauseNote!!.extras!!.slug == "parts-needed") {
                        if (ctx.viewModel!!.pauseNote!!.arrivalStartDate != null
                            && ctx.viewModel!!.pauseNote!!.partArrivalSlot != null
                        ) {
                            val pStartTime =
                                DateFormatter.formatDate(ctx.viewModel!!.pauseNote!!.arrivalStartDate, "yyyy-MM-dd", ctx.job!!.timezone) + " " + ctx.viewModel!!.pauseNote!!.partArrivalSlot!!.startTime
                            val pEndTime =
                                DateFormatter.formatDate(ctx.viewModel!!.pauseNote!!.arrivalStartDate, "yyyy-MM-dd", ctx.job!!.timezone) + " " + ctx.viewModel!!.pauseNote!!.partArrivalSlot!!.endTime
                            extras.put("part_arrival_start_date", pStartTime)
                            extras.put("part_arrival_end_date", pEndTime)
                        }
                    } else if (ctx.viewModel!!.pauseNote!!.extras!!.slug == "multiple-day-job") {
                        if (ctx.viewModel!!.pauseNote!!.finishStartDate != null
                            && ctx.viewModel!!.pauseNote!!.finishSlot != null
                        ) {
                            val finishStartTime =
                                DateFormatter.formatDate(ctx.viewModel!!.pauseNote!!.finishStartDate, "yyyy-MM-dd", ctx.job!!.timezone) + " " + ctx.viewModel!!.pauseNote!!.finishSlot!!.startTime
                            val finishEndTime =
                                DateFormatter.formatDate(ctx.viewModel!!.pauseNote!!.finishStartDate, "yyyy-MM-dd", ctx.job!!.timezone) + " " + ctx.viewModel!!.pauseNote!!.finishSlot!!.endTime
                            extras.put("job_finish_start_date", finishStartTime)
                            extras.put("job_finish_end_date", finishEndTime)
                        }
                    }
                    result.put("extras", extras)

                    // Empty or null notes are omitted from the body.
                    if (!TextUtils.isEmpty(ctx.viewModel!!.pauseNote!!.notes)) {
                        result.put("notes", ctx.viewModel!!.pauseNote!!.notes)
                    }

                    // The "attachments" key is always sent, as an empty array when there are none.
                    // Each element must be an Attachment, or the cast throws.
                    val attachments = JSONArray()
                    if (ctx.viewModel!!.pauseNote!!.attachments != null && !ctx.viewModel!!.pauseNote!!.attachments!!.isEmpty()) {
                        for (wrapper in ctx.viewModel!!.pauseNote!!.attachments!!) {
                            attachments.put((wrapper as app.availability.model.Attachment).attachmentId)
                        }
                    }
                    result.put("attachments", attachments)
                } catch (ex: JSONException) {
                    ex.printStackTrace()
                }

                // Requires onCreate to have set putStatusTask.
                ctx.putStatusTask!!.startJobSubmit(ctx.job, result, "paused")
            }
        }

        @JvmStatic
        fun callSupportNumber(ctx: JobPauseActivity, requestCode: Int) {
            if (!ctx.checkNetwork(true)) {
                return
            }

            ctx.showProgress()
            // The support number is resolved asynchronously. The observer receives it together
            // with the request code, which decides the contact method.
            val supportNumber = IntercomRequestCallback(2).resolve("lula-support-number")
            supportNumber.observe(ctx, JobPauseResultObserver(ctx, requestCode, 0))
        }

        @JvmStatic
        fun openContactIntent(ctx: JobPauseActivity, requestCode: Int) {
            // 201 opens an SMS view and 202 opens a tel: view for AppContext.supportNumber.
            // ACTION_VIEW only opens the dialer, so no call permission is involved. Any other code
            // does nothing.
            if (requestCode == 201) {
                try {
                    ctx.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.fromParts("sms", AppContext.supportNumber, null)
                        )
                    )
                } catch (ex: ActivityNotFoundException) {
                    // No app can handle the URI, so an error dialog is shown instead of crashing.
                    ctx.showErrorDialog(
                        StringResolver.getInstance().getString(R.string.feature_not_supported_error),
                        false
                    )
                    ex.printStackTrace()
                }
            } else if (requestCode == 202) {
                try {
                    val callIntent = Intent(Intent.ACTION_VIEW)
                    callIntent.data = Uri.parse("tel:" + AppContext.supportNumber)
                    ctx.startActivity(callIntent)
                } catch (ex: ActivityNotFoundException) {
                    ctx.showErrorDialog(
                        StringResolver.getInstance().getString(R.string.feature_not_supported_error),
                        false
                    )
                    ex.printStackTrace()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pause_job_return_layout)

        val backView = findViewById<HightlightLayout>(R.id.id_back_view)
        val titleLabel = findViewById<CustomTextView>(R.id.id_title_text)
        estimatedRecyclerView = findViewById(R.id.id_estimated_recyclerView)
        submitButton = findViewById(R.id.id_submit_btn)

        // The fragment is added with container id 0, so it has no view. Because the local
        // reference is kept directly, it can be used before the asynchronous commit has run.
        var fragment =
            supportFragmentManager.findFragmentByTag("get_job_details_task_fragment") as JobFetchTaskFragment?

        if (fragment == null) {
            fragment = JobFetchTaskFragment()

            val ft = supportFragmentManager.beginTransaction()
            ft.add(0, fragment, "get_job_details_task_fragment")
            ft.commit()
        }
        jobDetailsTask = fragment

        var fragment2 =
            supportFragmentManager.findFragmentByTag("put_job_status_task_fragment") as JobSubmitTaskFragment?

        if (fragment2 == null) {
            fragment2 = JobSubmitTaskFragment()

            val ft = supportFragmentManager.beginTransaction()
            ft.add(0, fragment2, "put_job_status_task_fragment")
            ft.commit()
        }
        putStatusTask = fragment2


        // Scoped to this activity, so a rotation returns the same state object.
        viewModel = ViewModelProvider(this).get<JobPauseState>(
            JobPauseState::class.java
        )

        //setup texts
        titleLabel.text = getResources().getString(R.string.job_pause_toolbar_title)


        // The rest of the setup depends on this job, including the back and submit click
        // listeners.
        job = AppContext.currentJob
        if (job != null) {
            estimatedRecyclerView!!.visibility = View.VISIBLE

            val jobAdapter = JobDetailsAdapter(1)
            jobAdapter.items = ArrayList<Any?>()
            jobAdapter.job = job
            adapter = jobAdapter
            estimatedRecyclerView!!.setLayoutManager(LinearLayoutManager(getApplicationContext()))
            estimatedRecyclerView!!.setAdapter(adapter)
            adapter!!.listener = attachmentOptionListener

            //speech recognizer
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this)
            speechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
            speechIntent!!.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
            speechIntent!!.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())

            speechRecognizer!!.setRecognitionListener(recognitionListener)

            backView.setOnClickListener(backClickListener)
            submitButton!!.setOnClickListener(submitClickListener)

            // A missing "intent_job_id" gives -1, which blocks the details fetch below.
            if (getIntent() != null && getIntent().getExtras() != null) {
                val jobId = getIntent().getExtras()!!.getLong(
                    "intent_job_id",
                    -1L
                )
                fromJobProgress =
                    getIntent().getExtras()!!.getBoolean("intent_is_from_job_progress", false)
                fromJobDetail =
                    getIntent().getExtras()!!.getBoolean("intent_is_from_job_detail", false)

                // Offline, the screen keeps the cached job and builds its list and button state
                // straight away.
                if (!checkNetwork(true)) {
                    job = AppContext.currentJob
                    updateSubmitButton()
                } else {
                    // refresh job details
                    if (job == null) {
                        job = Job()
                        job!!.id = jobId
                    }

                    // The path uses the current job's id. The intent's jobId only gates the fetch.
                    // For example, id 42 with latitude "1.5" and longitude "2.5" gives
                    // "/42?latitude=1.5&longitude=2.5". Coordinates are added only when both are
                    // non-empty.
                    if (jobId > -1 && checkNetwork(true)) {
                        showProgress()

                        var url = "/" + job!!.id

                        if (AppContext.latitude != null && AppContext.longitude != null && !AppContext.latitude.isEmpty() && !AppContext.longitude.isEmpty()) {
                            url = "/" + job!!.id + "?latitude=" + AppContext.latitude + "&longitude=" + AppContext.longitude
                        }

                        jobDetailsTask!!.startJobFetch(url, job)
                    }
                }
            }

            //request location
            if (viewModel!!.pauseNote != null && viewModel!!.pauseNote!!.extras != null && viewModel!!.pauseNote!!.extras!!.slug != null && !viewModel!!.pauseNote!!.extras!!.slug.isEmpty()) {
                if (viewModel!!.pauseNote!!.extras!!.slug == "resident-not-home") {
                    locationClient = LocationServices.getFusedLocationProviderClient(this)
                    requestLastLocation()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only stops any recognition that is running.
        val recognizer = speechRecognizer
        if (recognizer != null) {
            recognizer.stopListening()
        }
    }

    /**
     * Both callbacks show the response message in an error dialog.
     */
    override fun onUpdated(wrapper: InvalidResponse) {
        showProgress()
        showErrorDialog(wrapper.message, false)
    }

    override fun onFailure2(wrapper: InvalidResponse) {
        showProgress()
        showErrorDialog(wrapper.message, false)
    }

    fun uploadSelectedFile() {
        // Only the first selected URI is uploaded per call. With nothing selected, the else branch
        // resets the upload counter and the attachment type.
        if (viewModel!!.selectedUris != null && !viewModel!!.selectedUris!!.isEmpty()) {
            //for single file only
            val selectedImageUri: Uri? = viewModel!!.selectedUris!!.get(0)

            if (selectedImageUri != null) {
                // Property pictures are copied into the attachment folder under their display
                // name. Other types are copied by appDialog to a temp file.
                val selectedFile: File = if (viewModel!!.attachmentType === "property-picture") {
                    // copy the picked content into the attachment folder under its display name
                    val reference = WeakReference<Activity>(this)
                    var copiedFile = ""
                    if (reference.get() != null) {
                        val uriString = selectedImageUri.toString()
                        val uriFile = File(uriString)
                        var displayName: String
                        // For content URIs the name comes from the "_display_name" column. For
                        // file URIs it is the last path segment. Any other scheme, or a failed
                        // query, gives an empty name.
                        if (uriString.startsWith("content://")) {
                            var cursor: Cursor? = null
                            try {
                                cursor = reference.get()!!.contentResolver
                                    .query(selectedImageUri, null, null, null, null)
                                displayName = if (cursor != null && cursor.moveToFirst()) {
                                    cursor.getString(cursor.getColumnIndex("_display_name"))
                                } else {
                                    ""
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                displayName = ""
                            } finally {
                                cursor?.close()
                            }
                        } else if (uriString.startsWith("file://")) {
                            displayName = uriFile.name
                        } else {
                            displayName = ""
                        }

                        val separator = File.separator
                        // Separators and colons become dashes so the name stays a single file in
                        // the folder, for example "a/b:c.jpg" becomes "a-b-c.jpg".
                        val safeName = if (displayName.contains(separator) || displayName.contains(":"))
                            displayName.replace(separator, "-").replace(":", "-") else displayName

                        var input: InputStream?
                        try {
                            input = reference.get()!!.contentResolver.openInputStream(selectedImageUri)
                        } catch (ex: FileNotFoundException) {
                            ex.printStackTrace()
                            input = null
                        }

                        if (input != null) {
                            JobUtils.attachmentDirPath(reference)
                            val dirPath = JobUtils.attachmentDirPath(reference)
                            val dir = File(dirPath)
                            if (!dir.exists()) {
                                dir.mkdirs()
                            }
                            val target = File(dir.path + File.separator + safeName)
                            var output: FileOutputStream? = null
                            try {
                                output = FileOutputStream(target)
                            } catch (ex: FileNotFoundException) {
                                ex.printStackTrace()
                            }

                            if (output != null) {
                                try {
                                    val buffer = ByteArray(1024)
                                    // Copies in 1 KB chunks until read returns -1 at the end of
                                    // the stream.
                                    var read = input.read(buffer)
                                    while (read > 0) {
                                        output.write(buffer, 0, read)
                                        read = input.read(buffer)
                                    }
                                    output.flush()
                                    // copiedFile is set only after the whole copy and the flush
                                    // have succeeded.
                                    copiedFile = target.absolutePath
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                } finally {
                                    // Both streams are closed together, so if output.close throws,
                                    // input.close is skipped.
                                    try {
                                        output.close()
                                        input.close()
                                    } catch (ex: IOException) {
                                        ex.printStackTrace()
                                    }
                                }
                            }
                        }
                    }
                    File(copiedFile)
                } else {
                    val path: String = appDialog!!.copyToTempFile(selectedImageUri)

                    File(path)
                }

                val filePath = selectedFile.absolutePath
                // The progress text comes from buildAttachmentMessage, which reads the same
                // selection and counters.
                showProgressDialog(buildAttachmentMessage())

                val jobId = intent.getLongExtra("intent_job_id", -1)

                // Uploads only when the intent carried a job id.
                if (jobId != -1L) {
                    val uploadFile = File(filePath)
                    val type = viewModel!!.attachmentType

                    //update file details if any
                    val headers = HashMap<String, String?>()
                    // Extra headers are added only for the "resident-not-home" reason.
                    if (viewModel!!.pauseNote != null && viewModel!!.pauseNote!!.extras != null) {
                        if (viewModel!!.pauseNote!!.extras!!.slug != null && !viewModel!!.pauseNote!!.extras!!.slug.isEmpty() && viewModel!!.pauseNote!!.extras!!.slug == "resident-not-home") {
                            if (viewModel!!.captureTime != null && !viewModel!!.captureTime!!.isEmpty()) {
                                headers.put("captureTime", viewModel!!.captureTime)
                            }

                            // A missing location is filled from currentLocationString and stored
                            // back in the view model, so later uploads reuse it. The header is
                            // left out if no location is known.
                            if (viewModel!!.imageLocation == null || viewModel!!.imageLocation!!.isEmpty()) {
                                viewModel!!.imageLocation = currentLocationString()
                            }
                            if (viewModel!!.imageLocation != null && !viewModel!!.imageLocation!!.isEmpty()) {
                                headers.put("ImageLocation", viewModel!!.imageLocation)
                            }
                        }
                    }

                    val i = JobsApi(2)
                    val resultContainer = MutableLiveData<Any>()
                    // The job id travels in the client's startTime field and the attachment type
                    // in mediaType. The response is posted to resultContainer.
                    val task = ApiClient("https://api.service.example/pros-api/v1/attachments", "POST")
                    task.callback = UploadResponseHandler(
                        i, resultContainer, 1
                    )
                    task.description = "job_pause_log"
                    task.mediaType = type
                    task.startTime = jobId
                    val apiTask = ApiCallTask(task, headers)
                    apiTask.execute(uploadFile)
                    // The observer is bound to this activity's lifecycle, so it stops receiving
                    // once the activity is destroyed.
                    resultContainer.observe(
                        this,
                        JobPauseObserver(this, 1)
                    )
                }
            }
        } else {
            viewModel!!.uploadCount = 0
            viewModel!!.attachmentType = null

            showProgress()
        }
    }

    fun disableSubmitButton() {
        // Disabled state: gray background, white text and the pause label.
        submitButton!!.text = StringResolver.getInstance().getString(R.string.job_progress_pause)
        submitButton!!.setTextColor(
            StringResolver.getInstance().getColor(R.color.white)
        )
        submitButton!!.setEnabled(false)
        submitButton!!.setBackground(
            StringResolver.getInstance().getDrawable(R.drawable.btn_gray_cornered)
        )
    }

    fun enableSubmitButton() {
        // For "lockbox-access-issue" with lockboxFixed false, the button becomes a
        // white-background "back" button. With true it turns orange. With null the background is
        // left unchanged but the button is still enabled. In the orange cases the text is left as
        // it was.
        if (viewModel!!.pauseNote!!.extras!!.slug == "lockbox-access-issue") {
            if (viewModel!!.pauseNote!!.lockboxFixed != null) {
                val isIssueFixed = viewModel!!.pauseNote!!.lockboxFixed

                if (!isIssueFixed!!) {
                    submitButton!!.setBackground(
                        StringResolver.getInstance().getDrawable(R.drawable.btn_green_border_white_bg)
                    )
                    submitButton!!.text = StringResolver.getInstance().getString(R.string.job_detail_back)
                    submitButton!!.setTextColor(
                        StringResolver.getInstance().getColor(R.color.colorPrimary)
                    )
                } else {
                    submitButton!!.setBackground(
                        StringResolver.getInstance().getDrawable(R.drawable.btn_orange_cornered)
                    )
                }
            }
        } else {
            submitButton!!.setBackground(
                StringResolver.getInstance().getDrawable(R.drawable.btn_orange_cornered)
            )
        }

        submitButton!!.setEnabled(true)
    }

    fun requestLastLocation() {
        // Without fine location permission no request is made and lastLocation stays as it is.
        // locationClient must have been created in onCreate.
        if (PermissionChecker.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val task = locationClient!!.getLastLocation()
            task.addOnSuccessListener(this, SuccessListener(this, 0))
        }
    }

    fun buildAttachmentMessage(): String {
        if (viewModel!!.selectedUris != null && !viewModel!!.selectedUris!!.isEmpty()) {
            // The limit key depends on the attachment type. If the configured limit is null, the
            // !! throws.
            val limit: Int
            if (viewModel!!.attachmentType === "property-picture") {
                limit = QuoteConfig.DEFAULTS.getPhotoLimit("pause_note_property_picture_attachment")!!
            } else {
                limit = QuoteConfig.DEFAULTS.getPhotoLimit("pause_note_current_state_attachment")!!
            }

            val extra = if (viewModel!!.pauseNote != null && viewModel!!.pauseNote!!.attachments != null) viewModel!!.pauseNote!!.attachments!!.size else 0
            // The batch is the selected count, capped by the room left under the limit. With a
            // limit of 5, 2 existing attachments and 4 selected, inc is 3, so an uploadCount of 3
            // formats the message with 1 and 3. Nothing selected returns an empty string.
            val inc = min(viewModel!!.selectedUris!!.size, limit - extra)
            return String.format(
                StringResolver.getInstance().getString(R.string.image_upload_message),
                viewModel!!.uploadCount - inc + 1, viewModel!!.uploadCount
            )
        }
        return ""
    }

    fun currentLocationString(): String? {
        // The last device location is used when one is known. Otherwise the
        // app-wide coordinates are used, and null is returned when those are empty too.
        if (lastLocation != null) {
            // For example, 12.5 and -3.25 give "12.5,-3.25".
            return lastLocation!!.latitude.toString() + "," + lastLocation!!.longitude
        } else if (AppContext.latitude != null && !AppContext.latitude.isEmpty() && AppContext.longitude != null && !AppContext.longitude.isEmpty()) {
            return AppContext.latitude + "," + AppContext.longitude
        } else {
            return null
        }
    }

    fun findTypeIndex(position: Int): Int {
        // Maps a row of displayedTypes to its index in allTypes. For example, with displayed
        // ["b","c"] and all ["a","b","c"], position 1 gives 2. Out-of-range positions and types
        // missing from allTypes give -1.
        if (position >= 0 && position < viewModel!!.displayedTypes.size) {
            val type = viewModel!!.displayedTypes[position] as String

            return viewModel!!.allTypes.indexOf(type)
        }

        return -1
    }

    fun loadJobTimings() {
        if (!checkNetwork(true)) {
            return
        }

        showProgress()
        // Requires a job. The handler receives this job together with the container that the
        // observer watches.
        val url = "https://api.service.example/pros-api/v1/job-timings/" + job!!.id

        val i = IntercomRequestCallback(2)
        val resultContainer = MutableLiveData<InvalidResponse>()
        ApiClient(url, "GET").send(
            null,
            JobResponseHandler(
                i,
                job!!,
                resultContainer,
                9
            )
        )
        resultContainer.observe(this, JobPauseObserver(this, 0))
    }

    fun updateSubmitButton() {
        if (adapter != null) {
            // The items are cleared and rebuilt from the view model every time, and then all rows
            // are redrawn.
            adapter!!.items.clear()

            if (viewModel!!.buildItems() != null) {
                adapter!!.items.addAll(viewModel!!.buildItems()!!)
            }

            adapter!!.notifyDataSetChanged()

            // With a reason set, the button is enabled for "need-time-to-submit-quote" and for an
            // explicitly unfixed lockbox; every other reason follows updateButtonState. Nothing
            // changes when there is no reason.
            if (viewModel!!.pauseNote != null && viewModel!!.pauseNote!!.extras != null) {
                if (viewModel!!.pauseNote!!.extras!!.slug == "need-time-to-submit-quote") {
                    enableSubmitButton()
                } else if (viewModel!!.pauseNote!!.extras!!.slug == "lockbox-access-issue") {
                    val isIssueFixed = viewModel!!.pauseNote!!.lockboxFixed

                    if (isIssueFixed != null && !isIssueFixed) {
                        enableSubmitButton()
                    } else {
                        disableSubmitButton()
                    }
                } else {
                    updateButtonState()
                }
            }
        }
    }

    fun updateButtonState() {
        if (viewModel!!.pauseNote != null && viewModel!!.pauseNote!!.extras != null) {
            // For "parts-needed", a null tenant answer leaves the button unchanged. "Yes" enables
            // it. "No" also needs both the action date and the part arrival date.
            if (viewModel!!.pauseNote!!.extras!!.slug == "parts-needed") {
                if (viewModel!!.pauseNote!!.willArrangeWithTenant != null) {
                    if (viewModel!!.pauseNote!!.willArrangeWithTenant!!) {
                        enableSubmitButton()
                    } else if (viewModel!!.pauseNote!!.actionStartDate == null || viewModel!!.pauseNote!!.arrivalStartDate == null) {
                        disableSubmitButton()
                    } else {
                        enableSubmitButton()
                    }
                }
            } else if (viewModel!!.pauseNote!!.extras!!.slug == "multiple-day-job") {
                // For "multiple-day-job", both dates and non-blank notes are needed. trim with <=
                // ' ' also strips control characters.
                if (viewModel!!.pauseNote!!.actionStartDate == null
                    || viewModel!!.pauseNote!!.finishStartDate == null
                    || viewModel!!.pauseNote!!.notes == null
                    || viewModel!!.pauseNote!!.notes!!.trim { it <= ' ' }.isEmpty()
                ) {
                    disableSubmitButton()
                } else {
                    enableSubmitButton()
                }
            } else if (viewModel!!.pauseNote!!.extras!!.slug == "resident-not-home") {
                // For "resident-not-home", a date and at least one attachment are needed. Any
                // other reason needs only the action date.
                if (viewModel!!.pauseNote!!.actionStartDate == null || viewModel!!.pauseNote!!.attachments == null || viewModel!!.pauseNote!!.attachments!!.isEmpty()) {
                    disableSubmitButton()
                } else {
                    enableSubmitButton()
                }
            } else {
                if (viewModel!!.pauseNote!!.actionStartDate == null) {
                    disableSubmitButton()
                } else {
                    enableSubmitButton()
                }
            }
        }
    }

    fun submitEstimate(action: ScheduleAction, position: Int) {
        // For "parts-needed", a date is selected only when the tenant answer is an explicit "no".
        // Otherwise nothing happens.
        if (viewModel!!.pauseNote!!.extras!!.slug == "parts-needed") {
            if (viewModel!!.pauseNote!!.willArrangeWithTenant != null && !viewModel!!.pauseNote!!.willArrangeWithTenant!!) {
                //date and part eta
                if (action.kind == 3) {
                    viewModel!!.selectDate(
                        null,
                        null,
                        null, position
                    )
                } else {
                    viewModel!!.selectDate(
                        viewModel!!.pauseNote!!.partArrivalSlot,
                        viewModel!!.pauseNote!!.arrivalStartDate, job!!.timezone, position
                    )
                }
            }
        } else if (viewModel!!.pauseNote!!.extras!!.slug == "multiple-day-job") {
            if (action.kind == 2) {
                viewModel!!.selectDate(
                    null,
                    null,
                    null, position
                )
            } else {
                viewModel!!.selectDate(
                    viewModel!!.pauseNote!!.actionSlot,
                    viewModel!!.pauseNote!!.actionStartDate, job!!.timezone, position
                )
            }
        } else {
            // Other reasons take the date at this position from the view model's dates list, which
            // must hold a Date there.
            viewModel!!.selectDate(
                null,
                viewModel!!.dates[position] as Date,
                job!!.timezone, position
            )
        }
    }

    override fun onNotificationResult(wrapper: InvalidResponse) {
        showOkDialog(wrapper.message)
    }

    override fun onMessage(message: String) {
        // Only "started", "stopped", "paused" and "kick-back-to-pro" log an event. Every message
        // still runs the navigation below.
        when (message) {
            "started" -> AppContext.logEvent(
                JobUtils.createJobBundle(job!!.serviceCategory), "START JOB"
            )

            "stopped" -> AppContext.logEvent(
                JobUtils.createJobBundle(job!!.serviceCategory),
                "STOP JOB"
            )

            "paused", "kick-back-to-pro" -> AppContext.logEvent(
                JobUtils.createJobBundle(job!!.serviceCategory),
                "JOB PAUSED "
            )

            else -> {}
        }
        showProgress()

        // Cleared before leaving so that no stale updated job remains in app-wide state.
        AppContext.updatedJob = null

        // CLEAR_TOP reuses an existing progress or detail screen in the stack. Both receive the
        // job id, and the caller gets RESULT_OK.
        if (fromJobProgress) {
            AppContext.currentJob = job

            setResult(RESULT_OK)

            val intent = Intent(this, JobProgressActivity::class.java)
            intent.putExtra("intent_job_id", job!!.id)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)

            finish()
        } else if (fromJobDetail) {
            if (job != null) {
                AppContext.currentJob = job
            }

            setResult(RESULT_OK)

            val intent = Intent(this, JobDetailsActivity::class.java)
            intent.putExtra("intent_job_id", job!!.id)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)

            finish()
        } else {
            val intent = Intent(this, HomeActivity::class.java)
            // Roles other than 1 that do not match 4 open tab 1, and the rest open tab 0. The
            // flags replace the whole task with the home screen.
            if (AppContext.settings!!.role != 1 && !EnumCompat.matches(
                    AppContext.settings!!.role,
                    4
                )
            ) {
                intent.putExtra("intent_selected_tab", 1)
            } else {
                intent.putExtra("intent_selected_tab", 0)
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }
    }

    override fun handleBack() {
        hideKeyboard()

        // reset dates
        viewModel!!.pauseNote!!.actionStartDate = null
        viewModel!!.pauseNote!!.actionSlot = null
        viewModel!!.pauseNote!!.arrivalStartDate = null
        viewModel!!.pauseNote!!.partArrivalSlot = null
        viewModel!!.pauseNote!!.finishStartDate = null
        viewModel!!.pauseNote!!.finishSlot = null
        super.handleBack()
    }

    override fun onCancelled() {
        // Reloads the job timings and rebuilds the list and button state.
        showProgress()
        loadJobTimings()
        updateSubmitButton()
    }

}
