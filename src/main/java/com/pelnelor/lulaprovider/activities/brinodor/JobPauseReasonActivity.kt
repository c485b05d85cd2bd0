/*
 * Shows a list of job pause reasons and a Next button. The reason adapter is created here, stored
 * in the HomeScreen view model and handed to the RecyclerView through that view model. When
 * AppContext.pauseReasons already holds entries, those become the rows. Otherwise the reasons are
 * requested over the network, and the response reaches ResultDispatcher through a LiveData
 * observer tied to this activity.
 */
package com.pelnelor.lulaprovider.activities.brinodor

import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.BaseActivity
import app.analytics.ResultDispatcher
import app.api.ResponseParser
import app.api2.ApiClient
import app.appliance.HomeScreen
import app.jobs.ActionClickListener
import app.jobs.ClickDispatcher
import app.jobs3.IntercomRequestCallback
import app.location.internal.ItemClickListener
import app.model.JobStatusNote
import app.ui.popup.MixedItemAdapter
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.CustomTextView
import com.pelnelor.lulaprovider.widgets.HightlightLayout

class JobPauseReasonActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    var viewModel: HomeScreen? = null
    lateinit var nextButton: AppCompatButton
    var reasonList: RecyclerView? = null

    var reasonHelper: JobStatusNote? = null
    /**
     * Built at construction. It becomes the adapter's presenter at the end of onCreate, in both
     * the cached path and the fetched path.
     */
    val reasonSelectListener = ItemClickListener(
        5, this
    )
    val nextClickListener = ActionClickListener(
        12, this
    )

    /**
     * Called when the activity is created. Initializes the UI components and sets up the
     * necessary listeners for user interactions.
     *
     * @param savedInstanceState A Bundle containing the activity's previously saved state.
     * If the activity has never existed before, the bundle is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_pause_options)
        viewModel = ViewModelProvider(this)[HomeScreen::class.java]
        val backView = findViewById<HightlightLayout>(R.id.id_back_view)
        val titleText = findViewById<CustomTextView>(R.id.id_title_text)
        reasonList = findViewById(R.id.id_reason_list_layout)
        nextButton = findViewById(R.id.id_next_btn)
        titleText.setText(resources.getString(R.string.job_pause_toolbar_title))
        backView.setOnClickListener(ClickDispatcher(
            19, this
        ))
        reasonHelper = JobStatusNote()
        // Starts disabled, so Next can't be pressed before a row is chosen.
        nextButton.setEnabled(false)
        // No reason is selected until the user picks one
        val reasonAdapter = MixedItemAdapter(0)
        reasonAdapter.selectedPosition = -1
        // Starts with zero rows, so the list is valid before any reasons are loaded.
        reasonAdapter.items = ArrayList<Any?>()
        viewModel!!.setAdapter(reasonAdapter)
        reasonList!!.setLayoutManager(LinearLayoutManager(this))
        // The adapter is read back from the view model, so the list shows the same instance that
        // later receives items and the presenter.
        reasonList!!.setAdapter(viewModel!!.getAdapter())

        if(AppContext.pauseReasons!!.isEmpty()) {
            // With no network the request is skipped and the list stays empty.
            if (checkNetwork(true)) {
                showProgress()
                val requestCallback = IntercomRequestCallback(2)
                val observable = MutableLiveData<Any?>()
                ApiClient(
                    "https://api.provider.example/pros-api/v1/static-content/job-paused-reasons",
                    "GET"
                ).send(null, ResponseParser(requestCallback, observable, 28))
                // The observer is tied to this activity's lifecycle. Delivery therefore happens
                // only after onCreate returns, by which time the presenter below has been set.
                observable.observe(this, ResultDispatcher(
                    6, this
                ))
            }
        } else {
            // Cached reasons are shown directly, with no request and no progress indicator.
            viewModel!!.getAdapter().items = AppContext.pauseReasons
            viewModel!!.getAdapter()!!.notifyDataSetChanged()
        }

        viewModel!!.getAdapter()!!.presenter = reasonSelectListener
        nextButton.setOnClickListener(nextClickListener)
    }

}
