/*
 * Builds SQL around a list of media ids and one external id. It can list rows of that external id
 * whose stored_media_id is outside the list, count rows by status and type, or re-point mapping
 * rows to a work order. Each branch appends one placeholder per element of mediaIds through
 * PlaceholderBuilder, finishes the statement by hand, and passes it to ActionTask.execute with a
 * task object. The reads return the task result; the update returns Unit.
 */
package api.response

import app.action.ActionTask
import app.compose.wrap.ArgsCountQuery
import app.compose.wrap.IntervalSlot
import app.dispatch.SwitchTaskFunction
import app.text.Format
import app.text.PlaceholderBuilder
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

public class StoredMediaCleanupQuery(
    public val database: MediaUploadRepository,
    public val externalId: String,
    public val mediaIds: ArrayList<*>,
    public val variant: Int
) : (Any?, Any?) -> Any? {
    /**
     * This secondary constructor takes the list before the id and always selects variant 0.
     */
    public constructor(
        database: MediaUploadRepository,
        mediaIds: ArrayList<*>,
        externalId: String,
        completion: Continuation<*>?
    ) : this(database, externalId, mediaIds, 0)

    // Invoked with the scope and the continuation of a launched or blocking coroutine; runs the
    // query below in it.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val block: suspend () -> Any? = { invoke() }
        // Returns the value, or COROUTINE_SUSPENDED, after which a suspended run resumes through
        // the given continuation.
        return block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }

    // The variant selects which query or update runs.
    public suspend operator fun invoke(): Any? {
        when (variant) {
            0 -> {
                val dao = database.database
                val sql = Format.beginQuery(
                    dao,
                    "SELECT * FROM DB_MEDIA_UPLOAD_DATA WHERE stored_media_id NOT IN ("
                )
                // The same count sizes the placeholder group and is handed to IntervalSlot, so the
                // two match.
                val whereInCount = mediaIds.size
                PlaceholderBuilder.appendPlaceholders(whereInCount, sql)
                // The external id placeholder follows the list, so it is bound after every media
                // id.
                val fetchSql = sql.append(") AND external_id =").append("?").toString()
                return ActionTask.execute(
                    dao.db, true, false,
                    IntervalSlot(whereInCount, 1, fetchSql, mediaIds, externalId, dao)
                )
            }

            1 -> {
                val dao = database.database
                val sql = Format.beginQuery(
                    dao,
                    "SELECT COUNT(*) FROM DB_MEDIA_UPLOAD_DATA WHERE upload_status < ? AND media_upload_type IN ("
                )
                val whereInCount = mediaIds.size
                PlaceholderBuilder.appendPlaceholders(whereInCount, sql)
                // Three single parameters surround the list: the upper status bound before it,
                // then the external id and the excluded status after it.
                val fetchSql = sql.append(") AND external_id = ").append("?")
                    .append(" AND upload_status != ").append("?").toString()
                // Unlike the other branches, ArgsCountQuery is not given the dao.
                return ActionTask.execute(
                    dao.db, true, false,
                    ArgsCountQuery(fetchSql, mediaIds, whereInCount, externalId, 4)
                )
            }

            else -> {
                val dao = database.database
                val sql = Format.beginQuery(
                    dao,
                    "UPDATE DB_MEDIA_MAPPING SET work_order_id =? WHERE media_uuid IN ("
                )
                PlaceholderBuilder.appendPlaceholders(mediaIds.size, sql)
                val suffix = sql.append(")").toString()
                ActionTask.execute(
                    dao.db, false, true,
                    SwitchTaskFunction(suffix, externalId, mediaIds, 5)
                )
                return Unit
            }
        }
    }
}
