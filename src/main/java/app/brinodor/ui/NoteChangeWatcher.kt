/*
 * Handles new text from an edit field. If the text differs from the matching field in the observed
 * state, ignoring surrounding whitespace, the status is reset to NOT_STARTED, and the text is then
 * passed to next. Kind selects which model the state holds and which field is compared: the
 * Section title, the TransferTask title, the Session note, or otherwise the Session invoice item
 * label.
 */
package app.brinodor.ui

import app.availability.model.Section
import status.JobStatus
import app.model.Session
import app.model.TransferTask
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class NoteChangeWatcher(
    val stateSource: State<*>,
    val statusSink: MutableState<JobStatus>,
    val next: (String) -> Unit,
    val kind: Int,
) : (Any) -> Any {
    override fun invoke(value: Any): Any {
        val n = value as? String
        when (kind) {
            0 -> {
                if (n != null) {
                    // A null stored title never resets the status, because the safe call yields
                    // null rather than true. Stored "Roof " and input " Roof" also leave the
                    // status unchanged.
                    if ((stateSource.value as Section).title?.let { it.trim() != n.trim() } == true) {
                        statusSink.value = JobStatus.NOT_STARTED
                    }
                    next.invoke(n)
                }
            }
            1 -> {
                if (n != null) {
                    if ((stateSource.value as TransferTask).title?.let { it.trim() != n.trim() } == true) {
                        statusSink.value = JobStatus.NOT_STARTED
                    }
                    next.invoke(n)
                }
            }
            2 -> {
                if (n != null) {
                    if ((stateSource.value as Session).note?.let { it.trim() != n.trim() } == true) {
                        statusSink.value = JobStatus.NOT_STARTED
                    }
                    next.invoke(n)
                }
            }
            else -> {
                if (n != null) {
                    if ((stateSource.value as Session).invoiceItem.label?.let { it.trim() != n.trim() } == true) {
                        statusSink.value = JobStatus.NOT_STARTED
                    }
                    next.invoke(n)
                }
            }
        }
        return Unit
    }
}
