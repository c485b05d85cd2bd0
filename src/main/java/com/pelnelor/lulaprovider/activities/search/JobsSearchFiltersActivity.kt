/*
 * Shows a filter screen for job search, with a category list on the left-hand adapter and the
 * options for the chosen category in a second list. onCreate snapshots the filters stored in
 * QuoteConfig.DEFAULTS, wires the views to listener objects, and, when the network check passes,
 * starts loading the filter options for jobSearchType. buildFilterList then turns the loaded
 * filtersOptionsMap into categories and selects the first one. refreshContent and filterContent
 * rebuild the content list for that category. appliedFiltersMap is the same map object as
 * QuoteConfig.DEFAULTS.sortOptions and contentAdapter.cache, so edits made there are global until
 * handleBack restores the snapshot.
 */
package com.pelnelor.lulaprovider.activities.search

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.lists.JobItemsAdapter
import app.api.QuoteConfig
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.widgets.AppButton
import com.pelnelor.lulaprovider.widgets.CustomEditText
import com.pelnelor.lulaprovider.widgets.CustomTextView
import app.analytics.BaseActivity
import app.analytics.JobFilterKey
import ui.notification.NoOpClickListener
import jobsearch2.JobsSearchFiltersClickListener
import jobsearch2.JobsSearchFiltersHolder
import app.listeners.MultiTextWatcher
import app.listeners.ResultObserver
import app.availability.model.FilterItem
import app.ui.popup.MixedItemAdapter
import app.jobs3.IntercomRequestCallback
import viewmodel.JobsSearchViewModel
import java.util.Locale

class JobsSearchFiltersActivity : BaseActivity() {
    lateinit var filtersButton: CustomTextView
    lateinit var sortButton: CustomTextView
    lateinit var filtersLayout: LinearLayout
    lateinit var sortLayout: FrameLayout
    lateinit var filterListLayout: LinearLayout
    lateinit var searchEditText: CustomEditText
    lateinit var scheduleLayout: LinearLayout
    lateinit var scheduledFromButton: CustomTextView
    lateinit var scheduledToButton: CustomTextView

    lateinit var viewModel: JobsSearchViewModel
    lateinit var filtersAdapter: MixedItemAdapter
    lateinit var contentAdapter: JobItemsAdapter
    /**
     * Loaded options for each filter key. refreshContent and filterContent read it, and
     * buildFilterList adds a single placeholder entry for scheduledForFrom.
     */
    lateinit var filtersOptionsMap: MutableMap<JobFilterKey, MutableList<FilterItem>>
    /**
     * The selection for each key. It is handed to contentAdapter.cache in onCreate, so both see
     * the same map.
     */
    lateinit var appliedFiltersMap: MutableMap<JobFilterKey, FilterItem>
    /**
     * A copy of QuoteConfig.DEFAULTS.sortOptions taken in onCreate. It stays null when no filters
     * were stored, and then handleBack has nothing to restore.
     */
    var temporaryFiltersMap: MutableMap<JobFilterKey, FilterItem>? = null
    /**
     * The default matches index 0 of sortOptions, which is also the default value of
     * selectedSortIndex.
     */
    var sortType: String? = "Newest"
    var selectedFilter: FilterItem? = null
    var selectedSortIndex: Int = 0
    lateinit var sortOptions: MutableList<String>
    var jobSearchType: String? = null

    val closeClickListener = JobsSearchFiltersClickListener(this, 2)

    val filterButtonClickListener = JobsSearchFiltersClickListener(this, 3)

    val categoryClickListener = JobsSearchFiltersHolder(this)

    val jobSearchTextWatcher = MultiTextWatcher(5, this)

    val contentClickListener = JobsSearchFiltersHolder(this)

    val fromClickListener = NoOpClickListener(this, 3)

    val toClickListener = NoOpClickListener(this, 2)

    val resetClickListener = JobsSearchFiltersClickListener(this, 0)

    val applyClickListener = JobsSearchFiltersClickListener(this, 1)

    /**
     * Leaving by back writes the onCreate snapshot back over the shared map, which drops edits
     * made through appliedFiltersMap. It then writes the current sortType.
     */
    override fun handleBack() {
        temporaryFiltersMap?.let {
            QuoteConfig.DEFAULTS.sortOptions = it
        }
        sortType?.let {
            QuoteConfig.DEFAULTS.sortOrder = it
        }
        super.handleBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_jobs_search_filters)

