/*
 * Drives a job-closing screen where a note and before/after job photos are collected into an
 * ItemAdapter list and then uploaded, deleted, posted and handed on. onCreate reuses or creates
 * three task fragments by tag, reads the job id and onsite-approval flag from the intent and
 * fetches job details. Picked images queue in selectedUris. uploadSelectedImage sends the head of
 * the queue, and onPaymentRecord removes it and calls uploadSelectedImage again until the queue
 * empties or the section limit is hit. Deletes run the same way: deleteNextImage sends the head of
 * viewModel.pendingDeletes, and onItemDeleted drops it and calls deleteNextImage again.
 * viewModel.selectedSection is shared state that picks the before (maxItems 5) or after (maxItems
 * 9) list for every step.
 */
package com.pelnelor.lulaprovider.activities.brinodor

import app.availability.ui.ActionClickListener

import app.jobs2.ItemAdapter

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.api.QuoteConfig
import app.api.ResponseParser
import app.analytics.BaseActivity
import app.analytics.KeyboardVisibilityListener
import app.jobs.ClickDispatcher
import app.jobs.ActionClickListener as ClickHandler
import app.booking.EventConsumer as MediaRefreshConsumer
import app.media3.AppDialogFragment
import app.db.entities.JobMediaMap
import app.db.entities.MediaUploadData
import enums.MediaType
import enums.PredictScore as NoteType
import app.brinodor.ui.FailedMediaViewHolder
import app.brinodor.listeners.AddJobNoteCallback
import app.brinodor.listeners.AddJobNoteObserver
import app.brinodor.listeners.AddJobNoteObserver2
import app.brinodor.listeners.ActivityResultConsumer as MediaListConsumer
import app.availability.model.Attachment
import app.availability.model.InvalidResponse
import app.availability.model.Job
import app.api2.ApiClient as WebResources
import app.model.TransferTask
import app.hvac.photos.PhotoActionHandler
import app.jobs3.IntercomRequestCallback
import app.resources.StringResolver
import androidx.recyclerview.widget.SimpleItemAnimator
import app.tasks3.CacheTaskFragment
import app.tasks3.ApiRequestTask as DeleteImageTask
import app.tasks3.ItemDeleteTaskFragment
import app.tasks3.JobMarker
import app.tasks3.PaymentCallbacks
import app.tasks3.PaymentTaskFragment
import app.tasks3.QuoteItemCallbacks
import app.tasks3.ApiRequestTask3 as UploadImageTask
import api.handlers.JobResponseHandler as JobTimerCallback
import app.subtitle.SessionManager as JobTimerParser
import app.appliance.JobNoteViewModel
import app.tasks.TaskRunnable as ApiRequestTask
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.photo.PhotosPagerActivity
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.AppButton
import com.pelnelor.lulaprovider.widgets.CustomMediaProgressView
import com.pelnelor.lulaprovider.widgets.CustomTextView
import com.pelnelor.lulaprovider.widgets.HightlightLayout

import java.io.File
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import org.json.JSONException
import org.json.JSONObject

/**
 * Its overridden callbacks receive the results of the upload, delete and notification requests
 * started by its own methods, and they drive the upload and delete loops forward.
 */
