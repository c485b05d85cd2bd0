/*
 * Provides the shared base for the app's screens: onCreate sets up edge-to-edge layout, the view
 * model, a version-check fragment and a back handler, or restarts through the splash screen when
 * the application is not loaded. Instance helpers show progress and alert dialogs, request
 * permissions, launch the camera and open job screens. Companion helpers build query strings,
 * merge attachment lists and route notification taps. Many methods read or write the static
 * AppContext, such as currentJob, settings and hvacOrigin. Permission requests leave through
 * requestPermissionsIfNeeded and come back via onRequestPermissionsResult into the
 * onPermissionGranted and onPermissionDenied hooks.
 */
package app.analytics

import app.tasks3.VersionCallbacks
import app.tasks3.RatingCallbacks
import app.tasks3.VersionTaskFragment
import app.tasks3.VersionCheckTask
import app.media4.MediaViewModel
import app.media3.DialogListener
import app.media3.ErrorDialog
import app.media3.LoadingDialog
import app.format.JobFormatter
import app.availability.model.InvalidResponse as ApiResponse
import app.availability.model.Attachment
import app.analytics.PendingJobAction as OnsiteRequest
import app.analytics.IntercomLoginObserver as HomeScreen
import app.analytics.SortSheetFragment as BaseTabFragment
import app.availability.model.Job
import app.util6.JobUtils
import app.availability.model.PriceRange
import app.api2.ApiClient as ApiRequest
import api.handlers.JobsApi as ResponseMapper
import app.quote.ui2.ComposeDialog
import app.quote.ui2.ConfirmDialog
import app.pusher.PusherManager
import app.resources.StringResolver
import app.subtitle.SessionManager
import app.api.ResponseParser as ApiCallback
import app.api.QuoteConfig
import app.ui.ClaimedJobsFragment
import app.ui.ClosedJobsFragment
import app.ui.OpenJobsFragment
import app.ui.ProfileTabFragment
import app.ui.QuotedJobListFragment
import app.time.DateFormatter
import app.collections.CollectionUtils as ListUtils
import ixvoto.HvacViewModel

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.os.SystemClock
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.amplitude.api.Amplitude
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.chat.MessagesActivity
import com.pelnelor.lulaprovider.activities.brinodor.AddJobNoteActivity
import com.pelnelor.lulaprovider.activities.brinodor.CloseJobActivity
import com.pelnelor.lulaprovider.activities.brinodor.JobCompletePaymentActivity
import com.pelnelor.lulaprovider.activities.brinodor.JobEnRouteActivity
import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity
import com.pelnelor.lulaprovider.activities.login.HomeActivity
import com.pelnelor.lulaprovider.activities.onsiteApproval.RequestNTEIncreaseActivity
import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity
import com.pelnelor.lulaprovider.activities.splash.SplashScreenActivity
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.CustomTextView

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomContent
import io.intercom.android.sdk.UserAttributes

import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Date

import org.json.JSONException
import org.json.JSONObject

/**
 * Subclasses inherit the VersionCallbacks and RatingCallbacks implementations. onRatingSuccess and
 * onRatingFailed do nothing here, and onNotificationResult shows the response message in an OK
 * dialog.
 */
abstract class BaseActivity : AppCompatActivity(), VersionCallbacks, RatingCallbacks {

    /**
     * Opened in onCreate only after the splash redirect check, so an instance that is redirected
     * to the splash screen never sets it and must not read it.
     */
    lateinit var preferences: SharedPreferences
    @JvmField
    var appContext: AppContext? = null

    @JvmField
    var jobViewModel: MediaViewModel? = null

    /**
     * Holds the most recent progress dialog. showProgressDialog replaces it only when it is absent
     * or no longer showing, and dismissProgress hides it without clearing the reference.
     */
    @JvmField
    var loadingDialog: LoadingDialog? = null
    /**
     * Created once by showErrorDialog and reused for every later error, with its message and
     * button replaced on each call.
     */
    @JvmField
    var alertDialog: AlertDialog? = null
    /**
     * Replaced with a new dialog on every showAlert call while the activity is not finishing.
     */
    @JvmField
    var messageDialog: AlertDialog? = null

    /**
     * Set by openCamera to the absolute path of the file the camera writes to; getPhotoPath
     * returns an empty string until then.
     */
    @JvmField
    var photoPath: String? = null
    /**
     * Content URI from FileProvider for the same file as photoPath, passed to the camera as its
     * output.
     */
    @JvmField
    var photoUri: Uri? = null

    /**
     * Both flags are set to true in onCreate before the splash redirect check, so they are true
     * even for an instance that is about to finish.
     */
    @JvmField
    var isInitialized = false
    @JvmField
    var isReady = false

    /**
     * Version-check fragment found by its tag or added in onCreate; sendDeviceInfo runs only while
     * it is set.
     */
    @JvmField
    var latestVersionFragment: VersionTaskFragment? = null

    @JvmField
    var isNavigating: Boolean = false

