package app.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.widgets.AppImageButton
import com.pelnelor.lulaprovider.widgets.CustomTextView

import app.analytics.BaseActivity
import app.analytics.RequestTimeKey
import app.analytics.SortSheetFragment
import app.api.QuoteConfig
import app.appliance.ApplianceViewModel
import app.availability.model.Category
import app.availability.model.FilterItem
import app.availability.model.Job
import app.jobs.ClickDispatcher
import app.jobs.ClosedJobsAdapter
import app.jobs3.IntercomRequestCallback
import app.analytics.JobFilterKey
import app.resources.StringResolver

/**
 * The closed jobs tab of the home screen: a paged list of closed jobs that can be narrowed by date
 * and by service category, refreshed by pulling and extended by scrolling to its end.
 */
class ClosedJobsFragment : SortSheetFragment() {

    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var emptyText: TextView
    lateinit var loadMoreLayout: FrameLayout
    lateinit var dateFilterText: CustomTextView
    lateinit var typeFilterText: CustomTextView
    lateinit var adapter: ClosedJobsAdapter
    lateinit var viewModel: ApplianceViewModel
    lateinit var pagination: Category
    lateinit var scrollListener: InfiniteScrollListener

    /** Labels of the date and service category filters; index 0 is the "all" entry. */
    @JvmField
    val dateFilters = ArrayList<String>()

    @JvmField
    val typeFilters = ArrayList<String>()

    @JvmField
    var selectedDateIndex = 0

    @JvmField
    var selectedTypeIndex = 0

    /** True while a page request is running. */
    @JvmField
    var loading = false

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

        dateFilterText = listView.findViewById(R.id.id_filtered_date_text)
        typeFilterText = listView.findViewById(R.id.id_filtered_type_text)
        refreshLayout = listView.findViewById(R.id.id_refresh_layout)
        loadMoreLayout = listView.findViewById(R.id.id_load_more_layout)
        emptyText = listView.findViewById(R.id.id_no_result_text)
        this.container = listView.findViewById(R.id.id_progressbar_container)
        badgeContainer = listView.findViewById(R.id.id_notification_count_layout)
        badgeText = listView.findViewById(R.id.id_notification_count_text)
        updateNotificationBadge()

        viewModel = ViewModelProvider(this)[ApplianceViewModel::class.java]

        emptyText.text = resources.getString(R.string.job_list_empty)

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

        dateFilterText.text = StringResolver.getInstance().getString(R.string.job_list_filter_date_all)
        typeFilterText.text = StringResolver.getInstance().getString(R.string.job_list_filter_type_all)

        show()
        resetPagination()
        requestJobs(2)

        // Cached filter lists are shown at once; otherwise they are fetched first.
        val config = QuoteConfig.DEFAULTS
        if (config.selectedFilters.isNotEmpty() && config.recentIds.isNotEmpty()) {
            syncFilterLabels()
            showSelectedLabels()
        } else {
            loadJobs(null, null, true)
        }
        return listView
    }

    override fun onPrimarySortSelected(index: Int) {
        selectedTypeIndex = index
        showSelectedLabels()
        show()
        resetPagination()
        requestJobs(2)
    }

    override fun onSecondarySortSelected(index: Int) {
        selectedDateIndex = index
        showSelectedLabels()
        show()
        resetPagination()
        requestJobs(2)
    }

    /** Rebuilds the date and category option labels from the shared filter lists. */
    fun syncFilterLabels() {
        val config = QuoteConfig.DEFAULTS
        typeFilters.clear()
        for (filter in config.selectedFilters) {
            typeFilters.add((filter as FilterItem).label)
        }
        dateFilters.clear()
        for (filter in config.recentIds) {
            dateFilters.add((filter as FilterItem).label)
        }
        primaryAdapter?.notifyDataSetChanged()
        secondaryAdapter?.notifyDataSetChanged()
    }

    /** Starts both filters again from their "all" entry. */
    fun resetSortOrder() {
        selectedDateIndex = 0
        selectedTypeIndex = 0
        showSelectedLabels()
    }

    /** The next request asks for the first page again. */
    fun resetPagination() {
        pagination = Category()
        pagination.title = null
        pagination.count = 0
        pagination.items = ArrayList<Job>()
    }

    /**
     * Fetches the filter options. With a filter key, progress is shown and the matching popup
     * opens at [view] once they arrive; [clear] starts both selections again from index 0.
     */
    fun loadJobs(view: View?, key: JobFilterKey?, clear: Boolean) {
        if (!isOnline(true)) {
            hide()
            return
        }
        if (key != null) {
            host?.showProgress()
        }
        IntercomRequestCallback(2).loadJobSearchFilters("closed")
            .observe(viewLifecycleOwner, FilterResultObserver(this, clear, key, view, 1))
    }

    /**
     * Requests the next page of closed jobs with the selected filters; flag bit 1 of [page] appends
     * the page to the list, otherwise it replaces the list.
     */
    fun requestJobs(page: Int) {
        if (!isOnline(true)) {
            onRefreshComplete()
            return
        }
        val requestedTime = System.currentTimeMillis()
        // The observer drops the response unless this is still the latest request.
        viewModel.requestTimes[RequestTimeKey.API_REQUESTED_TIME_JOB_LIST] = requestedTime

        val config = QuoteConfig.DEFAULTS
        var filterQuery = ""
        if (selectedDateIndex > 0 && config.recentIds.size > selectedDateIndex) {
            filterQuery += "&filter_by_date=" + (config.recentIds[selectedDateIndex] as FilterItem).type
        }
        if (selectedTypeIndex > 0 && config.selectedFilters.size > selectedTypeIndex) {
            filterQuery += "&service_category=" + (config.selectedFilters[selectedTypeIndex] as FilterItem).type
        }
        val query = BaseActivity.buildJobListQuery("closed") + filterQuery +
            "&order_by=" + BaseActivity.sortOrderToQueryValue(config.sortOrder) +
            "&per_page=15&page=" + (pagination.count + 1)
        IntercomRequestCallback(2).fetchJobList(query)
            .observe(viewLifecycleOwner, ResultObserver(this, requestedTime, page, 1))
    }

    /** Ends every loading indicator of the list. */
    fun onRefreshComplete() {
        hide()
        refreshLayout.isRefreshing = false
        loadMoreLayout.visibility = View.GONE
    }

    /** Shows the selected option of each filter; the "all" entry carries the filter's name. */
    private fun showSelectedLabels() {
        if (selectedDateIndex < dateFilters.size) {
            val label = dateFilters[selectedDateIndex]
            dateFilterText.text = if (selectedDateIndex == 0) TextUtils.concat(
                StringResolver.getInstance().getString(R.string.job_list_filter_date), " ", label
            ) else label
        }
        if (selectedTypeIndex < typeFilters.size) {
            val label = typeFilters[selectedTypeIndex]
            typeFilterText.text = if (selectedTypeIndex == 0) TextUtils.concat(
                StringResolver.getInstance().getString(R.string.job_list_filter_type), " ", label
            ) else label
        }
    }
}
