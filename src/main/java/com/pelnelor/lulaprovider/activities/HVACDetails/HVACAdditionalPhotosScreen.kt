/*
 * Runs the additional-photos step of the HVAC details flow: it shows two Slots rows from
 * HvacViewModel in a RecyclerView, lets the user pick photos, uploads the first pending one and
 * attaches returned URLs to one appliance attribute. onCreate binds the views, seeds
 * viewModel.photos and the adapter with the same rows, and wires click listeners and result
 * callbacks that call back into this activity. Upload state lives in the view model: attachments
 * holds pending Uris, while stepCount and applianceType choose which row and which of its three
 * attributes receive results. After each change the adapter is refreshed and updateSaveButtonState
 * recomputes whether the Finish button is enabled.
 */
package com.pelnelor.lulaprovider.activities.HVACDetails

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ApplianceInspectionItem
import app.analytics.BaseActivity
import app.availability.model.ApplianceAttribute
import app.availability.model.Attachment
import app.availability.model.LocationAppliance
import app.availability.model.Slots
import app.hvac.photos.AdditionalPhotosCallback
import app.hvac.photos.AdditionalPhotosClickListener
import app.hvac.photos.AdditionalPhotosResultCallback
import app.hvac.photos.ObserverAdapter
import app.hvac.photos.PhotoActionHandler
import app.jobs2.ItemAdapter
import app.media3.AppDialogFragment
import api.converter.AudioRouteHolder
import api.handlers.JobsApi
import ixvoto.AdditionalPhotosViewModel
import ixvoto.HvacViewModel
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.CustomTextView
import com.pelnelor.lulaprovider.widgets.HightlightLayout
import app.resources.StringResolver
import org.json.JSONArray
import java.io.File
import app.status.StatusChecker

class HVACAdditionalPhotosScreen : BaseActivity() {

    lateinit var titleText: CustomTextView
    lateinit var backArrow: HightlightLayout
    lateinit var countText: CustomTextView
    lateinit var recyclerView: RecyclerView
    lateinit var backButton: CustomTextView
    lateinit var saveButton: AppCompatButton
    lateinit var adapter: ItemAdapter
    lateinit var viewModel: HvacViewModel
    /**
     * Set to true when request 502 is granted, just before the picker dialog opens.
     */
    var photoPickPending = false
    /**
     * Null until openPhotoPicker runs; uploadFirstPhoto reuses it for copyToTempFile when present.
     */
    var photoPicker: AppDialogFragment? = null

    /**
     * Launchers are registered as fields because AndroidX requires registerForActivityResult
     * before the activity starts; each shares AdditionalPhotosResultCallback with its own mode
     * number (0 here, 2 for the camera, 1 for files).
     */
    val photoPickLauncher = registerForActivityResult(
        StartActivityForResult(),
        AdditionalPhotosResultCallback(this, 0)
    )

    val cameraLauncher = registerForActivityResult(
        StartActivityForResult(),
        AdditionalPhotosResultCallback(this, 2)
    )

    val fileLauncher = registerForActivityResult(
        StartActivityForResult(),
        AdditionalPhotosResultCallback(this, 1)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hvac_additional_photo_screen)

        // With no current job, setup stops here and the lateinit views, adapter and view model
        // stay unassigned.
        if (AppContext.currentJob == null) return

        titleText = findViewById<CustomTextView>(R.id.id_title_text)
        backArrow = findViewById<HightlightLayout>(R.id.id_back_view)
        countText = findViewById<CustomTextView>(R.id.id_page_count_text)
        recyclerView = findViewById<RecyclerView>(R.id.id_additional_recyclerView)
        backButton = findViewById<CustomTextView>(R.id.id_finish_later)
        saveButton = findViewById<AppCompatButton>(R.id.id_save_and_next)

        titleText.text = StringResolver.getInstance().getStringResource(R.string.add_hvac_details)
        countText.setVisibility(View.VISIBLE)
        backButton.text = StringResolver.getInstance().getStringResource(R.string.back)
        saveButton.setText(StringResolver.getInstance().getStringResource(R.string.finish))

        // Scoped to this activity, so the same HvacViewModel and its photos, attachments and step
        // state survive configuration changes.
        viewModel = ViewModelProvider(
            this
        ).get(HvacViewModel::class.java)

        backArrow.setOnClickListener(AdditionalPhotosClickListener(this, DEFAULT_MODE))

        val job = AppContext.currentJob
        if (job != null) {
            viewModel.jobDetail = job
        }
        val appliance = AppContext.selectedAppliance
        if (appliance != null) {
            viewModel.appliance = appliance
        } else {
            // An empty LocationAppliance keeps updateSaveButtonState working on an empty attribute
            // list instead of a missing appliance.
            viewModel.appliance = LocationAppliance()
        }

        countText.text = viewModel.getStepTitle(3, false)

        adapter = ItemAdapter(5, false).apply {
            items = ArrayList<Any?>()
        }
        adapter.listener = AudioRouteHolder(0xb, this)

        recyclerView.layoutManager = LinearLayoutManager(this@HVACAdditionalPhotosScreen, 1, false)
        recyclerView.adapter = adapter

