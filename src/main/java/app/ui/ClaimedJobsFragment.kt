/*
 * Shows the claimed (or assigned) job list as a paged RecyclerView, filtered by date and type
 * entries picked from a sort sheet. The filter lists and sort order live in the shared
 * QuoteConfig.DEFAULTS, and dateFilterIndex and typeFilterIndex choose which entry's type goes
 * into the query. Every filter change and the first display reset pagination and call fetchPage,
 * whose LiveData result goes to ResultObserver; missing filter lists are fetched first through
 * loadJobs and the ImageCaptureJob observer. onCreateView must complete before the other methods
 * run, since it assigns the lateinit views, adapter and view model and registers a local broadcast
 * receiver that onDestroy removes.
 */
package app.ui

import android.content.Intent
import android.content.IntentFilter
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.AppImageButton
import com.pelnelor.lulaprovider.widgets.CustomMediaProgressView
import com.pelnelor.lulaprovider.widgets.CustomTextView

import app.analytics.RequestTimeKey as ApiKeys
import app.analytics.JobFilterKey
import app.analytics.JobsBroadcastReceiver
import app.analytics.SortSheetFragment
import app.analytics.BaseActivity
import app.media4.MediaViewModel
import app.api.QuoteConfig
import app.appliance.ApplianceViewModel
import app.availability.model.Category
import app.availability.model.Job
import app.jobs.ClaimedJobsAdapter
import app.jobs.ClickDispatcher

import enums.MediaType
import app.resources.StringResolver
import h.InputTextHelper
import app.jobs3.IntercomRequestCallback as AppContextTest
import app.ui.RefreshListener as JobListListener
import app.ui.FilterResultObserver as ImageCaptureJob
import app.status.StatusChecker
import androidx.localbroadcastmanager.content.LocalBroadcastManager

open class ClaimedJobsFragment : SortSheetFragment() {

    lateinit var loadMoreLayout: FrameLayout
    lateinit var notificationIconLayout: FrameLayout
    lateinit var filteredDateText: CustomTextView
    lateinit var filteredTypeText: CustomTextView
    lateinit var emptyResultText: TextView

    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var jobAdapter: ClaimedJobsAdapter

    lateinit var jobsViewModel: ApplianceViewModel
    @JvmField
    var scrollListener: InfiniteScrollListener? = null
    /**
     * fetchPage asks for page count + 1, so after resetPagination the first request is page 1.
     */
    lateinit var pagination: Category
    @JvmField
    var isLoading = false

    /**
     * Filled from selectedFilters in the same order, so position i here matches entry i of the
     * config list that fetchPage reads.
     */
    @JvmField
    val typeOptions = ArrayList<String>()
    /**
     * Filled from recentIds in the same order, so dateFilterIndex addresses both this list and the
     * config list.
     */
    @JvmField
    val dateOptions = ArrayList<String>()
    /**
     * Index 0 is the unfiltered entry; fetchPage adds a filter parameter only for an index above
     * 0.
     */
    @JvmField
    var dateFilterIndex = 0
    @JvmField
    var typeFilterIndex = 0
    lateinit var  mediaProgressView: CustomMediaProgressView
    var reloadReceiver: JobsBroadcastReceiver? = null

    /**
     * Entry 0 is shown with the resolved type label in front of it; other entries show their bare
     * label.
     */
    override fun onPrimarySortSelected(index: Int) {
        typeFilterIndex = index
        val value = typeOptions[typeFilterIndex]
        if (index == 0) filteredTypeText.setText(TextUtils.concat(StringResolver.getInstance().resolve(R.string.job_list_filter_type)," ",value))
        else filteredTypeText.setText(value)

        show()
        resetPagination()
        // The page argument only travels to ResultObserver; the requested page number comes from
        // pagination.
        fetchPage(2)
    }

    override fun onSecondarySortSelected(index: Int) {
        dateFilterIndex = index
        val value = dateOptions[dateFilterIndex]
        if (index == 0) filteredDateText.setText(TextUtils.concat(StringResolver.getInstance().resolve(R.string.job_list_filter_date)," ",value))
        else filteredDateText.setText(value)

        show()
        resetPagination()
        fetchPage(2)
    }

