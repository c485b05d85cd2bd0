/*
 * Runs one of three actions for a fixed pair of strings, chosen by kind when invoke is called: a
 * SELECT that maps rows to MediaUploadData, an UPDATE of two columns, or a semantics description.
 * uploadType and externalId are bound as SQL parameters in both database branches. Each call binds
 * them into a freshly prepared statement that is closed before invoke returns, so one instance can
 * be invoked more than once. The secondary constructor always produces a kind 0 instance.
 */
package app.media2

import app.db.entities.MediaUploadData
import callbacks.ValueCallback
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import content.ContentProperties
import converters.DateConverter
import kotlin.Unit
import androidx.sqlite.SQLiteConnection as DbConnection
import dbutil.CursorUtil
import java.util.ArrayList
import java.util.Date

/**
 * kind 0 returns the matching upload rows as a list, kind 1 marks a row uploaded, and any other
 * kind writes a description to a SemanticsPropertyReceiver.
 */
class MediaUploadDataQuery(
    val kind: Int,
    val uploadType: String?,
    val externalId: String
) : ValueCallback {

    constructor(uploadType: String?, externalId: String, database: MediaDatabase) : this(0, uploadType, externalId)

    /**
     * c must be a DbConnection for kinds 0 and 1 and a SemanticsPropertyReceiver for any other
     * kind; a mismatched or null c makes the cast throw before any work is done. Kind 0 returns an
     * ArrayList and the other kinds return Unit.
     */
    override operator fun invoke(c: Any?): Any? {
        return when (kind) {
            0 -> {
                // uploadType fills placeholder 1 and externalId fills placeholder 2. A null
                // uploadType binds NULL, and since a comparison with NULL is never true in SQL,
                // that call returns an empty list.
                c as DbConnection; val sql = "SELECT * FROM DB_MEDIA_UPLOAD_DATA WHERE external_id =? AND media_upload_type =?";
                // prepare runs outside the try, so if it throws there is no statement yet to
                // close.
                val stmt = c.prepare(sql);
                try { if (uploadType == null) { stmt.bindNull(1) } else { stmt.bindText(1, uploadType) }; stmt.bindText(2, externalId);
                    // Column positions are looked up by name once per call, before any row is
                    // read, so the order of the SELECT * columns does not matter to the mapping
                    // below.
                    val _cursorIndexOfId: Int = CursorUtil.getColumnIndex(stmt, "id")
                    val _cursorIndexOfMediaUuid: Int = CursorUtil.getColumnIndex(stmt, "media_uuid")
                    val _cursorIndexOfBytesUploaded: Int = CursorUtil.getColumnIndex(stmt, "bytes_uploaded")
                    val _cursorIndexOfTotalBytes: Int = CursorUtil.getColumnIndex(stmt, "total_bytes")
                    val _cursorIndexOfExternalId: Int = CursorUtil.getColumnIndex(stmt, "external_id")
                    val _cursorIndexOfFilePath: Int = CursorUtil.getColumnIndex(stmt, "file_path")
                    val _cursorIndexOfThumbnailPath: Int = CursorUtil.getColumnIndex(stmt, "thumbnail_path")
                    val _cursorIndexOfStoredMediaId: Int = CursorUtil.getColumnIndex(stmt, "stored_media_id")
                    val _cursorIndexOfUploadStatus: Int = CursorUtil.getColumnIndex(stmt, "upload_status")
                    val _cursorIndexOfUploadProgress: Int = CursorUtil.getColumnIndex(stmt, "upload_progress")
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
                    val _result: ArrayList<MediaUploadData> = ArrayList<MediaUploadData>()
                    while (stmt.step()) { val _item: MediaUploadData; val _tmpId: Int?;
                        // A NULL id stays null; otherwise the stored 64-bit value is narrowed with
                        // toInt, which keeps only the low 32 bits.
                        if (stmt.isNull(_cursorIndexOfId)) { _tmpId = null } else { _tmpId = stmt.getLong(_cursorIndexOfId).toInt() };
                        val _tmpMediaUuid: String?;
                        if (stmt.isNull(_cursorIndexOfMediaUuid)) { _tmpMediaUuid = null } else { _tmpMediaUuid = stmt.getText(_cursorIndexOfMediaUuid) };
                        // bytes_uploaded and total_bytes are read with no isNull check and stay
                        // Long.
                        val _tmpBytesUploaded: Long; _tmpBytesUploaded = stmt.getLong(_cursorIndexOfBytesUploaded);
                        val _tmpTotalBytes: Long; _tmpTotalBytes = stmt.getLong(_cursorIndexOfTotalBytes);
                        val _tmpExternalId: String?;
                        if (stmt.isNull(_cursorIndexOfExternalId)) { _tmpExternalId = null } else { _tmpExternalId = stmt.getText(_cursorIndexOfExternalId) };
                        val _tmpFilePath: String?;
                        if (stmt.isNull(_cursorIndexOfFilePath)) { _tmpFilePath = null } else { _tmpFilePath = stmt.getText(_cursorIndexOfFilePath) };
                        // thumbnail_path goes into a non-null String without an isNull check,
                        // unlike file_path just above.
                        val _tmpThumbnailPath: String; _tmpThumbnailPath = stmt.getText(_cursorIndexOfThumbnailPath);
                        val _tmpStoredMediaId: String?
                        if (stmt.isNull(_cursorIndexOfStoredMediaId)) { _tmpStoredMediaId = null } else { _tmpStoredMediaId = stmt.getText(_cursorIndexOfStoredMediaId) };
                        val _tmpUploadStatus: Int?; if (stmt.isNull(_cursorIndexOfUploadStatus)) { _tmpUploadStatus = null } else { _tmpUploadStatus = stmt.getLong(_cursorIndexOfUploadStatus).toInt() };
                        val _tmpUploadProgress: Double?; if (stmt.isNull(_cursorIndexOfUploadProgress)) { _tmpUploadProgress = null } else { _tmpUploadProgress = stmt.getDouble(_cursorIndexOfUploadProgress) };
                        val _tmp: Long?; if (stmt.isNull(_cursorIndexOfCreatedAt)) { _tmp = null } else { _tmp = stmt.getLong(_cursorIndexOfCreatedAt) };
                        // The static DateConverter receives the nullable Long as is, so a NULL
                        // created_at reaches toDate as null.
                        val _tmpCreatedAt: Date?; _tmpCreatedAt = DateConverter.toDate(_tmp);
                        val _tmp_1: Long?;
                        if (stmt.isNull(_cursorIndexOfUploadedAt)) { _tmp_1 = null } else { _tmp_1 = stmt.getLong(_cursorIndexOfUploadedAt) };
                        val _tmpUploadedAt: Date?;
                        _tmpUploadedAt = DateConverter.toDate(_tmp_1);
                        val _tmpMediaUploadType: String?;
                        if (stmt.isNull(_cursorIndexOfMediaUploadType)) { _tmpMediaUploadType = null } else { _tmpMediaUploadType = stmt.getText(_cursorIndexOfMediaUploadType) };
                        // priority is read without a null check and narrowed from Long to Int, as
                        // failed_count is below.
                        val _tmpPriority: Int; _tmpPriority = stmt.getLong(_cursorIndexOfPriority).toInt();
                        val _tmpMediaType: String; _tmpMediaType = stmt.getText(_cursorIndexOfMediaType);
                        val _tmpMimeType: String; _tmpMimeType = stmt.getText(_cursorIndexOfMimeType);
                        val _tmpOriginalMedia: String; _tmpOriginalMedia = stmt.getText(_cursorIndexOfOriginalMedia);
                        // Any nonzero integer gives true: 1 and 2 both become true, and only 0
                        // becomes false.
                        val _tmpIsSubmitted: Boolean; val _tmp_2: Int; _tmp_2 = stmt.getLong(_cursorIndexOfIsSubmitted).toInt(); _tmpIsSubmitted = _tmp_2 != 0;
                        val _tmpFailedCount: Int; _tmpFailedCount = stmt.getLong(_cursorIndexOfFailedCount).toInt();
                        val _tmpMediaUID: String?; if (stmt.isNull(_cursorIndexOfMediaUID)) { _tmpMediaUID = null } else { _tmpMediaUID = stmt.getText(_cursorIndexOfMediaUID) };
                        val _tmpMimeTypeForMedia: String?; if (stmt.isNull(_cursorIndexOfMimeTypeForMedia)) { _tmpMimeTypeForMedia = null } else { _tmpMimeTypeForMedia = stmt.getText(_cursorIndexOfMimeTypeForMedia) };
                        val _tmpIsVideo: Boolean?; val _tmp_3: Int?; if (stmt.isNull(_cursorIndexOfIsVideo)) { _tmp_3 = null } else { _tmp_3 = stmt.getLong(_cursorIndexOfIsVideo).toInt() };
                        // isVideo keeps three states: NULL stays null, 0 becomes false and any
                        // other integer becomes true, because let runs only on a non-null value.
                        _tmpIsVideo = _tmp_3?.let { (it != 0) };
                        // Arguments are positional and must follow MediaUploadData's parameter
                        // order; several neighbours share a type, so a swap would still compile
                        // but fill the wrong fields.
                        _item = MediaUploadData(_tmpId,_tmpMediaUuid,_tmpBytesUploaded,_tmpTotalBytes,_tmpExternalId,_tmpFilePath,_tmpThumbnailPath,_tmpStoredMediaId,_tmpUploadStatus,_tmpUploadProgress,_tmpCreatedAt,_tmpUploadedAt,_tmpMediaUploadType,_tmpPriority,_tmpMediaType,_tmpMimeType,_tmpOriginalMedia,_tmpIsSubmitted,_tmpFailedCount,_tmpMediaUID,_tmpMimeTypeForMedia,_tmpIsVideo);
                        // The list is complete before finally closes the statement, and a query
                        // with no rows returns an empty list rather than null.
                        _result.add(_item); }; _result } finally { stmt.close() } }
            1 -> {
                c as DbConnection; val sql = "UPDATE DB_MEDIA_UPLOAD_DATA SET upload_status =?, stored_media_id =? WHERE media_uuid =?";
                // Sets upload_status to 3 and writes uploadType into stored_media_id on rows whose
                // media_uuid equals externalId. uploadType must not be null here: !! throws
                // NullPointerException before step runs, and finally still closes the statement.
                // step runs once, and no matching row means no change.
                val stmt = c.prepare(sql); try { stmt.bindLong(1, 3L); stmt.bindText(2, uploadType!!); stmt.bindText(3, externalId); stmt.step(); } finally { stmt.close() }; Unit }
            else -> {
                // The description joins both fields with a comma and a space: uploadType "photo"
                // and externalId "42" give "photo, 42", and a null uploadType is rendered as the
                // text null.
                c as SemanticsPropertyReceiver; ContentProperties.setDescription("$uploadType, $externalId", c); Unit }
        }
    }
}
