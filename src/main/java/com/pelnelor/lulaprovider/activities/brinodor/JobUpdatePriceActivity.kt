/*
 * Shows a job's invoice so the provider can change its prices. onCreate builds a bare Job from the
 * intent id and starts a fetch on jobDetailsTask. The onCancelled override then renders whatever
 * job holds: the price, an estimate field for make-ready jobs, and the line items split into the
 * adapter's secondary, cache and data lists. submitPriceUpdate reads those lists, the estimate
 * field and deletedItems back into one JSON invoice and sends it through putInvoiceTask. onUpdated
 * and onNotificationResult show the server's detail text. Three task fragments are kept under
 * fixed tags. Most views are lateinit, so onCreate must get past its feature-flag check before any
 * callback uses them.
 */
package com.pelnelor.lulaprovider.activities.brinodor

import app.config.FeatureFlags
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import viewmodel.PriceUpdateViewModel
import app.analytics.BaseActivity
import app.availability.model.InvalidResponse
import app.availability.model.InvoiceItem
import app.availability.model.Job
import app.availability.model.KeyValue
import app.brinodor.listeners.UpdatePriceClickListener
import app.jobs.bindings.ConfigurableTextWatcher
import app.location.internal.ItemClickListener
import app.tasks3.ApiRequestTask2
import app.tasks3.JobDetailsTaskFragment
import app.tasks3.JobFetchCallbacks
import app.tasks3.JobFetchTaskFragment
import app.tasks3.JobListCallbacks
import app.tasks3.JobListTaskFragment
import app.tasks3.UpdatePriceView
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext
import com.pelnelor.lulaprovider.widgets.AppButton
import com.pelnelor.lulaprovider.widgets.CustomEditText
import com.pelnelor.lulaprovider.widgets.CustomMediaProgressView
import com.pelnelor.lulaprovider.widgets.CustomTextView
import com.pelnelor.lulaprovider.widgets.HightlightLayout
import app.ui.lists.JobItemsAdapter
import enums.MediaType
import app.resources.StringResolver
import java.text.NumberFormat
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.util6.JobUtils

open class JobUpdatePriceActivity : BaseActivity(), UpdatePriceView, JobFetchCallbacks, JobListCallbacks {
    /**
     * Read only by submitPriceUpdate, which sends the positive ids of these items as
     * deleted_invoice_items; entries with id 0 or below are left out.
     */
    @JvmField val deletedItems = ArrayList<InvoiceItem>()
    /**
     * Starts as a bare Job whose updatedAt holds the intent_job_id extra, or -1 when it is absent.
     * That value builds the fetch path in reloadJobDetails and gates the media calls in onCreate
     * and onResume. onCancelled and submitPriceUpdate dereference it with !!.
     */
    @JvmField var job: Job? = null
    lateinit var priceUpdateViewModel: PriceUpdateViewModel
    /**
     * Kept under the tag put_job_invoice_task_fragment; submitPriceUpdate runs request code 17 on
     * it to send the invoice.
     */
    lateinit var putInvoiceTask: JobDetailsTaskFragment
    /**
     * Kept under the tag get_job_details_task_fragment; reloadJobDetails starts the job fetch on
     * it.
     */
    lateinit var jobDetailsTask: JobFetchTaskFragment
    /**
     * Kept under the tag get_static_content_task_fragment; onCancelled runs request code 10 with
     * the key max-adjust-price on it, and onListLoaded takes the resulting list.
     */
    lateinit var getStaticContentTask: JobListTaskFragment
    lateinit var titleText: CustomTextView
    lateinit var jobTitleText: CustomTextView
    lateinit var jobPaidText: CustomTextView
    lateinit var jobPriceText: CustomTextView
    lateinit var estimatePriceLayout: ConstraintLayout
    lateinit var contentView: LinearLayout
    lateinit var estimateLabelText: CustomTextView
    lateinit var estimatePriceText: CustomEditText
    lateinit var jobItemsRecyclerView: RecyclerView
    lateinit var updatePriceInfoText: CustomTextView
    lateinit var updatePriceExtraButton: CustomTextView
    lateinit var priceAdjustText: CustomTextView
    lateinit var costView: LinearLayout
    lateinit var mediaProgressView: CustomMediaProgressView