        val closeButton = findViewById<CustomTextView>(R.id.id_close_btn)
        filtersButton = findViewById(R.id.id_filter_tag_btn)
        sortButton = findViewById(R.id.id_sort_tag_btn)
        filtersLayout = findViewById(R.id.id_filter_layout)
        sortLayout = findViewById(R.id.id_sort_layout)
        val filterOptionsRecyclerView = findViewById<RecyclerView>(R.id.id_filter_options_recyclerview)
        val contentRecyclerView = findViewById<RecyclerView>(R.id.id_content_recyclerview)
        filterListLayout = findViewById(R.id.id_filter_list_layout)
        searchEditText = findViewById(R.id.id_search_text)
        scheduleLayout = findViewById(R.id.id_schedule_layout)
        scheduledFromButton = findViewById(R.id.id_schedule_from_text)
        scheduledToButton = findViewById(R.id.id_schedule_to_text)
        val resetButton = findViewById<AppButton>(R.id.id_reset_btn)
        val applyButton = findViewById<AppButton>(R.id.id_apply_btn)

        intent?.let {
            jobSearchType = it.getStringExtra("intent_job_search_type")
        }

        val viewModelProvider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        viewModel = viewModelProvider[JobsSearchViewModel::class.java]

        filtersOptionsMap = HashMap()
        appliedFiltersMap = HashMap()

        // temporaryFiltersMap is a separate HashMap copy, while appliedFiltersMap points at the
        // stored map itself. Changes to applied filters therefore land in QuoteConfig.DEFAULTS at
        // once.
        if (QuoteConfig.DEFAULTS.sortOptions != null) {
            temporaryFiltersMap = HashMap(QuoteConfig.DEFAULTS.sortOptions!!)
            appliedFiltersMap = QuoteConfig.DEFAULTS.sortOptions!!
        }

        sortOptions = ArrayList()
        sortOptions.add("Newest")
        sortOptions.add("Oldest")
        sortOptions.add("Closest")

        // indexOf gives -1 when the stored order is not one of the three options. For example,
        // "Oldest" gives 1 and an unknown string gives -1.
        if (QuoteConfig.DEFAULTS.sortOrder != null) {
            selectedSortIndex = sortOptions.indexOf(QuoteConfig.DEFAULTS.sortOrder)
            sortType = QuoteConfig.DEFAULTS.sortOrder
        }

        filtersAdapter = MixedItemAdapter(1)
        filterOptionsRecyclerView.adapter = filtersAdapter
        filterOptionsRecyclerView.layoutManager = LinearLayoutManager(this)

        contentAdapter = JobItemsAdapter(1)
        contentAdapter.cache = appliedFiltersMap
        contentRecyclerView.adapter = contentAdapter
        contentRecyclerView.layoutManager = LinearLayoutManager(this)

        // Starts on the filters tab with every detail panel hidden. A panel is shown only once
        // refreshContent knows the selected category.
        filtersLayout.visibility = View.VISIBLE
        sortLayout.visibility = View.GONE
        filtersButton.isSelected = true
        sortButton.isSelected = false
        filterListLayout.visibility = View.GONE
        searchEditText.visibility = View.GONE
        scheduleLayout.visibility = View.GONE

        closeButton.setOnClickListener(closeClickListener)

        filtersButton.setOnClickListener(filterButtonClickListener)
        sortButton.setOnClickListener(filterButtonClickListener)

        filtersAdapter.presenter = categoryClickListener
        contentAdapter.secondary = contentClickListener
        scheduledFromButton.setOnClickListener(fromClickListener)
        scheduledToButton.setOnClickListener(toClickListener)
        searchEditText.addTextChangedListener(jobSearchTextWatcher)

        resetButton.setOnClickListener(resetClickListener)
        applyButton.setOnClickListener(applyClickListener)

