/*
 * Routes system and app broadcasts to one of many targets, with a single receiver class serving
 * them all. Each instance pairs an integer kind with an untyped target. onReceive switches on the
 * kind, casts the target to the type that branch expects and hands the broadcast to it: network
 * and radio changes, power, battery and storage state, message id updates, job list refreshes,
 * notification deletion, analytics triggers, and activity navigation or finishing. Any kind
 * without its own branch runs a task on the target's executor, so an instance must be built with a
 * target whose type matches its kind.
 */
package app.analytics

import analytics.AnalyticsHost
import analytics.DeferredTask
import analytics.FlagDefinitions
import app.booking.DispatchPredicate
import app.capabilities.Capabilities
import app.capabilities.MessageFragment
import app.concurrent.ExecutorHolder
import app.db.entities.Message
import app.dispatch.FilterAction
import app.logging.SdkLogger
import app.media.BroadcastRegistrar
import app.messages.JobMessagesViewModel
import app.power.BatteryTags
import app.power.DeviceStateMonitor
import app.power.PowerConnectionTags
import app.power.StorageTags
import app.tasks.TaskRunnable
import app.tasks4.DispatchTask
import app.ui.ClaimedJobsFragment
import app.ui.ClosedJobsFragment
import app.ui.OpenJobsFragment
import app.ui.QuotedJobListFragment
import app.util6.JobUtils
import app.worker.ConnectivityWorker
import com.google.android.gms.internal.measurement.t8_2
import com.pelnelor.lulaprovider.activities.melriVex.MelriVexConfirmationActivity
import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity
import com.pelnelor.lulaprovider.activities.login.HomeActivity
import com.pelnelor.lulaprovider.activities.profile.NotificationsActivity
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import java.util.ArrayList
import java.util.concurrent.Executor

class JobsBroadcastReceiver : BroadcastReceiver {
    // Selects which kind of target this receiver serves in onReceive.
    @JvmField
    val kind: Int
    /**
     * The object notified by onReceive; its real type depends on kind, and a mismatch fails with a
     * ClassCastException at the cast in the matching branch.
     */
    @JvmField
    val target: Any

    constructor(kind: Int, target: Any) {
        this.kind = kind
        this.target = target
    }