    /**
     * The back, extra-button and confirm handlers share one listener class and are told apart by
     * the second argument; onCreate attaches all three.
     */
    val backClickListener = UpdatePriceClickListener(this, 0)
    /**
     * onCreate attaches this to estimatePriceText, so it sees every edit of the estimate,
     * including the text set by onCancelled.
     */
    val priceTextWatcher = ConfigurableTextWatcher(1, this)
    /**
     * onCancelled sets this as the adapter's host.
     */
    val itemClickListener = ItemClickListener(7, this)
    val extraButtonListener = UpdatePriceClickListener(this, 1)
    val confirmClickListener = UpdatePriceClickListener(this, 2)
    /**
     * Created in onCreate. Its secondary list holds additional-labor rows, cache holds
     * additional-parts rows and data holds additional-item rows. The same mapping is used when
     * onCancelled fills the lists and when submitPriceUpdate serializes them.
     */
    lateinit var itemsAdapter: JobItemsAdapter

    /**
     * Removes the progress indicator of the pending request and shows rsp.detail in an error
     * dialog; rsp must be non-null.
     */
    final override fun onUpdated(rsp: InvalidResponse?) {
        dismissProgress()
        showErrorDialog(rsp!!.detail, true)
    }

    /**
     * Shows the response detail in an OK dialog and leaves any progress indicator as it is.
     */
    final override fun onNotificationResult(rsp: InvalidResponse) {
        showOkDialog(rsp!!.detail)
    }

    /**
     * Shows an alert for the first item with an empty label or a zero price.
     * Returns true when such an item was found.
     */
    fun validateExtraFees(items: ArrayList<InvoiceItem?>?): Boolean {
        // The list and each entry must be non-null. Only the first bad item raises an alert, so
        // problems are reported one at a time; an empty list returns false.
        for (item in items!!) {
            val label = item!!.label
            // Trimming every char up to a space counts a label of only spaces or control
            // characters as empty, so "  " fails here.
            if (label == null || label.trim { it <= ' ' }.isEmpty()) {
                showAlert(resources.getString(R.string.job_update_add_extra_fee_alert_error), resources.getString(R.string.job_update_add_extra_fee_error_alert_title))
                return true
            }
            // The comparison is exact, so 0.0 fails and 0.01 passes; the label is formatted into
            // the alert message.
            if (item.price == 0.0) {
                showAlert(
                    String.format(resources.getString(R.string.job_update_add_extra_fee_amount_error), item.label),
                    resources.getString(R.string.job_update_add_extra_fee_amount_error_title)
                )
                return true
            }
        }
        return false
    }