    companion object {

        /**
         * Keeps at most as many of the new URIs as the list still has room for, taking them from
         * the front in order. Example: maxTotalItems 10, currentList size 7 and 5 URIs leave 3
         * slots, so the first 3 come back; with 2 URIs both come back. When currentList already
         * holds 10 or more items, remainingSlots is zero or negative, the loop adds nothing and
         * the result is empty.
         */
        @JvmStatic
        fun trimUrisToLimit(
            uris: ArrayList<Uri>,
            currentList: ArrayList<*>,
            maxTotalItems: Int
        ): ArrayList<Uri> {
            val result = ArrayList<Uri>()
            val remainingSlots = maxTotalItems - currentList.size

            if (uris.size > remainingSlots) {
                for (i in 0 until remainingSlots) {
                    result.add(uris[i])
                }
            } else {
                result.addAll(uris)
            }
            return result
        }

        /**
         * Merges incoming attachments into existing, matching items through indexOf and contains,
         * so by Attachment equality. A match is updated in place; a non-match gets its
         * fileExtension set from its mediaType and is appended. Returns true only when at least
         * one item was appended, so in-place updates alone return false. Example: existing [A] and
         * incoming [A2, B], with A2 equal to A, give A updated from A2, B appended and true. A
         * null newItems returns false and touches nothing.
         */
        @JvmStatic
        fun mergeMediaItems(
            existing: ArrayList<Attachment>?,
            newItems: List<Attachment>?
        ): Boolean {
            var changed = false
            if (newItems != null) {
                val uniqueNew = ListUtils.copyOf(newItems)
                // With a null existing list, appended items go into this fresh local list, so only
                // the returned flag reports them.
                val list = existing ?: ArrayList<Attachment>()
                uniqueNew.forEach { newItem ->
                    val idx = list.indexOf(newItem)
                    // idx was looked up before this check; when the item is present it is the
                    // index of the first equal element.
                    if (list.contains(newItem)) {
                        list[idx]?.apply {
                            // merge
                            mediaTypeCode = newItem.mediaTypeCode
                            attachmentId = newItem.attachmentId
                            progress = newItem.progress
                            uploaded = newItem.uploaded
                            mediaType = newItem.mediaType
                            // Blank incoming url, thumbnail, file name and server uuid never
                            // overwrite values already held. Status, id, progress, uploaded and
                            // category are always overwritten, even when empty.
                            if (!TextUtils.isEmpty(newItem.url)) url = newItem.url
                            if (!TextUtils.isEmpty(newItem.thumbnailUrl)) thumbnailUrl = newItem.thumbnailUrl
                            if (!TextUtils.isEmpty(newItem.fileName)) fileName = newItem.fileName
                            if (!TextUtils.isEmpty(newItem.attachmentUuid)) attachmentUuid = newItem.attachmentUuid
                            // mediaType here is the value just copied from newItem, so the
                            // extension follows the incoming category. Categories other than these
                            // two leave fileExtension as it was.
                            if (!TextUtils.isEmpty(mediaType) && mediaType == "job_before_photos") {
                                fileExtension = "provider-before-job-media"
                            } else if (!TextUtils.isEmpty(mediaType) && mediaType == "job_after_photos") {
                                fileExtension = "provider-job-media"
                            }
                        }
                    } else {
                        // New items get the same category-to-extension mapping before they are
                        // added.
                        if (!TextUtils.isEmpty(newItem.mediaType) && newItem.mediaType == "job_before_photos") {
                            newItem.fileExtension = "provider-before-job-media"
                        } else if (!TextUtils.isEmpty(newItem.mediaType) && newItem.mediaType == "job_after_photos") {
                            newItem.fileExtension = "provider-job-media"
                        }
                        list.add(newItem)
                        changed = true
                    }
                }
            }
            return changed
        }

        /**
         * Routes a tapped notification by its type. The need-more-time and rejected-quote types
         * restart HomeActivity in a new cleared task on a chosen tab. An approved NTE increase
         * opens the job details for a job with a real id, and unknown types do nothing. Only
         * onsite-quote-approved falls through to the code after the when.
         */
        @JvmStatic
        fun openJobFromNotification(
            jobId: Long,
            activity: BaseActivity,
            type: String,
            job: Job?
        ) {
            when (type) {
                "onsite-quote-approved" -> {
                }
                "need-more-time-requested", "onsite-quote-rejected" -> {
                    val intent = Intent(activity, HomeActivity::class.java)
                    val accountType = AppContext.settings?.accountType ?: 0
                    // Account types 1 and 4 go to tab 3 when settings.homeTabFlag is set and to
                    // tab 2 otherwise. Every other type, including missing settings read as 0,
                    // goes to tab 3.
                    if (accountType != 0 && (accountType == 1 || accountType == 4)) {
                        if (AppContext.settings.homeTabFlag) {
                            intent.putExtra("intent_selected_tab", 3)
                        } else {
                            intent.putExtra("intent_selected_tab", 2)
                        }
                    } else {
                        intent.putExtra("intent_selected_tab", 3)
                    }
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    activity.startActivity(intent)
                    return
                }
                "nte-increase-request-approved" -> {
                    // -1 marks a job without an id; in that case, or with a null job, nothing
                    // opens.
                    if (job != null && job.id != -1L) {
                        val intent = Intent(activity, JobDetailsActivity::class.java)
                        intent.putExtra("intent_job_id", job.id)
                        intent.putExtra("type", type)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        activity.startActivity(intent)
                    }
                    return
                }
                else -> return
            }

            // Reached only for onsite-quote-approved. The job list is told to reload and this
            // activity's onJobRefresh runs before details open. job must be non-null here because
            // its id is read with !!, while jobId only gates the step.
            if (jobId != -1L) {
                LocalBroadcastManager.getInstance(activity)
                    .sendBroadcast(Intent("intent_reload_quote_job_list"))
                activity.onJobRefresh()
                val id = job!!.id
                val intent = Intent(activity, JobDetailsActivity::class.java)
                intent.putExtra("intent_job_id", id)
                intent.putExtra("type", type)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(intent)
            }
        }

        /**
         * Builds the query string for a job list from the type and the sort options in
         * QuoteConfig.DEFAULTS. The type fills both type and job_status, and each filter key
         * present with a non-null entry appends one more parameter. Example: type open with only a
         * service category whose type is 5 gives ?type=open&job_status=open&service_category=5.
         * With no sort options the first two parameters are returned alone.
         */
        @JvmStatic
        fun buildJobListQuery(type: String): String {
            var q = "?type=$type&job_status=$type"
            val filters = QuoteConfig.DEFAULTS.sortOptions ?: return q

            // Job Status
            if (filters.containsKey(JobFilterKey.jobStatus)) {
                val item = filters[JobFilterKey.jobStatus]
                if (item != null) q += "&job_status_slug=" + item.type
            }

            // Service Category
            if (filters.containsKey(JobFilterKey.serviceCategory)) {
                val item = filters[JobFilterKey.serviceCategory]
                if (item != null) q += "&service_category=" + item.type
            }

            // Type of Property
            if (filters.containsKey(JobFilterKey.typeOfProperty)) {
                val item = filters[JobFilterKey.typeOfProperty]
                if (item != null) q += "&type_of_property=" + item.type
            }

            // Scheduled For (date range)
            if (filters.containsKey(JobFilterKey.scheduledForFrom)) {
                val item = filters[JobFilterKey.scheduledForFrom]
                if (item != null) {
                    // Only the presence of this entry matters: both ends of the range are today's
                    // date from DateFormatter.currentDate.
                    q += "&scheduled_for_from=" + DateFormatter.currentDate() +
                            "&scheduled_for_to=" + DateFormatter.currentDate()
                }
            }

            // Fleet user
            if (filters.containsKey(JobFilterKey.fleetUser)) {
                val item = filters[JobFilterKey.fleetUser]
                // The fleet filter sends the entry's filterId, while the other filters send its
                // type.
                if (item != null) q += "&provider_user_id=" + item.filterId
            }

            return q
        }

        /**
         * API 33 and above get CAMERA alone; older versions also get READ_EXTERNAL_STORAGE.
         */
        @JvmStatic
        fun getCameraPermissions(): ArrayList<String> {
            val permissions = ArrayList<String>()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // API 33+
                permissions.add(Manifest.permission.CAMERA)
            } else {
                permissions.add(Manifest.permission.CAMERA)
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            return permissions
        }

        /**
         * Maps the shown sort label to the API value: Oldest to oldest, Closest to nearest, and
         * any other text, including an empty one, to latest.
         */
        @JvmStatic
        fun sortOrderToQueryValue(sortOrder: String): String {
            return when (sortOrder) {
                "Oldest" -> "oldest"
                "Closest" -> "nearest"
                else -> "latest"
            }
        }

        /**
         * Reads AppContext.intercomUserConfig, which must be set with both lists non-null or the
         * !! calls throw. Null entries are dropped and the rest are joined with a comma and a
         * space, so [X, null, Y] becomes X, Y.
         */
        @JvmStatic
        fun intercomUserAttributes(): UserAttributes {
            return UserAttributes.Builder()
                .withName(AppContext.intercomUserConfig.fullName)
                .withEmail(AppContext.intercomUserConfig.email)
                .withCustomAttribute(
                    "service_locations",
                    AppContext.intercomUserConfig.marketCityList!!.filterNotNull().joinToString(", ")
                )
                .withCustomAttribute(
                    "service_verticals",
                    AppContext.intercomUserConfig.serviceVerticalList!!.filterNotNull().joinToString(", ")
                )
                .build()
        }

        /**
         * Returns the installed package's enabled flag, and false when the package is not
         * installed.
         */
        @JvmStatic
        fun isAppEnabled(packageName: String, activity: JobEnRouteActivity): Boolean {
            val pm = activity.packageManager
            return try {
                pm.getApplicationInfo(packageName, 0).enabled
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                false
            }
        }

        /**
         * Does nothing when the reference is null or its target is gone. Otherwise asks for image
         * content through ACTION_GET_CONTENT and allows several picks unless singleSelection is
         * set. The result returns through the given launcher.
         */
        @JvmStatic
        fun openImagePicker(
            singleSelection: Boolean,
            activityRef: WeakReference<*>?,
            launcher: ActivityResultLauncher<Intent>
        ) {
            if (activityRef == null || activityRef.get() == null) return
            val intent = Intent().apply {
                type = "image/*"
                action = Intent.ACTION_GET_CONTENT
                putExtra(
                    Intent.EXTRA_ALLOW_MULTIPLE,
                    !singleSelection
                )
            }
            launcher.launch(intent)
        }
    }

