package com.pelnelor.lulaprovider.activities.HVACDetails

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.converter.AudioRouteHolder
import api.handlers.JobsApi
import app.analytics.ApplianceInspectionItem
import app.analytics.BaseActivity
import app.availability.model.ApplianceAttribute
import app.availability.model.Attachment
import app.availability.model.Selection
import app.hvac.photos.ObserverAdapter
import app.hvac.photos.PhotoActionHandler
import app.hvac.photos.PhotoResultCallback
import app.hvac.photos.SerialAndUnitClickListener
import app.hvac.photos.UploadResultHandler
import app.jobs2.ItemAdapter
import app.media3.AppDialogFragment
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.CustomTextView
import com.pelnelor.lulaprovider.widgets.HightlightLayout
import app.status.StatusChecker
import ixvoto.AdditionalPhotosViewModel
import ixvoto.HvacViewModel
import org.json.JSONArray
import java.io.File

/**
 * Second step of the HVAC unit flow: serial label, work space and filter photos of the indoor unit
 * and, when there is one, of the outdoor unit. Picked photos are uploaded one at a time; save stores
 * the unit (or goes on to the additional photos).
 */
class SerialAndUnitPhotosScreen : BaseActivity() {

    lateinit var titleText: CustomTextView
    lateinit var backArrow: HightlightLayout
    lateinit var countText: CustomTextView
    lateinit var recyclerView: RecyclerView
    lateinit var backButton: CustomTextView
    lateinit var saveButton: AppCompatButton
    lateinit var adapter: ItemAdapter
    lateinit var viewModel: HvacViewModel

    /** The photo source chooser; results are dropped while it is not set. */
    var photoAdapter: AppDialogFragment? = null

    /** Set once the camera permission was granted, so the chooser opens without asking again. */
    var photoPickPending = false

    /** The photo viewer; its result lists the photos removed there (PhotoResultCallback kind 0). */
    val photoLauncher = registerForActivityResult(StartActivityForResult(), PhotoResultCallback(this, 0))

    val galleryLauncher = registerForActivityResult(StartActivityForResult(), PhotoResultCallback(this, 1))

    val cameraLauncher = registerForActivityResult(StartActivityForResult(), PhotoResultCallback(this, 2))

