/*
 * Receives the result of a note step and updates the AddJobNoteActivity reached through the
 * listener. In mode 0 a saved note string is stored in the view model. The adapter's upload item
 * is then marked loading with the note as its title, the list is refreshed and the note is posted.
 */
package app.brinodor.ui

import com.pelnelor.lulaprovider.activities.brinodor.AddJobNoteActivity
import status.JobStatus
import app.brinodor.listeners.AddJobNoteCallback

class NoteSaveCallback : (Any) -> Unit {

    // 0: the value is the saved note text, otherwise: the value is a boolean result
    val mKind: Int
    val mListener: AddJobNoteCallback

    constructor(listener: AddJobNoteCallback, kind: Int) {
        this.mKind = kind
        this.mListener = listener
    }

    /**
     * A value of the wrong type for the mode is ignored. In mode 0 the list is redrawn before
     * postServiceNote is called, so the loading item is refreshed before the note is sent.
     */
    override fun invoke(value: Any) {
        when (this.mKind) {
            0 -> {
                val input = value as? String
                if (input != null) {
                    val activity = mListener.activity
                    activity.viewModel.noteText = input
                    val uploadItem = activity.adapter.findTypeTwoItem()
                    if (uploadItem != null) {
                        uploadItem.status = JobStatus.LOADING
                        uploadItem.title = input
                    }
                    activity.adapter.notifyDataSetChanged()
                    AddJobNoteActivity.postServiceNote(activity, input)
                }
            }
            else -> {
                val input = value
                if (input is Boolean) {
                    mListener.activity.adapter.findTypeTwoItem()
                }
            }
        }
    }
}
