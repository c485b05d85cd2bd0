package app.tasks

import app.analytics.BaseActivity
import app.appliance.IdPredicate
import app.availability.model.Attachment
import app.booking.ItemConsumer
import app.db.entities.MediaUploadData
import app.jobdetail.handlers.JobDetailObserver
import app.media5.ListUtils
import ui.UiUpdateRunnable

/**
 * Work that an observer of the job details screen hands to the screen's executor, with the media
 * list it received. Kind 6 merges the provider's photos into the job's attachments of that
 * category and redraws their row (type 26); kind 7 merges the quote photos into the job's quote
 * items, one ItemConsumer kind 7 per item. The flag only tells this constructor apart, as in
 * TaskRunnable.
 */
class Task(
    val kind: Int,
    @JvmField val `object`: Any?,
    @JvmField val list: List<*>,
    swapped: Boolean
) : Runnable {

    override fun run() {
        val activity = (`object` as JobDetailObserver).activity
        // Without a loaded job there is nothing to merge into and no photo row to redraw.
        val job = activity.viewModel.job ?: return
        when (kind) {
            6 -> {
                val attachments = job.attachments
                val existing = ArrayList<Attachment>()
                if (attachments != null && attachments.isNotEmpty()) {
                    for (attachment in attachments) {
                        if (IdPredicate(5).test(attachment)) {
                            existing.add(attachment as Attachment)
                        }
                    }
                }
                BaseActivity.mergeMediaItems(existing, ListUtils.wrapMediaUploadData(list as List<MediaUploadData>))
                // The row is redrawn on the main thread with the incoming items.
                activity.runOnUiThread(UiUpdateRunnable(26, 4, activity, list))
            }
            else -> {
                val items = job.lineItemGroup?.items
                if (items != null && items.isNotEmpty()) {
                    items.forEach(ItemConsumer(7, this, list))
                }
            }
        }
    }
}
