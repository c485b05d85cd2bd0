/*
 * Runs read-only lookups and counts over DB_MEDIA_UPLOAD_DATA for a list of ids, and an integer
 * index picks the query shape. runMediaIdQuery builds the SQL text, adds the fixed trailing
 * conditions and hands the text and the ids to a query object. ActionTask.runInTransaction runs
 * that object in a read-only transaction. MediaIdQuery wraps the call as a suspend block started
 * on the caller's continuation.
 */
package api.response

import app.media2.MediaUploadRowsQuery
import app.media2.PendingUploadQuery
import app.media2.PhotoCountQuery
import app.action.ActionTask
import app.text.PlaceholderBuilder
import app.text.Format
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// Builds an IN (...) query with one placeholder per id and runs it read-only.
suspend fun MediaUploadRepository.runMediaIdQuery(args: ArrayList<String?>, switchIndex: Int): Any? {
    val database = this.database
    // Indexes 0 to 3 each have their own shape, and every other value, negative ones included,
    // falls to the last branch.
    return when (switchIndex) {
        0 -> {
            val sb = Format.beginQuery(database, "SELECT * FROM DB_MEDIA_UPLOAD_DATA WHERE external_id IN (")
            val size = args.size
            PlaceholderBuilder.appendPlaceholders(size, sb)
            // For three ids the statement holds three id placeholders plus this one for
            // upload_status, four in all, and the size goes with args to the query object.
            sb.append(") AND upload_status IN (").append("?").append(")")
            ActionTask.runInTransaction(
                database.roomDatabase,
                isReadOnly = true,
                isInclusive = false,
                MediaUploadRowsQuery(sb.toString(), args, size, database, 1)
            )
        }

        // Only this branch filters on the ids alone, so no size is passed and the statement has
        // exactly args.size placeholders.
        1 -> {
            val sb = Format.beginQuery(database, "SELECT * FROM DB_MEDIA_UPLOAD_DATA WHERE stored_media_id IN (")
            PlaceholderBuilder.appendPlaceholders(args.size, sb)
            sb.append(")")
            ActionTask.runInTransaction(
                database.roomDatabase,
                isReadOnly = true,
                isInclusive = false,
                PendingUploadQuery(sb.toString(), args, database, 0)
            )
        }

        2 -> {
            val sb = Format.beginQuery(database, "SELECT * FROM DB_MEDIA_UPLOAD_DATA WHERE stored_media_id IN (")
            val size = args.size
            PlaceholderBuilder.appendPlaceholders(size, sb)
            sb.append(") AND upload_status =").append("?")
            ActionTask.runInTransaction(
                database.roomDatabase,
                isReadOnly = true,
                isInclusive = false,
                MediaUploadRowsQuery(sb.toString(), args, size, database, 0)
            )
        }

        3 -> {
            val types = listOf("message_media")
            // Here the upload_status < ? placeholder comes before the ids, so in both count
            // branches the ids do not open the parameter list.
            val sb = Format.beginQuery(database, "SELECT COUNT(*) FROM DB_MEDIA_UPLOAD_DATA WHERE upload_status < ? AND media_uuid IN (")
            val size = args.size
            PlaceholderBuilder.appendPlaceholders(size, sb)
            sb.append(") AND media_upload_type != ").append("?")
            sb.append(" AND media_upload_type NOT IN (")
            // PhotoCountQuery receives the value returned here, not sb.toString(), along with the
            // ids, their count and the excluded types.
            val placeholders = Format.buildInClause(types, sb, ")", "toString(...)")
            ActionTask.runInTransaction(
                database.roomDatabase,
                isReadOnly = true,
                isInclusive = false,
                PhotoCountQuery(placeholders, args, size, types, 0)
            )
        }

        else -> {
            val types = listOf("message_media")
            val sb = Format.beginQuery(database, "SELECT COUNT(*) FROM DB_MEDIA_UPLOAD_DATA WHERE upload_status < ? AND media_uuid IN (")
            val size = args.size
            PlaceholderBuilder.appendPlaceholders(size, sb)
            sb.append(") AND media_upload_type NOT IN (")
            val placeholders = Format.buildInClause(types, sb, ")", "toString(...)")
            ActionTask.runInTransaction(
                database.roomDatabase,
                isReadOnly = true,
                isInclusive = false,
                PhotoCountQuery(placeholders, args, size, types, 2)
            )
        }
    }
}

/**
 * [runMediaIdQuery] for a list of ids as a suspend block that can be launched or run blocking:
 * invoked with the scope and the continuation of the coroutine, it runs the query chosen by kind.
 */
class MediaIdQuery(
    val repository: MediaUploadRepository,
    val args: ArrayList<*>,
    val completion: Continuation<*>?,
    val kind: Int
) : (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        // The scope argument is not used, and the cast to ArrayList<String?> is not checked at
        // runtime because of erasure, so the element type depends on whoever built this object.
        val block: suspend () -> Any? = { repository.runMediaIdQuery(args as ArrayList<String?>, kind) }
        // Starts the block on the given continuation without dispatching and returns either the
        // query result or COROUTINE_SUSPENDED, which tells the caller to wait to be resumed.
        return block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }
}
