/*
 * Edits one appliance record for the job held in AppContext.selectedJob: its type, built year,
 * appliance photos and serial photos. It saves the record and then routes to the next screen for
 * the flow it was opened from. onCreate reads the launch extras into ApplianceViewModel and binds
 * the views. It then either fetches the location appliance over the network, when an appliance id
 * is passed, or observes locally stored media. populateForm builds the photo sections shown by
 * JobItemsAdapter. Photos go from the picker dialog through addPhotoToState into the view model's
 * queues, and the upload result comes back in handleUploadResult. The companion helpers change the
 * photo lists and then call refreshProgressView and updateSaveButtonState, so the progress bar and
 * Save button follow the lists.
 */
package com.pelnelor.lulaprovider.activities.jobdetail

import app.dispatch4.ActionHandler
import app.ui.lists.JobItemsAdapter
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import api.handlers.JobsApi
import app.appliance.CacheConsumer as ApplianceItemConsumer
import app.appliance.ApplianceViewModel
import app.appliance.IdPredicate
import app.analytics.ApplianceInspectionItem
import app.analytics.BaseActivity
import app.analytics.ResultDispatcher
import app.booking.ValueCollector
import com.google.firebase.messaging.r_2
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.brinodor.AddJobNoteActivity
import com.pelnelor.lulaprovider.activities.brinodor.CloseJobActivity
import com.pelnelor.lulaprovider.activities.onsiteApproval.RequestNTEIncreaseActivity
import com.pelnelor.lulaprovider.activities.photo.PhotosPagerActivity
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.CustomMediaProgressView
import com.pelnelor.lulaprovider.widgets.CustomTextView
import com.pelnelor.lulaprovider.widgets.HightlightLayout
import app.api.QuoteConfig
import app.db.entities.JobMediaMap
import app.db.entities.MediaUploadData
import app.jobdetail.handlers.ApplianceDetailsClickListener
import app.jobdetail.handlers.ApplianceDetailsObserver
import app.jobdetail.handlers.ApplianceDetailsResultHandler
import app.jobdetail.handlers.ApplianceDetailsResultHandler2
import app.util6.JobUtils
import app.listeners.MultiTextWatcher
import app.media3.AppDialogFragment
import app.media3.AppPopupWindow
import app.availability.model.ApplianceAttribute
import app.availability.model.Attachment
import app.availability.model.InvalidResponse
import app.availability.model.Job
import app.availability.model.LocationAppliance
import app.hvac.photos.PhotoActionHandler as PhotoSourceListener
import app.model.Section
import app.status.StatusChecker
import app.resources.StringResolver
import app.tasks3.JobFetchCallbacks
import app.tasks3.JobFetchTaskFragment
import app.dispatch.ViewInflater
import app.tasks.TaskRunnable
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Objects
import kotlin.math.min

/**
 * Most screen state lives in ApplianceViewModel rather than in this class, so the handler objects
 * built with `this` reach the same lists and flags. The overrides below are entry points reached
 * through BaseActivity or the JobFetchCallbacks contract.
 */
class ApplianceDetailsActivity : BaseActivity(), JobFetchCallbacks {

    lateinit var titleView: CustomTextView
    lateinit var typeTitleView: TextView
    lateinit var saveButton: AppCompatButton
    lateinit var applianceTypeView: CustomTextView
    lateinit var builtYearView: CustomTextView
    lateinit var photosList: RecyclerView
    /**
     * Filled only by moveMediaToAttachments, with the local media path of each pending upload
     * whose type is "appliance_serial_photos".
     */
    @JvmField var serialPhotoUrls: JSONArray = JSONArray()
    /**
     * The counterpart of serialPhotoUrls for uploads typed "appliance_photos"; both arrays only
     * grow while the activity lives.
     */
    @JvmField var appliancePhotoUrls: JSONArray = JSONArray()
    lateinit var photoAdapter: JobItemsAdapter
    lateinit var viewModel: ApplianceViewModel
    lateinit var jobDetailsTaskFragment: JobFetchTaskFragment
    lateinit var mediaPicker: AppDialogFragment
    /**
     * A single thread, so uploads queued by uploadPhoto run one at a time in the order they were
     * submitted; onDestroy shuts it down.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * While true, updateSaveButtonState never turns Save back on even if every check passes;
     * handleUploadResult and a successful handleSaveResult clear it.
     */
    @JvmField var saveInProgress = false

    /**
     * Becomes the adapter's secondary listener at the end of populateForm; the integer picks which
     * branch of the shared handler class runs.
     */
    val onImageClick = ApplianceDetailsResultHandler2(
        this,
        0
    )
    /**
     * Handlers 2, 3 and 4 are attached to the back view, the type field and the Save button in
     * onCreate; handlers 0 and 1 are created inline there for the continue button and the
     * built-year field.
     */
    val backListener = ApplianceDetailsClickListener(
        this,
        2
    )
    val applianceTypeListener = ApplianceDetailsClickListener(
        this,
        3
    )
    val saveListener = ApplianceDetailsClickListener(
        this,
        4
    )

