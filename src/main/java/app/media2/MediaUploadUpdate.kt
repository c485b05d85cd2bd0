/*
 * Writes key and an upload time into the DB_MEDIA_UPLOAD_DATA rows that match mediaId, using a
 * connection the caller supplies. mode decides which column key fills and which column mediaId is
 * matched against.
 */
package app.media2

import androidx.sqlite.SQLiteConnection as DbConnection
import androidx.sqlite.SQLiteStatement as DbStatement
import converters.DateConverter
import callbacks.ValueCallback
import java.util.Date

// Updates one DB_MEDIA_UPLOAD_DATA row; [mode] selects which columns are set.
class MediaUploadUpdate(
    val key: String,
    val `db`: MediaDatabase,
    val uploadedAt: Date?,
    val mediaId: String,
    val mode: Int):ValueCallback {
    override fun invoke(connection: Any?) {
        when (mode) {
            0 -> {
                run {
                    // Mode 0 writes key into external_id on rows whose stored_media_id equals
                    // mediaId.
                    val _stmt: DbStatement =
                        (connection as DbConnection).prepare("UPDATE DB_MEDIA_UPLOAD_DATA SET external_id =?, uploaded_at =? WHERE stored_media_id =?")
                    try {
                        _stmt.bindText(1, key)
                        // If uploadedAt is null, or the converter gives null, NULL is bound and
                        // uploaded_at is cleared.
                        val _result: Long? = DateConverter.dateToTimestamp(uploadedAt)
                        if (_result == null) {
                            _stmt.bindNull(2)
                        } else {
                            _stmt.bindLong(2, _result)
                        }
                        _stmt.bindText(3, mediaId)
                        // A single step runs the update. Nothing reports how many rows changed, so
                        // a mediaId that matches no row changes nothing and raises no error.
                        _stmt.step()
                    } finally {
                        _stmt.close()
                    }
                }
            }

            else -> {
                run {
                    // Every other mode writes key into stored_media_id instead, and matches rows
                    // on media_uuid.
                    val _stmt: DbStatement =
                        (connection as DbConnection).prepare("UPDATE DB_MEDIA_UPLOAD_DATA SET stored_media_id =?, uploaded_at =? WHERE media_uuid =?")
                    try {
                        _stmt.bindText(1, key)
                        val _result: Long? = DateConverter.dateToTimestamp(uploadedAt)
                        if (_result == null) {
                            _stmt.bindNull(2)
                        } else {
                            _stmt.bindLong(2, _result)
                        }
                        _stmt.bindText(3, mediaId)
                        _stmt.step()
                    } finally {
                        _stmt.close()
                    }
                }
            }
        }
    }
}