        // viewModel.photos and adapter.items are separate lists: the rows are built in the view
        // model, then copied into the adapter. Row 0 has no attributes; row 1 holds the three
        // specifications looked up by inspection item.
        adapter.items.clear()
        val photos = adapter.items
        val photoList = viewModel.photos
        photoList.clear()
        photoList.add(Slots(0, null, null, null))
        photoList.add(
            Slots(
                1,
                viewModel.findSpecification(ApplianceInspectionItem.ADDITIONAL_TEMP_GOING_IN),
                viewModel.findSpecification(ApplianceInspectionItem.ADDITIONAL_TEMP_GOING_OUT),
                viewModel.findSpecification(ApplianceInspectionItem.REFRIGERANT_PRESSURE_GAUGE)
            )
        )
        photos.addAll(photoList)
        adapter.notifyDataSetChanged()

        // Enabled first, then immediately recomputed from the attributes by updateSaveButtonState.
        saveButton.setEnabled(true)

        backButton.setOnClickListener(AdditionalPhotosClickListener(this, 1))
        saveButton.setOnClickListener(AdditionalPhotosClickListener(this, 2))

        updateSaveButtonState()
    }

    /**
     * With nothing left in attachments it resets maxPictures, stepCount and applianceType and
     * hides progress, ending the upload run; otherwise it copies the first Uri to a temp file and
     * uploads it, with the result delivered to AdditionalPhotosCallback mode 1 while the activity
     * is alive.
     */
    fun uploadFirstPhoto() {
        val attachments = viewModel.attachments
        if (attachments == null || attachments.isEmpty()) {
            viewModel.maxPictures = 0
            viewModel.stepCount = 0
            viewModel.applianceType = null
            dismissProgress()
            return
        }
        // A fresh dialog is built only to reach copyToTempFile when no picker exists; it is not
        // shown or stored.
        val picker = photoPicker ?: AppDialogFragment(
            this@HVACAdditionalPhotosScreen,
            false,
            getResources().getString(R.string.add_note_select_photo_title)
        )
        val filePath =
            File(picker.copyToTempFile(viewModel.attachments[0] as Uri)).absolutePath

        if (checkNetwork(true)) {
            showProgressDialog(buildUploadMessage())
            JobsApi(2).uploadAttachment(
                File(filePath),
                "location_appliance_attribute"
            ).observe(this@HVACAdditionalPhotosScreen, ObserverAdapter(AdditionalPhotosCallback(this, 1), 0))
        } else {
            // Offline, the progress is hidden and attachments stay queued; nothing is uploaded.
            dismissProgress()
        }
    }

    /**
     * Finds the row whose index equals StatusChecker.ordinalOf(stepCount) and picks first, second
     * or third by applianceType ordinal 12, 13 or 14; if several rows match, the last one wins. An
     * empty array, stepCount 0 or any other ordinal leaves the attribute null and changes nothing.
     */
    fun appendPhotoUrls(photoUrls: JSONArray) {
        var applianceAttribute: ApplianceAttribute? = null
        if (photoUrls.length() <= 0) return
        val items = adapter.items
        var index = DEFAULT_MODE
        val size = items.size
        while (index < size) {
            val item = items.get(index) as Slots
            index++
            if (viewModel.stepCount != 0 && item.index == StatusChecker.ordinalOf(
                    viewModel.stepCount
                )
            ) {
                val applianceType = viewModel.applianceType
                if (applianceType != null && applianceType.ordinal == 12) {
                    applianceAttribute = item.first
                } else if (applianceType != null && applianceType.ordinal == 13) {
                    applianceAttribute = item.second
                } else if (applianceType != null && applianceType.ordinal == 14) {
                    applianceAttribute = item.third
                }
            }
        }

        if (applianceAttribute != null) {
            // A null rawData takes the given array itself; otherwise each URL is appended in order
            // to the existing array.
            if (applianceAttribute.rawData == null) {
                applianceAttribute.rawData = photoUrls
            } else {
                val count = photoUrls.length()
                var index = DEFAULT_MODE
                while (index < count) {
                    applianceAttribute.rawData?.put(photoUrls.get(index))
                    index++
                }
            }
            // The same id-based removal that removePhotos uses, applied to this attribute's
            // attachments with the uploaded entries.
            AdditionalPhotosViewModel.removeByIds(
                applianceAttribute.attachments as ArrayList<Attachment>?,
                photoUrls
            )
            adapter.notifyDataSetChanged()
            updateSaveButtonState()
        }
    }

    /**
     * Computes the 1-based number of the picture now uploading. Example: maxPictures 5, 3 pending
     * attachments, limit 4 and 2 photos already in the slot give 5 - min(3, 4 - 2) + 1 = 4,
     * formatted with (4, 5). Returns an empty string when nothing is pending or no type is set.
     */
    fun buildUploadMessage(): String {
        val applianceType = viewModel.applianceType
        if (!viewModel.attachments.isEmpty() && applianceType != null) {
            val picturesLimit =
                AdditionalPhotosViewModel.pictureLimitFor(
                    applianceType
                )
            val currentApplianceCount = countPhotosForType(viewModel.applianceType)
            val currentPicture =
                (viewModel.maxPictures - Math.min(
                    viewModel.attachments.size,
                    picturesLimit - currentApplianceCount
                )) + 1
            return String.format(
                StringResolver.getInstance().getStringResource(R.string.image_upload_message),
                *arrayOf<Any>(currentPicture, viewModel.maxPictures)
            )
        }
        return ""
    }

    /**
     * Returns the attachment count of the chosen slot in the row matching the current step, with a
     * null slot or null list counting as 0. A type outside ordinals 12 to 14 keeps the running
     * total; stepCount 0 always yields 0.
     */
    fun countPhotosForType(type: ApplianceInspectionItem?): Int {
        val items = adapter.items
        var total = DEFAULT_MODE
        var index = DEFAULT_MODE
        val size = items.size
        while (index < size) {
            val item = items.get(index) as Slots
            index++
            if (viewModel.stepCount != 0 && item.index == StatusChecker.ordinalOf(
                    viewModel.stepCount
                )
            ) {
                var count = 0
                if (type != null && type.ordinal == 12) {
                    val first = item.first
                    count = if (first != null && first.attachments != null) {
                        first.attachments.size
                    } else {
                        DEFAULT_MODE
                    }
                } else if (type != null && type.ordinal == 13) {
                    val second = item.second
                    count = if (second != null && second.attachments != null) {
                        second.attachments.size
                    } else {
                        DEFAULT_MODE
                    }
                } else if (type != null && type.ordinal == 14) {
                    val third = item.third
                    count = if (third != null && third.attachments != null) {
                        third.attachments.size
                    } else {
                        DEFAULT_MODE
                    }
                } else {
                    continue
                }
                // Assigned, not added, so a later matching row replaces an earlier count.
                total = count
            }
        }
        return total
    }

    /**
     * Finish stays enabled unless an attribute with slug additional-temp-going-in or
     * additional-temp-going-out has a non-null but empty attachments list; attributes whose list
     * is null are skipped and never disable it.
     */
    fun updateSaveButtonState() {
        var enabled = true
        val attributes: MutableList<ApplianceAttribute?> = viewModel.appliance.attributes
        val count = attributes.size
        var index = DEFAULT_MODE
        while (index < count) {
            val attribute = attributes.get(index)
            index++
            if (attribute != null && attribute.attachments != null) {
                val slug = attribute.slug
                if ((slug != null && slug.length > 0) &&
                    (("additional-temp-going-in" == slug || "additional-temp-going-out" == slug))
                ) {
                    if (attribute.attachments.size < 1) {
                        enabled = false
                    }
                }
            }
        }
        saveButton.setEnabled(enabled)
    }

    /**
     * Delegates to the handleBackNavigation overload that takes the view model.
     */
    fun handleBackNavigation() = handleBackNavigation(viewModel)

    fun openPhotoPicker() {
        // Skipped while the activity is finishing so no dialog is shown over a closing window;
        // each call replaces the previous picker.
        if (!isFinishing()) {
            photoPicker = AppDialogFragment(
                this@HVACAdditionalPhotosScreen,
                false,
                this@HVACAdditionalPhotosScreen.getResources()
                    .getString(R.string.add_note_select_photo_title)
            )
            photoPicker!!.listener = PhotoActionHandler(this, DEFAULT_MODE)
            photoPicker!!.show()
        }
    }

    override fun onPermissionDenied(requestCode: Int, permanentlyDenied: Boolean) {
        // Only a permanent denial of request 502 leads to the settings dialog; a plain denial does
        // nothing.
        if (permanentlyDenied && requestCode == 502) {
            showSettingsDialog(getResources().getString(R.string.alert_permission_storage))
        }
    }

    override fun onPermissionGranted(requestCode: Int) {
        when (requestCode) {
            502 -> {
                photoPickPending = true
                openPhotoPicker()
            }
        }
    }

    /** Takes the photos removed in the photo viewer (by attachment id) out of every row. */
    fun removePhotos(removed: JSONArray) {
        // Every adapter row is treated as Slots; null slots pass a null list to removeByIds.
        for (item in adapter.items) {
            val slots = item as Slots
            AdditionalPhotosViewModel.removeByIds(slots.first?.attachments as ArrayList<Attachment>?, removed)
            AdditionalPhotosViewModel.removeByIds(slots.second?.attachments as ArrayList<Attachment>?, removed)
            AdditionalPhotosViewModel.removeByIds(slots.third?.attachments as ArrayList<Attachment>?, removed)
        }
        // Refresh and re-check Finish, since removing photos can leave a required temperature
        // attribute empty.
        adapter.notifyDataSetChanged()
        updateSaveButtonState()
    }

    /** Opens a document attachment in a viewer app. */
    fun openFile(url: String?) {
        // A null or empty URL returns without starting any activity.
        if (url.isNullOrEmpty()) return
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    companion object {
        /**
         * Used both as the zero start of loops and counts and as the mode passed to the back-arrow
         * listener and the photo action handler.
         */
        const val DEFAULT_MODE = 0
    }
}
