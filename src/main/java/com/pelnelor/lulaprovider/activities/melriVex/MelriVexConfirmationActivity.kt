/*
 * Shows a selectable list of records for the job in AppContext.currentJob and enables the assign
 * button only once a record with a positive id is chosen. onCreate copies the job and the intent
 * extras into ClaimJobConfirmViewModel and may seed the records list with one entry built from
 * settings. It then starts a request whose parser shares that list and a LiveData, which is
 * observed into MelriVexConfirmationHandler. A local receiver for "intent_claim_job_success" is
 * registered here and released in onDestroy.
 */
package com.pelnelor.lulaprovider.activities.melriVex

import adapters.IconClickListener
import app.jobs2.ItemAdapter
import android.content.IntentFilter
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.BaseActivity
import app.analytics.JobsBroadcastReceiver
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.CustomTextView
import com.pelnelor.lulaprovider.widgets.HightlightLayout
import app.melrivex.handlers.MelriVexConfirmClickListener
import app.melrivex.handlers.MelriVexConfirmationHandler
import app.resources.StringResolver
import app.availability.model.InvalidResponse
import app.availability.model.Record
import app.api2.ApiClient
import api.handlers.UsersResponseParser
import viewmodels.ClaimJobConfirmViewModel

class MelriVexConfirmationActivity : BaseActivity() {

    lateinit var titleText: CustomTextView
    lateinit var backArrow: HightlightLayout
    lateinit var viewModel: ClaimJobConfirmViewModel
    lateinit var recyclerView: RecyclerView
    lateinit var backBtn: AppCompatButton
    lateinit var assignBtn: AppCompatButton

    lateinit var adapter: ItemAdapter
    var successReceiver: JobsBroadcastReceiver? = null

    /**
     * The order matters: the tapped record is stored first, then the adapter marks it, and
     * updateAssignButton reads the stored value, so the button always reflects the latest tap.
     */
    val itemClickListener: IconClickListener = object : IconClickListener {
        override fun onIconClick(item: Record) {
            viewModel.record = item
            adapter.setSelected(viewModel.record)
            updateAssignButton()
        }
    }

    /**
     * Both listeners get this activity plus an int code, 1 for assign and 0 for back; the back
     * arrow and back button share the same instance.
     */
    val assignClickListener = MelriVexConfirmClickListener(this,1)
    val backClickListener = MelriVexConfirmClickListener(this,0)

    /**
     * A null record, or a record whose id is null (read as 0L), 0 or negative, disables the
     * button; an id of 42 enables it.
     */
    fun updateAssignButton() {
        if (viewModel.record == null || (viewModel.record?.id ?: 0L) <= ZERO) {
            assignBtn.isEnabled = false
        } else {
            assignBtn.isEnabled = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_claim_job_confirmation)

        // With no current job, onCreate stops right after setContentView, so no lateinit field is
        // assigned and no listener or receiver is registered.
        if (AppContext.currentJob == null) {
            return
        }

        backBtn = findViewById(R.id.id_back)
        assignBtn = findViewById(R.id.id_assign)
        titleText = findViewById(R.id.id_title_text)
        backArrow = findViewById(R.id.id_back_view)
        recyclerView = findViewById(R.id.confirmation_recyclerview)
        // The ViewModel comes from ViewModelProvider, so it and its records list outlive a
        // configuration change, while the job is re-read from AppContext each time.
        viewModel = ViewModelProvider(this).get(ClaimJobConfirmViewModel::class.java)
        viewModel.job = AppContext.currentJob
        // The adapter starts with an empty list; the records are filled in later.
        adapter = ItemAdapter(10, false)
        adapter.setListener(itemClickListener)
        adapter.setItems(ArrayList<Any>())

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        // When hasInvoice is true, both texts use the scheduling strings; false or a null job
        // gives the claim strings.
        titleText.text = StringResolver.getInstance().getString(if(viewModel.job?.hasInvoice == true) R.string.schedule_return_date else R.string.claim_job)
        assignBtn.text = StringResolver.getInstance().getString(if(viewModel.job?.hasInvoice == true) R.string.schedule_job else R.string.job_claim_popup_assign)

        backArrow.setOnClickListener(backClickListener)
        backBtn.setOnClickListener(backClickListener)
        assignBtn.setOnClickListener(assignClickListener)

        // Missing string extras come back as null, and a missing schedule id becomes 0.
        viewModel.startDate = intent.getStringExtra("intent_for_claim_start_date")
        viewModel.endDate = intent.getStringExtra("intent_for_claim_end_date")
        viewModel.scheduleId = intent.getLongExtra("intent_for_schedule_id", 0)
        val version = AppContext.settings!!.version
        viewModel.displayStartTime = intent.getStringExtra("intent_for_display_start_time")
        viewModel.displayEndTime = intent.getStringExtra("intent_for_display_end_time")
        val displayDate = intent.getStringExtra("intent_schedule_display_date")
        val isScheduled = intent.getBooleanExtra("intent_is_scheduled", false)
        viewModel.selectedScheduleDate = intent.getStringExtra("intent_for_selected_schedule_date")
        viewModel.selectedScheduleTimeConstraint = intent.getStringExtra("intent_for_selected_schedule_time_constraint")
        showProgress()

        // The list is cleared because a retained ViewModel would otherwise keep the entries from
        // an earlier onCreate, which would duplicate the self entry below.
        val records = viewModel.records
        records.clear()


        // Only layoutMode 2, 4 or 5 adds a first, enabled record carrying the settings id and the
        // assign-to-me text; with any other mode the list starts empty.
        if (AppContext.settings != null && (AppContext.settings!!.layoutMode == 2 || AppContext.settings!!.layoutMode == 5 || AppContext.settings!!.layoutMode == 4)) {
            val record = Record()
            record.id = AppContext.settings!!.id
            record.note = StringResolver.getInstance().getString(R.string.job_claim_popup_assign_to_me)
            record.enabled = true
            records.add(record)
        }

        val liveData = MutableLiveData<InvalidResponse>()
        val responseParser = UsersResponseParser(viewModel.job, records, liveData)
        // The request goes out before the observer is attached; LiveData still hands its latest
        // value to an observer once that observer becomes active, and observing with this as owner
        // stops delivery when the activity is destroyed.
        ApiClient("https://api.provider.example/pros-api/v1/fleet-users?is_requested_from_jobs=true", "GET").sendAsync(null, responseParser)
        val handler = MelriVexConfirmationHandler(this, 0)
        liveData.observe(this, Observer { handler.invoke(it) })
        // On a fresh start viewModel.record is null, so the button starts disabled; after
        // recreation a retained record can enable it at once.
        updateAssignButton()
        // This listens for the success broadcast sent by MelriVexSuccessActivity. It is
        // unregistered in onDestroy.
        val receiver = JobsBroadcastReceiver(5, this)
        successReceiver = receiver
        val intentFilter = IntentFilter()
        intentFilter.addAction("intent_claim_job_success")
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter)
    }

    companion object {
        const val ZERO = 0
    }

    /**
     * The receiver is unregistered at most once because the field is cleared afterwards, and
     * nothing happens when onCreate returned early and left it null.
     */
    override fun onDestroy() {
        super.onDestroy()
        val receiver = successReceiver
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
            successReceiver = null
        }
    }

}
