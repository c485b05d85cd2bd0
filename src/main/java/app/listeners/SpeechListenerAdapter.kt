/*
 * Forwards Android speech recognition callbacks to one of several screens, chosen by the integer
 * kind, and casts the untyped target to that screen's type in each callback that uses it. A target
 * that does not match its kind therefore fails with a ClassCastException. For text fields, each
 * screen keeps a snapshot string of the field's text. Within this class, onError refreshes that
 * snapshot from the field, and onResults rebuilds the field as the snapshot, a space and the top
 * match, then unselects the mic icon. Kind 2 instead appends the match to the selected pause note
 * and removes that item from its list.
 */
package app.listeners

import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.text.TextUtils

import com.pelnelor.lulaprovider.activities.canceljob.JobCancelActivity
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseActivity
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseReasonEntryActivity
import com.pelnelor.lulaprovider.activities.brinodor.RateCustomerActivity
import com.pelnelor.lulaprovider.activities.quote.AddTaskActivity

import app.util.InputTextHelper

import app.job.popup.SearchInputHolder

import selvafen.dialog.PassJobDialog

import app.ui.quote.AddMaterialPopup

/**
 * RecognitionListener shared by several screens. The "kind" discriminator selects
 * the target type and the code path that runs.
 *
 * Supported kinds:
 *   0 = JobCancelActivity
 *   1 = SearchInputHolder
 *   2 = JobPauseActivity (note of the selected item)
 *   3 = JobPauseReasonEntryActivity
 *   4 = RateCustomerActivity
 *   5 = AddTaskActivity
 *   6 = PassJobDialog
 *   any other = AddMaterialPopup
 */
