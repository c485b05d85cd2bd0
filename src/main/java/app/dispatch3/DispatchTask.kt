/*
 * Runs one of five small jobs, picked by the integer kind, after casting first and second to the
 * types that kind expects. Kind 4 refreshes a job score screen and pushes the uploads linked to
 * the current job into its view model. Kind 8 merges uploaded media into a job's filtered
 * attachments and passes the result to the UI thread. Kind 9 refreshes one photo list in an
 * appliance row, kind 20 starts an attachment upload, and kind 21 links uploaded photos to quote
 * rows. Any other kind does nothing, and a wrong argument type for the chosen kind throws
 * ClassCastException at the cast.
 */
package app.dispatch3

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.ImageWriter
import android.os.StrictMode
import android.util.Log
import android.util.Size
import android.view.Surface
import app.analytics.BaseActivity
import app.availability.model.Job
import app.availability.model.Attachment
import app.booking.DispatchPredicate
import app.booking.PaymentSummaryViewModel
import app.db.entities.JobMediaMap
import app.db.entities.MediaUploadData
import app.brinodor.listeners.ArrayListSupplier
import app.jobdetail.handlers.JobDetailObserver
import app.jobdetail.viewholder.ApplianceViewHolder
import app.media5.ListUtils
import app.model.Session
import app.quote.callbacks.QuoteImageMapper
import app.quote.callbacks.QuoteItemMatcher
import app.quote.callbacks.QuoteResultObserver
import app.quote.callbacks.QuoteReviewConsumer
import api.response.MediaUploadRepository
import com.pelnelor.lulaprovider.activities.brinodor.JobScoreActivity
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity
import com.pelnelor.lulaprovider.activities.quote.AddTaskActivity
import com.pelnelor.lulaprovider.activities.quote.QuoteReviewActivity
import app.appliance.IdPredicate as MediaUrlPredicate
import org.json.JSONObject
import ui.UiUpdateRunnable
import app.collections.CollectionUtils
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import java.util.stream.Collectors

/** Runs one of several small tasks, selected by [kind], on [first] and [second]. */
class DispatchTask(val kind: Int, val first: Any?, val second: Any?) : Runnable {