    /** The additional photos screen; its OK (the unit stored, the flow gone on) closes this one too. */
    val additionalLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hvac_serial_unit_photos_screen)

        titleText = findViewById(R.id.id_title_text)
        backArrow = findViewById(R.id.id_back_view)
        countText = findViewById(R.id.id_page_count_text)
        recyclerView = findViewById(R.id.id_serial_unit_recyclerView)
        backButton = findViewById(R.id.id_finish_later)
        saveButton = findViewById(R.id.id_save_and_next)

        viewModel = ViewModelProvider(this).get(HvacViewModel::class.java)
        // The details screen stores the job and the appliance in AppContext before starting.
        val job = AppContext.currentJob
        val appliance = AppContext.selectedAppliance
        if (job == null || appliance == null) {
            finish()
            return
        }
        viewModel.jobDetail = job
        viewModel.appliance = appliance
        viewModel.isFromOnsite = intent.getBooleanExtra("intent_from_onsite", false)

        titleText.setText(R.string.add_hvac_details)
        countText.visibility = View.VISIBLE
        countText.text = viewModel.getStepTitle(2, false)
        backButton.setText(R.string.back)

        adapter = ItemAdapter(6, false)
        adapter.listener = AudioRouteHolder(10, this)
        // Row 1 is the indoor unit, row 2 the outdoor unit, whose checkbox says whether it exists.
        adapter.items.add(
            Selection(
                1,
                viewModel.findSpecification(ApplianceInspectionItem.INDOOR_UNIT_SERIAL_LABEL),
                viewModel.findSpecification(ApplianceInspectionItem.INDOOR_HVAC_WORKSPACE),
                viewModel.findSpecification(ApplianceInspectionItem.INDOOR_FILTERS),
                true
            )
        )
        adapter.items.add(
            Selection(
                2,
                viewModel.findSpecification(ApplianceInspectionItem.OUTDOOR_UNIT_SERIAL_LABEL),
                viewModel.findSpecification(ApplianceInspectionItem.OUTDOOR_HVAC_WORKSPACE),
                null,
                viewModel.appliance.hasOutdoorUnit
            )
        )
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        backArrow.setOnClickListener(SerialAndUnitClickListener(this, 0))
        backButton.setOnClickListener(SerialAndUnitClickListener(this, 1))
        saveButton.setOnClickListener(SerialAndUnitClickListener(this, 2))

        updateViews()
    }

    /**
     * The attribute for type on the row being photographed: step 2 is the indoor row (position 1),
     * step 3 the outdoor row (position 2). Null with no step or no such attribute.
     */
    private fun attributeFor(type: ApplianceInspectionItem?): ApplianceAttribute? {
        if (type == null || viewModel.stepCount == 0) return null
        for (item in adapter.items) {
            val selection = item as Selection
            if (selection.position != StatusChecker.toPosition(viewModel.stepCount)) continue
            for (attribute in arrayOf(selection.left, selection.right, selection.middle)) {
                if (attribute != null && attribute.slug == type.toString()) return attribute
            }
        }
        return null
    }

    /** Photos already on the current row's section of type. */
    fun countPhotos(type: ApplianceInspectionItem?): Int = attributeFor(type)?.attachments?.size ?: 0

    /** Number of the photo being uploaded in the section of type, counting from 1. */
    fun photoNumber(type: ApplianceInspectionItem?): Int = countPhotos(type) + 1

    /**
     * Starts uploading the picked photos queued in attachments: the first one goes now, the rest
     * follow as each upload returns.
     */
    fun handleSelectedPhotos() {
        uploadPhoto(nextPendingUpload())
    }

    /** The head of the upload queue, or null when it is empty. */
    fun nextPendingUpload(): Uri? = viewModel.attachments.firstOrNull()

    /**
     * Uploads uri; null ends the sequence: the queue state is reset and the progress closed.
     * Without network the progress is closed and the photo stays queued.
     */
    fun uploadPhoto(uri: Uri?) {
        if (uri == null) {
            viewModel.maxPictures = 0
            dismissProgress()
            return
        }
        val picker = photoAdapter ?: return
        if (!checkNetwork(true)) {
            dismissProgress()
            return
        }
        showProgress()
        val file = File(picker.copyToTempFile(uri))
        JobsApi(2).uploadAttachment(file, "location_appliance_attribute")
            .observe(this, ObserverAdapter({ value -> UploadResultHandler(this, 0).invoke(value!!) }, 0))
    }

    /** An upload added a photo: the unit changed, so it counts as not saved. */
    fun onPhotoAdded() {
        viewModel.isSaved = false
    }

    /** Takes the photos removed in the viewer (by attachment id) out of every section. */
    fun removePhotos(removed: JSONArray) {
        for (item in adapter.items) {
            val selection = item as Selection
            AdditionalPhotosViewModel.removeByIds(selection.left?.attachments as ArrayList<Attachment>?, removed)
            AdditionalPhotosViewModel.removeByIds(selection.right?.attachments as ArrayList<Attachment>?, removed)
            AdditionalPhotosViewModel.removeByIds(selection.middle?.attachments as ArrayList<Attachment>?, removed)
        }
        refreshViews()
    }

    /** Redraws the rows and the save state. */
    fun refreshViews() {
        adapter.notifyDataSetChanged()
        updateViews()
    }

    /**
     * Save needs at least one photo in every section of the indoor row, and of the outdoor row
     * when the unit has one.
     */
    fun updateViews() {
        var enabled = true
        for (item in adapter.items) {
            val selection = item as Selection
            if (selection.position == 2 && !selection.selected) continue
            for (attribute in arrayOf(selection.left, selection.right, selection.middle)) {
                if (attribute != null && (attribute.attachments == null || attribute.attachments.isEmpty())) {
                    enabled = false
                }
            }
        }
        saveButton.isEnabled = enabled
    }

    /** Opens the camera/gallery chooser, unless the screen is closing. */
    fun openPhotoPicker() {
        if (isFinishing) return
        val picker = AppDialogFragment(this, false, resources.getString(R.string.add_note_select_photo_title))
        picker.listener = PhotoActionHandler(this, 1)
        photoAdapter = picker
        picker.show()
    }

    /** Opens a document attachment in a viewer app. */
    fun openFile(url: String?) {
        if (url.isNullOrEmpty()) return
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Leaves the HVAC flow: the unit is done, so the shared appliance is dropped, the unit screen
     * is told (OK) and the flow goes on by its origin.
     */
    fun closeScreen() {
        AppContext.selectedAppliance = null
        handleBackNavigation(viewModel)
    }

    /** Opens the job again after the unit was updated. */
    fun openJob(jobId: Long) {
        AppContext.selectedAppliance = null
        openJobDetailsNewTask(jobId)
        finish()
    }

    override fun onPermissionGranted(requestCode: Int) {
        if (requestCode == 502) {
            photoPickPending = true
            openPhotoPicker()
        }
    }

    override fun onPermissionDenied(requestCode: Int, neverAskAgain: Boolean) {
        // Only a permanent denial of the camera request sends the user to settings.
        if (neverAskAgain && requestCode == 502) {
            showSettingsDialog(resources.getString(R.string.alert_permission_storage))
        }
    }
}
