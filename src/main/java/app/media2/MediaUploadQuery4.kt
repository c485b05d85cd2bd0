/*
 * Reads rows of DB_MEDIA_UPLOAD_DATA through a connection the caller passes to invoke, and turns
 * each row into a MediaUploadData. The constructor's mode picks the filter and key supplies its
 * one text argument. Mode 0 and any mode other than 0 to 3 look up a single row and return it or
 * null. Modes 1, 2 and 3 return a list that may be empty. Every branch runs the same steps in
 * order: prepare the SQL, bind the key, find the column indexes by name, step through the rows,
 * map each column, then close the statement in finally. Because invoke returns Any?, the caller
 * has to cast the result to the shape its mode produces.
 */
package app.media2

import androidx.sqlite.SQLiteConnection as DbConnection
import androidx.sqlite.SQLiteStatement as DbStatement
import androidx.room.util.getColumnIndexOrThrow as getColumnIndexOf
import app.db.entities.MediaUploadData
import converters.DateConverter
import callbacks.ValueCallback
import java.util.Date

// Reads DB_MEDIA_UPLOAD_DATA rows; [mode] selects which query runs against [key].
class MediaUploadQuery4(
  val key: String?,
  val `db`: MediaDatabase,
  val mode: Int) : ValueCallback {
  /**
   * Chooses a branch by mode. Each run block returns straight out of invoke, because run is inline
   * and its return is a non-local return, so the when never needs a value of its own. The
   * connection is cast inside each branch, so anything that is not a DbConnection, null included,
   * fails with a cast exception before any SQL is prepared.
   */
  override fun invoke(connection: Any?): Any? {
    // Mode 0 matches media_uuid, mode 1 matches external_id together with a fixed upload_status,
    // mode 2 matches external_id alone, and mode 3 goes through the work-order mapping table.
    // Every other value, negative numbers and values above 3 included, falls to the
    // stored_media_id lookup in the else branch.
    when(mode) {
          0 -> {
              return run {
                // Looks up a single row by media_uuid. The query has no ORDER BY, so when several
                // rows share a uuid, SQLite decides which of them comes first.
                val _stmt: DbStatement = (connection as DbConnection).prepare("SELECT * FROM DB_MEDIA_UPLOAD_DATA WHERE media_uuid =?")
                // The finally block closes the statement on every exit: after the normal return,
                // and also when a later step throws, such as a missing column name or a failed
                // conversion.
                try {
                  val _argKey: String? = key
                  // A null key is bound as SQL NULL. In SQL, media_uuid = NULL is never true, so a
                  // null key matches no row and this branch returns null; rows whose uuid is NULL
                  // are not found this way.
                  if (_argKey == null) {
                    _stmt.bindNull(1)
                  } else {
                    _stmt.bindText(1, _argKey)
                  }
                  // Column positions are looked up by name after binding, because SELECT * does
                  // not promise a column order. getColumnIndexOrThrow throws when a name is
                  // absent, so renaming a table column without updating these strings makes every
                  // call to this mode fail here.
                  val _columnIndexOfId: Int = getColumnIndexOf(_stmt, "id")
                  val _columnIndexOfMediaUuid: Int = getColumnIndexOf(_stmt, "media_uuid")
                  val _columnIndexOfBytesUploaded: Int = getColumnIndexOf(_stmt, "bytes_uploaded")
                  val _columnIndexOfTotalBytes: Int = getColumnIndexOf(_stmt, "total_bytes")
                  val _columnIndexOfExternalId: Int = getColumnIndexOf(_stmt, "external_id")
                  val _columnIndexOfFilePath: Int = getColumnIndexOf(_stmt, "file_path")
                  val _columnIndexOfThumbnailPath: Int = getColumnIndexOf(_stmt, "thumbnail_path")
                  val _columnIndexOfStoredMediaId: Int = getColumnIndexOf(_stmt, "stored_media_id")
                  val _columnIndexOfUploadStatus: Int = getColumnIndexOf(_stmt, "upload_status")
                  val _columnIndexOfUploadProgress: Int = getColumnIndexOf(_stmt, "upload_progress")
                  val _columnIndexOfCreatedAt: Int = getColumnIndexOf(_stmt, "created_at")
                  val _columnIndexOfUploadedAt: Int = getColumnIndexOf(_stmt, "uploaded_at")
                  val _columnIndexOfMediaUploadType: Int = getColumnIndexOf(_stmt, "media_upload_type")
                  val _columnIndexOfPriority: Int = getColumnIndexOf(_stmt, "priority")
                  val _columnIndexOfMediaType: Int = getColumnIndexOf(_stmt, "media_type")
                  val _columnIndexOfMimeType: Int = getColumnIndexOf(_stmt, "mime_type")
                  val _columnIndexOfOriginalMedia: Int = getColumnIndexOf(_stmt, "original_media")
                  val _columnIndexOfIsSubmitted: Int = getColumnIndexOf(_stmt, "is_submitted")
                  val _columnIndexOfFailedCount: Int = getColumnIndexOf(_stmt, "failed_count")
                  // mediaUID, mimeTypeForMedia and isVideo use camel-case names, unlike the
                  // snake_case names above. The strings must match the table's column names
                  // exactly, since the lookup is by name.
                  val _columnIndexOfMediaUid: Int = getColumnIndexOf(_stmt, "mediaUID")
                  val _columnIndexOfMimeTypeForMedia: Int = getColumnIndexOf(_stmt, "mimeTypeForMedia")
                  val _columnIndexOfIsVideo: Int = getColumnIndexOf(_stmt, "isVideo")
                  // Declared without a value so that each of the two paths below assigns it
                  // exactly once: the mapped first row, or null.
                  val _result: MediaUploadData?
                  if (_stmt.step()) {
                    val _tmpId: Int?
                    if (_stmt.isNull(_columnIndexOfId)) {
                      _tmpId = null
                    } else {
                      // getLong followed by toInt keeps only the low 32 bits, so ids are expected
                      // to fit in Int. For example, a stored 4294967297 would come back as 1.
                      _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    }
                    val _tmpMediaUuid: String?
                    if (_stmt.isNull(_columnIndexOfMediaUuid)) {
                      _tmpMediaUuid = null
                    } else {
                      _tmpMediaUuid = _stmt.getText(_columnIndexOfMediaUuid)
                    }
                    // bytes_uploaded and total_bytes are read with no isNull check and go into
                    // non-null Long values, so the mapping expects both columns to hold a number
                    // in every row.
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
                    // thumbnail_path goes into a non-null String with no isNull check, so this
                    // mapping relies on the column always holding text.
                    val _tmpThumbnailPath: String
                    _tmpThumbnailPath = _stmt.getText(_columnIndexOfThumbnailPath)
                    val _tmpStoredMediaId: String?
                    if (_stmt.isNull(_columnIndexOfStoredMediaId)) {
                      _tmpStoredMediaId = null
                    } else {
                      _tmpStoredMediaId = _stmt.getText(_columnIndexOfStoredMediaId)
                    }
                    // upload_status stays nullable, so a row with no status maps to null instead
                    // of 0, and callers comparing statuses must handle that case.
                    val _tmpUploadStatus: Int?
                    if (_stmt.isNull(_columnIndexOfUploadStatus)) {
                      _tmpUploadStatus = null
                    } else {
                      _tmpUploadStatus = _stmt.getLong(_columnIndexOfUploadStatus).toInt()
                    }
                    // upload_progress is kept as a nullable Double, so a missing value stays
                    // distinct from 0.0.
                    val _tmpUploadProgress: Double?
                    if (_stmt.isNull(_columnIndexOfUploadProgress)) {
                      _tmpUploadProgress = null
                    } else {
                      _tmpUploadProgress = _stmt.getDouble(_columnIndexOfUploadProgress)
                    }
                    // Each date is read in two steps: first as a raw Long, with NULL kept as null,
                    // then handed to DateConverter.fromTimestamp to get the Date the entity
                    // stores. uploaded_at below repeats the same two steps.
                    val _tmp: Long?
                    if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                      _tmp = null
                    } else {
                      _tmp = _stmt.getLong(_columnIndexOfCreatedAt)
                    }
                    val _tmpCreatedAt: Date? = DateConverter.fromTimestamp(_tmp)
                    val _tmp_1: Long?
                    if (_stmt.isNull(_columnIndexOfUploadedAt)) {
                      _tmp_1 = null
                    } else {
                      _tmp_1 = _stmt.getLong(_columnIndexOfUploadedAt)
                    }
                    val _tmpUploadedAt: Date? = DateConverter.fromTimestamp(_tmp_1)
                    val _tmpMediaUploadType: String?
                    if (_stmt.isNull(_columnIndexOfMediaUploadType)) {
                      _tmpMediaUploadType = null
                    } else {
                      _tmpMediaUploadType = _stmt.getText(_columnIndexOfMediaUploadType)
                    }
                    // From priority through failed_count, every column is read with no null check.
                    // The entity treats all of them as required values.
                    val _tmpPriority: Int
                    _tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
                    val _tmpMediaType: String
                    _tmpMediaType = _stmt.getText(_columnIndexOfMediaType)
                    val _tmpMimeType: String
                    _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
                    val _tmpOriginalMedia: String
                    _tmpOriginalMedia = _stmt.getText(_columnIndexOfOriginalMedia)
                    // is_submitted is stored as an integer. 0 maps to false and any other value
                    // maps to true, so both 1 and 2 read as true.
                    val _tmpIsSubmitted: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsSubmitted).toInt()
                    _tmpIsSubmitted = _tmp_2 != 0
                    val _tmpFailedCount: Int
                    _tmpFailedCount = _stmt.getLong(_columnIndexOfFailedCount).toInt()
                    val _tmpMediaUid: String?
                    if (_stmt.isNull(_columnIndexOfMediaUid)) {
                      _tmpMediaUid = null
                    } else {
                      _tmpMediaUid = _stmt.getText(_columnIndexOfMediaUid)
                    }
                    val _tmpMimeTypeForMedia: String?
                    if (_stmt.isNull(_columnIndexOfMimeTypeForMedia)) {
                      _tmpMimeTypeForMedia = null
                    } else {
                      _tmpMimeTypeForMedia = _stmt.getText(_columnIndexOfMimeTypeForMedia)
                    }
                    // isVideo keeps three states. NULL stays null through the safe-call let, 0
                    // becomes false, and any nonzero value becomes true.
                    val _tmpIsVideo: Boolean?
                    val _tmp_3: Int?
                    if (_stmt.isNull(_columnIndexOfIsVideo)) {
                      _tmp_3 = null
                    } else {
                      _tmp_3 = _stmt.getLong(_columnIndexOfIsVideo).toInt()
                    }
                    _tmpIsVideo = _tmp_3?.let { it -> it != 0 }
                    // The arguments are positional, so their order must match the MediaUploadData
                    // constructor's parameter order exactly. Swapping two values of the same type,
                    // such as the two Long byte counts or any two Strings, would still compile but
                    // would store data in the wrong fields.
                    _result = MediaUploadData(_tmpId,_tmpMediaUuid,_tmpBytesUploaded,_tmpTotalBytes,_tmpExternalId,_tmpFilePath,_tmpThumbnailPath,_tmpStoredMediaId,_tmpUploadStatus,_tmpUploadProgress,_tmpCreatedAt,_tmpUploadedAt,_tmpMediaUploadType,_tmpPriority,_tmpMediaType,_tmpMimeType,_tmpOriginalMedia,_tmpIsSubmitted,_tmpFailedCount,_tmpMediaUid,_tmpMimeTypeForMedia,_tmpIsVideo)
                  } else {
                    // When no row matches, the caller receives null as the Any? result and should
                    // cast it to MediaUploadData?.
                    _result = null
                  }
                  return _result
                } finally {
                  _stmt.close()
                }
              }
          }
          1 -> {
              return run {
                // IN with a single placeholder acts like an equality test, so this keeps rows that
                // have the given external_id and exactly one upload_status value.
                val _stmt: DbStatement = (connection as DbConnection).prepare("SELECT * FROM DB_MEDIA_UPLOAD_DATA WHERE external_id =? AND upload_status IN (?)")
                try {
                  val _argKey: String? = key
                  // As in mode 0, a null key binds SQL NULL, and external_id = NULL is never true,
                  // so this mode then returns an empty list.
                  if (_argKey == null) {
                    _stmt.bindNull(1)
                  } else {
                    _stmt.bindText(1, _argKey)
                  }
                  // The second parameter is the fixed value 6, not something passed to the
                  // constructor, so every call in this mode filters on that one status.
                  _stmt.bindLong(2, 6)
                  // Same name-based column lookup as in mode 0. A column missing here throws
                  // before any row is read, and finally still closes the statement.
                  val _columnIndexOfId: Int = getColumnIndexOf(_stmt, "id")
                  val _columnIndexOfMediaUuid: Int = getColumnIndexOf(_stmt, "media_uuid")
                  val _columnIndexOfBytesUploaded: Int = getColumnIndexOf(_stmt, "bytes_uploaded")
                  val _columnIndexOfTotalBytes: Int = getColumnIndexOf(_stmt, "total_bytes")
                  val _columnIndexOfExternalId: Int = getColumnIndexOf(_stmt, "external_id")
                  val _columnIndexOfFilePath: Int = getColumnIndexOf(_stmt, "file_path")
                  val _columnIndexOfThumbnailPath: Int = getColumnIndexOf(_stmt, "thumbnail_path")
                  val _columnIndexOfStoredMediaId: Int = getColumnIndexOf(_stmt, "stored_media_id")
                  val _columnIndexOfUploadStatus: Int = getColumnIndexOf(_stmt, "upload_status")
                  val _columnIndexOfUploadProgress: Int = getColumnIndexOf(_stmt, "upload_progress")
                  val _columnIndexOfCreatedAt: Int = getColumnIndexOf(_stmt, "created_at")
                  val _columnIndexOfUploadedAt: Int = getColumnIndexOf(_stmt, "uploaded_at")
                  val _columnIndexOfMediaUploadType: Int = getColumnIndexOf(_stmt, "media_upload_type")
                  val _columnIndexOfPriority: Int = getColumnIndexOf(_stmt, "priority")
                  val _columnIndexOfMediaType: Int = getColumnIndexOf(_stmt, "media_type")
                  val _columnIndexOfMimeType: Int = getColumnIndexOf(_stmt, "mime_type")
                  val _columnIndexOfOriginalMedia: Int = getColumnIndexOf(_stmt, "original_media")
                  val _columnIndexOfIsSubmitted: Int = getColumnIndexOf(_stmt, "is_submitted")
                  val _columnIndexOfFailedCount: Int = getColumnIndexOf(_stmt, "failed_count")
                  val _columnIndexOfMediaUid: Int = getColumnIndexOf(_stmt, "mediaUID")
                  val _columnIndexOfMimeTypeForMedia: Int = getColumnIndexOf(_stmt, "mimeTypeForMedia")
                  val _columnIndexOfIsVideo: Int = getColumnIndexOf(_stmt, "isVideo")
                  // Unlike mode 0, this branch collects every matching row. No match gives an
                  // empty list, never null.
                  val _result: MutableList<MediaUploadData> = mutableListOf()
                  // Each step moves to the next row until it returns false. Every column uses the
                  // same null rules and conversions as the single-row branch.
                  while (_stmt.step()) {
                    val _item: MediaUploadData
                    val _tmpId: Int?
                    if (_stmt.isNull(_columnIndexOfId)) {
                      _tmpId = null
                    } else {
                      // Same low-32-bit narrowing of id as in mode 0.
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
                    // thumbnail_path is required here too. Mapping any row without it cuts off the
                    // whole list, not just that row.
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
                    val _tmp: Long?
                    if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                      _tmp = null
                    } else {
                      _tmp = _stmt.getLong(_columnIndexOfCreatedAt)
                    }
                    val _tmpCreatedAt: Date? = DateConverter.fromTimestamp(_tmp)
                    val _tmp_1: Long?
                    if (_stmt.isNull(_columnIndexOfUploadedAt)) {
                      _tmp_1 = null
                    } else {
                      _tmp_1 = _stmt.getLong(_columnIndexOfUploadedAt)
                    }
                    val _tmpUploadedAt: Date? = DateConverter.fromTimestamp(_tmp_1)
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
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsSubmitted).toInt()
                    // Any nonzero is_submitted value reads as true, as in mode 0.
                    _tmpIsSubmitted = _tmp_2 != 0
                    val _tmpFailedCount: Int
                    _tmpFailedCount = _stmt.getLong(_columnIndexOfFailedCount).toInt()
                    val _tmpMediaUid: String?
                    if (_stmt.isNull(_columnIndexOfMediaUid)) {
                      _tmpMediaUid = null
                    } else {
                      _tmpMediaUid = _stmt.getText(_columnIndexOfMediaUid)
                    }
                    val _tmpMimeTypeForMedia: String?
                    if (_stmt.isNull(_columnIndexOfMimeTypeForMedia)) {
                      _tmpMimeTypeForMedia = null
                    } else {
                      _tmpMimeTypeForMedia = _stmt.getText(_columnIndexOfMimeTypeForMedia)
                    }
                    val _tmpIsVideo: Boolean?
                    val _tmp_3: Int?
                    if (_stmt.isNull(_columnIndexOfIsVideo)) {
                      _tmp_3 = null
                    } else {
                      _tmp_3 = _stmt.getLong(_columnIndexOfIsVideo).toInt()
                    }
                    _tmpIsVideo = _tmp_3?.let { it -> it != 0 }
                    // Same positional constructor call as in mode 0. Any change to
                    // MediaUploadData's parameters needs matching edits in all five mapping blocks
                    // of this class.
                    _item = MediaUploadData(_tmpId,_tmpMediaUuid,_tmpBytesUploaded,_tmpTotalBytes,_tmpExternalId,_tmpFilePath,_tmpThumbnailPath,_tmpStoredMediaId,_tmpUploadStatus,_tmpUploadProgress,_tmpCreatedAt,_tmpUploadedAt,_tmpMediaUploadType,_tmpPriority,_tmpMediaType,_tmpMimeType,_tmpOriginalMedia,_tmpIsSubmitted,_tmpFailedCount,_tmpMediaUid,_tmpMimeTypeForMedia,_tmpIsVideo)
                    // Rows are appended in the order SQLite returns them, and with no ORDER BY
                    // that order is not fixed.
                    _result.add(_item)
                  }
                  // The MutableList is returned as Any?. The caller has to cast it to a List of
                  // MediaUploadData.
                  return _result
                } finally {
                  _stmt.close()
                }
              }
          }
          2 -> {
              return run {
                // Same external_id filter as mode 1 but without the status condition, so it
                // returns every row with this external_id, whatever its upload_status.
                val _stmt: DbStatement = (connection as DbConnection).prepare("SELECT * FROM DB_MEDIA_UPLOAD_DATA WHERE external_id =?")
                try {
                  val _argKey: String? = key
                  // A null key binds SQL NULL, which matches nothing, so this mode then gives an
                  // empty list.
                  if (_argKey == null) {
                    _stmt.bindNull(1)
                  } else {
                    _stmt.bindText(1, _argKey)
                  }
                  // Column indexes are found once, before the loop, and reused for every row,
                  // because the column layout of one statement does not change between steps.
                  val _columnIndexOfId: Int = getColumnIndexOf(_stmt, "id")
                  val _columnIndexOfMediaUuid: Int = getColumnIndexOf(_stmt, "media_uuid")
                  val _columnIndexOfBytesUploaded: Int = getColumnIndexOf(_stmt, "bytes_uploaded")
                  val _columnIndexOfTotalBytes: Int = getColumnIndexOf(_stmt, "total_bytes")
                  val _columnIndexOfExternalId: Int = getColumnIndexOf(_stmt, "external_id")
                  val _columnIndexOfFilePath: Int = getColumnIndexOf(_stmt, "file_path")
                  val _columnIndexOfThumbnailPath: Int = getColumnIndexOf(_stmt, "thumbnail_path")
                  val _columnIndexOfStoredMediaId: Int = getColumnIndexOf(_stmt, "stored_media_id")
                  val _columnIndexOfUploadStatus: Int = getColumnIndexOf(_stmt, "upload_status")
                  val _columnIndexOfUploadProgress: Int = getColumnIndexOf(_stmt, "upload_progress")
                  val _columnIndexOfCreatedAt: Int = getColumnIndexOf(_stmt, "created_at")
                  val _columnIndexOfUploadedAt: Int = getColumnIndexOf(_stmt, "uploaded_at")
                  val _columnIndexOfMediaUploadType: Int = getColumnIndexOf(_stmt, "media_upload_type")
                  val _columnIndexOfPriority: Int = getColumnIndexOf(_stmt, "priority")
                  val _columnIndexOfMediaType: Int = getColumnIndexOf(_stmt, "media_type")
                  val _columnIndexOfMimeType: Int = getColumnIndexOf(_stmt, "mime_type")
                  val _columnIndexOfOriginalMedia: Int = getColumnIndexOf(_stmt, "original_media")
                  val _columnIndexOfIsSubmitted: Int = getColumnIndexOf(_stmt, "is_submitted")
                  val _columnIndexOfFailedCount: Int = getColumnIndexOf(_stmt, "failed_count")
                  val _columnIndexOfMediaUid: Int = getColumnIndexOf(_stmt, "mediaUID")
                  val _columnIndexOfMimeTypeForMedia: Int = getColumnIndexOf(_stmt, "mimeTypeForMedia")
                  val _columnIndexOfIsVideo: Int = getColumnIndexOf(_stmt, "isVideo")
                  // Collects every row for the external_id; the list is empty when nothing
                  // matches.
                  val _result: MutableList<MediaUploadData> = mutableListOf()
                  // Rows are mapped in the same way as in mode 1, one entity per step.
                  while (_stmt.step()) {
                    val _item: MediaUploadData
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
                    val _tmp: Long?
                    if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                      _tmp = null
                    } else {
                      _tmp = _stmt.getLong(_columnIndexOfCreatedAt)
                    }
                    val _tmpCreatedAt: Date? = DateConverter.fromTimestamp(_tmp)
                    val _tmp_1: Long?
                    if (_stmt.isNull(_columnIndexOfUploadedAt)) {
                      _tmp_1 = null
                    } else {
                      _tmp_1 = _stmt.getLong(_columnIndexOfUploadedAt)
                    }
                    val _tmpUploadedAt: Date? = DateConverter.fromTimestamp(_tmp_1)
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
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsSubmitted).toInt()
                    // is_submitted: 0 gives false, any other value gives true.
                    _tmpIsSubmitted = _tmp_2 != 0
                    val _tmpFailedCount: Int
                    _tmpFailedCount = _stmt.getLong(_columnIndexOfFailedCount).toInt()
                    val _tmpMediaUid: String?
                    if (_stmt.isNull(_columnIndexOfMediaUid)) {
                      _tmpMediaUid = null
                    } else {
                      _tmpMediaUid = _stmt.getText(_columnIndexOfMediaUid)
                    }
                    val _tmpMimeTypeForMedia: String?
                    if (_stmt.isNull(_columnIndexOfMimeTypeForMedia)) {
                      _tmpMimeTypeForMedia = null
                    } else {
                      _tmpMimeTypeForMedia = _stmt.getText(_columnIndexOfMimeTypeForMedia)
                    }
                    val _tmpIsVideo: Boolean?
                    val _tmp_3: Int?
                    if (_stmt.isNull(_columnIndexOfIsVideo)) {
                      _tmp_3 = null
                    } else {
                      _tmp_3 = _stmt.getLong(_columnIndexOfIsVideo).toInt()
                    }
                    // isVideo: a NULL column gives null, otherwise nonzero gives true.
                    _tmpIsVideo = _tmp_3?.let { it -> it != 0 }
                    // Positional constructor call; its order must stay in step with the other
                    // branches and with MediaUploadData.
                    _item = MediaUploadData(_tmpId,_tmpMediaUuid,_tmpBytesUploaded,_tmpTotalBytes,_tmpExternalId,_tmpFilePath,_tmpThumbnailPath,_tmpStoredMediaId,_tmpUploadStatus,_tmpUploadProgress,_tmpCreatedAt,_tmpUploadedAt,_tmpMediaUploadType,_tmpPriority,_tmpMediaType,_tmpMimeType,_tmpOriginalMedia,_tmpIsSubmitted,_tmpFailedCount,_tmpMediaUid,_tmpMimeTypeForMedia,_tmpIsVideo)
                    _result.add(_item)
                  }
                  // May hold several rows for one external_id, for example ones that differ only
                  // in upload_status.
                  return _result
                } finally {
                  _stmt.close()
                }
              }
          }
          3 -> {
              // Mode 3 hands off to the private helper, which prepares, binds and closes its own
              // statement and returns a List.
              return queryByWorkOrderId(connection)
          }
          else -> {
              return run {
                // Single-row lookup by stored_media_id. It is reached for any mode other than 0 to
                // 3 and returns the first match or null.
                val _stmt: DbStatement = (connection as DbConnection).prepare("SELECT * FROM DB_MEDIA_UPLOAD_DATA WHERE stored_media_id =?")
                try {
                  val _argKey: String? = key
                  if (_argKey == null) {
                    // A null key binds SQL NULL, so stored_media_id = NULL matches nothing and the
                    // result is null.
                    _stmt.bindNull(1)
                  } else {
                    _stmt.bindText(1, _argKey)
                  }
                  // Same name-based column lookup as the other branches. It throws if the table no
                  // longer has one of these names.
                  val _columnIndexOfId: Int = getColumnIndexOf(_stmt, "id")
                  val _columnIndexOfMediaUuid: Int = getColumnIndexOf(_stmt, "media_uuid")
                  val _columnIndexOfBytesUploaded: Int = getColumnIndexOf(_stmt, "bytes_uploaded")
                  val _columnIndexOfTotalBytes: Int = getColumnIndexOf(_stmt, "total_bytes")
                  val _columnIndexOfExternalId: Int = getColumnIndexOf(_stmt, "external_id")
                  val _columnIndexOfFilePath: Int = getColumnIndexOf(_stmt, "file_path")
                  val _columnIndexOfThumbnailPath: Int = getColumnIndexOf(_stmt, "thumbnail_path")
                  val _columnIndexOfStoredMediaId: Int = getColumnIndexOf(_stmt, "stored_media_id")
                  val _columnIndexOfUploadStatus: Int = getColumnIndexOf(_stmt, "upload_status")
                  val _columnIndexOfUploadProgress: Int = getColumnIndexOf(_stmt, "upload_progress")
                  val _columnIndexOfCreatedAt: Int = getColumnIndexOf(_stmt, "created_at")
                  val _columnIndexOfUploadedAt: Int = getColumnIndexOf(_stmt, "uploaded_at")
                  val _columnIndexOfMediaUploadType: Int = getColumnIndexOf(_stmt, "media_upload_type")
                  val _columnIndexOfPriority: Int = getColumnIndexOf(_stmt, "priority")
                  val _columnIndexOfMediaType: Int = getColumnIndexOf(_stmt, "media_type")
                  val _columnIndexOfMimeType: Int = getColumnIndexOf(_stmt, "mime_type")
                  val _columnIndexOfOriginalMedia: Int = getColumnIndexOf(_stmt, "original_media")
                  val _columnIndexOfIsSubmitted: Int = getColumnIndexOf(_stmt, "is_submitted")
                  val _columnIndexOfFailedCount: Int = getColumnIndexOf(_stmt, "failed_count")
                  val _columnIndexOfMediaUid: Int = getColumnIndexOf(_stmt, "mediaUID")
                  val _columnIndexOfMimeTypeForMedia: Int = getColumnIndexOf(_stmt, "mimeTypeForMedia")
                  val _columnIndexOfIsVideo: Int = getColumnIndexOf(_stmt, "isVideo")
                  val _result: MediaUploadData?
                  if (_stmt.step()) {
                    val _tmpId: Int?
                    if (_stmt.isNull(_columnIndexOfId)) {
                      _tmpId = null
                    } else {
                      // The id goes through the same toInt narrowing as in the other branches.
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
                    // thumbnail_path is required, as in every branch.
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
                    val _tmp: Long?
                    if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                      _tmp = null
                    } else {
                      _tmp = _stmt.getLong(_columnIndexOfCreatedAt)
                    }
                    val _tmpCreatedAt: Date? = DateConverter.fromTimestamp(_tmp)
                    val _tmp_1: Long?
                    if (_stmt.isNull(_columnIndexOfUploadedAt)) {
                      _tmp_1 = null
                    } else {
                      _tmp_1 = _stmt.getLong(_columnIndexOfUploadedAt)
                    }
                    val _tmpUploadedAt: Date? = DateConverter.fromTimestamp(_tmp_1)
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
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsSubmitted).toInt()
                    // is_submitted: 0 gives false, any other value gives true.
                    _tmpIsSubmitted = _tmp_2 != 0
                    val _tmpFailedCount: Int
                    _tmpFailedCount = _stmt.getLong(_columnIndexOfFailedCount).toInt()
                    val _tmpMediaUid: String?
                    if (_stmt.isNull(_columnIndexOfMediaUid)) {
                      _tmpMediaUid = null
                    } else {
                      _tmpMediaUid = _stmt.getText(_columnIndexOfMediaUid)
                    }
                    val _tmpMimeTypeForMedia: String?
                    if (_stmt.isNull(_columnIndexOfMimeTypeForMedia)) {
                      _tmpMimeTypeForMedia = null
                    } else {
                      _tmpMimeTypeForMedia = _stmt.getText(_columnIndexOfMimeTypeForMedia)
                    }
                    val _tmpIsVideo: Boolean?
                    val _tmp_3: Int?
                    if (_stmt.isNull(_columnIndexOfIsVideo)) {
                      _tmp_3 = null
                    } else {
                      _tmp_3 = _stmt.getLong(_columnIndexOfIsVideo).toInt()
                    }
                    // isVideo keeps null, false and true apart.
                    _tmpIsVideo = _tmp_3?.let { it -> it != 0 }
                    // Positional constructor call that must match MediaUploadData's parameter
                    // order.
                    _result = MediaUploadData(_tmpId,_tmpMediaUuid,_tmpBytesUploaded,_tmpTotalBytes,_tmpExternalId,_tmpFilePath,_tmpThumbnailPath,_tmpStoredMediaId,_tmpUploadStatus,_tmpUploadProgress,_tmpCreatedAt,_tmpUploadedAt,_tmpMediaUploadType,_tmpPriority,_tmpMediaType,_tmpMimeType,_tmpOriginalMedia,_tmpIsSubmitted,_tmpFailedCount,_tmpMediaUid,_tmpMimeTypeForMedia,_tmpIsVideo)
                  } else {
                    _result = null
                  }
                  // Returns the entity, or null when nothing matched, straight out of invoke.
                  return _result
                } finally {
                  // Closes the statement whether the lookup returned or threw.
                  _stmt.close()
                }
              }
          }
    }
  }

  /**
   * Returns every upload row whose media_uuid is listed in DB_MEDIA_MAPPING for the work order
   * given in key. It uses a subquery, not a join, so each upload row appears at most once. For
   * example, if the mapping lists one uuid twice for the same work order, the matching upload row
   * is still returned once, because IN only tests membership.
   */
  private fun queryByWorkOrderId(connection: Any?): List<MediaUploadData> {
    // SELECT * in the outer query returns only DB_MEDIA_UPLOAD_DATA columns, since the mapping
    // table appears only inside the subquery. That is why the same column names as in invoke
    // resolve here.
    val _stmt: DbStatement = (connection as DbConnection).prepare("SELECT *FROM DB_MEDIA_UPLOAD_DATA WHERE media_uuid IN (SELECT media_uuid FROM DB_MEDIA_MAPPING WHERE work_order_id = ?)")
    try {
      // key!! throws NullPointerException on a null key, unlike the other modes, which bind NULL
      // and return no match. The throw happens inside try, so finally still closes the prepared
      // statement.
      _stmt.bindText(1, key!!)
      // Column lookup by name as in invoke. A missing name throws before any row is read.
      val _columnIndexOfId: Int = getColumnIndexOf(_stmt, "id")
      val _columnIndexOfMediaUuid: Int = getColumnIndexOf(_stmt, "media_uuid")
      val _columnIndexOfBytesUploaded: Int = getColumnIndexOf(_stmt, "bytes_uploaded")
      val _columnIndexOfTotalBytes: Int = getColumnIndexOf(_stmt, "total_bytes")
      val _columnIndexOfExternalId: Int = getColumnIndexOf(_stmt, "external_id")
      val _columnIndexOfFilePath: Int = getColumnIndexOf(_stmt, "file_path")
      val _columnIndexOfThumbnailPath: Int = getColumnIndexOf(_stmt, "thumbnail_path")
      val _columnIndexOfStoredMediaId: Int = getColumnIndexOf(_stmt, "stored_media_id")
      val _columnIndexOfUploadStatus: Int = getColumnIndexOf(_stmt, "upload_status")
      val _columnIndexOfUploadProgress: Int = getColumnIndexOf(_stmt, "upload_progress")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOf(_stmt, "created_at")
      val _columnIndexOfUploadedAt: Int = getColumnIndexOf(_stmt, "uploaded_at")
      val _columnIndexOfMediaUploadType: Int = getColumnIndexOf(_stmt, "media_upload_type")
      val _columnIndexOfPriority: Int = getColumnIndexOf(_stmt, "priority")
      val _columnIndexOfMediaType: Int = getColumnIndexOf(_stmt, "media_type")
      val _columnIndexOfMimeType: Int = getColumnIndexOf(_stmt, "mime_type")
      val _columnIndexOfOriginalMedia: Int = getColumnIndexOf(_stmt, "original_media")
      val _columnIndexOfIsSubmitted: Int = getColumnIndexOf(_stmt, "is_submitted")
      val _columnIndexOfFailedCount: Int = getColumnIndexOf(_stmt, "failed_count")
      val _columnIndexOfMediaUid: Int = getColumnIndexOf(_stmt, "mediaUID")
      val _columnIndexOfMimeTypeForMedia: Int = getColumnIndexOf(_stmt, "mimeTypeForMedia")
      val _columnIndexOfIsVideo: Int = getColumnIndexOf(_stmt, "isVideo")
      // Starts empty, so a work order with no mappings, or with uuids that are absent from the
      // upload table, gives an empty list.
      val _result: MutableList<MediaUploadData> = mutableListOf()
      // One entity is built per result row, with the same null rules as in invoke.
      while (_stmt.step()) {
        val _item: MediaUploadData
        val _tmpId: Int?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null
        } else {
          // Same toInt narrowing of id as the other branches.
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
        // thumbnail_path is required here as well.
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
        val _tmp: Long?
        if (_stmt.isNull(_columnIndexOfCreatedAt)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(_columnIndexOfCreatedAt)
        }
        val _tmpCreatedAt: Date? = DateConverter.fromTimestamp(_tmp)
        val _tmp_1: Long?
        if (_stmt.isNull(_columnIndexOfUploadedAt)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getLong(_columnIndexOfUploadedAt)
        }
        val _tmpUploadedAt: Date? = DateConverter.fromTimestamp(_tmp_1)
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
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfIsSubmitted).toInt()
        // is_submitted: 0 gives false, any other value gives true.
        _tmpIsSubmitted = _tmp_2 != 0
        val _tmpFailedCount: Int
        _tmpFailedCount = _stmt.getLong(_columnIndexOfFailedCount).toInt()
        val _tmpMediaUid: String?
        if (_stmt.isNull(_columnIndexOfMediaUid)) {
          _tmpMediaUid = null
        } else {
          _tmpMediaUid = _stmt.getText(_columnIndexOfMediaUid)
        }
        val _tmpMimeTypeForMedia: String?
        if (_stmt.isNull(_columnIndexOfMimeTypeForMedia)) {
          _tmpMimeTypeForMedia = null
        } else {
          _tmpMimeTypeForMedia = _stmt.getText(_columnIndexOfMimeTypeForMedia)
        }
        val _tmpIsVideo: Boolean?
        val _tmp_3: Int?
        if (_stmt.isNull(_columnIndexOfIsVideo)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getLong(_columnIndexOfIsVideo).toInt()
        }
        // isVideo: a NULL column gives null, otherwise nonzero gives true.
        _tmpIsVideo = _tmp_3?.let { it -> it != 0 }
        // Positional constructor call; keep its argument order in step with MediaUploadData and
        // with the branches in invoke.
        _item = MediaUploadData(_tmpId,_tmpMediaUuid,_tmpBytesUploaded,_tmpTotalBytes,_tmpExternalId,_tmpFilePath,_tmpThumbnailPath,_tmpStoredMediaId,_tmpUploadStatus,_tmpUploadProgress,_tmpCreatedAt,_tmpUploadedAt,_tmpMediaUploadType,_tmpPriority,_tmpMediaType,_tmpMimeType,_tmpOriginalMedia,_tmpIsSubmitted,_tmpFailedCount,_tmpMediaUid,_tmpMimeTypeForMedia,_tmpIsVideo)
        _result.add(_item)
      }
      // Returned as a List, which invoke passes on to the caller as Any?.
      return _result
    } finally {
      // Closes the statement on success and on any exception, the key!! failure included.
      _stmt.close()
    }
  }
}
