/*
 * Queries upload rows by a list of media uuids combined with a list of integers, in three shapes
 * chosen by the variant. The shapes are: uuid list with status list, type column with both lists,
 * or uuid list with type list. Each branch writes one placeholder group sized from mediaUuids via
 * PlaceholderBuilder and appends the joining text for the second IN list. Format.buildInClause
 * then closes it from statuses. UploadItemsQuery receives the SQL, both lists, the uuid count and
 * a mode number. The two-argument invoke allows the object to be started directly as a coroutine
 * body.
 */
package api.response

import app.action.ActionTask
import app.media2.UploadItemsQuery
import app.text.Format
import app.text.PlaceholderBuilder
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

public class MediaUuidQuery(
    public val database: MediaUploadRepository,
    public val mediaUuids: ArrayList<String?>,
    public val statuses: List<Int>,
    public val completion: Continuation<*>?,
    public val variant: Int
) : (Any?, Any?) -> Any? {
    // Invoked with the scope and the continuation of a launched or blocking coroutine; runs the
    // query below in it.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val block: suspend () -> Any? = { invoke() }
        // Returns the result at once, or COROUTINE_SUSPENDED if the query suspends, after which
        // the given continuation receives the value.
        return block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }

    // The variant selects which query on the upload table runs.
    public suspend operator fun invoke(): Any? {
        when (variant) {
            0 -> {
                val dao = database.database
                val sql = Format.beginQuery(
                    dao,
                    "SELECT * FROM DB_MEDIA_UPLOAD_DATA WHERE media_uuid IN ("
                )
                // The size is read once and used both for the placeholders and as the count given
                // to UploadItemsQuery, so both come from one reading.
                val numberOfMediaUuids = mediaUuids.size
                PlaceholderBuilder.appendPlaceholders(numberOfMediaUuids, sql)
                // Closes the first IN list and opens the status one. The text order fixes the
                // binding order: uuids first, then statuses.
                val next = sql.append(") AND upload_status IN (")
                val fetchSql = Format.buildInClause(statuses, next, ")", "toString(...)")
                return ActionTask.execute(
                    dao.db, true, false,
                    UploadItemsQuery(fetchSql, mediaUuids, numberOfMediaUuids, statuses, dao, 3)
                )
            }

            1 -> {
                val dao = database.database
                val sql = Format.beginQuery(
                    dao,
                    "SELECT * FROM DB_MEDIA_UPLOAD_DATA WHERE media_upload_type IN ("
                )
                val numberOfMediaUuids = mediaUuids.size
                PlaceholderBuilder.appendPlaceholders(numberOfMediaUuids, sql)
                val next = sql.append(") AND upload_status IN (")
                val fetchSql = Format.buildInClause(statuses, next, ")", "toString(...)")
                return ActionTask.execute(
                    dao.db, true, false,
                    UploadItemsQuery(fetchSql, mediaUuids, numberOfMediaUuids, statuses, dao, 0)
                )
            }

            else -> {
                val dao = database.database
                val sql = Format.beginQuery(
                    dao,
                    "SELECT * FROM DB_MEDIA_UPLOAD_DATA WHERE media_uuid IN ("
                )
                val numberOfMediaUuids = mediaUuids.size
                PlaceholderBuilder.appendPlaceholders(numberOfMediaUuids, sql)
                // Same layout as variant 0, but the second list is matched against
                // media_upload_type instead of upload_status.
                val next = sql.append(") AND media_upload_type IN (")
                val fetchSql = Format.buildInClause(statuses, next, ")", "toString(...)")
                return ActionTask.execute(
                    dao.db, true, false,
                    UploadItemsQuery(fetchSql, mediaUuids, numberOfMediaUuids, statuses, dao, 1)
                )
            }
        }
    }
}
