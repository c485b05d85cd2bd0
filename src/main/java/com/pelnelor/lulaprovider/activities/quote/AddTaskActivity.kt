/*
 * Drives the screen for adding or editing one quote task. onCreate reads flags from the intent,
 * takes a task handed over through AppContext or starts a new InvoiceItem, and fills the adapter
 * with Session rows ending in the photo row. TaskViewModel holds the state shared by the click
 * listeners, result launchers and observers: description, amount, line item, photo URIs and upload
 * lists. Photos go through the single-thread executor in Tus mode, or through uploadPhoto, which
 * posts a file and observes the parsed response. After any edit, updateAddButtonState must run so
 * the Add button matches computeAddEnabled.
 */
package com.pelnelor.lulaprovider.activities.quote

import dispatch.Dispatcher
import app.jobs2.ItemAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.availability.model.Attachment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.handlers.JobsApi
import app.analytics.BaseActivity
import app.analytics.KeyboardVisibilityListener
import app.analytics.ResultDispatcher
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.photo.PhotosPagerActivity
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.CustomMediaProgressView
import com.pelnelor.lulaprovider.widgets.CustomTextView
import com.pelnelor.lulaprovider.widgets.HightlightLayout
import app.api.QuoteConfig
import app.api.ResponseParser
import app.db.entities.JobMediaMap
import app.db.entities.MediaUploadData
import app.dispatch3.DispatchTask
import app.booking.ItemConsumer
import app.booking.ValueCollector
import app.hvac.photos.PhotoActionHandler
import app.listeners.SpeechListenerAdapter
import app.media3.AppDialogFragment
import app.media3.HelpClickListener
import app.availability.model.InvoiceItem
import app.availability.model.Choice as Material
import app.api2.ApiClient
import app.api2.ApiRequestTask
import app.ui.quote.AddMaterialPopup
import app.appliance.IdPredicate
import app.quote.callbacks.AddTaskClickListener
import app.quote.callbacks.AddTaskResultHandler
import app.quote.callbacks.TaskUiConsumer as AttachmentBinder
import app.quote.callbacks.UriProcessingRunnable as ImageCaptureJob
import app.quote.callbacks.TaskResponseObserver
import app.model.Session
import status.JobStatus as ProcessingState
import app.resources.StringResolver
import app.dispatch3.DispatchTask as HomeScreen
import app.support.ListUtils
import viewmodel.TaskViewModel
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.Executors
import kotlin.math.min
import org.json.JSONArray

@SuppressLint("NotifyDataSetChanged")
class AddTaskActivity : BaseActivity() {

    lateinit var titleText: CustomTextView
    lateinit var recyclerView: RecyclerView
    lateinit var viewModel: TaskViewModel
    lateinit var adapter: ItemAdapter
    lateinit var addTaskButton: AppCompatButton
    @JvmField var mediaPicker: AppDialogFragment? = null
    @JvmField var speechPopup: AddMaterialPopup? = null
    lateinit var mediaProgressView: CustomMediaProgressView
    lateinit var speechRecognizer: SpeechRecognizer
    lateinit var speechIntent: Intent
    @JvmField val jsonData = JSONArray()
    /**
     * With one worker thread, jobs queued by uploadNextPhoto run one at a time, in order;
     * onDestroy shuts it down.
     */
    val bgExecutor = Executors.newSingleThreadExecutor()

    /**
     * A one-element array lets other objects change the flag through a shared reference while the
     * field itself stays val.
     */
    val shouldRunUpload = booleanArrayOf(false)

    val backClickListener = AddTaskClickListener(this, 0)
    val recognitionListener =
        SpeechListenerAdapter(5, this)

    /**
     * The launchers are registered as fields, during construction; registerForActivityResult
     * throws if it is called once the activity has reached STARTED.
     */
    val cameraLauncher =
        registerForActivityResult(StartActivityForResult(), AddTaskResultHandler(this, 4) as ActivityResultCallback<ActivityResult>)

