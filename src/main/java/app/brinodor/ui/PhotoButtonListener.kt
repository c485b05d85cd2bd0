/*
 * Click handler for a job's photo block, where model.maxItems selects the before-photos category
 * (5) or the after-photos category. Kind 0 queues all media of that category for deletion and
 * starts deleting through the activity. Any other kind syncs that category's media list through
 * the view model.
 */
package app.brinodor.ui

import android.view.View
import app.brinodor.listeners.AddJobNoteCallback
import app.model.TransferTask
import java.lang.ref.WeakReference

class PhotoButtonListener(
    val kind: Int,
    val owner: AddJobNoteCallback,
    val model: TransferTask,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val type = model.maxItems
        val activity = owner.activity
        when (kind) {
            0 -> {
                activity.viewModel.pendingDeletes.clear()
                // Any value other than 5 picks after-photos here, while the sync branch below
                // needs exactly 9 and does nothing for any other value.
                if (type == 5) {
                    activity.viewModel.run {
                        pendingDeletes.addAll(queryMediaByJob(job.id.toString(), "job_before_photos")!!)
                        processMediaFor(job.id.toString(), "job_before_photos")
                    }
                } else {
                    activity.viewModel.run {
                        pendingDeletes.addAll(queryMediaByJob(job.id.toString(), "job_after_photos")!!)
                        processMediaFor(job.id.toString(), "job_after_photos")
                    }
                }
                // Progress is shown and deleteNextImage is started only when the query returned
                // something to delete.
                if (activity.viewModel.pendingDeletes.size > 0) {
                    activity.showProgress()
                    activity.deleteNextImage()
                }
            }
            else -> {
                if (type == 5) {
                    activity.viewModel.run {
                        syncMediaList(job.id.toString(), "job-media", WeakReference(activity), "job_before_photos", job.id)
                    }
                } else if (type == 9) {
                    activity.viewModel.run {
                        syncMediaList(job.id.toString(), "job-media", WeakReference(activity), "job_after_photos", job.id)
                    }
                }
            }
        }
    }
}
