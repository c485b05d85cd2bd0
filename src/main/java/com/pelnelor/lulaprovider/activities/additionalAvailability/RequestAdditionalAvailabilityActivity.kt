/*
 * Lets the user add, cancel or adjust availability slots for the selected job and then submit
 * them. onCreate binds the views, attaches an ItemAdapter wired to adapterListener, and points a
 * JobScheduleListViewModel at AppContext.selectedJob. It then observes refreshJobs, passing each
 * result to AvailabilityResponseHandler. Every row edit follows the same order: the view model is
 * updated, the list is rebuilt with refreshItems, and the submit button state is recomputed.
 * populatePicker fills a NumberPicker with the free slot labels for a day. The public methods
 * depend on the lateinit fields, so they may only run after onCreate has passed its job check.
 */
package com.pelnelor.lulaprovider.activities.additionalAvailability

import app.jobs2.ItemAdapter
import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.BaseActivity
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.CustomTextView
import com.pelnelor.lulaprovider.widgets.HightlightLayout
import utils.DateFormatter
import app.model.AdditionalAvailabilityItem
import app.resources.StringResolver
import app.availability.model.TimeInterval
import app.availability.viewmodel.JobScheduleListViewModel
import api.converter.AudioRouteHolder
import app.availability.AvailabilityClickListener
import app.availability.AvailabilityResponseHandler

class RequestAdditionalAvailabilityActivity : BaseActivity() {
    /**
     * Unlike the other fields, this one is not private, so code outside the activity can reach it.
     */
    lateinit var viewModel: JobScheduleListViewModel
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: ItemAdapter
    private lateinit var backBtn: AppCompatButton
    private lateinit var submitBtn:AppCompatButton
    private lateinit var titleText: CustomTextView
    private lateinit var backArrow: HightlightLayout

    private val adapterListener = object :
        ItemAdapter.Listener {
        // The view model must be updated first, because refreshItems and updateSubmitEnabled both
        // read its state.
        private fun handleSlotValueChange(item: AdditionalAvailabilityItem) {
            viewModel.updateJobTimeInterval(item)
            refreshItems()
            updateSubmitEnabled()
        }

        override fun onTimeSlotValuePicked(row: AdditionalAvailabilityItem?, value: String?) {
            // A null row skips both the assignment and the update.
            row?.timeSlotSelected = value
            handleSlotValueChange(row?:return)
        }


        override fun onProblemSelectedChanged(item: AdditionalAvailabilityItem?) {
            handleSlotValueChange(item?:return)
        }


        override fun onJobCancelledChanged(item: AdditionalAvailabilityItem?) {
            handleSlotValueChange(item?:return)
        }

        // The add row opens the date and time picker for a new availability.
        override fun onClick(item: AdditionalAvailabilityItem?) {
            AudioRouteHolder(0, this@RequestAdditionalAvailabilityActivity).showDatePickerDialog(null)
        }
    }

    private val backClickListener = View.OnClickListener {
        finish()
    }

    /**
     * Rebuilds the whole list in this order: a header, an optional statics row, then one TYPE_DATA
     * row per date group sorted by date. groupJobsByDate is called twice. The first result is used
     * only for the non-premium fullness test.
     */
    fun refreshItems() {
        adapter.items.clear()
        val items = adapter.items
        val dataItems = ArrayList<AdditionalAvailabilityItem>()
        dataItems.add(AdditionalAvailabilityItem(AdditionalAvailabilityItem.TYPE_HEADER))
        val groupedJobs = viewModel.groupJobsByDate()
        // For premium accounts, every date must be full. Today counts as full when its job count
        // equals schedule.done's size, and any other day counts as full when it has no free slot
        // labels. An empty timeSlotDates counts as full. For other accounts, full means at least 3
        // date groups, each with 3 or more intervals; for example, groups of 3, 3 and 2 are not
        // full.
        val hasFullyBooked = when {
            viewModel.hasPremiumAccess() -> viewModel.timeSlotDates.all { date ->
                val existingJobs = viewModel.filterJobsByDateLabel(viewModel.formatDateLabel(date))
                if(DateFormatter.isToday(date, viewModel.account?.timezone)) existingJobs.size == viewModel.schedule?.done?.size
                else viewModel.getTimeSlotLabels(date, existingJobs).isNullOrEmpty()
            }
            else -> groupedJobs.size >= 3 && groupedJobs.all { it.interval.size >= 3 }
        }
        // the statics row is shown while there is still room for more availability
        if(!hasFullyBooked)
            dataItems.add(AdditionalAvailabilityItem(AdditionalAvailabilityItem.TYPE_STATICS))
        viewModel.groupJobsByDate().sortedBy { it.date }.forEach{ groupedSchedule ->
            dataItems.add(AdditionalAvailabilityItem(AdditionalAvailabilityItem.TYPE_DATA, groupedSchedule, jobTimeZone = viewModel.account?.timezone, proTiming = viewModel.schedule))
        }
        items.addAll(dataItems)

        adapter.notifyDataSetChanged()
    }

