/*
 * Runs one deferred step, chosen by kind, against an untyped target that each branch casts to the
 * type its kind expects. Several kinds reset an editing screen's list row to NOT_STARTED from
 * view-model values and redraw the adapter. Others route navigation, finish a player, or pass
 * through plain values, iterators, callables and runnables. A kind with no branch, like any branch
 * without its own return, gives Unit.
 */
package app.brinodor.ui

import app.availability.model.InvoiceItem
import app.brinodor.listeners.AdditionalWorkListener
import app.brinodor.listeners.AddJobNoteCallback
import status.JobStatus
import app.quote.callbacks.AddTaskResultHandler
import app.quote.callbacks.QuoteTaskCallbacks
import app.tasks.TaskRunnable
import com.pelnelor.lulaprovider.activities.onsiteApproval.NTEIncreaseRequestedActivity
import com.pelnelor.lulaprovider.activities.onsiteApproval.OnsiteQuoteDecisionActivity
import com.pelnelor.lulaprovider.activities.photo.VideoPlayerActivity
import com.pelnelor.lulaprovider.services.MediaUploadService
import java.util.concurrent.Callable

class DeferredAction(
    val kind: Int,
    val target: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val activity = (target as AdditionalWorkListener).activity
                // Copies previousOutput into the section title and then into the status row, so
                // both show the same text.
                activity.viewModel.section!!.title = activity.viewModel.previousOutput
                activity.adapter.getStatusHolder()?.section?.let {
                    it.meta = JobStatus.NOT_STARTED
                    it.title = activity.viewModel.section!!.title
                }
                activity.adapter.notifyDataSetChanged()
            }
            1 -> {
                val activity = (target as AddJobNoteCallback).activity
                activity.adapter.findTypeTwoItem()?.let {
                    it.title = activity.viewModel.noteText
                    it.status = JobStatus.NOT_STARTED
                }
                activity.adapter.notifyDataSetChanged()
            }
            8 -> { return target }
            11 -> {
                val activity = target as NTEIncreaseRequestedActivity
                // completeProvider wins over showQuotes. When both flags are false the job is
                // opened as well, so only showQuotes set alone leads to the quote list.
                if (activity.completeProvider) {
                    activity.openJob(activity.jobId)
                } else if (activity.showQuotes) {
                    activity.openQuoteList()
                } else {
                    activity.openJob(activity.jobId)
                }
            }
            12 -> {
                val activity = target as OnsiteQuoteDecisionActivity
                activity.handleBack()
            }
            13 -> {
                val activity = (target as QuoteTaskCallbacks).activity
                // quoteReason is set from lastPhotoKey before the default row reads it, so the
                // row's note matches the view model.
                activity.viewModel.quoteReason = activity.viewModel.lastPhotoKey
                activity.adapter.findDefaultItem()?.let {
                    it.status = JobStatus.NOT_STARTED
                    it.note = activity.viewModel.quoteReason
                }
                activity.adapter.notifyDataSetChanged()
            }
            14 -> {
                val activity = (target as AddTaskResultHandler).activity
                // The task key becomes both the description and the line item's label. lineItem
                // must be non-null here, and the row then gets a new InvoiceItem built from it.
                activity.viewModel.let { model ->
                    val label = model.taskKey
                    model.description = label
                    model.lineItem!!.label = label
                }
                activity.adapter.findDefaultItem()?.let {
                    it.status = JobStatus.NOT_STARTED
                    it.invoiceItem = InvoiceItem(activity.viewModel.lineItem)
                }
                activity.adapter.notifyDataSetChanged()
                activity.updateAddButtonState()
            }
            16 -> {
                val activity = target as VideoPlayerActivity
                activity.finish()
            }
            20 -> {
                val service = target as MediaUploadService
                // Nothing runs now; a TaskRunnable of kind 21 is built for the service and handed
                // back.
                return TaskRunnable(21, service)
            }
            // Kinds 22 to 24 return an iterator over the array, return the callable's result, or
            // run the runnable and return Unit. A target of the wrong type throws
            // ClassCastException.
            22 -> { return (target as Array<*>).iterator() }
            23 -> { return (target as Callable<*>).call() }
            24 -> { (target as Runnable).run() }
        }
        return Unit
    }
}
