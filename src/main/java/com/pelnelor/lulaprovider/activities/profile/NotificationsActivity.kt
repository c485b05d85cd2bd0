/*
 * Shows a paged, pull-to-refresh list of notifications and opens the right job screen for a
 * selected one. onCreate finds or adds four task fragments by tag, wires the list, adapter, swipe
 * layout and infinite-scroll listener, then calls initPagingState and fetchNotifications in that
 * order. fetchNotifications builds a 15-per-page query from the cursor in pagingState.payload and
 * starts an ApiRequestTask3 with that pagingState. updateNotificationList copies the bookings held
 * in pagingState.owner into the adapter and switches between the list and the empty text. The
 * LiveData observer and the local delete receiver added in onCreate are both removed in onDestroy.
 */
package com.pelnelor.lulaprovider.activities.profile

import app.config.FeatureFlags
import android.content.Intent
import android.content.IntentFilter
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.BaseActivity
import app.analytics.JobsBroadcastReceiver
import app.analytics.ResultDispatcher
import app.availability.model.Booking
import app.availability.model.InvalidResponse
import app.availability.model.Job
import app.dispatch4.ActionHandler
import app.jobs.ImageCaptureJob
import app.jobs2.JobDetailsAdapter
import app.model.PaginationItem
import app.profile.listeners.NotificationsMarkAllClickListener
import app.profile.listeners.NotificationsRefreshListener
import app.tasks.TaskRunnable
import app.tasks3.ApiRequestTask3
import app.tasks3.CancelCallbacks2
import app.tasks3.CancelTaskFragment2
import app.tasks3.JobFetchCallbacks
import app.tasks3.JobFetchTaskFragment
import app.tasks3.ReportTaskFragment2
import app.tasks3.SearchCallbacksMarker
import app.tasks3.ShareCallbacks
import app.tasks3.ShareTaskFragment
import app.ui.InfiniteScrollListener
import app.util6.JobUtils
import app.viewmodel.NotificationsViewModel
import androidx.recyclerview.widget.DividerItemDecoration
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.brinodor.JobEnRouteActivity
import com.pelnelor.lulaprovider.activities.brinodor.RateCustomerActivity
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity
import com.pelnelor.lulaprovider.widgets.AppButton
import com.pelnelor.lulaprovider.widgets.CustomTextView
import com.pelnelor.lulaprovider.widgets.HightlightLayout

