/*
 * Applies one of twelve per-element reactions chosen by kind, for use with forEach over
 * attachments, invoice items, appliances or upload rows. Each branch casts target and extra to the
 * types its kind expects, so the constructor arguments must match the kind. Branches fill
 * caller-supplied lists, link attachments to invoice ids, or refresh single photos in list
 * adapters. Others merge stored upload rows into model attachments and hand them to background
 * tasks or to the activity's adapter.
 */
package app.booking

import android.text.TextUtils
import app.analytics.BaseActivity
import app.availability.model.Attachment
import app.availability.model.InvoiceItem
import app.availability.model.LocationAppliance
import app.brinodor.listeners.ActivityResultConsumer
import app.jobdetail.handlers.BadgeUpdateTask
import app.jobdetail.handlers.JobDetailObserver
import app.jobdetail.handlers.PhotoFilter
import app.jobdetail.viewholder.PhotosViewHolder
import app.quote.ui.QuoteReviewHolder as QuoteReviewViewHolder
import app.media4.MediaViewModel
import app.model.JobRequest
import app.quote.ui.QuoteReviewHolder
import app.tasks2.TaskRunnable
import app.ui.attachments.PhotoListViewHolder
import app.worker.BackgroundTask
import app.db.entities.MediaUploadData
import app.media5.ListUtils
import api.response.StoredMediaCleanupQuery
import dispatch.BackgroundDispatcher
import app.tasks.Task
import app.coroutines.CoroutineLauncher
import app.status.StatusChecker
import java.util.function.Consumer
import java.util.stream.Collectors

/**
 * Holds no mutable state; depending on kind, extra carries a second receiver, a list or a string
 * match key.
 */
class ItemConsumer(val kind: Int, val target: Any?, val extra: Any?) : Consumer<Any?> {

    /**
     * The arguments are reordered on the way to the primary constructor: list becomes target and
     * viewModel becomes extra, the order kind 2 reads them in.
     */
    constructor(viewModel: MediaViewModel, list: ArrayList<*>, kind: Int) : this(kind, list, viewModel)

