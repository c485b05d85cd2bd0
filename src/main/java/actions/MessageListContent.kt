package actions

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import app.chat.ui.ChatComposables
import app.db.entities.Message
import app.model.MessageHistory

/**
 * Kind 10: the message list's items. The list is laid out reversed (its first item at the bottom) and
 * the entries come oldest first, so they are emitted newest first: a day's history gives one
 * MessageItem for each of its messages, newest first, and then its date label as a system message
 * (above them on screen); a single message gives its MessageItem.
 */
class MessageListContent(
    private val messageList: List<*>,
    private val onImageViewTap: (Any?, Any?) -> Any?,
    private val timeZone: String?,
    private val onMessageAnnotatedItemTap: (Any?) -> Any?,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        val list = scope as LazyListScope
        for (entry in messageList.asReversed()) {
            if (entry is MessageHistory) {
                val messages = entry.messageArray
                list.items(messages.size) { index ->
                    ChatComposables.MessageItem(
                        messages[messages.size - 1 - index] as Message, onImageViewTap, timeZone, onMessageAnnotatedItemTap, currentComposer, 0
                    )
                }
                list.item {
                    ChatComposables.SystemMessage(entry.displayDate.orEmpty(), currentComposer, 0)
                }
            } else {
                list.item {
                    ChatComposables.MessageItem(
                        entry as Message, onImageViewTap, timeZone, onMessageAnnotatedItemTap, currentComposer, 0
                    )
                }
            }
        }
        return Unit
    }
}
