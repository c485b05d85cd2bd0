/*
 * Runs one of five reads or writes on upload rows keyed by an external id and a media upload type.
 * Reads pass true, false to ActionTask.execute and return its result. Writes pass false, true and
 * return Unit, discarding whatever execute yields.
 */
package api.response

import app.action.ActionTask
import app.dispatch.SwitchTaskFunction
import app.media2.MediaUploadDataQuery
import app.media2.MediaUploadUpdate
import app.support.ActionFunction
import app.text.Format
import java.util.Date

public class MediaUploadTypeQuery(
    public val database: MediaUploadRepository,
    public val externalId: String,
    public val mediaUploadType: String,
    public val variant: Int
) {
    // The variant selects which query or update on the upload table runs.
    public suspend operator fun invoke(): Any? {
        when (variant) {
            0 -> {
                // The status filter is fixed to 2 and 5 here rather than taken from the caller.
                val statuses = listOf(2, 5)
                val dao = database.database
                val sql = Format.buildInClause(
                    statuses,
                    Format.beginQuery(
                        dao,
                        "SELECT * FROM DB_MEDIA_UPLOAD_DATA WHERE external_id =? AND media_upload_type =? AND upload_status IN ("
                    ),
                    ")",
                    "toString(...)"
                )
                // ActionFunction receives the same statuses list that built the IN clause, so its
                // bound values line up with the placeholders.
                return ActionTask.execute(
                    dao.db, true, false,
                    ActionFunction(sql, externalId, mediaUploadType, statuses, dao)
                )
            }

            1 -> {
                val dao = database.database
                return ActionTask.execute(
                    dao.db, true, false,
                    SwitchTaskFunction(externalId, mediaUploadType, dao, 6)
                )
            }

            2 -> {
                val dao = database.database
                // The timestamp is taken once, before the write starts, and handed to
                // MediaUploadUpdate.
                val date = Date()
                ActionTask.execute(
                    dao.db, false, true,
                    MediaUploadUpdate(mediaUploadType, dao, date, externalId, 0)
                )
                return Unit
            }

            3 -> {
                val dao = database.database
                val date = Date()
                // This uses the same update class as variant 2, but with externalId and
                // mediaUploadType swapped in position and mode 1 instead of 0.
                ActionTask.execute(
                    dao.db, false, true,
                    MediaUploadUpdate(externalId, dao, date, mediaUploadType, 1)
                )
                return Unit
            }

            else -> {
                val dao = database.database
                // Unlike the other writes, this one does not pass the dao to its task object.
                ActionTask.execute(
                    dao.db, false, true,
                    MediaUploadDataQuery(1, mediaUploadType, externalId)
                )
                return Unit
            }
        }
    }
}