    /**
     * One listener class serves all five tabs; the integer tells it which action to run.
     */
    val notificationClickListener = TabClickListener(this, 0)
    val sortClickListener = TabClickListener(this, 1)
    val searchClickListener = TabClickListener(this, 2)
    val dateFilterClickListener = TabClickListener(this, 3)
    val typeFilterClickListener = TabClickListener(this, 4)
    /**
     * Two separate JobListListener instances, one for pull-to-refresh and one assigned as the
     * adapter's owner.
     */
    val refreshListener = JobListListener(this)
    val adapterListener = JobListListener(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val listView = inflater.inflate(R.layout.fragment_jobs_list_claimed_tab, container, false)

        // Without a host or a loaded app context the bare layout is returned and the lateinit
        // fields stay unset, which is why onResume checks isInitialized.
        val activity = host ?: return listView
        val ctx = activity.appContext
        if (ctx == null || !ctx.isLoaded) return listView

        val sortLayout = listView.findViewById<LinearLayout>(R.id.id_sort_icon_layout)
        val toolbarText = listView.findViewById<CustomTextView>(R.id.id_title_text)
        notificationIconLayout = listView.findViewById(R.id.id_notification_icon_layout)

        val storeBtn = listView.findViewById<AppImageButton>(R.id.id_appliance_store)
        val storeBadge = listView.findViewById<FrameLayout>(R.id.id_appliance_store_notification)

        val searchLayout = listView.findViewById<LinearLayout>(R.id.id_search_icon_layout)
        val typeFilterContainer = listView.findViewById<LinearLayout>(R.id.id_type_filter_layout)
        val dateFilterContainer = listView.findViewById<LinearLayout>(R.id.id_date_filter_layout)

        filteredDateText = listView.findViewById(R.id.id_filtered_date_text)
        filteredTypeText = listView.findViewById(R.id.id_filtered_type_text)

        refreshLayout = listView.findViewById(R.id.id_refresh_layout)
        val listRecycler = listView.findViewById<RecyclerView>(R.id.id_service_recyclerview)

        loadMoreLayout = listView.findViewById(R.id.id_load_more_layout)
        emptyResultText = listView.findViewById(R.id.id_no_result_text)
        this.container = listView.findViewById(R.id.id_progressbar_container)

        jobsViewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)[ApplianceViewModel::class.java]

        // The badge views must be assigned before updateNotificationBadge uses them.
        badgeContainer = listView.findViewById(R.id.id_notification_count_layout)
        badgeText = listView.findViewById(R.id.id_notification_count_text)
        updateNotificationBadge()

        emptyResultText.text = resources.getString(R.string.job_list_empty)

        jobAdapter = ClaimedJobsAdapter()
        // The adapter starts with an empty list so later code can read items without a null list.
        jobAdapter.items = ArrayList<Job>()
        listRecycler.adapter = jobAdapter

        val layoutManager = LinearLayoutManager(context)
        listRecycler.layoutManager = layoutManager

        // The scroll listener gets the same layout manager the RecyclerView uses, so it reads
        // positions from the list being shown.
        scrollListener = InfiniteScrollListener(this, layoutManager, 0)
        scrollListener?.let { listRecycler.addOnScrollListener(it) }

        // Assigned-jobs title for the matching layout modes, claimed-jobs title otherwise
        val settings = AppContext.settings
        // Layout modes with flag 4 or flag 1 set get the assigned-jobs title; mode 0 and every
        // other mode get the claimed title.
        if (settings != null && settings.layoutMode != 0 && (StatusChecker.hasFlag(settings.layoutMode, 4) || StatusChecker.hasFlag(AppContext.settings.layoutMode, 1))) {
            toolbarText.setText(resources.getString(R.string.home_tab_assigned_title))
        } else {
            toolbarText.setText(resources.getString(R.string.home_tab_claimed_title))
        }

        filteredDateText.setText(StringResolver.getInstance().resolve(R.string.job_list_filter_date_all))
        filteredTypeText.setText(StringResolver.getInstance().resolve(R.string.job_list_filter_type_all))
        // The store button and its badge stay hidden unless the settings are marked reviewed.
        storeBtn.setVisibility(View.GONE)
        storeBadge.setVisibility(View.GONE)

        val applianceStoreSettings = AppContext.settings
        if (applianceStoreSettings != null && applianceStoreSettings.reviewed) {
            storeBtn.setVisibility(View.VISIBLE)
            storeBadge.setVisibility(View.VISIBLE)
        }

