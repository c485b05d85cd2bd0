package app.support

import androidx.lifecycle.viewModelScope
import app.availability.model.Job as JobDetails
import app.db.entities.Message
import app.messages.JobMessagesViewModel
import app.model.PaginationItem as MessageThread
import fm.MessageDirection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One function type whose behaviour is picked by kind; streaming is cast differently in each
 * branch.
 */
class ResultFunction(@JvmField val streaming: Any?, @JvmField val value: Boolean, @JvmField val kind: Int) :
    (Any?) -> Any? {

    constructor(action: () -> Any?, value: Boolean) : this(action, value, 3)

    override fun invoke(result: Any?): Any? {
        val state = value
        return when (kind) {
            // Applies a loaded (messages, thread, job) triple; when value is true, existing
            // messages are replaced instead of appended to.
            2 -> {
                val viewModel = streaming as JobMessagesViewModel
                val thread = viewModel.cursorState
                val job = viewModel.selectedJob
                val messages = viewModel.messages
                val triple = result as? Triple<*, *, *>
                if (triple != null) {
                    val list = triple.first as List<Message>
                    val threadValue = triple.second as MessageThread?
                    val jobValue = triple.third as JobDetails?
                    if (state) {
                        messages.clear()
                    }
                    viewModel.upsertMessages(list)
                    // unread inbound messages are marked as read
                    if (!messages.isEmpty() &&
                        messages.any { it.isRead == false && it.direction == MessageDirection.INBOUND }
                    ) {
                        viewModel.sendMessage(null)
                    }
                    // With replaceJob the loaded job replaces the current one; otherwise only its
                    // unread count and last message time are copied.
                    if (viewModel.isSending.value) {
                        if (jobValue != null) {
                            job.value = jobValue
                        }
                    } else if (jobValue != null) {
                        job.value?.unreadMessages = jobValue.unreadMessages
                        job.value?.isVisible = jobValue.isVisible
                    }
                    thread.value = threadValue
                    viewModel.groupByDate(messages)
                    viewModel.viewModelScope.launch(Dispatchers.Main) {
                        viewModel.saveMessages(list)
                    }
                }
                // Runs even without a triple; while no thread id is known, both thread and job are
                // loaded again.
                if (thread.value?.nextCursor == null) {
                    // A null job gives the text "null" as the id.
                    val jobId = (job.value?.id).toString()
                    viewModel.viewModelScope.launch(Dispatchers.Main) {
                        viewModel.loadThread(jobId)
                    }
                    viewModel.viewModelScope.launch {
                        viewModel.loadJob(jobId)
                    }
                }
                Unit
            }
            else -> {
                // Runs the action only when value is true.
                val action = streaming as () -> Any?
                if (state) {
                    action()
                }
                Unit
            }
        }
    }
}