    val galleryLauncher =
        registerForActivityResult(StartActivityForResult(), AddTaskResultHandler(this, 0) as ActivityResultCallback<ActivityResult>)

    val filePickerLauncher =
        registerForActivityResult(StartActivityForResult(), AddTaskResultHandler(this, 22) as ActivityResultCallback<ActivityResult>)

    /**
     * openPhotoPager launches the pager through this field, so its result comes back to this
     * screen.
     */
    val photoPagerLauncher =
        registerForActivityResult(StartActivityForResult(), AddTaskResultHandler(this, 1) as ActivityResultCallback<ActivityResult>)

    /**
     * Only permanent denials are handled. 502 shows the storage alert and 503 shows the record
     * alert and logs the denial; a one-off denial changes nothing.
     */
    override fun onPermissionDenied(requestCode: Int, permanent: Boolean) {
        if (permanent) {
            if (requestCode == 502) {
                showAlert(this.resources.getString(R.string.alert_permission_storage), "")
            } else if (requestCode == 503) {
                showAlert(this.resources.getString(R.string.alert_permission_record), "")
                AppContext.logEvent(null, "RECORD_PERMISSION_DENIED")
            }
        }
    }

    /**
     * On a grant, the view model flag is set and the blocked action resumes. 502 opens the photo
     * source dialog. 503 starts listening through the material popup if one was created, else
     * through the screen's own recognizer.
     */
    override fun onPermissionGranted(requestCode: Int) {
        if (requestCode == 502) {
            viewModel.awaitingStoragePermission = true
            showPhotoSourceDialog()
        } else if (requestCode == 503) {
            viewModel.awaitingRecordPermission = true
            if (speechPopup != null) {
                speechPopup!!.startListening()
            } else {
                speechRecognizer.startListening(speechIntent)
            }
            AppContext.logEvent(null, "RECORD_PERMISSION_GRANTED")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_build_quote_new_task_layout)

        val mainView = findViewById<View>(R.id.main_view)
        val backLayout = findViewById<HightlightLayout>(R.id.id_back_view)
        titleText = findViewById(R.id.id_title_text)
        recyclerView = findViewById(R.id.id_recyclerView)
        val helpIcon = findViewById<ImageView>(R.id.faq_icon)
        addTaskButton = findViewById(R.id.id_add_task_btn)
        val cancelButton = findViewById<AppCompatButton>(R.id.id_task_cancel_btn)
        mediaProgressView = findViewById(R.id.id_custom_media_progress_view)
        // ViewModelProvider hands back the same TaskViewModel after a configuration change, so
        // lineItem is filled below only while it is still null.
        viewModel = ViewModelProvider(this)[TaskViewModel::class.java]

        if (AppContext.currentJob != null) {
            viewModel.job = AppContext.currentJob
        }
        if (this.intent.extras != null) {
            viewModel.isEditing =
                intent.extras!!.getBoolean("intent_job_edit_quote_task", false)
            viewModel.isMakeReadyQuote =
                intent.extras!!.getBoolean("intent_job_make_ready_quote_task", false)
            // -1 marks a missing job id; addPhotoAttachment returns without saving anything while
            // jobId is -1.
            viewModel.jobId = intent.extras!!.getLong("intent_job_id", -1L)
            viewModel.isOnsiteApproval =
                intent.extras!!.getBoolean("intent_onsite_approval", false)
            intent.extras!!.getString("intent_why_this_quote_description")
            intent.extras!!.getBoolean("intent_why_this_quote_description_refined", false)
        }

        if (viewModel.isOnsiteApproval) {
            titleText.text = this.resources.getString(R.string.on_site_quote)
        } else {
            titleText.text = this.resources.getString(R.string.quote_add_title)
        }

        val draftItem = Session()
        draftItem.note = ""
        draftItem.busyLiveData = MutableLiveData(false)
        draftItem.status = ProcessingState.NOT_STARTED
        draftItem.visible = false
        // This hidden draft row only keeps the cleansed text id, which is copied in below when the
        // task had one.
        viewModel.draftItem = draftItem
        adapter = ItemAdapter(2, false)
        adapter.items = ArrayList<Any>()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setAdapter(adapter)
        recyclerView.setNestedScrollingEnabled(false)
        // adapterListener is a property initializer, so it already exists when onCreate runs, even
        // though it is declared further down.
        adapter.listener = this.adapterListener
        adapter.items.clear()
        val itemsList = adapter.items
        val items: MutableList<Session> = ArrayList()
        // Reuse the task handed over by the previous screen, if any
        if (viewModel.lineItem == null) {
            val pendingItem = AppContext.editingQuoteTask
            if (pendingItem != null) {
                viewModel.lineItem = pendingItem.invoiceItem
                val lineItem = viewModel.lineItem!!
                viewModel.description = lineItem.label
                viewModel.totalAmount = lineItem.price
                viewModel.laborCost = lineItem.laborCost
                // The handoff is consumed here, so a later opening of the screen starts from a new
                // InvoiceItem instead of this task.
                AppContext.editingQuoteTask = null
                // Only positive ids are copied; zero or less leaves the draft row's id untouched.
                if (lineItem.cleansedTextId > 0L) {
                    viewModel.draftItem.cleansedTextId = lineItem.cleansedTextId
                }
            } else {
                viewModel.lineItem = InvoiceItem()
            }
        }
        // Each row is a Session whose index picks its kind. The order is 0, 1, then 2 for
        // make-ready quotes only, 3 to 6, then 7. That gives seven rows for a normal quote and
        // eight for a make-ready one.
        val headerItem = Session(0, viewModel.lineItem, viewModel.isMakeReadyQuote)
        headerItem.job = viewModel.job
        items.add(headerItem)
        viewModel.setDescription(viewModel.lineItem!!.label)
        val descriptionItem = Session()
        descriptionItem.note = ""
        descriptionItem.status = ProcessingState.NOT_STARTED
        descriptionItem.index = 1
        // The description row shares addEnabled, the LiveData that updateAddButtonState writes
        // after each check.
        descriptionItem.busyLiveData = viewModel.addEnabled
        items.add(descriptionItem)
        if (viewModel.isMakeReadyQuote) {
            items.add(Session(2, viewModel.lineItem, viewModel.isMakeReadyQuote))
        }
        items.add(Session(3, viewModel.lineItem, viewModel.isMakeReadyQuote))
        items.add(Session(4, viewModel.lineItem, viewModel.isMakeReadyQuote))
        items.add(Session(5, viewModel.lineItem, viewModel.isMakeReadyQuote))
        items.add(Session(6, viewModel.lineItem, viewModel.isMakeReadyQuote))
        // photoState is refreshed before the photo row is bound to it, so the row starts with the
        // current value.
        viewModel.updatePhotoState()
        // The photo row is always last and has view type 7
        val photoItem = Session()
        photoItem.note = ""
        photoItem.status = ProcessingState.NOT_STARTED
        photoItem.index = 7
        photoItem.visible = true
        photoItem.invoiceItem = viewModel.lineItem
        // For make-ready quotes the photo row is flagged as skipped; computeAddEnabled still
        // requires attachments outside Tus mode.
        photoItem.skipped = viewModel.isMakeReadyQuote
        if (viewModel.lineItem!!.cleansedTextId > 0L) {
            photoItem.cleansedTextId = viewModel.lineItem!!.cleansedTextId
        }
        photoItem.busyLiveData = viewModel.photoState
        items.add(photoItem)
        // Rows are added in one batch and one full notify follows, so the list is drawn once.
        itemsList.addAll(items)
        adapter.notifyDataSetChanged()
        if (viewModel.isEditing) {
            addTaskButton.setText(R.string.quote_add_update_task)
        } else {
            addTaskButton.setText(R.string.quote_add_add_more)
        }
        // pendingUploads only holds photos added during this visit; handleBack reports them and
        // clears the list.
        viewModel.pendingUploads.clear()
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this)
        speechRecognizer.setRecognitionListener(recognitionListener)
        // Standard RecognizerIntent action and extras: a free-form language model, partial
        // results, and the device's default locale.
        speechIntent = Intent("android.speech.action.RECOGNIZE_SPEECH")
            .putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form")
        speechIntent.putExtra("android.speech.extra.PARTIAL_RESULTS", true)
        speechIntent.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault())
        // Only in Tus mode do stored media rows for this task's upload key under "quote_photos",
        // and the speech status, drive this screen through observers.
        if (viewModel.isTusUpload) {
            val uploadKey = viewModel.getUploadKey()
            viewModel.mediaRepository.database.getMedia(uploadKey, "quote_photos")
                .observe(this, photoUpdateObserver)
            viewModel.speechStatus.observe(this, speechObserver)
        }

        // Existing attachments first go, with the view model and line item, to an ItemConsumer.
        // They are then bound against the photo row's position. The binding is skipped when no row
        // has index 7.
        if (adapter != null && viewModel.lineItem != null && viewModel.lineItem!!.attachments != null && viewModel.lineItem!!.attachments.isNotEmpty()) {
            viewModel.lineItem!!.attachments.forEach(ItemConsumer(11, viewModel, viewModel.lineItem))
            val photoPosition = findAddPhotoPosition()
            if (photoPosition != -1 && viewModel.lineItem!!.attachments != null && viewModel.lineItem!!.attachments.isNotEmpty()) {
                val attachments = viewModel.lineItem!!.attachments
                if (!attachments.isEmpty()) {
                    attachments.forEach(AttachmentBinder(this, photoPosition, 1))
                }
            }
        }
        mediaProgressView.setRepo(viewModel.mediaRepository)
        // Runs once all rows exist, because the check reads the adapter's default item.
        this.updateAddButtonState()
        viewModel.setDescription(viewModel.description)
        // Selection is first set to row 1, then refreshAdapterSelection moves it to the photo
        // row's position.
        adapter.setSelection(1)
        this.refreshAdapterSelection()
        AppContext.logEvent(null, "ADD_TASK_SCREEN")
        helpIcon.visibility = View.VISIBLE
        backLayout.setOnClickListener(backClickListener)
        addTaskButton.setOnClickListener(addTaskClickListener)
        cancelButton.setOnClickListener(cancelClickListener)
        helpIcon.setOnClickListener(
            HelpClickListener(
                this,
                4
            )
        )
        mainView.getViewTreeObserver()
            .addOnGlobalLayoutListener(KeyboardVisibilityListener(this, mainView, 3))
    }

    /**
     * shutdown stops new jobs from being accepted, but jobs already queued still run. The
     * recognizer is released because it was created in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!bgExecutor.isShutdown) bgExecutor.shutdown()
        speechRecognizer.destroy()
    }

    override fun onStop() {
        // Listening stops whenever the screen is no longer visible; the recognizer itself lives
        // until onDestroy.
        speechRecognizer.stopListening()
        super.onStop()
    }

    val adapterListener =
        AddTaskResultHandler(this, 2)

    val cancelClickListener =
        AddTaskClickListener(this, 1)

    val addTaskClickListener =
        AddTaskClickListener(this, 2)

    /**
     * The button follows computeAddEnabled. addEnabled is true only when a default item exists and
     * its status is busy; a missing item gives false.
     */
    fun updateAddButtonState() {
        addTaskButton.setEnabled(computeAddEnabled())
        viewModel.addEnabled.value =
            adapter.findDefaultItem()?.status?.isBusy() == true
    }

    /**
     * Returns false at the first failing rule. It needs a non-blank description and a total other
     * than 0.0. In Tus mode, some attachment must pass IdPredicate(13). Outside Tus mode,
     * attachments must not be empty. Unless the quote is make-ready, materials are required when
     * noMaterialNeeded is false. Unless it is make-ready and a text limit config is set, the
     * description needs at least minCharacters. For example, minCharacters 20 and "Fix leak" (8)
     * gives false. Finally, a busy default item gives false.
     */
    private fun computeAddEnabled(): Boolean {
        val description = viewModel.description
        // The lambda trims every character up to and including a space, so control characters
        // count as blank too.
        if (description == null || description.trim { it <= ' ' }
                .isEmpty() || viewModel.totalAmount == 0.0) {
            return false
        }
        if ((viewModel.isTusUpload && (viewModel.lineItem!!.attachments == null || viewModel.lineItem!!.attachments.isEmpty() || !viewModel.lineItem!!.attachments.stream()
                .anyMatch(IdPredicate(13))))
        ) {
            return false
        }
        // && binds tighter than ||, so the first test means: not Tus mode and no attachments. Each
        // later test stands on its own.
        if (!viewModel.isTusUpload && (viewModel.lineItem!!.attachments == null || viewModel.lineItem!!.attachments.isEmpty()) ||
            viewModel.description.trim { it <= ' ' }.isEmpty() ||
            (!viewModel.isMakeReadyQuote && viewModel.lineItem != null && !viewModel.lineItem!!.noMaterialNeeded && viewModel.lineItem!!.materials.isEmpty()) ||
            !viewModel.description.trim { it <= ' ' }.isEmpty() && !viewModel.isMakeReadyQuote && AppContext.textLimitConfig != null && viewModel.description.trim { it <= ' ' }.length < AppContext.textLimitConfig.minCharacters) {
            return false
        }
        val defaultItem = adapter.findDefaultItem()
        return defaultItem == null || !defaultItem.status.isBusy()
    }

    /**
     * The dialog is kept in mediaPicker. uploadNextPhoto and addPhotoAttachment dereference that
     * field with !!, so it must be shown first.
     */
    fun showPhotoSourceDialog() {
        if (!this.isFinishing) {
            val dialog = AppDialogFragment(
                this,
                false,
                this.resources.getString(R.string.add_note_select_photo_title)
            )
            mediaPicker = dialog
            dialog.listener = PhotoActionHandler(this, 8)
            dialog.show()
        }
    }

    /**
     * With URIs pending, Tus mode queues ImageCaptureJob on the executor. Otherwise the first URI
     * is copied to a temp file and uploaded. With none left, photoIndex resets to 0 and the
     * progress dialog is dismissed.
     */
    fun uploadNextPhoto() {
        if (viewModel.photoUris != null && viewModel.photoUris.isNotEmpty()) {
            if (viewModel.isTusUpload) {
                bgExecutor.execute(ImageCaptureJob(this, 1))
                return
            }
            uploadPhoto(File(mediaPicker!!.copyToTempFile(viewModel.photoUris[0])).absolutePath)
            return
        }
        viewModel.photoIndex = 0
        dismissProgress()
    }

    fun dispatchTaskResult(
        jobId: Long,
        attachments: ArrayList<Any>?
    ) {
        // The payload is built on the calling thread and only its handling is posted to the UI
        // thread.
        val result = ListUtils.buildUploadPayload(attachments as List<MediaUploadData?>, jobId.toString(), WeakReference(this))
        runOnUiThread(
            HomeScreen(
                20,
                this,
                result
            )
        )
    }

    /**
     * Does nothing for a null URI, a missing upload session or jobId -1. Otherwise the record is
     * saved under the upload key with status 0 and not submitted, mapped to the job, and added to
     * both upload lists.
     */
    fun addPhotoAttachment(isUpdate: Boolean, attachment: Uri?) {
        if (attachment == null || viewModel.uploadSession == null || viewModel.jobId == -1L) {
            return
        }
        val data = mediaPicker!!.createMediaInfo(attachment, "quote_photos", isUpdate)
        data.externalID = viewModel.getUploadKey().toString()
        data.uploadStatus = 0
        data.isSubmitted = false
        viewModel.saveUpload(data)
        val map = JobMediaMap(data.mediaUUID, viewModel.jobId.toString())
        viewModel.saveJobMap(map)
        viewModel.uploads.add(data)
        viewModel.pendingUploads.add(data)
        // The UUID goes into AppContext.uploadedPhotoIds only when the line item already has a
        // positive id and the UUID is non-empty.
        if (viewModel.lineItem!!.id > 0L && !TextUtils.isEmpty(data.mediaUUID)) {
            AppContext.uploadedPhotoIds.add(data.mediaUUID)
        }
    }

    /**
     * Runs only while the attachment count is at least photoPosition. With 3 attachments, position
     * 3 opens the pager and position 4 does nothing. The attachments are copied into the shared
     * QuoteConfig.DEFAULTS.pagerPhotos before the launch.
     */
    fun openPhotoPager(photoPosition: Int) {
        if (viewModel.lineItem!!.attachments.size >= photoPosition) {
            if (viewModel.lineItem!!.attachments != null) {
                val attachments = ArrayList<Any>()
                viewModel.lineItem!!.attachments.forEach(ValueCollector(22, attachments))
                QuoteConfig.DEFAULTS.pagerPhotos = attachments
            }
            val intent = Intent(this, PhotosPagerActivity::class.java)
            intent.putExtra("isTusUpload", viewModel.isTusUpload)
            intent.putExtra("intent_selected_image", photoPosition)
            intent.putExtra("intent_image_quote", 273)
            photoPagerLauncher.launch(intent)
        }
    }

    /**
     * The progress dialog shows first. The request then runs through ApiRequestTask, and its
     * parsed result lands in liveData. The observer is tied to this activity's lifecycle and still
     * gets the latest value even if it arrived before observe.
     */
    fun uploadPhoto(filePath: String) {
        showProgressDialog(buildUploadMessage())
        val responseAccumulator = JobsApi(2)
        val liveData: MutableLiveData<Any> = MutableLiveData()
        val client = ApiClient(
            "https://api.company.example/pros-api/v1/attachments",
            "POST"
        )
        client.callback = ResponseParser(responseAccumulator, liveData, 9)
        ApiRequestTask(
            client,
            4
        ).execute(File(filePath))
        liveData.observe(this, taskStatusObserver)
    }

    /**
     * Returns an empty string when no URIs are pending. The first number is photoIndex minus
     * min(pending URIs, photo limit minus existing attachments) plus 1; the second is photoIndex.
     * With limit 10, 4 attachments, 3 URIs and photoIndex 3, that gives 3 - min(3, 6) + 1 = 1,
     * then 3. Null attachments count as 0.
     */
    fun buildUploadMessage(): String {
        if (viewModel.photoUris == null || viewModel.photoUris.isEmpty()) {
            return ""
        }
        return String.format(
            StringResolver.instance().resolve(R.string.image_upload_message),
            viewModel.photoIndex -
                    min(
                        viewModel.photoUris.size,
                        QuoteConfig.DEFAULTS.getPhotoLimit("quote_photos") - (viewModel.lineItem!!.attachments?.size
                            ?: 0)
                    ) + 1,
            viewModel.photoIndex
        )
    }

    /**
     * Selects the first row with index 7 after refreshing photoState; with no such row the
     * selection falls back to 0.
     */
    fun refreshAdapterSelection() {
        viewModel.updatePhotoState()
        var index = 0
        var i = 0
        while (i < adapter.items.size) {
            val item = adapter.items[i] as Session
            if (item.index == 7) {
                index = i
                break
            }
            i++
        }
        adapter.setSelection(index)
    }

    /**
     * Same scan as refreshAdapterSelection, but reports -1 when the list is empty or has no photo
     * row, so callers can skip binding.
     */
    fun findAddPhotoPosition(): Int {
        if (adapter != null && adapter.items != null && adapter.items.isNotEmpty()) {
            for (i in 0 until adapter.items.size) {
                val item = adapter.items[i] as Session
                if (item.index == 7) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * These observers are built along with the activity and passed to observe calls in onCreate
     * and uploadPhoto.
     */
    val taskStatusObserver =
        TaskResponseObserver(this, 1)

    val photoUpdateObserver =
        TaskResponseObserver(this, 2)

    val speechObserver =
        ResultDispatcher(0, this)

    /**
     * Clears the task handoff. If photos were added during this visit, the view model is told
     * about them and the progress view is hidden before the list is emptied. The base back
     * handling runs last.
     */
    override fun handleBack() {
        AppContext.editingQuoteTask = null
        if (viewModel.pendingUploads.isNotEmpty()) {
            viewModel.notifyPhotosChanged(viewModel.pendingUploads)
            mediaProgressView.setProgressViewShown(false)
            viewModel.pendingUploads.clear()
        }
        super.handleBack()
    }

    /**
     * Collects the non-empty UUIDs of the line item's attachments and drops those already in
     * photoRecords. The rest go to the progress view. For example, attachments a, b and c with b
     * recorded leaves progress for a and c. An empty result refreshes the view with null.
     */
    fun syncUploadProgress() {
        val hasProgressCheck = ArrayList<String>()
        if (!viewModel.lineItem!!.attachments.isEmpty()) {
            for (attachment in viewModel.lineItem!!.attachments as ArrayList<Attachment>) {
                if (!attachment.uuid.isNullOrEmpty()) {
                    hasProgressCheck.add(attachment.uuid)
                }
            }
        }

        val syncedPhotos = ArrayList<String>()

        if (viewModel.photoRecords != null
            && !viewModel.photoRecords.isEmpty()
            && !hasProgressCheck.isEmpty()
        ) {
            for (data in viewModel.photoRecords) {
                val uuid = data.uuid
                if (!uuid.isNullOrEmpty() && hasProgressCheck.contains(uuid)) {
                    syncedPhotos.add(uuid)
                }
            }
        }

        hasProgressCheck.removeAll(syncedPhotos)

        if (!hasProgressCheck.isEmpty()) {
            mediaProgressView.setProgressMediaUUID(hasProgressCheck)
        } else {
            mediaProgressView.refreshWithItems(null)
        }
    }

    companion object {
        const val DEFAULT_STATE: Int = 0

        @JvmStatic
        fun removeTaskByKey(activity: AddTaskActivity, uuid: String?) {
            // Only the first attachment with a matching uuid is removed. When none matches,
            // nothing is refreshed.
            var index = -1
            for (i in activity.viewModel.lineItem!!.attachments.indices) {
                val attachment = activity.viewModel.lineItem!!.attachments[i] as Attachment?
                if (attachment != null && attachment.uuid == uuid) {
                    index = i
                    break
                }
            }

            if (index != -1) {
                activity.viewModel.lineItem!!.attachments.removeAt(index)
                activity.refreshAdapterSelection()
                activity.adapter.notifyDataSetChanged()
            }
        }

        @JvmStatic
        fun showSpeechPopup(activity: AddTaskActivity, alert: Material?) {
            if (activity.isFinishing) return
            // The unit comes from the job's material settings when it is non-empty; otherwise it
            // is "linear-ft".
            val unit = if (((activity.viewModel.job?.materialSettings?.unit as String?)?.isNotEmpty() == true)) activity.viewModel.job?.materialSettings?.unit as String? else "linear-ft"
            // Stored on the activity, so a later 503 grant in onPermissionGranted starts listening
            // through this popup.
            activity.speechPopup = AddMaterialPopup(activity, alert, unit)
            activity.speechPopup?.listener = Dispatcher(27, activity, alert)
            // The gravity argument 17 is Gravity.CENTER, so the popup is centred with no offset.
            activity.speechPopup?.showAtLocation(
                activity.speechPopup?.anchorView,
                17,
                0,
                0
            )
        }
    }

    /**
     * Saves the task the way the Add button does; called once the description check has answered
     * or the picked area is stored.
     */
    fun submitTask() {
        // Uses the same listener instance that is set on the Add button, so both paths share one
        // handler.
        addTaskClickListener.onDebouncedClick(addTaskButton)
    }
}