    /**
     * Stores kind and target the same way as the two-argument constructor; the Boolean argument is
     * not read here.
     */
    constructor(target: Any, flag: Boolean, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Every branch casts target first, so the kind/target pairing set at construction must hold;
     * each branch returns on its own and none falls through to another.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (this.kind) {
            4 -> {
                val action = intent.action
                // Starts as connected; it stays true when the broadcast carries no extras, since
                // only a present "noConnectivity" flag can clear it.
                var z = true
                if ("android.net.conn.CONNECTIVITY_CHANGE" == action) {
                    val connectivityChangeReceiver: ConnectivityWorker = this.target as ConnectivityWorker
                    if (intent.extras != null) {
                        // XOR with true negates the flag, e.g. noConnectivity=true gives z=false,
                        // and a missing key reads as false, giving z=true.
                        z = true xor intent.extras!!.getBoolean("noConnectivity")
                    }
                    // Locks on the worker so the state read and the callback happen as one step
                    // against other threads using the same monitor.
                    synchronized(connectivityChangeReceiver) {
                        connectivityChangeReceiver.onConnectivityChanged(connectivityChangeReceiver.connectionState, z)
                    }
                    return
                } else if ("com.google.analytics.RADIO_POWERED" == action && !intent.hasExtra("bm.n")) {
                    val connectivityChangeReceiver2: ConnectivityWorker = this.target as ConnectivityWorker
                    synchronized(connectivityChangeReceiver2) {
                        if (!connectivityChangeReceiver2.isConnected()) {
                            val handlerHolder = connectivityChangeReceiver2.handlerHolder
                            val handler: Handler = handlerHolder.handler as Handler
                            val token = ConnectivityWorker.DISPATCH_TOKEN
                            // Removing queued messages with what=1 and this token before sending
                            // keeps at most one pending dispatch, so repeated radio broadcasts do
                            // not stack up work.
                            handler.removeMessages(1, token)
                            handler.sendMessage((handlerHolder.handler as Handler).obtainMessage(1, token))
                        }
                    }
                    return
                }
            }
            // One monitor class serves three sources chosen by monitorType: 0 for charging, 1 for
            // battery level, any other value for storage; each maps its actions to
            // notifyState(true) for the good state and false for the bad one.
            13 -> {
                val r0 = this.target as DeviceStateMonitor
                // Both the plug events and the charging/discharging actions are accepted, so
                // connecting a charger may report true twice.
                if (r0.monitorType == 0) {
                    val action2 = intent.action ?: return
                    SdkLogger.getInstance().log(PowerConnectionTags.TAG, "Received $action2")
                    when (action2) {
                        "android.intent.action.ACTION_POWER_CONNECTED", "android.os.action.CHARGING" -> r0.notifyState(true)
                        "android.os.action.DISCHARGING", "android.intent.action.ACTION_POWER_DISCONNECTED" -> r0.notifyState(false)
                    }
                    return
                } else if (r0.monitorType == 1) {
                    intent.action ?: return
                    SdkLogger.getInstance().log(BatteryTags.TAG, "Received " + intent.action)
                    val action3 = intent.action
                    if (action3 != null) {
                        val hashCode = action3.hashCode()
                        if (hashCode != -1980154005) {
                            if (hashCode != 490310653 || !action3.equals("android.intent.action.BATTERY_LOW")) {
                                return
                            }
                            r0.notifyState(false)
                            return
                        } else if (!action3.equals("android.intent.action.BATTERY_OKAY")) {
                            return
                        } else {
                            r0.notifyState(true)
                            return
                        }
                    } else {
                        return
                    }
                } else {
                    // Storage path: a storage-ok action reports true and a storage-low action
                    // reports false; anything else returns without notifying.
                    intent.action ?: return
                    SdkLogger.getInstance().log(StorageTags.TAG, "Received " + intent.action)
                    val action4 = intent.action
                    if (action4 != null) {
                        val hashCode2 = action4.hashCode()
                        if (hashCode2 != -1181163412) {
                            if (hashCode2 != -730838620 || !action4.equals("android.intent.action.DEVICE_STORAGE_OK")) {
                                return
                            }
                            r0.notifyState(true)
                            return
                        } else if (!action4.equals("android.intent.action.DEVICE_STORAGE_LOW")) {
                            return
                        } else {
                            r0.notifyState(false)
                            return
                        }
                    } else {
                        return
                    }
                }
            }
            // Any broadcast received by this kind makes the registrar unregister, whatever the
            // action.
            3 -> {
                val broadcastRegistrar: BroadcastRegistrar = this.target as BroadcastRegistrar
                broadcastRegistrar.unregister()
            }
            2 -> {
                // A missing extra becomes an empty string; since only messages with a non-empty
                // messageID are matched, a missing reference id never matches.
                val stringExtra = intent.getStringExtra("intent_reference_message_id") ?: ""
                val stringExtra2 = intent.getStringExtra("intent_stored_message_id") ?: ""
                val jobMessagesViewModel: JobMessagesViewModel = this.target as JobMessagesViewModel
                val collection = jobMessagesViewModel.messages
                // Linear search for the first message whose id equals the reference id; index ends
                // as its position or -1 when none matches, e.g. a match at the third message gives
                // index 2.
                val internal = collection.iterator() as Iterator<Any?>
                var index = 0
                while (true) {
                    if (!internal.hasNext()) {
                        index = -1
                        break
                    }
                    val message2 = internal.next() as Message
                    val refId = message2.messageID
                    if (refId != null && refId.length > 0 && message2.messageID == stringExtra) {
                        break
                    }
                    index++
                }
                // Only the first matching message gets the stored id; duplicates later in the list
                // are left unchanged, and no match leaves the list untouched.
                if (index != -1) {
                    collection.get(index).storedMessageID = stringExtra2
                    return
                }
                return
            }
            1 -> {
                // Skips the sticky value replayed at registration, so the fragment hears only live
                // changes.
                if (!this.isInitialStickyBroadcast) {
                    val messageFragment = this.target as MessageFragment
                    messageFragment.onCapabilitiesChanged(
                        Capabilities.fromIntent(context, intent, messageFragment.options, messageFragment.source)
                    )
                }
            }
            7 -> {
                val homeActivity = this.target as HomeActivity
                // Refreshes happen only for a non-null "status" extra, and each refresh only when
                // the matching tab is current and its fragment exists and is visible.
                if (intent != null && intent.extras != null) {
                    val stringExtra3 = intent.getStringExtra("status")
                    if (stringExtra3 != null) {
                        try {
                            // The notification count is refetched for every status, before any tab
                            // is chosen.
                            homeActivity.fetchNotificationCount()
                            if (JobUtils.isRequestedStatus(stringExtra3)) {
                                // Requested statuses reload the tab at index 0; pagination is
                                // reset first so requestJobs starts from the beginning rather than
                                // appending.
                                if (homeActivity.tabHost!!.currentTab == 0 && homeActivity.getTabFragment("fragment_tag_tab_job_requests") != null) {
                                    val jobsFragment =
                                        homeActivity.getTabFragment("fragment_tag_tab_job_requests") as OpenJobsFragment?
                                    if (jobsFragment!!.isVisible) {
                                        jobsFragment.resetPagination()
                                        jobsFragment.requestJobs(2)
                                    }
                                }
                            } else if (JobUtils.isScheduledStatus(
                                    stringExtra3
                                ) || JobUtils.isEnrouteStatus(stringExtra3)
                            ) {
                                // Scheduled or en-route statuses reload the claimed tab, at the
                                // index held by claimedTabIndex.
                                if (homeActivity.tabHost!!.currentTab == homeActivity.claimedTabIndex && homeActivity.getTabFragment(
                                        "fragment_tag_tab_claimed_jobs"
                                    ) != null
                                ) {
                                    val claimedJobsFragment =
                                        homeActivity.getTabFragment("fragment_tag_tab_claimed_jobs") as ClaimedJobsFragment?
                                    if (claimedJobsFragment!!.isVisible) {
                                        claimedJobsFragment.resetPagination()
                                        claimedJobsFragment.fetchPage(2)
                                    }
                                }
                            } else if (stringExtra3.contains("cancelled")) {
                                // A status containing "cancelled" reloads the closed tab if it is
                                // current, otherwise the claimed tab if that one is current, since
                                // such a job may still be listed as claimed.
                                if (homeActivity.tabHost!!.currentTab == homeActivity.closedTabIndex && homeActivity.getTabFragment(
                                        "fragment_tag_tab_closed_jobs"
                                    ) != null
                                ) {
                                    val closedJobsFragment =
                                        homeActivity.getTabFragment("fragment_tag_tab_closed_jobs") as ClosedJobsFragment?
                                    if (closedJobsFragment!!.isVisible) {
                                        closedJobsFragment.resetPagination()
                                        closedJobsFragment.requestJobs(2)
                                    }
                                } else if (homeActivity.tabHost!!.currentTab == homeActivity.claimedTabIndex && homeActivity.getTabFragment(
                                        "fragment_tag_tab_claimed_jobs"
                                    ) != null
                                ) {
                                    val claimedJobsFragment2 =
                                        homeActivity.getTabFragment("fragment_tag_tab_claimed_jobs") as ClaimedJobsFragment?
                                    if (claimedJobsFragment2!!.isVisible) {
                                        claimedJobsFragment2.resetPagination()
                                        claimedJobsFragment2.fetchPage(2)
                                    }
                                }
                            }
                        } catch (e: IllegalStateException) {
                            // An IllegalStateException from the tab host or fragments is printed
                            // and dropped, so the receiver does not crash.
                            e.printStackTrace()
                        }
                    }
                }
            }
            8 -> {
                // Kinds 8, 9 and 10 each reload one list unconditionally: paging is reset, then
                // the request is made with the same argument 2 used by the home-tab refreshes.
                val claimedJobsFragment3 = this.target as ClaimedJobsFragment
                claimedJobsFragment3.resetPagination()
                claimedJobsFragment3.fetchPage(2)
            }
            9 -> {
                val openJobsFragment = this.target as OpenJobsFragment
                openJobsFragment.resetPagination()
                openJobsFragment.requestJobs(2)
            }
            10 -> {
                val quotedJobListFragment = this.target as QuotedJobListFragment
                quotedJobListFragment.resetPaging()
                quotedJobListFragment.requestJobs(2)
            }
            11 -> {
                val notificationsActivity = this.target as NotificationsActivity
                // Only the delete action with a non-empty notification id and a non-empty loaded
                // list is handled; everything else is ignored.
                if ("INTENT_PROVIDER_NOTIFICATION_DELETE" == intent.action) {
                    val stringExtra4 = intent.getStringExtra("intent_extra_notification_id")
                    if (!(stringExtra4 == null || stringExtra4.isEmpty()) && notificationsActivity.pagingState.owner != null && !(notificationsActivity.pagingState.owner as ArrayList<*>).isEmpty()) {
                        val pagingState = notificationsActivity.pagingState
                        val filterAction = FilterAction(
                            stringExtra4,
                            21
                        )
                        (pagingState.owner as ArrayList<*>).removeIf(DispatchPredicate(2, filterAction))
                        // The removal uses a predicate built from the notification id, so any
                        // entries it matches are dropped from the list in one pass.
                        val handler = notificationsActivity.handler
                        // When fewer than 15 items remain, a reload is scheduled, e.g. 16 items
                        // with 2 removed leaves 14 and triggers it, while 20 with 1 removed leaves
                        // 19 and does not.
                        if ((notificationsActivity.pagingState.owner as ArrayList<*>).size < 15) {
                            if (notificationsActivity.loadTracker != null) {
                                handler.removeCallbacks(notificationsActivity.loadTracker!!)
                            }
                            // The earlier pending loader is cancelled before this one is stored
                            // and posted, so rapid deletes keep pushing back a single load 2000 ms
                            // after the last delete.
                            val loadTracker = TaskRunnable(
                                13,
                                notificationsActivity
                            )
                            notificationsActivity.loadTracker = loadTracker
                            handler.postDelayed(loadTracker, 2000L)
                        }
                    }
                }
            }
            12 -> {
                val analyticsHost: AnalyticsHost = this.target as AnalyticsHost
                // Null intents and null actions are logged as warnings and ignored;
                // requireInitialized is called on each logger or uploader before it is used.
                if (intent == null) {
                    val logger = analyticsHost.logger
                    AnalyticsHost.requireInitialized(logger)
                    logger.warningLogger.log("App receiver called with null intent")
                    return
                } else {
                    val action5 = intent.action
                    if (action5 == null) {
                        val logger2 = analyticsHost.logger
                        AnalyticsHost.requireInitialized(logger2)
                        logger2.warningLogger.log("App receiver called with null action")
                        return
                    }
                    when (action5) {
                        "com.google.android.gms.measurement.TRIGGERS_AVAILABLE" -> {
                            t8_2.a()
                            // The triggers action does nothing unless the triggers flag is
                            // enabled; when enabled it logs and queues deferred work on the
                            // uploader for the host.
                            if (!analyticsHost.settings.isFlagEnabled(
                                    null,
                                    FlagDefinitions.TRIGGERS_ENABLED
                                )
                            ) {
                                return
                            }
                            val logger3 = analyticsHost.logger
                            AnalyticsHost.requireInitialized(logger3)
                            logger3.infoLogger.log("App receiver notified triggers are available")
                            val prio = analyticsHost.uploader
                            AnalyticsHost.requireInitialized(prio)
                            prio.enqueue(DeferredTask(3, analyticsHost))
                            return
                        }
                        "com.google.android.gms.measurement.BATCHES_AVAILABLE" -> {
                            val logger4 = analyticsHost.logger
                            AnalyticsHost.requireInitialized(logger4)
                            logger4.infoLogger.log("[sgtm] App Receiver notified batches are available")
                            val prio2 = analyticsHost.uploader
                            AnalyticsHost.requireInitialized(prio2)
                            // Batch notices are logged and queued as deferred work like triggers,
                            // but with no flag check.
                            prio2.enqueue(DeferredTask(2, this))
                            return
                        }
                        else -> {
                            // Any other action is only logged as a warning.
                            val logger5 = analyticsHost.logger
                            AnalyticsHost.requireInitialized(logger5)
                            logger5.warningLogger.log("App receiver called with unknown action")
                        }
                    }
                }
            }
            6 -> {
                val jobProgressActivity = this.target as JobProgressActivity
                // Nothing happens until the activity has a job; once it does, the view model is
                // marked loaded before the timer check.
                val job = jobProgressActivity.job
                if (job != null) {
                    jobProgressActivity.viewModel.isJobLoaded = true
                    // The timer starts only when the job is a free quote, synced or kicked back,
                    // and its note is exactly "started".
                    if (JobUtils.isFreeQuote(job) || job.isSynced || job.isQuoteKickedBack()) {
                        if (job.jobNote != null && job.jobNote.equals("started")) {
                            JobProgressActivity.startJobTimer(jobProgressActivity)
                        }
                    }
                }
            }
            5 -> {
                val melriVexConfirmationActivity: Activity =
                    this.target as MelriVexConfirmationActivity
                // Guards against calling finish on an activity already finishing or destroyed.
                if (!melriVexConfirmationActivity.isFinishing && !melriVexConfirmationActivity.isDestroyed) {
                    melriVexConfirmationActivity.finish()
                }
            }
            0 -> {
                // With no network, the pending progress indicator is dismissed instead of
                // navigating.
                if ((this.target as BaseActivity).checkNetwork(true)) {
                    // A missing job id reads as -1 and the trip-fee flag defaults to false; both
                    // are passed through unchanged.
                    val longExtra = intent.getLongExtra("intent_job_id", -1L)
                    val stringExtra5 = intent.getStringExtra("notification")
                    val stringExtra6 = intent.getStringExtra("type")
                    val booleanExtra = intent.getBooleanExtra("nte_trip_fee_applicable", false)
                    // Navigation needs a non-null, non-empty "type"; otherwise the broadcast is
                    // dropped with the progress indicator left as is.
                    if (stringExtra6 != null && !stringExtra6.isEmpty()) {
                        (this.target as BaseActivity).loadJobAndNavigate(
                            longExtra,
                            stringExtra5,
                            stringExtra6,
                            booleanExtra
                        )
                        return
                    } else {
                        return
                    }
                } else {
                    (this.target as BaseActivity).dismissProgress()
                }
            }
            else -> {
                ((this.target as ExecutorHolder).executor as Executor).execute(
                    DispatchTask(
                        21,
                        this,
                        context
                    )
                )
            }
        }
    }

    /**
     * DEFAULT_KIND equals the kind that routes broadcasts to the activity navigation branch.
     */
    companion object {
        const val DEFAULT_KIND = 0
    }
}
