/*
 * Runs one of thirteen transactions against the media upload database for a single string, and an
 * integer index picks which one. runMediaStatusQuery pairs each index with a query or statement
 * object and passes it to ActionTask.runInTransaction. Write branches open an inclusive
 * transaction that is not read-only and return Unit, while read branches open a read-only one and
 * return its result. MediaStatusQuery starts this call as a suspend block on the caller's
 * continuation.
 */
package api.response

import app.dispatch.FilterAction
import app.media2.MediaUploadQuery4
import app.media2.MessageDbStatements
import app.media2.MediaUploadStatusUpdate
import app.action.ActionTask
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// Write variants (isReadOnly = false) yield Unit; read variants yield the query result.
suspend fun MediaUploadRepository.runMediaStatusQuery(query: String, switchIndex: Int): Any? {
    val database = this.database
    // Indexes 0, 1, 8, 9, 10 and 11 and any value outside 0..11 write, while indexes 2 to 7 only
    // read.
    return when (switchIndex) {
        0 -> {
            ActionTask.runInTransaction(
                database.roomDatabase,
                isReadOnly = false,
                isInclusive = true,
                FilterAction(query, 25)
            )
            // The transaction's return value is dropped, so a caller of any write index gets Unit
            // whatever the statement reports.
            Unit
        }

        1 -> {
            ActionTask.runInTransaction(
                database.roomDatabase,
                isReadOnly = false,
                isInclusive = true,
                FilterAction(query, 24)
            )
            Unit
        }

        // Each read branch is itself the value of the when expression, so the result of
        // runInTransaction reaches the caller unchanged.
        2 -> ActionTask.runInTransaction(
            database.roomDatabase,
            isReadOnly = true,
            isInclusive = false,
            FilterAction(query, 26)
        )

        3 -> ActionTask.runInTransaction(
            database.roomDatabase,
            isReadOnly = true,
            isInclusive = false,
            MediaUploadQuery4(query, database, 1)
        )

        4 -> ActionTask.runInTransaction(
            database.roomDatabase,
            isReadOnly = true,
            isInclusive = false,
            FilterAction(query, 29)
        )

        5 -> ActionTask.runInTransaction(
            database.roomDatabase,
            isReadOnly = true,
            isInclusive = false,
            MediaUploadQuery4(query, database, 2)
        )

        6 -> ActionTask.runInTransaction(
            database.roomDatabase,
            isReadOnly = true,
            isInclusive = false,
            FilterAction(query, 22)
        )

        7 -> ActionTask.runInTransaction(
            database.roomDatabase,
            isReadOnly = true,
            isInclusive = false,
            MediaUploadQuery4(query, database, 0)
        )

        8 -> {
            ActionTask.runInTransaction(
                database.roomDatabase,
                isReadOnly = false,
                isInclusive = true,
                MessageDbStatements(query, 0)
            )
            Unit
        }

        // Date() is taken when this branch runs, before the transaction opens, and goes to the
        // update with the query; index 9 passes 0 and the else branch passes 1.
        9 -> {
            ActionTask.runInTransaction(
                database.roomDatabase,
                isReadOnly = false,
                isInclusive = true,
                MediaUploadStatusUpdate(0, database, query, Date())
            )
            Unit
        }

        10 -> {
            ActionTask.runInTransaction(
                database.roomDatabase,
                isReadOnly = false,
                isInclusive = true,
                FilterAction(query, 23)
            )
            Unit
        }

        11 -> {
            ActionTask.runInTransaction(
                database.roomDatabase,
                isReadOnly = false,
                isInclusive = true,
                FilterAction(query, 27)
            )
            Unit
        }

        else -> {
            ActionTask.runInTransaction(
                database.roomDatabase,
                isReadOnly = false,
                isInclusive = true,
                MediaUploadStatusUpdate(1, database, query, Date())
            )
            Unit
        }
    }
}

/**
 * [runMediaStatusQuery] for one value as a suspend block that can be launched or run blocking:
 * invoked with the scope and the continuation of the coroutine, it runs the query chosen by kind.
 */
class MediaStatusQuery(
    val repository: MediaUploadRepository,
    val query: String?,
    val completion: Continuation<*>?,
    val kind: Int
) : (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        // A null query is passed on as an empty string instead of failing here, and the scope
        // argument is not used.
        val block: suspend () -> Any? = { repository.runMediaStatusQuery(query.orEmpty(), kind) }
        // Runs the block directly on the given continuation and returns the block's value, or
        // COROUTINE_SUSPENDED if it suspended.
        return block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }
}
