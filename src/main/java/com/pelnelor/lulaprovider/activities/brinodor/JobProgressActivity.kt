/*
 * Drives the screen where a provider follows one job on site: it loads the job, then draws its
 * price header, line items, pause details, on-site approval state, timer and photos, and sends
 * start and timer requests. onCreate binds the views, attaches three retained task fragments and
 * issues the first fetch. The no-argument onCancelled rebuilds nearly the whole screen from the
 * shared job field. onMessage takes a status string and redraws only the progress controls and the
 * pending-info prompt. The remaining callbacks dismiss the progress indicator and show a message.
 * Every render method reads the one job field, so onCreate must have assigned it first, and
 * onResume fetches again unless the view model's refreshOnResume flag is set.
 */
package com.pelnelor.lulaprovider.activities.brinodor

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Message
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.actions.ErrorAction
import app.analytics.BaseActivity
import app.analytics.JobsBroadcastReceiver
import app.appliance.IdPredicate
import app.availability.model.InvalidResponse
import app.availability.model.InvoiceItem
import app.availability.model.Job
import app.availability.model.JobInvoice
import app.availability.model.Layout2
import app.availability.model.Money
import app.availability.model.Tag
import app.booking.EventConsumer
import app.dispatch.ViewInflater
import app.dispatch4.ActionHandler
import app.brinodor.listeners.ArrayListSupplier
import app.brinodor.listeners.ContentResultObserver
import app.brinodor.listeners.JobProgressActionListener
import app.brinodor.listeners.JobProgressClickListener
import app.brinodor.listeners.JobProgressClickListener2
import app.brinodor.listeners.JobProgressClickableSpan
import app.brinodor.listeners.JobProgressPhotoListener
import app.listeners.DialogShowListener
import app.listeners.ResultObserver
import app.media3.HvacAddDetailsDialog
import app.media3.CustomTypefaceSpan as TypefaceSpan
import app.media5.ListUtils
import app.messages.UnreadMessageListener
import app.model.JobStatusNote
import app.quote.ui2.DateDialog as ErrorDialog
import app.quote.ui2.TimerAction as ErrorInfo
import app.jobs3.IntercomRequestCallback as FetchSupportNumber
import app.tasks3.CancelCallbacks
import app.tasks3.CancelTaskFragment
import app.tasks3.JobFetchCallbacks
import app.tasks3.JobFetchTaskFragment
import app.tasks3.JobSubmitTaskFragment
import app.tasks3.QuoteStatusCallbacks
import app.util.CountdownTimerHelper
import app.util7.DateFormatter
import app.fonts.FontLoader
import app.util.JobProgressViewModel
import app.util6.JobUtils
import enums.MediaType
import types.RequestStatus as PayoutTone
import photos.PhotoListAdapter
import app.resources.StringResolver
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.HVACDetails.HVACUnitDetailsScreen
import com.pelnelor.lulaprovider.activities.jobdetail.ApplianceDetailsActivity
import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.CustomMediaProgressView
import com.pelnelor.lulaprovider.widgets.CustomTextView
import com.pelnelor.lulaprovider.widgets.HightlightLayout
import com.pelnelor.lulaprovider.widgets.NewMessageBannerView

import java.util.ArrayList
import java.util.Date
import java.util.stream.Collectors
import java.util.function.Supplier
import app.availability.model.Attachment

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements CancelCallbacks, QuoteStatusCallbacks and JobFetchCallbacks so the retained task
 * fragments can report back through the overrides below; which override a given fragment calls is
 * decided inside that fragment.
 */
class JobProgressActivity : BaseActivity(), CancelCallbacks, QuoteStatusCallbacks, JobFetchCallbacks {

    /**
     * Each lateinit view field below is bound by findViewById in onCreate. Reading one before
     * that, or after onCreate returned early because isReady was false, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var titleText: CustomTextView
    lateinit var timerChronometer: Chronometer
    lateinit var progressText: CustomTextView
    lateinit var kickedBackReasonLayout: LinearLayout
    lateinit var pauseNotesText: CustomTextView
    lateinit var startButtonText: CustomTextView
    lateinit var pauseButton: CustomTextView
    lateinit var stopButtonText: CustomTextView
    lateinit var closeJobButton: CustomTextView
    lateinit var jobTitleText: CustomTextView
    lateinit var kickedReasonText: CustomTextView
    lateinit var servicesRequestList: LinearLayout
    lateinit var pauseJobLayout: LinearLayout
    lateinit var applianceInfoPending: LinearLayout
    lateinit var jobPauseDetails: ConstraintLayout
    lateinit var onsiteApproval: LinearLayout
    lateinit var nteText: CustomTextView
    lateinit var nteTimerText: CustomTextView
    lateinit var requestNteText: CustomTextView
    lateinit var nteInfoIcon: ImageView
    lateinit var infoPendingText: CustomTextView
    lateinit var primaryLabel: CustomTextView
    lateinit var secondaryLabel: CustomTextView
    lateinit var tertiaryLabel: CustomTextView
    lateinit var mediaProgressView: CustomMediaProgressView

    lateinit var pausedDetailsLayout: LinearLayout
    lateinit var currentStatusDetails: CustomTextView
    lateinit var pausedPhotosHeader: CustomTextView
    lateinit var pausedRecyclerView: RecyclerView
    /**
     * Replaced by a new PhotoListAdapter on every full render in onCancelled(). onCreate never
     * sets it, so it exists only after the first render.
     */
    lateinit var jobAdapter: PhotoListAdapter

    lateinit var newMessageBanner: NewMessageBannerView
    lateinit var messageLayout: FrameLayout
    lateinit var notificationCountText: CustomTextView
    lateinit var notificationCountLayout: LinearLayout
    /**
     * Obtained from the activity's ViewModelProvider in onCreate, so it outlives configuration
     * changes. It carries the notification value and the skipRefresh and refreshOnResume flags
     * from one call to the next.
     */
    lateinit var viewModel: JobProgressViewModel
    /**
     * The single job that every render method reads. onCreate assigns it and then overwrites
     * updatedAt with the id from the intent; that value is what gets sent under the job_id and
     * intent_job_id keys.
     */
    lateinit var job: Job
    /**
     * Created in onCreate. The approval block dereferences it with !!, and onDestroy cancels any
     * countdown it is still running.
     */
    var countdownTimer: CountdownTimerHelper? = null
    /**
     * Retained task fragments, found or added by tag in onCreate. markJobStarted and
     * fetchJobDetails dereference them with !!, so onCreate must have got past its isReady check
     * before either runs.
     */
    var cancelJobTask: CancelTaskFragment? = null
    var putJobStatusTask: JobSubmitTaskFragment? = null
    var getJobDetailsTask: JobFetchTaskFragment? = null
    /**
     * Built together with the activity. It is registered for the intent_for_startTimer action in
     * onCreate, then unregistered and set to null in onDestroy.
     */
    var timerReceiver: JobsBroadcastReceiver? = JobsBroadcastReceiver(6, this)

    /**
     * One listener instance per control, each built with this activity and a fixed code. onCreate
     * attaches them to the back view and to the start, stop, close, pause and view buttons;
     * noticeClickListener goes on both the banner and the message layout.
     */
    val backClickListener = JobProgressClickListener2(this, 2)
    val startClickListener = JobProgressClickListener2(this, 3)
    val pauseClickListener = JobProgressClickListener2(this, 4)
    val noticeClickListener = JobProgressActionListener(this, 0)
    val stopClickListener = JobProgressClickListener2(this, 0);
    val closeClickListener = JobProgressActionListener(this, 1)
    val viewClickListener = JobProgressClickListener2(this, 1)