        // Without network the progress is dismissed and no filters load, so buildFilterList never
        // fills the category list.
        if (!checkNetwork(true)) {
            dismissProgress()
        } else {
            showProgress()

            val callback = IntercomRequestCallback(2)
            callback.loadJobSearchFilters(jobSearchType).observe(this, ResultObserver(6, this))
        }
    }

    /**
     * Empties the content list and hides all three detail panels before choosing what to show.
     * With no selected category it returns at that point, leaving the list cleared.
     */
    fun refreshContent() {
        (contentAdapter.data as ArrayList<Any?>).clear()
        filterListLayout.visibility = View.GONE
        searchEditText.visibility = View.GONE
        scheduleLayout.visibility = View.GONE

        if (selectedFilter == null) return

        scheduledFromButton.text = ""
        scheduledToButton.text = ""

        val selectedKey = selectedFilter!!.kind
        contentAdapter.host = selectedKey
        // A category whose key was never loaded shows nothing.
        if (filtersOptionsMap.containsKey(selectedKey)) {
            if (selectedKey == JobFilterKey.serviceCategory ||
                    selectedKey == JobFilterKey.typeOfProperty ||
                    selectedKey == JobFilterKey.jobStatus ||
                    selectedKey == JobFilterKey.fleetUser) {
                filterListLayout.visibility = View.VISIBLE

                // fleetUser alone gets a search box. Its list is rebuilt from the current search
                // text, trimmed of leading and trailing characters at or below space, so text
                // typed before a category switch still applies.
                if (selectedKey == JobFilterKey.fleetUser) {
                    searchEditText.visibility = View.VISIBLE
                    filterContent(searchEditText.text.toString().trim { it <= ' ' })
                } else {
                    val list = filtersOptionsMap[selectedKey]
                    (contentAdapter.data as ArrayList<Any?>).addAll(list!!)
                }
            } else if (selectedKey == JobFilterKey.scheduledForFrom) {
                scheduleLayout.visibility = View.VISIBLE
                if (appliedFiltersMap!!.containsKey(JobFilterKey.scheduledForFrom) && appliedFiltersMap!![JobFilterKey.scheduledForFrom] != null) {
                    scheduledFromButton.text = null
                    scheduledToButton.text = null
                }
            }
        }

        contentAdapter.notifyDataSetChanged()
    }

    /**
     * Requires selectedFilter to be set and its key present in filtersOptionsMap, otherwise the !!
     * throws. The match is a case-insensitive substring test in the default locale. For example,
     * searching "dep" keeps a label "North Depot", and empty text keeps every option.
     */
    fun filterContent(searchText: String) {
        val list = filtersOptionsMap[selectedFilter!!.kind]

        (contentAdapter.data as ArrayList<Any?>).clear()
        if (searchText.isEmpty()) {
            (contentAdapter.data as ArrayList<Any?>).addAll(list!!)
        } else {
            for (item in list!!) {
                if (!item.label.lowercase(Locale.getDefault()).contains(searchText.lowercase(Locale.getDefault()))) continue

                (contentAdapter.data as ArrayList<Any?>).add(item)
            }
        }

        contentAdapter.notifyDataSetChanged()
    }

    companion object {
        /** Flag value that callers read before acting on this screen; no flag is set. */
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun buildFilterList(activity: JobsSearchFiltersActivity) {
            val filterItem = FilterItem()
            // scheduledForFrom gets an options entry so refreshContent's containsKey check passes
            // for it. It is never added as a category here.
            filterItem.kind = JobFilterKey.scheduledForFrom
            activity.filtersOptionsMap[JobFilterKey.scheduledForFrom] = mutableListOf(filterItem)
            activity.filtersAdapter!!.items.clear()

            if (activity.filtersOptionsMap.containsKey(JobFilterKey.typeOfProperty)) {
                val item = FilterItem()
                item.kind = JobFilterKey.typeOfProperty
                item.updateLabel()
                activity.filtersAdapter!!.items.add(item)
            }

            if (activity.filtersOptionsMap.containsKey(JobFilterKey.jobStatus)) {
                val item = FilterItem()
                item.kind = JobFilterKey.jobStatus
                item.updateLabel()
                activity.filtersAdapter!!.items.add(item)
            }

            if (activity.jobSearchType!! != "requested" && activity.filtersOptionsMap.containsKey(JobFilterKey.fleetUser)) {
                val item = FilterItem()
                item.kind = JobFilterKey.fleetUser
                item.updateLabel()
                activity.filtersAdapter!!.items.add(item)
            }

            // Resets the highlight to the first row before selectedFilter is set to that same row.
            activity.filtersAdapter!!.selectedPosition = 0
            activity.filtersAdapter!!.notifyDataSetChanged()

            // Selects the first category. If none of the three keys were loaded, items is empty
            // and no category is selected.
            activity.selectedFilter = activity.filtersAdapter!!.items.firstOrNull() as FilterItem?
            activity.refreshContent()
        }
    }
}