    /**
     * The selected date is the entry in timeSlotDates whose label matches selectedLabel: the today
     * string for today, otherwise the date formatted as "EEE, MMM d" in the job's timezone. If
     * nothing matches, a null date is passed to getTimeSlotLabels. Premium accounts take labels
     * from getTimeSlotLabels on both branches. Other accounts list each interval as "start - end"
     * and drop any interval whose start and end exactly match an existing job. For example,
     * intervals 09:00-12:00 and 12:00-15:00 with a job at 09:00-12:00 give only "12:00 - 15:00".
     */
    fun populatePicker(picker: NumberPicker?, selectedLabel: String, intervals: ArrayList<TimeInterval>) {
        val selectedDate = viewModel.timeSlotDates.find {
            val formattedLabel = when {
                DateFormatter.isToday(it, viewModel.account?.timezone) -> StringResolver.getInstance().getString(R.string.today_text)
                else -> DateFormatter.format(it, "EEE, MMM d", viewModel.account?.timezone)
            }
            (selectedLabel == formattedLabel)
        }
        val items = viewModel.filterJobsByDateLabel(selectedLabel)

        val stringArray = arrayListOf<String>()

        if(items.isNotEmpty()) {
            if(viewModel.hasPremiumAccess()) {
                val timeSlots = viewModel.getTimeSlotLabels(selectedDate, items)
                timeSlots?.takeIf {
                    it.isNotEmpty()
                }?.let { timeSlotLabels -> stringArray.addAll(timeSlotLabels) }
            }
            else {
                intervals.forEach { interval ->
                    val remaining = items.find {
                        (it.timing.startTimeLocal == interval.startTimeLocal && it.timing.endTimeLocal == interval.endTimeLocal)
                    }
                    if (remaining == null) stringArray.add(
                        interval.startTimeLocal + " - " + interval.endTimeLocal
                    )
                }
            }
        } else {
            if(viewModel.hasPremiumAccess()) {
                val timeSlots = viewModel.getTimeSlotLabels(selectedDate, items)
                timeSlots?.takeIf {
                    it.isNotEmpty()
                }?.let { timeSlotLabels -> stringArray.addAll(timeSlotLabels) }
            }
            else {
                intervals.forEach {
                    stringArray.add(
                        it.startTimeLocal + " - " + it.endTimeLocal
                    )
                }
            }
        }

        // With no labels, the picker keeps whatever it showed before. Otherwise the range is first
        // collapsed to 0..0, because NumberPicker rejects displayedValues shorter than its current
        // range. The maximum is then raised, so 3 labels give a range of 0..2.
        if(stringArray.toTypedArray().isNotEmpty()) {
            picker?.minValue = NO_VALUE
            picker?.maxValue = NO_VALUE
            picker?.value = NO_VALUE
            picker?.displayedValues = stringArray.toTypedArray()
            if (stringArray.isNotEmpty())
                picker?.maxValue = stringArray.size - 1
        }
    }

    /**
     * Submit is disabled only when cancelledJobs has the same size as jobs and each cancelled
     * entry equals the job at the position where that entry first appears in cancelledJobs. Two
     * empty lists also disable it.
     */
    fun updateSubmitEnabled() {
        when {
            viewModel.cancelledJobs.size == viewModel.jobs.size && viewModel.cancelledJobs.all {
                it == viewModel.jobs[viewModel.cancelledJobs.indexOf(it)]
            } -> submitBtn.isEnabled = false
            else -> submitBtn.isEnabled = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_additional_availability)

        // The job details and claim screens hand their job over as the selected job.
        if (AppContext.selectedJob == null) {
            // Returning here leaves every lateinit field unset.
            return
        }

        //resolve layout
        recyclerView = findViewById(R.id.recyclerview)
        backBtn = findViewById(R.id.id_back)
        submitBtn = findViewById(R.id.id_submit)
        titleText = findViewById(R.id.id_title_text)
        backArrow = findViewById(R.id.id_back_view)

        //add listener
        adapter = ItemAdapter(adapterListener)
        adapter.items = ArrayList<Any?>()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        //initializing viewModel
        viewModel = ViewModelProvider(this)[JobScheduleListViewModel::class.java]
        viewModel.account = AppContext.selectedJob
        // The progress indicator is dismissed on each emission, after the handler has run.
        showProgress()
        // The list is rebuilt on every emission.
        viewModel.refreshJobs().observe(this) {
            // The loaded schedule is applied to the view model before the list is rebuilt.
            AvailabilityResponseHandler(this, 1).invoke(it)
            dismissProgress()
            // The handler has rebuilt the list with refreshItems, which offers the add row while
            // days are left.
        }

        //initializing views
        titleText.text = StringResolver.getInstance().getString(R.string.request_availability)
        submitBtn.setOnClickListener(AvailabilityClickListener(this, 0))
        backArrow.setOnClickListener(backClickListener)
        backBtn.setOnClickListener(backClickListener)
    }

    companion object {
        /**
         * Used as both the picker's lower bound and its reset value.
         */
        private const val NO_VALUE = 0
    }
}
