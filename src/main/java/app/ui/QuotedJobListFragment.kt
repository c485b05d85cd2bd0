/*
 * Shows the paged list of quoted jobs, with date and type filters, pull-to-refresh, infinite
 * scroll, an upload progress view and a notification badge. onCreateView binds views and
 * listeners, resets paging and calls requestJobs. requestJobs builds a query from
 * QuoteConfig.DEFAULTS, the two filter indexes and paging.count, and hands the LiveData result to
 * JobListObserver. Filter labels are copied from QuoteConfig.DEFAULTS.selectedFilters and
 * recentIds, or fetched through loadJobs when either list is empty. Selecting a filter relabels
 * it, resets paging and requests the first page again.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import app.jobs.JobListAdapter
import app.analytics.RequestTimeKey as ApiRequestKey
import app.analytics.BaseActivity
import app.analytics.JobFilterKey
import app.analytics.JobsBroadcastReceiver
import app.analytics.SortSheetFragment
import app.api.QuoteConfig
import app.media4.MediaViewModel as QuotedJobsViewModel
import app.availability.model.Category as PagingState
import callbacks.TimingSlot
import app.listeners.ResultObserver
import app.ui.ResultObserver as JobListObserver
import app.resources.StringResolver
import enums.MediaType
import app.pusher.PusherManager
import app.dispatch.ViewInflater
import app.jobs3.IntercomRequestCallback
import app.availability.model.Job
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.AppImageButton
import com.pelnelor.lulaprovider.widgets.CustomMediaProgressView
import com.pelnelor.lulaprovider.widgets.CustomTextView

class QuotedJobListFragment : SortSheetFragment() {

    /**
     * Assigned only when onCreateView gets past its early return, which is why onResume checks
     * isInitialized.
     */
    lateinit var viewModel: QuotedJobsViewModel
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var loadMoreLayout: FrameLayout

    lateinit var scrollListener: InfiniteScrollListener
    lateinit var jobsAdapter : JobListAdapter
    /**
     * Holds the paging progress; the next request asks for page paging.count + 1. resetPaging
     * replaces it.
     */
    lateinit var paging: PagingState
    var mediaProgressView: CustomMediaProgressView? = null

    /**
     * Index into both dateFilters and recentIds; 0 adds no date parameter to the query.
     */
    @JvmField
    var dateFilterIndex: Int = 0
    @JvmField
    var typeFilterIndex: Int = 0
    @JvmField
    var filteredDateText: CustomTextView? = null
    @JvmField
    var filteredTypeText: CustomTextView? = null
    @JvmField
    var emptyText: TextView? = null
    /**
     * Labels parallel to QuoteConfig.DEFAULTS.selectedFilters, so typeFilters[i] names
     * selectedFilters[i].
     */
    @JvmField
    val typeFilters: ArrayList<String> = ArrayList()
    @JvmField
    val dateFilters: ArrayList<String> = ArrayList()
    @JvmField
    var loading = false
    /**
     * Listens for "intent_reload_quote_job_list"; registered in onCreateView and released in
     * onDestroy.
     */
    var reloadReceiver: BroadcastReceiver? = null

    /**********************/
    /*** CLICK LISTENER ***/
    /**********************/

    val notificationClickListener = QuotedClickListener(this, 0)

    val sortClickListener = QuotedClickListener(this, 1)

    val searchClickListener = QuotedClickListener(this, 2)

    val dateFilterClickListener = SortClickListener(this, 0)

    val typeFilterClickListener = SortClickListener(this, 1)

    val refreshListener = OnRefreshListener {
        // Resetting first makes the reload ask for page 1 rather than the next page.
        resetPaging()
        requestJobs(2)
    }

    /**
     * Does not reset paging, so the page requested comes from the current paging.count.
     */
    val loadMoreListener = {
        requestJobs(1)
    }

    /**
     * Registered in a property initializer so that registration happens while the fragment is
     * being created, as the Activity Result API requires.
     */
    @JvmField
    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), TimingSlot(15, this))

    /**********************/
    /**** CALLBACK ******/
    /**********************/

    @SuppressLint("NotifyDataSetChanged")
    override fun onSecondarySortSelected(which: Int) {
        // which must be a valid index into dateFilters; no bounds check is made. Index 0 shows the
        // date label followed by the entry, for example "<date label> A". Any other index shows
        // the entry alone.
        dateFilterIndex = which
        if (dateFilterIndex == 0) {
            filteredDateText?.text = TextUtils.concat(StringResolver
                .getInstance().getString(R.string.job_list_filter_date), " ",
                dateFilters[dateFilterIndex])
        } else {
            filteredDateText?.text = dateFilters[dateFilterIndex]
        }
        show()
        // Paging is reset before the request so that the new filter starts again at page 1.
        resetPaging()
        requestJobs(2)
    }

    override fun onPrimarySortSelected(which: Int) {
        // Same flow as the date filter, applied to typeFilters; which must be below
        // typeFilters.size.
        typeFilterIndex = which
        if (typeFilterIndex == 0) {
            filteredTypeText?.text = TextUtils.concat(StringResolver
                .getInstance().getString(R.string.job_list_filter_type), " ",
                typeFilters[typeFilterIndex])
        } else {
            filteredTypeText?.text = typeFilters[typeFilterIndex]
        }
        show()
        resetPaging()
        requestJobs(2)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View =
            inflater.inflate(R.layout.fragment_jobs_list_quoted_tab, container, false)

        // Until the host's app context is loaded, the bare layout is returned. The lateinit
        // fields, adapter and listeners are then left unset.
        if (host?.appContext?.isLoaded != true) {
            return view
        }

        val sortIconLayout: LinearLayout?
        val titleText: CustomTextView?
        val notificationIconLayout: FrameLayout
        val quotedStore : AppImageButton
        val searchIconLayout: LinearLayout?
        val notificationCountLayout: FrameLayout
        val typeFilterLayout: LinearLayout?
        val dateFilterLayout: LinearLayout?
        val serviceRecyclerview: RecyclerView?
        val layoutManager: LinearLayoutManager

        sortIconLayout = view.findViewById(R.id.id_sort_icon_layout)
        titleText = view.findViewById(R.id.id_title_text)
        notificationIconLayout = view.findViewById(R.id.id_notification_icon_layout)
        quotedStore = view.findViewById(R.id.id_appliance_store)
        searchIconLayout = view.findViewById(R.id.id_search_icon_layout)
        notificationCountLayout = view.findViewById(R.id.id_appliance_store_notification)
        typeFilterLayout = view.findViewById(R.id.id_type_filter_layout)
        dateFilterLayout = view.findViewById(R.id.id_date_filter_layout)
        filteredDateText = view.findViewById(R.id.id_filtered_date_text)
        filteredTypeText = view.findViewById(R.id.id_filtered_type_text)
        refreshLayout = view.findViewById(R.id.id_refresh_layout)
        serviceRecyclerview = view.findViewById(R.id.id_service_recyclerview)
        loadMoreLayout = view.findViewById(R.id.id_load_more_layout)
        emptyText = view.findViewById(R.id.id_no_result_text)
        // Assigns fields that this class does not declare, using views from this layout.
        this.container = view.findViewById(R.id.id_progressbar_container)
        badgeContainer = view.findViewById(R.id.id_notification_count_layout)
        badgeText = view.findViewById(R.id.id_notification_count_text)
        viewModel = ViewModelProvider(this)[QuotedJobsViewModel::class.java]

        jobsAdapter = JobListAdapter(0).apply {
            oddRowColor = 0
            evenRowColor = 0
            items = ArrayList<Job>()
        }
        // Stable ids make RecyclerView rely on the adapter returning a unique, unchanging id for
        // each job.
        jobsAdapter.setHasStableIds(true)
        serviceRecyclerview?.adapter = jobsAdapter
        layoutManager = LinearLayoutManager(context)
        serviceRecyclerview?.layoutManager = layoutManager
        updateNotificationBadge()
        titleText?.text = resources.getString(R.string.home_tab_quoted_title)
        emptyText?.text = resources.getString(R.string.job_list_quoted_empty)
        scrollListener = InfiniteScrollListener(this, layoutManager, 3)
        serviceRecyclerview?.addOnScrollListener(scrollListener)
        ViewInflater.setLocalizedText(R.string.job_list_filter_date_all, filteredDateText)
        filteredTypeText?.text = StringResolver.getInstance().getString(R.string.job_list_filter_type_all)

        // The store button and its count stay hidden unless settings exist and
        // applianceStoreEnabled is true.
        quotedStore.setVisibility(View.GONE)
        notificationCountLayout.setVisibility(View.GONE)
        val userData = AppContext.settings
        if (userData != null && userData.applianceStoreEnabled) {
            quotedStore.visibility = View.VISIBLE
            notificationCountLayout.visibility = View.VISIBLE
        }

        /** CLICK LISTENERS */
        typeFilterLayout?.setOnClickListener(typeFilterClickListener)
        dateFilterLayout?.setOnClickListener(dateFilterClickListener)
        sortIconLayout?.setOnClickListener(sortClickListener)
        notificationIconLayout.setOnClickListener(notificationClickListener)
        searchIconLayout?.setOnClickListener(searchClickListener)
        refreshLayout.setOnRefreshListener(refreshListener)
        jobsAdapter.mPresenter = QuotedRefreshListener(this)
        quotedStore.setOnClickListener(QuotedClickListener(this, 3))

        // Observes with viewLifecycleOwner, so the observer is removed when this view is
        // destroyed.
        PusherManager.disconnectStatus.observe(viewLifecycleOwner, ResultObserver(4, this))

        /** REQUEST JOBS*/
        QuoteConfig.DEFAULTS.run {
            // Writes to the shared QuoteConfig.DEFAULTS on every view creation, so any other
            // reader of it sees "Newest" and the missing jobStatus option.
            sortOrder = "Newest"
            sortOptions?.remove(JobFilterKey.jobStatus)
            show()
            resetPaging()
            // The first page is requested before the filter lists are rebuilt; requestJobs reads
            // recentIds and selectedFilters directly.
            requestJobs(2)
            // If either cached list is empty, the filters are fetched via loadJobs with no view or
            // requestType, so no host progress is shown. Otherwise the labels are rebuilt from the
            // cache and the stored selections are shown again.
            if (selectedFilters.isEmpty() || recentIds.isEmpty()) {
                loadJobs(null, null, true)
            } else {
                refreshFilterLists()
                // An index left over from a longer list is ignored here, leaving the "all" label
                // set above.
                if (dateFilters.isNotEmpty() && dateFilterIndex < dateFilters.size) {
                    if (dateFilterIndex == 0) {
                        filteredDateText?.text = TextUtils.concat(StringResolver
                            .getInstance().getString(R.string.job_list_filter_date), " ",
                            dateFilters[dateFilterIndex])
                    } else {
                        filteredDateText?.text = dateFilters[dateFilterIndex]
                    }
                }
                if (typeFilters.isNotEmpty() && typeFilterIndex < typeFilters.size) {
                    if (typeFilterIndex == 0) {
                        filteredTypeText?.text = TextUtils.concat(StringResolver
                            .getInstance().getString(R.string.job_list_filter_type), " ",
                            typeFilters[typeFilterIndex])
                    } else {
                        filteredTypeText?.text = typeFilters[typeFilterIndex]
                    }
                }
            }
        }

        mediaProgressView = view.findViewById(R.id.id_custom_media_progress_view)
        mediaProgressView?.setRepo(viewModel.mediaRepository)
        mediaProgressView?.loadUploadGroup(null, MediaType.ALL_MEDIA)
        // onCreateView can run again for the same fragment when its view is recreated.
        // Unregistering first keeps a single receiver registered.
        reloadReceiver?.let {
            LocalBroadcastManager.getInstance(host!!.appContext!!).unregisterReceiver(it)
        }
        reloadReceiver = JobsBroadcastReceiver(10, this)
        // The non-null assertions rely on the isLoaded check above, which passes only when
        // appContext is present.
        LocalBroadcastManager.getInstance(host!!.appContext!!)
            .registerReceiver(
                reloadReceiver!!,
                IntentFilter("intent_reload_quote_job_list")
            )

        return view
    }

    override fun onResume() {
        super.onResume()
        if (!::viewModel.isInitialized) return
        // With no pending uploads the progress view is hidden; otherwise it starts observing
        // upload progress.
        if (viewModel.mediaRepository.pendingCount() == 0) {
            mediaProgressView?.setProgressViewShown(false)
            mediaProgressView?.hideMainView()
        } else {
            mediaProgressView?.startUploadObserver()
        }

        /** REFRESH THE LIST ITEMS WITH THE UPDATED JOB */
        if (AppContext.updatedJob != null && jobsAdapter?.items != null && jobsAdapter?.items?.isNotEmpty() == true) {
            // applyJobUpdate receives the adapter's own list. The cast assumes items is still an
            // ArrayList, as created in onCreateView.
            QuotedJobsViewModel.applyJobUpdate(AppContext.updatedJob, jobsAdapter?.items as ArrayList<Job?>)
        }
        // Redraws on every resume, whether or not a job update was applied.
        jobsAdapter?.notifyDataSetChanged()
    }

    /**
     * Clears all three loading indicators: the base progress via hide(), the swipe spinner and the
     * load-more footer. It needs the lateinit views set in onCreateView.
     */
    fun hideLoading() {
        hide()
        refreshLayout.isRefreshing = false
        loadMoreLayout.visibility = View.GONE
    }

    /**
     * Unregistering in onDestroy, not onDestroyView, keeps the receiver across view recreation,
     * paired with the re-registration in onCreateView.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (reloadReceiver != null) {
            LocalBroadcastManager.getInstance(host!!.appContext!!)
                .unregisterReceiver(reloadReceiver!!)
            reloadReceiver = null
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshFilterLists() {
        QuoteConfig.DEFAULTS.run {
            if (selectedFilters.isNotEmpty()) {
                typeFilters.clear()
                for (filter in selectedFilters) {
                    typeFilters.add(filter.label)
                    primaryAdapter?.notifyDataSetChanged()
                }
            }
            if (recentIds.isNotEmpty()) {
                dateFilters.clear()
                for (filter in recentIds) {
                    dateFilters.add(filter.label)
                    secondaryAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    fun resetPaging() {
        // A fresh state with count 0 makes the next requestJobs ask for page 1.
        paging = PagingState()
        paging.title = null
        paging.count = 0
        paging.items = ArrayList<Job>()
    }

    /** LOAD JOB LIST */
    fun loadJobs(v: View?, requestType: JobFilterKey?, isLoadNextToken: Boolean) {
        // Offline, this only hides the progress and fetches nothing.
        if (!isOnline(true)) {
            hide()
            return
        }
        if (requestType != null) {
            // Host progress is shown only for calls that pass a requestType.
            host!!.showProgress()
        }
        viewModel.run {
            // Fetches the "quoted" search filters. FilterResultObserver receives the view,
            // requestType and isLoadNextToken to act on the result.
            IntercomRequestCallback(2).loadJobSearchFilters("quoted")
                .observe(viewLifecycleOwner, FilterResultObserver(this@QuotedJobListFragment,
                    isLoadNextToken,
                    requestType,
                    v,
                    3))
        }
    }

    fun requestJobs(invokeFrom: Int) {
        // Offline, every loading indicator is cleared and no request is made.
        if (!isOnline(true)) {
            hideLoading()
            return
        }

        val postParams = QuoteConfig.DEFAULTS
        val currentTime = System.currentTimeMillis()
        // The same timestamp is stored here and passed to the observer, so a response can be
        // matched to the request that produced it.
        viewModel.requestTimes.put(ApiRequestKey.API_REQUESTED_TIME_JOB_LIST, currentTime)
        val dates = postParams.recentIds
        val types = postParams.selectedFilters
        var newArgs = ""
        // A filter parameter is added only for a non-zero index that is within its list; an index
        // at or beyond the list size drops it.
        if (dateFilterIndex > 0 && dates!!.size > dateFilterIndex) {
            newArgs = "&" + "filter_by_date=" + dates[dateFilterIndex].type
        }
        if (typeFilterIndex > 0 && types!!.size > typeFilterIndex) {
            newArgs = newArgs + "&service_category=" + types[typeFilterIndex].type
        }

        // Example: dateFilterIndex 2, typeFilterIndex 0, paging.count 0 gives the quoted base
        // query + "&filter_by_date=" + recentIds[2].type + "&order_by=" + the mapped sortOrder +
        // "&per_page=15&page=1".
        val urlString = BaseActivity.buildJobListQuery("quoted") + newArgs +
                "&order_by=" + BaseActivity.sortOrderToQueryValue(postParams.sortOrder) + "&per_page=15&" +
                "page=" + (paging.count + 1)
        // invokeFrom is passed through unchanged; callers use 2 for a reset reload and 1 for
        // loading more.
        IntercomRequestCallback(2).fetchJobList(urlString).observe(viewLifecycleOwner, JobListObserver(this@QuotedJobListFragment,
            currentTime,
            invokeFrom,
            3))
    }
}
