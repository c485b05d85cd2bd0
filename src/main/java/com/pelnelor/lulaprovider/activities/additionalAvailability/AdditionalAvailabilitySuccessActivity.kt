/*
 * Shows a read-only list of the availability dates just requested for the current job. onCreate
 * reads the job, the availability schedule and the requested dates from AppContext, so these must
 * be set before the activity starts. Each requested date becomes an Availability in the job's
 * timezone, and dates falling on the same local day are merged into one AdditionalAvailability.
 * The adapter receives a header row and then one row per day. Both back controls only close the
 * screen.
 */
package com.pelnelor.lulaprovider.activities.additionalAvailability

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.BaseActivity
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.CustomTextView
import com.pelnelor.lulaprovider.widgets.HightlightLayout
import app.garmenia.ui.GarmeNiaAdapter
import utils.DateFormatter
import app.model.AdditionalAvailabilityItem
import app.resources.StringResolver
import app.availability.model.AdditionalAvailability
import app.availability.model.Availability
import app.availability.viewmodel.JobScheduleViewModel

class AdditionalAvailabilitySuccessActivity : BaseActivity() {
    private lateinit var viewModel: JobScheduleViewModel
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: GarmeNiaAdapter
    private lateinit var backBtn: AppCompatButton
    private lateinit var titleText: CustomTextView
    private lateinit var backArrow: HightlightLayout


    private val backClickListener = View.OnClickListener {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_additional_availability_success)

        // Without a job, onCreate stops right after inflating the layout, so the lateinit fields
        // stay unset and neither back control gets a click listener.
        if (AppContext.currentJob == null) {
            return
        }

        //resolve layout
        recyclerView = findViewById(R.id.recyclerview)
        titleText = findViewById(R.id.id_title_text)
        backArrow = findViewById(R.id.id_back_view)
        backBtn = findViewById(R.id.id_back)

        //initialize viewModel
        viewModel = ViewModelProvider(this)[JobScheduleViewModel::class.java]
        viewModel.account = AppContext.currentJob

        //set title text
        titleText.text = StringResolver.getInstance().getString(R.string.request_availability)

        //set recyclerview adapter
        adapter = GarmeNiaAdapter(1)
        // The list must exist before the null-safe clear and addAll calls below, or those calls
        // would silently do nothing and the list would stay empty.
        adapter.items = ArrayList()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        // populate view models slots
        viewModel.timeSlots.clear()
        viewModel.schedule = AppContext.availabilitySchedule
        // timeSlots was cleared just above. A ViewModel from ViewModelProvider survives
        // configuration changes, so a recreated activity would otherwise add every requested date
        // a second time.
        for(date in AppContext.requestedAvailabilities) {
            viewModel.timeSlots.add(Availability(date, viewModel.account?.timezone))
        }

        //populate adapter
        adapter.items?.clear()
        val items = adapter.items
        val dataItems = ArrayList<AdditionalAvailabilityItem>()
        dataItems.add(AdditionalAvailabilityItem(AdditionalAvailabilityItem.TYPE_HEADER))
        val groupedSchedules = ArrayList<AdditionalAvailability>()
        for(slot in viewModel.timeSlots) {
            // Slots are matched by calendar day in the job's timezone. For example, slots at 09:00
            // and 15:00 on the same local day become one group with two intervals. A slot on the
            // next day starts a new group dated by that slot.
            if(groupedSchedules.any { DateFormatter.isSameDay(it.date, slot.date, viewModel.account?.timezone) })
                groupedSchedules.find { DateFormatter.isSameDay(it.date, slot.date, viewModel.account?.timezone) }?.interval?.add(slot)
            else {
                groupedSchedules.add(AdditionalAvailability(slot.date, arrayListOf(slot)))
            }
        }
        // Groups are built in request order, then sorted by date for display; the header always
        // stays at position 0.
        // GarmeNiaAdapter draws a date with its intervals as row type 1.
        groupedSchedules.sortedBy { it.date }.forEach{ groupedSchedule ->
            dataItems.add(AdditionalAvailabilityItem(1, groupedSchedule, jobTimeZone = viewModel.account?.timezone, proTiming = viewModel.schedule))
        }
        // items is the adapter's own list object, so it is filled in place, and
        // notifyDataSetChanged is what makes the RecyclerView redraw it.
        items?.addAll(dataItems)

        adapter.notifyDataSetChanged()

        //back clicks
        backArrow.setOnClickListener(backClickListener)
        backBtn.setOnClickListener(backClickListener)
    }
}
