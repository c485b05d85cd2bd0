package handlers

import androidx.compose.runtime.MutableState
import api.request.MessageStatus
import app.analytics.BaseJobListFragment
import app.messages.JobMessagesViewModel
import com.pelnelor.lulaprovider.core.AppContext

/**
 * Kind 10: the chat screen's job details request succeeded: logs it, stops the screen's loading
 * flag, puts the request back to DEFAULT and starts the chat for the loaded job with [target], as
 * the screen does when the job was already at hand.
 */
class DialogConfirmAction(
    private val screen: BaseJobListFragment?,
    private val viewModel: JobMessagesViewModel,
    private val target: String?,
    private val kind: Int
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        AppContext.logEvent(null, "JOB_DETAILS_API_SUCCESS")
        (screen?.isLoading as MutableState<Any?>?)?.value = false
        viewModel.jobRequest.value.apiState?.value = MessageStatus.DEFAULT
        viewModel.sendMessage(target)
        return Unit
    }
}
