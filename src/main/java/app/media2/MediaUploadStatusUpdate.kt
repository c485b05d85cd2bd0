/*
 * Writes status and time fields to DB_MEDIA_UPLOAD_DATA for the rows keyed by mediaKey. Kind 0
 * matches media_uuid, sets upload_status 5 and uploaded_at, and resets upload_progress and
 * bytes_uploaded to zero. Any other kind matches external_id and sets only upload_status 3 and
 * uploaded_at. date goes through the database's dateConverter, and each call prepares, steps and
 * closes its own statement.
 */
package app.media2

import callbacks.ValueCallback
import kotlin.Unit
import androidx.sqlite.SQLiteConnection as DbConnection
import java.util.Date

class MediaUploadStatusUpdate(
    val kind: Int,
    val database: MediaDatabase,
    val mediaKey: String,
    val date: Date?
) : ValueCallback {

    override operator fun invoke(c: Any?): Any? {
        return when (kind) {
            0 -> {
                c as DbConnection; val sql = "UPDATE DB_MEDIA_UPLOAD_DATA SET upload_status =?, uploaded_at =?, upload_progress =?, bytes_uploaded =? WHERE media_uuid =?";
                val stmt = c.prepare(sql); try { stmt.bindLong(1, 5L);
                    val _tmp: Long?; val _tmp_2: Date? = date;
                    _tmp = database.dateConverter.toMillis(_tmp_2);
                    // When toMillis yields null, uploaded_at is set to NULL rather than left
                    // unchanged.
                    if (_tmp == null) { stmt.bindNull(2) } else { stmt.bindLong(2, _tmp) };
                    stmt.bindDouble(3, 0.0); stmt.bindLong(4, 0L); stmt.bindText(5, mediaKey); stmt.step(); } finally { stmt.close() }; Unit }
            else -> {
                c as DbConnection; val sql = "UPDATE DB_MEDIA_UPLOAD_DATA SET upload_status =?, uploaded_at =? WHERE external_id =?";
                val stmt = c.prepare(sql); try { stmt.bindLong(1, 3L);
                    val _tmp: Long?; val _tmp_1: Date? = date;
                    _tmp = database.dateConverter.toMillis(_tmp_1);
                    if (_tmp == null) { stmt.bindNull(2) } else { stmt.bindLong(2, _tmp) };
                    stmt.bindText(3, mediaKey); stmt.step(); } finally { stmt.close() }; Unit }
        }
    }
}
