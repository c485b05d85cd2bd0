/*
 * Runs a caller-supplied query and maps each result row, by column name, into a MediaUploadData
 * list. The constructor fixes the SQL text, the integer ids, the position of one extra text
 * argument, the database whose dateConverter turns stored millis into Dates, and a kind. invoke
 * takes the connection, prepares the SQL, binds the ids and the literal "message_media", reads
 * every row and closes the statement before returning. Both branches of invoke run the same steps,
 * so kind does not change the result. Each call prepares its own statement, so one instance can be
 * invoked repeatedly.
 */
package app.media2

import app.db.entities.MediaUploadData
import callbacks.ValueCallback
import androidx.sqlite.SQLiteConnection as DbConnection
import dbutil.CursorUtil
import java.util.ArrayList
import java.util.Date

/**
 * sql must hold the id placeholders at positions 1 to ids.size and a text placeholder at argOffset
 * + 1. The instance keeps no state between calls beyond these constructor values.
 */
class MessageMediaQuery(
    val sql: String,
    val ids: List<Int>,
    val argOffset: Int,
    val database: MediaDatabase,
    val kind: Int
) : ValueCallback {

    /**
     * conn must be a DbConnection or the cast throws. The result is always an
     * ArrayList<MediaUploadData>, empty when no row comes back, even though the declared return
     * type is Any.
     */
    override operator fun invoke(conn: Any?): Any {
        return when (kind) {
            0 -> {
                conn as DbConnection;
                val sqlStr = this.sql;

                // The SQL text is used unchanged: no placeholders are expanded here, so sql must
                // already carry one placeholder per id.
                val newSql = sqlStr
                // prepare runs outside the try, so if it throws there is no statement to close.
                val stmt = conn.prepare(newSql);

                try {
                    // The ids fill the first placeholders, the placeholder after them takes "message_media"
                    var index = 1
                    // Placeholders are 1-based, so index starts at 1. For ids [7, 9] the loop
                    // binds 7 to placeholder 1 and 9 to placeholder 2, leaving index at 3. Each
                    // Int is widened to Long, so a negative id binds as the same negative value.
                    for (id in ids) {
                        stmt.bindLong(index, id.toLong())
                        index++
                    }
                    // With ids [7, 9] and argOffset 2, this binds "message_media" to placeholder
                    // 3, just after the ids. argOffset is not checked against ids.size, so a
                    // caller passing argOffset 1 would have this text replace the binding of 9 at
                    // placeholder 2.
                    stmt.bindText(argOffset + 1, "message_media")

                    // Column positions are looked up by name once, before any row is read, so the
                    // SELECT may list columns in any order. The names, which mix snake_case with
                    // camelCase such as mediaUID, must match the names the result set uses.
                    val _cursorIndexOfId: Int = CursorUtil.getColumnIndex(stmt, "id")
                    val _cursorIndexOfMediaUuid: Int = CursorUtil.getColumnIndex(stmt, "media_uuid")
                    val _cursorIndexOfBytesUploaded: Int =
                        CursorUtil.getColumnIndex(stmt, "bytes_uploaded")
                    val _cursorIndexOfTotalBytes: Int =
                        CursorUtil.getColumnIndex(stmt, "total_bytes")
                    val _cursorIndexOfExternalId: Int =
                        CursorUtil.getColumnIndex(stmt, "external_id")
                    val _cursorIndexOfFilePath: Int = CursorUtil.getColumnIndex(stmt, "file_path")
                    val _cursorIndexOfThumbnailPath: Int =
                        CursorUtil.getColumnIndex(stmt, "thumbnail_path")
                    val _cursorIndexOfStoredMediaId: Int =
                        CursorUtil.getColumnIndex(stmt, "stored_media_id")
                    val _cursorIndexOfUploadStatus: Int =
                        CursorUtil.getColumnIndex(stmt, "upload_status")
                    val _cursorIndexOfUploadProgress: Int =
                        CursorUtil.getColumnIndex(stmt, "upload_progress")
                    val _cursorIndexOfCreatedAt: Int = CursorUtil.getColumnIndex(stmt, "created_at")
                    val _cursorIndexOfUploadedAt: Int = CursorUtil.getColumnIndex(stmt, "uploaded_at")

                    val _cursorIndexOfMediaUploadType: Int = CursorUtil.getColumnIndex(stmt, "media_upload_type")
                    val _cursorIndexOfPriority: Int = CursorUtil.getColumnIndex(stmt, "priority")
                    val _cursorIndexOfMediaType: Int = CursorUtil.getColumnIndex(stmt, "media_type")
                    val _cursorIndexOfMimeType: Int = CursorUtil.getColumnIndex(stmt, "mime_type")
                    val _cursorIndexOfOriginalMedia: Int = CursorUtil.getColumnIndex(stmt, "original_media")
                    val _cursorIndexOfIsSubmitted: Int = CursorUtil.getColumnIndex(stmt, "is_submitted")
                    val _cursorIndexOfFailedCount: Int = CursorUtil.getColumnIndex(stmt, "failed_count")
                    val _cursorIndexOfMediaUID: Int = CursorUtil.getColumnIndex(stmt, "mediaUID")
                    val _cursorIndexOfMimeTypeForMedia: Int = CursorUtil.getColumnIndex(stmt, "mimeTypeForMedia")
                    val _cursorIndexOfIsVideo: Int = CursorUtil.getColumnIndex(stmt, "isVideo")

                    val _result: ArrayList<MediaUploadData> = ArrayList()
                    // step moves to the next row and returns false after the last one, so an empty
                    // result ends the loop at once with _result still empty.
                    while (stmt.step()) {
                        val _item: MediaUploadData
                        val _tmpId: Int?
                        if (stmt.isNull(_cursorIndexOfId)) {
                            _tmpId = null
                        } else {
                            // A NULL id stays null; otherwise the stored 64-bit value is narrowed
                            // with toInt, which keeps only the low 32 bits.
                            _tmpId = stmt.getLong(_cursorIndexOfId).toInt()
                        }
                        val _tmpMediaUuid: String?
                        if (stmt.isNull(_cursorIndexOfMediaUuid)) {
                            _tmpMediaUuid = null
                        } else {
                            _tmpMediaUuid = stmt.getText(_cursorIndexOfMediaUuid)
                        }
                        // bytes_uploaded and total_bytes are read with no isNull check and stay
                        // Long, with no narrowing.
                        val _tmpBytesUploaded: Long = stmt.getLong(_cursorIndexOfBytesUploaded)
                        val _tmpTotalBytes: Long = stmt.getLong(_cursorIndexOfTotalBytes)
                        val _tmpExternalId: String?
                        if (stmt.isNull(_cursorIndexOfExternalId)) {
                            _tmpExternalId = null
                        } else {
                            _tmpExternalId = stmt.getText(_cursorIndexOfExternalId)
                        }
                        val _tmpFilePath: String?
                        if (stmt.isNull(_cursorIndexOfFilePath)) {
                            _tmpFilePath = null
                        } else {
                            _tmpFilePath = stmt.getText(_cursorIndexOfFilePath)
                        }
                        // thumbnail_path goes into a non-null String and is read without an isNull
                        // check, unlike file_path above.
                        val _tmpThumbnailPath: String = stmt.getText(_cursorIndexOfThumbnailPath)
                        val _tmpStoredMediaId: String?
                        if (stmt.isNull(_cursorIndexOfStoredMediaId)) {
                            _tmpStoredMediaId = null
                        } else {
                            _tmpStoredMediaId = stmt.getText(_cursorIndexOfStoredMediaId)
                        }
                        val _tmpUploadStatus: Int?
                        if (stmt.isNull(_cursorIndexOfUploadStatus)) {
                            _tmpUploadStatus = null
                        } else {
                            // upload_status is nullable, so NULL is kept apart from any stored
                            // number, including 0.
                            _tmpUploadStatus = stmt.getLong(_cursorIndexOfUploadStatus).toInt()
                        }
                        val _tmpUploadProgress: Double?
                        if (stmt.isNull(_cursorIndexOfUploadProgress)) {
                            _tmpUploadProgress = null
                        } else {
                            _tmpUploadProgress = stmt.getDouble(_cursorIndexOfUploadProgress)
                        }
                        val _tmp: Long?
                        if (stmt.isNull(_cursorIndexOfCreatedAt)) {
                            _tmp = null
                        } else {
                            _tmp = stmt.getLong(_cursorIndexOfCreatedAt)
                        }
                        // created_at holds millis that the database's dateConverter turns into a
                        // Date. The nullable Long is passed as is, so a NULL column reaches toDate
                        // as null.
                        val _tmpCreatedAt: Date? = database.dateConverter.toDate(_tmp)
                        val _tmp_1: Long?
                        if (stmt.isNull(_cursorIndexOfUploadedAt)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = stmt.getLong(_cursorIndexOfUploadedAt)
                        }
                        // uploaded_at follows the same path as created_at, through the same
                        // converter instance.
                        val _tmpUploadedAt: Date? = database.dateConverter.toDate(_tmp_1)
                        val _tmpMediaUploadType: String?
                        if (stmt.isNull(_cursorIndexOfMediaUploadType)) {
                            _tmpMediaUploadType = null
                        } else {
                            _tmpMediaUploadType = stmt.getText(_cursorIndexOfMediaUploadType)
                        }
                        // priority has no null check and is narrowed from Long to Int, as
                        // failed_count is below.
                        val _tmpPriority: Int = stmt.getLong(_cursorIndexOfPriority).toInt()
                        // media_type, mime_type and original_media are read without isNull checks,
                        // and their types come from getText.
                        val _tmpMediaType = stmt.getText(_cursorIndexOfMediaType)
                        val _tmpMimeType = stmt.getText(_cursorIndexOfMimeType)
                        val _tmpOriginalMedia = stmt.getText(_cursorIndexOfOriginalMedia)
                        // is_submitted becomes true for any nonzero integer: 1 and 2 give true,
                        // and only 0 gives false.
                        val _tmpIsSubmitted: Boolean = stmt.getLong(_cursorIndexOfIsSubmitted).toInt() != 0
                        val _tmpFailedCount: Int = stmt.getLong(_cursorIndexOfFailedCount).toInt()
                        val _tmpMediaUID: String?
                        if (stmt.isNull(_cursorIndexOfMediaUID)) {
                            _tmpMediaUID = null
                        } else {
                            _tmpMediaUID = stmt.getText(_cursorIndexOfMediaUID)
                        }
                        val _tmpMimeTypeForMedia: String?
                        if (stmt.isNull(_cursorIndexOfMimeTypeForMedia)) {
                            _tmpMimeTypeForMedia = null
                        } else {
                            _tmpMimeTypeForMedia = stmt.getText(_cursorIndexOfMimeTypeForMedia)
                        }
                        val _tmpIsVideo: Boolean?
                        val _tmp_2: Int?
                        if (stmt.isNull(_cursorIndexOfIsVideo)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = stmt.getLong(_cursorIndexOfIsVideo).toInt()
                        }
                        // isVideo keeps three states: NULL stays null, 0 becomes false and any
                        // other integer becomes true, because let runs only on a non-null value.
                        _tmpIsVideo = _tmp_2?.let { it != 0 }
                        // Arguments are positional and must follow MediaUploadData's parameter
                        // order. Several neighbours share a type, such as the path Strings and the
                        // nullable Strings at the end, so a swap would still compile but put
                        // values in the wrong fields.
                        _item = MediaUploadData(
                            _tmpId,
                            _tmpMediaUuid,
                            _tmpBytesUploaded,
                            _tmpTotalBytes,
                            _tmpExternalId,
                            _tmpFilePath,
                            _tmpThumbnailPath,
                            _tmpStoredMediaId,
                            _tmpUploadStatus,
                            _tmpUploadProgress,
                            _tmpCreatedAt,
                            _tmpUploadedAt,
                            _tmpMediaUploadType,
                            _tmpPriority,
                            _tmpMediaType,
                            _tmpMimeType,
                            _tmpOriginalMedia,
                            _tmpIsSubmitted,
                            _tmpFailedCount,
                            _tmpMediaUID,
                            _tmpMimeTypeForMedia,
                            _tmpIsVideo
                        )
                        _result.add(_item)
                    }
                    // A return inside try still runs the finally block, so the statement is closed
                    // before the list reaches the caller. The list holds plain values read out of
                    // each row.
                    return _result
                } finally {
                    // close also runs when binding, a column lookup or reading a row throws, so a
                    // failed call does not leave the statement open.
                    stmt.close()
                }
            }
            else ->
            {
                conn as DbConnection;
                val sqlStr = this.sql;

                val newSql = sqlStr
                // A new statement is prepared on each call, so repeated invocations do not share
                // bindings.
                val stmt = conn.prepare(newSql);

                try {
                    // The ids fill the first placeholders, the placeholder after them takes "message_media"
                    var index = 1
                    // An empty ids list binds nothing in this loop, so argOffset 0 puts the text
                    // at placeholder 1.
                    for (id in ids) {
                        stmt.bindLong(index, id.toLong())
                        index++
                    }
                    // The literal "message_media" is bound as text on every call. It is not a
                    // constructor value, so callers cannot change it.
                    stmt.bindText(argOffset + 1, "message_media")

                    // The result columns are known once the statement is prepared, so the indexes
                    // can be resolved before step is first called.
                    val _cursorIndexOfId: Int = CursorUtil.getColumnIndex(stmt, "id")
                    val _cursorIndexOfMediaUuid: Int = CursorUtil.getColumnIndex(stmt, "media_uuid")
                    val _cursorIndexOfBytesUploaded: Int =
                        CursorUtil.getColumnIndex(stmt, "bytes_uploaded")
                    val _cursorIndexOfTotalBytes: Int =
                        CursorUtil.getColumnIndex(stmt, "total_bytes")
                    val _cursorIndexOfExternalId: Int =
                        CursorUtil.getColumnIndex(stmt, "external_id")
                    val _cursorIndexOfFilePath: Int = CursorUtil.getColumnIndex(stmt, "file_path")
                    val _cursorIndexOfThumbnailPath: Int =
                        CursorUtil.getColumnIndex(stmt, "thumbnail_path")
                    val _cursorIndexOfStoredMediaId: Int =
                        CursorUtil.getColumnIndex(stmt, "stored_media_id")
                    val _cursorIndexOfUploadStatus: Int =
                        CursorUtil.getColumnIndex(stmt, "upload_status")
                    val _cursorIndexOfUploadProgress: Int =
                        CursorUtil.getColumnIndex(stmt, "upload_progress")
                    val _cursorIndexOfCreatedAt: Int = CursorUtil.getColumnIndex(stmt, "created_at")
                    val _cursorIndexOfUploadedAt: Int = CursorUtil.getColumnIndex(stmt, "uploaded_at")

                    val _cursorIndexOfMediaUploadType: Int = CursorUtil.getColumnIndex(stmt, "media_upload_type")
                    val _cursorIndexOfPriority: Int = CursorUtil.getColumnIndex(stmt, "priority")
                    val _cursorIndexOfMediaType: Int = CursorUtil.getColumnIndex(stmt, "media_type")
                    val _cursorIndexOfMimeType: Int = CursorUtil.getColumnIndex(stmt, "mime_type")
                    val _cursorIndexOfOriginalMedia: Int = CursorUtil.getColumnIndex(stmt, "original_media")
                    val _cursorIndexOfIsSubmitted: Int = CursorUtil.getColumnIndex(stmt, "is_submitted")
                    val _cursorIndexOfFailedCount: Int = CursorUtil.getColumnIndex(stmt, "failed_count")
                    val _cursorIndexOfMediaUID: Int = CursorUtil.getColumnIndex(stmt, "mediaUID")
                    val _cursorIndexOfMimeTypeForMedia: Int = CursorUtil.getColumnIndex(stmt, "mimeTypeForMedia")
                    val _cursorIndexOfIsVideo: Int = CursorUtil.getColumnIndex(stmt, "isVideo")

                    val _result: ArrayList<MediaUploadData> = ArrayList()
                    // Rows come back in whatever order sql asks for, since no ordering is added
                    // here.
                    while (stmt.step()) {
                        val _item: MediaUploadData
                        val _tmpId: Int?
                        if (stmt.isNull(_cursorIndexOfId)) {
                            _tmpId = null
                        } else {
                            // A stored id of 5 becomes the Int 5, and a NULL id stays null.
                            _tmpId = stmt.getLong(_cursorIndexOfId).toInt()
                        }
                        val _tmpMediaUuid: String?
                        if (stmt.isNull(_cursorIndexOfMediaUuid)) {
                            _tmpMediaUuid = null
                        } else {
                            _tmpMediaUuid = stmt.getText(_cursorIndexOfMediaUuid)
                        }
                        val _tmpBytesUploaded: Long = stmt.getLong(_cursorIndexOfBytesUploaded)
                        val _tmpTotalBytes: Long = stmt.getLong(_cursorIndexOfTotalBytes)
                        val _tmpExternalId: String?
                        if (stmt.isNull(_cursorIndexOfExternalId)) {
                            _tmpExternalId = null
                        } else {
                            _tmpExternalId = stmt.getText(_cursorIndexOfExternalId)
                        }
                        val _tmpFilePath: String?
                        if (stmt.isNull(_cursorIndexOfFilePath)) {
                            _tmpFilePath = null
                        } else {
                            _tmpFilePath = stmt.getText(_cursorIndexOfFilePath)
                        }
                        // A non-null field receives thumbnail_path straight from getText.
                        val _tmpThumbnailPath: String = stmt.getText(_cursorIndexOfThumbnailPath)
                        val _tmpStoredMediaId: String?
                        if (stmt.isNull(_cursorIndexOfStoredMediaId)) {
                            _tmpStoredMediaId = null
                        } else {
                            _tmpStoredMediaId = stmt.getText(_cursorIndexOfStoredMediaId)
                        }
                        val _tmpUploadStatus: Int?
                        if (stmt.isNull(_cursorIndexOfUploadStatus)) {
                            _tmpUploadStatus = null
                        } else {
                            _tmpUploadStatus = stmt.getLong(_cursorIndexOfUploadStatus).toInt()
                        }
                        val _tmpUploadProgress: Double?
                        if (stmt.isNull(_cursorIndexOfUploadProgress)) {
                            _tmpUploadProgress = null
                        } else {
                            // upload_progress keeps its fraction as a Double, for example 0.5, and
                            // NULL stays null rather than becoming 0.0.
                            _tmpUploadProgress = stmt.getDouble(_cursorIndexOfUploadProgress)
                        }
                        val _tmp: Long?
                        if (stmt.isNull(_cursorIndexOfCreatedAt)) {
                            _tmp = null
                        } else {
                            _tmp = stmt.getLong(_cursorIndexOfCreatedAt)
                        }
                        // created_at and uploaded_at go through the same dateConverter, so a
                        // change to how it maps millis affects both fields.
                        val _tmpCreatedAt: Date? = database.dateConverter.toDate(_tmp)
                        val _tmp_1: Long?
                        if (stmt.isNull(_cursorIndexOfUploadedAt)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = stmt.getLong(_cursorIndexOfUploadedAt)
                        }
                        val _tmpUploadedAt: Date? = database.dateConverter.toDate(_tmp_1)
                        val _tmpMediaUploadType: String?
                        if (stmt.isNull(_cursorIndexOfMediaUploadType)) {
                            _tmpMediaUploadType = null
                        } else {
                            _tmpMediaUploadType = stmt.getText(_cursorIndexOfMediaUploadType)
                        }
                        // priority is narrowed from Long to Int without a null check.
                        val _tmpPriority: Int = stmt.getLong(_cursorIndexOfPriority).toInt()
                        val _tmpMediaType = stmt.getText(_cursorIndexOfMediaType)
                        val _tmpMimeType = stmt.getText(_cursorIndexOfMimeType)
                        val _tmpOriginalMedia = stmt.getText(_cursorIndexOfOriginalMedia)
                        // is_submitted is true for any nonzero integer and false only for 0.
                        val _tmpIsSubmitted: Boolean = stmt.getLong(_cursorIndexOfIsSubmitted).toInt() != 0
                        val _tmpFailedCount: Int = stmt.getLong(_cursorIndexOfFailedCount).toInt()
                        val _tmpMediaUID: String?
                        if (stmt.isNull(_cursorIndexOfMediaUID)) {
                            _tmpMediaUID = null
                        } else {
                            _tmpMediaUID = stmt.getText(_cursorIndexOfMediaUID)
                        }
                        val _tmpMimeTypeForMedia: String?
                        if (stmt.isNull(_cursorIndexOfMimeTypeForMedia)) {
                            _tmpMimeTypeForMedia = null
                        } else {
                            _tmpMimeTypeForMedia = stmt.getText(_cursorIndexOfMimeTypeForMedia)
                        }
                        val _tmpIsVideo: Boolean?
                        val _tmp_2: Int?
                        if (stmt.isNull(_cursorIndexOfIsVideo)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = stmt.getLong(_cursorIndexOfIsVideo).toInt()
                        }
                        // The let call keeps null for a NULL column instead of turning it into
                        // false.
                        _tmpIsVideo = _tmp_2?.let { it != 0 }
                        // This uses the same positional order as the kind 0 branch; keep the two
                        // in step when MediaUploadData's constructor changes.
                        _item = MediaUploadData(
                            _tmpId,
                            _tmpMediaUuid,
                            _tmpBytesUploaded,
                            _tmpTotalBytes,
                            _tmpExternalId,
                            _tmpFilePath,
                            _tmpThumbnailPath,
                            _tmpStoredMediaId,
                            _tmpUploadStatus,
                            _tmpUploadProgress,
                            _tmpCreatedAt,
                            _tmpUploadedAt,
                            _tmpMediaUploadType,
                            _tmpPriority,
                            _tmpMediaType,
                            _tmpMimeType,
                            _tmpOriginalMedia,
                            _tmpIsSubmitted,
                            _tmpFailedCount,
                            _tmpMediaUID,
                            _tmpMimeTypeForMedia,
                            _tmpIsVideo
                        )
                        _result.add(_item)
                    }
                    // The returned list is complete here, and finally closes the statement before
                    // the caller receives it.
                    return _result
                } finally {
                    // The statement is closed on both the normal and the failing path of this
                    // branch.
                    stmt.close()
                }
            }
        }
    }
}
