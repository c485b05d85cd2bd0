/*
 * Looks up upload rows for one external id, narrowed by a list of integers. The variant decides
 * whether that list filters the status column, the type column, or the type column after a
 * separate status parameter. Each branch opens a query string and closes it with an IN list built
 * from statuses. It then hands the text, the bound values and the dao to ActionTask.execute as a
 * MediaUploadQuery2 whose trailing number picks its mode. The two-argument invoke lets a coroutine
 * builder start the object directly.
 */
package api.response

import app.action.ActionTask
import app.media2.MediaUploadQuery2
import app.text.Format
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

public class ExternalIdStatusQuery(
    public val database: MediaUploadRepository,
    public val externalId: String,
    public val statuses: List<Int>,
    public val completion: Continuation<*>?,
    public val variant: Int
) : (Any?, Any?) -> Any? {
    // Invoked with the scope and the continuation of a launched or blocking coroutine; runs the
    // query below in it.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val block: suspend () -> Any? = { invoke() }
        // startCoroutineUninterceptedOrReturn runs the block on the caller's thread without a
        // dispatcher hop. It returns the query result, or COROUTINE_SUSPENDED, in which case the
        // given continuation is resumed later. An argument that is not a Continuation fails the
        // cast.
        return block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }

    // The variant selects which query on the upload table runs.
    public suspend operator fun invoke(): Any? {
        when (variant) {
            0 -> {
                val dao = database.database
                val sql = Format.beginQuery(
                    dao,
                    "SELECT * FROM DB_MEDIA_UPLOAD_DATA WHERE external_id =? AND upload_status IN ("
                )
                // The same statuses list both shapes the IN clause and is passed to
                // MediaUploadQuery2, so the placeholders and the bound values come from one list.
                val fetchSql = Format.buildInClause(statuses, sql, ")", "toString(...)")
                return ActionTask.execute(
                    dao.db, true, false,
                    MediaUploadQuery2(fetchSql, externalId, statuses, dao, 1)
                )
            }

            1 -> {
                val dao = database.database
                val sql = Format.beginQuery(
                    dao,
                    "SELECT * FROM DB_MEDIA_UPLOAD_DATA WHERE external_id =? AND media_upload_type IN ("
                )
                val fetchSql = Format.buildInClause(statuses, sql, ")", "toString(...)")
                return ActionTask.execute(
                    dao.db, true, false,
                    MediaUploadQuery2(fetchSql, externalId, statuses, dao, 2)
                )
            }

            else -> {
                val dao = database.database
                val sql = Format.beginQuery(
                    dao,
                    "SELECT * FROM DB_MEDIA_UPLOAD_DATA WHERE external_id =? AND upload_status =? AND media_upload_type IN ("
                )
                // Here the upload_status =? placeholder comes before the IN list, so a single
                // status value is bound ahead of the list elements.
                val fetchSql = Format.buildInClause(statuses, sql, ")", "toString(...)")
                return ActionTask.execute(
                    dao.db, true, false,
                    MediaUploadQuery2(fetchSql, externalId, statuses, dao, 0)
                )
            }
        }
    }
}
