package com.pelnelor.lulaprovider.activities.search

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.BaseActivity
import app.appliance.PullRefreshScreen
import app.availability.model.Category
import app.availability.model.Job
import app.fonts.FontLoader
import app.helpers.SearchTypeNames
import app.jobs.JobListAdapter
import app.media4.MediaViewModel
import app.ui.InfiniteScrollListener
import app.util6.JobUtils
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.brinodor.JobEnRouteActivity
import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.AppButton
import com.pelnelor.lulaprovider.widgets.CustomTextView
import jobsearch.KeywordSuggestionAdapter
import jobsearch2.JobSearchClickListener
import jobsearch2.JobSearchRefreshListener
import java.net.URLEncoder

/**
 * Job Search Screen
 * Search with dropdown suggestions.
 * Hooks up keyboard actions.
 * Loads the jobs for the selected search term
 * Manages 3 status tabs.
 * Provides pull to refresh
 * Has infinite scrolling
 */


open class JobSearchActivity : BaseActivity() {

    lateinit var searchText: AutoCompleteTextView
    lateinit var tabLayout: LinearLayout
    lateinit var requestedTab: CustomTextView
    lateinit var claimedTab: CustomTextView
    lateinit var closedTab: CustomTextView
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var loadMoreLayout: FrameLayout
    lateinit var scrollListener: InfiniteScrollListener
    lateinit var noResultText: TextView

    lateinit var viewModel: PullRefreshScreen
    lateinit var suggestionAdapter: KeywordSuggestionAdapter
    lateinit var jobAdapter: JobListAdapter


    lateinit var pagingState: Category

    lateinit var handler: Handler
    @JvmField var searchType = 0
    @JvmField var searchFilter: app.availability.model.Reference2? = null // suggestion picked from the dropdown (JobSearchItemClickListener)


    // click listener for the close button
    val backClickListener: View.OnClickListener = View.OnClickListener { _ ->
        finish()
    }

    // click listener for the 'clear' button (next to edit text)
    val closeClickListener: View.OnClickListener = View.OnClickListener { _ ->
        searchText.setText("")
        updateSearchHint()
        searchText.requestFocus()
    }

    // click listener for the 'more' button (next to edit text)
    val moreClickListener: View.OnClickListener = View.OnClickListener { view ->
        //view as an anchor
        val popupMenu: PopupMenu = PopupMenu(this@JobSearchActivity, view)
        val menuInflater = popupMenu.menuInflater
        menuInflater.inflate(R.menu.menu_navigation, popupMenu.menu)

        popupMenu.show()
    }