        typeFilterContainer.setOnClickListener(typeFilterClickListener)
        dateFilterContainer.setOnClickListener(dateFilterClickListener)
        sortLayout.setOnClickListener(sortClickListener)
        notificationIconLayout.setOnClickListener(notificationClickListener)
        searchLayout.setOnClickListener(searchClickListener)
        refreshLayout.setOnRefreshListener(refreshListener)
        jobAdapter.owner = adapterListener

        storeBtn.setOnClickListener(ClickDispatcher(23, this))

        // DEFAULTS is a shared object, so the forced "Oldest" order and the removed jobStatus
        // option stay in effect for other code that reads it.
        val customization = QuoteConfig.DEFAULTS
        customization.sortOrder = "Oldest"
        customization.sortOptions?.remove(JobFilterKey.jobStatus)

        show()
        resetPagination()
        fetchPage(2)

        // Only when both filter lists are already cached are the labels rebuilt locally; otherwise
        // loadJobs fetches them.
        if (customization.selectedFilters.isNotEmpty() && customization.recentIds.isNotEmpty()) {
            populateFilterOptions()

            // The index check keeps a stored index from running past a shorter list, e.g. index 3
            // with only 2 entries leaves the default label.
            if (dateOptions.isNotEmpty() && dateFilterIndex < dateOptions.size) {
                if (dateFilterIndex == 0) filteredDateText.setText(TextUtils.concat(StringResolver.getInstance().resolve(R.string.job_list_filter_date)," ",dateOptions[dateFilterIndex]))
                else filteredDateText.setText(dateOptions[dateFilterIndex])
            }

            if (typeOptions.isNotEmpty() && typeFilterIndex < typeOptions.size) {
                if (typeFilterIndex == 0)  filteredTypeText.setText(TextUtils.concat(StringResolver.getInstance().resolve(R.string.job_list_filter_type)," ",typeOptions[typeFilterIndex]))
                else  filteredTypeText.setText(typeOptions[typeFilterIndex])
            }
        } else {
            loadJobs(null, null, true)
        }

        mediaProgressView = listView.findViewById<CustomMediaProgressView>(R.id.id_custom_media_progress_view)
        mediaProgressView.setRepo(jobsViewModel.mediaRepository)
        mediaProgressView.loadUploadGroup(null, MediaType.ALL_MEDIA)

        // onCreateView can run again on the same fragment instance, so any earlier receiver is
        // removed first to avoid a duplicate registration.
        reloadReceiver?.let { LocalBroadcastManager.getInstance(host!!.appContext!!).unregisterReceiver(it) }
        reloadReceiver = JobsBroadcastReceiver(8, this)
        LocalBroadcastManager.getInstance(host!!.appContext!!).registerReceiver(
            reloadReceiver!!, IntentFilter("intent_reload_claim_job_list")
        )

