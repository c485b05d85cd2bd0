package chatsend

import androidx.room.util.performSuspending
import app.dispatch4.ActionHandler
import app.media2.MediaDatabase
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine that stores a chat message's send status in the message table of the chat
 * repository [handler] (whose owner is the message database): the row with [messageId] gets
 * [status]. The last two arguments are the compiled coroutine's completion and label, which a
 * fresh coroutine does not use.
 */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun MessageStatusTask(
    handler: ActionHandler,
    status: Int,
    messageId: String,
    completion: Continuation<*>?,
    label: Int
): suspend CoroutineScope.() -> Unit = {
    val database = handler.owner as MediaDatabase
    performSuspending(database.db, false, true) { connection ->
        connection.prepare("UPDATE DB_MESSAGE SET send_status = ? WHERE message_id = ?").use { statement ->
            statement.bindLong(1, status.toLong())
            statement.bindText(2, messageId)
            statement.step()
        }
    }
}
