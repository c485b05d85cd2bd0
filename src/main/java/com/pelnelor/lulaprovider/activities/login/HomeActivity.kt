/*
 * Runs the provider home screen: it reads the launch intent into fields, builds a TabHost whose
 * tab set and tab indices depend on account type and pro mode, and, for push-notification
 * launches, opens a job, rating, message or dialog screen. onCreate does all setup only when
 * FeatureFlags.enabled is true: task fragments, refresh handlers, location updates, service
 * bindings, static-content requests and media upload recovery. createTabIndicator stores each
 * indicator view in a field that selectTab and updateBadges read later, and setupTabs writes the
 * index fields that getCurrentTabFragment and the profile callbacks compare against the current
 * tab. The task-fragment callback methods rebuild the tabs or route the loaded job. Lifecycle
 * methods start and stop the handlers, the receiver, the location updates and the services in
 * pairs.
 */
package com.pelnelor.lulaprovider.activities.login

import actions.DismissAction
import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TabHost
import android.widget.TabWidget
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.chat.MessagesActivity
import com.pelnelor.lulaprovider.activities.brinodor.JobEnRouteActivity
import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity
import com.pelnelor.lulaprovider.activities.brinodor.RateCustomerActivity
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.services.ChatSyncService
import com.pelnelor.lulaprovider.services.LocationUpdatesBroadcastReceiver
import com.pelnelor.lulaprovider.services.LocationWorkManager
import com.pelnelor.lulaprovider.services.MediaUploadService
import app.analytics.BaseActivity
import app.config.FeatureFlags
import app.analytics.ResultDispatcher as ForwardingObserver
import app.analytics.JobsBroadcastReceiver
import app.analytics.SortSheetFragment as TabFragment
import ui.notification.NotificationDialog as GlobalNotificationDialog
import app.status.StatusChecker as EnumOrdinals
import app.booking.EventConsumer as DeletedPathConsumer
import listeners.HomeDataCallback as HomeCallback
import homeui.HomeResultObserver
import listeners.HomeDelayedTask as HomeRunnable
import listeners.SyncServiceConnection as HomeServiceConnection
import listeners.HomeTabChangeListener
import listeners.HomeTabContentFactory
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import dispatch.Dispatcher as DialogActionListener
import app.availability.model.InvalidResponse
import app.availability.model.Job
import app.api2.ApiClient as ApiRequest
import app.listeners.ResultObserver as LookupObserver
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.pusher.PusherManager
import app.jobs3.IntercomRequestCallback
import app.api.ResponseParser as ResponseCallback
import app.media3.LoadingDialog as ApplianceStoreDialog
import app.brinodor.listeners.ContentResultObserver as StaticContentObserver
import app.ui.ClaimedJobsFragment
import app.ui.ClosedJobsFragment
import app.ui.ProfileTabFragment
import app.ui.QuotedJobListFragment
import app.tasks3.ApiRequestTask2 as ApiRequestTask
import app.tasks3.JobFetchCallbacks
import app.tasks3.JobFetchTaskFragment
import app.tasks3.NotificationCallbacks
import app.tasks3.RatingTaskFragment as NotificationCountTaskFragment
import app.tasks3.NotificationTaskFragment
import app.tasks3.ProfileLoadCallbacks
import app.tasks3.ProfileLoadTaskFragment
import app.tasks3.ProfileUpdateCallbacks
import app.tasks3.ReportCallbacksMarker
import update.UpdatePopupDialog
import app.util6.JobUtils
import app.media4.MediaViewModel

/**
 * Displays all components of the home screen once the user login is successfull - Tabs.
 */
class HomeActivity : BaseActivity(), ProfileUpdateCallbacks, ReportCallbacksMarker, NotificationCallbacks, JobFetchCallbacks, ProfileLoadCallbacks {

    /** Used for tab functionality. */
    @JvmField var tabHost: TabHost? = null
    /**
     * Passed as the parent when inflating tab indicators, so each inflated view gets layout params
     * for this widget without being attached to it by the inflater.
     */
    var tabWidget: TabWidget? = null

    /**
     * Indicator views kept by createTabIndicator so selectTab and updateBadges can reach their
     * icon, label and badge children; a field stays null when its tab is not built, and those null
     * checks skip the tab.
     */
    var requestsTabView: View? = null
    /**
     * Shared by the claimed and assigned tabs, since createTabIndicator writes this field for both
     * tab names.
     */
    var claimedTabView: View? = null
    var closedTabView: View? = null
    var quoteTabView: View? = null
    var profileTabView: View? = null

    /**
     * Assigned in onCreate only when FeatureFlags.enabled is true, and read later in that same
     * block for uploads and the scheduling-limit observer.
     */
    lateinit var homeViewModel: MediaViewModel

    /**
     * Created in onCreate; requestLocationUpdates dereferences locationRequest with !!, so it
     * relies on onCreate having built both.
     */
    var locationClient : FusedLocationProviderClient? = null
    var locationRequest : LocationRequest? = null

    /**
     * A new instance is registered in each onResume and unregistered in onPause, so it lives only
     * while the activity is resumed.
     */
    var notificationReceiver: JobsBroadcastReceiver? = null

    /**
     * Applied as the TabHost's current tab at the end of setupTabs; onCreate fills it from the
     * "intent_selected_tab" extra (default -1) and the launch routing below may replace it.
     */
    var selectedTabIndex = 0

    /** used by tab fragment to status of pro-mode. */
    var isProMode: Boolean = false

    /**
     * refreshHandler posts refreshNotificationsRunnable after 60 s and refreshCountsHandler posts
     * refreshCountsRunnable after 180 s; onResume replaces both handlers and onStop removes the
     * pending posts.
     */
    @JvmField var refreshHandler: Handler? = null
    @JvmField var refreshCountsHandler: Handler? = null

    //Holds data used to display the View Job Details screen if current job is tapped
    @JvmField var currentJob: Job? = null

    /**
     * -1 means the launch intent carried no job id; onCreate routes by notification type only when
     * it is not -1, and onStop resets it to -1.
     */
    @JvmField var jobId: Long = -1
    /**
     * These fields are copied from intent extras by parseIntentExtras and later passed as extras
     * to the job, rating and message screens.
     */
    var jobStatus: String? = null
    var notificationType: String? = null
    var webViewUrl: String? = null
    var customTitle: String? = null
    var customMessage: String? = null
    var notification: String? = null
    var notificationUuid: String? = null

    /**
     * Runs tabSetupRunnable 2000 ms after the tabs are built; onDestroy removes that post and
     * clears the handler.
     */
    @JvmField var delayHandler: Handler? = null

    // Remote data retrieval task fragment.
    var providerTaskFragment: ProfileLoadTaskFragment? = null
    /**
     * Looked up by tag before being created, so an instance already in the fragment manager is
     * reused rather than added twice.
     */
    var registerNotificationFragment: NotificationTaskFragment? = null

    var claimedJobsFragment: ClaimedJobsFragment? = null
    var quotedJobsFragment: QuotedJobListFragment? = null
    var closedJobsFragment: ClosedJobsFragment? = null

    /**
     * onDestroy unbinds mediaServiceConnection only while this field is non-null, and
     * chatServiceConnection likewise depends on chatSyncService.
     */
    @JvmField var mediaUploadService: MediaUploadService? = null
    var mediaServiceConnection: HomeServiceConnection? = null
    @JvmField var chatSyncService: ChatSyncService? = null
    var chatServiceConnection: HomeServiceConnection? = null

    /**
     * Positions of each tab in the TabHost; setupTabs rewrites them only for the assigned-jobs
     * layout, 1 to 4 in pro mode and 0 to 3 without pro mode, because the requests tab is then not
     * added.
     */
    var claimedTabIndex = 1
    var closedTabIndex = 2
    var quoteTabIndex = 3
    var profileTabIndex = 4

    /**
     * Read from the "intent_request_job" extra; when true it overrides every other choice and
     * makes onCreate select tab 0.
     */
    var requestJobOnLaunch: Boolean = false

