/*
 * Fetches upload rows whose status is in a caller-supplied list, or else rows whose media upload
 * type is in that list for a given submitted flag. Each branch builds the IN list from statuses
 * via Format.buildInClause. It then runs a row-mapping query object inside ActionTask.execute,
 * which supplies the lambda its argument.
 */
package api.response

import app.action.ActionTask
import androidx.sqlite.SQLiteConnection
import app.media2.MediaUploadNullableTextQuery
import app.media2.MediaUploadQuery
import app.text.Format

public class UploadStatusQuery(
    public val database: MediaUploadRepository,
    public val statuses: List<*>,
    public val variant: Int
) {
    // The variant selects which query on the upload table runs.
    public suspend operator fun invoke(): Any? {
        when (variant) {
            0 -> {
                val dao = database.database
                val sql = Format.beginQuery(
                    dao,
                    "SELECT * FROM DB_MEDIA_UPLOAD_DATA WHERE upload_status IN ("
                )
                val fetchSql = Format.buildInClause(statuses, sql, ")", "toString(...)")
                return ActionTask.execute(
                    dao.db, true, false,
                    { c: Any? -> MediaUploadQuery(fetchSql, statuses, dao)(c as SQLiteConnection) }
                )
            }

            else -> {
                val dao = database.database
                val sql = Format.beginQuery(
                    dao,
                    "SELECT * FROM DB_MEDIA_UPLOAD_DATA WHERE is_submitted =? AND media_upload_type IN ("
                )
                val fetchSql = Format.buildInClause(statuses, sql, ")", "toString(...)")
                return ActionTask.execute(
                    dao.db, true, false,
                    { c: Any? -> MediaUploadNullableTextQuery(fetchSql, statuses, dao)(c as SQLiteConnection) }
                )
            }
        }
    }
}
