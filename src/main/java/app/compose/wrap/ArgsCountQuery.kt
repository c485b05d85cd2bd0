package app.compose.wrap

import androidx.sqlite.SQLiteConnection as DbConnection
import callbacks.ValueCallback

/**
 * Counts the rows of [sql], a count over DB_MEDIA_UPLOAD_DATA whose placeholders are, in order: the
 * status bound (6, the finished status), the [keyCount] [keys] of the IN list, [externalId], and
 * the excluded status (2). [kind] is the variant of the caller that built the statement.
 */
class ArgsCountQuery(
    val sql: String,
    val keys: ArrayList<*>,
    val keyCount: Int,
    val externalId: String,
    val kind: Int,
) : ValueCallback {

    override fun invoke(p1: Any?): Any? {
        val statement = (p1 as DbConnection).prepare(sql)
        try {
            var index = 1
            statement.bindLong(index++, 6L)
            for (i in 0 until keyCount) {
                val key = keys[i]
                if (key == null) statement.bindNull(index++) else statement.bindText(index++, key.toString())
            }
            statement.bindText(index++, externalId)
            statement.bindLong(index, 2L)
            // A count query always yields one row; the count is narrowed to Int.
            return if (statement.step()) statement.getLong(0).toInt() else 0
        } finally {
            statement.close()
        }
    }
}
