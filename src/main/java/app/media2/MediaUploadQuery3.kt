/*
 * Runs one of four fixed SELECT queries against DB_MEDIA_UPLOAD_DATA on a SQLiteConnection and
 * turns each returned row into a MediaUploadData, returning them as a mutable list. The object is
 * a function value: selector is fixed when it is constructed and chooses the query, and invoke
 * receives the connection as an untyped argument that it casts. Every branch runs the same steps
 * in the same order: prepare the statement, bind any fixed arguments, find column positions by
 * name, step through the rows converting each column with explicit null handling, then close the
 * statement in a finally block. The owner database supplies only the dateConverter used for the
 * two timestamp columns.
 */
package app.media2

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.db.entities.MediaUploadData

/**
 * Implements the Kotlin function type (Any?) -> Any?, so the result is typed Any? and a caller
 * must cast it back to a list of MediaUploadData. Selector values 0, 1 and 2 each pick a specific
 * query. Any other value, including a negative one such as -1 or a larger one such as 7, goes to
 * the else branch.
 */
class MediaUploadQuery3(val owner: MediaDatabase, val selector: Int) : (Any?) -> Any? {
    /**
     * Works only when p1 is a SQLiteConnection. Any other argument, null included, makes the cast
     * at the start of the chosen branch throw before a statement is prepared.
     */
    override fun invoke(p1: Any?): Any? {
        return when (selector) {
            // Selector 0 reads every row, with no WHERE clause and nothing to bind. The list
            // therefore has one entry per table row, and an empty table gives an empty list, not
            // null.
            0 -> run {
                val _connection = p1 as SQLiteConnection
                // The cast and prepare come before the try, so if either one throws there is no
                // statement to close. From the try onward, the finally block is responsible for
                // closing the statement.
                val _stmt = _connection.prepare("SELECT * FROM DB_MEDIA_UPLOAD_DATA")
                try {
                    // Column positions are looked up by name once, before the row loop, so the
                    // mapping does not depend on the order in which SELECT * returns columns.
                    // getColumnIndexOrThrow throws if a name is missing. That stops the query
                    // before any row is read, and the finally block still runs.
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfMediaUuid = getColumnIndexOrThrow(_stmt, "media_uuid")
                    val _columnIndexOfBytesUploaded = getColumnIndexOrThrow(_stmt, "bytes_uploaded")
                    val _columnIndexOfTotalBytes = getColumnIndexOrThrow(_stmt, "total_bytes")
                    val _columnIndexOfExternalId = getColumnIndexOrThrow(_stmt, "external_id")
                    val _columnIndexOfFilePath = getColumnIndexOrThrow(_stmt, "file_path")
                    val _columnIndexOfThumbnailPath = getColumnIndexOrThrow(_stmt, "thumbnail_path")
                    val _columnIndexOfStoredMediaId = getColumnIndexOrThrow(_stmt, "stored_media_id")
                    val _columnIndexOfUploadStatus = getColumnIndexOrThrow(_stmt, "upload_status")
                    val _columnIndexOfUploadProgress = getColumnIndexOrThrow(_stmt, "upload_progress")
                    val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "created_at")
                    val _columnIndexOfUploadedAt = getColumnIndexOrThrow(_stmt, "uploaded_at")
                    val _columnIndexOfMediaUploadType = getColumnIndexOrThrow(_stmt, "media_upload_type")
                    val _columnIndexOfPriority = getColumnIndexOrThrow(_stmt, "priority")
                    val _columnIndexOfMediaType = getColumnIndexOrThrow(_stmt, "media_type")
                    val _columnIndexOfMimeType = getColumnIndexOrThrow(_stmt, "mime_type")
                    val _columnIndexOfOriginalMedia = getColumnIndexOrThrow(_stmt, "original_media")
                    val _columnIndexOfIsSubmitted = getColumnIndexOrThrow(_stmt, "is_submitted")
                    val _columnIndexOfFailedCount = getColumnIndexOrThrow(_stmt, "failed_count")
                    // These three names are camelCase while the others are snake_case. The lookup
                    // uses the exact strings written here, so any rename of a table column must be
                    // copied into the matching string.
                    val _columnIndexOfMediaUID = getColumnIndexOrThrow(_stmt, "mediaUID")
                    val _columnIndexOfMimeTypeForMedia = getColumnIndexOrThrow(_stmt, "mimeTypeForMedia")
                    val _columnIndexOfIsVideo = getColumnIndexOrThrow(_stmt, "isVideo")
                    // The list starts empty and grows by one entry for each row that step
                    // delivers, in the order SQLite returns the rows. With no ORDER BY in the SQL,
                    // that order is left to SQLite.
                    val _result = mutableListOf<MediaUploadData>()
                    // step returns true while a row is available and false once the results run
                    // out, so the loop body runs exactly once per row.
                    while (_stmt.step()) {
                        // id is nullable in the entity, so a NULL cell becomes null instead of a
                        // number. Otherwise the 64-bit value is narrowed with toInt, which keeps
                        // only the low 32 bits; for example, 2147483648 becomes -2147483648.
                        val _tmpId: Int?
                        if (_stmt.isNull(_columnIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        }
                        val _tmpMediaUuid: String?
                        if (_stmt.isNull(_columnIndexOfMediaUuid)) {
                            _tmpMediaUuid = null
                        } else {
                            _tmpMediaUuid = _stmt.getText(_columnIndexOfMediaUuid)
                        }
                        // bytes_uploaded and total_bytes are read directly as Long with no isNull
                        // check, and the entity receives them as non-null Long values.
                        val _tmpBytesUploaded: Long
                        _tmpBytesUploaded = _stmt.getLong(_columnIndexOfBytesUploaded)
                        val _tmpTotalBytes: Long
                        _tmpTotalBytes = _stmt.getLong(_columnIndexOfTotalBytes)
                        // external_id, file_path and stored_media_id all follow the same pattern.
                        // isNull is checked first, so a NULL cell becomes Kotlin null in a String?
                        // field instead of being read as text.
                        val _tmpExternalId: String?
                        if (_stmt.isNull(_columnIndexOfExternalId)) {
                            _tmpExternalId = null
                        } else {
                            _tmpExternalId = _stmt.getText(_columnIndexOfExternalId)
                        }
                        val _tmpFilePath: String?
                        if (_stmt.isNull(_columnIndexOfFilePath)) {
                            _tmpFilePath = null
                        } else {
                            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
                        }
                        // Unlike file_path above, thumbnail_path is read with getText and no
                        // isNull check, and the local variable is a non-null String.
                        val _tmpThumbnailPath: String
                        _tmpThumbnailPath = _stmt.getText(_columnIndexOfThumbnailPath)
                        val _tmpStoredMediaId: String?
                        if (_stmt.isNull(_columnIndexOfStoredMediaId)) {
                            _tmpStoredMediaId = null
                        } else {
                            _tmpStoredMediaId = _stmt.getText(_columnIndexOfStoredMediaId)
                        }
                        val _tmpUploadStatus: Int?
                        if (_stmt.isNull(_columnIndexOfUploadStatus)) {
                            _tmpUploadStatus = null
                        } else {
                            _tmpUploadStatus = _stmt.getLong(_columnIndexOfUploadStatus).toInt()
                        }
                        // upload_progress is the only column read with getDouble. A NULL cell
                        // stays null instead of being turned into a number.
                        val _tmpUploadProgress: Double?
                        if (_stmt.isNull(_columnIndexOfUploadProgress)) {
                            _tmpUploadProgress = null
                        } else {
                            _tmpUploadProgress = _stmt.getDouble(_columnIndexOfUploadProgress)
                        }
                        val _tmpCreatedAt: Long?
                        if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                            _tmpCreatedAt = null
                        } else {
                            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                        }
                        // The raw timestamp, null or not, is handed to the owner's dateConverter,
                        // and the entity receives the Date? that comes back. The Long itself is
                        // not stored.
                        val _tmpCreatedAt_1: java.util.Date? = owner.dateConverter.fromTimestamp(_tmpCreatedAt)
                        val _tmpUploadedAt: Long?
                        if (_stmt.isNull(_columnIndexOfUploadedAt)) {
                            _tmpUploadedAt = null
                        } else {
                            _tmpUploadedAt = _stmt.getLong(_columnIndexOfUploadedAt)
                        }
                        val _tmpUploadedAt_1: java.util.Date? = owner.dateConverter.fromTimestamp(_tmpUploadedAt)
                        val _tmpMediaUploadType: String?
                        if (_stmt.isNull(_columnIndexOfMediaUploadType)) {
                            _tmpMediaUploadType = null
                        } else {
                            _tmpMediaUploadType = _stmt.getText(_columnIndexOfMediaUploadType)
                        }
                        // priority, media_type, mime_type and original_media have no null branch,
                        // so the entity takes them as non-null Int and String values. priority is
                        // narrowed with toInt in the same way as id.
                        val _tmpPriority: Int
                        _tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
                        val _tmpMediaType: String
                        _tmpMediaType = _stmt.getText(_columnIndexOfMediaType)
                        val _tmpMimeType: String
                        _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
                        val _tmpOriginalMedia: String
                        _tmpOriginalMedia = _stmt.getText(_columnIndexOfOriginalMedia)
                        // is_submitted is stored as an integer flag. After toInt, any non-zero
                        // value, such as 1 or 2, maps to true, and only 0 maps to false.
                        val _tmpIsSubmitted: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfIsSubmitted).toInt()
                        _tmpIsSubmitted = _tmp != 0
                        val _tmpFailedCount: Int
                        _tmpFailedCount = _stmt.getLong(_columnIndexOfFailedCount).toInt()
                        val _tmpMediaUID: String?
                        if (_stmt.isNull(_columnIndexOfMediaUID)) {
                            _tmpMediaUID = null
                        } else {
                            _tmpMediaUID = _stmt.getText(_columnIndexOfMediaUID)
                        }
                        val _tmpMimeTypeForMedia: String?
                        if (_stmt.isNull(_columnIndexOfMimeTypeForMedia)) {
                            _tmpMimeTypeForMedia = null
                        } else {
                            _tmpMimeTypeForMedia = _stmt.getText(_columnIndexOfMimeTypeForMedia)
                        }
                        // isVideo is a nullable flag with three outcomes: NULL gives null, 0 gives
                        // false, and any other value gives true. The let block runs only when the
                        // integer is not null.
                        val _tmpIsVideo: Boolean?
                        val _tmp_1: Int?
                        if (_stmt.isNull(_columnIndexOfIsVideo)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _stmt.getLong(_columnIndexOfIsVideo).toInt()
                        }
                        _tmpIsVideo = _tmp_1?.let { it != 0 }
                        // The arguments are positional, so their order must match the
                        // MediaUploadData constructor exactly. Swapping two values of the same
                        // type, such as two of the String columns, would still compile but would
                        // put data in the wrong fields.
                        _result.add(MediaUploadData(_tmpId,_tmpMediaUuid,_tmpBytesUploaded,_tmpTotalBytes,_tmpExternalId,_tmpFilePath,_tmpThumbnailPath,_tmpStoredMediaId,_tmpUploadStatus,_tmpUploadProgress,_tmpCreatedAt_1,_tmpUploadedAt_1,_tmpMediaUploadType,_tmpPriority,_tmpMediaType,_tmpMimeType,_tmpOriginalMedia,_tmpIsSubmitted,_tmpFailedCount,_tmpMediaUID,_tmpMimeTypeForMedia,_tmpIsVideo))
                    }
                    // The list is the value of the try expression, so it becomes the branch result
                    // after the finally block has closed the statement.
                    _result
                } finally {
                    // Closing in finally releases the prepared statement whether the loop finishes
                    // or a lookup, cast or step throws partway through. If something throws, the
                    // partly built list is discarded along with the exception.
                    _stmt.close()
                }
            }
            // Selector 1 returns only rows whose upload_status equals the fixed value 6. A row
            // with a NULL upload_status never passes the equality test, so it is left out.
            1 -> run {
                val _connection = p1 as SQLiteConnection
                val _stmt = _connection.prepare("SELECT * FROM DB_MEDIA_UPLOAD_DATA WHERE upload_status =?")
                try {
                    // The single placeholder is bound at index 1 because SQLite numbers parameters
                    // from 1. Binding must happen before the first step, because an unbound
                    // parameter is treated as NULL.
                    var _argIndex = 1
                    _stmt.bindLong(_argIndex, 6L)
                    // The same twenty-two columns are looked up as in selector 0 because this
                    // query also uses SELECT *. A table column with no lookup here is never
                    // mapped.
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfMediaUuid = getColumnIndexOrThrow(_stmt, "media_uuid")
                    val _columnIndexOfBytesUploaded = getColumnIndexOrThrow(_stmt, "bytes_uploaded")
                    val _columnIndexOfTotalBytes = getColumnIndexOrThrow(_stmt, "total_bytes")
                    val _columnIndexOfExternalId = getColumnIndexOrThrow(_stmt, "external_id")
                    val _columnIndexOfFilePath = getColumnIndexOrThrow(_stmt, "file_path")
                    val _columnIndexOfThumbnailPath = getColumnIndexOrThrow(_stmt, "thumbnail_path")
                    val _columnIndexOfStoredMediaId = getColumnIndexOrThrow(_stmt, "stored_media_id")
                    val _columnIndexOfUploadStatus = getColumnIndexOrThrow(_stmt, "upload_status")
                    val _columnIndexOfUploadProgress = getColumnIndexOrThrow(_stmt, "upload_progress")
                    val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "created_at")
                    val _columnIndexOfUploadedAt = getColumnIndexOrThrow(_stmt, "uploaded_at")
                    val _columnIndexOfMediaUploadType = getColumnIndexOrThrow(_stmt, "media_upload_type")
                    val _columnIndexOfPriority = getColumnIndexOrThrow(_stmt, "priority")
                    val _columnIndexOfMediaType = getColumnIndexOrThrow(_stmt, "media_type")
                    val _columnIndexOfMimeType = getColumnIndexOrThrow(_stmt, "mime_type")
                    val _columnIndexOfOriginalMedia = getColumnIndexOrThrow(_stmt, "original_media")
                    val _columnIndexOfIsSubmitted = getColumnIndexOrThrow(_stmt, "is_submitted")
                    val _columnIndexOfFailedCount = getColumnIndexOrThrow(_stmt, "failed_count")
                    val _columnIndexOfMediaUID = getColumnIndexOrThrow(_stmt, "mediaUID")
                    val _columnIndexOfMimeTypeForMedia = getColumnIndexOrThrow(_stmt, "mimeTypeForMedia")
                    val _columnIndexOfIsVideo = getColumnIndexOrThrow(_stmt, "isVideo")
                    val _result = mutableListOf<MediaUploadData>()
                    while (_stmt.step()) {
                        val _tmpId: Int?
                        if (_stmt.isNull(_columnIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        }
                        val _tmpMediaUuid: String?
                        if (_stmt.isNull(_columnIndexOfMediaUuid)) {
                            _tmpMediaUuid = null
                        } else {
                            _tmpMediaUuid = _stmt.getText(_columnIndexOfMediaUuid)
                        }
                        val _tmpBytesUploaded: Long
                        _tmpBytesUploaded = _stmt.getLong(_columnIndexOfBytesUploaded)
                        val _tmpTotalBytes: Long
                        _tmpTotalBytes = _stmt.getLong(_columnIndexOfTotalBytes)
                        val _tmpExternalId: String?
                        if (_stmt.isNull(_columnIndexOfExternalId)) {
                            _tmpExternalId = null
                        } else {
                            _tmpExternalId = _stmt.getText(_columnIndexOfExternalId)
                        }
                        val _tmpFilePath: String?
                        if (_stmt.isNull(_columnIndexOfFilePath)) {
                            _tmpFilePath = null
                        } else {
                            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
                        }
                        val _tmpThumbnailPath: String
                        _tmpThumbnailPath = _stmt.getText(_columnIndexOfThumbnailPath)
                        val _tmpStoredMediaId: String?
                        if (_stmt.isNull(_columnIndexOfStoredMediaId)) {
                            _tmpStoredMediaId = null
                        } else {
                            _tmpStoredMediaId = _stmt.getText(_columnIndexOfStoredMediaId)
                        }
                        // Even though the WHERE clause fixes upload_status, the column is still
                        // read through its null check and passed on. As a result, every entity
                        // this branch returns carries status 6.
                        val _tmpUploadStatus: Int?
                        if (_stmt.isNull(_columnIndexOfUploadStatus)) {
                            _tmpUploadStatus = null
                        } else {
                            _tmpUploadStatus = _stmt.getLong(_columnIndexOfUploadStatus).toInt()
                        }
                        val _tmpUploadProgress: Double?
                        if (_stmt.isNull(_columnIndexOfUploadProgress)) {
                            _tmpUploadProgress = null
                        } else {
                            _tmpUploadProgress = _stmt.getDouble(_columnIndexOfUploadProgress)
                        }
                        val _tmpCreatedAt: Long?
                        if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                            _tmpCreatedAt = null
                        } else {
                            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                        }
                        val _tmpCreatedAt_1: java.util.Date? = owner.dateConverter.fromTimestamp(_tmpCreatedAt)
                        val _tmpUploadedAt: Long?
                        if (_stmt.isNull(_columnIndexOfUploadedAt)) {
                            _tmpUploadedAt = null
                        } else {
                            _tmpUploadedAt = _stmt.getLong(_columnIndexOfUploadedAt)
                        }
                        val _tmpUploadedAt_1: java.util.Date? = owner.dateConverter.fromTimestamp(_tmpUploadedAt)
                        val _tmpMediaUploadType: String?
                        if (_stmt.isNull(_columnIndexOfMediaUploadType)) {
                            _tmpMediaUploadType = null
                        } else {
                            _tmpMediaUploadType = _stmt.getText(_columnIndexOfMediaUploadType)
                        }
                        val _tmpPriority: Int
                        _tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
                        val _tmpMediaType: String
                        _tmpMediaType = _stmt.getText(_columnIndexOfMediaType)
                        val _tmpMimeType: String
                        _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
                        val _tmpOriginalMedia: String
                        _tmpOriginalMedia = _stmt.getText(_columnIndexOfOriginalMedia)
                        val _tmpIsSubmitted: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfIsSubmitted).toInt()
                        _tmpIsSubmitted = _tmp != 0
                        // failed_count is read as a non-null Int, and values beyond the Int range
                        // wrap through toInt in the same way as id.
                        val _tmpFailedCount: Int
                        _tmpFailedCount = _stmt.getLong(_columnIndexOfFailedCount).toInt()
                        val _tmpMediaUID: String?
                        if (_stmt.isNull(_columnIndexOfMediaUID)) {
                            _tmpMediaUID = null
                        } else {
                            _tmpMediaUID = _stmt.getText(_columnIndexOfMediaUID)
                        }
                        val _tmpMimeTypeForMedia: String?
                        if (_stmt.isNull(_columnIndexOfMimeTypeForMedia)) {
                            _tmpMimeTypeForMedia = null
                        } else {
                            _tmpMimeTypeForMedia = _stmt.getText(_columnIndexOfMimeTypeForMedia)
                        }
                        val _tmpIsVideo: Boolean?
                        val _tmp_1: Int?
                        if (_stmt.isNull(_columnIndexOfIsVideo)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _stmt.getLong(_columnIndexOfIsVideo).toInt()
                        }
                        _tmpIsVideo = _tmp_1?.let { it != 0 }
                        _result.add(MediaUploadData(_tmpId,_tmpMediaUuid,_tmpBytesUploaded,_tmpTotalBytes,_tmpExternalId,_tmpFilePath,_tmpThumbnailPath,_tmpStoredMediaId,_tmpUploadStatus,_tmpUploadProgress,_tmpCreatedAt_1,_tmpUploadedAt_1,_tmpMediaUploadType,_tmpPriority,_tmpMediaType,_tmpMimeType,_tmpOriginalMedia,_tmpIsSubmitted,_tmpFailedCount,_tmpMediaUID,_tmpMimeTypeForMedia,_tmpIsVideo))
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            // Selector 2 returns rows whose media_upload_type is different from "message_media".
            // Under SQL's three-valued logic, a NULL media_upload_type makes the != comparison
            // NULL, so those rows are excluded even though the mapping below can handle NULL for
            // that column.
            2 -> run {
                val _connection = p1 as SQLiteConnection
                val _stmt = _connection.prepare("SELECT * FROM DB_MEDIA_UPLOAD_DATA WHERE media_upload_type != ?")
                try {
                    var _argIndex = 1
                    // The literal is bound as a parameter instead of being written into the SQL.
                    // Unless the column declares a different collation, SQLite compares it byte
                    // for byte, so a value such as "Message_Media" counts as different and is
                    // returned.
                    _stmt.bindText(_argIndex, "message_media")
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfMediaUuid = getColumnIndexOrThrow(_stmt, "media_uuid")
                    val _columnIndexOfBytesUploaded = getColumnIndexOrThrow(_stmt, "bytes_uploaded")
                    val _columnIndexOfTotalBytes = getColumnIndexOrThrow(_stmt, "total_bytes")
                    val _columnIndexOfExternalId = getColumnIndexOrThrow(_stmt, "external_id")
                    val _columnIndexOfFilePath = getColumnIndexOrThrow(_stmt, "file_path")
                    val _columnIndexOfThumbnailPath = getColumnIndexOrThrow(_stmt, "thumbnail_path")
                    val _columnIndexOfStoredMediaId = getColumnIndexOrThrow(_stmt, "stored_media_id")
                    val _columnIndexOfUploadStatus = getColumnIndexOrThrow(_stmt, "upload_status")
                    val _columnIndexOfUploadProgress = getColumnIndexOrThrow(_stmt, "upload_progress")
                    val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "created_at")
                    val _columnIndexOfUploadedAt = getColumnIndexOrThrow(_stmt, "uploaded_at")
                    val _columnIndexOfMediaUploadType = getColumnIndexOrThrow(_stmt, "media_upload_type")
                    val _columnIndexOfPriority = getColumnIndexOrThrow(_stmt, "priority")
                    val _columnIndexOfMediaType = getColumnIndexOrThrow(_stmt, "media_type")
                    val _columnIndexOfMimeType = getColumnIndexOrThrow(_stmt, "mime_type")
                    val _columnIndexOfOriginalMedia = getColumnIndexOrThrow(_stmt, "original_media")
                    val _columnIndexOfIsSubmitted = getColumnIndexOrThrow(_stmt, "is_submitted")
                    val _columnIndexOfFailedCount = getColumnIndexOrThrow(_stmt, "failed_count")
                    val _columnIndexOfMediaUID = getColumnIndexOrThrow(_stmt, "mediaUID")
                    val _columnIndexOfMimeTypeForMedia = getColumnIndexOrThrow(_stmt, "mimeTypeForMedia")
                    val _columnIndexOfIsVideo = getColumnIndexOrThrow(_stmt, "isVideo")
                    val _result = mutableListOf<MediaUploadData>()
                    while (_stmt.step()) {
                        val _tmpId: Int?
                        if (_stmt.isNull(_columnIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        }
                        val _tmpMediaUuid: String?
                        if (_stmt.isNull(_columnIndexOfMediaUuid)) {
                            _tmpMediaUuid = null
                        } else {
                            _tmpMediaUuid = _stmt.getText(_columnIndexOfMediaUuid)
                        }
                        val _tmpBytesUploaded: Long
                        _tmpBytesUploaded = _stmt.getLong(_columnIndexOfBytesUploaded)
                        val _tmpTotalBytes: Long
                        _tmpTotalBytes = _stmt.getLong(_columnIndexOfTotalBytes)
                        val _tmpExternalId: String?
                        if (_stmt.isNull(_columnIndexOfExternalId)) {
                            _tmpExternalId = null
                        } else {
                            _tmpExternalId = _stmt.getText(_columnIndexOfExternalId)
                        }
                        val _tmpFilePath: String?
                        if (_stmt.isNull(_columnIndexOfFilePath)) {
                            _tmpFilePath = null
                        } else {
                            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
                        }
                        val _tmpThumbnailPath: String
                        _tmpThumbnailPath = _stmt.getText(_columnIndexOfThumbnailPath)
                        val _tmpStoredMediaId: String?
                        if (_stmt.isNull(_columnIndexOfStoredMediaId)) {
                            _tmpStoredMediaId = null
                        } else {
                            _tmpStoredMediaId = _stmt.getText(_columnIndexOfStoredMediaId)
                        }
                        val _tmpUploadStatus: Int?
                        if (_stmt.isNull(_columnIndexOfUploadStatus)) {
                            _tmpUploadStatus = null
                        } else {
                            _tmpUploadStatus = _stmt.getLong(_columnIndexOfUploadStatus).toInt()
                        }
                        val _tmpUploadProgress: Double?
                        if (_stmt.isNull(_columnIndexOfUploadProgress)) {
                            _tmpUploadProgress = null
                        } else {
                            _tmpUploadProgress = _stmt.getDouble(_columnIndexOfUploadProgress)
                        }
                        val _tmpCreatedAt: Long?
                        if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                            _tmpCreatedAt = null
                        } else {
                            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                        }
                        val _tmpCreatedAt_1: java.util.Date? = owner.dateConverter.fromTimestamp(_tmpCreatedAt)
                        val _tmpUploadedAt: Long?
                        if (_stmt.isNull(_columnIndexOfUploadedAt)) {
                            _tmpUploadedAt = null
                        } else {
                            _tmpUploadedAt = _stmt.getLong(_columnIndexOfUploadedAt)
                        }
                        val _tmpUploadedAt_1: java.util.Date? = owner.dateConverter.fromTimestamp(_tmpUploadedAt)
                        // In this branch the mapped media_upload_type is never "message_media" and
                        // never null, because the WHERE clause has already removed both cases. The
                        // null branch is still kept so that all four mappings stay the same.
                        val _tmpMediaUploadType: String?
                        if (_stmt.isNull(_columnIndexOfMediaUploadType)) {
                            _tmpMediaUploadType = null
                        } else {
                            _tmpMediaUploadType = _stmt.getText(_columnIndexOfMediaUploadType)
                        }
                        val _tmpPriority: Int
                        _tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
                        val _tmpMediaType: String
                        _tmpMediaType = _stmt.getText(_columnIndexOfMediaType)
                        val _tmpMimeType: String
                        _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
                        val _tmpOriginalMedia: String
                        _tmpOriginalMedia = _stmt.getText(_columnIndexOfOriginalMedia)
                        val _tmpIsSubmitted: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfIsSubmitted).toInt()
                        _tmpIsSubmitted = _tmp != 0
                        val _tmpFailedCount: Int
                        _tmpFailedCount = _stmt.getLong(_columnIndexOfFailedCount).toInt()
                        // mediaUID and mimeTypeForMedia are separate nullable text columns.
                        // mimeTypeForMedia is read apart from mime_type, and neither value is used
                        // in place of the other when one is NULL.
                        val _tmpMediaUID: String?
                        if (_stmt.isNull(_columnIndexOfMediaUID)) {
                            _tmpMediaUID = null
                        } else {
                            _tmpMediaUID = _stmt.getText(_columnIndexOfMediaUID)
                        }
                        val _tmpMimeTypeForMedia: String?
                        if (_stmt.isNull(_columnIndexOfMimeTypeForMedia)) {
                            _tmpMimeTypeForMedia = null
                        } else {
                            _tmpMimeTypeForMedia = _stmt.getText(_columnIndexOfMimeTypeForMedia)
                        }
                        val _tmpIsVideo: Boolean?
                        val _tmp_1: Int?
                        if (_stmt.isNull(_columnIndexOfIsVideo)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _stmt.getLong(_columnIndexOfIsVideo).toInt()
                        }
                        _tmpIsVideo = _tmp_1?.let { it != 0 }
                        _result.add(MediaUploadData(_tmpId,_tmpMediaUuid,_tmpBytesUploaded,_tmpTotalBytes,_tmpExternalId,_tmpFilePath,_tmpThumbnailPath,_tmpStoredMediaId,_tmpUploadStatus,_tmpUploadProgress,_tmpCreatedAt_1,_tmpUploadedAt_1,_tmpMediaUploadType,_tmpPriority,_tmpMediaType,_tmpMimeType,_tmpOriginalMedia,_tmpIsSubmitted,_tmpFailedCount,_tmpMediaUID,_tmpMimeTypeForMedia,_tmpIsVideo))
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            else -> run {
                // Any selector other than 0, 1 or 2 reaches this branch, which applies both
                // filters at once. The result is the subset of selector 1's rows whose type is
                // exactly "message_media", so it never includes a row that selector 2 returns.
                val _connection = p1 as SQLiteConnection
                val _stmt = _connection.prepare("SELECT * FROM DB_MEDIA_UPLOAD_DATA WHERE media_upload_type =? AND upload_status =?")
                try {
                    // Placeholders are bound in the order they appear in the SQL: index 1 takes
                    // the text for media_upload_type and index 2 takes the number for
                    // upload_status. Swapping the two bind calls would make each filter test the
                    // wrong value.
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, "message_media")
                    _argIndex = 2
                    _stmt.bindLong(_argIndex, 6L)
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfMediaUuid = getColumnIndexOrThrow(_stmt, "media_uuid")
                    val _columnIndexOfBytesUploaded = getColumnIndexOrThrow(_stmt, "bytes_uploaded")
                    val _columnIndexOfTotalBytes = getColumnIndexOrThrow(_stmt, "total_bytes")
                    val _columnIndexOfExternalId = getColumnIndexOrThrow(_stmt, "external_id")
                    val _columnIndexOfFilePath = getColumnIndexOrThrow(_stmt, "file_path")
                    val _columnIndexOfThumbnailPath = getColumnIndexOrThrow(_stmt, "thumbnail_path")
                    val _columnIndexOfStoredMediaId = getColumnIndexOrThrow(_stmt, "stored_media_id")
                    val _columnIndexOfUploadStatus = getColumnIndexOrThrow(_stmt, "upload_status")
                    val _columnIndexOfUploadProgress = getColumnIndexOrThrow(_stmt, "upload_progress")
                    val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "created_at")
                    val _columnIndexOfUploadedAt = getColumnIndexOrThrow(_stmt, "uploaded_at")
                    val _columnIndexOfMediaUploadType = getColumnIndexOrThrow(_stmt, "media_upload_type")
                    val _columnIndexOfPriority = getColumnIndexOrThrow(_stmt, "priority")
                    val _columnIndexOfMediaType = getColumnIndexOrThrow(_stmt, "media_type")
                    val _columnIndexOfMimeType = getColumnIndexOrThrow(_stmt, "mime_type")
                    val _columnIndexOfOriginalMedia = getColumnIndexOrThrow(_stmt, "original_media")
                    val _columnIndexOfIsSubmitted = getColumnIndexOrThrow(_stmt, "is_submitted")
                    val _columnIndexOfFailedCount = getColumnIndexOrThrow(_stmt, "failed_count")
                    val _columnIndexOfMediaUID = getColumnIndexOrThrow(_stmt, "mediaUID")
                    val _columnIndexOfMimeTypeForMedia = getColumnIndexOrThrow(_stmt, "mimeTypeForMedia")
                    val _columnIndexOfIsVideo = getColumnIndexOrThrow(_stmt, "isVideo")
                    // As in the other branches, this list is built fresh on every invoke. Calling
                    // the same instance twice runs the query twice and returns two separate lists.
                    val _result = mutableListOf<MediaUploadData>()
                    while (_stmt.step()) {
                        val _tmpId: Int?
                        if (_stmt.isNull(_columnIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        }
                        val _tmpMediaUuid: String?
                        if (_stmt.isNull(_columnIndexOfMediaUuid)) {
                            _tmpMediaUuid = null
                        } else {
                            _tmpMediaUuid = _stmt.getText(_columnIndexOfMediaUuid)
                        }
                        val _tmpBytesUploaded: Long
                        _tmpBytesUploaded = _stmt.getLong(_columnIndexOfBytesUploaded)
                        val _tmpTotalBytes: Long
                        _tmpTotalBytes = _stmt.getLong(_columnIndexOfTotalBytes)
                        val _tmpExternalId: String?
                        if (_stmt.isNull(_columnIndexOfExternalId)) {
                            _tmpExternalId = null
                        } else {
                            _tmpExternalId = _stmt.getText(_columnIndexOfExternalId)
                        }
                        val _tmpFilePath: String?
                        if (_stmt.isNull(_columnIndexOfFilePath)) {
                            _tmpFilePath = null
                        } else {
                            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
                        }
                        val _tmpThumbnailPath: String
                        _tmpThumbnailPath = _stmt.getText(_columnIndexOfThumbnailPath)
                        val _tmpStoredMediaId: String?
                        if (_stmt.isNull(_columnIndexOfStoredMediaId)) {
                            _tmpStoredMediaId = null
                        } else {
                            _tmpStoredMediaId = _stmt.getText(_columnIndexOfStoredMediaId)
                        }
                        val _tmpUploadStatus: Int?
                        if (_stmt.isNull(_columnIndexOfUploadStatus)) {
                            _tmpUploadStatus = null
                        } else {
                            _tmpUploadStatus = _stmt.getLong(_columnIndexOfUploadStatus).toInt()
                        }
                        val _tmpUploadProgress: Double?
                        if (_stmt.isNull(_columnIndexOfUploadProgress)) {
                            _tmpUploadProgress = null
                        } else {
                            _tmpUploadProgress = _stmt.getDouble(_columnIndexOfUploadProgress)
                        }
                        val _tmpCreatedAt: Long?
                        if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                            _tmpCreatedAt = null
                        } else {
                            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                        }
                        val _tmpCreatedAt_1: java.util.Date? = owner.dateConverter.fromTimestamp(_tmpCreatedAt)
                        val _tmpUploadedAt: Long?
                        if (_stmt.isNull(_columnIndexOfUploadedAt)) {
                            _tmpUploadedAt = null
                        } else {
                            _tmpUploadedAt = _stmt.getLong(_columnIndexOfUploadedAt)
                        }
                        // uploaded_at goes through the same dateConverter as created_at, so both
                        // Date fields follow whatever null and conversion rules that converter
                        // applies.
                        val _tmpUploadedAt_1: java.util.Date? = owner.dateConverter.fromTimestamp(_tmpUploadedAt)
                        val _tmpMediaUploadType: String?
                        if (_stmt.isNull(_columnIndexOfMediaUploadType)) {
                            _tmpMediaUploadType = null
                        } else {
                            _tmpMediaUploadType = _stmt.getText(_columnIndexOfMediaUploadType)
                        }
                        val _tmpPriority: Int
                        _tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
                        val _tmpMediaType: String
                        _tmpMediaType = _stmt.getText(_columnIndexOfMediaType)
                        val _tmpMimeType: String
                        _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
                        val _tmpOriginalMedia: String
                        _tmpOriginalMedia = _stmt.getText(_columnIndexOfOriginalMedia)
                        val _tmpIsSubmitted: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfIsSubmitted).toInt()
                        _tmpIsSubmitted = _tmp != 0
                        val _tmpFailedCount: Int
                        _tmpFailedCount = _stmt.getLong(_columnIndexOfFailedCount).toInt()
                        val _tmpMediaUID: String?
                        if (_stmt.isNull(_columnIndexOfMediaUID)) {
                            _tmpMediaUID = null
                        } else {
                            _tmpMediaUID = _stmt.getText(_columnIndexOfMediaUID)
                        }
                        val _tmpMimeTypeForMedia: String?
                        if (_stmt.isNull(_columnIndexOfMimeTypeForMedia)) {
                            _tmpMimeTypeForMedia = null
                        } else {
                            _tmpMimeTypeForMedia = _stmt.getText(_columnIndexOfMimeTypeForMedia)
                        }
                        val _tmpIsVideo: Boolean?
                        val _tmp_1: Int?
                        if (_stmt.isNull(_columnIndexOfIsVideo)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _stmt.getLong(_columnIndexOfIsVideo).toInt()
                        }
                        _tmpIsVideo = _tmp_1?.let { it != 0 }
                        // This is the same positional constructor call used by the other three
                        // branches. Adding a property to MediaUploadData requires matching edits
                        // in all four copies, including the column lookup and the read step.
                        _result.add(MediaUploadData(_tmpId,_tmpMediaUuid,_tmpBytesUploaded,_tmpTotalBytes,_tmpExternalId,_tmpFilePath,_tmpThumbnailPath,_tmpStoredMediaId,_tmpUploadStatus,_tmpUploadProgress,_tmpCreatedAt_1,_tmpUploadedAt_1,_tmpMediaUploadType,_tmpPriority,_tmpMediaType,_tmpMimeType,_tmpOriginalMedia,_tmpIsSubmitted,_tmpFailedCount,_tmpMediaUID,_tmpMimeTypeForMedia,_tmpIsVideo))
                    }
                    _result
                } finally {
                    // Closing the statement here, as in every branch, keeps each invoke
                    // self-contained. Nothing from this call, neither the statement nor the column
                    // positions, is reused by a later call.
                    _stmt.close()
                }
            }
        }
    }
}