    /**
     * Registered for intent_notification_dialog in onResume and unregistered in onPause and
     * onDestroy, so it receives only while the activity is resumed.
     */
    private val notificationReceiver: JobsBroadcastReceiver = JobsBroadcastReceiver(0, this)

    /**
     * Shows a non-cancelable dialog with the app name as title and the given text as message. Both
     * buttons are set with empty Messages instead of click listeners, and the dialog is handed to
     * DialogShowListener with code 0 once shown. Nothing happens while the activity is finishing.
     */
    fun showSettingsDialog(title: String) {
        if (!isFinishing) {
            val res = resources
            val mAlertDialog = android.app.AlertDialog.Builder(this@BaseActivity).create()
            mAlertDialog.setTitle(resources.getString(R.string.app_name))
            mAlertDialog.setMessage(title)
            mAlertDialog.setCancelable(false)
            mAlertDialog.setButton(
                DialogInterface.BUTTON_POSITIVE,
                res.getString(R.string.settings_title), Message()
            )
            mAlertDialog.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                res.getString(R.string.cancel), Message()
            )
            mAlertDialog.setOnShowListener(DialogShowListener(this@BaseActivity, mAlertDialog, 0))
            mAlertDialog.show()
        }
    }

    fun showProgress() {
        showProgressDialog("")
    }

    /**
     * Only one progress dialog shows at a time: while one is up, a new call is ignored along with
     * its message, so use updateProgressMessage to change the text.
     */
    fun showProgressDialog(message: String) {
        if (loadingDialog == null || !loadingDialog!!.isShowing) {
            if (!isFinishing) {
                val dialog = LoadingDialog(this@BaseActivity, message)
                loadingDialog = dialog
                dialog.show()
            }
        }
    }

    /**
     * Shows the message of a response that the server refused (code 3) and stops the progress
     * indicator.
     */
    fun showError(response: ApiResponse) {
        dismissProgress()
        // A null detail shows an empty message.
        showOkDialog(response.detail ?: "")
    }

    /**
     * As in showSettingsDialog, the OK button has an empty Message and the dialog goes to
     * DialogShowListener2 with code 0 when shown. Unlike that dialog, this one stays cancelable.
     */
    fun showOkDialog(message: String) {
        if (!isFinishing) {
            val alert = AlertDialog.Builder(this@BaseActivity).create()
            alert.setTitle(resources.getString(R.string.app_name))
            alert.setMessage(message)
            alert.setButton(
                DialogInterface.BUTTON_POSITIVE,
                resources.getString(R.string.ok), Message()
            )
            alert.setOnShowListener(DialogShowListener2(this@BaseActivity, alert, 0))
            alert.show()
        }
    }

    /**
     * Changes the text only while the dialog is showing. progressText is cast to CustomTextView,
     * so a view of another type throws ClassCastException.
     */
    fun updateProgressMessage(message: String) {
        val dialog = loadingDialog
        if (dialog != null) {
            if (dialog.isShowing) {
                (dialog.progressText as CustomTextView).setText(message)
            }
        }
    }

    /**
     * Wraps one permission in a list; the return value and callbacks are those of
     * requestPermissionsIfNeeded.
     */
    fun requestPermissionIfNeeded(requestCode: Int, permission: String): Boolean {
        val permissions = ArrayList<String>()
        permissions.add(permission)
        return requestPermissionsIfNeeded(requestCode, permissions)
    }

    /**
     * Returns true only when every permission is already granted, and an empty list also returns
     * true. At the first missing permission it requests the whole list, granted ones included,
     * under requestCode and returns false. The outcome later reaches onRequestPermissionsResult,
     * which calls onPermissionGranted or onPermissionDenied.
     */
    fun requestPermissionsIfNeeded(requestCode: Int, permissions: ArrayList<String>): Boolean {
        for (permission in permissions) {
            val granted =
                androidx.core.content.ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
            if (!granted) {
                ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])
                ActivityCompat.requestPermissions(this, permissions.toTypedArray(), requestCode)
                return false
            }
        }
        return true
    }

    /**
     * Sets the Amplitude user id from AppContext.settings.id and a Company property, which is the
     * settings company or the independent-worker string when that is null or empty.
     * AppContext.settings must be set; logout2 sets it to null.
     */
    fun trackUserProperties() {
        // Identify user first
        Amplitude.getInstance().setUserId(AppContext.settings.id.toString())

        val props = JSONObject()
        try {
            if (AppContext.settings.company != null && !AppContext.settings.company.isEmpty()) {
                props.put("Company", AppContext.settings.company)
            } else {
                props.put("Company", resources.getString(R.string.independent_worker))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Amplitude.getInstance().setUserProperties(props)
    }

    /**
     * Fetches a job and hands it to ApiResultObserver, or goes straight to showQuoteActionDialog
     * when there is no job id.
     */
    fun loadJobAndNavigate(
        jobId: Long,
        type: String,
        intentType: String,
        isFromNotification: Boolean
    ) {
        // Example: jobId 42, latitude "1.5", longitude "2.5", type "x" gives
        // "/42?latitude=1.5&longitude=2.5&notification=x". Without a location it gives
        // "/42?notification=x", or just "/42" when type is empty.
        val url = when {
            // -1 means no job to fetch, so url stays null.
            jobId == -1L -> null
            AppContext.latitude != null && AppContext.longitude != null
                    && !AppContext.latitude.isEmpty() && !AppContext.longitude.isEmpty() ->
                "/" + jobId + "?latitude=" + AppContext.latitude + "&longitude=" + AppContext.longitude +
                        (if (!TextUtils.isEmpty(type)) "&notification=$type" else "")
            else -> "/" + jobId + if (!TextUtils.isEmpty(type)) "?notification=$type" else ""
        }

        // A progress dialog shows and the job is fetched into a fresh Job. ApiResultObserver
        // receives the intent type, that Job, the notification flag and jobId. Observing with this
        // activity ties the observer to its lifecycle. With jobId -1 no request is made and
        // showQuoteActionDialog runs at once with a null job.
        if (url != null && !url.isEmpty()) {
            showProgress()
            val getJobThread = Job()
            MediaViewModel.fetchJobs(url, getJobThread).observe(
                this, ApiResultObserver(
                    this,
                    intentType,
                    getJobThread,
                    isFromNotification,
                    jobId
                )
            )
        } else {
            showQuoteActionDialog(intentType, null, isFromNotification, jobId)
        }
    }

    /**
     * Leaves loadingDialog set; showProgressDialog then sees it not showing and creates a new one.
     */
    fun dismissProgress() {
        val dialog = loadingDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * Reads the active network through activeNetworkInfo, and no active network counts as offline.
     * When offline and displayMsg is true, showErrorDialog shows the network error without
     * finishing the activity.
     */
    fun checkNetwork(displayMsg: Boolean): Boolean {
        var isNetworkOK = false
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo != null) {
            isNetworkOK = networkInfo.isConnected
        }
        if (!isNetworkOK && displayMsg) {
            val title = resources.getString(R.string.alert_network_error)
            showErrorDialog(title, false)
        }
        return isNetworkOK
    }

    /**
     * GPS is checked first, and the network provider only when GPS is off. Any exception yields
     * false, because it comes either from the first check, with gps_enabled still false, or from
     * the network check, which is reached only when GPS was off.
     */
    val isLocationEnabled: Boolean
        get() {
            val lm =
                getSystemService(Context.LOCATION_SERVICE) as LocationManager
            var gps_enabled = false
            try {
                gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                if (!gps_enabled) {
                    return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                }
                return gps_enabled
            } catch (ex: Exception) {
                ex.printStackTrace()
                return gps_enabled
            }
        }

    /**
     * Opens AddQuoteActivity in the current task with both quote flags false. openAddQuoteForJob
     * below adds NEW_TASK and CLEAR_TOP instead and omits intent_from_quote_jobdetail.
     */
    fun openAddQuote(jobId: Long) {
        val intent = Intent(this, AddQuoteActivity::class.java)
        intent.putExtra("intent_job_id", jobId)
        intent.putExtra("intent_job_extra_quote", false)
        intent.putExtra("intent_from_quote_jobdetail", false)
        startActivity(intent)
    }

    override fun onNotificationResult(response: ApiResponse) {
        showOkDialog(response.message)
    }

    fun openAddQuoteForJob(job: Job) {
        val intent = Intent(this, AddQuoteActivity::class.java)
        intent.putExtra("intent_job_id", job.id)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("intent_job_extra_quote", false)
        startActivity(intent)
    }

    /**
     * Stores the job in AppContext.currentJob as well as passing its id. CLEAR_TOP with SINGLE_TOP
     * reuses a CloseJobActivity already in the stack instead of stacking another.
     */
    fun openCloseJob(job: Job) {
        AppContext.currentJob = job
        val intent = Intent(this, CloseJobActivity::class.java)
        intent.putExtra("intent_job_id", job.id)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    /**
     * Passes the job's service title, amount, number, id and address, plus the current time
     * formatted in the job's timezone as hh:mm a z, MM/dd/yyyy. With no timezone the time is an
     * empty string. The title is cast to String and throws if it is not one. This screen then
     * finishes with RESULT_OK.
     */
    fun openJobCompletePayment(job: Job) {
        val intent = Intent(this, JobCompletePaymentActivity::class.java)
        intent.putExtra("intent_job_service", job.lineItemSet.title as String)
        intent.putExtra("intent_job_price", job.lineItemGroup.amount)
        intent.putExtra("intent_job_no", job.jobNumber)
        intent.putExtra("intent_job_id", job.id)
        intent.putExtra("intent_job_address", job.address)
        var dateTime = ""
        if (!TextUtils.isEmpty(job.timezone)) {
            val cal = Date()
            val dateFormat = DateFormatter.formatterFor("hh:mm a z, MM/dd/yyyy", job.timezone)
            dateTime = dateFormat.format(cal)
        }
        intent.putExtra("intent_job_date_and_time", dateTime)
        intent.putExtra("intent_free_quote", JobUtils.isFreeQuote(job))
        intent.putExtra("intent_from_kicked_back_to_pro", job.isQuoteKickedBack)
        intent.putExtra("intent_from_additional_work", job.additionalQuoteSubmitted)
        startActivity(intent)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * NEW_TASK with CLEAR_TOP removes any screens above an existing JobDetailsActivity, while
     * openJobDetails below just stacks a new one.
     */
    fun openJobDetailsNewTask(jobId: Long) {
        val intent = Intent(this, JobDetailsActivity::class.java)
        intent.putExtra("intent_job_id", jobId)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    fun openJobDetails(jobId: Long) {
        val intent = Intent(this, JobDetailsActivity::class.java)
        intent.putExtra("intent_job_id", jobId)
        startActivity(intent)
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a JobProgressActivity already in the stack.
     */
    fun openJobProgress(job: Job) {
        val intent = Intent(this, JobProgressActivity::class.java)
        intent.putExtra("intent_job_id", job.id)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    /**
     * Sends no job id. CLEAR_TOP and SINGLE_TOP bring back a JobProgressActivity already in the
     * stack, and this screen finishes.
     */
    fun openJobProgressClearTop() {
        val intent = Intent(this, JobProgressActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finish()
    }

    fun openMessages(jobId: Long, isFromJobDetail: Boolean, isFromNotification: Boolean) {
        val intent = Intent(this, MessagesActivity::class.java)
        intent.putExtra("intent_job_id", jobId)
        intent.putExtra("intent_is_from_job_detail", isFromJobDetail)
        intent.putExtra("intent_is_from_notification", isFromNotification)
        startActivity(intent)
    }

    /**
     * Open so subclasses can replace it; it hides the keyboard for the window that holds view.
     */
    open fun hideKeyboard(view: View) {
        val inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Does nothing for a null job. The cached quote template for the job gets a new total only
     * when both the template and selectedPriceRange exist: jobs with an NTE take updateNTE and
     * others take the range amount. Example: an NTE job with updateNTE 250.0 and a range of 200.0
     * gives a total of 250.0. The job's isProcessing is copied onto AppContext.currentJob when one
     * is set, and AddQuoteActivity opens in onsite-approval mode.
     */
    fun openOnsiteApproval(
        job: Job?,
        selectedPriceRange: PriceRange?,
        updateNTE: Double,
        isFromKickedBack: Boolean
    ) {
        if (job != null) {

            val quote = QuoteConfig.DEFAULTS.getTemplate(job.id);
            if (quote != null) {
                if (selectedPriceRange != null) {
                    if (JobUtils.hasNte(job)) {
                        quote.totalPrice = updateNTE;
                    } else {
                        quote.totalPrice = selectedPriceRange.amount;
                    }
                }
            }

            val currentJob = AppContext.currentJob
            if (currentJob != null) {
                currentJob.isProcessing = job.isProcessing
            }
            val intent = Intent(this, AddQuoteActivity::class.java)
            intent.putExtra("intent_from_kicked_back_to_pro", isFromKickedBack)
            intent.putExtra("intent_job_id", job.id)
            intent.putExtra("intent_onsite_approval", true)
            startActivity(intent)
        }
    }

    /**
     * First asks the package manager whether any app handles the PDF type at all, then builds the
     * real intent with the URL and checks again that it resolves. Either failure shows the
     * no-viewer error without finishing and logs PDF READER FAILED. Success opens a chooser and
     * logs PDF READER LOADED.
     */
    fun openPdf(url: String) {
        AppContext.logEvent(null, "PDF SELECTED")
        val packageManager = packageManager
        val testIntent = Intent(Intent.ACTION_VIEW)
        testIntent.type = "application/pdf"
        val list = packageManager.queryIntentActivities(testIntent, 0)
        var intent: Intent? = null
        if (!list.isEmpty() && list.size > 0) {
            intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(Uri.parse(url), "application/pdf")
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            val chooser = Intent.createChooser(intent, StringResolver.getInstance().getString(R.string.open_pdf_with))
            if (intent.resolveActivity(packageManager) != null) {
                AppContext.logEvent(null, "PDF READER LOADED")
                startActivity(chooser)
            } else {
                showErrorDialog(
                    StringResolver.getInstance()
                        .getString(R.string.no_pdf_viewer_installed_error), false
                )
                AppContext.logEvent(null, "PDF READER FAILED")
            }
        } else {
            showErrorDialog(
                StringResolver.getInstance()
                    .getString(R.string.no_pdf_viewer_installed_error), false
            )
            AppContext.logEvent(null, "PDF READER FAILED")
        }
    }

    /**
     * Ends the HVAC unit flow by AppContext.hvacOrigin: the job's details, its close or note screen,
     * its progress or its quote; this screen closes with OK.
     */
    fun handleBackNavigation(viewModel: HvacViewModel) {
        if (AppContext.hvacOrigin == "HVAC_FROM_DETAILS") {
            openJobDetailsNewTask(viewModel.jobDetail.id)
        } else if (AppContext.hvacOrigin == "HVAC_FROM_CLOSE" ||
            AppContext.hvacOrigin == "HVAC_FROM_DETAILS_CLOSE_BUTTON"
        ) {
            // Within the close origins the checks run in this order: free quote, then the
            // intent_from_onsite extra of this activity's own intent, then a synced job, then the
            // origin itself. The first match wins.
            if (JobUtils.isFreeQuote(viewModel.jobDetail)) {
                openAddQuoteForJob(viewModel.jobDetail)
            } else if (intent.getBooleanExtra("intent_from_onsite", false)) {
                val intent = Intent(
                    this,
                    RequestNTEIncreaseActivity::class.java
                )
                intent.putExtra("intent_from_hvac", true)
                startActivity(intent)
            } else if (viewModel.jobDetail.isSynced) {
                val job = viewModel.jobDetail
                AppContext.currentJob = job
                // The note screen starts a fresh task that clears every screen before it, and the
                // job is also stored in AppContext.currentJob.
                val intent = Intent(this, AddJobNoteActivity::class.java)
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
                intent.putExtra("intent_job_id", job.id)
                startActivity(intent)
            } else if (AppContext.hvacOrigin == "HVAC_FROM_INFO_PENDING") {
                openJobProgress(viewModel.jobDetail)
            } else if (AppContext.hvacOrigin == "HVAC_FROM_CLOSE") {
                openCloseJob(viewModel.jobDetail)
            } else if (AppContext.hvacOrigin == "HVAC_FROM_DETAILS_CLOSE_BUTTON") {
                openCloseJob(viewModel.jobDetail)
            }
        } else if (AppContext.hvacOrigin == "HVAC_FROM_INFO_PENDING") {
            openJobProgress(viewModel.jobDetail)
        } else if (AppContext.hvacOrigin == "HVAC_DETAIL_BUILD_QUOTE") {
            openAddQuoteForJob(viewModel.jobDetail)
        }
        // Runs on every path, including when no origin matched; the unit is saved, so the screen
        // that opened this one is told (OK) and leaves too.
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Default back action: logs ON_BACK_PRESSED and finishes. It is open, so subclasses can
     * replace it.
     */
    open fun handleBack() {
        AppContext.logEvent(null, "ON_BACK_PRESSED")
        finish()
    }

    /**
     * Hooks called from onRequestPermissionsResult; they do nothing here.
     */
    open fun onPermissionDenied(requestCode: Int, neverAskAgain: Boolean) {}
    open fun onPermissionGranted(requestCode: Int) {}

    /**
     * Does nothing when the reference is null or cleared. The file name uses
     * SystemClock.currentThreadTimeMillis, the thread's CPU time, so a name can repeat. An
     * existing file with that name is deleted first; otherwise the photos folder under filesDir is
     * created. photoPath and photoUri are stored before launch, and getPhotoPath reads the path
     * back. The authority must match a FileProvider declared for the app, or getUriForFile throws.
     */
    fun openCamera(activityRef: WeakReference<*>?, cameraLauncher: ActivityResultLauncher<Intent>) {
        // Check if the WeakReference is still valid
        if (activityRef != null && activityRef.get() != null) {
            val imageName = "CameraImage" + SystemClock.currentThreadTimeMillis() + ".jpeg"
            val imageRoot = File((activityRef.get() as Activity).filesDir, "photos")
            val mImage = File(imageRoot, imageName)
            // Check if file already exists and delete it
            if (mImage.exists()) {
                mImage.delete()
            } else {
                // If file doesn't exist, make sure the folder structure is created
                mImage.parentFile.mkdirs()
            }
            photoPath = mImage.absolutePath
            val callCameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            photoUri = FileProvider.getUriForFile(
                activityRef.get() as Context,
                "com.pelnelor.lulaprovider.contentprovider", mImage
            )
            callCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            cameraLauncher.launch(callCameraIntent)
        }
    }

    /**
     * Edge-to-edge styling is set before super.onCreate, with the toolbar color for the status bar
     * and black for the navigation bar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val c = StringResolver.getInstance().getColor(R.color.toolbarbg)
        // Setup statusbar
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(c),
            navigationBarStyle = SystemBarStyle.dark(Color.BLACK)
        )
        super.onCreate(savedInstanceState)
        appContext = getApplicationContext() as AppContext
        isInitialized = true
        isReady = true;

        // Scoped to this activity's ViewModelStore, so the same view model survives configuration
        // changes.
        jobViewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[MediaViewModel::class]

        // Any screen except the splash screen restarts the app through it in a new cleared task
        // when the application reports it is not loaded. The early return skips the rest of setup,
        // preferences included.
        if (this !is SplashScreenActivity && !appContext!!.isLoaded) {
            val intent = Intent(this, SplashScreenActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
            return
        }
        preferences = getSharedPreferences("lula_provider_preference", Context.MODE_PRIVATE)

        val fm = getSupportFragmentManager()
        // Looking the fragment up by tag first lets a recreated activity reuse the one the
        // fragment manager restored instead of adding a second.
        latestVersionFragment =
            fm.findFragmentByTag("latest_app_version_fragment_tag") as VersionTaskFragment?
        if (latestVersionFragment == null) {
            latestVersionFragment = VersionTaskFragment()
            val transaction = fm.beginTransaction()
            transaction.add(latestVersionFragment!!, "latest_app_version_fragment_tag")
            transaction.commit()
        }

        // Screen width in pixels is written to AppContext each time a screen is created.
        AppContext.screenWidth = resources.displayMetrics.widthPixels

        // Back presses go through BackPressCallback, which is tied to this activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(0, this))

        // Tells the window not to fit system windows; the insets listener set in setContentView
        // pads the content root instead.
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(this@BaseActivity.getWindow(), false)
    }

    /**
     * Unregistering here and in onPause pairs with the registration in onResume.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver)
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver)
    }

    /**
     * Pads the content root by the system bar insets, so views stay clear of the status and
     * navigation bars drawn over the edge-to-edge window. The insets are returned unconsumed. The
     * layout-resource overload below does the same and is final.
     */
    override fun setContentView(view: View?) {
        super.setContentView(view)

        val rootView = findViewById<View>(android.R.id.content)!!
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
            // Apply the system bar insets as padding
            v.updatePadding(
                left = insets.getInsets(WindowInsetsCompat.Type.systemBars()).left,
                top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top,
                right = insets.getInsets(WindowInsetsCompat.Type.systemBars()).right,
                bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            )

            insets
        }
    }

    final override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        val rootView = findViewById<View>(android.R.id.content)!!
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets->
            // Apply the system bar insets as padding
            v.updatePadding(
                left = insets.getInsets(WindowInsetsCompat.Type.systemBars()).left,
                top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top,
                right = insets.getInsets(WindowInsetsCompat.Type.systemBars()).right,
                bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            )
            insets
        }
    }

    /**
     * An empty result, as when the request is interrupted, counts as denied with neverAskAgain
     * true. Otherwise the first denied permission decides, and neverAskAgain is true when the
     * system no longer wants a rationale. Example: CAMERA granted and READ_EXTERNAL_STORAGE denied
     * with no rationale gives onPermissionDenied(requestCode, true). All granted gives a single
     * onPermissionGranted call. The method is final, so subclasses react only through the two
     * hooks.
     */
    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.size <= 0) {
            onPermissionDenied(requestCode, true)
            return
        }
        var i = 0
        // i keeps the index in grantResults that matches each permission.
        for (permission in permissions) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                var neverAskAgain = false
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this@BaseActivity,
                        permission
                    )
                ) {
                    neverAskAgain = true
                }
                onPermissionDenied(requestCode, neverAskAgain)
                return
            }
            i++
        }
        onPermissionGranted(requestCode)
    }

    /**
     * Listens for intent_notification_dialog while the activity is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        val filter = IntentFilter()
        filter.addAction("intent_notification_dialog")
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(notificationReceiver, filter)
    }

    /**
     * Shows the Intercom carousel at most three times, counting in preference_nte_carousel_count.
     * Example: a count of 2 shows it and stores 3, and the next call sees 3 and shows nothing.
     * logout2 does not remove this key.
     */
    fun presentIntercomCarousel() {
        val prefs: SharedPreferences =
            getSharedPreferences("lula_provider_preference", Context.MODE_PRIVATE)
        val mNTECarouselCount = prefs.getInt("preference_nte_carousel_count", 0)
        if (mNTECarouselCount < 3) {
            Intercom.client().presentContent(
                IntercomContent.Carousel("51778391")
            )
            val preference =
                getSharedPreferences("lula_provider_preference", Context.MODE_PRIVATE)
            var nteCarouselCount = preference.getInt("preference_nte_carousel_count", 0)
            if (nteCarouselCount < 3) {
                val editor = getSharedPreferences(
                    "lula_provider_preference",
                    Context.MODE_PRIVATE
                ).edit()
                editor.putInt("preference_nte_carousel_count", ++nteCarouselCount).apply()
            }
        }
    }

    override fun onRatingSuccess() {
    }

    /**
     * Clears the signed-in state: stored location, settings, login and device preference keys, the
     * Amplitude user id, quote and list caches, counters, the current job and the Intercom config.
     * It then cancels all notifications, logs out of Intercom and disconnects Pusher. It starts no
     * screen.
     */
    fun logout2() {
        SessionManager.getInstance()
        AppContext.latitude = ""
        AppContext.longitude = ""
        AppContext.settings = null
        val prefs =
            getSharedPreferences("lula_provider_preference", Context.MODE_PRIVATE).edit()
        prefs.remove("preference_login_token")
        prefs.remove("preference_lula_device_id")
        prefs.remove("preference_has_login")
        prefs.remove("appliance_store_is_visited")
        prefs.remove("appliance_store_popup_is_displayed")
        prefs.remove("preference_last_api_call_time")
        prefs.remove("preference_user_id")
        prefs.apply()
        AppContext.logEvent(null, "LOGOUT")
        Amplitude.getInstance().setUserId(null)
        QuoteConfig.DEFAULTS.clearCaches()
        AppContext.unreadCount = 0
        AppContext.pendingCount = 0
        AppContext.jobCache = null
        AppContext.currentJob = null
        AppContext.intercomUserConfig = null
        AppContext.quoteCache = null
        AppContext.profileCache = null
        NotificationManagerCompat.from(this).cancelAll()
        Intercom.client().logout()
        PusherManager.disconnect()
    }

    /**
     * Returns the fragment already registered under tag, or a new one of the matching tab type
     * with an empty arguments bundle; an unknown tag gives null. A new fragment is not added to
     * the manager here, so a later lookup finds it only after it has been added under the same
     * tag.
     */
    fun getTabFragment(tag: String): BaseTabFragment? {
        val fm = getSupportFragmentManager()
        var f = fm.findFragmentByTag(tag) as BaseTabFragment?
        if (f == null) {
            when (tag) {
                "fragment_tag_tab_closed_jobs" -> f = ClosedJobsFragment()
                "fragment_tag_tab_quote" -> f = QuotedJobListFragment()
                "fragment_tag_tab_profile" -> f = ProfileTabFragment()
                "fragment_tag_tab_claimed_jobs" -> f = ClaimedJobsFragment()
                "fragment_tag_tab_job_requests" -> f = OpenJobsFragment()
                else -> return null
            }
            val arguments = Bundle()
            f!!.setArguments(arguments)
        }
        return f
    }

    /**
     * Hooks for request results whose defaults only dismiss the progress dialog. An override that
     * skips super leaves the dialog up unless it dismisses it.
     */
    open fun onEmpty() {
        dismissProgress()
    }

    /**
     * Runs only while latestVersionFragment is set. A failing put is logged, and the task still
     * runs with the fields added so far.
     */
    fun sendDeviceInfo() {
        if (latestVersionFragment != null) {
            val params = JSONObject()
            try {
                params.put("device_no", AppContext.deviceNumber)
                params.put("app_version", AppContext.appVersion)
                params.put("os_type", AppContext.osType)
                params.put("os_version", AppContext.osVersion)
                params.put("device_name", AppContext.deviceName)
                params.put("app_build_no", AppContext.appBuildNumber)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            VersionCheckTask(latestVersionFragment!!, params).execute()
        }
    }

    fun getPhotoPath(): String {
        return photoPath ?: ""
    }

    override fun onRatingFailed() {}

    /**
     * Runs only when checkNetwork finds a connection; otherwise checkNetwork shows the network
     * error. The GET result lands in a LiveData that HomeScreen observes with the two flags,
     * scoped to this activity's lifecycle.
     */
    fun loadIntercomDetails(isFromSearchServices: Boolean?, shouldUpdateStatus: Boolean?) {
        if (checkNetwork(true)) {
            val mapper = ResponseMapper(2)
            val liveData = MutableLiveData<ApiResponse>()
            ApiRequest("https://api.provider.example/pros-api/v1/intercom-details", "GET")
                .send(null, ApiCallback(mapper, liveData, 20))
            liveData.observe(this, HomeScreen(this, isFromSearchServices, shouldUpdateStatus))
        }
    }

    /**
     * SHOW_IMPLICIT lets the system decline to show the keyboard. The cursor then moves past the
     * last character, so with text abc the selection is 3.
     */
    fun focusAndShowKeyboard(mEditText: EditText) {
        // Focus the EditText
        mEditText.requestFocus()

        // Get InputMethodManager
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // Show the keyboard
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT)

        // Move the cursor to the end
        mEditText.setSelection(mEditText.text.toString().length)
    }

    open fun onSuccess(requestCode: Int, jsonResponse: String?) {
        dismissProgress()
    }

    open fun onJobRefresh() {}

    open fun onFailure(response: ApiResponse) {
        dismissProgress()
    }

    /**
     * Shows an ErrorDialog titled with the generic error text, with the given text as message and
     * Close and Retry buttons. retryListener becomes its callback. dismissOnClick is false while
     * initDialog runs and true from then on.
     */
    fun showRetryDialog(title: String, retryListener: DialogListener?) {
        val btnRetry = StringResolver.getInstance().getString(R.string.retry)
        val btnClose = StringResolver.getInstance().getString(R.string.close)
        val mErrorDialog = ErrorDialog(this@BaseActivity, 0)
        mErrorDialog.dismissOnClick = false
        mErrorDialog.initDialog(this, btnClose, btnRetry)
        mErrorDialog.setTitle(StringResolver.getInstance().getString(R.string.something_went_wrong))
        mErrorDialog.setMessage(title)
        mErrorDialog.callback = retryListener
        mErrorDialog.dismissOnClick = true
        mErrorDialog.show()
    }

    /**
     * The title falls back to the app name when null or empty. A null or empty message shows
     * nothing, though messageDialog is still replaced.
     */
    fun showAlert(message: String?, title: String?) {
        if (!isFinishing) {
            messageDialog = AlertDialog.Builder(this@BaseActivity).create()
            if (title != null && title != "") {
                messageDialog?.setTitle(title)
            } else {
                messageDialog?.setTitle(resources.getString(R.string.app_name))
            }
            if (message != null && message != "") {
                messageDialog?.setMessage(message)
                messageDialog?.setButton(
                    DialogInterface.BUTTON_POSITIVE, "OK"
                ) { dialog, which -> dialog.dismiss() }
                messageDialog?.show()
            }
        }
    }

    /**
     * The dialog is built once per activity with the app name as title, and later calls reuse it,
     * replacing the message and OK button. The finish flag goes to FinishOnClickListener. A null
     * or empty message shows nothing, and neither does a finishing activity, though the dialog may
     * still be created.
     */
    fun showErrorDialog(message: String?, finish: Boolean) {
        if (alertDialog == null) {
            alertDialog = AlertDialog.Builder(this@BaseActivity).create()
            alertDialog?.setTitle(resources.getString(R.string.app_name))
        }
        if (!isFinishing) {
            if (message != null && message != "") {
                alertDialog?.setMessage(message)
                alertDialog?.setButton(
                    DialogInterface.BUTTON_POSITIVE, "OK",
                    FinishOnClickListener(this, finish)
                )
                alertDialog?.show()
            }
        }
    }

    /**
     * Opens the confirmation dialog for an onsite or NTE action, each with an OnsiteRequest built
     * for that action. All four actions read job with !!, so job must be non-null for them, and
     * any other action shows nothing. The NTE approval shows the job total; the others show the
     * line-item group amount.
     */
    fun showQuoteActionDialog(action: String, job: Job?, makePayment: Boolean, jobId: Long) {
        when (action) {
            "nte-increase-request-approved" -> {
                ComposeDialog(
                    this, OnsiteRequest(this, action, job, jobId, 1),
                    JobFormatter.formatAmount(job!!.totalPrice), job.lineItemSet.title as String,
                    job.address, JobFormatter.formatJob(job)
                ).show()
            }

            "need-more-time-requested" -> {
                ConfirmDialog(
                    this, OnsiteRequest(this, action, job, jobId, 0),
                    JobFormatter.formatAmount(job!!.lineItemGroup.amount), job.address,
                    makePayment
                ).show()
            }

            "onsite-quote-approved" -> {
                ConfirmDialog(
                    this, OnsiteRequest(jobId, this, action, job),
                    JobFormatter.formatAmount(job!!.lineItemGroup.amount), job.lineItemSet.title as String, job.address
                ).show()
            }

            "onsite-quote-rejected" -> {
                ConfirmDialog(
                    this, OnsiteRequest(this, action, job, jobId, 3),
                    JobFormatter.formatAmount(job!!.lineItemGroup.amount), job.lineItemSet.title as String, job.address,
                    0.toByte()
                ).show()
            }
        }
    }

    /**
     * Clears focus from the focused view and hides the keyboard for its window; with no focused
     * view nothing happens.
     */
    fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val view = this.currentFocus
        if (view != null) {
            view.clearFocus()
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
