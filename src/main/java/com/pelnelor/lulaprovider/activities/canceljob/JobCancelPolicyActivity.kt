package com.pelnelor.lulaprovider.activities.canceljob

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.BaseActivity
import app.availability.model.InvalidResponse
import app.availability.model.KeyValue
import app.garmenia.ui.GarmeNiaAdapter
import app.jobs.ActionClickListener
import app.tasks3.ApiRequestTask2
import app.tasks3.JobListCallbacks
import app.tasks3.JobListTaskFragment
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.widgets.CustomTextView
import com.pelnelor.lulaprovider.widgets.HightlightLayout

/**
 * Shows the cancellation policy: one row per heading and its text, from the static content of
 * the provider API.
 */
class JobCancelPolicyActivity : BaseActivity(), JobListCallbacks {
    lateinit var policyList: RecyclerView
    lateinit var policyAdapter: GarmeNiaAdapter
    lateinit var policyTask: JobListTaskFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_cancel_policy)

        // Reused by tag, so a recreated activity does not add a second task fragment.
        var fragment = supportFragmentManager.findFragmentByTag("cancel_policy_task_fragment") as JobListTaskFragment?
        if (fragment == null) {
            fragment = JobListTaskFragment()
            val ft = supportFragmentManager.beginTransaction()
            ft.add(0, fragment, "cancel_policy_task_fragment")
            ft.commit()
        }
        policyTask = fragment

        val backView = findViewById<HightlightLayout>(R.id.id_back_view)!!
        val titleText = findViewById<CustomTextView>(R.id.id_title_text)!!
        policyList = findViewById<RecyclerView>(R.id.id_recyclerview)!!
        titleText.setText(getString(R.string.cancellation_policy_title))
        backView.setOnClickListener(ActionClickListener(5, this))

        // viewType 2 is the cancellation policy list.
        policyAdapter = GarmeNiaAdapter(2)
        policyAdapter.items = ArrayList()
        policyList.layoutManager = LinearLayoutManager(this)
        policyList.adapter = policyAdapter

        if (checkNetwork(true)) {
            showProgress()
            // Type 10 reads a static content list; each entry becomes a heading and its text.
            ApiRequestTask2(policyTask, 10).execute("provider-cancelation-policy")
        }
    }

    /**
     * Each entry is one policy row: its heading and its text.
     */
    override fun onListLoaded(jobs: ArrayList<KeyValue>?) {
        dismissProgress()
        val items = policyAdapter.items!!
        items.clear()
        if (jobs != null) {
            items.addAll(jobs)
        }
        policyAdapter.notifyDataSetChanged()
    }

    override fun onNotificationResult(response: InvalidResponse) {
        dismissProgress()
        showAlert(response.detail, getString(R.string.app_name))
    }
}
