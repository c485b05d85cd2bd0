package app.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.widgets.AppImageButton

import app.availability.model.Job
import app.jobs.ClickDispatcher
import app.jobs.JobListAdapter

/**
 * The job requests tab of the home screen: a paged list of the open jobs offered to the provider,
 * narrowed by date and by service category, refreshed by pulling and extended by scrolling to its
 * end.
 */
class OpenJobsFragment : JobListTabFragment("open", 2) {

    lateinit var adapter: JobListAdapter

    /** The host screen: it checks location access for the rows' distance requests. */
    val locationHelper: app.analytics.BaseActivity
        get() = requireActivity() as app.analytics.BaseActivity

    /** Holds the rows' distance requests; found by tag on the host, so a recreated list reuses it. */
    val directionsTaskFragment: app.tasks3.DeadlineTaskFragment
        get() {
            val manager = requireActivity().supportFragmentManager
            return manager.findFragmentByTag("directions_task_fragment") as app.tasks3.DeadlineTaskFragment?
                ?: app.tasks3.DeadlineTaskFragment().also {
                    manager.beginTransaction().add(it, "directions_task_fragment").commitNow()
                }
        }

    /** The filter screen; a confirmed result reloads the list from its first page. */
    @JvmField
    val typeFilterLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            resetSortOrder()
            if (app.api.QuoteConfig.DEFAULTS.sortOrder == null) app.api.QuoteConfig.DEFAULTS.sortOrder = "Newest"
            resetPagination()
            emptyText.visibility = View.GONE
            adapter.notifyDataSetChanged()
            requestJobs(2)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val listView = inflater.inflate(R.layout.fragment_jobs_list_open_tab, container, false)

        val filterLayout = listView.findViewById<LinearLayout>(R.id.id_sort_icon_layout)
        val searchLayout = listView.findViewById<LinearLayout>(R.id.id_search_icon_layout)
        val notificationLayout = listView.findViewById<FrameLayout>(R.id.id_notification_icon_layout)
        val dateFilterContainer = listView.findViewById<LinearLayout>(R.id.id_date_filter_layout)
        val typeFilterContainer = listView.findViewById<LinearLayout>(R.id.id_type_filter_layout)
        val storeButton = listView.findViewById<AppImageButton>(R.id.id_appliance_store)
        val listRecycler = listView.findViewById<RecyclerView>(R.id.id_service_recyclerview)

        bindListViews(listView)

        adapter = JobListAdapter(1)
        adapter.items = ArrayList<Job>()
        // Rows reach this fragment through the refresh listener.
        val refreshListener = PullRefreshListener(this)
        adapter.mPresenter = refreshListener
        listRecycler.adapter = adapter
        val layoutManager = LinearLayoutManager(context)
        listRecycler.layoutManager = layoutManager
        scrollListener = InfiniteScrollListener(this, layoutManager, 2)
        listRecycler.addOnScrollListener(scrollListener)

        notificationLayout.setOnClickListener(MenuClickListener(this, 0))
        filterLayout.setOnClickListener(MenuClickListener(this, 1))
        dateFilterContainer.setOnClickListener(MenuClickListener(this, 2))
        typeFilterContainer.setOnClickListener(MenuClickListener(this, 3))
        searchLayout.setOnClickListener(MenuClickListener(this, 4))
        refreshLayout.setOnRefreshListener(refreshListener)
        storeButton.setOnClickListener(ClickDispatcher(25, this))

        startLoading()
        return listView
    }
}