    /** Set once this launch has opened a screen or dialog for the launch intent. */
    var launchActionHandled: Boolean = false

    /**
     * Runnable posted on the delay handler about 2 seconds after the tabs are set up.
     */
    val tabSetupRunnable = HomeRunnable(this, 0)

    /**
     * Runnable for the refresh notification handler.
     */
    @JvmField val refreshNotificationsRunnable = HomeRunnable(this, 1)

    /**
     * Runnable for the refresh counts handler.
     */
    @JvmField val refreshCountsRunnable = HomeRunnable(this, 2)

    /**
     * Detached with setOnTabChangedListener(null) before tabs are cleared and rebuilt and
     * reattached afterwards, so clearing and re-adding tabs does not run selectTab once per tab.
     */
    val tabChangeListener = HomeTabChangeListener(this)

    /** Launches the job en route screen. */
    val jobEnRouteLauncher =
        registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
            this.onActivityResult(0, result.resultCode, result.data)
        }


    /**
     * Any granted request code leads to requestLocationUpdates; the only permission this file
     * requests is fine location with code 501.
     */
    override fun onPermissionGranted(requestCode: Int) {
        this.requestLocationUpdates()
    }

    /**
     * The settings dialog is shown only when a rationale should be shown; otherwise a denial is
     * dropped silently.
     */
    override fun onPermissionDenied(requestCode: Int, shouldRequestPermissionRationale: Boolean) {
        if (shouldRequestPermissionRationale) {
            showSettingsDialog(resources.getString(R.string.alert_permission_location))
        }
    }

    /**
     * <p>
     * Creates a pending intent for requesting location updates. This is passed to the Google Play Services API
     * so it can call the proper BroadcastReceiver class with the new location update and whatnot.
     * </p>
     *
     * @return A PendingIntent to be used for requesting location updates.
     */
    fun createLocationPendingIntent(): PendingIntent {

        // PendingIntents are matched by request code, component and action, so the identical call
        // in onDestroy produces an intent equal to this one and removeLocationUpdates cancels the
        // same registration.
        val intent = Intent(this, LocationUpdatesBroadcastReceiver::class.java)
        intent.action = "com.pelnelor.lulaprovider_LOCATION_UPDATE_ACTION"

        // From Android 12 a PendingIntent must declare its mutability; FLAG_MUTABLE lets the
        // location service add the location result to the broadcast, and FLAG_UPDATE_CURRENT keeps
        // one PendingIntent and updates its extras.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        } else {
            PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    /**
     * Process the parameters received by intent.
     */
    fun parseIntentExtras(intent: Intent) {

            try {
                // The "id" extra may come as a long or as a string; getLongExtra returns the -1
                // default when it is absent or not a long, and only then is the string form
                // parsed, so "42" yields 42.
                this.jobId = intent.getLongExtra("id", -1)

                if (jobId == -1L) {
                    val jobIdString = intent.getStringExtra("id")
                    if (!TextUtils.isEmpty(jobIdString)) {
                        // A non-numeric string throws NumberFormatException here; the catch below
                        // prints it, and the fields after this line keep their earlier values.
                        jobId = jobIdString!!.toLong()
                    }
                }

                val notificationIdString = intent.getStringExtra("notification_id")

                this.jobStatus = intent.getStringExtra("status")

                this.notification = intent.getStringExtra("notification")

                val isNotificationString = intent.getBooleanExtra("push_extra_boolean", false)

                if (!isNotificationString) {
                    val extraBooleanString = intent.getStringExtra("push_extra_boolean")
                    if (!TextUtils.isEmpty(extraBooleanString)) {
                        val checkBoolean = java.lang.Boolean.parseBoolean(extraBooleanString)
                    }
                }

                // The type chooses which extras are read: "global" reads title, message and uuid;
                // "global_web_view" reads title, web view URL and uuid; "appliance_store" reads
                // only the uuid. For any other type these fields keep their previous values.
                this.notificationType = intent.getStringExtra("type")
                if (this.notificationType != null) {
                    if (this.notificationType == "global") {
                        this.customTitle = intent.getStringExtra("custom_title")
                        this.customMessage = intent.getStringExtra("custom_message")
                        this.notificationUuid = intent.getStringExtra("notification_uuid")
                    } else if (this.notificationType == "global_web_view") {
                        this.customTitle = intent.getStringExtra("custom_title")
                        this.webViewUrl = intent.getStringExtra("web_view_url")
                        this.notificationUuid = intent.getStringExtra("notification_uuid")
                    } else if (this.notificationType == "appliance_store") {
                        this.notificationUuid = intent.getStringExtra("notification_uuid")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

    }

    /**
     * Creates the named tab indicator.
     */
    fun createTabIndicator(iconDrawableId: Int, tabFragmentName: String): View? {

        // Each known tab name inflates a new indicator into its field, replacing any older view,
        // so after a rebuild selectTab and updateBadges see the fresh views; an unknown name
        // returns null and changes no field.
        val res = resources
        val tabView: View?
        val tabText: String

        when (tabFragmentName) {
            "home_tab_quote_jobs" -> {
                quoteTabView = LayoutInflater.from(this).inflate(R.layout.home_tab_indicator, tabWidget, false)
                tabText = res.getString(R.string.home_tab_quote_jobs)
                tabView = quoteTabView
            }

            "home_tab_claimed_jobs" -> {
                claimedTabView = LayoutInflater.from(this).inflate(R.layout.home_tab_indicator, tabWidget, false)
                tabText = res.getString(R.string.home_tab_claimed_jobs)
                tabView = claimedTabView
            }

            "home_tab_assigned_jobs" -> {
                // The assigned tab reuses claimedTabView and only the label differs, so selectTab
                // and updateBadges treat both tabs the same way.
                claimedTabView = LayoutInflater.from(this).inflate(R.layout.home_tab_indicator, tabWidget, false)
                tabText = res.getString(R.string.home_tab_assigned_jobs)
                tabView = claimedTabView
            }

            "home_tab_profile" -> {
                profileTabView = LayoutInflater.from(this).inflate(R.layout.home_tab_indicator, tabWidget, false)
                tabText = res.getString(R.string.home_tab_more_title)
                tabView = profileTabView
            }

            "home_tab_job_requests" -> {
                requestsTabView = LayoutInflater.from(this).inflate(R.layout.home_tab_indicator, tabWidget, false)
                tabText = res.getString(R.string.home_tab_requests)
                tabView = requestsTabView
            }

            "home_tab_closed_jobs" -> {
                closedTabView = LayoutInflater.from(this).inflate(R.layout.home_tab_indicator, tabWidget, false)
                tabText = res.getString(R.string.home_tab_closed)
                tabView = closedTabView
            }
            else -> {
                tabText = ""
                tabView = null
            }
        }

        // If the tab was created, initialize the widget.
        if (null != tabView) {
            // Every indicator starts with its badge text hidden; updateBadges shows it once a
            // count is above zero.
            val iconRes = tabView.findViewById<ImageView>(R.id.tab_icon)
            val tabLabel = tabView.findViewById<TextView>(R.id.tab_text)
            val itemNotification = tabView.findViewById<TextView>(R.id.tab_item_notification_text)
            iconRes.setBackgroundResource(iconDrawableId)
            tabLabel.text = tabText
            itemNotification.visibility = View.GONE
        }

        return tabView
    }

    /**
     * Returns the currently selected tab's fragment.
     */
    fun getCurrentTabFragment(): TabFragment? {
        // The current TabHost position is compared with the index fields written by setupTabs, so
        // the result is correct only while those fields match the built layout; a position that
        // matches none returns null.
        val fragmentTag: String = when (tabHost!!.currentTab) {
            defaultTabIndex -> "fragment_tag_tab_job_requests"
            claimedTabIndex -> "fragment_tag_tab_claimed_jobs"
            closedTabIndex -> "fragment_tag_tab_closed_jobs"
            quoteTabIndex -> "fragment_tag_tab_quote"
            profileTabIndex -> "fragment_tag_tab_profile"
            else -> return null
        }
        // The nullable cast returns null when no fragment with that tag has been added by
        // showTabFragment.
        return supportFragmentManager.findFragmentByTag(fragmentTag) as TabFragment?
    }

    fun setupTabs() {

        // With no settings the account type is 0, and 0 always builds the second layout below.
        val accountType = if (AppContext.settings != null) AppContext.settings!!.accountType else 0

        // Assigned-jobs layout, used for a nonzero account type that EnumOrdinals.matches pairs
        // with 1 or 4: the requests tab is added first only in pro mode, then assigned, closed,
        // quote and profile.
        if (accountType != 0 && (EnumOrdinals.matches(accountType, 1) || EnumOrdinals.matches(accountType, 4))) {

            if (AppContext.settings != null && AppContext.settings!!.isProMode) {
                val newJobsTabSpec = this.tabHost!!.newTabSpec("home_tab_job_requests")
                // Each tab gets its own HomeTabContentFactory id, 0 to 4 in this layout and 5 to 9
                // in the other, so the two layouts never share an id.
                newJobsTabSpec.setContent(HomeTabContentFactory(this, 0))
                newJobsTabSpec.setIndicator(this.createTabIndicator(R.drawable.home_tab_job_requests_drawable, "home_tab_job_requests"))
                this.tabHost!!.addTab(newJobsTabSpec)
            }

            // ASSIGNED TAB
            val claimedJobsTabSpec = this.tabHost!!.newTabSpec("home_tab_assigned_jobs")
            claimedJobsTabSpec.setContent(HomeTabContentFactory(this, 1))
            claimedJobsTabSpec.setIndicator(this.createTabIndicator(R.drawable.home_tab_claimed_jobs_drawable, "home_tab_assigned_jobs"))
            this.tabHost!!.addTab(claimedJobsTabSpec)

            //CLOSED TAB
            val closedJobsTabSpec: TabHost.TabSpec = this.tabHost!!.newTabSpec("home_tab_closed_jobs")
            closedJobsTabSpec.setContent(HomeTabContentFactory(this, 2))
            closedJobsTabSpec.setIndicator(this.createTabIndicator(R.drawable.home_tab_closed_jobs_drawable, "home_tab_closed_jobs"))
            this.tabHost!!.addTab(closedJobsTabSpec)

            val quoteTabSpec: TabHost.TabSpec = this.tabHost!!.newTabSpec("home_tab_quote_jobs")
            quoteTabSpec.setContent(HomeTabContentFactory(this, 3))
            quoteTabSpec.setIndicator(this.createTabIndicator(R.drawable.home_tab_quote_drawable, "home_tab_quote_jobs"))
            this.tabHost!!.addTab(quoteTabSpec)

            val tabSpec: TabHost.TabSpec = this.tabHost!!.newTabSpec("home_tab_profile")
            tabSpec.setContent(HomeTabContentFactory(this, 4))
            tabSpec.setIndicator(this.createTabIndicator(R.drawable.home_tab_profile_drawable, "home_tab_profile"))
            this.tabHost!!.addTab(tabSpec)

            // Example: in pro mode the tabs are requests 0, assigned 1, closed 2, quote 3, profile
            // 4; without pro mode the requests tab is missing, so assigned is 0 and profile is 3.
            if (AppContext.settings != null && AppContext.settings!!.isProMode) {
                this.claimedTabIndex = 1
                this.closedTabIndex = 2
                this.quoteTabIndex = 3
                this.profileTabIndex = 4
            } else {
                this.claimedTabIndex = 0
                this.closedTabIndex = 1
                this.quoteTabIndex = 2
                this.profileTabIndex = 3
            }
        } else {
            // Second layout: always five tabs with requests first and a "claimed" rather than
            // "assigned" label; the index fields are not rewritten in this branch.
            val newJobsTabSpec = this.tabHost!!.newTabSpec("home_tab_job_requests")
            newJobsTabSpec.setContent(HomeTabContentFactory(this, 5))
            newJobsTabSpec.setIndicator(this.createTabIndicator(R.drawable.home_tab_job_requests_drawable, "home_tab_job_requests"))
            this.tabHost!!.addTab(newJobsTabSpec)

            // CLAIMED TAB
            val claimedJobsTabSpec = this.tabHost!!.newTabSpec("home_tab_claimed_jobs")
            claimedJobsTabSpec.setContent(HomeTabContentFactory(this, 6))
            claimedJobsTabSpec.setIndicator(this.createTabIndicator(R.drawable.home_tab_claimed_jobs_drawable, "home_tab_claimed_jobs"))
            this.tabHost!!.addTab(claimedJobsTabSpec)

            //CLOSED TAB
            val closedJobsTabSpec: TabHost.TabSpec = this.tabHost!!.newTabSpec("home_tab_closed_jobs")
            closedJobsTabSpec.setContent(HomeTabContentFactory(this, 7))
            closedJobsTabSpec.setIndicator(this.createTabIndicator(R.drawable.home_tab_closed_jobs_drawable, "home_tab_closed_jobs"))
            this.tabHost!!.addTab(closedJobsTabSpec)

            val quoteTabSpec: TabHost.TabSpec = this.tabHost!!.newTabSpec("home_tab_quote_jobs")
            quoteTabSpec.setContent(HomeTabContentFactory(this, 8))
            quoteTabSpec.setIndicator(this.createTabIndicator(R.drawable.home_tab_quote_drawable, "home_tab_quote_jobs"))
            this.tabHost!!.addTab(quoteTabSpec)

            val tabSpec: TabHost.TabSpec = this.tabHost!!.newTabSpec("home_tab_profile")
            tabSpec.setContent(HomeTabContentFactory(this, 9))
            tabSpec.setIndicator(this.createTabIndicator(R.drawable.home_tab_profile_drawable, "home_tab_profile"))
            this.tabHost!!.addTab(tabSpec)
        }


        // TabHost makes the first added tab current on its own; this line then applies the chosen
        // index, and an index outside the added tabs, such as the -1 default, leaves that first
        // tab selected.
        this.tabHost!!.currentTab = this.selectedTabIndex
    }

    /**
     * Nothing happens without the fine-location grant (0 is PERMISSION_GRANTED) or without a
     * location client; updates go to the broadcast receiver through the PendingIntent, and calling
     * again with the same PendingIntent replaces the earlier request.
     */
    fun requestLocationUpdates() {
        // check for privacy perms.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
            if (locationClient != null) {
                locationClient!!.requestLocationUpdates(locationRequest!!, createLocationPendingIntent())
            }
        }

    }

    /**
     * Handles the Tab Change Action
     */
    fun selectTab(tabId: String) {

        // The locals below are filled only for indicator views that exist, so the later ?. calls
        // quietly skip tabs that are not in the current layout.
        var jobsCountText: TextView? = null
        var jobsCountIv: ImageView? = null
        var claimedJobCountTextView: TextView? = null
        var claimedJobCountIV: ImageView? = null
        var closedJobsCountTextView: TextView? = null
        var closedJobsCountIV: ImageView? = null
        var quoteCountTextView: TextView? = null
        var quoteCountIV: ImageView? = null
        var profileCountTextView: TextView? = null
        var profileIV: ImageView? = null

        // Skip if we're finishing.
        if (!this.isFinishing) {
            // Every built indicator is first cleared, so exactly one icon and label end up
            // selected after the when below.
            if (null != requestsTabView) {
                jobsCountText = requestsTabView!!.findViewById(R.id.tab_text)
                jobsCountIv = requestsTabView!!.findViewById(R.id.tab_icon)
                jobsCountIv.isSelected = false
                jobsCountText.isSelected = false
            }
            if (null != claimedTabView) {
                claimedJobCountTextView = claimedTabView!!.findViewById(R.id.tab_text)
                claimedJobCountIV = claimedTabView!!.findViewById(R.id.tab_icon)
                claimedJobCountIV.isSelected = false
                claimedJobCountTextView.isSelected = false
            }
            if (null != closedTabView) {
                closedJobsCountTextView = closedTabView!!.findViewById(R.id.tab_text)
                closedJobsCountIV = closedTabView!!.findViewById(R.id.tab_icon)
                closedJobsCountIV.isSelected = false
                closedJobsCountTextView.isSelected = false
            }
            if (null != quoteTabView) {
                quoteCountTextView = quoteTabView!!.findViewById(R.id.tab_text)
                quoteCountIV = quoteTabView!!.findViewById(R.id.tab_icon)
                quoteCountIV.isSelected = false
                quoteCountTextView.isSelected = false
            }

            if (null != profileTabView) {
                profileCountTextView = profileTabView!!.findViewById(R.id.tab_text)
                profileIV = profileTabView!!.findViewById(R.id.tab_icon)
                profileIV.isSelected = false
                profileCountTextView.isSelected = false
            }

            // The tab tag picks the indicator to mark and the content fragment to show; an unknown
            // tag leaves all indicators cleared and the content unchanged.
            when (tabId) {
                "home_tab_quote_jobs" -> {
                    quoteCountIV?.isSelected = true
                    quoteCountTextView?.isSelected = true
                    showTabFragment(getTabFragment("fragment_tag_tab_quote"), "fragment_tag_tab_quote")
                    AppContext.logEvent(null, "QUOTED TAB CLICKED")
                }

                "home_tab_claimed_jobs", "home_tab_assigned_jobs" -> {
                    claimedJobCountIV?.isSelected = true
                    claimedJobCountTextView?.isSelected = true
                    showTabFragment(getTabFragment("fragment_tag_tab_claimed_jobs"), "fragment_tag_tab_claimed_jobs")
                    AppContext.logEvent(null, "CLAIMED TAB CLICKED")
                }

                "home_tab_profile" -> {
                    profileIV?.isSelected = true
                    profileCountTextView?.isSelected = true

                    showTabFragment(getTabFragment("fragment_tag_tab_profile"), "fragment_tag_tab_profile")
                    AppContext.logEvent(null, "PROFILE TAB CLICKED")
                }

                // If the requests tab was selected, set it as selected.
                "home_tab_job_requests" -> {
                    jobsCountIv?.isSelected = true
                    jobsCountText?.isSelected = true
                    showTabFragment(getTabFragment("fragment_tag_tab_job_requests"), "fragment_tag_tab_job_requests")
                    AppContext.logEvent(null, "REQUEST TAB CLICKED")
                }

                "home_tab_closed_jobs" -> {
                    closedJobsCountIV?.isSelected = true
                    closedJobsCountTextView?.isSelected = true
                    showTabFragment(getTabFragment("fragment_tag_tab_closed_jobs"), "fragment_tag_tab_closed_jobs")
                    AppContext.logEvent(null, "CLOSED TAB CLICKED")
                }
            }
        }
    }

    /**
     * Replaces the fragment in the content container with the given tab fragment and commits the change.
     */
    fun showTabFragment(fragment: TabFragment?, fragmentTag: String) {

        // replace removes whatever fragment is in content_frame and adds this one under the tag,
        // which findFragmentByTag in getCurrentTabFragment and the profile callbacks rely on.
        val transaction = supportFragmentManager.beginTransaction()

        // A null fragment throws here, before the transaction is committed.
        transaction.replace(R.id.content_frame, fragment!!, fragmentTag)

        try {
            // commit throws IllegalStateException after the activity state is saved; it is caught
            // and printed, and the tab switch is then dropped.
            transaction.commit()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

    }

    /**
     * Updates the tab badges with the current counts.
     * Set the text view tab content in the tabs if they're greater than 0.
     */
    fun updateBadges() {
        // Badge views are looked up inside the current indicator views, so this has to run after
        // the tabs are built or rebuilt, as rebuildTabs and onSuccess do.
        val jobsCountText: TextView? = if (null != this.requestsTabView) this.requestsTabView!!.findViewById(R.id.tab_item_notification_text) else null

        val claimedJobCountTextView: TextView? = if (null != this.claimedTabView) this.claimedTabView!!.findViewById(R.id.tab_item_notification_text) else null

        val profileDot: FrameLayout? = if (null != this.profileTabView) this.profileTabView!!.findViewById(R.id.appliance_store_notification) else null

        // Example: a requests count of 3 shows "3"; 0 or less hides the badge. The claimed badge
        // follows the same rule below.
        if (AppContext.requestsBadgeCount > 0) {
            jobsCountText?.let {
                it.visibility = View.VISIBLE
                it.text = AppContext.requestsBadgeCount.toString()
            }
        } else {
            jobsCountText?.visibility = View.GONE
        }

        if (AppContext.claimedBadgeCount > 0) {

            claimedJobCountTextView?.let {
                it.visibility = View.VISIBLE
                it.text = AppContext.claimedBadgeCount.toString()
            }
        } else {
            claimedJobCountTextView?.visibility = View.GONE
        }

        // This only makes the store dot visible; a false flag leaves the dot as it already was.
        if (AppContext.settings != null && AppContext.settings!!.hasStoreNotification) {
            profileDot!!.visibility = View.VISIBLE
        }

    }

    /**
     * Starts an API request for the notification count, using the task fragment appropriate for the request.
     */
    fun fetchNotificationCount() {

        val fragmentManager = supportFragmentManager
        // Check to see if the notification task fragment has
        // already been added. If so, we've probably rotated.
        var notifyTaskFragment = fragmentManager.findFragmentByTag("get_notification_count_task_fragment") as NotificationCountTaskFragment?

        // If the task fragment hasn't been added, create it and add it to the activity.
        if (null == notifyTaskFragment) {
            notifyTaskFragment = NotificationCountTaskFragment()
            val transaction = fragmentManager.beginTransaction()
            transaction.add(notifyTaskFragment, "get_notification_count_task_fragment")
            // commitAllowingStateLoss lets the fragment be added even after the state is saved.
            transaction.commitAllowingStateLoss()

        }
        // Do API request.
        ApiRequestTask(notifyTaskFragment, 7).execute()
    }

    /**
     * Launches the Job Details activity.
     */
    fun openJobDetails() {
        // Used for "status_note" launches and by onCancelled; it forwards the job id, type, status
        // and notification collected by parseIntentExtras and marks the launch as coming from a
        // push.
        val Detailintent = Intent(this, JobDetailsActivity::class.java)
        Detailintent.putExtra("push_extra_boolean", true)
        Detailintent.putExtra("intent_job_id", jobId)
        Detailintent.putExtra("type", notificationType)
        Detailintent.putExtra("status", jobStatus)
        Detailintent.putExtra("notification", notification)
        startActivity(Detailintent)

    }

    /**
     * Launches the Job Progress activity.
     */
    fun openJobProgress() {

        // Nothing is opened unless a current job with a positive id exists; the notification extra
        // is added only when non-empty.
        if (null != this.currentJob && this.currentJob!!.id > 0) {
            val intent = Intent(this, JobProgressActivity::class.java)
            intent.putExtra("intent_job_id", this.currentJob!!.id)
            if (!TextUtils.isEmpty(this.notification)) {
                intent.putExtra("notification", notification)
            }
            startActivity(intent)
        }
    }

    /**
     * Marks the global notification as read on the server.
     */
    fun markNotificationRead() {
        // Without a uuid nothing is sent; otherwise the body is {"notification_uuid": uuid} and
        // the reply arrives through the LiveData.
        val uuid = this.notificationUuid
        if (uuid != null && !uuid.isEmpty()) {
            try {

                val requestParams = JSONObject()
                requestParams.put("notification_uuid", this.notificationUuid)

                val readResult = MutableLiveData<Any?>()
                ApiRequest("https://api.provider-service.example/pros-api/v1/notifications/global/read", "POST")
                    .send(requestParams, ResponseCallback(0, readResult))
                // The observer is tied to this activity's lifecycle, so it gets the result only
                // while the activity is at least started and is removed on destroy.
                readResult.observe(this, HomeResultObserver(0))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Routes the loaded job conditionally based on its status.
     */
    override fun onCancelled() {
        // Routes the fetched job: a "reached" job opens the add-quote screen for quote jobs and
        // job progress otherwise; a job that is neither scheduled nor en route opens progress when
        // "paused" and details otherwise; a scheduled or en-route job opens the en-route screen.
        this.dismissProgress()
        // The job is stored in AppContext.selectedJob before any branch runs, so every route below
        // leaves it set.
        AppContext.selectedJob = this.currentJob
        // Relies on currentJob being set; onCreate assigns it before starting the job fetch.
        val mode = this.currentJob!!.status

        if (mode == "reached") {
            if (JobUtils.isQuoteJob(this.currentJob)) {
                this.openAddQuote(this.currentJob!!.id)
                return
            }
            this.openJobProgress()
            return
        }

        if (!JobUtils.isScheduled(this.currentJob) && !JobUtils.isEnroute(this.currentJob)) {
            if (this.currentJob!!.status == "paused") {
                this.openJobProgress()
                return
            }
            this.openJobDetails()
            return
        }

        val jid = this.currentJob!!.id
        val jobEnrouteOnDemandIntent = Intent(this, JobEnRouteActivity::class.java)
        jobEnrouteOnDemandIntent.putExtra("intent_job_id", jid)
        if (!TextUtils.isEmpty(this.notification)) {
            jobEnrouteOnDemandIntent.putExtra("notification", notification)
        }
        // Launched through the result launcher, whose callback passes the result to
        // onActivityResult with request code 0.
        this.jobEnRouteLauncher.launch(jobEnrouteOnDemandIntent)
    }

    /**
     * Refreshes the profile tab if it's visible, then the current tab.
     */
    fun refreshProfileAndCurrentTab() {

        // The profile is refreshed only when its fragment exists and the profile tab is current;
        // the badge update then goes to whichever tab fragment is current.
        val profileTabFragment = supportFragmentManager.findFragmentByTag("fragment_tag_tab_profile") as ProfileTabFragment?

        if (profileTabFragment != null && this.tabHost!!.currentTab == profileTabIndex) {

            profileTabFragment.refreshProfile()
        }

        // getCurrentTabFragment is called twice, which works because both calls read the same
        // current tab in between.
        if (this.getCurrentTabFragment() != null) {
            this.getCurrentTabFragment()!!.updateNotificationBadge()
        }
    }

    /**
     * Shows the response detail text in an OK dialog.
     */
    override fun onNotificationResult(detail: InvalidResponse) {
        this.showOkDialog(detail.detail)

    }

    /**
     * The progress indicator is closed before the error dialog opens.
     */
    override fun onUpdated(detail: InvalidResponse) {
        this.dismissProgress()
        this.showErrorDialog(detail.detail, false)

    }

    /**
     *  Rebuild the tabs.
     */
    fun rebuildTabs() {
        // The listener is detached first so that clearAllTabs and the tab additions in setupTabs
        // do not run selectTab for each change.
        this.tabHost!!.setOnTabChangedListener(null)
        this.tabHost!!.clearAllTabs()
        this.setupTabs()
        // The profile tab is always last; profileTabIndex holds its place in either layout.
        this.selectedTabIndex = this.profileTabIndex
        this.tabHost!!.currentTab = this.selectedTabIndex
        this.tabHost!!.setOnTabChangedListener(this.tabChangeListener)
        // Badges are applied again because setupTabs created new indicator views with hidden
        // badges.
        this.updateBadges()
    }

    /**
     * Only a current, attached profile tab is touched; its badge text is hidden first and shown
     * again with the count when that count is above zero, for example 2 shows "2".
     */
    override fun onRatingFailed() {

        val profileTabFragment = supportFragmentManager.findFragmentByTag("fragment_tag_tab_profile") as ProfileTabFragment?

        if (profileTabFragment != null && this.tabHost!!.currentTab == profileTabIndex) {
            profileTabFragment.badgeText.visibility = View.GONE
            if (AppContext.settings != null && AppContext.settings!!.profileBadgeCount > 0) {
                profileTabFragment.badgeText.visibility = View.VISIBLE
                profileTabFragment.badgeView.visibility = View.VISIBLE
                profileTabFragment.badgeText.text = AppContext.settings!!.profileBadgeCount.toString() + ""
            }
        }
    }

    // Profile handler - start
    override fun onSuccess(detail: InvalidResponse) {


        // Nothing happens unless the pro-mode setting differs from the mode this activity last
        // applied.
        val pastActivityMode = this.isProMode
        val currentActivityMode = AppContext.settings!!.isProMode
        if (pastActivityMode == currentActivityMode) {
            return
        }
        this.isProMode = currentActivityMode



        // Turning pro mode on adds the requests tab in front in the assigned layout, so the
        // current index moves up by one (closed at 1 becomes 2) unless selectedTabIndex already
        // equals profileTabIndex; turning it off moves the index down by one.
        if (this.isProMode) {
            if (this.selectedTabIndex != this.profileTabIndex) {
                this.selectedTabIndex = this.tabHost!!.currentTab + 1
            }
        } else {
            this.selectedTabIndex = this.tabHost!!.currentTab - 1
        }

        // Same detach-clear-rebuild order as rebuildTabs; selectTab is called directly because the
        // listener is off while the current tab is set.
        this.tabHost!!.setOnTabChangedListener(null)
        this.tabHost!!.clearAllTabs()

        this.setupTabs()
        this.tabHost!!.currentTab = this.selectedTabIndex
        this.selectTab(this.tabHost!!.currentTabTag)

        this.tabHost!!.setOnTabChangedListener(this.tabChangeListener)

        this.updateBadges()

        val profileTabFragment = supportFragmentManager.findFragmentByTag("fragment_tag_tab_profile") as ProfileTabFragment?

        if (profileTabFragment != null && this.tabHost!!.currentTab == profileTabIndex) {
            profileTabFragment.reloadProfile()
            this.rebuildTabs()
        }

        this.dismissProgress()
    }

    override fun onRequestFailed(detail: InvalidResponse, failureType: Int) {
        this.dismissProgress()

        // The error dialog appears only for a response code that EnumOrdinals.matches pairs with
        // 2; other codes fall through silently.
        if (EnumOrdinals.matches(detail.code, 2)) {
            this.showErrorDialog(detail.detail, false)
        }

        if (this.tabHost!!.currentTab == profileTabIndex) {
            val profileTabFragment = supportFragmentManager.findFragmentByTag("fragment_tag_tab_profile") as ProfileTabFragment?
            if (profileTabFragment != null && failureType == 756) {
                profileTabFragment.hideProgress()
                AppContext.settings!!.isProMode =
                    !AppContext.settings!!.isProMode
                // The switch listener is detached while isChecked is set, so the programmatic
                // change does not fire proModeChangeListener and start another request.
                profileTabFragment.proModeSwitch.setOnCheckedChangeListener(null)

                profileTabFragment.proModeSwitch.isChecked = AppContext.settings!!.isProMode

                profileTabFragment.proModeSwitch.setOnCheckedChangeListener(profileTabFragment.proModeChangeListener)
            }
        }
    }

    /**
     * Reapplies the badges and then refreshes the profile and the current tab.
     */
    override fun onRatingSuccess() {
        this.updateBadges()
        this.refreshProfileAndCurrentTab()
    }

    /**
     * The working job is cleared before the default back handling runs.
     */
    override fun handleBack() {

        if (AppContext.workingJob != null) {
            AppContext.workingJob = null
        }
        super.handleBack()
    }

    /// Profile handler - end

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without the feature flag only the layout and the intent extras are set up; every step
        // below runs only when FeatureFlags.enabled is true.
        super.onCreate(savedInstanceState)

        this.setContentView(R.layout.activity_home)

        this.parseIntentExtras(intent)

        if (FeatureFlags.enabled) {

            this.tabHost = this.findViewById(android.R.id.tabhost)
            this.tabWidget = this.findViewById(android.R.id.tabs)
            this.homeViewModel = ViewModelProvider(this)[MediaViewModel::class.java]
            // -1 means no tab was asked for; the extras and the launch routing below may replace
            // it.
            this.selectedTabIndex = -1
            if (this.intent.extras != null) {
                this.selectedTabIndex = this.intent.extras!!.getInt("intent_selected_tab", -1)

                this.requestJobOnLaunch = this.intent.extras!!.getBoolean("intent_request_job", false)
            }

            this.parseIntentExtras(this.intent)

            // setup the refresh handlers.
            refreshHandler = Handler()
            refreshCountsHandler = Handler()

            val fragmentManager = supportFragmentManager
            // Check to see if the provider task fragment has already been added. If so, we've probably rotated
            this.providerTaskFragment = fragmentManager.findFragmentByTag("get_provider_task_fragment") as ProfileLoadTaskFragment?

            // If the task fragment hasn't been added, create it and add it to the activity.
            if (null == this.providerTaskFragment) {

                this.providerTaskFragment = ProfileLoadTaskFragment()
                val ft = fragmentManager.beginTransaction()
                ft.add(this.providerTaskFragment!!, "get_provider_task_fragment")
                // commit is asynchronous, so the task fragment is attached after onCreate returns,
                // not at this line.
                ft.commit()
            }

            this.registerNotificationFragment = fragmentManager.findFragmentByTag("register_notification_fragment_tag") as NotificationTaskFragment?

            if (null == this.registerNotificationFragment) {

                this.registerNotificationFragment = NotificationTaskFragment()
                val ft = fragmentManager.beginTransaction()
                ft.add(this.registerNotificationFragment!!, "register_notification_fragment_tag")
                ft.commit()
            }

            // onResume, which runs after onCreate, removes these two posts and schedules new ones
            // on fresh handlers.
            refreshHandler!!.postDelayed(refreshNotificationsRunnable, 60000L)
            refreshCountsHandler!!.postDelayed(refreshCountsRunnable, 180000L)

            // Launch routing when a job id came in: the notification type picks the screen; an
            // empty or unknown type opens nothing.
            if (this.jobId != -1L) {
                if (!TextUtils.isEmpty(this.notificationType)) {
                    if (this.notificationType == "job") {

                        if (this.checkNetwork(false) && this.jobId != -1L) {

                            // The fetch runs only with a network connection; the progress shown
                            // here is dismissed in onCancelled.
                            this.showProgress()
                            // Check to see if the job fragment is already attached.
                            var jobTaskFragment = supportFragmentManager.findFragmentByTag("get_job_details_task_fragment") as JobFetchTaskFragment?

                            // If the task fragment hasn't been added, create it and add it to the activity.
                            if (null == jobTaskFragment) {
                                jobTaskFragment = JobFetchTaskFragment()
                                val ft = supportFragmentManager.beginTransaction()
                                ft.add(jobTaskFragment, "get_job_details_task_fragment")
                                ft.commit()
                            }
                            // A placeholder job carrying only the id is handed to the fetch, which
                            // needs the id for its URL path.
                            this.currentJob = Job()
                            this.currentJob!!.id = this.jobId

                            // The first query parameter takes "?" and later ones take "&". With
                            // coordinates: "/42?latitude=1&longitude=2&notification=x". Without
                            // them: "/42?notification=x". With neither: "/42".
                            var urlPath = "/" + this.currentJob!!.id

                            if (AppContext.latitude != null && AppContext.longitude != null &&
                                AppContext.latitude!!.isNotEmpty() && AppContext.longitude!!.isNotEmpty()) {
                                urlPath = "/" + this.currentJob!!.id + "?latitude=" + AppContext.latitude + "&longitude=" + AppContext.longitude

                                if (!TextUtils.isEmpty(this.notification)) {
                                    urlPath = "$urlPath&notification=" + this.notification
                                }
                            } else {
                                if (!TextUtils.isEmpty(notification)) {
                                    urlPath = "$urlPath?notification=" + this.notification
                                }
                            }
                            jobTaskFragment.startJobFetch(urlPath, this.currentJob)
                        }
                    } else if (this.notificationType == "rating") {

                        // A rating notification opens the rate-customer screen with the id, type
                        // and status, marked as coming from a push.
                        val rateCustomerIntent = Intent(this, RateCustomerActivity::class.java)
                        rateCustomerIntent.putExtra("push_extra_boolean", true)
                        rateCustomerIntent.putExtra("intent_job_id", this.jobId)
                        rateCustomerIntent.putExtra("type", this.notificationType)
                        rateCustomerIntent.putExtra("status", this.jobStatus)
                        startActivity(rateCustomerIntent)


                    }
                     else if (this.notificationType == "status_note") {
                        this.openJobDetails()
                    } else if (this.notificationType == "pro_messages") {
                        // Messages are opened for this job, marked as coming from a notification
                        // rather than from the job detail screen.
                        this.launchActionHandled = true

                        val messagesIntent = Intent(this, MessagesActivity::class.java)
                        messagesIntent.putExtra("intent_job_id", this.jobId)
                        messagesIntent.putExtra("intent_is_from_job_detail", false)
                        messagesIntent.putExtra("notification", this.notification)
                        messagesIntent.putExtra("intent_is_from_notification", true)

                        this.startActivity(messagesIntent)
                    } else if (this.notificationType == "need-more-time-requested"
                        || this.notificationType == "nte-increase-request-approved" || this.notificationType == "onsite-quote-approved" || this.notificationType == "onsite-quote-rejected") {
                        this.launchActionHandled = true
                        // These four request and approval types go to loadJobAndNavigate, with an
                        // empty string in place of a null notification.
                        this.loadJobAndNavigate(this.jobId, this.notification ?: "", this.notificationType!!, false)
                    }
                }
            } else {
                // No job id: only global dialogs, the store popup and the claimed-list tab choice
                // are possible, followed by the working-job check.
                if (!TextUtils.isEmpty(this.notificationType)) {
                    if (this.notificationType == "global") {
                        this.launchActionHandled = true
                        if (!isFinishing) {
                            // The dialog is shown only when both the title and the message are
                            // non-empty; type 0 shows plain text, while the web view branch below
                            // passes a URL with type 1.
                            if (!TextUtils.isEmpty(this.customTitle) && !customTitle!!.isEmpty() &&
                                !TextUtils.isEmpty(customMessage) && !customMessage!!.isEmpty()
                            ) {
                                val dialog = GlobalNotificationDialog(this, this.customTitle, this.customMessage, 0)
                                dialog.dispatcher = DialogActionListener(1, this, dialog)
                                dialog.show()
                            }
                        }
                    } else if (this.notificationType == "global_web_view") {
                        this.launchActionHandled = true
                        if (!isFinishing) {
                            if (!TextUtils.isEmpty(this.customTitle) && !customTitle!!.isEmpty() &&
                                !TextUtils.isEmpty(this.webViewUrl) && !this.webViewUrl!!.isEmpty()
                            ) {

                                val dialog = GlobalNotificationDialog(this, this.customTitle, this.webViewUrl, 1)
                                // Unlike the plain global dialog, this listener is stored on
                                // GlobalNotificationDialog.sharedDialog, not on the dialog
                                // instance.
                                GlobalNotificationDialog.sharedDialog = DialogActionListener(2, this, dialog)
                                dialog.show()
                            }
                        }
                    } else if (this.notificationType == "appliance_store") {
                        this.launchActionHandled = true

                        if (!isFinishing) {
                            // The dialog's content comes from AppContext.contactInfo as it is at
                            // this moment.
                            val storeInfo = AppContext.contactInfo

                            val applianceStoreDialog = ApplianceStoreDialog(this)
                            applianceStoreDialog.animatorSet = storeInfo
                            applianceStoreDialog.progressText = DialogActionListener(3, this, applianceStoreDialog)

                            applianceStoreDialog.show()

                            AppContext.logEvent(null, "SIBI_POPUP_SHOW_FROM_GLOBAL_NOTIFICATION")


                            // The notification is marked read only if the dialog is actually
                            // showing after show() and a uuid was received.
                            if (applianceStoreDialog.isShowing) {

                                if (this.notificationType != null && this.notificationType == "appliance_store") {

                                    if (this.notificationUuid != null && !this.notificationUuid!!.isEmpty()) {
                                        markNotificationRead()
                                    }
                                }
                            }
                        }
                    } else if (this.notificationType == "claimed_job_list") {
                        this.launchActionHandled = true

                        val accountType = if (AppContext.settings != null) AppContext.settings!!.accountType else 0

                        // In the assigned layout the claimed tab is index 1 in pro mode and index 0
                        // otherwise. In the other layout index 1 is the claimed tab.
                        this.selectedTabIndex = if (accountType != 0 && (EnumOrdinals.matches(accountType, 1) || EnumOrdinals.matches(accountType, 4))) {
                            if (AppContext.settings!!.isProMode) 1 else 0
                        } else {
                            1
                        }
                    }
                }

                // An empty string stands for no working job, so the status checks below fail for
                // it.
                val currentMode = if (AppContext.workingJob != null) AppContext.workingJob!!.status else ""


                // This check runs after the notification-type choice, so an active working job (en
                // route, reached, "started" or an active status) with the "working_job_initial"
                // preference set replaces that choice with the claimed tab.
                if (preferences.getBoolean("working_job_initial", false) && (
                            JobUtils.isEnroute(AppContext.workingJob) || JobUtils.isReached(
                                AppContext.workingJob) || currentMode == "started" || JobUtils.isActiveStatus(
                                currentMode))) {

                    val accountType = if (AppContext.settings != null) AppContext.settings!!.accountType else 0

                    this.selectedTabIndex = if (accountType != 0 && (EnumOrdinals.matches(accountType, 1) || EnumOrdinals.matches(accountType, 4))) {
                        if (AppContext.settings!!.isProMode) 1 else 0
                    } else {
                        1
                    }
                }
            }
            //If the launch intent asks to open the request tab.
            if (this.requestJobOnLaunch) {
                // Index 0 is whichever tab setupTabs adds first.
                this.selectedTabIndex = 0

            }


            // Created here, before setupTabs, so that tabSetupRunnable can be posted right after
            // the tabs exist.
            this.delayHandler = Handler()

            if (this.checkNetwork(true)) {
                val lookupRepository = IntercomRequestCallback(2)
                val lookupData = MutableLiveData<Any?>()
                // Lookup data is requested only with a network connection; the observer is tied to
                // this activity's lifecycle.
                ApiRequest("https://api.provider-service.example/pros-api/v1/lookup", "GET")
                    .send(null, ResponseCallback(lookupRepository, lookupData, 22))
                lookupData.observe(this, LookupObserver(3, this))
            }

            // setup() must run before any tab is added when a TabHost is found with findViewById;
            // the listener is attached first, so tab changes made by setupTabs reach selectTab and
            // the first content fragment is shown.
            tabHost!!.setup()
            tabHost!!.setOnTabChangedListener(this.tabChangeListener)

            setupTabs()

            // Posted 2 seconds after the tabs are built; onDestroy removes it if it has not run
            // yet.
            this.delayHandler!!.postDelayed(this.tabSetupRunnable, 2000L)

            // CREATE A NEW LOCATION CLIENT INSTANCE and request location updates.
            this.locationClient = LocationServices.getFusedLocationProviderClient(this)
            this.locationRequest = LocationRequest()

            // While the working job is "enrouted" updates come every 5 s after 50 m of movement;
            // otherwise every 25 s after 200 m, both with high accuracy.
            if (AppContext.workingJob != null && AppContext.workingJob!!.status == "enrouted") {
                this.locationRequest!!.setInterval(5000L)
                this.locationRequest!!.setSmallestDisplacement(50.0f)

            } else {
                this.locationRequest!!.setInterval(25000L)
                this.locationRequest!!.setSmallestDisplacement(200.0f)

            }
            this.locationRequest!!.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

            // A one-time location worker starts 4 seconds after enqueueing.
            val workRequest = OneTimeWorkRequest.Builder(LocationWorkManager::class.java)
                .setInitialDelay(4L, TimeUnit.SECONDS)
                .build()

            val workManager = WorkManager.getInstance(this)
            workManager.enqueue(workRequest)

            // check for privacy perms.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
                this.requestLocationUpdates()
            } else {
                this.requestPermissionIfNeeded(501, Manifest.permission.ACCESS_FINE_LOCATION)
            }

            if (this.checkNetwork(true)) {
                val quoteNotesRepository = IntercomRequestCallback(2)
                val quoteNotesData = MutableLiveData<Any?>()
                ApiRequest("https://api.provider-service.example/pros-api/v1/static-content/provider-build-quote-notes", "GET")
                    .send(null, ResponseCallback(quoteNotesRepository, quoteNotesData, 25))
                quoteNotesData.observe(this, HomeCallback(this, 1))
            }

            if (this.checkNetwork(true)) {
                IntercomRequestCallback(2).fetchStaticContent("lula-support-number").observe(this, StaticContentObserver(1))
            }
            // Unlike the requests around it, this fetch has no network check, and its result is
            // passed to homeViewModel through ForwardingObserver.
            val schedulingLimits = IntercomRequestCallback(2).fetchStaticContent("provider-job-availability-scheduling-limits")
            schedulingLimits.observe(this, ForwardingObserver(8, this.homeViewModel))

            mediaServiceConnection = HomeServiceConnection(0, this)
            // BIND_AUTO_CREATE starts each service if it is not running; the connections are kept
            // so onDestroy can unbind them.
            bindService(Intent(this, MediaUploadService::class.java), mediaServiceConnection!!, Context.BIND_AUTO_CREATE)

            chatServiceConnection = HomeServiceConnection(1, this)
            bindService(Intent(this, ChatSyncService::class.java), chatServiceConnection!!, Context.BIND_AUTO_CREATE)

            // on Launch, get the appliance store info.
            if (this.checkNetwork(true)) {
                val storeInfoRepository = IntercomRequestCallback(2)
                val storeInfoData = MutableLiveData<Any?>()
                ApiRequest("https://api.provider-service.example/pros-api/v1/static-content/sibi-info", "GET")
                    .send(null, ResponseCallback(storeInfoRepository, storeInfoData, 26))
                storeInfoData.observe(this, HomeResultObserver(2))
            }

            if (this.checkNetwork(true)) {
                val characterLimitRepository = IntercomRequestCallback(2)
                val characterLimitData = MutableLiveData<Any?>()
                ApiRequest("https://api.provider-service.example/pros-api/v1/static-content/description-character-limit", "GET")
                    .send(null, ResponseCallback(characterLimitRepository, characterLimitData, 27))
                characterLimitData.observe(this, HomeResultObserver(1))
            }


            val pref = this.getSharedPreferences("lula_provider_preference", Context.MODE_PRIVATE)
            // A missing preferences object counts as not shown, so the popup is treated as due.
            val isShown = pref != null && pref.getBoolean("update_popup_is_displayed", false)
            if (!isShown) {
                this.launchActionHandled = true
                // The shown flag is saved before the isFinishing check, so a finishing activity
                // skips the popup and does not show it later either.
                val editor = this.getSharedPreferences("lula_provider_preference", Context.MODE_PRIVATE)
                editor?.edit()?.putBoolean("update_popup_is_displayed", true)?.apply()
                if (!isFinishing) {
                    val dialog = UpdatePopupDialog(this)
                    dialog.actionListener = DismissAction(22, dialog)
                    dialog.show()
                }
            }

            this.loadIntercomDetails(true, false)

            PusherManager.errorStatus.observe(this, HomeCallback(this, 0))


            // fetch the unsynced media uploads in batches.
            val uploadRepository = homeViewModel.mediaRepository
            // The combined list adds pending uploads, pending uploads of the three media types,
            // and uploads with status 2, 0 or 1.
            val pendingUploads = ArrayList(runBlocking { uploadRepository.getPendingUploads() })
            val mediaTypes = listOf("appliance_photos", "appliance_serial_photos", "quote_photos")
            pendingUploads.addAll(runBlocking { uploadRepository.getPendingUploadsByType(mediaTypes) })
            // upload status values to pick up again
            val uploadStatuses = listOf(2, 0, 1)
            pendingUploads.addAll(runBlocking { uploadRepository.getUploadsByStatus(uploadStatuses) })
            val photoTypes = ArrayList<String>()
            photoTypes.add("appliance_serial_photos")
            photoTypes.add("appliance_photos")
            val photoUploads = runBlocking { uploadRepository.getUploadsByTypeAndStatus(photoTypes, listOf(2, 0, 1)) }
            // Appliance and serial photos with those statuses are dispatched first, then the
            // combined list; an empty result dispatches nothing.
            if (photoUploads.isNotEmpty()) {
                val uploads = ArrayList(photoUploads)
                homeViewModel.dispatchItems(uploads)
                homeViewModel.notifyItemsChanged(uploads)
            }
            if (pendingUploads.isNotEmpty()) {
                val uploads = ArrayList(pendingUploads)
                homeViewModel.dispatchItems(uploads)
                homeViewModel.notifyItemsChanged(uploads)
            }

            val repository = homeViewModel.mediaRepository
            // These two cleanups run on the repository's own scope and are not awaited, so they
            // overlap with the rest of onCreate.
            repository.scope.launch { repository.updateInvalidHttpMediaReferences() }
            val mediaRepository = homeViewModel.mediaRepository
            mediaRepository.scope.launch { mediaRepository.replaceRemoteFilePathWithEmptyString() }


            // handle the image paths queued for deletion, if any.
            val deletedPathsJson = this.getSharedPreferences("lula_provider_preference", Context.MODE_PRIVATE)
                .getString("deleted_image_path_list", null)
            val deletedPaths = ArrayList<String>()
            if (deletedPathsJson != null) {
                try {
                    val array = JSONArray(deletedPathsJson)
                    for (i in 0 until array.length()) {
                        deletedPaths.add(array.getString(i))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            // Each path goes to DeletedPathConsumer, and the preference is removed only when at
            // least one path was read; for ["a","b"] two calls are made and then the key is
            // removed.
            if (deletedPaths.isNotEmpty()) {
                deletedPaths.forEach(DeletedPathConsumer(6, this))
                val editor = this.getSharedPreferences("lula_provider_preference", Context.MODE_PRIVATE).edit()
                editor.remove("deleted_image_path_list")
                editor.apply()
            }

            homeViewModel.retrieveUserSettingInfo()

            // delete the temporary files cached via a camera session.
            try {
                // trim('/') turns "custom_camera/" into "custom_camera", so the folder under
                // filesDir is deleted with everything in it.
                val cameraFolder = File(filesDir, "custom_camera/".trim('/'))
                if (cameraFolder.exists() && cameraFolder.isDirectory) {
                    cameraFolder.deleteRecursively()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onDestroy() {
        // The pending tab setup post is removed so it does not run after the activity is
        // destroyed.
        if (this.delayHandler != null) {
            this.delayHandler!!.removeCallbacks(this.tabSetupRunnable)
            this.delayHandler = null
        }

        // destroy the location updates if any.
        if (locationClient != null) {
            // A PendingIntent equal to the one used when requesting is built again, so this
            // removes that registration.
            locationClient!!.removeLocationUpdates(createLocationPendingIntent())
        }

        val workManager = WorkManager.getInstance(this)
        //Cancel if any pending work.
        workManager.cancelUniqueWork("location_work_manager")

        // Each service is unbound only if its field is set, and the field is then cleared;
        // super.onDestroy runs last.
        if (this.mediaUploadService != null) {
            this.unbindService(this.mediaServiceConnection!!)
            this.mediaUploadService = null
        }

        if (this.chatSyncService != null) {
            this.unbindService(this.chatServiceConnection!!)
            this.chatSyncService = null
        }

        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // setIntent makes later getIntent calls return this intent; only the fields are refreshed,
        // and the launch routing in onCreate is not run again.
        this.setIntent(intent)
        this.parseIntentExtras(this.intent)
    }

    override fun onPause() {
        super.onPause()
        val manager = LocalBroadcastManager.getInstance(this)
        // Undoes the registration made in onResume.
        manager.unregisterReceiver(notificationReceiver!!)
    }

    override fun onResume() {
        super.onResume()

        // Location updates are requested again on every resume; the same PendingIntent replaces
        // the previous request.
        if (locationClient != null) {
            requestLocationUpdates()
        }

        // Reset the refresh handler.
        if (refreshHandler != null) {
            // Pending posts on the old handlers are removed before new handlers are created, so
            // each runnable stays scheduled once.
            refreshHandler!!.removeCallbacks(refreshNotificationsRunnable)
        }

        refreshHandler = Handler()

        // Reset the counts handler.
        if (refreshCountsHandler != null) {
            refreshCountsHandler!!.removeCallbacks(
                refreshCountsRunnable)
        }

        refreshCountsHandler = Handler()

        refreshHandler!!.postDelayed(refreshNotificationsRunnable, 60000L)
        refreshCountsHandler!!.postDelayed(refreshCountsRunnable, 180000L)


        // A new receiver instance is created and registered for local broadcasts with the
        // "notification_receiver_action" action on every resume.
        notificationReceiver = JobsBroadcastReceiver(7, this)
        try {
            val manager = LocalBroadcastManager.getInstance(this)
            manager.registerReceiver(notificationReceiver!!, IntentFilter("notification_receiver_action"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        // Resetting the id keeps a job from an earlier launch intent from being treated as a new
        // launch.
        this.jobId = -1

        // Stop the refresh handler.
        if (refreshHandler != null) {
            // The refresh runnables stop while the activity is stopped; onResume schedules them
            // again.
            this.refreshHandler!!.removeCallbacks(this.refreshNotificationsRunnable)
        }

        // Stop the counts handler.
        if (refreshCountsHandler != null) {
            refreshCountsHandler!!.removeCallbacks(this.refreshCountsRunnable)
        }

    }

    /**
     * Handles the result of a profile setting change on the profile tab.
     */
    override fun onSuccess(actionCode: Int, errorMessage: String?) {

        // Only a current, attached profile tab is updated: action 755 refreshes its notification
        // state, and any other action rebuilds the tabs through the fragment's host and reloads
        // the profile.
        this.dismissProgress()

        if (this.tabHost!!.currentTab == profileTabIndex) {

            val profileTabFragment = supportFragmentManager.findFragmentByTag("fragment_tag_tab_profile") as ProfileTabFragment?

            if (profileTabFragment != null) {
                if (actionCode == 755) {
                    profileTabFragment.hideProgress()

                    profileTabFragment.updateNotificationState()
                } else {
                    profileTabFragment.hideProgress()

                    (profileTabFragment.host as HomeActivity).rebuildTabs()

                    profileTabFragment.reloadProfile()
                }
            }
        }
    }

    /**
     * Handles the notification registration callbacks.
     */
    override fun onSuccess() {
        // Stores that notification registration succeeded; onFailure stores false under the same
        // key.
        preferences.edit().putBoolean("is_notification_registered", true).apply()
        this.dismissProgress()
    }

    override fun onFailure() {
        preferences.edit().putBoolean("is_notification_registered", false).apply()
        this.dismissProgress()
    }

    companion object {

        /**
         * Index of the requests tab, used by getCurrentTabFragment when mapping tab positions to
         * fragment tags.
         */
        const val defaultTabIndex = 0

        /**
         * Applies the current provider settings to the home activity.
         */
        @JvmStatic
        fun syncAccountState(activity: HomeActivity) {
            // verify if the application settings object is available.
            val accountSettings = AppContext.settings
            if (accountSettings != null) {
                // Pro mode is copied whenever settings exist; the profile load task starts only
                // with a network connection and an account type that EnumOrdinals.matches pairs
                // with 1 or 4, and it needs providerTaskFragment to have been set in onCreate.
                activity.isProMode = accountSettings.isProMode

                val accountType = accountSettings.accountType

                if (activity.checkNetwork(true) && accountType != 0 && (EnumOrdinals.matches(accountType, 1) || EnumOrdinals.matches(accountType, 4))) {
                    activity.providerTaskFragment!!.startTask()
                }
            }
        }

    }

}