        return listView
    }

    /**
     * The receiver is removed here rather than with the view, so it lives as long as the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (reloadReceiver != null) {
            LocalBroadcastManager.getInstance(host!!.appContext!!).unregisterReceiver(reloadReceiver!!)
            reloadReceiver = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Skips everything when onCreateView returned early and left these fields unset.
        if (!this::jobsViewModel.isInitialized || !this::mediaProgressView.isInitialized) return

        // With no pending uploads the progress view is hidden; otherwise it resumes observing
        // upload progress.
        if (jobsViewModel.mediaRepository.pendingCount() == 0) {
            mediaProgressView.setProgressViewShown(false)
            mediaProgressView.hideMainView()
        } else {
            mediaProgressView.startUploadObserver()
        }

        // Copies the job selected elsewhere into the list before the full refresh below.
        if (AppContext.selectedJob != null && jobAdapter.items != null && !jobAdapter.items.isEmpty()) {
            MediaViewModel.applyJobUpdate(AppContext.selectedJob, jobAdapter.items as ArrayList<Job?>)
        }
        jobAdapter.notifyDataSetChanged()
    }

    /**
     * Clears all three loading indicators at once: the progress container, the swipe spinner and
     * the load-more footer.
     */
    fun stopRefreshing() {
        hide()
        refreshLayout.setRefreshing(false)
        loadMoreLayout.setVisibility(View.GONE)
    }

    /**
     * Each list is cleared and rebuilt only when its source list is non-empty, so an empty source
     * keeps the old labels.
     */
    fun populateFilterOptions() {
        val customization = QuoteConfig.DEFAULTS
        if (customization.selectedFilters.isNotEmpty()) {
            typeOptions.clear()
            for (filter in customization.selectedFilters) {
                typeOptions.add(filter.label)
                // A missing sort-sheet adapter only skips the notify; the label is still added.
                val adapter = primaryAdapter ?: continue
                adapter.notifyDataSetChanged()
            }
        }
        if (customization.recentIds.isNotEmpty()) {
            dateOptions.clear()
            for (filter in customization.recentIds) {
                dateOptions.add(filter.label)
                val adapter = secondaryAdapter ?: continue
                adapter.notifyDataSetChanged()
            }
        }
    }

    /** Both filters start again from their "all" entry (index 0). */
    fun clearState() {
        dateFilterIndex = 0
        typeFilterIndex = 0
    }

    /**
     * A fresh Category with count 0 and an empty item list makes the next fetchPage start over at
     * page 1.
     */
    fun resetPagination() {
        pagination = Category()
        pagination.title = null
        pagination.count = 0
        pagination.items = ArrayList<Job>()
    }

    fun loadJobs(view: View?, setting: JobFilterKey?, isTcVisible: Boolean) {
        // Offline, the progress container is hidden and no request is made.
        if (!isOnline(true)) { hide(); return }

        // A non-null setting also shows the host's own progress indicator.
        if (setting != null) host!!.showProgress()

        // The observer receives isTcVisible, setting and view so it can act on them once the
        // claimed filters arrive.
        AppContextTest(2).loadJobSearchFilters("claimed").observe(viewLifecycleOwner,
            ImageCaptureJob(this, isTcVisible, setting, view, 0))
    }

    fun fetchPage(page: Int) {
        // Offline, stopRefreshing clears every indicator so no spinner stays on screen.
        if (!isOnline(true)) { stopRefreshing(); return }

        // The same timestamp is saved in the view model under the job-list key and handed to
        // ResultObserver, tying the response to this request.
        val requestedTime = System.currentTimeMillis()
        jobsViewModel.requestTimes[ApiKeys.API_REQUESTED_TIME_JOB_LIST] = requestedTime

        val customization = QuoteConfig.DEFAULTS
        val dateFilters = customization.recentIds
        val typeFilters = customization.selectedFilters

        var filterQuery = ""
        // Both the positive-index and size checks must hold; e.g. dateFilterIndex 2 with three
        // date filters adds filter_by_date with entry 2's type.
        if (dateFilterIndex > 0 && dateFilters.size > dateFilterIndex) {
            filterQuery = InputTextHelper.appendParam("&", "filter_by_date=" + dateFilters[dateFilterIndex].type)
        }
        if (typeFilterIndex > 0 && typeFilters.size > typeFilterIndex) {
            filterQuery = InputTextHelper.concatParams(filterQuery, "&service_category=" + typeFilters[typeFilterIndex].type)
        }

        // With count 0 and no filters this ends with the sort value and "&per_page=15&page=1".
        val query = BaseActivity.buildJobListQuery("claimed") +
                filterQuery +
                "&order_by=" + BaseActivity.sortOrderToQueryValue(customization.sortOrder) +
                "&per_page=15&page=" + (pagination.count + 1)

        AppContextTest(2).fetchJobList(query).observe(viewLifecycleOwner, ResultObserver(this, requestedTime, page, 0))
    }

    fun syncSelectedItem() {
        // Nothing happens until the adapter exists, the list has items and an updated job is set.
        if (this::jobAdapter.isInitialized && jobAdapter.items != null && jobAdapter.items.size > 0 && AppContext.updatedJob != null) {
            var i = 0
            while (i < jobAdapter.items.size) {
                val job = jobAdapter.items[i] as Job
                // Jobs are matched by updatedAt; only the first match gets the new quote amount
                // and a row refresh.
                if (job.updatedAt == AppContext.updatedJob.updatedAt) {
                    job.quoteAmount = AppContext.updatedJob.quoteAmount
                    jobAdapter.notifyItemChanged(i)
                    return
                }
                i++
            }
        }
    }

    /**
     * The job id travels as the "intent_job_id" extra, and the result comes back to ReloadCallback
     * with index 1.
     */
    fun openJobProgress(id: Long) {
        val intent = Intent(host!!, JobProgressActivity::class.java)
        intent.putExtra("intent_job_id", id)
        jobProgressLauncher.launch(intent)
    }

    /**
     * Both launchers are registered as property initializers, during construction, as the Activity
     * Result API requires before the fragment is created.
     */
    val jobLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ReloadCallback(this, 0))

    val jobProgressLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ReloadCallback(this, 1))

}