    /**
     * Keeps at least one editable parts row. When the cache list is empty and the job has an
     * invoice, a new InvoiceItem is appended. The labor and extra lists are never padded.
     * onCancelled calls this after refilling the lists, so an invoice with no parts shows one new
     * row.
     */
    fun addEmptyFeeRow() {
        if ((itemsAdapter!!.cache as ArrayList<*>).isEmpty() && job != null && job!!.lineItemGroup != null) {
            val invoiceItem = InvoiceItem()
            (itemsAdapter!!.cache as ArrayList<InvoiceItem>).add(invoiceItem)
            itemsAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Removes the progress indicator and reports RESULT_OK to the starting activity before
     * closing.
     */
    fun finishWithSuccess() {
        dismissProgress()
        setResult(RESULT_OK)
        super.finish()
    }

    /**
     * Fills the views from job. It needs job, its lineItemSet and all lateinit views to be set. It
     * may run again after each reload, which is why it clears and refills the adapter lists
     * instead of appending.
     */
    final override fun onCancelled() {
        dismissProgress()
        costView!!.visibility = View.GONE
        val resources = resources
        titleText!!.text = resources.getString(R.string.job_update_title)
        jobTitleText!!.text = job!!.lineItemSet.title as String?
        if (JobUtils.isTimeTrackingEnabled()) {
            if (JobUtils.isHourlyPriced(job)) {
                jobTitleText!!.text = TextUtils.concat(job!!.lineItemSet.title as String?, " ", resources.getString(R.string.hourly_indicator))
            }
            jobPaidText!!.visibility = View.GONE
            jobPriceText!!.visibility = View.GONE
        } else if (JobUtils.isHourlyPriced(job)) {
            val flags = job!!.flagSet
            if (flags != null) {
                jobPaidText!!.visibility = View.VISIBLE
                jobPriceText!!.visibility = View.VISIBLE
                jobPriceText!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                jobPriceText!!.text = JobUtils.formatHourlyRate(flags)
            }
        } else {
            val invoice = job!!.lineItemGroup
            val afterCommission = invoice?.providerEarning ?: 0.0
            if (afterCommission > 0.0) {
                jobPaidText!!.visibility = View.VISIBLE
                jobPriceText!!.visibility = View.VISIBLE
                jobPriceText!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
                jobPriceText!!.text = JobUtils.formatPrice(afterCommission)
            }
            // Jobs where isMakeReady is true, and job types make_ready and job_from_make_ready,
            // show the estimate row. Only isMakeReady jobs get an editable, centered field; the
            // others get a read-only, end-aligned field on white.
            if (JobUtils.isMakeReady(job) || (JobUtils.getJobType(job) == "make_ready") || (JobUtils.getJobType(job) == "job_from_make_ready")) {
                estimatePriceLayout!!.visibility = View.VISIBLE
                var label: String? = ""
                // The label and price come from the first line item with slug flat-price. Without
                // such an item, the label falls back to the generic estimate string and the field
                // keeps its previous text.
                if (invoice != null) for (lineItem in invoice.items) {
                    if (lineItem!!.itemType.slug == "flat-price") {
                        label = lineItem.label
                        break
                    }
                }
                if (!TextUtils.isEmpty(label)) {
                    estimateLabelText!!.text = label
                } else {
                    estimateLabelText!!.text = resources.getString(R.string.job_update_estimate)
                }
                if (JobUtils.isMakeReady(job)) {
                    estimatePriceText!!.isFocusable = true
                    estimatePriceText!!.isClickable = true
                    estimatePriceText!!.gravity = Gravity.CENTER
                    estimatePriceText!!.background = getDrawable(R.drawable.update_price_item_bg)
                } else {
                    estimatePriceText!!.isFocusable = false
                    estimatePriceText!!.isClickable = false
                    estimatePriceText!!.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                    estimatePriceText!!.setBackgroundColor(Color.WHITE)
                }
                if (invoice != null) for (lineItem in invoice.items) {
                    if (lineItem!!.itemType.slug == "flat-price") {
                        estimatePriceText!!.setText(JobUtils.formatPrice(lineItem.price))
                        break
                    }
                }
            }
        }
        jobItemsRecyclerView!!.layoutManager = LinearLayoutManager(this)
        jobItemsRecyclerView!!.adapter = itemsAdapter
        itemsAdapter!!.host = itemClickListener
        if (job != null && job!!.lineItemGroup != null) {
            // The part, labor and extra lists are all cleared before refilling.
            (itemsAdapter!!.cache as ArrayList<*>).clear()
            (itemsAdapter!!.secondary as ArrayList<*>).clear()
            (itemsAdapter!!.data as ArrayList<*>).clear()
            val itemArray = job!!.lineItemGroup!!.items
            var i = 0
            val itemCount = itemArray.size
            // Each item goes into one list by slug, e.g. additional-labor into secondary. Items
            // with a null slug or any other slug, such as flat-price, go into no list.
            while (i < itemCount) {
                val lineItem = itemArray[i]
                if (lineItem?.itemType?.slug != null) {
                    when (lineItem.itemType.slug) {
                        "additional-labor" ->
                            (itemsAdapter!!.secondary as ArrayList<InvoiceItem>).add(lineItem)
                        "additional-parts" ->
                            (itemsAdapter!!.cache as ArrayList<InvoiceItem>).add(lineItem)
                        "additional-item" ->
                            (itemsAdapter!!.data as ArrayList<InvoiceItem>).add(lineItem)
                        else -> {}
                    }
                }
                i = i + 1
            }
        }
        // The info text and extra-fee button are shown for every job, closed or not.
        updatePriceInfoText!!.visibility = View.VISIBLE
        updatePriceInfoText!!.text = getString(R.string.job_update_fee_on_part)
        updatePriceExtraButton!!.visibility = View.VISIBLE
        itemsAdapter!!.notifyDataSetChanged()
        itemsAdapter!!.notifyDataSetChanged()
        // For the price-adjust note, make-ready jobs use a fixed quote text. Other jobs reuse the
        // cached AppContext.keyValue. When no cache exists, the value is fetched with progress
        // shown until onListLoaded removes it. Without network the note is left as it is.
        if (JobUtils.isMakeReady(job)) {
            priceAdjustText!!.text = resources.getString(R.string.job_update_important_quote_text)
        } else if (AppContext.keyValue == null) {
            if (checkNetwork(true)) {
                showProgress()
                ApiRequestTask2(getStaticContentTask, 10).execute("max-adjust-price")
            }
        } else {
            priceAdjustText!!.text = AppContext.keyValue.description
        }
        addEmptyFeeRow()
        // Closed jobs hide the cost section and set the content's top margin to the pixel size of
        // dimen_16. Otherwise the cost section, hidden at the start of this method, is shown
        // again.
        if (job != null && job!!.isClosed) {
            costView!!.visibility = View.GONE
            val params = contentView!!.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = StringResolver.getInstance().getDimensionPixels(R.dimen.dimen_16)
            contentView!!.layoutParams = params
        } else {
            costView!!.visibility = View.VISIBLE
        }
        // Tracks the screen with a bundle built from referenceNumber on every render, so each
        // reload logs it again.
        AppContext.trackScreen(JobUtils.createJobBundle(job!!.referenceNumber), "UPDATE_JOB_PRICE_SCREEN")
    }

    /**
     * Only the first entry is used. It becomes the shared AppContext.keyValue, so later renders
     * skip the fetch, and its description fills the note. Progress is removed even for a null or
     * empty list, which leaves the cache unset and the note unchanged.
     */
    final override fun onListLoaded(list: ArrayList<KeyValue?>?) {
        if (list != null && !list.isEmpty()) {
            val adjust = list[0]
            AppContext.keyValue = adjust
            priceAdjustText!!.text = adjust!!.description
        }
        dismissProgress()
    }

    public final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1007 fetches the job again; other request codes only reach the base class.
        if (requestCode == 1007) {
            reloadJobDetails()
        }
    }

    /**
     * Builds the path "/" + updatedAt and appends latitude and longitude when both are non-null
     * and non-empty; id 42 at 1.5, 2.5 gives "/42?latitude=1.5&longitude=2.5". Without network it
     * returns before showing progress.
     */
    fun reloadJobDetails() {
        if (!checkNetwork(true)) return
        showProgress()
        var getParams = "/" + job!!.updatedAt
        if (AppContext.latitude != null &&
            AppContext.longitude != null &&
            !AppContext.latitude.isEmpty() &&
            !AppContext.longitude.isEmpty()
        ) {
            getParams = getParams + "?latitude=" + AppContext.latitude + "&longitude=" + AppContext.longitude
        }
        jobDetailsTask!!.startJobFetch(getParams, job)
    }

    /**
     * The layout is set before the feature-flag check. With the flag off, the screen shows the
     * bare layout, every lateinit view stays unset and job stays null.
     */
    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_update_price)
        if (!FeatureFlags.enabled) return
        val backView = findViewById<HightlightLayout>(R.id.id_back_view)
        titleText = findViewById(R.id.id_title_text)
        jobTitleText = findViewById(R.id.id_job_title_text)
        jobPaidText = findViewById(R.id.id_job_paid_text)
        jobPriceText = findViewById(R.id.id_job_price_text)
        estimatePriceLayout = findViewById(R.id.id_estimate_price_layout)
        contentView = findViewById(R.id.id_content_view)
        estimateLabelText = findViewById(R.id.id_estimate_label_text)
        estimatePriceText = findViewById(R.id.id_estimate_price_text)
        jobItemsRecyclerView = findViewById(R.id.id_job_items_recyclerview)
        updatePriceInfoText = findViewById(R.id.id_update_price_info_text)
        updatePriceExtraButton = findViewById(R.id.id_update_price_extra_button)
        priceAdjustText = findViewById(R.id.id_price_adjust_text)
        costView = findViewById(R.id.id_layout_cost_view)
        val confirmButton = findViewById<AppButton>(R.id.id_confirm_btn)
        itemsAdapter = JobItemsAdapter(3)
        priceUpdateViewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[PriceUpdateViewModel::class.java]
        val fm = supportFragmentManager
        // Each task fragment is looked up by tag first. After a recreation, the instance restored
        // by the fragment manager is reused instead of a second one being added.
        val existingPutInvoiceTask = fm.findFragmentByTag("put_job_invoice_task_fragment") as JobDetailsTaskFragment?
        putInvoiceTask = existingPutInvoiceTask ?: JobDetailsTaskFragment()
        if (existingPutInvoiceTask == null) {
            val taskFragmentTransaction = fm.beginTransaction()
            taskFragmentTransaction.add(putInvoiceTask, "put_job_invoice_task_fragment")
            taskFragmentTransaction.commit()
        }
        val existingStaticContentTask = fm.findFragmentByTag("get_static_content_task_fragment") as JobListTaskFragment?
        getStaticContentTask = existingStaticContentTask ?: JobListTaskFragment()
        if (existingStaticContentTask == null) {
            val taskFragmentTransaction = fm.beginTransaction()
            taskFragmentTransaction.add(getStaticContentTask, "get_static_content_task_fragment")
            taskFragmentTransaction.commit()
        }
        val existingJobDetailsTask = fm.findFragmentByTag("get_job_details_task_fragment") as JobFetchTaskFragment?
        jobDetailsTask = existingJobDetailsTask ?: JobFetchTaskFragment()
        if (existingJobDetailsTask == null) {
            val taskFragmentTransaction = fm.beginTransaction()
            taskFragmentTransaction.add(jobDetailsTask, "get_job_details_task_fragment")
            taskFragmentTransaction.commit()
        }
        // Both stay hidden until onCancelled decides which price display applies.
        jobPaidText!!.visibility = View.GONE
        estimatePriceLayout!!.visibility = View.GONE
        backView.setOnClickListener(backClickListener)
        estimatePriceText!!.addTextChangedListener(priceTextWatcher)
        confirmButton.setOnClickListener(confirmClickListener)
        updatePriceExtraButton!!.setOnClickListener(extraButtonListener)
        // job holds only the intent id until details arrive. A missing extra gives -1, which still
        // starts a fetch for "/-1" but skips the media loading below.
        job = Job()
        job!!.updatedAt = intent.getLongExtra("intent_job_id", -1L)
        reloadJobDetails()
        // The media view is bound to the view model's repository before it loads the
        // JOB_CLOSE_MEDIA group for this job.
        mediaProgressView = findViewById(R.id.id_custom_media_progress_view)
        mediaProgressView.setRepo(priceUpdateViewModel.repository)
        if (job != null && job!!.updatedAt > 0L) {
            mediaProgressView.loadUploadGroup(job!!.updatedAt, MediaType.JOB_CLOSE_MEDIA)
        }
    }

    /**
     * Each resume asks the media view to process uploads for this job. If onCreate returned at the
     * feature flag, job is still null, so the unset mediaProgressView is never touched.
     */
    public final override fun onResume() {
        super.onResume()
        if (job != null && job!!.updatedAt > 0L) {
            mediaProgressView.processUploads(job!!.updatedAt, true)
        }
    }

    /**
     * Any touch while a view has focus, including the estimate field, hides the soft keyboard and
     * clears that focus. The event is then dispatched normally and never consumed here.
     */
    final override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val focusedView = currentFocus
        if (focusedView != null) {
            val service = getSystemService(INPUT_METHOD_SERVICE)
            val inputMethodManager = service as InputMethodManager?
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(focusedView.windowToken, 0)
                focusedView.clearFocus()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    companion object {
        @JvmStatic
        fun submitPriceUpdate(activity: JobUpdatePriceActivity) {
            val invoice = JSONObject()
            val deletedItems = activity.deletedItems
            val deletedIds = JSONArray()
            val floatItems = JSONArray()
            val laborItems = JSONArray()
            val partItems = JSONArray()
            val extraItems = JSONArray()
            try {
                if (JobUtils.isMakeReady(activity.job) || (JobUtils.getJobType(activity.job) == "make_ready") || (JobUtils.getJobType(
                        activity.job
                    ) == "job_from_make_ready")
                ) {
                    val flatItem = JSONObject()
                    var flatItemId: Long = 0
                    var flatItemLabel: String? = ""
                    // The id and label of the first flat-price item are copied into the flat_price
                    // entry; an id of 0 or a blank label leaves those keys out.
                    for (lineItem in activity.job!!.lineItemGroup!!.items) {
                        if (lineItem!!.itemType.slug == "flat-price") {
                            flatItemId = lineItem.id
                            flatItemLabel = lineItem.label
                            break
                        }
                    }
                    if (flatItemId > 0) {
                        flatItem.put("job_invoice_item_id", flatItemId)
                    }
                    if (!TextUtils.isEmpty(flatItemLabel)) {
                        flatItem.put("label", flatItemLabel)
                    }
                    var amountText = activity.estimatePriceText!!.text?.toString()?.trim { it <= ' ' } ?: ""
                    val currencyFormat = NumberFormat.getCurrencyInstance(Locale.US)
                    val symbol = currencyFormat.currency.symbol
                    // Strip the currency symbol and thousands separators
                    amountText = amountText.replace("[$symbol,]".toRegex(), "")
                    // With the US locale the regex class is [$,], so "$1,250.00" is sent as the
                    // string "1250.00". The value is not parsed to a number, so other characters
                    // reach the server unchanged.
                    flatItem.put("price", amountText)
                    floatItems.put(flatItem)
                    invoice.put("flat_price", floatItems)
                }
                // The three adapter lists are serialized the same way. Items whose isBlank() is
                // true are dropped. Each kept item becomes its label and price, plus
                // job_invoice_item_id only for a positive id, so rows without one are sent without
                // an id.
                var i = 0
                var itemCount = (activity.itemsAdapter!!.secondary as ArrayList<*>).size
                while (i < itemCount) {
                    val lineItem = (activity.itemsAdapter!!.secondary as ArrayList<InvoiceItem>)[i]
                    if (!lineItem.isBlank()) {
                        val lineItemObj = JSONObject()
                        val id = lineItem.id
                        if (id > 0) {
                            lineItemObj.put("job_invoice_item_id", id)
                        }
                        lineItemObj.put("label", lineItem.label)
                        lineItemObj.put("price", lineItem.price)
                        laborItems.put(lineItemObj)
                    }
                    i = i + 1
                }
                invoice.put("invoice_labor", laborItems)
                i = 0
                itemCount = (activity.itemsAdapter!!.cache as ArrayList<*>).size
                while (i < itemCount) {
                    val lineItem = (activity.itemsAdapter!!.cache as ArrayList<InvoiceItem>)[i]
                    if (!lineItem.isBlank()) {
                        val lineItemObj = JSONObject()
                        val id = lineItem.id
                        if (id > 0) {
                            lineItemObj.put("job_invoice_item_id", id)
                        }
                        lineItemObj.put("label", lineItem.label)
                        lineItemObj.put("price", lineItem.price)
                        partItems.put(lineItemObj)
                    }
                    i = i + 1
                }
                invoice.put("invoice_parts", partItems)
                i = 0
                itemCount = (activity.itemsAdapter!!.data as ArrayList<*>).size
                while (i < itemCount) {
                    val lineItem = (activity.itemsAdapter!!.data as ArrayList<InvoiceItem>)[i]
                    if (!lineItem.isBlank()) {
                        val lineItemObj = JSONObject()
                        val id = lineItem.id
                        if (id > 0) {
                            lineItemObj.put("job_invoice_item_id", id)
                        }
                        lineItemObj.put("label", lineItem.label)
                        lineItemObj.put("price", lineItem.price)
                        extraItems.put(lineItemObj)
                    }
                    i = i + 1
                }
                invoice.put("invoice_items", extraItems)
                i = 0
                itemCount = deletedItems.size
                // Only positive ids from deletedItems are listed; an empty list sends an empty
                // array.
                while (i < itemCount) {
                    val id = deletedItems[i].id
                    if (id > 0) {
                        deletedIds.put(id)
                    }
                    i = i + 1
                }
                invoice.put("deleted_invoice_items", deletedIds)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Without network the built invoice is dropped and no progress is shown.
            if (activity.checkNetwork(true)) {
                activity.showProgress()
                val jobInvoiceId = activity.job!!.lineItemGroup!!.jobInvoiceId
                ApiRequestTask2(activity.putInvoiceTask, 17).execute(invoice, jobInvoiceId)
            }
        }
    }
}
