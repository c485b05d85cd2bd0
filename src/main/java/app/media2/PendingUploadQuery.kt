/*
 * Runs one SQL query on an androidx.sqlite connection and turns each result row into a
 * MediaUploadData, returning them as a list in the order the statement steps through them. The
 * caller supplies the SQL text, its positional arguments, a MediaDatabase whose typeConverters
 * turn stored longs into Date, and a kind number, then calls invoke with the connection. Kind 2
 * goes to queryRows and any other kind is handled inline. The two paths bind arguments differently
 * but read the same twenty-two columns the same way. Each path prepares its own statement and
 * closes it before returning or throwing.
 */
package app.media2

import callbacks.ValueCallback
import app.db.entities.MediaUploadData
import java.util.Date

/**
 * sql must produce the columns read below, id through isVideo, under those exact names. args fills
 * the ? placeholders from left to right, converters supplies the Date conversion, and kind picks
 * the binding path. Only the value 2 is singled out; any other number, including 0 or a negative
 * one, takes the null-aware path in invoke.
 */
@Suppress("UNCHECKED_CAST", "ReplaceSizeZeroCheckWithIsEmpty")
class PendingUploadQuery(
    val sql: String,
    val args: ArrayList<String?>,
    val converters: MediaDatabase,
    val kind: Int,
) : ValueCallback {

    /**
     * p1 must be a SQLiteConnection, otherwise the cast below throws ClassCastException before any
     * statement is prepared. The Any? result is a MutableList<MediaUploadData>, which is empty
     * when the query yields no rows.
     */
    override fun invoke(p1: Any?): Any? {
        // The dispatch comes before any cast or prepare, so queryRows owns the whole statement
        // lifecycle for kind 2.
        if (kind == 2) return queryRows(p1)

        // every other kind binds null arguments as SQL NULL
        val arg: kotlin.collections.List<String?> = args as kotlin.collections.List<String?>
        val _connection: androidx.sqlite.SQLiteConnection = p1 as androidx.sqlite.SQLiteConnection
        // prepare compiles sql against this connection. Every step after it sits inside the try so
        // that the finally block can release the statement.
        val _stmt: androidx.sqlite.SQLiteStatement = _connection.prepare(sql)
        try {
            // SQLite numbers placeholders from 1, so the first element of args binds to parameter
            // 1, the second to 2, and so on; an empty args list binds nothing.
            var _argIndex = 1
            for (_item in arg) {
                // A null element becomes SQL NULL rather than text. Under SQL's NULL rules, a
                // condition such as column = ? then matches no row for that argument.
                if (_item == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, _item)
                }
                _argIndex++
            }
            // Each column position is looked up by name once, before stepping, so the loop reads
            // by index. The lookups go by the names in the result set, not by the order the
            // columns appear in it.
            val _cursorIndexOfId: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "id")
            val _cursorIndexOfMediaUuid: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "media_uuid")
            val _cursorIndexOfBytesUploaded: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "bytes_uploaded")
            val _cursorIndexOfTotalBytes: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "total_bytes")
            val _cursorIndexOfExternalId: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "external_id")
            val _cursorIndexOfFilePath: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "file_path")
            val _cursorIndexOfThumbnailPath: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "thumbnail_path")
            val _cursorIndexOfStoredMediaId: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "stored_media_id")
            val _cursorIndexOfUploadStatus: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "upload_status")
            val _cursorIndexOfUploadProgress: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "upload_progress")
            val _cursorIndexOfCreatedAt: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "created_at")
            val _cursorIndexOfUploadedAt: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "uploaded_at")
            val _cursorIndexOfMediaUploadType: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "media_upload_type")
            val _cursorIndexOfPriority: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "priority")
            val _cursorIndexOfMediaType: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "media_type")
            val _cursorIndexOfMimeType: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "mime_type")
            val _cursorIndexOfOriginalMedia: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "original_media")
            val _cursorIndexOfIsSubmitted: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "is_submitted")
            val _cursorIndexOfFailedCount: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "failed_count")
            val _cursorIndexOfMediaUID: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "mediaUID")
            val _cursorIndexOfMimeTypeForMedia: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "mimeTypeForMedia")
            val _cursorIndexOfIsVideo: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "isVideo")
            val _result: MutableList<MediaUploadData> = ArrayList<MediaUploadData>()
            // step moves to the next row and returns false once the rows run out. When no row
            // matches, the loop body never runs and an empty list is returned.
            while (_stmt.step()) {
                val _tmpId: Int?
                if (_stmt.isNull(_cursorIndexOfId)) {
                    _tmpId = null
                } else {
                    // The 64-bit value is narrowed with toInt, which keeps only the low 32 bits:
                    // 4294967297 becomes 1 and 2147483648 becomes -2147483648.
                    _tmpId = _stmt.getLong(_cursorIndexOfId).toInt()
                }
                val _tmpMediaUuid: String?
                if (_stmt.isNull(_cursorIndexOfMediaUuid)) {
                    _tmpMediaUuid = null
                } else {
                    _tmpMediaUuid = _stmt.getText(_cursorIndexOfMediaUuid)
                }
                val _tmpBytesUploaded: Long
                // bytes_uploaded and total_bytes are read without a null check. SQLite's integer
                // read yields 0 for a NULL column, so such a row gives 0 here.
                _tmpBytesUploaded = _stmt.getLong(_cursorIndexOfBytesUploaded)
                val _tmpTotalBytes: Long
                _tmpTotalBytes = _stmt.getLong(_cursorIndexOfTotalBytes)
                val _tmpExternalId: String?
                if (_stmt.isNull(_cursorIndexOfExternalId)) {
                    _tmpExternalId = null
                } else {
                    _tmpExternalId = _stmt.getText(_cursorIndexOfExternalId)
                }
                val _tmpFilePath: String?
                if (_stmt.isNull(_cursorIndexOfFilePath)) {
                    _tmpFilePath = null
                } else {
                    _tmpFilePath = _stmt.getText(_cursorIndexOfFilePath)
                }
                val _tmpThumbnailPath: String
                // thumbnail_path is read as non-null text with no isNull check, unlike file_path
                // above.
                _tmpThumbnailPath = _stmt.getText(_cursorIndexOfThumbnailPath)
                val _tmpStoredMediaId: String?
                if (_stmt.isNull(_cursorIndexOfStoredMediaId)) {
                    _tmpStoredMediaId = null
                } else {
                    _tmpStoredMediaId = _stmt.getText(_cursorIndexOfStoredMediaId)
                }
                val _tmpUploadStatus: Int?
                if (_stmt.isNull(_cursorIndexOfUploadStatus)) {
                    _tmpUploadStatus = null
                } else {
                    _tmpUploadStatus = _stmt.getLong(_cursorIndexOfUploadStatus).toInt()
                }
                val _tmpUploadProgress: Double?
                if (_stmt.isNull(_cursorIndexOfUploadProgress)) {
                    _tmpUploadProgress = null
                } else {
                    // upload_progress is read as a double, so a stored integer such as 50 comes
                    // back as 50.0.
                    _tmpUploadProgress = _stmt.getDouble(_cursorIndexOfUploadProgress)
                }
                val _tmpCreatedAt: Long?
                if (_stmt.isNull(_cursorIndexOfCreatedAt)) {
                    _tmpCreatedAt = null
                } else {
                    _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt)
                }
                val _tmp: Date?
                _tmp = converters.typeConverters.toDate(_tmpCreatedAt)
                val _tmpUploadedAt: Date?
                val _tmp_1: Long?
                if (_stmt.isNull(_cursorIndexOfUploadedAt)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _stmt.getLong(_cursorIndexOfUploadedAt)
                }
                // The uploaded_at column feeds the updatedAt property of the result, through the
                // same converter as created_at.
                _tmpUploadedAt = converters.typeConverters.toDate(_tmp_1)
                val _tmpMediaUploadType: String?
                if (_stmt.isNull(_cursorIndexOfMediaUploadType)) {
                    _tmpMediaUploadType = null
                } else {
                    _tmpMediaUploadType = _stmt.getText(_cursorIndexOfMediaUploadType)
                }
                val _tmpPriority: Int
                // priority and failed_count are narrowed to Int the same way as id, and a NULL in
                // either reads as 0.
                _tmpPriority = _stmt.getLong(_cursorIndexOfPriority).toInt()
                val _tmpMediaType: String
                _tmpMediaType = _stmt.getText(_cursorIndexOfMediaType)
                val _tmpMimeType: String
                _tmpMimeType = _stmt.getText(_cursorIndexOfMimeType)
                val _tmpOriginalMedia: String
                _tmpOriginalMedia = _stmt.getText(_cursorIndexOfOriginalMedia)
                val _tmpIsSubmitted: Boolean
                val _tmp_2: Int
                _tmp_2 = _stmt.getLong(_cursorIndexOfIsSubmitted).toInt()
                // Any nonzero integer counts as submitted: 1 and 2 both give true and 0 gives
                // false. A NULL reads as 0 and so also gives false.
                _tmpIsSubmitted = _tmp_2 != 0
                val _tmpFailedCount: Int
                _tmpFailedCount = _stmt.getLong(_cursorIndexOfFailedCount).toInt()
                val _tmpMediaUID: String?
                if (_stmt.isNull(_cursorIndexOfMediaUID)) {
                    _tmpMediaUID = null
                } else {
                    _tmpMediaUID = _stmt.getText(_cursorIndexOfMediaUID)
                }
                val _tmpMimeTypeForMedia: String?
                if (_stmt.isNull(_cursorIndexOfMimeTypeForMedia)) {
                    _tmpMimeTypeForMedia = null
                } else {
                    _tmpMimeTypeForMedia = _stmt.getText(_cursorIndexOfMimeTypeForMedia)
                }
                val _tmpIsVideo: Boolean?
                val _tmp_3: Int?
                if (_stmt.isNull(_cursorIndexOfIsVideo)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _stmt.getLong(_cursorIndexOfIsVideo).toInt()
                }
                // Unlike is_submitted, isVideo keeps three states: NULL stays null, 0 becomes
                // false and any other value becomes true.
                _tmpIsVideo = _tmp_3?.let { it != 0 }
                // A few column names differ from the property names: file_path fills mediaPath,
                // thumbnail_path fills thumbnailMediaUrl and original_media fills
                // originalMediaUrl.
                _result.add(
                    MediaUploadData(
                        id = _tmpId,
                        mediaUUID = _tmpMediaUuid,
                        bytesUploaded = _tmpBytesUploaded,
                        totalBytes = _tmpTotalBytes,
                        externalID = _tmpExternalId,
                        mediaPath = _tmpFilePath,
                        thumbnailMediaUrl = _tmpThumbnailPath,
                        storedMediaID = _tmpStoredMediaId,
                        uploadStatus = _tmpUploadStatus,
                        uploadProgress = _tmpUploadProgress,
                        createdAt = _tmp,
                        updatedAt = _tmpUploadedAt,
                        mediaUploadType = _tmpMediaUploadType,
                        priority = _tmpPriority,
                        mediaType = _tmpMediaType,
                        mimeType = _tmpMimeType,
                        originalMediaUrl = _tmpOriginalMedia,
                        isSubmitted = _tmpIsSubmitted,
                        failedCount = _tmpFailedCount,
                        mediaUID = _tmpMediaUID,
                        mimeTypeForMedia = _tmpMimeTypeForMedia,
                        isVideo = _tmpIsVideo,
                    )
                )
            }
            // The list is complete before close runs, so nothing is read from the statement after
            // it is released.
            return _result
        } finally {
            // close runs on every exit, including when a lookup, bind or read throws, so a failing
            // query does not leave the statement open.
            _stmt.close()
        }
    }

    /**
     * Uses the same row mapping as invoke and runs only for kind 2. It returns a
     * MutableList<MediaUploadData> typed as Any?, and p1 must likewise be a SQLiteConnection.
     */
    private fun queryRows(p1: Any?): Any? {
        // arguments are bound as text only, with no null handling
        val arg: kotlin.collections.List<String> = args as kotlin.collections.List<String>
        val _connection: androidx.sqlite.SQLiteConnection = p1 as androidx.sqlite.SQLiteConnection
        // This path prepares its own statement and handles it from prepare through close,
        // independently of invoke.
        val _stmt: androidx.sqlite.SQLiteStatement = _connection.prepare(sql)
        try {
            // Parameters are numbered from 1 in args order, so two elements bind placeholders 1
            // and 2.
            var _argIndex = 1
            for (_item in arg) {
                _stmt.bindText(_argIndex, _item)
                _argIndex++
            }
            // These lookups mirror invoke exactly. Any change to the selected columns has to be
            // made in both methods, or the two kinds will stop building identical objects.
            val _cursorIndexOfId: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "id")
            val _cursorIndexOfMediaUuid: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "media_uuid")
            val _cursorIndexOfBytesUploaded: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "bytes_uploaded")
            val _cursorIndexOfTotalBytes: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "total_bytes")
            val _cursorIndexOfExternalId: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "external_id")
            val _cursorIndexOfFilePath: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "file_path")
            val _cursorIndexOfThumbnailPath: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "thumbnail_path")
            val _cursorIndexOfStoredMediaId: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "stored_media_id")
            val _cursorIndexOfUploadStatus: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "upload_status")
            val _cursorIndexOfUploadProgress: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "upload_progress")
            val _cursorIndexOfCreatedAt: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "created_at")
            val _cursorIndexOfUploadedAt: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "uploaded_at")
            val _cursorIndexOfMediaUploadType: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "media_upload_type")
            val _cursorIndexOfPriority: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "priority")
            val _cursorIndexOfMediaType: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "media_type")
            val _cursorIndexOfMimeType: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "mime_type")
            val _cursorIndexOfOriginalMedia: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "original_media")
            val _cursorIndexOfIsSubmitted: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "is_submitted")
            val _cursorIndexOfFailedCount: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "failed_count")
            val _cursorIndexOfMediaUID: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "mediaUID")
            val _cursorIndexOfMimeTypeForMedia: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "mimeTypeForMedia")
            val _cursorIndexOfIsVideo: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "isVideo")
            val _result: MutableList<MediaUploadData> = ArrayList<MediaUploadData>()
            // Each step appends one MediaUploadData in row order, so any ORDER BY in sql decides
            // the order of the list.
            while (_stmt.step()) {
                val _tmpId: Int?
                if (_stmt.isNull(_cursorIndexOfId)) {
                    _tmpId = null
                } else {
                    // Narrowed with toInt as in invoke, so an id outside Int range wraps.
                    _tmpId = _stmt.getLong(_cursorIndexOfId).toInt()
                }
                val _tmpMediaUuid: String?
                if (_stmt.isNull(_cursorIndexOfMediaUuid)) {
                    _tmpMediaUuid = null
                } else {
                    _tmpMediaUuid = _stmt.getText(_cursorIndexOfMediaUuid)
                }
                val _tmpBytesUploaded: Long
                // As in invoke, a NULL in these unchecked integer columns reads as 0.
                _tmpBytesUploaded = _stmt.getLong(_cursorIndexOfBytesUploaded)
                val _tmpTotalBytes: Long
                _tmpTotalBytes = _stmt.getLong(_cursorIndexOfTotalBytes)
                val _tmpExternalId: String?
                if (_stmt.isNull(_cursorIndexOfExternalId)) {
                    _tmpExternalId = null
                } else {
                    _tmpExternalId = _stmt.getText(_cursorIndexOfExternalId)
                }
                val _tmpFilePath: String?
                if (_stmt.isNull(_cursorIndexOfFilePath)) {
                    _tmpFilePath = null
                } else {
                    _tmpFilePath = _stmt.getText(_cursorIndexOfFilePath)
                }
                val _tmpThumbnailPath: String
                _tmpThumbnailPath = _stmt.getText(_cursorIndexOfThumbnailPath)
                val _tmpStoredMediaId: String?
                if (_stmt.isNull(_cursorIndexOfStoredMediaId)) {
                    _tmpStoredMediaId = null
                } else {
                    _tmpStoredMediaId = _stmt.getText(_cursorIndexOfStoredMediaId)
                }
                val _tmpUploadStatus: Int?
                if (_stmt.isNull(_cursorIndexOfUploadStatus)) {
                    _tmpUploadStatus = null
                } else {
                    _tmpUploadStatus = _stmt.getLong(_cursorIndexOfUploadStatus).toInt()
                }
                val _tmpUploadProgress: Double?
                if (_stmt.isNull(_cursorIndexOfUploadProgress)) {
                    _tmpUploadProgress = null
                } else {
                    _tmpUploadProgress = _stmt.getDouble(_cursorIndexOfUploadProgress)
                }
                val _tmpCreatedAt: Long?
                if (_stmt.isNull(_cursorIndexOfCreatedAt)) {
                    _tmpCreatedAt = null
                } else {
                    _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt)
                }
                val _tmp: Date?
                _tmp = converters.typeConverters.toDate(_tmpCreatedAt)
                val _tmpUploadedAt: Date?
                val _tmp_1: Long?
                if (_stmt.isNull(_cursorIndexOfUploadedAt)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _stmt.getLong(_cursorIndexOfUploadedAt)
                }
                _tmpUploadedAt = converters.typeConverters.toDate(_tmp_1)
                val _tmpMediaUploadType: String?
                if (_stmt.isNull(_cursorIndexOfMediaUploadType)) {
                    _tmpMediaUploadType = null
                } else {
                    _tmpMediaUploadType = _stmt.getText(_cursorIndexOfMediaUploadType)
                }
                val _tmpPriority: Int
                _tmpPriority = _stmt.getLong(_cursorIndexOfPriority).toInt()
                val _tmpMediaType: String
                _tmpMediaType = _stmt.getText(_cursorIndexOfMediaType)
                val _tmpMimeType: String
                _tmpMimeType = _stmt.getText(_cursorIndexOfMimeType)
                val _tmpOriginalMedia: String
                _tmpOriginalMedia = _stmt.getText(_cursorIndexOfOriginalMedia)
                val _tmpIsSubmitted: Boolean
                val _tmp_2: Int
                _tmp_2 = _stmt.getLong(_cursorIndexOfIsSubmitted).toInt()
                // Nonzero means submitted; a NULL reads as 0 and gives false.
                _tmpIsSubmitted = _tmp_2 != 0
                val _tmpFailedCount: Int
                _tmpFailedCount = _stmt.getLong(_cursorIndexOfFailedCount).toInt()
                val _tmpMediaUID: String?
                if (_stmt.isNull(_cursorIndexOfMediaUID)) {
                    _tmpMediaUID = null
                } else {
                    _tmpMediaUID = _stmt.getText(_cursorIndexOfMediaUID)
                }
                val _tmpMimeTypeForMedia: String?
                if (_stmt.isNull(_cursorIndexOfMimeTypeForMedia)) {
                    _tmpMimeTypeForMedia = null
                } else {
                    _tmpMimeTypeForMedia = _stmt.getText(_cursorIndexOfMimeTypeForMedia)
                }
                val _tmpIsVideo: Boolean?
                val _tmp_3: Int?
                if (_stmt.isNull(_cursorIndexOfIsVideo)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _stmt.getLong(_cursorIndexOfIsVideo).toInt()
                }
                // Three states: NULL stays null, 0 becomes false and any nonzero value becomes
                // true.
                _tmpIsVideo = _tmp_3?.let { it != 0 }
                _result.add(
                    MediaUploadData(
                        id = _tmpId,
                        mediaUUID = _tmpMediaUuid,
                        bytesUploaded = _tmpBytesUploaded,
                        totalBytes = _tmpTotalBytes,
                        externalID = _tmpExternalId,
                        mediaPath = _tmpFilePath,
                        thumbnailMediaUrl = _tmpThumbnailPath,
                        storedMediaID = _tmpStoredMediaId,
                        uploadStatus = _tmpUploadStatus,
                        uploadProgress = _tmpUploadProgress,
                        createdAt = _tmp,
                        updatedAt = _tmpUploadedAt,
                        mediaUploadType = _tmpMediaUploadType,
                        priority = _tmpPriority,
                        mediaType = _tmpMediaType,
                        mimeType = _tmpMimeType,
                        originalMediaUrl = _tmpOriginalMedia,
                        isSubmitted = _tmpIsSubmitted,
                        failedCount = _tmpFailedCount,
                        mediaUID = _tmpMediaUID,
                        mimeTypeForMedia = _tmpMimeTypeForMedia,
                        isVideo = _tmpIsVideo,
                    )
                )
            }
            // The return comes after the loop, and the finally block still closes the statement
            // before the caller receives the list.
            return _result
        } finally {
            // Runs both on a normal return and on any exception thrown while binding or reading.
            _stmt.close()
        }
    }
}
