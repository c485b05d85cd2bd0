package com.pelnelor.lulaprovider.activities.HVACDetails

import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.converter.AudioRouteHolder
import app.analytics.ApplianceInspectionItem
import app.analytics.BackPressCallback
import app.analytics.BaseActivity
import app.api.QuoteConfig
import app.availability.model.ApplianceAttribute
import app.availability.model.LocationAppliance
import app.hvac.photos.DismissDialogClickListener
import app.hvac.photos.HvacUnitDetailsClickListener
import app.hvac.photos.PickerValueClickListener
import app.hvac.ui.HvacUnitDialogActions
import app.jobs2.ItemAdapter
import app.media3.ScreenDialog
import app.model.Binding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.CustomTextView
import com.pelnelor.lulaprovider.widgets.HightlightLayout
import ixvoto.HvacViewModel
import java.util.Calendar

/**
 * First step of the HVAC unit flow: the unit's type, age, sizes and yes/no checks. Save and next
 * adds the photo items and opens the serial and unit photos screen; leaving with unsaved values
 * asks whether to keep them.
 */
class HVACUnitDetailsScreen : BaseActivity() {

    lateinit var titleText: CustomTextView
    lateinit var backArrow: HightlightLayout
    lateinit var countText: CustomTextView
    lateinit var recyclerView: RecyclerView
    lateinit var backButton: CustomTextView
    lateinit var saveButton: AppCompatButton
    lateinit var adapter: ItemAdapter
    lateinit var viewModel: HvacViewModel