    override fun accept(param: Any?) {

        when (kind) {

            0 -> {
                val target = this.target as ArrayList<String?>
                val extra = this.extra as ArrayList<String?>
                val item = param as Attachment
                // Each attachment lands in at most one list: attachmentUuid into target when
                // non-empty, otherwise uuid into extra. An attachment with both empty is dropped;
                // for example, an empty attachmentUuid and uuid u2 add u2 to extra.
                if (!TextUtils.isEmpty(item.attachmentUuid)) {
                    target.add(item.attachmentUuid)
                } else if (!TextUtils.isEmpty(item.uuid)) {
                    extra.add(item.uuid)
                }
            }

            1 -> {
                val extra = this.extra as JobDetailViewModel
                val target = this.target as ArrayList<Any?>
                val item = param as InvoiceItem?
                if (item != null) {
                    // A null invoice item, or one without attachments, does nothing; otherwise
                    // each attachment goes to DispatchConsumer mode 0 with the view model, the
                    // list and the invoice.
                    if (item.attachments != null && item.attachments.isNotEmpty()) {
                        item.attachments.forEach(
                            DispatchConsumer(extra, target, item, 0)
                        )
                    }
                }
            }

            2 -> {
                val extra = this.extra as MediaViewModel
                val target = this.target as ArrayList<Any?>
                val item = param as InvoiceItem?
                if (item != null) {
                    if (item.attachments != null && item.attachments.isNotEmpty()) {
                        // Each attachment is passed to ValueCollector mode 2 together with target,
                        // and target is then given to the cleanup query.
                        item.attachments.forEach(
                            ValueCollector(2, target)
                        )
                        val invoiceId = item.id
                        // An id of -1 skips the query; otherwise runBlocking holds the calling
                        // thread until the query on the default dispatcher returns.
                        if (invoiceId != -1L) {
                            val results = CoroutineLauncher.runBlocking(
                                BackgroundDispatcher.DEFAULT,
                                StoredMediaCleanupQuery(
                                    extra.mediaRepository,
                                    target,
                                    invoiceId.toString(),
                                    null
                                )
                            ) as List<*>
                            // A non-empty result is copied into a new ArrayList before
                            // dispatchItems receives it.
                            if (results.isNotEmpty()) {
                                extra.dispatchItems(ArrayList(results as List<MediaUploadData>))
                            }
                        }
                    }
                }
            }

            // Kinds 3 and 4 both link the attachment's attachmentUuid to the invoice id as text,
            // with the view model as target and the invoice as extra.
            3 -> {
                val receiver = this.target as MediaViewModel
                val target = this.extra as InvoiceItem
                val item = param as Attachment
                receiver.linkExternalId(item.attachmentUuid, target.id.toString())
            }

            4 -> {
                val receiver = this.target as MediaViewModel
                val target = this.extra as InvoiceItem
                val item = param as Attachment
                receiver.linkExternalId(item.attachmentUuid, target.id.toString())
            }

            5 -> {
                val holder = this.target as PhotoListViewHolder
                val uuid = this.extra as String
                val item = param as Attachment
                // Matching uses attachmentUuid when it is non-empty and uuid only otherwise, so an
                // attachment with attachmentUuid a1 and uuid u1 matches key a1 but not u1.
                if (!TextUtils.isEmpty(item.attachmentUuid)) {
                    if (item.attachmentUuid == uuid) {
                        // indexOf returns the first equal entry in the adapter's list, and that
                        // position is rebound.
                        holder.adapter.notifyItemChanged(holder.adapter.photos.indexOf(item))
                    }
                } else if (item.uuid == uuid) {
                    holder.adapter.notifyItemChanged(holder.adapter.photos.indexOf(item))
                }
            }

            6 -> {
                val receiver = this.target as TaskRunnable
                val target = this.extra as List<*>
                val item = param as LocationAppliance
                val view = receiver.owner as JobDetailObserver
                // The upload rows in extra are filtered twice with PhotoFilter: mode 0 for rows
                // merged into serial-image attributes, and mode 1 for rows merged into the
                // appliance's own attachments.
                var serialPhotos = target.stream().filter(PhotoFilter(item, 0)).collect(Collectors.toList())
                if (serialPhotos == null) {
                    serialPhotos = ArrayList()
                }
                for (attrItem in item.attributes) {
                    if (attrItem.slug == "serial-image") {
                        // Every serial-image attribute receives the same wrapped rows.
                        BaseActivity.mergeMediaItems(attrItem.attachments as ArrayList<Attachment>, ListUtils.wrapMediaUploadData(serialPhotos as List<MediaUploadData>))
                    }
                }
                var photos = target.stream().filter(PhotoFilter(item, 1)).collect(Collectors.toList())
                if (photos == null) {
                    photos = ArrayList()
                }
                val activity = view.activity
                val executor = activity.executor
                // This merge runs even when the filtered list is empty. Tasks are queued on the
                // activity's executor only for non-empty lists, appliance_photos before
                // appliance_serial_photos.
                BaseActivity.mergeMediaItems(item.attachments as ArrayList<Attachment>, ListUtils.wrapMediaUploadData(photos as List<MediaUploadData>))
                if (photos.isNotEmpty()) {
                    val applianceTask = BackgroundTask(activity, item, photos, "appliance_photos", 2)
                    executor.execute(applianceTask)
                }
                if (serialPhotos.isNotEmpty()) {
                    val task = BackgroundTask(activity, item, serialPhotos, "appliance_serial_photos", 2)
                    executor.execute(task)
                }
            }

            7 -> {
                val receiver = this.target as Task
                val target = this.extra as List<*>
                val item = param as InvoiceItem
                val view = receiver.`object` as JobDetailObserver
                if (item.attachments != null &&
                    item.attachments.isNotEmpty()
                ) {
                    // Only invoice items with attachments are considered, and the upload rows
                    // passing DispatchPredicate mode 5 for this item are merged into its
                    // attachments.
                    val finalPhotos: List<*> = target.stream()
                        .filter(DispatchPredicate(5, item))
                        .collect(Collectors.toList())
                    if (finalPhotos.isNotEmpty()) {
                        BaseActivity.mergeMediaItems(item.attachments as ArrayList<Attachment>, ListUtils.wrapMediaUploadData(finalPhotos as List<MediaUploadData>))
                        val impl = view.activity
                        var selectedPosition = -1
                        var i = 0
                        // The scan keeps the last position whose request has a non-zero type,
                        // ordinal 11 and an invoice with the same id, other than -1. Matches at
                        // positions 1 and 4 give 4, and no match leaves -1.
                        while (i < impl.adapter.items.size) {
                            val request = impl.adapter.items[i] as JobRequest?
                            if (request != null &&
                                request.type != 0
                            ) {
                                val requestType =
                                    StatusChecker.ordinalOf(request.type)
                                if (requestType == 11) {
                                    val invoiceItem = request.invoiceItem
                                    if (invoiceItem != null &&
                                        invoiceItem.id != -1L &&
                                        invoiceItem.id == item.id
                                    ) {
                                        selectedPosition = i
                                    }
                                }
                            }
                            i++
                        }
                        if (finalPhotos.isNotEmpty()) {
                            // Each merged row goes to ActivityResultConsumer mode 2 together with
                            // that position.
                            finalPhotos.forEach(
                                ActivityResultConsumer(
                                    impl,
                                    selectedPosition,
                                    2
                                )
                            )
                        } else {
                            impl.runOnUiThread(BadgeUpdateTask(impl, selectedPosition, 0))
                        }
                    }
                }
            }

            8 -> {
                val holder = this.target as PhotosViewHolder
                val uuid = this.extra as String
                val item = param as Attachment
                // This applies the same matching rule as kind 5 to a PhotosViewHolder's
                // photosAdapter.
                if (!TextUtils.isEmpty(item.attachmentUuid)) {
                    if (item.attachmentUuid == uuid) {
                        holder.photosAdapter.notifyItemChanged(holder.photosAdapter.photos.indexOf(item))
                    }
                } else if (item.uuid == uuid) {
                    holder.photosAdapter.notifyItemChanged(holder.photosAdapter.photos.indexOf(item))
                }
            }

            9 -> {
                val holder = this.target as QuoteReviewViewHolder
                val uuid = this.extra as String
                val item = param as Attachment
                // QuoteReviewViewHolder is an import alias of QuoteReviewHolder; this kind
                // notifies its photoAdapter, while kind 10 notifies the presenter of the same
                // class.
                if (!TextUtils.isEmpty(item.attachmentUuid)) {
                    if (item.attachmentUuid == uuid) {
                        holder.photoAdapter.notifyItemChanged(holder.photoAdapter.photos.indexOf(item))
                    }
                } else if (item.uuid == uuid) {
                    holder.photoAdapter.notifyItemChanged(holder.photoAdapter.photos.indexOf(item))
                }
            }

            10 -> {
                val holder = this.target as QuoteReviewHolder
                val uuid = this.extra as String
                val item = param as Attachment
                if (!TextUtils.isEmpty(item.attachmentUuid)) {
                    if (item.attachmentUuid == uuid) {
                        holder.presenter.notifyItemChanged(holder.presenter.photos.indexOf(item))
                    }
                } else if (item.uuid == uuid) {
                    holder.presenter.notifyItemChanged(holder.presenter.photos.indexOf(item))
                }
            }

            else -> {
                val receiver = this.target as MediaViewModel
                val target = this.extra as InvoiceItem
                // Unlike kinds 3 and 4, a null attachment is accepted here and passes a null
                // attachmentUuid to linkExternalId.
                val item = param as Attachment?
                receiver.linkExternalId(item?.attachmentUuid, target.id.toString())
            }
        }
    }
}
