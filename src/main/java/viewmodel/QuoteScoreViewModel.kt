package viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import api.response.MediaUploadRepository
import app.availability.model.Attachment
import app.availability.model.InvoiceItem
import app.availability.model.Job
import app.booking.ItemConsumer
import app.media4.MediaViewModel
import app.model.Session
import com.bumptech.glide.ApiJsonParser
import com.pelnelor.lulaprovider.core.AppContext
import org.json.JSONException
import org.json.JSONObject

/**
 * State of the quote score screen: the job, and the quote's sessions (each quote item with its
 * price prediction) that the quote screen hands over through AppContext. Before the quote is sent
 * the screen waits until the quote photos of the job have uploaded.
 */
class QuoteScoreViewModel(application: Application) : MediaViewModel(application) {

    /** The job the quote is for. */
    val job = MutableLiveData<Job?>()

    /** The quote items, one session each, in the order the quote screen listed them. */
    val sessions = ArrayList<Session>()

    /** Read from the build-quote answer: the NTE increase asked for is approved without review. */
    val nteIncreaseAutoApprovable = MutableLiveData<Boolean?>()

    /** The quote is sent as an on-site quote, with its NTE increase; the screen sets it. */
    val isOnsite = MutableLiveData<Boolean?>()

    /** The quote has tasks that are built (sent) before it is submitted; the screen sets it. */
    val isEditingExisting = MutableLiveData<Boolean?>()

    /** The work of the job is already done; the screen sets it. */
    val hasCompletedJob = MutableLiveData<Boolean?>()

    /** The job's initial work is done, as the job says; null until a job is read. */
    val initialWorkDone = MutableLiveData<Boolean?>()

    /** Wait until the quote photos have uploaded before the quote is confirmed; the screen sets it. */
    var shouldRetry = false

    /** The uploads, as the progress view takes them. */
    val mediaUploadingRepository: MediaUploadRepository
        get() = mediaRepository

    init {
        refresh()
    }

    /** Reads the job and the quote items again from AppContext. */
    fun refresh() {
        job.value = AppContext.currentJob
        initialWorkDone.value = AppContext.currentJob?.initialWorkDone
        sessions.clear()
        AppContext.scoreQuoteItems?.let { sessions.addAll(it) }
    }

    /**
     * How many quote photos of the job (the quote, appliance and appliance serial folders) are
     * still uploading; blocks the calling thread. The job's updatedAt, as text, is the key the
     * photos are stored under.
     */
    fun pendingCount(): Int {
        val links = mediaRepository.findByMediaUuid(job.value?.updatedAt.toString())
        val uuids = ArrayList<String>()
        for (link in links) {
            link.mediaId?.let { uuids.add(it) }
        }
        if (uuids.isEmpty()) return 0
        return mediaRepository.countMatchingUploads(
            uuids,
            listOf("quote_photos", "appliance_photos", "appliance_serial_photos")
        )
    }

    /**
     * Links the photos of each saved quote item in the build-quote answer to that item's id, so
     * their uploads are sent for the item.
     */
    fun applyQuoteJson(root: JSONObject) {
        try {
            // The job as the answer gives it, with the NTE increase that the quote asked for.
            root.optJSONObject("job")?.let { json -> job.value?.let { ApiJsonParser.parseJob(it, json) } }
            val items = root.optJSONArray("job_invoice_items")
            if (items != null && items.length() > 0) {
                for (i in 0 until items.length()) {
                    val itemJson = items.optJSONObject(i) ?: continue
                    val item = InvoiceItem()
                    // A null or missing id becomes 0.
                    item.id = if (itemJson.isNull("job_invoice_item_id")) 0 else itemJson.getLong("job_invoice_item_id")
                    val photos = itemJson.optJSONArray("attachments")
                    if (photos != null && photos.length() > 0) {
                        val attachments = Attachment.fromJsonArray(photos)
                        attachments.forEach(ItemConsumer(3, this, item))
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