class NotificationsActivity : BaseActivity(), ShareCallbacks, SearchCallbacksMarker, CancelCallbacks2,
    JobFetchCallbacks {
    lateinit var viewModel: NotificationsViewModel

    lateinit var swipeLayout: SwipeRefreshLayout
    lateinit var noResultText: TextView
    lateinit var notificationList: RecyclerView
    lateinit var loadMoreLayout: FrameLayout
    lateinit var allReadButton: AppButton
    lateinit var progressBar: ProgressBar
    lateinit var pagingState: ActionHandler
    lateinit var scrollListener: InfiniteScrollListener
    lateinit var adapter: JobDetailsAdapter

    lateinit var notificationsFragment: ShareTaskFragment
    lateinit var markReadFragment: ReportTaskFragment2
    lateinit var markAllReadFragment: CancelTaskFragment2
    lateinit var jobDetailsFragment: JobFetchTaskFragment
    lateinit var selectedNotification: Job

    val handler = Handler(Looper.getMainLooper())
    var loadTracker: TaskRunnable? = null
    /**
     * Adapter row waiting for a redraw; -1 means none. onResume calls notifyItemChanged for that
     * row and then puts the value back to -1, so each pending row is redrawn once.
     */
    @JvmField var pendingPosition: Int = -1
    /**
     * Registered in onCreate for the "INTENT_PROVIDER_NOTIFICATION_DELETE" action through
     * LocalBroadcastManager and unregistered in onDestroy.
     */
    val deleteReceiver = JobsBroadcastReceiver(11, this)
    /**
     * Both NotificationsMarkAllClickListener instances take this activity; the one with 0 goes on
     * the back view and the one with 1 goes on the mark-all-read button.
     */
    val backClickListener = NotificationsMarkAllClickListener(this, 0)
    val refreshListener = NotificationsRefreshListener(this)
    val itemClickListener = NotificationsRefreshListener(this)
    val allReadClickListener = NotificationsMarkAllClickListener(this, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications)
        // With the flag off, every lateinit field stays unset, so onResume checks that adapter is
        // initialized before it touches the list.
        if (!FeatureFlags.enabled) return

        // Retained task fragments
        val fragmentManager = supportFragmentManager
        // Looking the fragment up by tag first reuses one that is already attached, for example
        // after the activity is recreated, rather than adding a second copy. The tag passed to add
        // must match the lookup tag, or every onCreate would add a new fragment.
        notificationsFragment = fragmentManager.findFragmentByTag("get_notifications_task_fragment") as ShareTaskFragment?
            ?: ShareTaskFragment().also {
                val transaction = fragmentManager.beginTransaction()
                transaction.add(it, "get_notifications_task_fragment")
                transaction.commit()
            }
        markReadFragment = fragmentManager.findFragmentByTag("put_notification_read_task_fragment") as ReportTaskFragment2?
            ?: ReportTaskFragment2().also {
                val transaction = fragmentManager.beginTransaction()
                transaction.add(it, "put_notification_read_task_fragment")
                transaction.commit()
            }
        markAllReadFragment = fragmentManager.findFragmentByTag("put_notification_all_read_task_fragment") as CancelTaskFragment2?
            ?: CancelTaskFragment2().also {
                val transaction = fragmentManager.beginTransaction()
                transaction.add(it, "put_notification_all_read_task_fragment")
                transaction.commit()
            }

        jobDetailsFragment = fragmentManager.findFragmentByTag("get_job_details_task_fragment") as JobFetchTaskFragment?
            ?: JobFetchTaskFragment().also {
                val transaction = fragmentManager.beginTransaction()
                transaction.add(it, "get_job_details_task_fragment")
                transaction.commit()
            }
        // ViewModelProvider returns the same NotificationsViewModel for this activity across
        // configuration changes.
        viewModel = ViewModelProvider(this)[NotificationsViewModel::class.java]

        val backView = findViewById<HightlightLayout>(R.id.id_back_view)
        val title = findViewById<CustomTextView>(R.id.id_title_text)
        val noResultsText = findViewById<TextView>(R.id.id_no_result_text)
        val swipe = findViewById<SwipeRefreshLayout>(R.id.id_swipe_layout)
        val loadMore = findViewById<FrameLayout>(R.id.id_load_more_layout)
        val list = findViewById<RecyclerView>(R.id.id_notification_list_recyclerview)
        val readButton = findViewById<AppButton>(R.id.id_right_text_all_read)
        val pBar = findViewById<ProgressBar>(R.id.id_progressbar)

        // Assign to properties
        swipeLayout = swipe
        noResultText = noResultsText
        notificationList = list
        loadMoreLayout = loadMore
        allReadButton = readButton
        progressBar = pBar

        // Hide the mark-all-read button until notifications are loaded
        allReadButton.visibility = View.INVISIBLE

        // Setup UI
        title.text = getString(R.string.notif_title)
        backView.setOnClickListener(backClickListener)
        noResultText.visibility = View.GONE
        noResultText.text = getString(R.string.notification_list_empty)

        // Setup adapter
        adapter = JobDetailsAdapter(0).apply {
            // The adapter starts with an empty list, so the first fetchNotifications call sees
            // size 0 and shows the full-screen progress bar.
            items = ArrayList<Booking>()
        }
        val layoutManager = LinearLayoutManager(this)
        notificationList.apply {
            adapter = this@NotificationsActivity.adapter
            this.layoutManager = layoutManager
            addItemDecoration(DividerItemDecoration(this@NotificationsActivity, DividerItemDecoration.VERTICAL))
        }

        // updateNotificationList calls reset on this listener after every result.
        scrollListener = InfiniteScrollListener(this, layoutManager, 4).also {
            notificationList.addOnScrollListener(it)
        }

        swipeLayout.setOnRefreshListener(refreshListener)
        adapter.host = itemClickListener
        allReadButton.setOnClickListener(allReadClickListener)

        // When the network check fails, pagingState is never set, so fetchNotifications or
        // updateNotificationList would throw on the uninitialized lateinit if they ran later.
        if (checkNetwork(true)) {
            initPagingState()
            fetchNotifications(false)
        }

        // Observe push notification updates
        val provider = ImageCaptureJob.sharedLiveData
        provider.value = null // Clear any stale value before observing
        provider.observe(this, ResultDispatcher(9, this))

        // Add deletion receiver
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(deleteReceiver, IntentFilter("INTENT_PROVIDER_NOTIFICATION_DELETE"))
    }

    fun initPagingState() {
        // A null payload means there is no cursor yet, so the next request asks for the first
        // page. owner starts as an empty list, which updateNotificationList would read as no
        // results.
        pagingState = ActionHandler(23, false).apply {
            payload = null
            owner = ArrayList<Any>()
        }
    }

    /**
     * The progress bar is shown only for a non-refresh load into an empty list; a pull to refresh
     * relies on the swipe layout's own spinner. For example, with no payload the query is
     * "?per_page=15", and after a page whose nextCursor is "abc" it becomes
     * "?per_page=15&cursor=abc".
     */
    fun fetchNotifications(isRefresh: Boolean) {
        if (adapter.items.size == 0 && !isRefresh) {
            progressBar.visibility = View.VISIBLE
        }

        val paginationItem = pagingState.payload as PaginationItem?
        val cursor = paginationItem?.nextCursor
        // A missing payload, or a null or empty cursor, falls back to the plain first-page query.
        val url = if (paginationItem != null && !cursor.isNullOrEmpty()) {
            "?per_page=15&cursor=$cursor"
        } else {
            "?per_page=15"
        }

        val notificationRequest = ApiRequestTask3(
            notificationsFragment, pagingState, url, 1
        )
        // The request runs off the main thread on AsyncTask's shared thread pool and receives
        // notificationsFragment and pagingState.
        notificationRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    override fun onResume() {
        super.onResume()
        // The isInitialized check covers the case where onCreate returned early and never built
        // the adapter.
        if (::adapter.isInitialized && pendingPosition != -1) {
            adapter.notifyItemChanged(pendingPosition)
            pendingPosition = -1
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ImageCaptureJob.sharedLiveData.removeObservers(this)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(deleteReceiver)
    }

    /**
     * Hides the progress bar and shows response.detail in an error dialog, passing false as the
     * second argument.
     */
    override fun onUpdated(response: InvalidResponse) {
        progressBar.visibility = View.GONE
        showErrorDialog(response.detail, false)
    }

    /**
     * Hides the progress bar and shows response.detail in a plain OK dialog.
     */
    override fun onNotificationResult(response: InvalidResponse) {
        progressBar.visibility = View.GONE
        showOkDialog(response.detail)
    }

    fun updateNotificationList() {
        // When owner is null, the result is null. That skips the copy and also the empty-state
        // branch below, so the list and the mark-all-read button are shown.
        val notifications = pagingState.owner as ArrayList<Booking>?

        if (!notifications.isNullOrEmpty()) {
            // The adapter is given a new list of copies holding these eight fields, and the other
            // Booking fields keep their defaults. Because the list replaces the adapter's items
            // rather than being appended, the rows shown are exactly what owner holds now.
            val newItems = notifications.map { booking ->
                Booking().apply {
                    reference = booking.reference
                    name = booking.name
                    createdAt = booking.createdAt
                    notes = booking.notes
                    status = booking.status
                    archived = booking.archived
                    phone = booking.phone
                    email = booking.email
                }
            }  as ArrayList<Booking>

            adapter.items = newItems
            adapter.notifyDataSetChanged()
        }

        scrollListener.reset()
        swipeLayout.isRefreshing = false
        loadMoreLayout.visibility = View.GONE

        // The empty state applies only to a non-null, empty list. For example, an empty owner
        // shows the no-result text and hides both the list and the button, while any non-empty or
        // null owner shows them.
        if (notifications != null && notifications.size <= 0) {
            noResultText.visibility = View.VISIBLE
            allReadButton.visibility = View.INVISIBLE
            notificationList.visibility = View.GONE
        } else {
            noResultText.visibility = View.GONE
            allReadButton.visibility = View.VISIBLE
            notificationList.visibility = View.VISIBLE
        }
    }

    /**
     * The "type" extra is added only when type is non-null. The id always goes under
     * "intent_job_id".
     */
    fun openJobDetails(id: Long, type: String?) {
        Intent(this, JobDetailsActivity::class.java).apply {
            putExtra("intent_job_id", id)
            type?.let { putExtra("type", it) }
            startActivity(this)
        }
    }

    /**
     * Hides the progress bar and routes on selectedNotification, which must already be set. A
     * rateable draft opens job details, and a rateable non-draft opens RateCustomerActivity,
     * forwarding this activity's own "type" and "status" extras. An en-route or in-progress job
     * opens JobEnRouteActivity, and anything else opens job details. Every branch passes
     * selectedNotification.updatedAt as the job id.
     */
    override fun onCancelled() {
        progressBar.visibility = View.GONE
        if (JobUtils.isRateable(selectedNotification)) {
            if (selectedNotification.isDraft) {
                openJobDetails(selectedNotification.updatedAt, null)
            } else {
                Intent(this, RateCustomerActivity::class.java).apply {
                    putExtra("push_extra_boolean", true)
                    putExtra("intent_job_id", selectedNotification.updatedAt)
                    putExtra("type", intent.getStringExtra("type"))
                    putExtra(
                            "status", intent.getStringExtra("status")
                    )
                    startActivity(this)
                }
            }
        } else if (JobUtils.isEnroute(selectedNotification) || JobUtils.isInProgress(selectedNotification)) {
            Intent(this, JobEnRouteActivity::class.java).apply {
                putExtra("intent_job_id", selectedNotification.updatedAt)
                startActivity(this)
            }
        } else {
            openJobDetails(selectedNotification.updatedAt, null)
        }
    }
}
