package handlers

import androidx.compose.foundation.lazy.LazyListState
import app.messages.JobMessagesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Kind 17: the message list's launched effect, run with (scope, continuation): while the list is
 * shown, each new grouping of the messages scrolls the list to its first item, the newest message
 * (the list is laid out reversed, its first item at the bottom).
 */
class ScrollEffect(
    private val listState: LazyListState,
    private val viewModel: JobMessagesViewModel,
    private val continuation: Any?,
    private val kind: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, completion: Any?): Any? {
        (scope as CoroutineScope).launch {
            viewModel.groupedMessages.collect { histories ->
                val itemCount = histories.sumOf { 1 + it.messageArray.size }
                if (itemCount > 0) {
                    listState.scrollToItem(0)
                }
            }
        }
        return Unit
    }
}