class AddJobNoteActivity : BaseActivity(), JobMarker, PaymentCallbacks,
    QuoteItemCallbacks {
    lateinit var adapter: ItemAdapter
    lateinit var viewModel: JobNoteViewModel

    lateinit var recyclerView: RecyclerView
    lateinit var nextButton: AppCompatButton
    lateinit var skipButton: AppButton
    lateinit var titleText: CustomTextView
    lateinit var pageCountText: CustomTextView
    lateinit var mediaProgressView: CustomMediaProgressView

    lateinit var photoPicker: AppDialogFragment
    /**
     * Upper number in the upload progress message built by buildUploadMessage; uploadSelectedImage
     * resets it to 0 once selectedUris is empty.
     */
    @JvmField var currentIndex = 0
    /**
     * Queue of picked images; index 0 is the next to upload, and onPaymentRecord removes it after
     * each successful upload.
     */
    @JvmField
    val selectedUris = ArrayList<Uri>()
    @JvmField var storagePermissionGranted = false
    /**
     * Compared with 271 and 272 at the end of removeUploadedUrls to choose which section count and
     * adapter rows to refresh; any other value refreshes neither.
     */
    var pendingDeleteTarget = 0
    @JvmField val uploadInProgress = booleanArrayOf(false)
    /**
     * A single thread, so queued upload tasks run one at a time in submission order; onDestroy
     * shuts it down.
     */
    val executor: ExecutorService =
        Executors.newSingleThreadExecutor()
    @JvmField var fromAddJobNote = false
    /**
     * Collects the MediaUploadData records that onItemDeleted and removeUploadedUrls delete from
     * the media repository.
     */
    @JvmField val uploadedMedia = ArrayList<MediaUploadData>()

    /**
     * Looked up by tag in onCreate and reused when present, so a re-created activity gets the
     * existing fragment rather than a second one with the same tag.
     */
    lateinit var postNotesTask: CacheTaskFragment
    lateinit var uploadTask: PaymentTaskFragment
    lateinit var deleteImageTask: ItemDeleteTaskFragment

    /**
     * Each listener and result callback gets this activity plus a distinct integer, which is the
     * only thing that tells instances of the same callback class apart.
     */
    val backClickListener = ClickDispatcher(15, this)

    val adapterListener = AddJobNoteCallback(this, 3)

    /**
     * Result launchers are field initializers, so they are registered during construction, before
     * the activity reaches STARTED, as the AndroidX result API requires.
     */
    val uploadResultLauncher =
        registerForActivityResult(StartActivityForResult(), AddJobNoteCallback(this, 5))

    val deleteResultLauncher =
        registerForActivityResult(StartActivityForResult(), AddJobNoteCallback(this, 6))

    val nextClickListener = ActionClickListener(1, this)

    val skipClickListener = ClickHandler(10, this)

    val photoViewerLauncher =
        registerForActivityResult(StartActivityForResult(), AddJobNoteCallback(this, 0))

    val filePickLauncher =
        registerForActivityResult(StartActivityForResult(), AddJobNoteCallback(this, 1))

    val jobSummaryLauncher =
        registerForActivityResult(StartActivityForResult(), AddJobNoteCallback(this, 2))

    /**
     * Views, the view model and the task fragments are set up before the job id is read, the
     * adapter is wired and network requests start, because later steps use each of them.
     */
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_add_job_note)

        val mainView = findViewById<View>(R.id.main_view)
        val backView = findViewById<HightlightLayout>(R.id.id_back_view)
        this.titleText = this.findViewById(
            R.id.id_title_text
        )
        this.mediaProgressView = this.findViewById(
            R.id.id_custom_media_progress_view
        )
        this.pageCountText = this.findViewById(
            R.id.id_page_count_text
        )
        this.recyclerView = this.findViewById(
            R.id.recyclerView
        )
        this.nextButton = this.findViewById(
            R.id.id_next_btn
        )
        this.skipButton = this.findViewById(
            R.id.id_skip_btn
        )
        this.viewModel =
            ViewModelProvider(this).get(JobNoteViewModel::class.java)
        // Falls back to an empty Job so that viewModel.job is never null here; its id is then
        // overwritten from the intent either way.
        val currentJob = AppContext.currentJob
        if (currentJob != null) {
            this.viewModel.job = currentJob
        } else {
            this.viewModel.job = Job()
        }
        // Three task fragments follow the same find-or-add pattern; a commit only schedules the
        // add, but the field holds the instance at once.
        val fragmentManager = supportFragmentManager
        val uploadFragment = fragmentManager.findFragmentByTag(
            "service_image_upload_task"
        ) as PaymentTaskFragment?
        if (uploadFragment == null) {
            this.uploadTask = PaymentTaskFragment()
            val transaction = fragmentManager.beginTransaction()
            transaction.add(this.uploadTask, "service_image_upload_task")
            transaction.commit()
        } else {
            this.uploadTask = uploadFragment
        }

        val deleteFragment = fragmentManager.findFragmentByTag(
            "delete_service_image_task"
        ) as ItemDeleteTaskFragment?
        if (deleteFragment == null) {
            this.deleteImageTask = ItemDeleteTaskFragment()
            val transaction = fragmentManager.beginTransaction()
            transaction.add(this.deleteImageTask, "delete_service_image_task")
            transaction.commit()
        } else {
            this.deleteImageTask = deleteFragment
        }

        val notesFragment = fragmentManager.findFragmentByTag(
            "post_notes_task_fragment"
        ) as CacheTaskFragment?

        if (notesFragment == null) {
            this.postNotesTask = CacheTaskFragment()

            val transaction = fragmentManager.beginTransaction()
            transaction.add(this.postNotesTask, "post_notes_task_fragment")
            transaction.commit()
        } else {
            this.postNotesTask = notesFragment
        }

        // A missing extra gives -1, so the job id > 0 checks in onCreate and onResume skip media
        // observation and refresh.
        this.viewModel.job.id = this.getIntent().getLongExtra("intent_job_id", -1L)
        this.viewModel.onsiteApproval = intent.getBooleanExtra("intent_onsite_approval", false)
        // The adapter starts with an empty item list, so position-based calls such as handleBack's
        // items[2] need the list to be filled first.
        this.adapter = ItemAdapter(11, false).also { adapter ->
            adapter.items = ArrayList<Any>()
        }
        this.recyclerView.setLayoutManager(LinearLayoutManager(this))
        // requireNonNull throws if the RecyclerView has no item animator; turning off change
        // animations makes the many notifyItemChanged calls rebind rows in place without a
        // cross-fade.
        val itemAnimator = this.recyclerView.itemAnimator
        Objects.requireNonNull(itemAnimator)
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        this.recyclerView.adapter = adapter
        backView.setOnClickListener(backClickListener)

        adapter.listener = adapterListener
        nextButton.setOnClickListener(nextClickListener)
        skipButton.setOnClickListener(skipClickListener)

        // Media progress is only observed for a real job id; with the -1 default the view is given
        // the repository but watches nothing.
        mediaProgressView.setRepository(viewModel.mediaRepository)
        this.viewModel.job?.let { job ->
            if (job.id > 0L) {
                mediaProgressView.observeJob(job.id, MediaType.JOB_CLOSE_MEDIA)
            }
        }
        // Only when checkNetwork(true) passes are the profile request and job-details fetch sent;
        // otherwise the screen keeps the job built above.
        if (checkNetwork(true)) {
            val profileRepository = IntercomRequestCallback(2)
            val profileData = MutableLiveData<InvalidResponse>()
            WebResources(
                "https://api.fieldservice.example/pros-api/v1/profile",
                "GET"
            ).send(null, ResponseParser(profileRepository, profileData, 16))
            showProgress()
            // A progress indicator is shown before the job-details request, and its result goes to
            // AddJobNoteObserver with code 1.
            IntercomRequestCallback(2).fetchJobDetails(viewModel.job.id).observe(this,
                AddJobNoteObserver(this, 1))
        }
        // A global layout listener on the root view, given this activity and the root view, is
        // registered for keyboard-visibility changes.
        mainView.viewTreeObserver.addOnGlobalLayoutListener(
            KeyboardVisibilityListener(
                this,
                mainView, 1
            )
        )
    }

    /**
     * ExecutorService.shutdown lets already queued upload tasks finish but rejects new ones; the
     * isShutdown check avoids calling it twice.
     */
    override fun onDestroy() {
        super.onDestroy()
        val service = executor
        if (!service.isShutdown) {
            service.shutdown()
        }
    }

    /**
     * The progress view is hidden when the job has no pending media and refreshed otherwise, then
     * both photo lists are passed through the refresh consumer and forEachMediaOfType, after
     * photos (9) first and before photos (5) second.
     */
    override fun onResume() {
        super.onResume()
        val job = viewModel.job
        if (job != null) {
            val jobId = job.id
            if (jobId > 0L) {
                if (viewModel.pendingMediaIds(jobId) == 0) {
                    mediaProgressView.hide()
                } else {
                    mediaProgressView.refresh(viewModel.job.id, true)
                }
            }
        }
        // A null or empty list skips the refresh consumer, but forEachMediaOfType still receives
        // the same value.
        val afterList = viewModel.afterPhotos.value as List<*>?
        if (afterList != null && !afterList.isEmpty()) {
            afterList.forEach(MediaRefreshConsumer(1, this))
        }
        forEachMediaOfType(9, viewModel.afterPhotos.value as List<*>)
        val beforeList = viewModel.beforePhotos.value as List<*>?
        if (beforeList != null && !beforeList.isEmpty()) {
            beforeList.forEach(MediaRefreshConsumer(1, this))
        }
        forEachMediaOfType(5, viewModel.beforePhotos.value as List<*>)
    }

    /**
     * Returns early on a finishing activity so no dialog is shown on it. Each call builds a new
     * picker and stores it in photoPicker.
     */
    fun showPhotoPicker() {
        if (this.isFinishing) {
            return
        }

        // addPhotoFromUri and uploadSelectedImage both use photoPicker, so the picker must have
        // been shown at least once before they run, or the lateinit access throws.
        photoPicker = AppDialogFragment(
            (this),
            (false),
            (this.getResources().getString(
                R.string.add_note_select_photo_title
            ))
        )
        photoPicker.listener = PhotoActionHandler(this, 2)
        photoPicker.show()
    }

    /**
     * Records a picked image as a pending upload in the view model; a null uri or no selected
     * section does nothing.
     */
    fun addPhotoFromUri(fromCamera: Boolean, uri: Uri?) {
        if (uri == null) {
            return
        }
        val section = viewModel.selectedSection ?: return
        // Section maxItems picks the media type code, for example 9 gives "job_after_photos"; any
        // value other than 5 or 9 gives an empty code.
        val mediaTypeCode: String = when(section.maxItems) {
            5 -> "job_before_photos"
            9 -> "job_after_photos"
            else -> ""
        }
        // The record gets the job id as its external id and upload status 0, is saved, linked to
        // the job through JobMediaMap and appended to pendingUploads, in that order.
        val uploadData: MediaUploadData = photoPicker.createMediaInfo(uri, mediaTypeCode, fromCamera)!!
        uploadData.externalID = viewModel.job.id.toString()
        uploadData.uploadStatus = 0
        viewModel.updateMediaItem(uploadData)
        viewModel.updateJobItem(JobMediaMap(uploadData.mediaUUID, viewModel.job.id.toString()))
        viewModel.pendingUploads.add(uploadData)
    }

    /**
     * Sends one file for the selected section with the job id as a parameter; a failed network
     * check returns before the progress dialog is shown.
     */
    fun uploadImageFile(filePath: String) {
        if (!checkNetwork(true)) return

        showProgressDialog(buildUploadMessage())

        val params = HashMap<Any?, Any?>()
        params.put("job_id", viewModel.job.id)

        // Section 5 uploads under "provider-before-job-media" and section 9 under
        // "provider-job-media"; for other sections or no section, no request is started.
        viewModel.selectedSection?.let { section ->
            when (section.maxItems) {
                5 -> {
                    val file = File(filePath)
                    UploadImageTask(uploadTask, params, file, "provider-before-job-media").execute()
                }
                9 -> {
                    val file = File(filePath)
                    UploadImageTask(uploadTask, params, file, "provider-job-media").execute()
                }
            }
        }
    }

    /**
     * Builds the "x of y" progress text. For sections other than 5 or 9, entriesSize stays 0 and
     * maxSize 8; with an empty queue the result is an empty string.
     */
    fun buildUploadMessage(): String {
        if (selectedUris.isNotEmpty()) {
            var entriesSize = 0
            var maxSize = 8
            when (viewModel.selectedSection?.maxItems) {
                5 -> {
                    entriesSize = (viewModel.beforePhotos.value as ArrayList<*>).size
                    maxSize = viewModel.beforePhotoLimit()
                }
                9 -> {
                    entriesSize = (viewModel.beforePhotos.value as ArrayList<*>).size
                    maxSize = viewModel.afterPhotoLimit()
                }
            }

            // First number is currentIndex - min(queue size, free slots) + 1; for example
            // currentIndex 5, 3 queued, maxSize 8 and 6 entries give min(3, 2) = 2, so 5 - 2 + 1 =
            // 4, and the text reads 4 and 5.
            return String.format(
                StringResolver.getInstance().getString(R.string.image_upload_message),
                currentIndex - Math.min(
                    selectedUris.size,
                    maxSize - entriesSize
                ) + 1, currentIndex
            )
        } else {
            return ""
        }
    }

    /**
     * One step of the upload loop: sends the head of selectedUris, or ends the loop when the queue
     * is empty.
     */
    fun uploadSelectedImage() {
        if (selectedUris.isNotEmpty()) {
            // In Tus mode the upload runs as a task on the single-thread executor; otherwise the
            // head uri is copied to a temp file and sent through uploadImageFile.
            if (viewModel.isTusUpload) {
                executor.execute(ApiRequestTask(10, this))
            } else {
                val selectedUri = selectedUris[0]
                val path = photoPicker.copyToTempFile(selectedUri)
                val file1 = File(path)
                uploadImageFile(file1.absolutePath)
            }
        } else {
            // End of the loop: the counter and selected section are cleared so the next batch
            // starts fresh, and the progress indicator is dismissed.
            currentIndex = 0
            viewModel.selectedSection = null
            dismissProgress()
        }
    }

    /**
     * In Tus mode handles one entry of the pendingDeletes chain and calls deleteNextImage for the
     * next; otherwise removes the attachment whose id is mediaId from the selected section and
     * clears the selection.
     */
    override fun onItemDeleted(mediaId: Long) {
        if (this.viewModel.isTusUpload) {
            AppContext.logEvent(null, "IMAGE DELETE SUCCESS")
            if (!viewModel.pendingDeletes.isNullOrEmpty()) {
                // The head of pendingDeletes is wrapped as an Attachment; its uuid is used for the
                // repository lookup and its media type code picks the photo list to remove it
                // from.
                val attachment = Attachment(viewModel.pendingDeletes[0] as MediaUploadData)
                if (!TextUtils.isEmpty(attachment.uuid)) {
                    val media = viewModel.mediaRepository.findByUuid(attachment.uuid)
                    if (media != null) {
                        viewModel.openMediaLinks(media)
                        viewModel.deleteMedia(media)
                        uploadedMedia.add(media)
                        removeImageFromGrid(media)
                    } else {
                        // No local record for this uuid, so removeUploadedUrls removes it from the
                        // photo lists by uuid instead.
                        val uuids = ArrayList<String>()
                        uuids.add(attachment.uuid)
                        removeUploadedUrls(uuids)
                    }
                }

                // The attachment is removed from the photo list whose code matches; a code
                // matching neither list leaves both lists as they are.
                if (Objects.equals(
                        attachment.mediaTypeCode,
                        "job_before_photos"
                    )
                ) {
                    val photos = viewModel.beforePhotos.value as ArrayList<Attachment>?
                    Objects.requireNonNull(photos)
                    photos!!.remove(attachment)
                }

                if (Objects.equals(
                        attachment.mediaTypeCode,
                        "job_after_photos"
                    )
                ) {
                    val photos = viewModel.afterPhotos.value as ArrayList<Attachment>?
                    Objects.requireNonNull(photos)
                    photos!!.remove(attachment)
                }
                // The head is removed only after processing, so deleteNextImage then sees the next
                // pending entry.
                viewModel.pendingDeletes.removeAt(0)
            }
            // Runs even when pendingDeletes was empty, in which case deleteNextImage only
            // dismisses the progress indicator.
            deleteNextImage()
        } else {
            // Non-Tus path: section 5 updates beforeAttachments and rows 4 and 7, section 9
            // updates afterAttachments and rows 8 and 11.
            dismissProgress()
            viewModel.selectedSection?.let { section ->
                when (section.maxItems) {
                    5 -> {
                        for (attachment in viewModel.beforeAttachments) {
                            if (attachment.attachmentId == mediaId) {
                                viewModel.beforeAttachments.remove(attachment)
                                viewModel.updateSectionCount(viewModel.beforeAttachments.size, 5)
                                adapter.notifyItemChanged(4)
                                adapter.notifyItemChanged(7)
                                // The break matters: removing from the list while its for-each
                                // iterator is still in use would throw
                                // ConcurrentModificationException on the next step.
                                break
                            }
                        }
                    }
                    9 -> {
                        for (attachment in viewModel.afterAttachments) {
                            if (attachment.attachmentId == mediaId) {
                                viewModel.afterAttachments.remove(attachment)
                                viewModel.updateSectionCount(viewModel.afterAttachments.size, 9)
                                adapter.notifyItemChanged(8)
                                adapter.notifyItemChanged(11)
                                break
                            }
                        }
                    }
                }
                // The section row is refreshed too when it is in the adapter list; indexOf returns
                // -1 otherwise and the refresh is skipped.
                val position = adapter.items.indexOf(viewModel.selectedSection)
                if (position >= 0) {
                    adapter.notifyItemChanged(position)
                }
                viewModel.selectedSection = null
            }
        }
    }

    /**
     * Removes every photo whose uuid is in the list from both photo lists and deletes its local
     * media record, updates both section counts, then refreshes the section chosen by
     * pendingDeleteTarget.
     */
    fun removeUploadedUrls(list: ArrayList<*>?) {
        if (list == null) return
        for (entry in list) {
            // Each entry must be a String uuid; any other type throws ClassCastException.
            val uUId = entry as String
            var index1 = -1
            if (viewModel.beforePhotos.value != null) {
                for (i in 0 until (viewModel.beforePhotos.value as ArrayList<*>).size) {
                    val item = (viewModel.beforePhotos.value as ArrayList<*>)[i] as Attachment
                    if (item.uuid.equals(uUId)) {
                        if (!TextUtils.isEmpty(item.uuid)) {
                            val updatedMedia = viewModel.mediaRepository.findByUuid(item.uuid)
                            updatedMedia?.let {
                                viewModel.openMediaLinks(it)
                                viewModel.deleteMedia(it)
                                uploadedMedia.add(it)
                            }
                        }
                        // There is no break, so if several photos share the uuid the last match is
                        // the one removed; removing after the scan keeps indices stable while the
                        // loop runs.
                        index1 = i
                    }
                }
                // Only one matching photo per list is removed for each uuid.
                if (index1 != -1) {
                    (viewModel.beforePhotos.value as ArrayList<*>).removeAt(index1)
                    // The reset keeps a before-list index from being applied to the after list.
                    index1 = -1
                }
                viewModel.updateSectionCount((viewModel.beforePhotos.value as ArrayList<*>).size, 5)
            }
            if (viewModel.afterPhotos.value != null) {
                for (i in 0 until (viewModel.afterPhotos.value as ArrayList<*>).size) {
                    val afterItem = (viewModel.afterPhotos.value as ArrayList<*>)[i] as Attachment
                    if (afterItem.uuid.equals(uUId)) {
                        if (!TextUtils.isEmpty(afterItem.uuid)) {
                            val updatedMedia = viewModel.mediaRepository.findByUuid(afterItem.uuid)
                            updatedMedia?.let {
                                viewModel.openMediaLinks(it)
                                viewModel.deleteMedia(it)
                                uploadedMedia.add(it)
                            }
                        }
                        index1 = i
                    }
                }
                if (index1 != -1) {
                    (viewModel.afterPhotos.value as ArrayList<*>).removeAt(index1)
                }
                viewModel.updateSectionCount((viewModel.afterPhotos.value as ArrayList<*>).size, 9)
            }
        }
        // Refresh the section the pending delete belongs to
        if (pendingDeleteTarget == 271) {
            viewModel.updateSectionCount((viewModel.beforePhotos.value as ArrayList<*>).size, 5)
            adapter.notifyItemChanged(4)
            adapter.notifyItemChanged(7)
        } else if (pendingDeleteTarget == 272) {
            viewModel.updateSectionCount((viewModel.afterPhotos.value as ArrayList<*>).size, 9)
            adapter.notifyItemChanged(8)
            adapter.notifyItemChanged(11)
        }
    }

    /**
     * Ends the delete chain on failure: the progress indicator is dismissed and the server message
     * shown, and since deleteNextImage is not called, the head of pendingDeletes stays in the
     * queue.
     */
    override fun onFailure3(response: InvalidResponse) {
        dismissProgress()
        val msg = response.message
        showErrorDialog(msg, false)
        AppContext.logEvent(null, "IMAGE DELETE FAILED")
    }

    /**
     * Upload failure: after dismissing progress, shows the server message plus a line formatted
     * with the selected section's entry count, for example 3 entries gives the resource text with
     * 3; with no selected section nothing is shown.
     */
    override fun onPaymentFailed(response: InvalidResponse) {
        dismissProgress()
        val section = viewModel.selectedSection ?: return
        // Sections 5 and 9 both use entries.size, so a null entries list or any other section
        // gives 0.
        val size = when (section.maxItems) {
            5 -> section.entries?.size ?: 0
            9 -> section.entries?.size ?: 0
            else -> 0
        }
        showErrorDialog(
            response.message + "\n" + getResources().getString(R.string.image_uploaded_error_message, size),
            false
        )
    }

    /**
     * Sends the delete request for the head of pendingDeletes; a null or empty queue ends the
     * chain by dismissing progress.
     */
    fun deleteNextImage() {
        if (viewModel.pendingDeletes == null || viewModel.pendingDeletes.size <= 0) {
            dismissProgress()
            return
        }
        val model = viewModel.pendingDeletes[0] as MediaUploadData
        val localId = model.mediaUUID
        val jobMediaUuid = model.storedMediaID
        if (checkNetwork(true)) {
            if (checkNetwork(true)) {
                showProgress()

                // The body carries the stored media uuid when there is one, otherwise job_media_id
                // 0.
                val obj = JSONObject()
                try {
                    if (!TextUtils.isEmpty(jobMediaUuid)) {
                        obj.put(
                            "job_media_uuid",
                            jobMediaUuid
                        )
                    } else {
                        obj.put("job_media_id", 0L)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                AppContext.logEvent(null, "IMAGE DELETE STARTED")

                // The request is run by the retained delete fragment; the outcome arrives through
                // onItemDeleted or onFailure3.
                DeleteImageTask(deleteImageTask, 0L, 2).execute(obj)
            }
        } else {
            // Without network the chain stops and the queue is left unchanged.
            dismissProgress()
        }
    }

    /**
     * Successful upload of one image: in non-Tus mode the returned attachment is added to the
     * section's list and its rows refreshed, then the queue head is dropped and the loop continues
     * while the section is under its limit.
     */
    override fun onPaymentRecord(attachment: Attachment?) {
        // A null attachment throws NullPointerException here.
        val slug: Attachment = attachment!!
        viewModel.selectedSection?.let { section ->
            if (!viewModel.isTusUpload) {
                when (section.maxItems) {
                    5 -> {
                        viewModel.beforeAttachments.add(
                            slug
                        )
                        adapter.notifyItemChanged(4)
                        adapter.notifyItemChanged(6)
                    }
                    9 -> {
                        viewModel.afterAttachments.add(
                            slug
                        )
                        adapter.notifyItemChanged(8)
                        adapter.notifyItemChanged(10)
                    }
                }
            }
            val position = adapter.items.indexOf(viewModel.selectedSection)
            if (position >= 0) {
                adapter.notifyItemChanged(position)
            }
        }
        // The uploaded image leaves the queue before the next step, so uploadSelectedImage sends
        // the following one.
        if (selectedUris.isNotEmpty()) {
            selectedUris.removeAt(0)
        }

        // The loop stops at the limit, for example if beforePhotoLimit() returned 5 and
        // beforeAttachments now held 5, progress is dismissed and any remaining queued uris stay
        // in selectedUris.
        viewModel.selectedSection?.let { section ->
            when(section.maxItems) {
                5 -> {
                    if (viewModel.beforeAttachments.size < viewModel.beforePhotoLimit()) {
                        uploadSelectedImage()
                        updateProgressMessage(buildUploadMessage())
                    } else {
                        dismissProgress()
                    }
                }
                9 -> {
                    if (viewModel.afterAttachments.size < viewModel.afterPhotoLimit()) {
                        uploadSelectedImage()
                        updateProgressMessage(buildUploadMessage())
                    } else {
                        dismissProgress()
                    }
                }
            }
        }
    }

    /**
     * Only request code 502 is handled; it sets the storage flag and opens the picker.
     */
    override fun onPermissionGranted(requestCode: Int) {
        if (requestCode == 502) {
            storagePermissionGranted = true
            showPhotoPicker()
        }
    }

    /**
     * Only a permanent denial shows a settings dialog: 502 with the storage text, 503 with the
     * record text plus a log event.
     */
    override fun onPermissionDenied(requestCode: Int, permanentlyDenied: Boolean) {
        if (permanentlyDenied) {
            if (requestCode == 502) {
                showSettingsDialog(
                    this.getResources().getString(
                        R.string.alert_permission_storage
                    )
                )
            } else if (requestCode == 503) {
                showSettingsDialog(
                    this.getResources().getString(
                        R.string.alert_permission_record
                    )
                )
                AppContext.logEvent(null, "RECORD_PERMISSION_DENIED")
            }
        }
    }

    companion object {
        /**
         * Posts the note as a service note for the current job and observes the result with
         * AddJobNoteObserver code 0; updateNextButton runs right away, without waiting for that
         * result.
         */
        @JvmStatic
        fun postServiceNote(addJobNoteActivity: AddJobNoteActivity, note: String) {
            IntercomRequestCallback(2).postNote(note, NoteType.SERVICE_NOTE, addJobNoteActivity.viewModel.job.id).observe(addJobNoteActivity, AddJobNoteObserver(addJobNoteActivity, 0))

            // Re-checks the Next button state against the note item.
            addJobNoteActivity.updateNextButton()
        }

        const val DEFAULT_INDEX = 0

        /**
         * Removes each attachment id in the list from both attachment lists and updates counts and
         * rows; each element must be a Long, and a null list does nothing.
         */
        @JvmStatic
        fun removeDeletedMedia(
            addJobNoteActivity: AddJobNoteActivity,
            arrayList: ArrayList<*>?
        ) {
            if (arrayList == null) return

            for (attachmentId in arrayList) {
                val id: Long = attachmentId as Long

                for (attachment in addJobNoteActivity.viewModel.beforeAttachments) {
                    if (attachment.attachmentId == id) {
                        addJobNoteActivity.viewModel.beforeAttachments.remove(attachment)
                        addJobNoteActivity.viewModel.updateSectionCount(addJobNoteActivity.viewModel.beforeAttachments.size, 5)
                        addJobNoteActivity.adapter.notifyItemChanged(4)
                        addJobNoteActivity.adapter.notifyItemChanged(7)
                        // Breaks after the first match so the list is not changed while its
                        // iterator is still in use.
                        break
                    }
                }
                for (attachment in addJobNoteActivity.viewModel.afterAttachments) {
                    if (attachment.attachmentId == id) {
                        addJobNoteActivity.viewModel.afterAttachments.remove(attachment)
                        addJobNoteActivity.viewModel.updateSectionCount(addJobNoteActivity.viewModel.afterAttachments.size, 9)
                        addJobNoteActivity.adapter.notifyItemChanged(8)
                        addJobNoteActivity.adapter.notifyItemChanged(11)
                        break
                    }
                }
            }
            // A full refresh follows the row-level ones, so every row is rebound even when no id
            // matched.
            addJobNoteActivity.adapter.notifyDataSetChanged()
        }

        /**
         * Opens the item at position: a PDF opens as a PDF, otherwise the photo viewer is launched
         * with every image url from the list; a null list or an out-of-range position does
         * nothing.
         */
        @JvmStatic
        fun openMediaItem(addJobNoteActivity: AddJobNoteActivity, position: Int, list: ArrayList<Attachment>?, quoteIndex: Int) {
            if (list == null || position >= list.size) return

            val item = list[position]
            if (item.isPdf()) {
                addJobNoteActivity.openPdf(item.attachmentUrl)
                return
            }
            // In Tus mode only items with mediaTypeCode 6 open the viewer; in non-Tus mode every
            // non-PDF item does.
            if (addJobNoteActivity.viewModel.isTusUpload) {
                val fileType = item.mediaTypeCode
                if (fileType == 6) {
                    addJobNoteActivity.openPhotoViewer(AppContext.imageUrls(list), position, quoteIndex)
                    return
                }
            } else {
                addJobNoteActivity.openPhotoViewer(AppContext.imageUrls(list), position, quoteIndex)
            }
        }
    }

    /**
     * Before leaving, saves the note title, rebuilds the job's attachments and publishes the job
     * to AppContext, then either restarts the job timer or broadcasts a start-timer intent.
     */
    override fun handleBack() {
        if (viewModel.job != null) {
            // Assumes adapter position 2 holds a TransferTask; with fewer items or another type
            // this throws.
            val section = adapter.items[2] as TransferTask
            QuoteConfig.DEFAULTS.lineItems[viewModel.job.id] = section.title

            // Attachments come from the Tus photo lists or the non-Tus attachment lists, matching
            // where each mode keeps its photos.
            viewModel.job.attachments.clear()
            if (viewModel.isTusUpload) {
                viewModel.job.attachments.addAll(viewModel.beforePhotos.value as Collection<Attachment>)
                viewModel.job.attachments.addAll(viewModel.afterPhotos.value as Collection<Attachment>)
            } else {
                viewModel.job.attachments.addAll(viewModel.beforeAttachments)
                viewModel.job.attachments.addAll(viewModel.afterAttachments)
            }
            AppContext.currentJob = viewModel.job
        }
        // super.handleBack runs before the timer check, so the timer request is sent after the
        // base back handling.
        super.handleBack()
        // A job with a timer status that is not stopped gets a silent "start" toggle and no
        // broadcast; every other case broadcasts intent_for_startTimer.
        if (viewModel.job != null && !viewModel.job.timerStatus.isNullOrBlank()
            && !viewModel.job.isTimerStopped
        ) {
            AppContext.logEvent(null, "CLOSE SCREEN TOGGLE TIMER STOP")
            toggleJobTimer("start", null, true)
            return
        }
        // Sent through LocalBroadcastManager, so only receivers registered in this app process get
        // it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("intent_for_startTimer"))
    }

    override fun onNotificationResult(response: InvalidResponse) {
        showOkDialog(response.message)
    }
    /**
     * Publishes the current job to AppContext.currentJob, then launches the summary with the job
     * id read again from this activity's intent (-1 if absent), the fromAddJobNote flag and the
     * onsite-approval flag.
     */
    fun openJobSummary() {
        AppContext.currentJob = viewModel.job
        val intent = Intent(this, JobSummaryActivity::class.java)
        intent.putExtra("intent_job_id", this.getIntent().getLongExtra("intent_job_id", -1L))
        intent.putExtra("intent_from_add_job_note", fromAddJobNote)
        intent.putExtra("intent_onsite_approval", viewModel.onsiteApproval)
        jobSummaryLauncher.launch(intent)
    }
    /**
     * The url list is both stored in QuoteConfig.DEFAULTS.pagerPhotos and passed as an extra; the
     * viewer's result comes back to the launcher registered with code 0.
     */
    fun openPhotoViewer(photoList: ArrayList<String>, selectedIndex: Int, quoteIndex: Int) {
        val url = photoList
        QuoteConfig.DEFAULTS.pagerPhotos = url
        val intent = Intent(this, PhotosPagerActivity::class.java)
        intent.putExtra("isTusUpload", viewModel.isTusUpload)
        intent.putExtra("intent_images_url", url)
        intent.putExtra("intent_selected_image", selectedIndex)
        intent.putExtra("intent_image_quote", quoteIndex)
        photoViewerLauncher.launch(intent)
    }

    /**
     * Copies the note item's title into the view model and rebinds row 3; a missing item or null
     * title changes nothing.
     */
    fun syncSelectionState() {
        val item = adapter.findTypeTwoItem()
        if (item != null && item.title != null) {
            viewModel.setNoteText(adapter.findTypeTwoItem().title)
            adapter.notifyItemChanged(3)
        }
    }

    /**
     * Runs the media consumer for the given section type on each element; an empty list is
     * skipped.
     */
    fun forEachMediaOfType(sectionType: Int, list: List<*>) {
        if (!list.isEmpty()) {
            list.forEach(MediaListConsumer(this, sectionType, 0))
        }
    }


    /**
     * The button is greyed (color_C8C8C8) when disabled and uses colorPrimary when enabled.
     */
    fun updateNextButton() {
        val item = adapter.findTypeTwoItem()

        // Next is disabled while the note item reports a missing requirement. When the note item
        // is absent, Next stays enabled and no note text is set.
        if (item != null && TextUtils.isEmpty(item.title)) {
            nextButton.setEnabled(false)
            nextButton.setTextColor(
                StringResolver.getInstance().getColor(
                    R.color.color_C8C8C8
                )
            )
            // Only the disabled branch writes nextEnabled; the enabled branch leaves it as it was.
            viewModel.nextEnabled.setValue(false)
        } else {
            nextButton.setEnabled(true)
            nextButton.setTextColor(
                StringResolver.getInstance().getColor(
                    R.color.colorPrimary
                )
            )
            if (item != null) {
                viewModel.setNoteText(item.title)
            }
        }
    }


    /**
     * Sends a timer toggle for the current job. The progress indicator is shown unless silent is
     * true or the activity is finishing, and the result is observed with AddJobNoteObserver2 code
     * 0.
     */
    fun toggleJobTimer(timerAction: String?, stoppedReason: String?, silent: Boolean) {
        if (!this.isFinishing && !silent) {
            showProgress()
        }
        val str: String = "https://api.fieldservice.example/pros-api/v1/jobs/" +
            viewModel.job.id + "/toggle-timer"
        val obj = JSONObject()
        try {
            obj.put("timer", timerAction)
            // A null or empty reason is left out of the body, so only the timer action is sent.
            if (!(stoppedReason == null || stoppedReason.isEmpty())) {
                obj.put("timer_stopped_reason", stoppedReason)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val job = viewModel.job
        val timerParser = JobTimerParser(2)
        val timerResult = MutableLiveData<InvalidResponse>()
        WebResources(str, "POST").send(obj, JobTimerCallback(timerParser, job, timerResult, 0))
        // The LiveData is tied to this activity's lifecycle, so results are not delivered after it
        // is destroyed.
        timerResult.observe(this, AddJobNoteObserver2(this, 0))
    }

    /**
     * Maps the media's upload type to section 5 or 9, finds that section's adapter row and, if its
     * holder is on screen as a FailedMediaViewHolder, removes the photo with the matching uuid
     * from the view model list and refreshes the gallery.
     */
    fun removeImageFromGrid(media: MediaUploadData) {
        val index = if (Objects.equals(
                media.mediaUploadType,
                "job_before_photos"
            )
        ) 5 else if (Objects.equals(
                media.mediaUploadType,
                "job_after_photos"
            )
        ) 9 else -1

        // Stays -1 when the upload type matches neither section or no row has that maxItems; then
        // nothing is removed.
        var sectionPosition = -1

        if (index != -1) {
            for (i in adapter.items.indices) {
                if ((adapter.items[i] as TransferTask).maxItems == index) {
                    sectionPosition = i
                    break
                }
            }
        }
        if (sectionPosition >= 0) {
            // Returns null when the row is not laid out, so an off-screen section leaves the photo
            // lists unchanged.
            val holder = recyclerView.findViewHolderForAdapterPosition(sectionPosition)
            if (holder is FailedMediaViewHolder) {
                var photoIndex = -1
                val fileName = media.mediaUUID

                if (index == 5) {
                    if (viewModel.beforePhotos.value != null) {
                        for (i in (viewModel.beforePhotos.value as ArrayList<*>).indices) {
                            if ((viewModel.beforePhotos.value as ArrayList<*>)[i].let {
                                    (it as Attachment).uuid
                                }.equals(fileName)) {
                                photoIndex = i
                                break
                            }
                        }
                        if (photoIndex != -1) {
                            (viewModel.beforePhotos.value as ArrayList<*>).removeAt(photoIndex)
                        }
                    }
                } else if (viewModel.afterPhotos.value != null) {
                    for (i in (viewModel.afterPhotos.value as ArrayList<*>).indices) {
                        if ((viewModel.afterPhotos.value as ArrayList<*>)[i].let {
                                (it as Attachment).uuid
                            }.equals(fileName)) {
                            photoIndex = i
                            break
                        }
                    }
                    if (photoIndex != -1) {
                        (viewModel.afterPhotos.value as ArrayList<*>).removeAt(photoIndex)
                    }
                }
                // A hit refreshes from photoIndex onward, for example photoIndex 2 with 6 gallery
                // photos calls notifyItemRangeChanged(2, 6); a miss or an empty gallery refreshes
                // everything.
                if (photoIndex != -1) {
                    val items = holder.adapter.photos
                    if (items != null && !items.isEmpty()) {
                        val galleryAdapter = holder.adapter
                        val size = galleryAdapter.photos.size
                        // The count passed is the whole gallery size, not the number of rows from
                        // photoIndex to the end.
                        galleryAdapter.notifyItemRangeChanged(photoIndex, size)
                    } else {
                        holder.adapter.notifyDataSetChanged()
                    }
                } else {
                    holder.adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
