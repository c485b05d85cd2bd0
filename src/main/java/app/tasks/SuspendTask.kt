package app.tasks

import androidx.room.util.performSuspending
import api.response.MediaUploadRepository
import app.db.entities.JobMediaMap
import app.db.entities.MediaUploadData
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Writes one row through the repository's database, in a transaction, as a suspend block that
 * can be launched: kind 25 inserts a job-to-media mapping, any other kind an upload row. A row
 * with the same id is replaced.
 */
class SuspendTask(
    val repository: MediaUploadRepository,
    val item: Any?,
    val completion: Continuation<*>?,
    val kind: Int
) : (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val block: suspend () -> Any? = { write() }
        return block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }

    private suspend fun write() {
        val dao = repository.database
        performSuspending(dao.db, false, true) { connection ->
            when (kind) {
                25 -> dao.jobMediaMapAdapter.insert(connection, item as JobMediaMap)
                else -> dao.mediaUploadAdapter.insert(connection, item as MediaUploadData)
            }
        }
    }
}
