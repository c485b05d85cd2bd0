/*
 * Runs a media upload query on the connection passed as the argument and maps every result row
 * into a MediaUploadData, returning them as an ArrayList. The statement is prepared from sql, and
 * its arguments are bound according to variant. Each row is then read by column name into typed
 * values, with nullable columns checked before reading. The created_at and uploaded_at timestamps
 * pass through the dateConverter of the supplied MediaDatabase, so they reach the entity as Date
 * values. The statement is closed in finally, also when binding or reading throws.
 */
package app.media2

import app.db.entities.MediaUploadData
import callback.ValueCallback
import dbutil.CursorUtil
import androidx.sqlite.SQLiteConnection as DbConnection
import java.util.ArrayList
import java.util.Date

public class MediaUploadRowsQuery(
  private val sql: String,
  private val ids: ArrayList<String?>,
  private val status: Int,
  private val converters: MediaDatabase,
  private val variant: Int,
) : ValueCallback<Any?> {
  public override fun invoke(argument: Any?): Any? {
    val conn = argument as DbConnection
    val stmt = conn.prepare(sql)
    try {
      // Each variant binds the arguments of a different query; all of them read the same columns.
      when (variant) {
        0 -> {
          // Variant 0 accepts null entries in ids and binds them as SQL NULL.
          var _argIndex: Int = 1
          for (item in ids) {
            if (item == null) {
              stmt.bindNull(_argIndex)
            } else {
              stmt.bindText(_argIndex, item)
            }
            _argIndex++
          }
          // The trailing argument goes at position status + 1, after the ids. For example, status
          // 3 puts it at index 4.
          val _argIndex_1: Int = status.plus(1)
          stmt.bindLong(_argIndex_1, 6)
        }
        1 -> {
          var _argIndex: Int = 1
          for (item in ids) {
            // Unlike variant 0, a null entry here throws NullPointerException through !!, and the
            // statement is still closed by finally.
            stmt.bindText(_argIndex, item!!)
            _argIndex++
          }
          val _argIndex_1: Int = status.plus(1)
          stmt.bindLong(_argIndex_1, 6)
        }
        else -> {
          var _argIndex: Int = 1
          for (item in ids) {
            stmt.bindText(_argIndex, item!!)
            _argIndex++
          }
          val _argIndex_1: Int = status.plus(1)
          // This branch binds a fixed text value in the trailing position instead of a number.
          stmt.bindText(_argIndex_1, "quote_photos")
        }
      }
      // The run block's last expression, the filled list, becomes the return value of invoke.
      return run {
        // Column positions are looked up by name once, before the row loop, so the mapping does
        // not depend on the column order in the SELECT.
        val _cursorIndexOfId: Int = CursorUtil.columnIndex(stmt, "id")
        val _cursorIndexOfMediaUuid: Int = CursorUtil.columnIndex(stmt, "media_uuid")
        val _cursorIndexOfBytesUploaded: Int = CursorUtil.columnIndex(stmt, "bytes_uploaded")
        val _cursorIndexOfTotalBytes: Int = CursorUtil.columnIndex(stmt, "total_bytes")
        val _cursorIndexOfExternalId: Int = CursorUtil.columnIndex(stmt, "external_id")
        val _cursorIndexOfFilePath: Int = CursorUtil.columnIndex(stmt, "file_path")
        val _cursorIndexOfThumbnailPath: Int = CursorUtil.columnIndex(stmt, "thumbnail_path")
        val _cursorIndexOfStoredMediaId: Int = CursorUtil.columnIndex(stmt, "stored_media_id")
        val _cursorIndexOfUploadStatus: Int = CursorUtil.columnIndex(stmt, "upload_status")
        val _cursorIndexOfUploadProgress: Int = CursorUtil.columnIndex(stmt, "upload_progress")
        val _cursorIndexOfCreatedAt: Int = CursorUtil.columnIndex(stmt, "created_at")
        val _cursorIndexOfUploadedAt: Int = CursorUtil.columnIndex(stmt, "uploaded_at")
        val _cursorIndexOfMediaUploadType: Int = CursorUtil.columnIndex(stmt, "media_upload_type")
        val _cursorIndexOfPriority: Int = CursorUtil.columnIndex(stmt, "priority")
        val _cursorIndexOfMediaType: Int = CursorUtil.columnIndex(stmt, "media_type")
        val _cursorIndexOfMimeType: Int = CursorUtil.columnIndex(stmt, "mime_type")
        val _cursorIndexOfOriginalMedia: Int = CursorUtil.columnIndex(stmt, "original_media")
        val _cursorIndexOfIsSubmitted: Int = CursorUtil.columnIndex(stmt, "is_submitted")
        val _cursorIndexOfFailedCount: Int = CursorUtil.columnIndex(stmt, "failed_count")
        val _cursorIndexOfMediaUID: Int = CursorUtil.columnIndex(stmt, "mediaUID")
        val _cursorIndexOfMimeTypeForMedia: Int = CursorUtil.columnIndex(stmt, "mimeTypeForMedia")
        val _cursorIndexOfIsVideo: Int = CursorUtil.columnIndex(stmt, "isVideo")
        val _result: ArrayList<MediaUploadData> = ArrayList<MediaUploadData>()
        // Each step advances one row. When the query matches nothing, the loop is skipped and an
        // empty list is returned.
        while (stmt.step()) {
          val _tmpId: Int?
          if (stmt.isNull(_cursorIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = stmt.getLong(_cursorIndexOfId).toInt()
          }
          val _tmpMediaUuid: String?
          if (stmt.isNull(_cursorIndexOfMediaUuid)) {
            _tmpMediaUuid = null
          } else {
            _tmpMediaUuid = stmt.getText(_cursorIndexOfMediaUuid)
          }
          val _tmpBytesUploaded: Long
          // The byte counters are read without a null check because the entity takes them as
          // non-null Long.
          _tmpBytesUploaded = stmt.getLong(_cursorIndexOfBytesUploaded)
          val _tmpTotalBytes: Long
          _tmpTotalBytes = stmt.getLong(_cursorIndexOfTotalBytes)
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
          val _tmpThumbnailPath: String?
          _tmpThumbnailPath = stmt.getText(_cursorIndexOfThumbnailPath)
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
            _tmpUploadProgress = stmt.getDouble(_cursorIndexOfUploadProgress)
          }
          val _tmp_2: Long?
          if (stmt.isNull(_cursorIndexOfCreatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = stmt.getLong(_cursorIndexOfCreatedAt)
          }
          // The converter receives null when the column is NULL, and whatever it returns for null
          // is passed on as the Date.
          val _tmpCreatedAt: Date? = converters.dateConverter.toDate(_tmp_2)
          val _tmp_3: Long?
          if (stmt.isNull(_cursorIndexOfUploadedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = stmt.getLong(_cursorIndexOfUploadedAt)
          }
          val _tmpUploadedAt: Date? = converters.dateConverter.toDate(_tmp_3)
          val _tmpMediaUploadType: String?
          if (stmt.isNull(_cursorIndexOfMediaUploadType)) {
            _tmpMediaUploadType = null
          } else {
            _tmpMediaUploadType = stmt.getText(_cursorIndexOfMediaUploadType)
          }
          val _tmpPriority: Int
          // Priority, media type, mime type, original media and failed count are also read without
          // a null check because the entity needs them non-null.
          _tmpPriority = stmt.getLong(_cursorIndexOfPriority).toInt()
          val _tmpMediaType: String
          _tmpMediaType = stmt.getText(_cursorIndexOfMediaType)
          val _tmpMimeType: String
          _tmpMimeType = stmt.getText(_cursorIndexOfMimeType)
          val _tmpOriginalMedia: String
          _tmpOriginalMedia = stmt.getText(_cursorIndexOfOriginalMedia)
          val _tmpIsSubmitted: Boolean
          // Booleans are stored as integers, and any non-zero value counts as true.
          _tmpIsSubmitted = stmt.getLong(_cursorIndexOfIsSubmitted).toInt() != 0
          val _tmpFailedCount: Int
          _tmpFailedCount = stmt.getLong(_cursorIndexOfFailedCount).toInt()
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
          if (stmt.isNull(_cursorIndexOfIsVideo)) {
            _tmpIsVideo = null
          } else {
            // isVideo keeps a third state: NULL maps to null, not to false.
            _tmpIsVideo = stmt.getLong(_cursorIndexOfIsVideo).toInt() != 0
          }
          // The arguments are positional, so they must follow the MediaUploadData constructor
          // order. Swapping two same-typed values, such as the paths or ids, would compile but
          // fill the wrong fields.
          _result.add(MediaUploadData(_tmpId,_tmpMediaUuid,_tmpBytesUploaded,_tmpTotalBytes,_tmpExternalId,_tmpFilePath,_tmpThumbnailPath,_tmpStoredMediaId,_tmpUploadStatus,_tmpUploadProgress,_tmpCreatedAt,_tmpUploadedAt,_tmpMediaUploadType,_tmpPriority,_tmpMediaType,_tmpMimeType,_tmpOriginalMedia,_tmpIsSubmitted,_tmpFailedCount,_tmpMediaUID,_tmpMimeTypeForMedia,_tmpIsVideo))
        }
        _result
      }
    } finally {
      // Closing here releases the prepared statement after the list is built or after any failure
      // while binding or reading.
      stmt.close()
    }
  }
}
