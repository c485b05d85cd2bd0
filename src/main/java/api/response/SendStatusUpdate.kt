package api.response

import androidx.room.util.performSuspending
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The message clean-up of [repository] as a suspend block that can be launched: the local copies
 * of the messages that the server already holds (send status 2) are deleted, so that only the
 * messages still to be sent stay in the message table. [kind] is the shape in which such blocks
 * are handed around.
 */
class SendStatusUpdate(
    val repository: MediaUploadRepository,
    val completion: Continuation<*>?,
    val kind: Int
) : (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val block: suspend () -> Any? = { deleteSentMessages() }
        return block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }

    private suspend fun deleteSentMessages() {
        performSuspending(repository.database.db, false, true) { connection ->
            connection.prepare("DELETE FROM DB_MESSAGE WHERE send_status = ?").use { statement ->
                statement.bindLong(1, 2L)
                statement.step()
            }
        }
    }
}
