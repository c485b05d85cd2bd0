/*
 * Applies a text value returned from an editor to the additional-work screen reached through the
 * listener's activity. Kind 0 renames the section and refreshes the next button. Any other kind
 * stores the text, marks the status row as loading, redraws the list and submits the work.
 */
package app.brinodor.ui

import app.brinodor.listeners.AdditionalWorkListener
import status.JobStatus
import com.pelnelor.lulaprovider.activities.brinodor.AdditionalWorkActivity

class AdditionalWorkNoteSetter(
    val owner: AdditionalWorkListener,
    val kind: Int,
) : (Any) -> Any {
    override fun invoke(value: Any): Any {
        // Non-string values skip both branches, and the call still returns Unit.
        val n = value as? String
        when (kind) {
            0 -> {
                if (n != null) {
                    val activity = owner.activity
                    activity.viewModel.section!!.title = n
                    activity.updateNextButton()
                }
            }
            else -> {
                if (n != null) {
                    val activity = owner.activity
                    activity.viewModel.previousOutput = n
                    activity.adapter.getStatusHolder()?.section?.let {
                        it.meta = JobStatus.LOADING
                        it.title = n
                    }
                    activity.adapter.notifyDataSetChanged()
                    AdditionalWorkActivity.submitAdditionalWork(activity, n)
                }
            }
        }
        return Unit
    }
}
