/*
 * Runs a prepared SQLite query on the connection passed to invoke and turns each result row into a
 * MediaUploadData, returning the list. The constructor stores the SQL, an ArrayList of id strings,
 * a start position, a status string, a keyword ArrayList and the MediaDatabase as untyped fields,
 * and invoke casts each one back before using it. Binding follows a fixed order: ids from
 * placeholder 1, the status string at startIndex + 1, then the keywords. The statement is closed
 * in a finally block, so it is released whether reading finishes or throws.
 */
package app.media2

import app.db.entities.MediaUploadData

/**
 * Implements a one-argument function type, so a caller passes in a connection and gets back the
 * row list typed as Any?.
 */
class MediaUploadFilteredQuery : (Any?) -> Any? {
    // 0: media upload query, 1: preview bottom bar content
    val mode: Int
    /**
     * These fields are typed Any and cast back inside invoke. The casts succeed because the only
     * constructor stores a String, an ArrayList, a String, an ArrayList and a MediaDatabase in
     * them.
     */
    val query: Any
    val uuids: Any
    /**
     * Number of placeholders that come before the status placeholder; invoke binds the status at
     * one past this value.
     */
    val startIndex: Int
    val filterValue: Any
    val extraArgs: Any
    val converters: Any

    constructor(
        query: String,
        uuids: ArrayList<*>,
        startIndex: Int,
        filterValue: String,
        extraArgs: ArrayList<*>,
        converters: MediaDatabase
    ) {
        // The only constructor sets mode to 0, and the when in invoke has just an else branch, so
        // invoke always runs the same query path.
        mode = 0
        this.query = query
        this.uuids = uuids
        this.startIndex = startIndex
        this.filterValue = filterValue
        this.extraArgs = extraArgs
        this.converters = converters
    }


    override fun invoke(o: Any?): Any? {
        return when (mode) {
            else -> {
                val querySql = query as String
                val objectIds = uuids as ArrayList<*>
                val startPosition = startIndex
                val statusFilter = filterValue as String
                val searchKeywords = extraArgs as ArrayList<*>
                val converters = converters as MediaDatabase
                // The argument must be an androidx SQLiteConnection. Any other type makes this
                // cast throw before a statement exists, so nothing needs closing.
                val connection = o as androidx.sqlite.SQLiteConnection
                val statement = connection.prepare(querySql)
                try {
                    var parameterIndex = 1
                    // Ids bind to consecutive placeholders starting at 1. A null element binds SQL
                    // NULL instead of text.
                    for (objectId in objectIds) {
                        val stringId = objectId as String?
                        if (stringId == null) {
                            statement.bindNull(parameterIndex)
                        } else {
                            statement.bindText(parameterIndex, stringId)
                        }
                        parameterIndex++
                    }

                    // The status is placed at startIndex + 1 however many ids were bound, so
                    // startIndex must equal the id count. For example, with 3 ids and startIndex
                    // 3, the ids fill placeholders 1 to 3, the status takes 4 and the keywords
                    // start at 5.
                    val statusParameterIndex = startPosition + 1
                    statement.bindText(statusParameterIndex, statusFilter)
                    var keywordParameterIndex = startPosition + 2

                    for (keyword in searchKeywords) {
                        // Keywords are cast to non-null String, so a null element makes the cast
                        // throw.
                        val keywordString = keyword as String
                        statement.bindText(keywordParameterIndex, keywordString)
                        keywordParameterIndex++
                    }

                    // Column positions are looked up by name once, before stepping. Each row is
                    // then read by fixed index, and the SELECT may list its columns in any order.
                    val columnIds = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "id")
                    val columnMediaUuid = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "media_uuid")
                    val columnBytesUploaded = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "bytes_uploaded")
                    val columnTotalBytes = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "total_bytes")
                    val columnExternalId = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "external_id")
                    val columnFilePath = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "file_path")
                    val columnThumbnailPath = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "thumbnail_path")
                    val columnStoredMediaId = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "stored_media_id")
                    val columnUploadStatus = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "upload_status")
                    val columnUploadProgress = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "upload_progress")
                    val columnCreatedAt = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "created_at")
                    val columnUploadedAt = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "uploaded_at")
                    val columnMediaUploadType = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "media_upload_type")
                    val columnPriority = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "priority")
                    val columnMediaType = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "media_type")
                    val columnMimeType = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "mime_type")
                    val columnOriginalMedia = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "original_media")
                    val columnIsSubmitted = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "is_submitted")
                    val columnFailedCount = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "failed_count")
                    val columnMediaUid = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "mediaUID")
                    val columnMimeTypeMedia = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "mimeTypeForMedia")
                    val columnIsVideo = dbutil.CursorUtil.getColumnIndexOrThrow(statement, "isVideo")

                    val result = mutableListOf<MediaUploadData>()

                    // step returns false once no row is left, so an empty result gives an empty
                    // list.
                    while (statement.step()) {
                        // Columns guarded by isNull map NULL to null. The byte counts, priority,
                        // is_submitted, failed_count, thumbnail, types and original media are read
                        // with no check. is_submitted and isVideo become booleans by comparing
                        // with 0, so a stored 2 gives true, and a NULL isVideo stays null.
                        val mediaData = MediaUploadData(
                            id = if (statement.isNull(columnIds)) null else statement.getLong(columnIds).toInt(),
                            mediaUUID = if (statement.isNull(columnMediaUuid)) null else statement.getText(columnMediaUuid),
                            bytesUploaded = statement.getLong(columnBytesUploaded),
                            totalBytes = statement.getLong(columnTotalBytes),
                            externalID = if (statement.isNull(columnExternalId)) null else statement.getText(columnExternalId),
                            mediaPath = if (statement.isNull(columnFilePath)) null else statement.getText(columnFilePath),
                            thumbnailMediaUrl = statement.getText(columnThumbnailPath),
                            storedMediaID = if (statement.isNull(columnStoredMediaId)) null else statement.getText(columnStoredMediaId),
                            uploadStatus = if (statement.isNull(columnUploadStatus)) null else statement.getLong(columnUploadStatus).toInt(),
                            uploadProgress = if (statement.isNull(columnUploadProgress)) null else statement.getDouble(columnUploadProgress),
                            createdAt = converters.dateConverter.fromTimestamp(if (statement.isNull(columnCreatedAt)) null else statement.getLong(columnCreatedAt)),
                            updatedAt = converters.dateConverter.fromTimestamp(if (statement.isNull(columnUploadedAt)) null else statement.getLong(columnUploadedAt)),
                            mediaUploadType = if (statement.isNull(columnMediaUploadType)) null else statement.getText(columnMediaUploadType),
                            priority = statement.getLong(columnPriority).toInt(),
                            mediaType = statement.getText(columnMediaType),
                            mimeType = statement.getText(columnMimeType),
                            originalMediaUrl = statement.getText(columnOriginalMedia),
                            isSubmitted = statement.getLong(columnIsSubmitted).toInt() != 0,
                            failedCount = statement.getLong(columnFailedCount).toInt(),
                            mediaUID = if (statement.isNull(columnMediaUid)) null else statement.getText(columnMediaUid),
                            mimeTypeForMedia = if (statement.isNull(columnMimeTypeMedia)) null else statement.getText(columnMimeTypeMedia),
                            isVideo = if (statement.isNull(columnIsVideo)) null else statement.getLong(columnIsVideo).toInt().let { it != 0 }
                        )
                        result.add(mediaData)
                    }

                    // The list is the value of the try and therefore of invoke; the finally block
                    // runs after this value is computed.
                    result
                } finally {
                    statement.close()
                }
            }

        }
    }
}
