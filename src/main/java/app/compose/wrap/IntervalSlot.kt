package app.compose.wrap

import androidx.sqlite.SQLiteConnection as DbConnection
import app.media2.MediaDatabase
import app.media2.MediaUploadTextQuery
import callbacks.ValueCallback

/**
 * Reads the upload rows of [sql]: the first [idCount] placeholders take [ids] (stored media ids,
 * bound as text like the stored_media_id column), the next one takes [externalId]. [kind] is the
 * variant of the caller that built the statement. Returns the rows as a list, empty when none match.
 */
class IntervalSlot(
    val idCount: Int,
    val kind: Int,
    val sql: String,
    val ids: ArrayList<*>,
    val externalId: String,
    val database: MediaDatabase,
) : ValueCallback {

    override fun invoke(p1: Any?): Any? {
        val args = ArrayList<Any?>(idCount + 1)
        for (i in 0 until idCount) {
            args.add(ids[i]?.toString())
        }
        args.add(externalId)
        return MediaUploadTextQuery(sql, args, database)(p1 as DbConnection)
    }
}