    // listener for text changes in edit text
    val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

        }
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

        }
        override fun afterTextChanged(text: Editable?) {
            // change the dropdown background depending on whether the text is empty
            searchText.setDropDownBackgroundResource(
                if (text.toString().trim { it <= ' ' }.isEmpty()) R.drawable.white_rounded_corner_bg else R.drawable.autocomplete_bg)
        }
    }

    val editorActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
        if(actionId == EditorInfo.IME_ACTION_GO) {
            // close the dropdown
            searchText.dismissDropDown()

            // load the jobs for the search term
            updateSearchHint()
            loadJobs(false)

            // disable keyboard
            hideKeyboard(searchText)

            return@OnEditorActionListener true

        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Return false so this event can be consumed by other listeners
            return@OnEditorActionListener false
        }
        true
    }

    // item click listener for dropdown menu in edit text
    val itemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
        // open the selected job
        openJob(parent.getItemAtPosition(position) as Job)
    }

    //listener for tabs
    val tabClickListener: View.OnClickListener = View.OnClickListener { v ->
        if (searchType == 1) {
            return@OnClickListener
        }

        // update tab UI
        requestedTab.isSelected = false
        claimedTab.isSelected = false
        closedTab.isSelected = false
        when (v) {
            requestedTab -> {
                requestedTab.isSelected = true
            }
            claimedTab -> {
                claimedTab.isSelected = true
            }
            else -> {
                closedTab.isSelected = true
            }
        }

        // reset the paging and the search hint
        updateSearchHint()

        // hide keyboard
        hideKeyboard(searchText)

        // load the jobs for the selected tab
        loadJobs(false)
    }

    // Pull to refresh listener
    val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        // reset the paging so the first page is reloaded
        updateSearchHint()
        // load the jobs for the selected tab
        loadJobs(false)
    }

    // listener handed to the job list adapter
    val loadMoreListener = SwipeRefreshLayout.OnRefreshListener {
        loadJobs(false)
    }

    // open the selected job
    private fun openJob(job: Job) {
        //track
        AppContext.logEvent(null, "SEARCHED JOB CLICKED")

        val jobStatus = job.status

        //pass job to a static var before call for job details/progress, etc
        AppContext.selectedJob = job

        // A createdAt of 0 falls back to updatedAt for the details id. The other screens are
        // always given updatedAt.
        val jobId = if(job.id == 0L) job.updatedAt else job.id //in some cases, created_at is 0

        if(JobUtils.isActive(job)) {
            openJobDetails(jobId)
        }

        else if(JobUtils.isEnroute(job) || JobUtils.isReached(job)) {
            val intent = Intent(
                this,
                JobEnRouteActivity::class.java
            )
            intent.putExtra("intent_job_id", job.updatedAt)
            startActivity(intent)
        }

        else if(JobUtils.isInProgress(job) || JobUtils.isStarted(job)
            && jobStatus != "stopped") {

            if(JobUtils.isQuoteSubmitted(job)) {
                openAddQuote(job.updatedAt)
            }
            else {
                //keep the job for the progress screen
                AppContext.jobInProgress = job
                val intent = Intent(this, JobProgressActivity::class.java)
                intent.putExtra("intent_job_id", job.updatedAt)
                startActivity(intent)
            }
        }

        else {

            // A stopped job opens the add-quote screen for bulk or received quotes, and the
            // progress screen otherwise.
            if(jobStatus == "stopped") {
                AppContext.selectedJob = job
                if(JobUtils.isMakeReadyQuote(job) || JobUtils.isQuoteSubmitted(job)){
                    openAddQuote(job.updatedAt)
                }
                else {
                    val intent = Intent(this, JobProgressActivity::class.java)
                    intent.putExtra("intent_job_id", job.updatedAt)
                    startActivity(intent)
                }
            }
            else {
                openJobDetails(jobId)
            }
        }

        hideKeyboard(searchText)
    }


    // result of the screens opened from the search
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) {result ->
        setResult(result.resultCode) //pass it up to caller activity
        // the search type picked in the type picker is the type of the next search
        val pickedType = result.data?.getIntExtra("intent_job_search_type", 0) ?: 0
        if (pickedType > 0) {
            searchType = pickedType
            updateTabs()
            updateSearchHint()
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_search)


        val closeButton: AppButton = findViewById(R.id.id_close_btn)
        searchText = findViewById(R.id.id_search_text)
        val searchClose: ImageView = findViewById(R.id.id_search_close)
        val moreButton: ImageView = findViewById(R.id.id_more_button)

        tabLayout = findViewById(R.id.id_tab_layout)
        requestedTab = findViewById(R.id.id_requested_tab)
        claimedTab = findViewById(R.id.id_claimed_tab)
        closedTab = findViewById(R.id.id_closed_tab)

        refreshLayout = findViewById(R.id.id_refresh_layout)
        val recyclerView: RecyclerView = findViewById(R.id.id_service_recyclerview)
        loadMoreLayout = findViewById(R.id.id_load_more_layout)
        noResultText = findViewById(R.id.id_no_result_text)


        viewModel = ViewModelProvider(this).get(PullRefreshScreen::class.java)
        // This screen starts as search type 1, the job-number search (the "more" button's picker
        // changes it), so the tabs stay hidden and no status filter is sent.
        searchType = 1
        noResultText.text = resources.getString(R.string.job_list_empty)

        //set up the job list adapter
        jobAdapter = JobListAdapter(2).apply {
            oddRowColor = Color.TRANSPARENT
            evenRowColor = Color.TRANSPARENT
            items = ArrayList<Any>()
            setHasStableIds(true)
            mPresenter = JobSearchRefreshListener(this@JobSearchActivity)
        }

        updateTabs()
        recyclerView.adapter = this.jobAdapter
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        updateSearchHint()
        searchClose.visibility = View.GONE
        searchText.typeface = FontLoader.getFont(this, R.font.inter_regular)
        // Suggestions show from the first typed character.
        searchText.threshold = 1
        suggestionAdapter = KeywordSuggestionAdapter(this)

        searchText.setAdapter(suggestionAdapter)

        //setup handler with message
        handler = Handler(Handler.Callback {
            //hide the load more progress
            loadMoreLayout.visibility = View.GONE
            false
        })

        //setup scroll for infinite loading
        scrollListener = InfiniteScrollListener(this, layoutManager, 5)

        recyclerView.addOnScrollListener(scrollListener)

        //setup event listener
        closeButton.setOnClickListener(backClickListener)
        moreButton.setOnClickListener(JobSearchClickListener(this, 3))
        searchText.onItemClickListener = itemClickListener
        searchText.setOnEditorActionListener(editorActionListener)
        searchText.addTextChangedListener(textWatcher)
        searchClose.setOnClickListener(closeClickListener)
        requestedTab.setOnClickListener(tabClickListener)
        claimedTab.setOnClickListener(tabClickListener)
        closedTab.setOnClickListener(tabClickListener)
        refreshLayout.setOnRefreshListener(refreshListener)
    }

    override fun onResume() {
        super.onResume()

        // update the progress or quote status
        if(AppContext.selectedJob != null && jobAdapter.items != null && !jobAdapter.items.isNullOrEmpty()) {
            MediaViewModel.applyJobUpdate(AppContext.selectedJob, jobAdapter.items as ArrayList<Job?>)
        }

        // refresh the  service lists
        jobAdapter.notifyDataSetChanged()
    }


    override fun onStart() {
        super.onStart()
        //open keyboard on start for the search
        focusAndShowKeyboard(searchText)

        // refresh the  service lists
        jobAdapter.notifyDataSetChanged()
    }

    // reset the paging and update the search hint
    fun updateSearchHint() {
        // A new Category resets paging to page 1 with an empty list. Every new search or tab
        // change must pass through here first, or results would be appended to the old ones.
        pagingState = Category().apply {
            title = null
            count = 0
            items = ArrayList<Any>()
        }

        if(searchType == 1) {
            searchText.hint = resources.getString(R.string.home_tab_search_job_no_hint)

        } else if (searchType == 2) {
            searchText.hint = resources.getString(R.string.home_tab_search_category_hint)

        } else if (searchType == 3) {
            searchText.hint = resources.getString(R.string.home_tab_search_address_hint)

        } else if (searchType == 4) {
            searchText.hint = resources.getString(R.string.home_tab_search_fleet_hint)
        }
    }

    // Setup the tabs
    fun updateTabs() {
        if(searchType == 1) {
            tabLayout.visibility = View.GONE
            return
        }
        tabLayout.visibility = View.VISIBLE

        requestedTab.isSelected = false
        claimedTab.isSelected = false
        closedTab.isSelected = false

        if(searchType == 4) {
            claimedTab.isSelected = true

        } else {
            requestedTab.isSelected = true
        }
    }

    /**
     * Loads the next page of jobs for the search term and the selected tab
     */
    fun loadJobs(refreshTab: Boolean) {
        if(!checkNetwork(true)) {
            return
        }

        //show progress bar
        if(!refreshTab) {
            showProgress()
        }

        // job status from the selected tab
        var jobStatusTab = "not-claimed"
        if(claimedTab.isSelected) {
            jobStatusTab = "claimed"
        } else if (closedTab.isSelected) {
            jobStatusTab = "closed"
        }

        // get search keyword
        val keyword = if (searchText.text != null) searchText.text.toString().trim { it <= ' '} else ""
        var searchApiUrl = "https://api.jobs.example/pros-api/v1/jobs"
        searchApiUrl = "$searchApiUrl?job_search=" + URLEncoder.encode(keyword, "UTF-8") + "&"
        // The provider user filter is added only for search type 4 when the requested tab is not
        // selected. If no provider user is loaded, the filter is skipped silently.
        if(searchType == 4 && !requestedTab.isSelected) {
            if(viewModel.providerUser != null){
                searchApiUrl = "${searchApiUrl}provider_user_id=${viewModel.providerUser!!.id}&"
            }
        }

        searchApiUrl = "${searchApiUrl}job_search_type=${SearchTypeNames.nameOf(searchType)}"

        // Search type 1 hides the tabs, so it sends no status filter at all.
        if(searchType != 1) {
            searchApiUrl = "${searchApiUrl}&job_status=${jobStatusTab}"
        }

        // Page numbers start at 1: pagingState.count holds the pages already loaded, so a reset
        // state (count 0) asks for page 1, and after 2 pages it asks for page 3. Each page holds
        // 15 jobs.
        searchApiUrl = "${searchApiUrl}&per_page=15&page=${pagingState.count + 1}"

        // Each call observes a new LiveData with this activity as the owner, and every page list
        // is rebuilt from the shared pagingState.
        viewModel.searchJobs(searchApiUrl, pagingState).observe(this) {
            updateJobList() // send results to UI
        }
    }

    fun updateJobList() {
        scrollListener.reset()
        refreshLayout.isRefreshing = false
        loadMoreLayout.visibility = View.GONE

        jobAdapter.items = pagingState.items

        // The empty-result text shows only for a non-null list of size 0. A null list hides it.
        if(pagingState.items != null && pagingState.items!!.size <= 0) {
            noResultText.visibility = View.VISIBLE
        } else {
            noResultText.visibility = View.GONE
        }

        jobAdapter.notifyDataSetChanged()
    }


    companion object {
        /** Loads the jobs of [activity] for its search term and tab; the search listeners call this. */
        @JvmStatic
        fun searchJobs(activity: JobSearchActivity, refreshTab: Boolean) {
            // Scrolling near the end asks for the next page without the full-screen progress.
            activity.loadJobs(refreshTab)
        }

        /** Opens the screen that fits [job]; the result list and the search observer call this. */
        @JvmStatic
        fun openJob(activity: JobSearchActivity, job: Job) {
            activity.openJob(job)
        }
    }
}
