/*
 * Runs one of three versions of a media-upload query on the connection passed to invoke, picked by
 * kind, and maps every result row into MediaUploadData. In all three versions filterValue fills
 * placeholder 1, as NULL when it is absent, and args fill the placeholders after it. Kind 0 first
 * binds a fixed integer and starts args as text at 3, kind 1 binds args as integers from 2, and
 * every other kind binds args as text from 2. The row mapping is the same in each branch: column
 * positions are found by name before stepping, and nullable columns are checked with isNull first.
 */
package app.media2

import app.db.entities.MediaUploadData
import java.util.Date

/**
 * All constructor values are fixed, so an instance always runs the same SQL with the same
 * bindings. The query text must contain a placeholder for every index the chosen kind binds.
 * Elements of args must be String or null for kind 0 and the default branch, and non-null Numbers
 * for kind 1.
 */
class MediaUploadQuery2(
    val query: String,
    val filterValue: String?,
    val args: List<Any?>,
    val converters: MediaDatabase,
    val kind: Int
) : callbacks.ValueCallback {
    /**
     * The argument must be a androidx.sqlite.SQLiteConnection connection, or the cast fails; the statement is always closed
     * in a finally block, even when binding or reading throws.
     */
    override fun invoke(o: Any?): Any? {
        // _rv receives the list built by whichever branch runs. Each branch ends with its list as
        // the value of its try expression.
        val _rv: List<MediaUploadData> = when (kind) {
            // kind 0 binds the filter at 1 and the args as text from 3. For example, with args
            // ["a", null] the bindings are 1 = filter, 2 = the constant, 3 = "a", 4 = NULL.
            0 -> {
                val _argsLocal = args
                // This local shadows the property with the same reference, and each row reaches
                // dateConverter through it.
                val converters = converters
                val _connection = o as androidx.sqlite.SQLiteConnection
                val _stmt = _connection.prepare(query)
                try { var _argIndex = 1
                    // A null filterValue binds SQL NULL rather than any text; otherwise the value
                    // is bound as text.
                    if (filterValue == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, filterValue)
                    }
                    // the second placeholder is always bound to 2
                    _stmt.bindInt(2, 2)
                    // _argIndex jumps straight to 3 instead of counting on from the filter,
                    // because placeholder 2 is already taken.
                    _argIndex = 3
                    for (_item: Any? in _argsLocal) {
                        // Each element is cast to String?. A null binds NULL, and an element of
                        // another type makes the cast throw, which the finally block below still
                        // handles.
                        val _tmpItem: String? = _item as String?
                        if (_tmpItem == null) {
                            _stmt.bindNull(_argIndex)
                        } else {
                            _stmt.bindText(_argIndex, _tmpItem)
                        }
                        _argIndex++
                    }
                    // Column positions are resolved by name once per call, so the loop below reads
                    // by index and does not depend on the order of columns in the SELECT.
                    val _columnIndexOfId: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfMediaUuid: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "media_uuid")
                    val _columnIndexOfBytesUploaded: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "bytes_uploaded")
                    val _columnIndexOfTotalBytes: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "total_bytes")
                    val _columnIndexOfExternalId: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "external_id")
                    val _columnIndexOfFilePath: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "file_path")
                    val _columnIndexOfThumbnailPath: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "thumbnail_path")
                    val _columnIndexOfStoredMediaId: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "stored_media_id")
                    val _columnIndexOfUploadStatus: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "upload_status")
                    val _columnIndexOfUploadProgress: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "upload_progress")
                    val _columnIndexOfCreatedAt: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "created_at")
                    val _columnIndexOfUploadedAt: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "uploaded_at")
                    val _columnIndexOfMediaUploadType: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "media_upload_type")
                    val _columnIndexOfPriority: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "priority")
                    val _columnIndexOfMediaType: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "media_type")
                    val _columnIndexOfMimeType: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "mime_type")
                    val _columnIndexOfOriginalMedia: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "original_media")
                    val _columnIndexOfIsSubmitted: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "is_submitted")
                    val _columnIndexOfFailedCount: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "failed_count")
                    val _columnIndexOfMediaUID: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "mediaUID")
                    val _columnIndexOfMimeTypeMedia: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "mimeTypeForMedia")
                    val _columnIndexOfIsVideo: Int = dbutil.CursorUtil.getColumnIndexOrThrow(_stmt, "isVideo")
                    val _result: MutableList<MediaUploadData> = mutableListOf<MediaUploadData>()
                    // Each step moves to the next row. If the query returns nothing, the loop
                    // never runs and an empty list comes back.
                    while (_stmt.step()) {
                        // A NULL id stays null. Other ids are narrowed from Long with toInt, which
                        // keeps the low 32 bits, so ids are expected to fit in Int.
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
                        // bytes_uploaded and total_bytes are read with no isNull check and passed
                        // on as non-null Long values.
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
                        // thumbnail_path is read with no isNull check and passed to a non-null
                        // String parameter.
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
                        // The nullable created_at value is passed to the date converter whether or
                        // not it is null, and the Date it returns becomes the createdAt argument.
                        val _tmp: Date? = converters.dateConverter.fromTimestamp(_tmpCreatedAt)
                        val _tmpUploadedAt: Long?
                        if (_stmt.isNull(_columnIndexOfUploadedAt)) {
                            _tmpUploadedAt = null
                        } else {
                            _tmpUploadedAt = _stmt.getLong(_columnIndexOfUploadedAt)
                        }
                        // The converted uploaded_at value is the twelfth argument in the
                        // constructor call below, the position that the named calls in the other
                        // branches fill as updatedAt.
                        val _tmp_1: Date? = converters.dateConverter.fromTimestamp(_tmpUploadedAt)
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
                        // Any non-zero stored integer counts as submitted, so 1 and 5 both give
                        // true and only 0 gives false.
                        val _tmpIsSubmitted: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _stmt.getLong(_columnIndexOfIsSubmitted).toInt()
                        _tmpIsSubmitted = _tmp_2 != 0
                        val _tmpFailedCount: Int
                        _tmpFailedCount = _stmt.getLong(_columnIndexOfFailedCount).toInt()
                        val _tmpMediaUID: String?
                        if (_stmt.isNull(_columnIndexOfMediaUID)) {
                            _tmpMediaUID = null
                        } else {
                            _tmpMediaUID = _stmt.getText(_columnIndexOfMediaUID)
                        }
                        val _tmpMimeTypeMedia: String?
                        if (_stmt.isNull(_columnIndexOfMimeTypeMedia)) {
                            _tmpMimeTypeMedia = null
                        } else {
                            _tmpMimeTypeMedia = _stmt.getText(_columnIndexOfMimeTypeMedia)
                        }
                        // isVideo has three states: NULL gives null, 0 gives false and any other
                        // integer gives true.
                        val _tmpIsVideo: Boolean?
                        val _tmp_3: Int?
                        if (_stmt.isNull(_columnIndexOfIsVideo)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _stmt.getLong(_columnIndexOfIsVideo).toInt()
                        }
                        _tmpIsVideo = _tmp_3?.let { it != 0 }
                        // This call is positional, so the argument order must match the order of
                        // MediaUploadData's parameters. If that order changes, values of the same
                        // type, such as the three non-null Strings for media type, mime type and
                        // original media, would swap without a compile error.
                        _result.add(
                            MediaUploadData(_tmpId,_tmpMediaUuid,_tmpBytesUploaded,_tmpTotalBytes,_tmpExternalId,_tmpFilePath,
                                _tmpThumbnailPath,_tmpStoredMediaId,_tmpUploadStatus,_tmpUploadProgress,_tmp,_tmp_1,
                                _tmpMediaUploadType,_tmpPriority,_tmpMediaType,_tmpMimeType,_tmpOriginalMedia,_tmpIsSubmitted,
                                _tmpFailedCount,_tmpMediaUID,_tmpMimeTypeMedia,_tmpIsVideo))
                    }
                    // The list becomes the value of the try, and the finally block then closes the
                    // statement.
                    _result
                } finally { _stmt.close() }
            }
            // kind 1 binds the filter at 1 and then each arg as an integer. For example, with args
            // [10, 20] the bindings are 1 = filter, 2 = 10, 3 = 20.
            1 -> {
                val originalList = args
                val converters = converters
                val connection = o as androidx.sqlite.SQLiteConnection
                val statement = connection.prepare(query)

                try {
                    var index = 1
                    val searchPattern = filterValue
                    if (searchPattern == null) {
                        statement.bindNull(index)
                    } else {
                        statement.bindText(index, searchPattern)
                    }

                    for (value in originalList) {
                        // index is incremented before each bind, so the first arg lands at 2, just
                        // after the filter. Each element must be a non-null Number: toInt
                        // truncates a Double such as 2.9 to 2, and a null element makes the cast
                        // throw.
                        index++
                        statement.bindInt(index, (value as Number).toInt())
                    }

                    // The same name-based lookup as in the other branches; every listed column
                    // must be present in this query's result.
                    val idColumn = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "id")
                    val mediaUuidColumn = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "media_uuid")
                    val bytesUploadedColumn = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "bytes_uploaded")
                    val totalBytesColumn = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "total_bytes")
                    val externalIdColumn = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "external_id")
                    val filePathColumn = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "file_path")
                    val thumbnailPathColumn = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "thumbnail_path")
                    val storedMediaIdColumn = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "stored_media_id")
                    val uploadStatusColumn = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "upload_status")
                    val uploadProgressColumn = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "upload_progress")
                    val createdAtColumn = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "created_at")
                    val uploadedAtColumn = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "uploaded_at")
                    val mediaUploadTypeColumn = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "media_upload_type")
                    val priorityColumn = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "priority")
                    val mediaTypeColumn = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "media_type")
                    val mimeTypeColumn = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "mime_type")
                    val originalMediaColumn = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "original_media")
                    val isSubmittedColumn = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "is_submitted")
                    val failedCountColumn = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "failed_count")
                    val mediaUidColumn = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "mediaUID")
                    val mediaMimeTypeColumn = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "mimeTypeForMedia")
                    val isVideoColumn = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "isVideo")

                    val result = mutableListOf<MediaUploadData>()

                    // This loop uses the same null rules as kind 0 but reads each column into a
                    // named local before building the object.
                    while (statement.step()) {
                        val mediaId = if (statement.isNull(idColumn)) null else statement.getLong(idColumn).toInt()
                        val mediaUuid = if (statement.isNull(mediaUuidColumn)) null else statement.getText(mediaUuidColumn)
                        val bytesUploaded = statement.getLong(bytesUploadedColumn)
                        val totalBytes = statement.getLong(totalBytesColumn)
                        val externalId = if (statement.isNull(externalIdColumn)) null else statement.getText(externalIdColumn)
                        val filePath = if (statement.isNull(filePathColumn)) null else statement.getText(filePathColumn)
                        val thumbnailPath = statement.getText(thumbnailPathColumn)
                        val storedMediaId = if (statement.isNull(storedMediaIdColumn)) null else statement.getText(storedMediaIdColumn)
                        val uploadStatus = if (statement.isNull(uploadStatusColumn)) null else statement.getLong(uploadStatusColumn).toInt()
                        val uploadProgress = if (statement.isNull(uploadProgressColumn)) null else statement.getDouble(uploadProgressColumn)

                        // createdTimestamp is null only when the column holds NULL. The converter
                        // receives it either way, and the Date it returns becomes createdAt.
                        val createdTimestamp = if (statement.isNull(createdAtColumn)) null else statement.getLong(createdAtColumn)
                        val createdDate = converters.dateConverter.fromTimestamp(createdTimestamp)

                        // uploaded_at is the source of the updatedAt argument in this branch too.
                        val uploadedTimestamp = if (statement.isNull(uploadedAtColumn)) null else statement.getLong(uploadedAtColumn)
                        val uploadedDate = converters.dateConverter.fromTimestamp(uploadedTimestamp)

                        val mediaUploadType = if (statement.isNull(mediaUploadTypeColumn)) null else statement.getText(mediaUploadTypeColumn)
                        val priority = statement.getLong(priorityColumn).toInt()
                        val mediaType = statement.getText(mediaTypeColumn)
                        val mimeType = statement.getText(mimeTypeColumn)
                        val originalMedia = statement.getText(originalMediaColumn)
                        // Only a stored 0 gives false; any other integer marks the row as
                        // submitted.
                        val isSubmitted = statement.getLong(isSubmittedColumn).toInt() != 0
                        val failedCount = statement.getLong(failedCountColumn).toInt()
                        val mediaUid = if (statement.isNull(mediaUidColumn)) null else statement.getText(mediaUidColumn)
                        val mimeTypeMedia = if (statement.isNull(mediaMimeTypeColumn)) null else statement.getText(mediaMimeTypeColumn)
                        // A NULL isVideo stays null; otherwise the value is compared with 0, so 3
                        // gives true.
                        val isVideo = if (statement.isNull(isVideoColumn)) null else statement.getLong(isVideoColumn).toInt().let { it != 0 }

                        // Named arguments make this call independent of the order of
                        // MediaUploadData's parameters, unlike the positional call in kind 0.
                        val uploadData = MediaUploadData(
                            id = mediaId,
                            mediaUUID = mediaUuid,
                            bytesUploaded = bytesUploaded,
                            totalBytes = totalBytes,
                            externalID = externalId,
                            mediaPath = filePath,
                            thumbnailMediaUrl = thumbnailPath,
                            storedMediaID = storedMediaId,
                            uploadStatus = uploadStatus,
                            uploadProgress = uploadProgress,
                            createdAt = createdDate,
                            updatedAt = uploadedDate,
                            mediaUploadType = mediaUploadType,
                            priority = priority,
                            mediaType = mediaType,
                            mimeType = mimeType,
                            originalMediaUrl = originalMedia,
                            isSubmitted = isSubmitted,
                            failedCount = failedCount,
                            mediaUID = mediaUid,
                            mimeTypeForMedia = mimeTypeMedia,
                            isVideo = isVideo
                        )

                        result.add(uploadData)
                    }

                    // The list is returned as the value of the try; the statement is closed
                    // afterwards in finally.
                    result
                } finally {
                    statement.close()
                }
            }
            else -> {
                // Every kind other than 0 and 1, negatives included, lands here: the filter at 1,
                // then args as text from 2. For example, with args ["x", null] the bindings are 1
                // = filter, 2 = "x", 3 = NULL.
                val list = args
                val converters = converters
                val connection = o as androidx.sqlite.SQLiteConnection
                val statement = connection.prepare(query)
                try {
                    var index = 1
                    val searchPattern = filterValue
                    if (searchPattern == null) {
                        statement.bindNull(index)
                    } else {
                        statement.bindText(index, searchPattern)
                    }

                    for (value in list) {
                        // Incrementing before binding puts the first arg at 2. Each element is
                        // cast to String?, so a null binds NULL and a non-string element makes the
                        // cast throw.
                        index++
                        val textValue = value as String?
                        if (textValue == null) {
                            statement.bindNull(index)
                        } else {
                            statement.bindText(index, textValue)
                        }
                    }

                    // Positions are found by name before the first step, using the same column
                    // names as the other two branches.
                    val idColumnIndex = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "id")
                    val mediaUuidColumnIndex = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "media_uuid")
                    val bytesUploadedColumnIndex = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "bytes_uploaded")
                    val totalBytesColumnIndex = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "total_bytes")
                    val externalIdColumnIndex = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "external_id")
                    val filePathColumnIndex = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "file_path")
                    val thumbnailPathColumnIndex = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "thumbnail_path")
                    val storedMediaIdColumnIndex = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "stored_media_id")
                    val uploadStatusColumnIndex = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "upload_status")
                    val uploadProgressColumnIndex = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "upload_progress")
                    val createdAtColumnIndex = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "created_at")
                    val uploadedAtColumnIndex = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "uploaded_at")
                    val mediaUploadTypeColumnIndex = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "media_upload_type")
                    val priorityColumnIndex = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "priority")
                    val mediaTypeColumnIndex = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "media_type")
                    val mimeTypeColumnIndex = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "mime_type")
                    val originalMediaColumnIndex = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "original_media")
                    val isSubmittedColumnIndex = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "is_submitted")
                    val failedCountColumnIndex = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "failed_count")
                    val mediaUidColumnIndex = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "mediaUID")
                    val mimeTypeForMediaColumnIndex = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "mimeTypeForMedia")
                    val isVideoColumnIndex = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "isVideo")

                    val resultList = mutableListOf<MediaUploadData>()

                    // The loop reads one row per step and stops when step reports no further row.
                    while (statement.step()) {
                        val id = if (statement.isNull(idColumnIndex)) null else statement.getLong(idColumnIndex).toInt()
                        val mediaUuid = if (statement.isNull(mediaUuidColumnIndex)) null else statement.getText(mediaUuidColumnIndex)
                        val bytesUploaded = statement.getLong(bytesUploadedColumnIndex)
                        val totalBytes = statement.getLong(totalBytesColumnIndex)
                        val externalId = if (statement.isNull(externalIdColumnIndex)) null else statement.getText(externalIdColumnIndex)
                        val filePath = if (statement.isNull(filePathColumnIndex)) null else statement.getText(filePathColumnIndex)
                        val thumbnailPath = statement.getText(thumbnailPathColumnIndex)
                        val storedMediaId = if (statement.isNull(storedMediaIdColumnIndex)) null else statement.getText(storedMediaIdColumnIndex)
                        val uploadStatus = if (statement.isNull(uploadStatusColumnIndex)) null else statement.getLong(uploadStatusColumnIndex).toInt()
                        val uploadProgress = if (statement.isNull(uploadProgressColumnIndex)) null else statement.getDouble(uploadProgressColumnIndex)

                        // created_at and uploaded_at both go through dateConverter, with NULL
                        // passed in as null.
                        val createdAtTimestamp = if (statement.isNull(createdAtColumnIndex)) null else statement.getLong(createdAtColumnIndex)
                        val createdAt = converters.dateConverter.fromTimestamp(createdAtTimestamp)

                        val uploadedAtTimestamp = if (statement.isNull(uploadedAtColumnIndex)) null else statement.getLong(uploadedAtColumnIndex)
                        val uploadedAt = converters.dateConverter.fromTimestamp(uploadedAtTimestamp)

                        val mediaUploadType = if (statement.isNull(mediaUploadTypeColumnIndex)) null else statement.getText(mediaUploadTypeColumnIndex)
                        // priority and failed_count are narrowed from Long with toInt and read
                        // with no NULL check.
                        val priority = statement.getLong(priorityColumnIndex).toInt()
                        val mediaType = statement.getText(mediaTypeColumnIndex)
                        val mimeType = statement.getText(mimeTypeColumnIndex)
                        val originalMedia = statement.getText(originalMediaColumnIndex)
                        // A stored 0 gives false; every other integer gives true.
                        val isSubmitted = statement.getLong(isSubmittedColumnIndex).toInt() != 0
                        val failedCount = statement.getLong(failedCountColumnIndex).toInt()
                        val mediaUid = if (statement.isNull(mediaUidColumnIndex)) null else statement.getText(mediaUidColumnIndex)
                        val mimeTypeForMedia = if (statement.isNull(mimeTypeForMediaColumnIndex)) null else statement.getText(mimeTypeForMediaColumnIndex)
                        // isVideo stays nullable: NULL gives null, 0 gives false and any other
                        // value gives true.
                        val isVideo = if (statement.isNull(isVideoColumnIndex)) null else statement.getLong(isVideoColumnIndex).toInt().let { it != 0 }

                        // This call uses named arguments, so it keeps working if the order of
                        // MediaUploadData's parameters changes.
                        val mediaUploadData = MediaUploadData(
                            id = id,
                            mediaUUID = mediaUuid,
                            bytesUploaded = bytesUploaded,
                            totalBytes = totalBytes,
                            externalID = externalId,
                            mediaPath = filePath,
                            thumbnailMediaUrl = thumbnailPath,
                            storedMediaID = storedMediaId,
                            uploadStatus = uploadStatus,
                            uploadProgress = uploadProgress,
                            createdAt = createdAt,
                            updatedAt = uploadedAt,
                            mediaUploadType = mediaUploadType,
                            priority = priority,
                            mediaType = mediaType,
                            mimeType = mimeType,
                            originalMediaUrl = originalMedia,
                            isSubmitted = isSubmitted,
                            failedCount = failedCount,
                            mediaUID = mediaUid,
                            mimeTypeForMedia = mimeTypeForMedia,
                            isVideo = isVideo
                        )

                        resultList.add(mediaUploadData)
                    }

                    // The list becomes this branch's value and is assigned to _rv once finally has
                    // closed the statement.
                    resultList
                } finally {
                    statement.close()
                }
            }
        }
        // The when has an else branch, so _rv is always assigned. invoke's declared return type is
        // Any?, so callers receive the list without its element type.
        return _rv
    }
}