    /**
     * The photos screen; it answers OK once the unit is stored and the flow went on, and then this
     * screen leaves too.
     */
    val photosLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            viewModel.isSaved = true
            finishIfFromHvacFlow()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hvac_unit_details_screen)

        titleText = findViewById(R.id.id_title_text)
        backArrow = findViewById(R.id.id_back_view)
        countText = findViewById(R.id.id_page_count_text)
        recyclerView = findViewById(R.id.id_hvac_details_recyclerView)
        backButton = findViewById(R.id.id_finish_later)
        saveButton = findViewById(R.id.id_save_and_next)

        viewModel = ViewModelProvider(this).get(HvacViewModel::class.java)

        // The launching screen stores the job and the flow's origin in AppContext before starting.
        val job = AppContext.currentJob
        if (job == null) {
            finish()
            return
        }
        viewModel.jobDetail = job
        viewModel.isFromOnsite = intent.getBooleanExtra("intent_from_onsite", false)
        // An edit continues with the appliance already chosen; otherwise a new unit starts (its
        // type is picked on this screen).
        // After a configuration change the retained view model already holds the unit.
        if (lastNonConfigurationInstance == null) {
            val selected = AppContext.selectedAppliance
            if (intent.getBooleanExtra("intent_is_hvac_edit", false) && selected != null) {
                viewModel.appliance = selected
            } else {
                viewModel.appliance = LocationAppliance()
            }
        }

        titleText.setText(R.string.add_hvac_details)
        countText.visibility = View.VISIBLE
        countText.text = viewModel.getStepTitle(DEFAULT_STEP, false)
        backButton.setText(R.string.finish_later)
        saveButton.setText(R.string.save_and_next)

        // Rows in a fixed order: type, age, cabinet width, heat kit power (row 3), then the two
        // yes/no checks.
        adapter = ItemAdapter(4, false)
        adapter.listener = AudioRouteHolder(12, this)
        for (kind in ROW_KINDS) {
            adapter.items.add(Binding(kind, viewModel.appliance, job))
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        backArrow.setOnClickListener(HvacUnitDetailsClickListener(this, 0))
        backButton.setOnClickListener(HvacUnitDetailsClickListener(this, 1))
        saveButton.setOnClickListener(HvacUnitDetailsClickListener(this, 2))
        onBackPressedDispatcher.addCallback(this, BackPressCallback(4, this))

        updateSaveButtonState()
    }

    /** Values were changed on this screen since it opened. */
    fun hasUnsavedChanges(): Boolean = viewModel.modified

    /** At least one of the unit's values is filled in. */
    fun hasEnteredDetails(): Boolean {
        if (!viewModel.appliance.applianceType.isNullOrEmpty()) return true
        return viewModel.appliance.attributes.any { it != null && !it.value.isNullOrEmpty() }
    }

    /**
     * Leaves the screen. Inside the HVAC flow the unit chosen for it is dropped unless it was
     * saved, so the next unit starts empty.
     */
    fun finishIfFromHvacFlow() {
        if (AppContext.hvacOrigin != null && !viewModel.isSaved) {
            AppContext.selectedAppliance = null
        }
        finish()
    }

    /** Asks whether to leave without saving, to save the progress and leave, or to stay. */
    fun showSaveProgressExitPopup() {
        if (isFinishing) return
        val dialog = ScreenDialog(this)
        dialog.setContentView(R.layout.popup_hvac_save_progress_layout)
        val actions = HvacUnitDialogActions(dialog, this)
        dialog.findViewById<View>(R.id.id_exit_btn)!!.setOnClickListener { actions.onRetryClicked(0) }
        dialog.findViewById<View>(R.id.id_save_btn)!!.setOnClickListener { actions.onRemoveClicked(0) }
        dialog.findViewById<View>(R.id.id_close_btn)!!.setOnClickListener { actions.onCloseClicked() }
        AppContext.currentDialog = dialog
        dialog.show()
    }

    /** Adds an empty attribute for item unless the appliance already has one. */
    fun addSpecificationIfMissing(item: ApplianceInspectionItem) {
        if (viewModel.findSpecification(item) == null) {
            viewModel.appliance.attributes.add(ApplianceAttribute(item.toString()))
        }
    }

    /**
     * Save and next needs the unit type, its age and an answer to whether it can be turned on.
     */
    fun updateSaveButtonState() {
        val appliance = viewModel.appliance
        saveButton.isEnabled = !appliance.applianceType.isNullOrEmpty() &&
            !viewModel.findSpecification(ApplianceInspectionItem.BUILT_YEAR)?.value.isNullOrEmpty() &&
            !viewModel.findSpecification(ApplianceInspectionItem.CAN_UNIT_BE_TURNED_ON)?.value.isNullOrEmpty()
    }

    /** Redraws the rows and the save state after a value changed outside the rows. */
    fun refreshDetails() {
        viewModel.modified = true
        adapter.notifyDataSetChanged()
        updateSaveButtonState()
    }

    /**
     * Applies the value picked at index: the first flag picks the work item (unit type), the second
     * the heat kit power, the third the built year; with no flag the cabinet width is set.
     */
    fun applySelection(index: Int, workItem: Boolean, heatKit: Boolean, builtYear: Boolean) {
        when {
            workItem -> {
                val workItems = viewModel.jobDetail.workItems
                if (workItems != null && index in workItems.indices) {
                    viewModel.appliance.applianceType = workItems[index].label
                }
            }
            heatKit -> {
                val options = QuoteConfig.DEFAULTS.heatKitPowerOptions
                if (options != null && index in options.indices) {
                    setSpecification(ApplianceInspectionItem.HEAT_KIT_POWER, options[index].slug)
                }
            }
            builtYear -> setSpecification(ApplianceInspectionItem.BUILT_YEAR, yearOptions()[index])
            else -> {
                val sizes = QuoteConfig.DEFAULTS.cabinetWidthOptions
                if (sizes != null && index in sizes.indices) {
                    setSpecification(ApplianceInspectionItem.CABINET_WIDTH, sizes[index].slug)
                }
            }
        }
        refreshDetails()
    }

    private fun setSpecification(item: ApplianceInspectionItem, value: String?) {
        addSpecificationIfMissing(item)
        viewModel.findSpecification(item)?.value = value
    }

    companion object {
        /** Read by listeners only to make sure this class is initialized. */
        const val CLASS_INIT = 0

        /** The details are step 1 of the unit flow. */
        const val DEFAULT_STEP = 1

        /** Row kinds in row order; the heat kit power row (3) must stay at position 3. */
        private val ROW_KINDS = intArrayOf(1, 2, 6, 3, 4, 5)

        /** Built years offered by the year picker: this year back to 40 years ago. */
        private fun yearOptions(): ArrayList<String> {
            val year = Calendar.getInstance().get(Calendar.YEAR)
            val years = ArrayList<String>()
            for (y in year downTo year - 40) {
                years.add(y.toString())
            }
            return years
        }

        /**
         * A yes/no row was answered: the row at position 4 says whether the unit can be turned on,
         * any other the condensation line check.
         */
        @JvmStatic
        fun onSelectionChanged(screen: HVACUnitDetailsScreen, yes: Boolean, position: Int) {
            val item = if (position == 4) {
                ApplianceInspectionItem.CAN_UNIT_BE_TURNED_ON
            } else {
                ApplianceInspectionItem.CONDENSATION_LINE_CLEAR
            }
            screen.setSpecification(item, yes.toString())
            screen.viewModel.modified = true
            screen.adapter.notifyItemChanged(position)
            screen.updateSaveButtonState()
        }

        /**
         * Shows a bottom sheet with a picker over options (the built years when isYear is set).
         * type names the row: 12 work item, 13 built year, 10 heat kit power, 6 cabinet width;
         * done applies the picked index, cancel closes the sheet.
         */
        @JvmStatic
        fun showApplianceListDialog(
            screen: HVACUnitDetailsScreen,
            options: ArrayList<String>?,
            isYear: Boolean,
            type: Int,
        ) {
            val values = if (isYear) yearOptions() else options ?: ArrayList()
            if (values.isEmpty() || screen.isFinishing) return
            val dialog = BottomSheetDialog(screen)
            dialog.setContentView(R.layout.popup_hvac_value_picker_layout)
            val picker = dialog.findViewById<NumberPicker>(R.id.id_value_picker)!!
            picker.minValue = 0
            picker.maxValue = values.size - 1
            picker.displayedValues = values.toTypedArray()
            picker.wrapSelectorWheel = false
            dialog.findViewById<TextView>(R.id.id_done_btn)!!.setOnClickListener(
                PickerValueClickListener(picker, dialog, screen, type == 12, type == 10, type == 13)
            )
            dialog.findViewById<TextView>(R.id.id_cancel_btn)!!.setOnClickListener(
                DismissDialogClickListener(dialog, 0)
            )
            dialog.show()
        }
    }
}