    /**
     * The launchers are fields because registerForActivityResult must be called before the
     * activity is started; each sends its result to ApplianceDetailsResultHandler2 with its own
     * index (1 camera, 2 gallery, 3 photo pager).
     */
    val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ApplianceDetailsResultHandler2(this, 1))
    val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ApplianceDetailsResultHandler2(this, 2))
    val photoPagerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ApplianceDetailsResultHandler2(this, 3))
    lateinit var mediaProgressView: CustomMediaProgressView

    /**
     * Failure callback: hides any progress indicator and shows the response message in an error
     * dialog.
     */
    override fun onUpdated(response: InvalidResponse) {
        dismissProgress()
        showErrorDialog(response.message, false)
    }

    /**
     * Does nothing unless the response exists and its code matches status 1. Otherwise it posts a
     * callback carrying the response and the refresh flag to the main looper 10 seconds later, so
     * the callback runs on the UI thread whatever thread called this.
     */
    fun retryLoadAfterDelay(
        response: InvalidResponse?,
        refresh: Boolean
    ) {
        if (response == null
            || !StatusChecker.matches(
                response.code,
                1
            )
        ) return

        Handler(Looper.getMainLooper()).postDelayed(r_2(
            2,
            this,
            response,
            refresh
        ), 10000L)
    }

    /**
     * 502 is the request code for the storage permission used by the photo picker; a grant with
     * any other code is ignored.
     */
    override fun onPermissionGranted(requestCode: Int) {
        if (requestCode == 502) {
            openPhotoPicker()
        }
    }

    override fun onPermissionDenied(requestCode: Int, shouldShowAlert: Boolean) {
        // The storage alert appears only when the base class asks for it and the code is 502;
        // other denials are silent.
        if (shouldShowAlert && requestCode == 502) {
            showErrorDialog(resources.getString(R.string.alert_permission_storage), false)
        }

    }

    /**
     * Repeats the load choice made in onCreate: with an "intent_appliance_job_id" extra the
     * appliance is fetched again for the current job, otherwise locally stored photos are
     * observed.
     */
    override fun onCancelled() {
        populateForm()
        val longExtra = intent.getLongExtra(
            "intent_appliance_job_id",
            -1L
        )
        if (longExtra != -1L) {
            fetchJobDetails(viewModel.serialRecord!!.id, longExtra)
        } else {
            loadPhotos()
        }
        dismissProgress()
        // toInt keeps only the low 32 bits of the Long extra, so the stored id matches the extra
        // only while it fits in an Int.
        if (longExtra != -1L) {
            viewModel.applianceDetails!!.applianceId = longExtra.toInt()
        }
    }

    /**
     * The view model is told about this session's uploads before newUploads is cleared; clearing
     * first would pass an empty list. The screen then closes with RESULT_OK.
     */
    override fun handleBack() {
        viewModel.notifyItemsChanged(viewModel.newUploads)
        mediaProgressView.setProgressViewShown(false)
        viewModel.newUploads.clear()
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * A null or empty attachment list resets the pending counter and ends any progress. Otherwise,
     * with `enabled` set, the work goes to the single-thread executor. Without it, only the first
     * attachment is copied to a temp file and uploaded. mediaPicker must already have been created
     * by openPhotoPicker, or this lateinit access throws.
     */
    fun uploadPhoto(stringExtra: String) {
        if (viewModel.attachmentList.isNullOrEmpty()) {
            viewModel.pendingCount = 0
            dismissProgress()
            return
        }

        if (viewModel.enabled) {
            executor.execute(TaskRunnable(this, stringExtra))
        } else {
            val uri = viewModel.attachmentList.get(0) as Uri
            uploadFile(File(mediaPicker.copyToTempFile(uri)).absolutePath, stringExtra)
        }
    }

    /**
     * Checks run in a fixed order, and the first one that fails disables Save and returns, so
     * later checks are skipped. An empty type or year also moves focus to that field.
     */
    fun updateSaveButtonState() {
        // 1. Check Dropdown (Appliance Type / HVAC Type)
        val typeOfAppliance = applianceTypeView.text.toString().trim()
        if (TextUtils.isEmpty(typeOfAppliance)) {
            applianceTypeView.requestFocus()
            saveButton.isEnabled = false
            return
        }

        // 2. Check Built Year
        val builtYear = builtYearView.text.toString().trim()
        if (TextUtils.isEmpty(builtYear)) {
            builtYearView.requestFocus()
            saveButton.isEnabled = false
            return
        }

        // 3. Check Appliance Images
        val hasAppliancePhotos =
            viewModel.appliancePhotos.value!!.isNotEmpty() &&
                    viewModel.appliancePhotos.value!!.stream().anyMatch(IdPredicate(1))

        // The photo checks need at least one item accepted by IdPredicate(1); the `!!` on value
        // throws if the LiveData has never been given a list.
        if (!hasAppliancePhotos) {
            saveButton.isEnabled = false
            return
        }

        // 4. Check Serial Pictures
        val hasSerialPhotos =
            viewModel.serialPhotos.value!!.isNotEmpty() &&
                    viewModel.serialPhotos.value!!.stream().anyMatch(IdPredicate(1))

        if (!hasSerialPhotos) {
            saveButton.isEnabled = false
            return
        }

        // 5. All conditions passed
        if (!saveInProgress) {
            saveButton.isEnabled = true
        }
    }

    /**
     * Returns an empty string when nothing is queued. Otherwise it formats image_upload_message
     * with two numbers: the running position and viewModel.pendingCount.
     */
    fun buildUploadMessage(): String {
        if (viewModel.attachmentList.isNullOrEmpty()) return ""

        val maxCount: Int
        val currentCount: Int
        // The upload section decides which list and cap are used: type 2 counts photoList against
        // appliancePhotoCount, type 5 counts serialList against serialPhotoCount, and any other or
        // missing section counts 0 against a cap of 8.
        val section = viewModel.uploadManager
        if (section != null) {
            val sectionType = section.type
            if (sectionType == 2) {
                currentCount = viewModel.photoList.size
                maxCount = ApplianceViewModel.appliancePhotoCount
            } else if (sectionType == 5) {
                currentCount = viewModel.serialList.size
                maxCount = ApplianceViewModel.serialPhotoCount
            } else {
                currentCount = 0
                maxCount = 8
            }
        } else {
            currentCount = 0
            maxCount = 8
        }
        // The queued attachments are limited to the room left in the section, and the running
        // position is pendingCount minus that number plus one. Example with the default cap:
        // pendingCount 4 and 2 attachments give min(2, 8 - 0) = 2, so the position is 4 - 2 + 1 =
        // 3.
        val current = viewModel.pendingCount - min(
            viewModel.attachmentList.size,
            maxCount - currentCount
        ) + 1
        return String.format(
            StringResolver.getInstance().getString(R.string.image_upload_message),
            *arrayOf(
                current,
                viewModel.pendingCount
            )
        )
    }

    /**
     * Ignored when the uri is null or no upload section is selected. Otherwise it creates a media
     * record for the picked image, stores it, links it to the current job and adds it to the
     * pending queues.
     */
    fun addPhotoToState(fromCamera: Boolean, uri: Uri?) {
        if (uri == null) return

        val section = viewModel.uploadManager
        if (section == null) return

        val sectionType = section.type
        // Section type 2 tags the media "appliance_serial_photos" and type 5 tags it
        // "appliance_photos"; any other type gives an empty tag.
        val mediaType = if (sectionType == 2) {
            "appliance_serial_photos"
        } else if (sectionType == 5) {
            "appliance_photos"
        } else {
            ""
        }
        val upload =
            mediaPicker.createMediaInfo(
                uri,
                mediaType,
                fromCamera
            )
        // The record is keyed by the view model's external id and starts with upload status 0, not
        // submitted. loadPhotos and handleUploadResult look records up by that same key.
        upload.externalID = viewModel.getExternalId().toString()
        upload.uploadStatus = 0
        upload.isSubmitted = false
        viewModel.updateMediaItem(upload)
        // The JobMediaMap links the media UUID to the current job's id, stored as a string.
        viewModel.updateJobItem(
            JobMediaMap(
                upload.mediaUUID,
                viewModel.serialRecord!!.id.toString()
            )
        )
        // The record goes into both lists. newUploads is what handleBack reports and then clears;
        // queuedItems is not touched there.
        viewModel.queuedItems.add(upload)
        viewModel.newUploads.add(upload)
    }


    /**
     * Skipped while the activity is finishing, since showing a dialog then would fail. A new
     * dialog replaces mediaPicker each time, and uploadPhoto later uses that same instance to copy
     * the chosen file.
     */
    fun openPhotoPicker() {
        if (!isFinishing) {
            mediaPicker = AppDialogFragment(this, false, resources.getString(R.string.add_note_select_photo_title))
            mediaPicker.listener = PhotoSourceListener(
                this,
                6
            )
            mediaPicker.show()
        }
    }

    /**
     * Chooses the next screen from the screen type saved in viewModel.errorMessage. Every path
     * ends in finish(), including when no branch starts anything, for example a "DETAILS" launch
     * that is not from a quote.
     */
    fun continueToNextScreen() {
        if (viewModel.errorMessage == "CLOSE") {
            // For "CLOSE", JobUtils decides whether to reopen job details in a new task; otherwise
            // the job goes to the note screen when notes are required, or straight to closing.
            if (JobUtils.shouldOpenJobDetails(viewModel.serialRecord)) {
                openJobDetailsNewTask(viewModel.serialRecord!!.id)
            } else {
                val job = viewModel.serialRecord!!
                if (job.notesRequired) {
                    // The job is handed on through the shared AppContext.selectedJob; only the id
                    // and notes travel in the intent.
                    AppContext.selectedJob = job
                    val intent = Intent(
                        this,
                        AddJobNoteActivity::class.java
                    )
                    intent.putExtra(
                        "intent_job_id",
                        getIntent().getLongExtra(
                            "intent_job_id",
                            -1L
                        )
                    )
                    // Notes are forwarded only when the launch intent carried a non-null,
                    // non-empty value.
                    if (getIntent().getStringExtra("intent_job_notes") != null &&
                        !getIntent().getStringExtra("intent_job_notes")!!
                            .isEmpty()
                    ) {
                        intent.putExtra(
                            "intent_job_notes",
                            getIntent().getStringExtra("intent_job_notes")
                        )
                    }
                    startActivity(intent)
                } else {
                    AppContext.selectedJob = job
                    val intent = Intent(
                        this,
                        CloseJobActivity::class.java
                    )
                    intent.putExtra(
                        "intent_job_id",
                        getIntent().getLongExtra(
                            "intent_job_id",
                            -1L
                        )
                    )
                    if (getIntent().getStringExtra("intent_job_notes") != null &&
                        !getIntent().getStringExtra("intent_job_notes")!!
                            .isEmpty()
                    ) {
                        intent.putExtra(
                            "intent_job_notes",
                            getIntent().getStringExtra("intent_job_notes")
                        )
                    }
                    startActivity(intent)
                }
            }
        } else if (viewModel.fromBuildQuote) {
            openJobDetailsNewTask(viewModel.serialRecord!!.id)
        } else if (viewModel.errorMessage == "REQUEST_NTE") {
            startActivity(
                Intent(
                    this,
                    RequestNTEIncreaseActivity::class.java
                )
            )
        }
        finish()
    }

    /**
     * The URL list is stored in QuoteConfig.DEFAULTS.pagerPhotos as well as in the intent; the
     * pager's result returns through photoPagerLauncher to handler index 3.
     */
    fun openPhotoPager(
        arrayList: ArrayList<String?>,
        position: Int,
        imageQuote: Int
    ) {
        QuoteConfig.DEFAULTS.pagerPhotos = arrayList
        val intent = Intent(
            this,
            PhotosPagerActivity::class.java
        )
        intent.putExtra(
            "isTusUpload",
            viewModel.enabled
        )
        intent.putExtra(
            "intent_images_url",
            arrayList
        )
        intent.putExtra(
            "intent_selected_image",
            position
        )
        intent.putExtra(
            "intent_image_quote",
            imageQuote
        )
        photoPagerLauncher.launch(intent)
    }

    /**
     * With an empty external id nothing is observed. Otherwise the same id is queried twice, once
     * per media type tag. Both LiveData observers are tied to this activity's lifecycle, so they
     * stop when it is destroyed.
     */
    fun loadPhotos() {
        if (TextUtils.isEmpty(viewModel.getExternalId())) return

        val externalId = viewModel.getExternalId().toString()
        viewModel.mediaRepository.database.getMedia(
            externalId,
            "appliance_photos"
        )
            .observe(this, ApplianceDetailsObserver(this, 0))

        val serialExternalId = viewModel.getExternalId().toString()
        viewModel.mediaRepository.database.getMedia(
            serialExternalId,
            "appliance_serial_photos"
        )
            .observe(this, ApplianceDetailsObserver(this, 1))
    }

    /**
     * Runs only for a response whose code matches status 1. It clears stored upload rows for this
     * appliance, applies the server's appliance id to the in-memory photos, syncs pending media
     * and then moves on.
     */
    fun handleUploadResult(response: InvalidResponse?) {
        if (response == null
            || !StatusChecker.matches(
                response.code,
                1
            )
        ) return

        // The payload must be a String or null; any other type makes this cast throw.
        val data = response.payload as String?

        val appliancePhotos = viewModel.appliancePhotos
        val serialPhotos = viewModel.serialPhotos

        // Stored upload rows for the external id are deleted only if a lookup finds at least one.
        if (!TextUtils.isEmpty(viewModel.getExternalId())) {
            val list = ArrayList<String>()
            list.add(viewModel.getExternalId().toString())
            val uploads: List<MediaUploadData> =
                viewModel.mediaRepository.findByExternalId(list[0])
            if (!uploads.isEmpty()) {
                viewModel.deleteByExternalId(list[0])
            }
        }

        try {
            if (!TextUtils.isEmpty(data)) {
                val jSONObject = JSONObject(data!!)
                // A payload without "location_appliance_id" gives -1, which skips the re-keying.
                // Example: {"location_appliance_id": 42} passes 42 to an ApplianceItemConsumer for
                // every serial photo (mode 0) and every appliance photo (mode 1).
                val locationApplianceId: Long = if (jSONObject.has("location_appliance_id")) {
                    jSONObject.getLong("location_appliance_id")
                } else {
                    -1L
                }

                if (locationApplianceId != -1L) {
                    if (serialPhotos.value != null && !serialPhotos.value!!.isEmpty()) {
                        serialPhotos.value!!.forEach(
                            ApplianceItemConsumer(
                                viewModel,
                                locationApplianceId,
                                0
                            )
                        )
                    }
                    if (appliancePhotos.value != null && !appliancePhotos.value!!.isEmpty()) {
                        appliancePhotos.value!!.forEach(
                            ApplianceItemConsumer(
                                viewModel,
                                locationApplianceId,
                                1
                            )
                        )
                    }
                }
            }
        } catch (e: JSONException) {
            // Malformed JSON is only logged, so the sync, navigation and button reset below still
            // run.
            e.printStackTrace()
        }

        viewModel.refreshPending(viewModel.getExternalId())
        viewModel.runPendingSync()
        // Launches other than "DETAILS" show a centered popup built for the job category; a
        // "DETAILS" launch goes straight to continueToNextScreen.
        if (viewModel.errorMessage != "DETAILS") {
            if (!isFinishing) {
                val popup = AppPopupWindow(viewModel.errorCode, 2, this)
                popup.listAdapter = ActionHandler(this, popup, 26)
                popup.showAtLocation(popup.contentView, Gravity.CENTER, 0, 0)
            }
        } else {
            continueToNextScreen()
        }
        // Save is re-enabled and the flag cleared, and then the checks run again and may disable
        // Save right away.
        saveButton.isEnabled = true
        saveInProgress = false
        updateSaveButtonState()
    }

    /**
     * Only a response with status 1 syncs pending media, resets the save state and closes the
     * screen; on failure saveInProgress is left as it was.
     */
    fun handleSaveResult(response: InvalidResponse?) {
        if (response != null && StatusChecker.matches(
                response.code,
                1
            )
        ) {
            viewModel.refreshPending(viewModel.getExternalId())
            viewModel.runPendingSync()
            saveButton.isEnabled = true
            saveInProgress = false
            updateSaveButtonState()
            finish()
        }
    }

    /**
     * Gathers media ids into mediaList through ValueCollector modes 9 (serial photos) and 10
     * (appliance photos). Pending photos (mode 11) are added only when one of those passes has
     * already found something.
     */
    fun refreshProgressView() {
        val mediaList = ArrayList<String>()

        if (!viewModel.serialPhotos.value!!.isEmpty()) {
            viewModel.serialPhotos.value!!.forEach(
                ValueCollector(
                    9,
                    mediaList
                )
            )
        }
        if (!viewModel.appliancePhotos.value!!.isEmpty()) {
            viewModel.appliancePhotos.value!!.forEach(
                ValueCollector(
                    10,
                    mediaList
                )
            )
        }
        if (viewModel.pendingPhotos != null && !viewModel.pendingPhotos.isEmpty() && !mediaList.isEmpty()) {
            viewModel.pendingPhotos.forEach(
                ValueCollector(
                    11,
                    mediaList
                )
            )
        }

        // A non-empty list feeds the progress view's queue. An empty one hides and clears the
        // view, and shows "upload complete" only when one photo list is empty and pendingPhotos is
        // not.
        if (!mediaList.isEmpty()) {
            mediaProgressView.setUploadQueueData(mediaList)
        } else {
            mediaProgressView.setProgressViewShown(false)
            mediaProgressView.updateItems(null)
            if ((viewModel.serialPhotos.value != null && viewModel.serialPhotos.value!!.isEmpty()) || (viewModel.appliancePhotos.value != null && viewModel.appliancePhotos.value!!.isEmpty())) {
                if (!viewModel.pendingPhotos.isEmpty()) {
                    mediaProgressView.showUploadComplete()
                }
            }
        }
    }

    /**
     * Shows progress with the counter from buildUploadMessage, then sends the file through
     * JobsApi(2). The result returns to ApplianceDetailsResultHandler index 3 while this activity
     * is alive.
     */
    fun uploadFile(path: String, stringExtra: String) {
        showProgressDialog(buildUploadMessage())
        val applianceApi = JobsApi(2)
        val file = File(path)
        applianceApi.uploadAttachment(
            file,
            stringExtra
        )
            .observe(this, ApplianceDetailsResultHandler(this, 3))
    }

    /**
     * Without a network connection it only ends any progress. Otherwise it requests the location
     * appliance for the job and appliance ids, passing the current details object, and handles the
     * result in ApplianceDetailsResultHandler index 2.
     */
    fun fetchJobDetails(jobId: Long, ixvoToId: Long) {
        if (!checkNetwork(true)) {
            dismissProgress()
            return
        }
        showProgress()
        val locationAppliance = viewModel.applianceDetails
        JobsApi(2).getLocationAppliance(
            jobId,
            ixvoToId,
            locationAppliance
        )
            .observe(this, ApplianceDetailsResultHandler(this, 2))
    }

    /**
     * Safe to call again after a reload. It sets the type field from the job's work item that
     * matches the appliance type, then rebuilds the photo sections or fills the fields, depending
     * on whether the appliance has attributes.
     */
    fun populateForm() {
        if (viewModel.applianceDetails != null && viewModel.serialRecord!!
                .findWorkItem(viewModel.applianceDetails!!.applianceType) != null
        ) {
            // The matching work item is stored as viewModel.draft, and its code is shown as the
            // type name when present.
            viewModel.draft = viewModel.serialRecord!!.findWorkItem(viewModel.applianceDetails!!.applianceType)
            val typeName = viewModel.draft!!.code
            if (typeName != null) {
                applianceTypeView.text = typeName
            }
        } else {
            applianceTypeView.text = ""
        }

        // With no attributes the form is reset, and the photo lists are rebuilt from the
        // appliance's attachments.
        if (viewModel.applianceDetails == null || viewModel.applianceDetails!!.attributes == null || viewModel.applianceDetails!!.attributes.size <= 0) {
            viewModel.applianceImage = ApplianceAttribute()
            viewModel.serialPhoto = ApplianceAttribute()
            builtYearView.text = ""
            applianceTypeView.text = ""
            photosList.layoutManager = LinearLayoutManager(this)
            photosList.adapter = photoAdapter
            (photoAdapter.data as ArrayList<Any?>).clear()
            val adapterItems: ArrayList<Section?> = photoAdapter.data as ArrayList<Section?>
            val serialList: ArrayList<Any> = viewModel.serialList
            val serialPhotos = viewModel.serialPhotos
            val photoList: ArrayList<Any> = viewModel.photoList
            val appliancePhotos = viewModel.appliancePhotos
            val isTusUpload = viewModel.enabled
            val locationAppliance = viewModel.applianceDetails
            if (locationAppliance != null) {
                val attachments = locationAppliance.attachments
                if (attachments != null && attachments.size > 0) {
                    // Only attachments of type "location_appliance_attribute" are kept, up to
                    // appliancePhotoCount; extra ones are dropped. `enabled` decides whether they
                    // go into the LiveData list or the plain photoList.
                    for (attachment in viewModel.applianceDetails!!.attachments as ArrayList<Attachment>) {
                        if (isTusUpload) {
                            if (attachment.mediaType != null && attachment.mediaType!!
                                    .equals("location_appliance_attribute") && appliancePhotos.value!!.size < ApplianceViewModel.appliancePhotoCount
                            ) {
                                appliancePhotos.value!!.add(attachment)
                            }
                        } else if (attachment.mediaType != null && attachment.mediaType!!
                                .equals("location_appliance_attribute") && photoList.size < ApplianceViewModel.appliancePhotoCount
                        ) {
                            photoList.add(attachment)
                        }
                    }
                }
                val serialAttachments = viewModel.serialPhoto!!.attachments
                if (serialAttachments != null && serialAttachments.size > 0) {
                    // Serial attachments must have type "location_appliance" and stop at
                    // serialPhotoCount, with the same choice between LiveData and the plain
                    // serialList.
                    for (attachment in viewModel.serialPhoto!!.attachments as ArrayList<Attachment>) {
                        if (isTusUpload) {
                            if (attachment.mediaType != null && attachment.mediaType!!
                                    .equals("location_appliance") && serialPhotos.value!!.size < ApplianceViewModel.serialPhotoCount
                            ) {
                                serialPhotos.value!!.add(attachment)
                            }
                        } else if (attachment.mediaType != null && attachment.mediaType!!
                                .equals("location_appliance") && serialList.size < ApplianceViewModel.serialPhotoCount
                        ) {
                            serialList.add(attachment)
                        }
                    }
                }
            }
            // Six sections in a fixed order: 1, 3 and 2 over the appliance photos, then 4, 6 and 5
            // over the serial photos, with section 4 also carrying the job category. In this list
            // index 1 holds section 3 and index 4 holds section 6, the positions the companion
            // helpers refresh. No sections are added when serialRecord is null.
            val sections: MutableList<Section?> = ArrayList<Section?>()
            if (viewModel.serialRecord != null) {
                if (isTusUpload) {
                    sections.add(
                        Section(
                            1,
                            appliancePhotos,
                            null
                        )
                    )
                    sections.add(
                        Section(
                            3,
                            appliancePhotos,
                            null
                        )
                    )
                    sections.add(
                        Section(
                            2,
                            appliancePhotos,
                            null
                        )
                    )

                    sections.add(
                        Section(
                            4,
                            serialPhotos,
                            viewModel.errorCode
                        )
                    )

                    sections.add(
                        Section(
                            6,
                            serialPhotos,
                            null
                        )
                    )
                    sections.add(
                        Section(
                            5,
                            serialPhotos,
                            null
                        )
                    )
                } else {
                    // Without `enabled` the plain lists go in the third constructor slot, and
                    // section 4's category moves to the second slot.
                    sections.add(
                        Section(
                            1,
                            null,
                            photoList
                        )
                    )
                    sections.add(
                        Section(
                            3,
                            null,
                            photoList
                        )
                    )

                    sections.add(
                        Section(
                            2,
                            null,
                            photoList
                        )
                    )

                    sections.add(
                        Section(
                            4,
                            viewModel.errorCode,
                            serialList
                        )
                    )
                    sections.add(
                        Section(
                            6,
                            null,
                            serialList
                        )
                    )
                    sections.add(
                        Section(
                            5,
                            null,
                            serialList
                        )
                    )
                }
            }
            adapterItems.addAll(sections)
            photoAdapter.notifyDataSetChanged()
            // The click handler is set after the data, so rows bound from now on report image taps
            // to onImageClick.
            photoAdapter.secondary = (onImageClick)
        } else {
            // With attributes present, the built year is copied only when it is not empty, so
            // earlier text stays in place otherwise.
            val builtYear =
                viewModel.applianceDetails!!.findValue(ApplianceInspectionItem.BUILT_YEAR)
            if (!TextUtils.isEmpty(builtYear)) {
                builtYearView.text = viewModel.applianceDetails!!.findValue(
                    ApplianceInspectionItem.BUILT_YEAR
                )
            }
            viewModel.serialPhoto = viewModel.applianceDetails!!.findAttribute(ApplianceInspectionItem.BUILT_YEAR)
            viewModel.applianceImage = viewModel.applianceDetails!!.findAttribute(ApplianceInspectionItem.SERIAL_IMAGE)
            photoAdapter.notifyDataSetChanged()

        }
        updateSaveButtonState()
    }


    /**
     * Builds the screen from the launch intent and the shared selected job. If
     * AppContext.selectedJob is null it returns right after setContentView, leaving every lateinit
     * view and field unset.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_appliance_details)
        if (AppContext.selectedJob == null) return
        val supportFragmentManager = supportFragmentManager
        // The task fragment is looked up by tag and added only when missing, so a recreated
        // activity reuses the existing one.
        var fragment = supportFragmentManager.findFragmentByTag(
            "get_job_details_task_fragment"
        ) as JobFetchTaskFragment?
        if (fragment == null) {
            fragment = JobFetchTaskFragment()
            supportFragmentManager.beginTransaction()
                .add(
                    fragment,
                    "get_job_details_task_fragment"
                )
                .commit()
        }
        jobDetailsTaskFragment = fragment
        val backView = findViewById<HightlightLayout>(
            R.id.id_back_view
        )
        val titleTextView = findViewById<CustomTextView>(
            R.id.id_title_text
        )
        saveButton = findViewById<AppCompatButton>(
            R.id.id_save_detail_btn
        )
        val continueButton = findViewById<CustomTextView>(
            R.id.id_continue_btn
        )
        titleView = findViewById<CustomTextView>(
            R.id.id_title
        )
        typeTitleView = findViewById<TextView>(
            R.id.id_type_title
        )
        applianceTypeView = findViewById<CustomTextView>(
            R.id.id_appliance_type
        )
        builtYearView = findViewById<CustomTextView>(
            R.id.id_appliance_built_yr
        )
        photosList = findViewById<RecyclerView>(
            R.id.id_photos_list
        )
        (Objects.requireNonNull<RecyclerView.ItemAnimator>(
            photosList.itemAnimator
        ) as SimpleItemAnimator).supportsChangeAnimations =
            false
        viewModel = ViewModelProvider(
            this
        ).get(ApplianceViewModel::class.java)
        // The view model survives recreation, but these lines replace its pending uploads, job and
        // appliance details on every onCreate.
        viewModel.pendingUploads = ArrayList()
        photoAdapter = JobItemsAdapter(
            2
        )
        photoAdapter.data = ArrayList<Any?>()
        viewModel.serialRecord = Job()
        viewModel.applianceDetails = LocationAppliance()
        val intent: Intent? = getIntent()
        var job_id = -1L
        if (intent != null && getIntent().extras != null) {
            job_id = getIntent().getLongExtra("intent_job_id", -1L)
            // A missing "intent_is_from_appliance" extra throws NullPointerException, and any
            // value other than the five listed screen names throws IllegalArgumentException.
            val screenName = getIntent().extras!!.getString("intent_is_from_appliance")
                ?: throw NullPointerException("Name is null")
            viewModel.errorMessage = when (screenName) {
                "DETAILS" -> "DETAILS"
                "ENROUTE" -> "ENROUTE"
                "INFO_PENDING" -> "INFO_PENDING"
                "CLOSE" -> "CLOSE"
                "REQUEST_NTE" -> "REQUEST_NTE"
                else -> throw IllegalArgumentException(
                    "No enum constant com.pelnelor.lulaprovider.core.Constants.ScreenType.".plus(screenName)
                )
            }
            viewModel.fromBuildQuote = getIntent().extras!!.getBoolean(
                "intent_from_build_Quote",
                false
            )
            viewModel.errorCode = getIntent().extras!!.getString(
                "intent_job_category",
                ""
            )
        }
        titleView.text = ""
        applianceTypeView.text = ""
        typeTitleView.text = ""
        // resolveTitle writes the title into viewModel.serialNumber and also returns it.
        viewModel.serialNumber = resolveTitle(
            viewModel.errorCode,
            viewModel
        )
        titleView.text = viewModel.serialNumber
        // The type hint follows the job category; an unknown category keeps whatever modelNumber
        // already held, and a null category gives an empty hint.
        val typeHint: String = if (viewModel.errorCode == null) {
            ""
        } else if (viewModel.errorCode.equals("appliances")) {
            viewModel.modelNumber = StringResolver.getInstance().getString(
                R.string.select_appliance_type
            )
            viewModel.modelNumber
        } else if (viewModel.errorCode.equals("hvac")) {
            viewModel.modelNumber =
                StringResolver.getInstance().getString(R.string.select_hvac_type)
            viewModel.modelNumber
        } else if (viewModel.errorCode.equals("hot-water-heater")) {
            viewModel.modelNumber = StringResolver.getInstance().getString(
                R.string.select_water_heater_type
            )
            viewModel.modelNumber
        } else {
            viewModel.modelNumber
        }
        viewModel.modelNumber = typeHint
        applianceTypeView.hint = viewModel.modelNumber
        // Chosen the same way as the hint, but stored in brandName and shown as the type label.
        val typeTitle: String = if (viewModel.errorCode == null) {
            ""
        } else if (viewModel.errorCode.equals("appliances")) {
            viewModel.brandName = StringResolver.getInstance().getString(
                R.string.appliance_details_type
            )
            viewModel.brandName
        } else if (viewModel.errorCode.equals("hvac")) {
            viewModel.brandName = StringResolver.getInstance().getString(R.string.hvac_type)
            viewModel.brandName
        } else if (viewModel.errorCode.equals("hot-water-heater")) {
            viewModel.brandName = StringResolver.getInstance().getString(
                R.string.water_heater_type
            )
            viewModel.brandName
        } else {
            viewModel.brandName
        }
        viewModel.brandName = typeTitle
        typeTitleView.text = viewModel.brandName
        titleTextView.text = resolveTitle(
            viewModel.errorCode,
            viewModel
        )
        // The id goes onto the placeholder Job first, which is then replaced by
        // AppContext.selectedJob when that is set.
        viewModel.serialRecord!!.id = job_id
        val selectedJob = AppContext.selectedJob
        if (selectedJob != null) {
            viewModel.serialRecord = selectedJob
            populateForm()
            val longExtra1 = getIntent().getLongExtra(
                "intent_appliance_job_id",
                -1L
            )
            // Progress is shown before the fetch, and the appliance id from the extra is stored on
            // the details afterwards, as in onCancelled.
            if (longExtra1 != -1L) {
                showProgress()
                fetchJobDetails(viewModel.serialRecord!!.id, longExtra1)
                viewModel.applianceDetails!!.applianceId = longExtra1.toInt()
            } else {
                loadPhotos()
            }
        }
        builtYearView.addTextChangedListener(
            MultiTextWatcher(
                2,
                this
            )
        )
        // A "CLOSE" launch labels Save as save-and-close with a back button. "ENROUTE" and
        // "INFO_PENDING" get the do-button label, and other screens get back.
        if (viewModel.errorMessage == "CLOSE") {
            saveButton.setText(R.string.appliance_details_save_close_btn)
            continueButton.text = StringResolver.getInstance().getString(
                R.string.job_detail_back
            )
        } else {
            saveButton.setText(R.string.appliance_details_save_btn)
            if (viewModel.errorMessage == "ENROUTE" || viewModel.errorMessage == "INFO_PENDING") {
                ViewInflater.setTextRes(
                    R.string.appliance_details_do_btn,
                    continueButton
                )
            } else {
                ViewInflater.setTextRes(
                    R.string.job_detail_back,
                    continueButton
                )
            }
        }
        backView.setOnClickListener(backListener)
        applianceTypeView.setOnClickListener(applianceTypeListener)
        saveButton.setOnClickListener(saveListener)
        continueButton.setOnClickListener(
            ApplianceDetailsClickListener(
                this,
                0
            )
        )
        builtYearView.setOnClickListener(

            ApplianceDetailsClickListener(
                this,
                1
            )
        )
        viewModel.newUploads.clear()
        // Progress updates from the view model go through ResultDispatcher mode 0 while the
        // activity is started.
        viewModel.progress.observe(
            this,
            ResultDispatcher(
                0,
                this
            )
        )

        // The progress view is bound to the media repository before the first Save check.
        mediaProgressView = findViewById<CustomMediaProgressView>(R.id.id_custom_media_progress_view)
        mediaProgressView.bindRepository(viewModel.mediaRepository)
        updateSaveButtonState()
    }


    /**
     * shutdown lets uploads already submitted finish but rejects new ones, so an execute call
     * after this would throw RejectedExecutionException.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!executor.isShutdown) {
            executor.shutdown()
        }
    }

    companion object {
        const val defaultFlag = 0

        /**
         * Does nothing for a null list or a position past the end; position is assumed to be
         * non-negative. A PDF opens in the PDF viewer. With `enabled`, only attachments with
         * mediaTypeCode 6 open the pager; without it, every non-PDF item does.
         */
        @JvmStatic
        fun onPhotoClicked(
            activity: ApplianceDetailsActivity,
            position: Int,
            list: ArrayList<Attachment>?,
            imageQuote: Int
        ) {
            if (list == null || position >= list.size) return

            if (list[position].isPdf()) {
                activity.openPdf(list[position].url)
                return
            }
            if (activity.viewModel.enabled) {
                if (list[position].mediaTypeCode == 6) {
                    activity.openPhotoPager(
                        AppContext.getImageUrls(list),
                        position,
                        imageQuote
                    )
                }
            } else {
                activity.openPhotoPager(
                    AppContext.getImageUrls(list),
                    position,
                    imageQuote
                )
            }
        }

        /**
         * Each non-empty id removes the first photo with that uuid from the appliance list and
         * from the serial list, refreshing adapter rows 1 and 4 respectively. An id present in
         * both lists is removed from both. The progress view and Save state are refreshed even
         * when the list is empty.
         */
        @JvmStatic
        fun removeUploadedPhotos(
            activity: ApplianceDetailsActivity,
            list: ArrayList<String>
        ) {
            if (!list.isEmpty()) {
                for (uploadId in list) {
                    if (TextUtils.isEmpty(uploadId)) continue

                    val appliancePhotos = activity.viewModel.appliancePhotos
                    if (appliancePhotos != null && appliancePhotos.value != null && !appliancePhotos.value!!.isEmpty()) {
                        val match = appliancePhotos.value!!.firstOrNull { !TextUtils.isEmpty(it.uuid) && it.uuid == uploadId }
                        if (match != null) {
                            appliancePhotos.value!!.remove(match)
                            activity.photoAdapter.notifyItemChanged(1)
                        }
                    }

                    val serialPhotos = activity.viewModel.serialPhotos
                    if (serialPhotos != null && serialPhotos.value != null && !serialPhotos.value!!.isEmpty()) {
                        val match = serialPhotos.value!!.firstOrNull { !TextUtils.isEmpty(it.uuid) && it.uuid == uploadId }
                        if (match != null) {
                            serialPhotos.value!!.remove(match)
                            activity.photoAdapter.notifyItemChanged(4)
                        }
                    }

                }
            }
            activity.refreshProgressView()
            activity.updateSaveButtonState()
        }

        /**
         * Matches by attachmentId against the plain photoList and serialList, removing at most one
         * item from each per id. Each element is cast to Attachment before comparing.
         */
        @JvmStatic
        fun removeDeletedItems(
            activity: ApplianceDetailsActivity,
            list: ArrayList<Long>?
        ) {
            if (list != null && list.size > 0) {
                for (deletedId in list) {
                    val photo = activity.viewModel.photoList.firstOrNull { (it as Attachment).attachmentId == deletedId }
                    if (photo != null) {
                        activity.viewModel.photoList.remove(photo)
                        activity.photoAdapter.notifyItemChanged(1)
                    }

                    val serialPhoto = activity.viewModel.serialList.firstOrNull { (it as Attachment).attachmentId == deletedId }
                    if (serialPhoto != null) {
                        activity.viewModel.serialList.remove(serialPhoto)
                        activity.photoAdapter.notifyItemChanged(4)
                    }
                }
            }
            activity.refreshProgressView()
            activity.updateSaveButtonState()
        }

        /**
         * Runs only when both the given list and pendingPhotos are non-empty, passing each pending
         * photo to ValueCollector mode 8 along with the list.
         */
        @JvmStatic
        fun removeMatchingMedia(
            activity: ApplianceDetailsActivity,
            list: ArrayList<Attachment>?
        ) {
            if (list != null && list.size > 0) {
                if (activity.viewModel.pendingPhotos != null && activity.viewModel.pendingPhotos.size > 0) {
                    activity.viewModel.pendingPhotos.forEach(
                        ValueCollector(8, list)
                    )
                }
            }
        }

        /**
         * Ignores an empty list or an out-of-range position. The selected attachment is removed
         * from the list whether or not a stored upload matches its uuid.
         */
        @JvmStatic
        fun moveMediaToAttachments(
            activity: ApplianceDetailsActivity,
            list: ArrayList<Attachment>?,
            position: Int
        ) {
            if (list == null || list.size <= 0) return

            if (position >= list.size) return

            val attachment = list[position]
            if (attachment != null) {
                val upload =
                    activity.viewModel.mediaRepository.findByUuid(
                        list[position].uuid
                    )
                // A matching upload joins pendingPhotos. Its local path is recorded in
                // serialPhotoUrls or appliancePhotoUrls only when both its type and its path are
                // non-empty; other types add no path.
                if (upload != null) {
                    if (!TextUtils.isEmpty(upload.mediaUploadType) && !TextUtils.isEmpty(
                            upload.mediaPath
                        )
                    ) {
                        if (upload.mediaUploadType
                                .equals("appliance_serial_photos")
                        ) {
                            activity.serialPhotoUrls.put(upload.mediaPath)
                        } else if (upload.mediaUploadType
                                .equals("appliance_photos")
                        ) {
                            activity.appliancePhotoUrls.put(upload.mediaPath)
                        }
                    }
                    activity.viewModel.pendingPhotos.add(upload)
                }
                list.remove(attachment)
                activity.photoAdapter.notifyDataSetChanged()
                activity.refreshProgressView()
            }
        }

        /**
         * A null category returns "" and leaves the model alone. An unrecognised category returns
         * whatever serialNumber held before, which is why onCreate may show a value from an
         * earlier setting.
         */
        @JvmStatic
        fun resolveTitle(category: String?, model: ApplianceViewModel): String {
            if (category == null) {
                return ""
            }
            if (category.equals("appliances")) {
                model.serialNumber = StringResolver.getInstance().getString(
                    R.string.appliance_details_title
                )
            } else if (category.equals("hvac")) {
                model.serialNumber = StringResolver.getInstance().getString(
                    R.string.hvac_details
                )
            } else if (category.equals("hot-water-heater")) {
                model.serialNumber = StringResolver.getInstance()
                    .getString(R.string.water_heater_details)
            }
            return model.serialNumber
        }
    }

}
