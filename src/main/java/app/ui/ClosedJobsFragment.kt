package app.ui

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
import app.jobs.ClosedJobsAdapter

/**
 * The closed jobs tab of the home screen: a paged list of closed jobs that can be narrowed by date
 * and by service category, refreshed by pulling and extended by scrolling to its end.
 */
class ClosedJobsFragment : JobListTabFragment("closed", 1) {

    lateinit var adapter: ClosedJobsAdapter

    /** The filter screen; a confirmed result reloads the list from its first page. */
    @JvmField
    val typeFilterLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FeedUpdateHandler(this, 0))

    /** The job details screen; a confirmed result copies the edited job back into the list. */
    @JvmField
    val jobDetailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FeedUpdateHandler(this, 1))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val listView = inflater.inflate(R.layout.fragment_jobs_list_closed_tab, container, false)

        val filterLayout = listView.findViewById<LinearLayout>(R.id.id_sort_icon_layout)
        val searchLayout = listView.findViewById<LinearLayout>(R.id.id_search_icon_layout)
        val notificationLayout = listView.findViewById<FrameLayout>(R.id.id_notification_icon_layout)
        val dateFilterContainer = listView.findViewById<LinearLayout>(R.id.id_date_filter_layout)
        val typeFilterContainer = listView.findViewById<LinearLayout>(R.id.id_type_filter_layout)
        val storeButton = listView.findViewById<AppImageButton>(R.id.id_appliance_store)
        val listRecycler = listView.findViewById<RecyclerView>(R.id.id_service_recyclerview)

        bindListViews(listView)

        adapter = ClosedJobsAdapter()
        adapter.items = ArrayList<Job>()
        // Row taps go through the update handler, which opens the job and takes its result.
        adapter.host = FeedUpdateHandler(this, 1)
        listRecycler.adapter = adapter
        val layoutManager = LinearLayoutManager(context)
        listRecycler.layoutManager = layoutManager
        scrollListener = InfiniteScrollListener(this, layoutManager, 1)
        listRecycler.addOnScrollListener(scrollListener)

        filterLayout.setOnClickListener(HomeClickListener(this, 0))
        searchLayout.setOnClickListener(HomeClickListener(this, 1))
        notificationLayout.setOnClickListener(HomeClickListener(this, 2))
        dateFilterContainer.setOnClickListener(HomeClickListener(this, 3))
        typeFilterContainer.setOnClickListener(HomeClickListener(this, 4))
        refreshLayout.setOnRefreshListener(FeedUpdateHandler(this, 0))
        storeButton.setOnClickListener(ClickDispatcher(24, this))

        startLoading()
        return listView
    }
}