    /**
     * Registered while the activity is being constructed, since the Activity Result API requires
     * registration before the activity starts. Results go to a JobProgressPhotoListener for this
     * activity.
     */
    @JvmField val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), JobProgressPhotoListener(this))

    companion object {
        const val DEFAULT_CODE = 0

        // Asks the view model to start the job timer. It shows the progress indicator, builds the
        // toggle-timer endpoint from job.updatedAt and a body whose timer field is start, then
        // observes the returned LiveData with the activity as lifecycle owner, so the
        // ResultObserver stops receiving once the activity is destroyed. A JSONException from put
        // is only printed, and the request is still made.
        @JvmStatic
        fun startJobTimer(
            jobProgressActivity: JobProgressActivity
        ) {
            jobProgressActivity.showProgress()
            // The id segment comes from job.updatedAt; for updatedAt 42 the path ends in
            // /jobs/42/toggle-timer.
            val str = "https://api.provider.example/pros-api/v1/jobs/" +
                    jobProgressActivity.job.updatedAt + "/toggle-timer"
            val jSONObject = JSONObject()
            try {
                jSONObject.put(
                    "timer",
                    "start"
                )
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val liveData = jobProgressActivity.viewModel.startTimer(
                jobProgressActivity.job, str, jSONObject
            )
            liveData.observe(
                jobProgressActivity,
                ResultObserver(
                    2,
                    jobProgressActivity
                )
            )
        }

        // Shows an ErrorDialog built with the job's scheduledDate and the given ErrorInfo. It
        // returns without showing anything when the activity is finishing or when there is no
        // scheduled date to pass. Do not confuse it with the inherited showErrorDialog(String,
        // Boolean) that the failure callbacks use.
        @JvmStatic
        fun showErrorDialog(
            jobProgressActivity: JobProgressActivity,
            errorInfo: ErrorInfo
        ) {
            if (jobProgressActivity.isFinishing || jobProgressActivity.job.scheduledDate == null) {
                return
            }
            ErrorDialog(
                jobProgressActivity,
                ErrorAction(29),
                jobProgressActivity.job.scheduledDate,
                errorInfo
            ).show()
        }

        // Submits the started status through putJobStatusTask, but only when checkNetwork reports
        // a connection; with no connection nothing is shown or sent. The body carries job_id from
        // job.updatedAt, status started, and whatever JobUtils.putDeviceInfo adds.
        @JvmStatic
        fun markJobStarted(
            jobProgressActivity: JobProgressActivity
        ) {
            if (jobProgressActivity.checkNetwork(true)) {
                jobProgressActivity.showProgress()
                val jSONObject = JSONObject()
                try {
                    jSONObject.put("job_id", jobProgressActivity.job.updatedAt)
                    jSONObject.put(
                        "status",
                        "started"
                    )
                    // Device info is added after the two fixed fields, so a JSONException thrown
                    // here still leaves job_id and status in the body.
                    JobUtils.putDeviceInfo(jobProgressActivity, jSONObject)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // The !! requires onCreate to have attached the fragment. The last argument
                // repeats the status being submitted.
                jobProgressActivity.putJobStatusTask!!.startJobSubmit(jobProgressActivity.job, jSONObject, "started")
            }
        }

        // Sets only visibility, never text: GONE for a null or empty string, VISIBLE otherwise.
        // Callers set the text in a separate step, so they pass the value they want tested here as
        // well.
        @JvmStatic
        fun setVisibleIfNotEmpty(
            textView: TextView,
            str: String?
        ) {
            if (TextUtils.isEmpty(str)) {
                textView.visibility = View.GONE
            } else {
                textView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * onFailure2, onCancelFailed and onUpdated all behave the same way: the progress indicator is
     * dismissed and the response message goes to the inherited two-argument showErrorDialog.
     */
    override fun onFailure2(invalidResponse: InvalidResponse) {
        dismissProgress()
        showErrorDialog(invalidResponse.message, false)
    }

    override fun onCancelFailed(invalidResponse: InvalidResponse) {
        dismissProgress()
        showErrorDialog(invalidResponse.message, false)
    }

    /**
     * Reports a cancelled job. The CANCEL JOB event is logged even while finishing. If the
     * activity is not finishing, it shows an alert titled with the app name, the given text and
     * one button. The DialogShowListener is attached before show so it receives the dialog's show
     * event.
     */
    override fun onCancelled(str: String) {
        AppContext.trackEvent(null, "CANCEL JOB")
        dismissProgress()
        if (!isFinishing) {
            val create = AlertDialog.Builder(this).create()
            create.setTitle(
                resources.getString(
                    R.string.app_name
                )
            )
            create.setMessage(str)
            // -1 is DialogInterface.BUTTON_POSITIVE. The button is given an empty Message instead
            // of a click listener.
            create.setButton(
                -1,
                resources.getString(
                    R.string.ok
                ), Message()
            )
            create.setOnShowListener(DialogShowListener(this, create, 1))
            create.show()
        }
    }

    override fun onUpdated(invalidResponse: InvalidResponse) {
        dismissProgress()
        showErrorDialog(invalidResponse.message, false)
    }

    /**
     * started, stopped, paused and kick-back-to-pro each log an analytics event carrying the job's
     * reference number; paused and kick-back-to-pro share one event name. Any other string logs
     * nothing but still goes through the redraw below. The job itself is not fetched again here.
     */
    override fun onMessage(str: String) {
        when (str) {
            "started" -> AppContext.trackEvent(JobUtils.createJobBundle(this.job.referenceNumber), "START JOB")
            "stopped" -> AppContext.trackEvent(JobUtils.createJobBundle(this.job.referenceNumber), "STOP JOB")
            "paused", "kick-back-to-pro" -> AppContext.trackEvent(JobUtils.createJobBundle(this.job.referenceNumber), "JOB PAUSED ")
        }
        // The HVAC details popup appears only for an HVAC job that still owes its unit details, and
        // only when skipRefresh is not set. The flag is cleared just after this, so it suppresses the popup
        // for a single message only.
        if (this.job.requiresApplianceAttributes && this.job.isApplianceDetailsPending && job.isHvac() && !viewModel.skipRefresh) {
            if (!isFinishing) {
                val hvacAddDetailsDialog = HvacAddDetailsDialog(
                    this,
                    1
                )
                // The dialog's ActionHandler holds both this activity and the dialog, and it is
                // set before show so it is in place once the dialog is visible.
                hvacAddDetailsDialog.listener = ActionHandler(this, hvacAddDetailsDialog, 20)
                hvacAddDetailsDialog.show()
                AppContext.trackEvent(
                    null,
                    "HVAC_ADD_DETAILS_POPUP_SHOW"
                )
            }
        }
        viewModel.skipRefresh = false
        dismissProgress()
        // The title goes back to the start title whatever the status. updateProgressState then
        // redraws from job.jobNote, so the string passed in is used only for analytics.
        titleText.text =
            resources.getString(R.string.job_progress_start_title)
        updateProgressState()
        updatePendingInfo()
    }

    /**
     * Rebuilds the screen from job. The header, price title, line items, paused section, pause
     * details and on-site approval block are redrawn only when both lineItemSet and lineItemGroup
     * are non-null. The media sync, photo grid, message banner and unread badge below run on every
     * call. The progress indicator is dismissed first, so it closes even when the guarded part is
     * skipped.
     */
    override fun onCancelled() {
        dismissProgress()
        if (this.job.lineItemSet != null && this.job.lineItemGroup != null) {
            // The stroke and solid layers of the circle background are recoloured in place, both
            // with the same colour, and the stroke is given a width of 1 pixel.
            val drawable = getDrawable(R.drawable.job_progress_circle_bg) as LayerDrawable
            val findDrawableByLayerId =
                drawable.findDrawableByLayerId(R.id.id_stroke_layout) as GradientDrawable
            val findDrawableByLayerId2 =
                drawable.findDrawableByLayerId(R.id.id_solid_layout) as GradientDrawable
            findDrawableByLayerId.setStroke(
                1,
                getColor(R.color.color_FF3728)
            )
            findDrawableByLayerId2.setColor(
                getColor(R.color.color_FF3728)
            )
            titleText.text =
                resources.getString(R.string.job_progress_start_title)
            // The chronometer font is reset to Inter regular on every render.
            timerChronometer.typeface = FontLoader.load(
                this,
                R.font.inter_regular
            )
            stopButtonText.text =
                resources.getString(R.string.job_progress_cancel)
            updateProgressState()
            // The price text is chosen in this order, and the first match wins. A no-charge job
            // gives empty text. Hourly pricing gives the hourly indicator. Hidden prices give
            // empty text. A closed job shows the invoice amount when it is synced and has an
            // invoice, and the flat-rate text otherwise. Any other job shows the formatted
            // lineItemGroup amount; for example, an open flat job with amount 120.0 shows
            // JobUtils.formatPrice(120.0).
            var spannableString: SpannableString
            // The title must be a String at runtime; the cast throws if lineItemSet.title is null
            // or of another type.
            val str: String = this.job.lineItemSet.title as String
            if (JobUtils.isNoChargeJob(job)) {
                spannableString = SpannableString("")
            } else if (JobUtils.isHourlyPriced(job)) {
                spannableString = SpannableString(
                    resources.getString(
                        R.string.hourly_indicator
                    )
                )
            } else if (JobUtils.isPriceHidden()) {
                spannableString = SpannableString("")
            } else if (job.isClosed) {
                val invoice: JobInvoice? = job.lineItemGroup
                if (job.isSynced && invoice != null) {
                    spannableString = SpannableString(JobUtils.formatPrice(invoice.amount))
                } else {
                    spannableString = SpannableString(
                        resources.getString(
                            R.string.flat_rate
                        )
                    )
                }
            } else {
                spannableString =
                    SpannableString(JobUtils.formatPrice(job.lineItemGroup.amount))
            }
            val spannableString2 = SpannableString(str)
            // Both spans use flag 33, which is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, with a scale of
            // 1.0, so the text keeps its size.
            spannableString2.setSpan(
                RelativeSizeSpan(1.0f),
                0,
                spannableString2.length,
                33
            )
            spannableString.setSpan(
                RelativeSizeSpan(1.0f),
                0,
                spannableString.length,
                33
            )
            // The header reads as the title, one space, then the price text.
            val concat: CharSequence = TextUtils.concat(spannableString2, " ", spannableString)
            jobTitleText.text = concat
            updatePendingInfo()
            // Rows are rebuilt only when lineItemSet has at least one item. The container is
            // cleared first, so repeated renders do not stack rows; when the list is null or
            // empty, the rows from the previous render stay.
            val itemSetItems = job.lineItemSet.items as ArrayList<*>?
            if (itemSetItems != null && itemSetItems.size > 0) {
                servicesRequestList.removeAllViews()
                if (JobUtils.isHourlyPriced(job)) {
                    // For hourly jobs with a flagSet and visible prices, owner and payload, both
                    // Money, each add one row ahead of the invoice rows. Each row is labelled with
                    // the Money's currency and priced with its formatted amount; a null value adds
                    // no row.
                    val flagSet = job.flagSet
                    if (flagSet != null && !JobUtils.isPriceHidden()) {
                        val owner = flagSet.owner as Money?
                        if (owner != null) {
                            // Inflated without a parent, so the root's layout attributes are not
                            // applied; addView later attaches it with the container's default
                            // layout parameters.
                            val inflate = LayoutInflater.from(this).inflate(
                                R.layout.service_request_item_pause_job_sub_view, null
                            )
                            val imageView =
                                inflate.findViewById<ImageView>(R.id.id_job_item_tick_image)
                            val customTextView =
                                inflate.findViewById<CustomTextView>(R.id.id_job_item_name_text)
                            val customTextView2 =
                                inflate.findViewById<CustomTextView>(R.id.id_job_item_price_text)
                            imageView.setImageDrawable(
                                getDrawable(
                                    R.drawable.green_rectangle
                                )
                            )
                            customTextView.text = owner.currency
                            customTextView2.text = JobUtils.formatPrice(owner.amount)
                            servicesRequestList.addView(inflate)
                        }
                        val payload = flagSet.payload as Money?
                        if (payload != null) {
                            val inflate2 = LayoutInflater.from(this).inflate(
                                R.layout.service_request_item_pause_job_sub_view, null
                            )
                            val imageView2 =
                                inflate2.findViewById<ImageView>(R.id.id_job_item_tick_image)
                            val customTextView3 =
                                inflate2.findViewById<CustomTextView>(R.id.id_job_item_name_text)
                            val customTextView4 =
                                inflate2.findViewById<CustomTextView>(R.id.id_job_item_price_text)
                            imageView2.setImageDrawable(
                                getDrawable(
                                    R.drawable.green_rectangle
                                )
                            )
                            customTextView3.text = payload.currency
                            customTextView4.text = JobUtils.formatPrice(payload.amount)
                            servicesRequestList.addView(inflate2)
                        }
                    }
                }
                // Invoice items are filtered by type before addLineItemView applies its own price
                // rule. Hourly jobs keep only additional-labor, additional-parts and
                // additional-item. The free_quote, make_ready, make_ready_quote,
                // job_from_make_ready and job_from_quote job types keep every type except
                // flat-price. All other jobs keep every item, so a flat-price item on a
                // job_from_quote job is never drawn, but one on any other non-hourly type can be.
                val lineItemGroup = job.lineItemGroup
                if (lineItemGroup != null) {
                    for (item in lineItemGroup.items) {
                        // The cast throws ClassCastException if the group holds anything other
                        // than an InvoiceItem.
                        val invoiceItem = item as InvoiceItem
                        val type = invoiceItem.itemType.code
                        if (JobUtils.isHourlyPriced(job)) {
                            if (type.equals(
                                    "additional-labor"
                                ) || type.equals(
                                    "additional-parts"
                                ) || type.equals("additional-item")
                            ) {
                                addLineItemView(invoiceItem)
                            }
                        } else {
                            val quoteType = JobUtils.getJobType(job)
                            if (quoteType.equals("free_quote") || quoteType.equals(
                                    "make_ready"
                                ) || quoteType.equals("make_ready_quote") || quoteType.equals(
                                    "job_from_make_ready"
                                ) || quoteType.equals("job_from_quote")
                            ) {
                                if (!type.equals("flat-price")) {
                                    addLineItemView(invoiceItem)
                                }
                            } else {
                                addLineItemView(invoiceItem)
                            }
                        }
                    }
                } else {
                    val list = job.lineItemSet.items as ArrayList<*>
                    for (i in list.indices) {
                        val inflate3 = LayoutInflater.from(this).inflate(
                            R.layout.service_request_item_pause_job_sub_view, null
                        )
                        val textView =
                            inflate3.findViewById<TextView>(R.id.id_job_item_name_text)
                        val textView2 =
                            inflate3.findViewById<TextView>(R.id.id_job_item_price_text)
                        textView.text = (list[i] as Layout2).name
                        textView2.text = ""
                        servicesRequestList.addView(inflate3)
                    }
                    for (entry in list) {
                        val layout = entry as Layout2
                        val list1 = layout.options
                        if (list1 != null && list1.size > 0) {
                            for (i3 in 0 until layout.options.size) {
                                val inflate4 = LayoutInflater.from(this).inflate(
                                    R.layout.service_request_item_pause_job_sub_view, null
                                )
                                val textView3 =
                                    inflate4.findViewById<TextView>(R.id.id_job_item_name_text)
                                val textView4 =
                                    inflate4.findViewById<TextView>(R.id.id_job_item_price_text)
                                textView3.text = (layout.options[i3] as Tag).name
                                textView4.text = ""
                                servicesRequestList.addView(inflate4)
                            }
                        }
                    }
                }
                // The kicked-back layout is hidden here, and updatePausedSection then decides
                // again from job.isSynced and pauseReason, so the visibility that method sets is
                // the one that stays.
                kickedBackReasonLayout.visibility = View.GONE
                updatePausedSection()
                // Default job progress view, hide pause info
                jobPauseDetails.visibility = View.GONE
                val pausedJob = job
                // Pause details need both a status note in job.location and a jobNote that
                // JobUtils.isPausedStatus accepts. Every label, the details layout, the status
                // text and the photo header are hidden first, and each branch below shows only the
                // views it fills, so nothing from an earlier render with a different reason is
                // left showing.
                if (pausedJob.location != null && JobUtils.isPausedStatus(pausedJob.jobNote)) {
                    jobPauseDetails.visibility = View.VISIBLE
                    primaryLabel.visibility = View.GONE
                    secondaryLabel.visibility = View.GONE
                    tertiaryLabel.visibility = View.GONE
                    pausedDetailsLayout.visibility = View.GONE
                    currentStatusDetails.visibility = View.GONE
                    pausedPhotosHeader.visibility = View.GONE
                    val location = job.location
                    if (location != null) {
                        // With extras present, extras.slug picks the branch. A slug that matches
                        // no case falls to the notes check at the end, and with no notes either,
                        // no label is shown. With extras absent, showPauseDetails fills the labels
                        // from the notes.
                        if (location.extras != null) {
                            // Weather pauses show the reason, details and return date, and each
                            // label is visible only when its own value is non-empty.
                            if (location.extras?.slug == "weather") {
                                setVisibleIfNotEmpty(primaryLabel, location.extras?.label)
                                setVisibleIfNotEmpty(secondaryLabel, location.notes)
                                setVisibleIfNotEmpty(tertiaryLabel, location.rangeText)
                                primaryLabel.text = JobUtils.formatLabel(
                                    StringResolver.instance().resolveString(R.string.job_paused_label_reason),
                                    location.extras?.label
                                )
                                secondaryLabel.text = JobUtils.formatLabel(
                                    StringResolver.instance().resolveString(R.string.job_paused_label_details),
                                    location.notes
                                )
                                tertiaryLabel.text = JobUtils.formatLabel(
                                    StringResolver.instance().resolveString(R.string.job_paused_label_return_date),
                                    location.rangeText
                                )
                            } else if (job.location.extras?.slug == "parts-needed") {
                                setVisibleIfNotEmpty(primaryLabel, location.extras?.label)
                                primaryLabel.text = JobUtils.formatLabel(
                                    StringResolver.instance().resolveString(R.string.job_paused_label_reason),
                                    location.extras?.label
                                )
                                // The second label's visibility depends only on
                                // formatPauseDuration, which is empty unless both action dates are
                                // set and format to a non-empty range; its text is the return date
                                // followed by that duration.
                                if (location.noticeFlag != null && location.noticeFlag!!) {
                                    setVisibleIfNotEmpty(
                                        secondaryLabel,
                                        formatPauseDuration(location.actionStartDate, location.actionEndDate)
                                    )
                                    secondaryLabel.text = TextUtils.concat(
                                        JobUtils.formatLabel(
                                            StringResolver.instance().resolveString(R.string.job_paused_label_return_date),
                                            location.rangeText
                                        ),
                                        formatPauseDuration(location.actionStartDate, location.actionEndDate)
                                    )
                                } else if (location.extras?.arrangeWithTenant == true) {
                                    setVisibleIfNotEmpty(secondaryLabel, location.rangeText)
                                    secondaryLabel.text = JobUtils.formatLabel(
                                        StringResolver.instance().resolveString(R.string.job_paused_label_arranged_return_date),
                                        location.rangeText
                                    )
                                } else {
                                    if (location.arrivalRangeText != null && !location.arrivalRangeText!!.isEmpty()) {
                                        setVisibleIfNotEmpty(secondaryLabel, location.arrivalRangeText)
                                        secondaryLabel.text = JobUtils.formatLabel(
                                            StringResolver.instance().resolveString(R.string.job_paused_label_estimated_parts_arrival_date),
                                            location.arrivalRangeText
                                        )
                                    }
                                    setVisibleIfNotEmpty(tertiaryLabel, location.rangeText)
                                    tertiaryLabel.text = JobUtils.formatLabel(
                                        StringResolver.instance().resolveString(R.string.job_paused_label_estimated_parts_return_date),
                                        location.rangeText
                                    )
                                }
                            } else if (job.location.extras != null && job.location.extras?.slug == "resident-not-home") {
                                // Resident-not-home shows the reason and return date. When the
                                // note has attachments, the details layout and photo header appear
                                // with the resident-photo text; the photos themselves come from
                                // the grid filled near the end of this method.
                                setVisibleIfNotEmpty(primaryLabel, location.extras?.label)
                                setVisibleIfNotEmpty(secondaryLabel, location.rangeText)
                                primaryLabel.text = JobUtils.formatLabel(
                                    StringResolver.instance().resolveString(R.string.job_paused_label_reason),
                                    location.extras?.label
                                )
                                if (location.attachments != null && !location.attachments!!.isEmpty()) {
                                    pausedDetailsLayout.visibility = View.VISIBLE
                                    pausedPhotosHeader.visibility = View.VISIBLE
                                    ViewInflater.setTextRes(
                                        R.string.resident_photo_uploaded,
                                        pausedPhotosHeader
                                    )
                                }

                                // return date
                                if (location.extras?.arrangeWithTenant == true) {
                                    // The return label uses the arranged wording only when
                                    // arrangeWithTenant is exactly true; null or false gives the
                                    // plain return date label.
                                    secondaryLabel.text = JobUtils.formatLabel(
                                        StringResolver.instance().resolveString(R.string.job_paused_label_arranged_return_date),
                                        location.rangeText
                                    )
                                } else {
                                    secondaryLabel.text = JobUtils.formatLabel(
                                        StringResolver.instance().resolveString(R.string.job_paused_label_return_date),
                                        location.rangeText
                                    )
                                }
                            } else if (job.location.extras != null && job.location.extras?.slug == "need-time-to-submit-quote") {
                                // The deadline line is deadlineText followed directly by
                                // JobStatusNote.formatCountdown for this note and job, with no
                                // separator. The same concatenation decides the visibility and
                                // fills the text.
                                setVisibleIfNotEmpty(primaryLabel, location.extras?.label)
                                setVisibleIfNotEmpty(
                                    secondaryLabel,
                                    location.deadlineText
                                            + JobStatusNote.formatCountdown(location, job)
                                )
                                primaryLabel.text = JobUtils.formatLabel(
                                    StringResolver.instance().resolveString(R.string.job_paused_label_reason),
                                    location.extras?.label
                                )
                                secondaryLabel.text = JobUtils.formatLabel(
                                    resources.getString(R.string.job_paused_label_deadline_to_submit_quote),
                                    location.deadlineText
                                            + JobStatusNote.formatCountdown(location, job)
                                )
                            } else if (job.location.extras != null && job.location.extras?.slug == "multiple-day-job") {
                                // Multiple-day jobs show the reason, return date and estimated
                                // finish date. The details layout opens when the note has notes or
                                // attachments: notes fill the current-status text, and attachments
                                // show the current-state photo header.
                                setVisibleIfNotEmpty(primaryLabel, location.extras?.label)
                                setVisibleIfNotEmpty(secondaryLabel, location.rangeText)
                                setVisibleIfNotEmpty(tertiaryLabel, location.finishRangeText)
                                if ((location.notes != null && !location.notes!!.isEmpty()) || (location.attachments != null && !location.attachments!!.isEmpty())) {
                                    pausedDetailsLayout.visibility = View.VISIBLE
                                    if (location.notes != null && !location.notes!!.isEmpty()) {
                                        currentStatusDetails.visibility = View.VISIBLE
                                        currentStatusDetails.text = JobUtils.formatLabel(
                                            StringResolver.instance().resolveString(R.string.current_status_details_with_colon),
                                            location.notes
                                        )
                                    }
                                    if (location.attachments != null && !location.attachments!!.isEmpty()) {
                                        pausedPhotosHeader.visibility = View.VISIBLE
                                        ViewInflater.setTextRes(
                                            R.string.current_state_photos,
                                            pausedPhotosHeader
                                        )
                                    }
                                }
                                primaryLabel.text = JobUtils.formatLabel(
                                    StringResolver.instance().resolveString(R.string.job_paused_label_reason),
                                    location.extras?.label
                                )
                                secondaryLabel.text = JobUtils.formatLabel(
                                    StringResolver.instance().resolveString(R.string.job_paused_label_return_date),
                                    location.rangeText
                                )
                                tertiaryLabel.text = JobUtils.formatLabel(
                                    StringResolver.instance().resolveString(R.string.job_paused_label_estimated_finish_date),
                                    location.finishRangeText
                                )
                            } else if (job.location.extras?.slug == "lockbox-access-issue") {
                                // Lockbox access issues show only the reason and the return date.
                                setVisibleIfNotEmpty(primaryLabel, location.extras?.label)
                                setVisibleIfNotEmpty(secondaryLabel, location.rangeText)
                                primaryLabel.text = JobUtils.formatLabel(
                                    StringResolver.instance().resolveString(R.string.job_paused_label_reason),
                                    location.extras?.label
                                )
                                secondaryLabel.text = JobUtils.formatLabel(
                                    StringResolver.instance().resolveString(R.string.job_paused_label_return_date),
                                    location.rangeText
                                )
                            } else if (!job.location.notes.isNullOrEmpty()) {
                                // For any other slug with notes, showPauseDetails fills the first
                                // two labels and the third label carries the reason.
                                if (job.location.actionStartDate == null && job.location.actionEndDate == null) {
                                    secondaryLabel.visibility = View.GONE
                                }
                                showPauseDetails(job.location)
                                setVisibleIfNotEmpty(
                                    tertiaryLabel,
                                    job.location.extras?.label
                                )
                                tertiaryLabel.text = JobUtils.formatLabel(
                                    StringResolver.instance().resolveString(R.string.job_paused_label_reason),
                                    job.location.extras?.label
                                )
                            }
                        } else {
                            showPauseDetails(location)
                        }
                    }
                }
            }
            // The on-site approval block appears only for a positive totalPrice; a null or zero
            // price hides it. The states are checked in this order: an APPROVED requestStatus,
            // then a pending request, then a reopened make-ready job that may request one.
            // Anything else hides the block. The timer line is hidden and nteText cleared first,
            // so each render starts blank.
            val totalPrice = job.totalPrice
            if (totalPrice != null && totalPrice > 0.0) {
                onsiteApproval.visibility = View.VISIBLE
                nteTimerText.visibility = View.GONE
                nteText.text = ""
                if (job.requestStatus != null && job.requestStatus == PayoutTone.APPROVED) {
                    // Cancels any countdown started by an earlier render in the requested state
                    // before the approved text replaces it.
                    countdownTimer!!.cancelCountdown()
                    onsiteApproval.visibility = View.VISIBLE
                    onsiteApproval.background = StringResolver.instance().resolveDrawable(R.drawable.green_border_with_light_green_bg)
                    nteInfoIcon.visibility = View.VISIBLE
                    nteInfoIcon.setBackgroundResource(R.drawable.ic_check_circle)
                    // {nte} in the resource text is replaced by the formatted totalPrice, and
                    // warranty jobs get the initial-work-done wording. For example, a total of
                    // 250.0 puts JobUtils.formatPrice(250.0) where {nte} stood.
                    val info = StringResolver.instance().resolveString(
                        if (job.isWarranty) R.string.request_approved_info_initial_work_done else R.string.request_approved_info
                    ).replace(
                        "{nte}",
                        JobUtils.formatPrice(totalPrice)
                    )
                    nteText.text = info
                } else if (job.isRequested()) {
                    onsiteApproval.visibility = View.VISIBLE
                    nteInfoIcon.visibility = View.VISIBLE
                    requestNteText.visibility = View.GONE
                    nteInfoIcon.setBackgroundResource(R.drawable.ic_blue_info_circle)
                    // The requested text uses quoteAmount rather than totalPrice; because of the
                    // !!, a pending request without a quoteAmount throws here.
                    val info = StringResolver.instance().resolveString(
                        if (job.isWarranty) R.string.request_sent_info_initial_work_done else R.string.request_sent_info
                    ).replace(
                        "{nte}", JobUtils.formatPrice(job.quoteAmount!!)
                    )
                    nteText.text = info
                    // The countdown runs toward scheduledDate and writes into nteTimerText,
                    // replacing {countdownTime} in the timer text. Without a scheduled date, the
                    // timer line stays hidden.
                    if (job.scheduledDate != null) {
                        nteTimerText.visibility = View.VISIBLE
                        countdownTimer!!.startCountdown(
                            job.scheduledDate,
                            nteTimerText,
                            StringResolver.instance().resolveString(R.string.request_sent_info_timer),
                            "{countdownTime}",
                            true
                        )
                    }
                } else if (job.isReopened && job.makeReadyRequested && !JobUtils.isNoChargeJob(job) && job.isDirty) {
                    // This state applies only when the job is reopened, has makeReadyRequested, is
                    // not a no-charge job, and isDirty. The text is info, a space, then infoTwo:
                    // info is regular and black, and infoTwo is bold. For example, with an info of
                    // 10 characters the bold span runs from 11 to the end, so the space at index
                    // 10 is in neither typeface span.
                    val interBoldFont = FontLoader.load(
                        this,
                        R.font.inter_bold
                    )
                    val interRegularFont = FontLoader.load(
                        this,
                        R.font.inter_regular
                    )
                    val info = StringResolver.instance().resolveString(R.string.request_nte_info)
                        .replace(
                            "{nte}",
                            JobUtils.formatPrice(totalPrice)
                        )
                    val infoTwo = StringResolver.instance().resolveString(
                        R.string.request_nte_info_two
                    )
                    val finalText = info + " " + infoTwo
                    val spannableNte = SpannableString(finalText)
                    spannableNte.setSpan(
                        TypefaceSpan(interRegularFont),
                        0, info.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    spannableNte.setSpan(
                        TypefaceSpan(interBoldFont),
                        info.length + 1, finalText.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    // The colour span is INCLUSIVE_EXCLUSIVE while the typeface spans are
                    // EXCLUSIVE_INCLUSIVE; these flags matter only for text inserted later at a
                    // span's edge.
                    spannableNte.setSpan(
                        ForegroundColorSpan(
                            StringResolver.instance().resolveColor(R.color.black)
                        ), 0, info.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    nteText.text = spannableNte
                    requestNteText.visibility = View.VISIBLE
                    // This is the only state that gives the block a click listener.
                    onsiteApproval.setOnClickListener(
                        JobProgressClickListener(
                            this,
                            0
                        )
                    )
                } else {
                    onsiteApproval.visibility = View.GONE
                }
            } else {
                onsiteApproval.visibility = View.GONE
            }
        }
        // The job is handed to the view model before its stored media is read. The media calls
        // here key on job.id, while fetching and upload progress key on job.updatedAt.
        viewModel.mergeForJob(job)
        // Sync stored before/after photos with the ones on the job
        val savedMedia = viewModel.loadJobMedia(job.id.toString())
        // Merging runs only when both stored media and job attachments exist. Each call pairs the
        // job attachments kept by one IdPredicate, collected into a new ArrayList, with stored
        // items kept by another IdPredicate and wrapped by ListUtils.wrapMediaUploadData. The two
        // calls differ only in their predicate codes.
        if (savedMedia != null && !savedMedia.isEmpty()) {
            val mediaList = job.attachments
            if (mediaList != null && !mediaList.isEmpty()) {
                BaseActivity.mergeMediaItems(
                    job.attachments.stream().filter(IdPredicate(3))
                        .collect(Collectors.toCollection(ArrayListSupplier() as Supplier<ArrayList<Attachment>>)) as ArrayList<Attachment>,
                    ListUtils.wrapMediaUploadData(savedMedia.filter(IdPredicate(4)::test))
                )
                BaseActivity.mergeMediaItems(
                    job.attachments.stream().filter(IdPredicate(5))
                        .collect(Collectors.toCollection(ArrayListSupplier() as Supplier<ArrayList<Attachment>>)) as ArrayList<Attachment>,
                    ListUtils.wrapMediaUploadData(savedMedia.filter(IdPredicate(6)::test))
                )
            }
        }
        // Each media entry the view model links to the job is passed to an EventConsumer bound to
        // this activity; a null or empty result skips this step.
        val linkedMedia = viewModel.linkMediaIds(job)
        if (linkedMedia != null && !linkedMedia.isEmpty()) {
            linkedMedia.forEach(EventConsumer(2, this))
        }
        viewModel.loadextensionMedia(job)
        val currentJob = job
        // A new adapter is created on every render and laid out in a five-column grid without
        // close buttons. It gets the status note's photos only when that list is non-empty;
        // otherwise it keeps PhotoListAdapter's own initial list. notifyDataSetChanged then
        // redraws the grid.
        jobAdapter = PhotoListAdapter()
        pausedRecyclerView.layoutManager = GridLayoutManager(this, 5)
        pausedRecyclerView.adapter = jobAdapter
        jobAdapter.showCloseButton = false
        val statusNote = currentJob.location
        if (statusNote != null) {
            val photos = statusNote.attachments
            if (photos != null && !photos.isEmpty()) {
                // The cast requires the attachments to be an ArrayList of Attachment at runtime.
                jobAdapter.photos = job.location.attachments as ArrayList<Attachment>
            }
        }
        jobAdapter.listener = JobProgressPhotoListener(this)
        jobAdapter.notifyDataSetChanged()
        // The banner gets the job, and job.sequence is drawn as the unread count through
        // runOnUiThread; a count of zero hides the badge.
        this.newMessageBanner.setJobDetail(job)
        val sequence = this.job.sequence
        this.runOnUiThread { viewMessageNotification(sequence, View.GONE) }
    }

    /**
     * Adds one invoice row only when the price is above zero, or when the item is flat-price on a
     * closed job; otherwise it returns without drawing. The name reads as label x quantity when
     * quantity is above zero, so Filter with quantity 2 shows Filter x 2. A flat-price item on a
     * closed job shows the flat-price info text instead. The price column is always left blank.
     */
    fun addLineItemView(invoiceItem: InvoiceItem) {
        if (!(invoiceItem.price > 0.0) && (!invoiceItem.itemType.code.equals("flat-price") || !job.isClosed)) {
            return
        }
        val inflate = LayoutInflater.from(this).inflate(
            R.layout.service_request_item_pause_job_sub_view, null
        )
        val imageView = inflate.findViewById<ImageView>(R.id.id_job_item_tick_image)
        val nameText = inflate.findViewById<CustomTextView>(R.id.id_job_item_name_text)
        val priceText = inflate.findViewById<CustomTextView>(R.id.id_job_item_price_text)
        imageView.setImageDrawable(getDrawable(R.drawable.green_rectangle))
        if (invoiceItem.quantity > 0) {
            nameText.text = invoiceItem.label + " x " + invoiceItem.quantity
        } else {
            nameText.text = invoiceItem.label
        }
        if (invoiceItem.itemType.code.equals("flat-price") && job.isClosed) {
            nameText.text = resources.getString(R.string.flat_price_info)
        }
        priceText.text = ""
        servicesRequestList.addView(inflate)
    }

    /**
     * Fills the first two pause labels from a status note, and does nothing when its notes are
     * null or empty. The first label gets the details label with the notes. The second gets the
     * return date followed by the pause duration, and it is visible only when that duration is
     * non-empty.
     */
    fun showPauseDetails(statusNote: JobStatusNote) {
        if (!TextUtils.isEmpty(statusNote.notes)) {
            setVisibleIfNotEmpty(primaryLabel, statusNote.notes)
            setVisibleIfNotEmpty(secondaryLabel, formatPauseDuration(statusNote.actionStartDate, statusNote.actionEndDate))
            primaryLabel.text = JobUtils.formatLabel(
                StringResolver.instance().resolveString(R.string.job_paused_label_details),
                statusNote.notes
            )
            secondaryLabel.text = TextUtils.concat(
                JobUtils.formatLabel(
                    StringResolver.instance().resolveString(R.string.job_paused_label_return_date),
                    statusNote.rangeText
                ),
                formatPauseDuration(statusNote.actionStartDate, statusNote.actionEndDate)
            )
        }
    }

    /**
     * Returns the formatted range for a pause, or an empty string when either date is null or the
     * formatted range is empty. When the start falls on today in the job's timezone, the
     * paused-today text in spaced parentheses replaces the range.
     */
    fun formatPauseDuration(pauseOn: Date?, pauseTill: Date?): String {
        if (pauseOn != null && pauseTill != null) {
            val duration = DateFormatter.formatDateRange(pauseOn, pauseTill, job.timezone)
            if (!TextUtils.isEmpty(duration)) {
                if (DateFormatter.isDateToday(pauseOn, job.timezone)) {
                    return " ( " + StringResolver.instance().resolveString(R.string.paused_today) + " ) "
                }
                return duration
            }
        }
        return ""
    }

    /**
     * Shows the unread message count on the notification badge while it is above zero; at zero the
     * badge takes the given visibility.
     */
    fun viewMessageNotification(unreadCount: Int, emptyVisibility: Int) {
        if (unreadCount > 0) {
            notificationCountText.text = unreadCount.toString()
            notificationCountLayout.visibility = View.VISIBLE
        } else {
            notificationCountLayout.visibility = emptyVisibility
        }
    }

    /**
     * Opens the HVAC unit details screen. The job and the service string are stored in AppContext
     * statics rather than in the intent, and performAction is passed as the intent_from_onsite
     * extra.
     */
    fun applySelection(service: String, performAction: Boolean?) {
        AppContext.currentJob = job
        AppContext.hvacOrigin = service
        val intent = Intent(this, HVACUnitDetailsScreen::class.java)
        intent.putExtra("intent_from_onsite", performAction)
        startActivity(intent)
    }

    /**
     * Opens appliance details with job.updatedAt as intent_job_id, the lineItemSet category (which
     * must be a String), and whether ViewInflater counts settingKey as an appliance type. The job
     * is also stored in AppContext.currentJob.
     */
    fun openApplianceDetails(settingKey: Int) {
        AppContext.currentJob = job
        val intent = Intent(this, ApplianceDetailsActivity::class.java)
        intent.putExtra("intent_job_id", job.updatedAt)
        intent.putExtra("intent_job_category", job.lineItemSet.category as String)
        intent.putExtra("intent_is_from_appliance", ViewInflater.isApplianceType(settingKey))
        startActivity(intent)
    }

    /**
     * Requests fresh job details through the retained fetch fragment, but only when checkNetwork
     * reports a connection; the progress indicator is shown first. The path starts with the job
     * id, and the stored coordinates and the notification value are added as query parameters when
     * present.
     */
    fun fetchJobDetails() {
        if (checkNetwork(true)) {
            showProgress()
            val api = "/" + job.updatedAt
            val str: String? = AppContext.latitude
            val str2: String? = AppContext.longitude
            var api2: String = api
            if (str != null && str2 != null
                && str.isNotEmpty() && str2.isNotEmpty()
            ) {
                // For example, job id 42 with coordinates 1.5 and 2.5 and notification "n" gives
                // "/42?latitude=1.5&longitude=2.5&notification=n". Both coordinates must be
                // non-empty, or neither is sent.
                api2 = "/" + job.updatedAt +
                        "?latitude=" + str + "&longitude=" + str2
                if (!viewModel.notification.isNullOrEmpty()) {
                    val finalApi = api2
                    api2 = finalApi + "&notification=" + viewModel.notification
                }
            } else if (!viewModel.notification.isNullOrEmpty()) {
                val finalApi = api2
                api2 = finalApi + "?notification=" + viewModel.notification
            }
            // The job object is passed along with the path. The !! requires onCreate to have
            // attached the fragment.
            getJobDetailsTask!!.startJobFetch(api2, job)
        }
    }

    /**
     * When the job is synced and has a non-empty pauseReason, the kicked-back reason shows in
     * place of the stop button. Otherwise the reason is hidden and the stop button shown, so every
     * call sets both views.
     */
    fun updatePausedSection() {

        if (job.isSynced && !job.pauseReason.isNullOrEmpty()) {
            kickedBackReasonLayout.visibility = View.VISIBLE
            stopButtonText.visibility = View.GONE
            kickedReasonText.text = this.job.pauseReason
        } else {
            kickedBackReasonLayout.visibility = View.GONE
            stopButtonText.visibility = View.VISIBLE
        }
    }

    /**
     * Called from onMessage and from the full render. The prompt is hidden first, so a job that no
     * longer qualifies loses it; a qualifying job gets a new click listener on every call.
     */
    fun updatePendingInfo() {
        applianceInfoPending.visibility = View.GONE
        // The pending-info prompt shows only for a job requiring appliance attributes whose appliance details are pending (isApplianceDetailsPending), not a quote job.
        // For any other category the text is left as it was.
        if (!JobUtils.isQuoteJob(job) && job.requiresApplianceAttributes && job.isApplianceDetailsPending) {
            applianceInfoPending.visibility = View.VISIBLE
            if (job.isAppliances()) {
                infoPendingText.setText(R.string.appliance_info_pending)
            } else if (job.isHvac()) {
                infoPendingText.setText(R.string.hvac_info_pending)
            } else if (job.isHotWaterHeater()) {
                infoPendingText.setText(R.string.water_heater_info_pending)
            }
            this.applianceInfoPending.setOnClickListener(
                JobProgressClickListener(
                    this,
                    1
                )
            )
        }
    }

    /**
     * Redraws the timer, progress text and buttons from job.jobNote. A null note leaves everything
     * as it was, and a note other than started, stopped, paused, kick-back-to-pro or reached only
     * clears the pause notes. Where a branch sets the chronometer base, it uses elapsedRealtime
     * minus job.partsCost, so the display starts at partsCost milliseconds; for example, 90000
     * shows 01:30.
     */
    fun updateProgressState() {
        val state: String? = job.jobNote
        if (state == null) {
            return
        }
        val resources = resources
        pauseNotesText.text = ""
        when (state) {
            "started" -> {
                progressText.setTextColor(getColor(R.color.color_333333))
                startButtonText.visibility = View.GONE
                pauseJobLayout.visibility = View.VISIBLE
                pauseButton.text =
                    resources.getString(R.string.job_progress_pause)
                pauseButton.background = getDrawable(R.drawable.btn_orange_cornered)
                pauseButton.setTextColor(getColor(R.color.white))
                timerChronometer.base =
                    SystemClock.elapsedRealtime() - this.job.partsCost.toLong()
                // A stopped timer in the started state freezes the chronometer, turns it and the
                // progress text red, and makes the resume part of the text clickable through
                // LinkMovementMethod. Otherwise the normal progress text shows, the pause details
                // are hidden, and the chronometer keeps counting.
                if (job.lastEventType != null && job.isTimerStopped()) {
                    timerChronometer.stop()
                    progressText.movementMethod = LinkMovementMethod.getInstance()
                    timerChronometer.setTextColor(
                        StringResolver.instance().resolveColor(R.color.color_FF4949)
                    )
                    progressText.setTextColor(
                        StringResolver.instance().resolveColor(R.color.color_FF4949)
                    )
                    val progressTextString: String =
                        StringResolver.instance().resolveString(R.string.job_progress_resume_timer_text) + " ("
                    val partOneString: String =
                        StringResolver.instance().resolveString(R.string.job_progress_timer_resume_timer_text) + ")"
                    val clickableSpan = JobProgressClickableSpan(
                        this, 0
                    )
                    val builtString: String = progressTextString + partOneString
                    // With a first part of 8 characters and a second of 6, the span starts at 8
                    // and ends before 13, so indices 8 to 12 are clickable.
                    val startOfSpan: Int = progressTextString.length
                    // The closing parenthesis stays outside the clickable part
                    val endOfSpan: Int = startOfSpan + partOneString.length - 1
                    val spannableString = SpannableString(builtString)
                    spannableString.setSpan(
                        clickableSpan, startOfSpan, endOfSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    progressText.text = spannableString
                    // A transparent highlight stops the span from flashing a colour when tapped.
                    progressText.setHighlightColor(Color.TRANSPARENT)
                } else {
                    progressText.text =
                        resources.getString(R.string.job_progress_progress_text)
                    jobPauseDetails.visibility = View.GONE
                    timerChronometer.setTextColor(
                        getColor(R.color.colorPrimary)
                    )
                    timerChronometer.start()
                }
            }
            "stopped" -> {
                // Stopped hides the start and pause buttons and freezes the chronometer at
                // partsCost. For no-charge or quote jobs it opens AddQuoteActivity with the job id
                // and intent_job_extra_quote set to false, and it does so on every redraw while
                // the job is in this state.
                progressText.setTextColor(getColor(R.color.color_333333))
                progressText.text =
                    resources.getString(R.string.job_progress_stop_text)
                startButtonText.visibility = View.GONE
                pauseJobLayout.visibility = View.VISIBLE
                pauseButton.visibility = View.GONE
                timerChronometer.stop()
                timerChronometer.setTextColor(
                    getColor(R.color.color_FF8E00)
                )
                timerChronometer.base =
                    SystemClock.elapsedRealtime() - this.job.partsCost.toLong()
                timerChronometer.setTextColor(getColor(R.color.color_283A5D))
                if (JobUtils.isNoChargeJob(job) || JobUtils.isQuoteJob(job)) {
                    val jobId: Long = job.updatedAt
                    val intent = Intent(this, AddQuoteActivity::class.java)
                    intent.putExtra("intent_job_id", jobId)
                    intent.putExtra("intent_job_extra_quote", false)
                    startActivity(intent)
                } else {
                    return
                }
            }
            "paused" -> {
                // Paused shows the resume button in the green-bordered style and freezes the
                // chronometer. The pause text with its clickable span is used only when
                // providerName is non-empty; otherwise the text set at the start of this branch
                // stays.
                progressText.setTextColor(getColor(R.color.color_333333))
                progressText.text =
                    resources.getString(R.string.job_progress_without_pause_text)
                startButtonText.visibility = View.GONE
                pauseJobLayout.visibility = View.VISIBLE
                pauseButton.text =
                    resources.getString(R.string.job_progress_resume)
                pauseButton.background =
                    getDrawable(R.drawable.btn_green_border_white_bg)
                pauseButton.setTextColor(
                    getColor(R.color.colorPrimary)
                )
                timerChronometer.stop()
                timerChronometer.setTextColor(
                    getColor(R.color.color_FF8E00)
                )
                timerChronometer.base =
                    SystemClock.elapsedRealtime() - this.job.partsCost.toLong()
                progressText.movementMethod = LinkMovementMethod.getInstance()
                if (job.jobNote.equals("paused")) {
                    if (!TextUtils.isEmpty(job.providerName)) {
                        val clickableSpan: ClickableSpan = JobProgressClickableSpan(
                            this, 1
                        )
                        val spannableString =
                            SpannableString(resources.getString(R.string.job_progress_pause_text))
                        // Characters 15 up to 24 become clickable. These are fixed offsets, not
                        // found by searching the text, so they depend on the wording of
                        // job_progress_pause_text.
                        spannableString.setSpan(
                            clickableSpan,
                            15, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        progressText.text = spannableString
                        progressText.setHighlightColor(Color.TRANSPARENT)
                    }
                } else if (job.jobNote.equals("kick-back-to-pro")) {
                    ViewInflater.setTextRes(
                        R.string.job_progress_kicked, progressText
                    )
                } else {
                    ViewInflater.setTextRes(
                        R.string.job_progress_without_pause_text,
                        progressText
                    )
                }
            }
            "kick-back-to-pro" -> {
                // Kick-back-to-pro is drawn like paused: resume button, frozen chronometer, and
                // text chosen by the jobNote checks below.
                progressText.setTextColor(getColor(R.color.color_333333))
                progressText.text =
                    resources.getString(R.string.job_progress_without_pause_text)
                startButtonText.visibility = View.GONE
                pauseJobLayout.visibility = View.VISIBLE
                pauseButton.text =
                    resources.getString(R.string.job_progress_resume)
                pauseButton.background =
                    getDrawable(R.drawable.btn_green_border_white_bg)
                pauseButton.setTextColor(
                    getColor(R.color.colorPrimary)
                )
                timerChronometer.stop()
                timerChronometer.setTextColor(
                    getColor(R.color.color_FF8E00)
                )
                timerChronometer.base =
                    SystemClock.elapsedRealtime() - this.job.partsCost.toLong()
                progressText.movementMethod = LinkMovementMethod.getInstance()
                if (job.jobNote.equals("paused")) {
                    if (!TextUtils.isEmpty(job.providerName)) {
                        val clickableSpan: ClickableSpan = JobProgressClickableSpan(
                            this, 1
                        )
                        val spannableString =
                            SpannableString(resources.getString(R.string.job_progress_pause_text))
                        spannableString.setSpan(
                            clickableSpan, 15, 24,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        progressText.text = spannableString
                        progressText.setHighlightColor(Color.TRANSPARENT)
                    }
                } else if (job.jobNote.equals("kick-back-to-pro")) {
                    ViewInflater.setTextRes(
                        R.string.job_progress_kicked,
                        progressText
                    )
                } else {
                    ViewInflater.setTextRes(
                        R.string.job_progress_without_pause_text,
                        progressText
                    )
                }
            }
            "reached" -> {
                // Reached stops the chronometer without resetting its base, shows the start
                // button, hides the pause controls, and labels the stop button as cancel.
                timerChronometer.stop()
                timerChronometer.setTextColor(
                    getColor(R.color.color_333333)
                )
                progressText.setTextColor(
                    getColor(R.color.color_333333)
                )
                progressText.text =
                    resources.getString(R.string.job_progress_start_text)
                startButtonText.visibility = View.VISIBLE
                pauseJobLayout.visibility = View.GONE
                startButtonText.text =
                    resources.getString(R.string.job_progress_start)
                stopButtonText.text =
                    resources.getString(R.string.job_progress_cancel)
            }
        }
    }

    /**
     * A result of -1 (RESULT_OK) for request code 1003 or 1010 fetches the job again; any other
     * result goes only to the superclass.
     */
    override fun onActivityResult(
        i: Int,
        i2: Int,
        intent: Intent?
    ) {
        super.onActivityResult(i, i2, intent)
        if (i == 1003 && i2 == -1) {
            fetchJobDetails()
        } else if (i == 1010 && i2 == -1) {
            fetchJobDetails()
        }
    }

    /**
     * Sets the layout. When isReady holds, it also builds everything the other methods rely on:
     * task fragments, view fields, view model, countdown helper, job, listeners and the timer
     * receiver. When isReady is false, it returns straight after setContentView, leaving every
     * lateinit field unset.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_job_progress)
        if (!this.isReady) {
            return
        }
        val supportFragmentManager = supportFragmentManager
        // Each task fragment is looked up by tag first, so after recreation the instance already
        // attached is reused; a new one is added only when none exists. commit runs the
        // transaction later, but the field holds the new instance straight away.
        getJobDetailsTask = supportFragmentManager.findFragmentByTag(
            "get_job_details_task_fragment"
        ) as JobFetchTaskFragment?
        if (getJobDetailsTask == null) {
            getJobDetailsTask = JobFetchTaskFragment()
            supportFragmentManager.beginTransaction()
                .add(getJobDetailsTask!!, "get_job_details_task_fragment")
                .commit()
        }
        cancelJobTask = supportFragmentManager.findFragmentByTag(
            "cancel_job_task_fragment"
        ) as CancelTaskFragment?
        if (cancelJobTask == null) {
            cancelJobTask = CancelTaskFragment()
            supportFragmentManager.beginTransaction()
                .add(cancelJobTask!!, "cancel_job_task_fragment")
                .commit()
        }
        putJobStatusTask = supportFragmentManager.findFragmentByTag(
            "put_job_status_task_fragment"
        ) as JobSubmitTaskFragment?
        if (putJobStatusTask == null) {
            putJobStatusTask = JobSubmitTaskFragment()
            supportFragmentManager.beginTransaction()
                .add(putJobStatusTask!!, "put_job_status_task_fragment")
                .commit()
        }
        // The back view and the view button are kept only in locals and are used just to attach
        // click listeners.
        val findViewById = findViewById<HightlightLayout>(R.id.id_back_view)
        applianceInfoPending = findViewById(R.id.id_appliance_info_pending)
        titleText = findViewById(R.id.id_title_text)
        timerChronometer = findViewById(R.id.id_timer_chronometer)
        progressText = findViewById(R.id.id_progress_text)
        pauseNotesText = findViewById(R.id.id_pause_notes_text)
        startButtonText = findViewById(R.id.id_start_btn_text)
        pauseButton = findViewById(R.id.id_job_pause_btn)
        stopButtonText = findViewById(R.id.id_stop_btn_text)
        closeJobButton = findViewById(R.id.id_close_job_button)
        jobTitleText = findViewById(R.id.id_job_title_text)
        servicesRequestList = findViewById(R.id.id_services_request_list_container)
        kickedBackReasonLayout = findViewById(R.id.id_kicked_back_reason_layout)
        kickedReasonText = findViewById(R.id.id_kicked_reason_txt)
        pauseJobLayout = findViewById(R.id.pause_job_layout)
        val findViewById4 = findViewById<CustomTextView>(R.id.id_view_btn_text)
        jobPauseDetails = findViewById(R.id.job_pause_details)
        onsiteApproval = findViewById(R.id.id_onsite_approval)
        nteText = findViewById(R.id.id_nte_text)
        nteTimerText = findViewById(R.id.id_nte_timer_text)
        infoPendingText = findViewById(R.id.id_info_pending_text)
        newMessageBanner = findViewById(R.id.id_new_message_view)
        messageLayout = findViewById(R.id.id_message_layout)
        notificationCountText = findViewById(R.id.id_notification_count_text)
        notificationCountLayout = findViewById(R.id.id_notification_count_layout)
        primaryLabel = findViewById(R.id.primary_label)
        secondaryLabel = findViewById(R.id.secondary_label)
        tertiaryLabel = findViewById(R.id.tertiary_label)

        pausedDetailsLayout = findViewById(R.id.paused_details_layout)
        currentStatusDetails = findViewById(R.id.current_status_details)
        pausedPhotosHeader = findViewById(R.id.paused_photos_header)
        pausedRecyclerView = findViewById(R.id.paused_recyclerview)
        requestNteText = findViewById(R.id.id_request_nte_text)
        nteInfoIcon = findViewById(R.id.nte_info_icon)
        val viewModelStore = this.viewModelStore
        val defaultViewModelProviderFactory = this.defaultViewModelProviderFactory
        val defaultViewModelCreationExtras = this.defaultViewModelCreationExtras
        val provider = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )
        viewModel = provider[JobProgressViewModel::class.java]
        // hvacOrigin is cleared on every create, so a value left by an earlier HVAC selection does
        // not carry into this screen.
        AppContext.hvacOrigin = ""
        countdownTimer = CountdownTimerHelper()
        if (AppContext.currentJob != null) {
            job = AppContext.currentJob
        } else {
            job = Job()
        }
        // A missing extra gives -1, which fails the positive-id checks in onCreate and onResume,
        // so no upload group or pending count is loaded for it.
        job.updatedAt = intent.getLongExtra("intent_job_id", -1)

        // The notification value is kept in the view model, and fetchJobDetails adds it as a query
        // parameter. A null value under this key becomes an empty string, which fetchJobDetails
        // leaves out.
        if (intent.hasExtra("notification")) {
            viewModel.notification = intent.extras!!.getString("notification", "")
        }
        // The first fetch is issued before the listeners and hidden sections below are set up.
        // onResume, which follows onCreate, fetches again unless refreshOnResume is already true.
        fetchJobDetails()
        if (checkNetwork(true)) {
            // The support number is fetched only when there is a connection, and its result goes
            // to a ContentResultObserver tied to this activity's lifecycle.
            FetchSupportNumber(2)
                .fetchSupportNumber("lula-support-number")
                .observe(
                    this,
                    ContentResultObserver(0)
                )
        }
        findViewById.setOnClickListener(backClickListener)
        startButtonText.setOnClickListener(startClickListener)
        stopButtonText.setOnClickListener(stopClickListener)
        closeJobButton.setOnClickListener(closeClickListener)
        pauseButton.setOnClickListener(pauseClickListener)
        findViewById4.setOnClickListener(viewClickListener)
        // job.sequence is drawn as the unread count; before the first fetch it holds whatever the
        // starting job carried.
        val sequence = job.sequence
        runOnUiThread {
            viewMessageNotification(
                sequence, View.GONE
            )
        }
        // Unread-message events from the banner go to an UnreadMessageListener bound to this
        // activity.
        newMessageBanner.setOnUnreadMessageReceived(UnreadMessageListener(12, this))
        // Sections that depend on job state start hidden, and the render methods show them once
        // the job has been drawn.
        pauseJobLayout.visibility = View.GONE
        jobPauseDetails.visibility = View.GONE
        onsiteApproval.visibility = View.GONE
        primaryLabel.visibility = View.GONE
        secondaryLabel.visibility = View.GONE
        tertiaryLabel.visibility = View.GONE
        pausedDetailsLayout.visibility = View.GONE
        kickedBackReasonLayout.visibility = View.GONE
        requestNteText.visibility = View.GONE
        nteInfoIcon.visibility = View.GONE
        updatePausedSection()
        this.newMessageBanner.setOnClickListener(noticeClickListener)
        this.messageLayout.setOnClickListener(noticeClickListener)
        mediaProgressView = findViewById(R.id.id_custom_media_progress_view)
        // The media progress view shares the view model's media repository, and an upload group is
        // loaded only for a positive job id.
        mediaProgressView.setRepo(viewModel.mediaRepository)
        if (job.updatedAt > 0) {
            mediaProgressView.loadUploadGroup(job.updatedAt, MediaType.JOB_MEDIA)
        }
        try {
            // Registered with LocalBroadcastManager for the intent_for_startTimer action. A
            // failure is printed, and the screen carries on without the receiver.
            LocalBroadcastManager.getInstance(this@JobProgressActivity).registerReceiver(timerReceiver!!, IntentFilter("intent_for_startTimer"))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        messageLayout.visibility = View.VISIBLE
    }

    /**
     * Unregisters the timer receiver added in onCreate, only once, because the field is then set
     * to null. It also cancels any countdown; the ?. call covers onCreate having returned before
     * the helper was created.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (timerReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(timerReceiver!!)
            timerReceiver = null
        }
        countdownTimer?.cancelCountdown()
    }

    /**
     * Fetches the job again unless refreshOnResume is set; in that case the flag is cleared and
     * this resume skips the fetch. For a positive job id, zero pending uploads hides the media
     * progress view, and any other count makes it process the job's media. A job whose sequence is
     * 0 has its banner and badge hidden.
     */
    override fun onResume() {
        super.onResume()
        if (!viewModel.refreshOnResume) {
            fetchJobDetails()
        } else {
            viewModel.refreshOnResume = false
        }
        if (job.updatedAt > 0) {
            val result = viewModel.countPendingByIds(job.updatedAt)
            if (result == 0) {
                mediaProgressView.setProgressViewShown(false)
                mediaProgressView.hideMainView()
            } else mediaProgressView.processMediaUpdate(job.updatedAt, true)
        }
        if (job.sequence == 0) {
            newMessageBanner.visibility = View.GONE
            runOnUiThread { viewMessageNotification(0, View.GONE) }
        }
    }

    /**
     * Fetches again by the same route as onCreate and onResume, so it needs a connection and the
     * fetch fragment from onCreate.
     */
    override fun onJobRefresh() {
        fetchJobDetails()
    }
}