class SpeechListenerAdapter(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : RecognitionListener {

    /**
     * No screen reacts to readiness, speech start, volume or raw audio buffers, so these hooks
     * stay empty.
     */
    override fun onReadyForSpeech(params: Bundle?) {}

    override fun onBeginningOfSpeech() {}

    override fun onRmsChanged(rmsdB: Float) {}

    override fun onBufferReceived(buffer: ByteArray?) {}

    /**
     * No branch here writes text or icon state to its screen; those updates happen only in
     * onResults or onError. Kinds above 7 match no branch and do nothing.
     */
    override fun onEndOfSpeech() {
        when (kind) {
            0 -> { /* JobCancelActivity, no-op */ }
            1 -> { /* SearchInputHolder, no-op */ }
            2 -> { /* JobPauseActivity, no-op */ }
            3 -> { /* JobPauseReasonEntryActivity, no-op */ }
            4 -> { /* RateCustomerActivity, no-op */ }
            5 -> { (target as AddTaskActivity).viewModel }
            6 -> { /* PassJobDialog, no-op */ }
            7 -> { /* AddMaterialPopup, no-op */ }
        }
    }

    /**
     * The same reset runs for any error code, and the error value itself is never inspected. The
     * mic icon is unselected and the snapshot is re-read from the field, so a later onResults
     * appends after whatever the user has typed in the meantime.
     */
    override fun onError(error: Int) {
        when (kind) {
            0 -> {
                val activity = target as JobCancelActivity
                activity.micIcon.isSelected = false
                // A null Editable yields an empty snapshot rather than a null one, so the length
                // read on the next line is always valid.
                activity.cancelJobReasonString = if (activity.entryEdit.text != null) InputTextHelper.trimmedText(activity.entryEdit) else ""
                activity.entryEdit.setSelection(activity.cancelJobReasonString.length)
            }
            1 -> {
                val holder = target as SearchInputHolder
                holder.micIcon.isSelected = false
                holder.query = if (holder.queryField.text != null) InputTextHelper.trimmedText(holder.queryField) else ""
                holder.queryField.setSelection(holder.query.length)
            }
            // Kind 2 keeps no field snapshot, so an error leaves the pause screen unchanged.
            2 -> { /* JobPauseActivity, no-op */ }

            3 -> {
                val activity = target as JobPauseReasonEntryActivity
                activity.microphoneIcon.isSelected = false
                activity.saver.reason = if (activity.reasonEditText.text != null) InputTextHelper.trimmedText(activity.reasonEditText) else ""
                activity.reasonEditText.setSelection(activity.saver.reason.length)
            }
            4 -> {
                val activity = target as RateCustomerActivity
                // shouldShowReview decides which set of field, snapshot and mic button is reset.
                // onResults makes the same choice, so both callbacks must see the same flag value
                // for the right snapshot to be used.
                if (activity.shouldShowReview) {
                    activity.fixDescriptionMicButton.isSelected = false
                    activity.reviewString = if (activity.reviewEditText.text != null) InputTextHelper.trimmedText(activity.reviewEditText) else ""
                    activity.reviewEditText.setSelection(activity.reviewString.length)
                } else {
                    activity.commentMicButton.isSelected = false
                    activity.commentString = if (activity.commentEditText.text != null) InputTextHelper.trimmedText(activity.commentEditText) else ""
                    activity.commentEditText.setSelection(activity.commentString.length)
                }
            }
            5 -> {
                val activity = target as AddTaskActivity
                activity.viewModel
            }
            6 -> {
                val dialog = target as PassJobDialog
                dialog.microphoneIcon?.isSelected = false
                // Trimming drops every leading and trailing char at or below the space code point,
                // so " late " becomes "late". A null field or null text gives an empty snapshot.
                dialog.spokenText = dialog.descriptionText?.text?.toString()?.trim { it <= ' ' } ?: ""
                // The safe call skips this when the field is null, and a null snapshot falls back
                // to position 0.
                dialog.descriptionText?.setSelection(dialog.spokenText?.length ?: 0)
            }
            else -> {
                val popup = target as AddMaterialPopup
                popup.microphoneIcon.isSelected = false
                popup.descriptionString = if (popup.descriptionEditText.text != null) InputTextHelper.trimmedText(popup.descriptionEditText) else ""
                popup.descriptionEditText.setSelection(popup.descriptionString.length)
            }
        }
    }

    /**
     * Only the first entry of RESULTS_RECOGNITION is used. A null or empty list leaves every text
     * field and mic icon untouched.
     */
    override fun onResults(results: Bundle) {
        when (kind) {
        0 -> {
            // JobCancelActivity
            val activity = target as JobCancelActivity
            val matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            if (matches != null && matches.isNotEmpty()) {
                val spokenText = matches[0]
                // The field becomes snapshot, space, match: snapshot "late" and match "traffic"
                // give "late traffic". With an empty snapshot the new text starts with a space.
                activity.entryEdit.setText(TextUtils.concat(activity.cancelJobReasonString, " ", matches[0]))
                // In that example the cursor goes to index 4. That is right after the snapshot and
                // before the inserted space, not at the end of the new text.
                activity.entryEdit.setSelection(activity.cancelJobReasonString.length)
                activity.micIcon.isSelected = false
            }
        }
        1 -> {
            // SearchInputHolder
            val holder = target as SearchInputHolder
            val matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            if (matches != null && matches.isNotEmpty()) {
                val spokenText = matches[0]
                // This is the same snapshot-space-match rebuild as kind 0, using the holder's
                // query as the snapshot.
                holder.queryField.setText(TextUtils.concat(holder.query, " ", matches[0]))
                holder.queryField.setSelection(holder.query.length)
                holder.micIcon.isSelected = false
            }
        }
        2 -> {
            // JobPauseActivity: appends the spoken text to the selected item's note
            val matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            val activity = target as JobPauseActivity
            val note = activity.viewModel.selectedItem
            // This runs only when an item is selected and the match list is non-null. The item is
            // then removed and deselected even if the list is empty or the item is not kind 8, so
            // only kind-8 items ever receive the spoken text.
            if (note != null && matches != null) {
                if (note.kind == 8 && matches.isNotEmpty()) {
                    val mmNote = note.note
                    val existingNote = mmNote.notes
                    // A null existing note counts as empty, so appending "done" stores " done"
                    // with a leading space.
                    mmNote.notes = TextUtils.concat(existingNote ?: "", " ", matches[0]).toString()
                }
                // indexOf compares by equals. If the selected item is no longer in the list,
                // position is -1 and nothing is removed, but the selection is still cleared. The
                // adapter must be non-null here or this line throws.
                val position = activity.adapter!!.items.indexOf(activity.viewModel.selectedItem)
                if (position >= 0) {
                    activity.adapter!!.removeAt(position)
                }
                activity.viewModel.selectedItem = null
                // This is called after the selection is cleared, so the buttons reflect that
                // nothing is selected.
                activity.updateButtonState()
            }
        }
        3 -> {
            // JobPauseReasonEntryActivity
            val activity = target as JobPauseReasonEntryActivity
            val matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            if (matches != null && matches.isNotEmpty()) {
                val spokenText = matches[0]
                activity.reasonEditText.setText(
                    TextUtils.concat(activity.saver.reason, " ", matches[0])
                )
                // As in kind 0, the cursor ends right after the saved reason, before the appended
                // words.
                activity.reasonEditText.setSelection(activity.saver.reason.length)
                activity.microphoneIcon.isSelected = false
            }
        }
        4 -> {
            // RateCustomerActivity
            val activity = target as RateCustomerActivity
            val matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            if (matches != null && matches.isNotEmpty()) {
                val spokenText = matches[0]
                // This must pick the same field as onError did, because the snapshot read here is
                // the one that branch last refreshed.
                if (activity.shouldShowReview) {
                    activity.reviewEditText.setText(TextUtils.concat(activity.reviewString, " ", matches[0]))
                    activity.reviewEditText.setSelection(activity.reviewString.length)
                    activity.fixDescriptionMicButton.isSelected = false
                } else {
                    activity.commentEditText.setText(TextUtils.concat(activity.commentString, " ", matches[0]))
                    activity.commentEditText.setSelection(activity.commentString.length)
                    activity.commentMicButton.isSelected = false
                }
            }
        }
        5 -> {
            // AddTaskActivity
            val activity = target as AddTaskActivity
            val matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            if (matches != null && matches.isNotEmpty()) {
                val spokenText = matches[0]
                activity.viewModel
            }
            // updateAddButtonState runs even when the match list was null or empty.
            val defaultState = AddTaskActivity.DEFAULT_STATE
            activity.updateAddButtonState()
        }
        6 -> {
            val dialog = target as PassJobDialog
            val matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            if (matches != null && matches.isNotEmpty()) {
                // The field update is skipped when descriptionText is null, but the mic icon is
                // still unselected.
                val reasonEditText = dialog.descriptionText
                reasonEditText?.setText(TextUtils.concat(dialog.spokenText, " ", matches[0]))
                reasonEditText?.setSelection(dialog.spokenText?.length ?: 0)
                dialog.microphoneIcon?.isSelected = false
            }
        }
        else -> {
            // AddMaterialPopup
            val popup = target as AddMaterialPopup
            val matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            if (matches != null && matches.isNotEmpty()) {
                val spokenText = matches[0]
                // This is the same rebuild as kind 0, using the popup's description as the
                // snapshot.
                popup.descriptionEditText.setText(TextUtils.concat(popup.descriptionString, " ", matches[0]))
                popup.descriptionEditText.setSelection(popup.descriptionString.length)
                popup.microphoneIcon.isSelected = false
            }
        }
        }
    }

    /**
     * For every kind except 2, partialResults is asserted non-null, so a null bundle throws a
     * NullPointerException. The top partial match is read but never written to the screen; field
     * text changes only through onResults.
     */
    override fun onPartialResults(partialResults: Bundle?) {
        when (kind) {
        0 -> {
            // JobCancelActivity
            val matches = partialResults!!.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            if (matches != null && matches.isNotEmpty()) {
                val spokenText = matches[0]
            }
        }
        1 -> {
            // SearchInputHolder
            val matches = partialResults!!.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            if (matches != null && matches.isNotEmpty()) {
                val spokenText = matches[0]
            }
        }
        2 -> { /* JobPauseActivity, no-op */ }

        3 -> {
            // JobPauseReasonEntryActivity
            val matches = partialResults!!.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            if (matches != null && matches.isNotEmpty()) {
                val spokenText = matches[0]
            }
        }
        4 -> {
            val matches = partialResults!!.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            if (matches != null && matches.isNotEmpty()) {
                val spokenText = matches[0]
            }
        }
        5 -> {
            // AddTaskActivity
            val matches = partialResults!!.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            if (matches != null && matches.isNotEmpty()) {
                val spokenText = matches[0]
            }
        }
        // Kind 6 reads the list without checking or keeping it.
        6 -> {
            // PassJobDialog
            partialResults!!.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        }
        else -> {
            // AddMaterialPopup
            val matches = partialResults!!.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            if (matches != null && matches.isNotEmpty()) {
                val spokenText = matches[0]
            }
        }
        }
    }

    /**
     * No recognizer-specific events are handled.
     */
    override fun onEvent(eventType: Int, params: Bundle?) {}
}