    /**
     * Work happens on whichever thread calls run; kind 8 itself posts its follow-up with
     * runOnUiThread.
     */
    override fun run() {
        when (kind){
            4 -> { //Job Score Activity
                run {
                    val activity = first as JobScoreActivity
                    val result = second as Job
                    // The job's updatedAt, as a string, is the key for both the refresh and the
                    // media load.
                    activity.viewModel.refreshJobs(result.updatedAt.toString())
                    activity.viewModel.loadMediaForJob(result.updatedAt.toString())

                    val viewModel: PaymentSummaryViewModel = activity.viewModel
                    val repository: MediaUploadRepository = viewModel.mediaRepository
                    // The lookup key comes from the view model's current jobFlow value, not from
                    // the passed job; a null value gives the text "null" through the safe call and
                    // toString.
                    val value = viewModel.jobFlow.value as Job?
                    val jobs = CollectionUtils.copyToList(
                        repository.findByMediaUuid(value?.updatedAt.toString())
                    )

                    // Each stage stops early on an empty result, so with no mappings, no media ids
                    // or no uploads the view model is never touched.
                    if (jobs.isEmpty().not()) {
                        val mediaUuids: MutableList<String> = ArrayList()
                        for (model in jobs) {
                            // Mappings whose mediaId is null are skipped; mappings with ids a,
                            // null and b give the list [a, b].
                            val uuid: String? = (model as JobMediaMap).mediaId
                            if (uuid != null) {
                                mediaUuids.add(uuid)
                            }
                        }

                        if (mediaUuids.isEmpty().not()) {
                            val photoList = ArrayList(repository.getUploadsByUuids(mediaUuids))
                            if (photoList.isEmpty().not()) {
                                val photos = ArrayList(photoList)
                                // Both calls receive the same list, dispatchItems first.
                                viewModel.dispatchItems(photos)
                                viewModel.notifyItemsChanged(photos)
                            }
                        }
                    }
                }
            }
            8 -> {
                run {
                    val observer = first as JobDetailObserver
                    val mediaItems = second as List<*>

                    val activity: JobDetailsActivity = observer.activity
                    val job: Job? = activity.viewModel.job
                    val attachments = job?.attachments
                    val existingPhotos: ArrayList<*>
                    // Existing photos come from the job only when it has a non-empty attachment
                    // list; otherwise the merge starts from an empty list.
                    if (job != null && attachments != null && attachments.isEmpty().not()) {
                        existingPhotos = activity.viewModel.job!!.attachments!!.stream()
                            .filter(MediaUrlPredicate(9))
                            .collect(Collectors.toCollection(ArrayListSupplier() as java.util.function.Supplier<ArrayList<Any?>>)) as ArrayList<*>
                    } else {
                        existingPhotos = ArrayList<Any?>()
                    }

                    // The uploads are wrapped by ListUtils before the merge, while the UI update
                    // below receives the unwrapped mediaItems.
                    BaseActivity.mergeMediaItems(existingPhotos as ArrayList<Attachment>, ListUtils.wrapMediaUploadData(mediaItems as List<MediaUploadData>))
                    activity.runOnUiThread(UiUpdateRunnable(25, 4, activity, mediaItems))
                }
            }
            9 -> {
                val subject = first as sa.w0_2?
                val message = second as String
                run {
                    // Only an ApplianceViewHolder is handled; null or any other holder is ignored.
                    if (subject != null && subject is ApplianceViewHolder) {
                        val holder: ApplianceViewHolder = subject
                        // The message "appliance_photos" picks the appliance photo list; every
                        // other string picks the serial photo list.
                        if ("appliance_photos" == message) {
                            if (holder.applianceAdapter != null) {
                                // Clearing the recycled view pool first means pooled views are
                                // discarded rather than reused when the rows are rebound.
                                holder.appliancePhotoList.getRecycledViewPool().clear()
                                holder.applianceAdapter!!.notifyDataSetChanged()
                            }
                        } else {
                            if (holder.serialPhotoAdapter != null) {
                                holder.serialPhotoList.getRecycledViewPool().clear()
                                holder.serialPhotoAdapter!!.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
            20 -> {
                run {
                    val activity = first as AddTaskActivity
                    val result = second as JSONObject
                    // The JSON result is handed on unchanged, with "attachment" as the type and
                    // true as the last argument.
                    activity.viewModel.uploadMedia(result, "attachment", true)
                }
            }
            21 -> {
                val observer = first as QuoteResultObserver
                val photoUrls = second as MutableList<MediaUploadData>
                run {
                    val activity: QuoteReviewActivity = observer.activity
                    val items = activity.adapter.items
                    // A null or empty adapter list makes this branch do nothing.
                    if (items != null && items.isNotEmpty()) {
                        for (i in 0..<items.size) {
                            val session = items[i] as Session?
                            if (session != null) {
                                // Rows with no session or no invoiceItem are skipped, but i keeps
                                // counting, so it still matches the adapter position passed to
                                // QuoteReviewConsumer.
                                if (session.invoiceItem == null) continue
                                // b holds only the uploads that QuoteItemMatcher pairs with this
                                // session.
                                val b = photoUrls.stream()
                                    .filter(QuoteItemMatcher(observer, session))
                                    .collect(Collectors.toList()) as List<Any?>
                                if (b.isNotEmpty()) {
                                    // The ids of the selected items are mapped into a set, and
                                    // photoUrls is changed in place through removeIf, so later
                                    // rows match against the shorter list while b, already
                                    // collected, stays the same.
                                    if (photoUrls.isNotEmpty() && (!activity.viewModel.selectedItems.isEmpty())) {
                                        val imageIds = activity.viewModel.selectedItems.stream().map(QuoteImageMapper()).collect(
                                            Collectors.toSet()) as Set<*>
                                        photoUrls.removeIf(DispatchPredicate(6, imageIds))
                                    }
                                    // The matched uploads are merged straight into the session's
                                    // own invoice attachment list.
                                    BaseActivity.mergeMediaItems(
                                        session.invoiceItem.attachments as ArrayList<Attachment>,
                                        ListUtils.wrapMediaUploadData(b as List<MediaUploadData>)
                                    )
                                    if (b.isNotEmpty()) {
                                        // Each matched upload goes to QuoteReviewConsumer with the
                                        // row index and 0 as the third argument.
                                        b.forEach(QuoteReviewConsumer(activity,i,0))
                                    }

                                } else if (session.invoiceItem.attachments.isNotEmpty()) {
                                    // A row with no matching upload but with existing attachments
                                    // sends those attachments instead, with 1 as the third
                                    // argument.
                                    val urls = session.invoiceItem.attachments
                                    if (urls.isNotEmpty()) {
                                        urls.forEach(QuoteReviewConsumer(activity,i,1))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
