package com.pelnelor.lulaprovider.activities.brinodor

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts

import app.analytics.BaseActivity
import app.analytics.DialogActionListener
import app.availability.model.InvalidResponse
import app.availability.model.Job
import app.availability.model.Record
import app.brinodor.listeners.EnRouteClickListener
import app.brinodor.listeners.EnRouteDialogCallback
import app.jobs.ClickDispatcher
import app.media3.ErrorDialog
import app.tasks3.JobClaimCallbacks
import app.tasks3.JobClaimTaskFragment
import app.tasks3.JobFetchCallbacks
import app.tasks3.JobFetchTaskFragment
import app.tasks3.JobSubmitTaskFragment
import app.tasks3.QuoteStatusCallbacks
import app.tasks3.SearchCallbacks
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.login.HomeActivity
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.CustomTextView
import com.pelnelor.lulaprovider.widgets.HightlightLayout

import org.json.JSONException
import org.json.JSONObject

import java.util.ArrayList

/**
 * The technician's trip to a job: shows where the job is, and starts, stops and ends the travel by
 * moving the job through the en route statuses ("enrouted", "enroute-stopped", "reached") with the
 * job status API. The job is loaded from "intent_job_id".
 */
class JobEnRouteActivity : BaseActivity(), JobFetchCallbacks, QuoteStatusCallbacks, JobClaimCallbacks,
    SearchCallbacks {

    companion object {
        const val UNSET_STATUS = -1
    }

    /**
     * Flags of this screen that the listeners set and read.
     */
    class ScreenState {
        // A screen launched from here came back with RESULT_OK.
        @JvmField
        var resultReceived = false
        // The arrived button was tapped; the reload that follows marks the job reached.
        @JvmField
        var arrivedTapped = false
        // Leaving the screen goes to the home screen instead of the previous one.
        @JvmField
        var openHomeOnExit = false
        // The en route status last stored for the job.
        @JvmField
        var status: String? = null
    }

    @JvmField
    val screenState = ScreenState()

    lateinit var job: Job

    @JvmField
    var selectedRecord: Record? = null

    // Statuses that could not be sent yet; the stop button sends the pending one first.
    @JvmField
    val pendingUpdates = ArrayList<String>()

    @JvmField
    var isStopping = false
    @JvmField
    var isTraveling = false

    lateinit var enrouteDialog: ErrorDialog

    @JvmField
    var postMelriVexTaskFragment: JobClaimTaskFragment? = null
    var getJobDetailsTask: JobFetchTaskFragment? = null
    var putJobStatusTask: JobSubmitTaskFragment? = null

    var notification: String? = null
    var searchQuery: String? = null

    lateinit var titleText: CustomTextView
    lateinit var jobTitleText: CustomTextView
    lateinit var addressText: CustomTextView
    lateinit var statusText: CustomTextView
    lateinit var enrouteButton: CustomTextView
    lateinit var stopTravelButton: CustomTextView
    lateinit var arrivedButton: CustomTextView
    lateinit var directionsButton: CustomTextView

    val dialogCallback = EnRouteDialogCallback(this)

    val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), dialogCallback)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_enroute)

        job = Job()
        // job.updatedAt is the id the job paths are built from.
        job.updatedAt = intent.getLongExtra("intent_job_id", -1)
        notification = intent.getStringExtra("notification")
        // Coming from a fresh claim or a notification there is no job screen to go back to.
        screenState.openHomeOnExit = intent.getBooleanExtra("intent_form_job_claimed_successfully", false) ||
                !TextUtils.isEmpty(notification)

        getJobDetailsTask = supportFragmentManager.findFragmentByTag(
            "get_job_details_task_fragment"
        ) as JobFetchTaskFragment?
        if (getJobDetailsTask == null) {
            getJobDetailsTask = JobFetchTaskFragment()
            supportFragmentManager.beginTransaction()
                .add(getJobDetailsTask!!, "get_job_details_task_fragment")
                .commit()
        }
        putJobStatusTask = supportFragmentManager.findFragmentByTag(
            "put_job_status_task_fragment"
        ) as JobSubmitTaskFragment?
        if (putJobStatusTask == null) {
            putJobStatusTask = JobSubmitTaskFragment()
            supportFragmentManager.beginTransaction()
                .add(putJobStatusTask!!, "put_job_status_task_fragment")
                .commit()
        }
        postMelriVexTaskFragment = supportFragmentManager.findFragmentByTag(
            "post_claim_job_task_fragment"
        ) as JobClaimTaskFragment?
        if (postMelriVexTaskFragment == null) {
            postMelriVexTaskFragment = JobClaimTaskFragment()
            supportFragmentManager.beginTransaction()
                .add(postMelriVexTaskFragment!!, "post_claim_job_task_fragment")
                .commitNow()
        }

        // One confirmation dialog serves every en route step; its nextStatus says which one.
        enrouteDialog = ErrorDialog(this)
        enrouteDialog.callback = dialogCallback

        val backView = findViewById<HightlightLayout>(R.id.id_back_view)
        titleText = findViewById(R.id.id_title_text)
        jobTitleText = findViewById(R.id.id_job_title_text)
        addressText = findViewById(R.id.id_address_text)
        statusText = findViewById(R.id.id_status_text)
        enrouteButton = findViewById(R.id.id_enroute_btn)
        stopTravelButton = findViewById(R.id.id_stop_travel_btn)
        arrivedButton = findViewById(R.id.id_arrived_btn)
        directionsButton = findViewById(R.id.id_directions_btn)

        titleText.setText(resources.getString(R.string.job_enroute_alert_enroute_title))
        backView.setOnClickListener(EnRouteClickListener(this, 1))
        arrivedButton.setOnClickListener(EnRouteClickListener(this, 0))
        directionsButton.setOnClickListener(EnRouteClickListener(this, 2))
        stopTravelButton.setOnClickListener(EnRouteClickListener(this, 3))
        enrouteButton.setOnClickListener(ClickDispatcher(17, this))

        loadJob(job.updatedAt)
    }

    /**
     * Fetches the job; the current location and the notification are sent along when known.
     */
    fun loadJob(jobId: Long) {
        if (!checkNetwork(true)) {
            return
        }
        showProgress()
        var path = "/$jobId"
        val latitude: String? = AppContext.latitude
        val longitude: String? = AppContext.longitude
        if (!latitude.isNullOrEmpty() && !longitude.isNullOrEmpty()) {
            path = "$path?latitude=$latitude&longitude=$longitude"
            if (!notification.isNullOrEmpty()) {
                path = "$path&notification=$notification"
            }
        } else if (!notification.isNullOrEmpty()) {
            path = "$path?notification=$notification"
        }
        getJobDetailsTask!!.startJobFetch(path, job)
    }

    fun refreshJob() {
        loadJob(job.updatedAt)
    }

    /**
     * Sends the job's new status; without network the status is kept to be sent later.
     */
    fun updateJobStatus(status: String) {
        if (!checkNetwork(true)) {
            pendingUpdates.add(status)
            return
        }
        showProgress()
        val body = JSONObject()
        try {
            body.put("status", status)
            val latitude: String? = AppContext.latitude
            val longitude: String? = AppContext.longitude
            if (!latitude.isNullOrEmpty() && !longitude.isNullOrEmpty()) {
                body.put("latitude", latitude)
                body.put("longitude", longitude)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        putJobStatusTask!!.startJobSubmit(job, body, status)
    }

    /**
     * Sends the latest status that could not be sent before.
     */
    fun handlePendingUpdates() {
        if (pendingUpdates.isEmpty()) {
            return
        }
        val status = pendingUpdates[pendingUpdates.size - 1]
        pendingUpdates.clear()
        updateJobStatus(status)
    }

    fun stopTravel() {
        updateJobStatus("enroute-stopped")
    }

    /**
     * The confirmation dialog's action: the en route status to move the job to.
     */
    fun handleDialogAction(action: String?) {
        when (action) {
            "enrouted", "reached" -> {
                isStopping = false
                updateJobStatus(action!!)
            }
            "enroute-stopped" -> {
                isStopping = true
                isTraveling = false
                stopTravel()
            }
        }
    }

    fun onEnRouted() {
        isTraveling = true
        isStopping = false
    }

    fun refreshJobView() {
        jobTitleText.setText(job.title)
        val parts = ArrayList<String>()
        for (part in arrayOf(job.address, job.unitNumber, job.city, job.state, job.zipCode)) {
            if (!part.isNullOrEmpty()) {
                parts.add(part)
            }
        }
        addressText.setText(TextUtils.join(", ", parts))
        val status = screenState.status ?: job.status
        statusText.setText(status ?: "")
        // Travel can be started or resumed until the job is reached; only a running trip can be
        // stopped.
        val traveling = "enrouted" == status
        enrouteButton.visibility = if ("reached" == status) View.GONE else View.VISIBLE
        stopTravelButton.visibility = if (traveling) View.VISIBLE else View.GONE
        arrivedButton.visibility = if (traveling) View.VISIBLE else View.GONE
    }

    fun goBack() {
        if (screenState.resultReceived) {
            setResult(RESULT_OK)
        }
        if (screenState.openHomeOnExit) {
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("intent_selected_tab", 0)
            intent.putExtra("intent_request_job", false)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
        finish()
    }

    override fun handleBack() {
        goBack()
    }

    /**
     * Result of a search query request made for this screen.
     */
    fun setQuery(query: String?) {
        dismissProgress()
        searchQuery = query
    }

    // JobFetchCallbacks: the job was loaded.
    override fun onCancelled() {
        dismissProgress()
        // The job on its way is the current one, whose location updates are sent as its ETA.
        AppContext.currentJob = job
        screenState.status = job.status
        isTraveling = "enrouted" == job.status
        refreshJobView()
        if (screenState.arrivedTapped) {
            screenState.arrivedTapped = false
            if ("reached" == job.status) {
                openArrivedJob()
            } else {
                updateJobStatus("reached")
            }
        }
    }

    // JobFetchCallbacks: the job could not be loaded.
    override fun onUpdated(response: InvalidResponse) {
        dismissProgress()
        screenState.arrivedTapped = false
        showErrorDialog(response.detail, false)
    }

    // QuoteStatusCallbacks: the status was stored.
    override fun onMessage(message: String) {
        dismissProgress()
        job.status = message
        job.jobNote = message
        screenState.status = message
        screenState.resultReceived = true
        when (message) {
            "enrouted" -> isTraveling = true
            "enroute-stopped" -> {
                isTraveling = false
                isStopping = false
            }
            "reached" -> {
                isTraveling = false
                refreshJobView()
                openArrivedJob()
                return
            }
        }
        refreshJobView()
    }

    // QuoteStatusCallbacks: the status was refused.
    override fun onFailure2(response: InvalidResponse) {
        dismissProgress()
        isStopping = false
        showErrorDialog(response.detail, false)
    }

    // JobClaimCallbacks: the job was reassigned to the selected user.
    override fun onError(message: String?) {
        dismissProgress()
        setResult(RESULT_OK)
        val dialog = androidx.appcompat.app.AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(R.string.ok, DialogActionListener(2, this))
            .create()
        if (!isFinishing) {
            dialog.show()
        }
    }

    override fun onFailure(response: InvalidResponse) {
        dismissProgress()
        showErrorDialog(response.detail, false)
    }

    /**
     * At the job the work starts on the progress screen, whose result refreshes this one.
     */
    fun openArrivedJob() {
        val intent = Intent(this, JobProgressActivity::class.java)
        intent.putExtra("intent_job_id", job.updatedAt)
        activityLauncher.launch(intent)
    }
}
