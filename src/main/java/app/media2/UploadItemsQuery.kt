/*
 * Runs one prepared SQL query on a SQLite connection and turns every result row into a
 * MediaUploadData, returning them in an ArrayList in the order the rows arrive. The branch value
 * fixed at construction makes invoke pick one of two readers, which differ only in how they bind
 * parameters. Both readers bind stringArgs to positions 1 through n and then bind extraArgs
 * starting at stringArgCount + 1. They then look up each column index by name once, step through
 * all rows, and close the statement in a finally block. Timestamp columns pass through
 * converters.dateConverter, and the other columns are read directly, with isNull checks on the
 * optional ones.
 */
package app.media2

import callbacks.ValueCallback
import androidx.sqlite.SQLiteConnection as DbConnection
import app.db.entities.MediaUploadData
import dbutil.CursorUtil

/**
 * The instance holds everything one query run needs, so invoke takes only the connection, and each
 * call prepares and closes its own statement. stringArgCount fixes where extraArgs begin: with
 * three stringArgs and stringArgCount 3, the first extra value binds to position 4.
 */
class UploadItemsQuery(
    private val sql: String,
    private val stringArgs: java.util.ArrayList<String?>,
    private val stringArgCount: Int,
    private val extraArgs: List<*>,
    private val converters: MediaDatabase,
    private val branch: Int
) : ValueCallback {

    /**
     * Reads every row into a list before returning, so nothing stays open for the caller after the
     * call.
     */
    private fun queryWithIntArgs(connection: Any?): Any? {
        // The connection must be an androidx SQLiteConnection. Any other value, including null,
        // makes the cast throw before a statement is prepared.
        val statement = (connection as DbConnection).prepare(sql)
        // The try block starts right after prepare, so a failure in binding, column lookup or
        // stepping still reaches close.
        try {
            // SQLite parameter positions start at 1, not 0.
            var argIndex = 1
            for (sqlParam in stringArgs) {
                // Each entry must be non-null on this path, because the cast to String throws on
                // null; queryMediaItems instead binds null as SQL NULL.
                statement.bindText(argIndex, sqlParam as String)
                argIndex += 1
            }
            // If stringArgCount is smaller than stringArgs.size, the extra values rebind the last
            // string positions. If it is larger, the positions in between are left unbound by this
            // method.
            var extraArgIndex = stringArgCount + 1
            // The list cast is unchecked, and each element is cast to Number only when reached. A
            // non-numeric element therefore throws partway through, after the earlier positions
            // are already bound.
            for (extraArg in extraArgs as List<Number>) {
                // Going through toInt drops fractions and wraps large values before widening: 3.9
                // binds as 3, and 5_000_000_000 binds as 705032704.
                statement.bindLong(extraArgIndex, extraArg.toInt().toLong())
                extraArgIndex += 1
            }
            val cursorUtil = CursorUtil
            // Indices are resolved by name once before stepping, so the query may return these
            // columns in any order.
            val idIndex = cursorUtil.getColumnIndex(statement, "id")
            val mediaUuidIndex = cursorUtil.getColumnIndex(statement, "media_uuid")
            val bytesUploadedIndex = cursorUtil.getColumnIndex(statement, "bytes_uploaded")
            val totalBytesIndex = cursorUtil.getColumnIndex(statement, "total_bytes")
            val externalIdIndex = cursorUtil.getColumnIndex(statement, "external_id")
            val filePathIndex = cursorUtil.getColumnIndex(statement, "file_path")
            val thumbnailPathIndex = cursorUtil.getColumnIndex(statement, "thumbnail_path")
            val storedMediaIdIndex = cursorUtil.getColumnIndex(statement, "stored_media_id")
            val uploadStatusIndex = cursorUtil.getColumnIndex(statement, "upload_status")
            val uploadProgressIndex = cursorUtil.getColumnIndex(statement, "upload_progress")
            val createdAtIndex = cursorUtil.getColumnIndex(statement, "created_at")
            val uploadedAtIndex = cursorUtil.getColumnIndex(statement, "uploaded_at")
            val mediaUploadTypeIndex = cursorUtil.getColumnIndex(statement, "media_upload_type")
            val priorityIndex = cursorUtil.getColumnIndex(statement, "priority")
            val mediaTypeIndex = cursorUtil.getColumnIndex(statement, "media_type")
            val mimeTypeIndex = cursorUtil.getColumnIndex(statement, "mime_type")
            val originalMediaIndex = cursorUtil.getColumnIndex(statement, "original_media")
            val isSubmittedIndex = cursorUtil.getColumnIndex(statement, "is_submitted")
            val failedCountIndex = cursorUtil.getColumnIndex(statement, "failed_count")
            // These last three names are matched as written here in camelCase, unlike the
            // snake_case names above, so the column names or aliases in sql have to use the same
            // spelling.
            val mediaUidIndex = cursorUtil.getColumnIndex(statement, "mediaUID")
            val mimeTypeForMediaIndex = cursorUtil.getColumnIndex(statement, "mimeTypeForMedia")
            val isVideoIndex = cursorUtil.getColumnIndex(statement, "isVideo")
            val items = ArrayList<MediaUploadData>()
            // step moves to the next row and returns false after the last one, so an empty result
            // yields an empty list rather than null.
            while (statement.step()) {
                // A NULL id stays null instead of becoming 0, as with every column read behind an
                // isNull check.
                val id = if (statement.isNull(idIndex)) null else statement.getLong(idIndex).toInt()
                val mediaUuid = if (statement.isNull(mediaUuidIndex)) null else statement.getText(mediaUuidIndex)
                // These columns have no isNull check, so each takes whatever getLong returns for
                // the cell.
                val bytesUploaded = statement.getLong(bytesUploadedIndex)
                val totalBytes = statement.getLong(totalBytesIndex)
                val externalId = if (statement.isNull(externalIdIndex)) null else statement.getText(externalIdIndex)
                val filePath = if (statement.isNull(filePathIndex)) null else statement.getText(filePathIndex)
                val thumbnailPath = statement.getText(thumbnailPathIndex)
                val storedMediaId = if (statement.isNull(storedMediaIdIndex)) null else statement.getText(storedMediaIdIndex)
                val uploadStatus = if (statement.isNull(uploadStatusIndex)) null else statement.getLong(uploadStatusIndex).toInt()
                val uploadProgress = if (statement.isNull(uploadProgressIndex)) null else statement.getDouble(uploadProgressIndex)
                val createdAt = if (statement.isNull(createdAtIndex)) null else statement.getLong(createdAtIndex)
                // created_at is read as a nullable Long and handed to the converter unchanged, so
                // a NULL cell reaches fromTimestamp as null.
                val createdDate = converters.dateConverter.fromTimestamp(createdAt)
                val uploadedAt = if (statement.isNull(uploadedAtIndex)) null else statement.getLong(uploadedAtIndex)
                // uploaded_at is the value that fills the updatedAt field below.
                val uploadedDate = converters.dateConverter.fromTimestamp(uploadedAt)
                val mediaUploadType = if (statement.isNull(mediaUploadTypeIndex)) null else statement.getText(mediaUploadTypeIndex)
                val priority = statement.getLong(priorityIndex).toInt()
                val mediaType = statement.getText(mediaTypeIndex)
                val mimeType = statement.getText(mimeTypeIndex)
                val originalMedia = statement.getText(originalMediaIndex)
                // Any nonzero integer counts as submitted: 1 and 2 both give true, and only 0
                // gives false.
                val isSubmitted = statement.getLong(isSubmittedIndex).toInt() != 0
                val failedCount = statement.getLong(failedCountIndex).toInt()
                val mediaUid = if (statement.isNull(mediaUidIndex)) null else statement.getText(mediaUidIndex)
                val mimeTypeForMedia = if (statement.isNull(mimeTypeForMediaIndex)) null else statement.getText(mimeTypeForMediaIndex)
                // isVideo has three values: NULL stays null, 0 gives false, and any other integer
                // gives true.
                val isVideo = if (statement.isNull(isVideoIndex)) null else (statement.getLong(isVideoIndex).toInt() != 0)
                // file_path fills mediaPath, thumbnail_path fills thumbnailMediaUrl and
                // original_media fills originalMediaUrl, so renaming either side means changing
                // this mapping.
                items.add(MediaUploadData(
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
                    mimeTypeForMedia = mimeTypeForMedia,
                    isVideo = isVideo
                ))
            }
            // The list is evaluated before finally closes the statement, so the caller receives
            // every row already copied out.
            return items
        } finally {
            statement.close()
        }
    }

    /**
     * Uses the same row mapping as queryWithIntArgs but binds differently: null entries in
     * stringArgs are allowed, and extraArgs are bound as text.
     */
    private fun queryMediaItems(connection: Any?): Any? {
        val statement = (connection as DbConnection).prepare(sql)
        try {
            var argIndex = 1
            for (sqlParam in stringArgs) {
                // A null entry binds SQL NULL at its own position, so the positions of the entries
                // after it do not shift.
                if (sqlParam == null) statement.bindNull(argIndex) else statement.bindText(argIndex, sqlParam)
                argIndex += 1
            }
            // The same offset rule as in queryWithIntArgs applies: extra values start at
            // stringArgCount + 1, whatever stringArgs.size is.
            var extraArgIndex = stringArgCount + 1
            // Each element is cast to String only when reached, so a numeric element throws here
            // after the earlier positions are bound.
            for (extraArg in extraArgs as List<String>) {
                statement.bindText(extraArgIndex, extraArg)
                extraArgIndex += 1
            }
            val cursorUtil = CursorUtil
            val idIndex = cursorUtil.getColumnIndex(statement, "id")
            val mediaUuidIndex = cursorUtil.getColumnIndex(statement, "media_uuid")
            val bytesUploadedIndex = cursorUtil.getColumnIndex(statement, "bytes_uploaded")
            val totalBytesIndex = cursorUtil.getColumnIndex(statement, "total_bytes")
            val externalIdIndex = cursorUtil.getColumnIndex(statement, "external_id")
            val filePathIndex = cursorUtil.getColumnIndex(statement, "file_path")
            val thumbnailPathIndex = cursorUtil.getColumnIndex(statement, "thumbnail_path")
            val storedMediaIdIndex = cursorUtil.getColumnIndex(statement, "stored_media_id")
            val uploadStatusIndex = cursorUtil.getColumnIndex(statement, "upload_status")
            val uploadProgressIndex = cursorUtil.getColumnIndex(statement, "upload_progress")
            val createdAtIndex = cursorUtil.getColumnIndex(statement, "created_at")
            val uploadedAtIndex = cursorUtil.getColumnIndex(statement, "uploaded_at")
            val mediaUploadTypeIndex = cursorUtil.getColumnIndex(statement, "media_upload_type")
            val priorityIndex = cursorUtil.getColumnIndex(statement, "priority")
            val mediaTypeIndex = cursorUtil.getColumnIndex(statement, "media_type")
            val mimeTypeIndex = cursorUtil.getColumnIndex(statement, "mime_type")
            val originalMediaIndex = cursorUtil.getColumnIndex(statement, "original_media")
            val isSubmittedIndex = cursorUtil.getColumnIndex(statement, "is_submitted")
            val failedCountIndex = cursorUtil.getColumnIndex(statement, "failed_count")
            val mediaUidIndex = cursorUtil.getColumnIndex(statement, "mediaUID")
            val mimeTypeForMediaIndex = cursorUtil.getColumnIndex(statement, "mimeTypeForMedia")
            val isVideoIndex = cursorUtil.getColumnIndex(statement, "isVideo")
            val items = ArrayList<MediaUploadData>()
            // This loop matches the one in queryWithIntArgs line for line, so a column change has
            // to be made in both places.
            while (statement.step()) {
                val id = if (statement.isNull(idIndex)) null else statement.getLong(idIndex).toInt()
                val mediaUuid = if (statement.isNull(mediaUuidIndex)) null else statement.getText(mediaUuidIndex)
                val bytesUploaded = statement.getLong(bytesUploadedIndex)
                val totalBytes = statement.getLong(totalBytesIndex)
                val externalId = if (statement.isNull(externalIdIndex)) null else statement.getText(externalIdIndex)
                val filePath = if (statement.isNull(filePathIndex)) null else statement.getText(filePathIndex)
                val thumbnailPath = statement.getText(thumbnailPathIndex)
                val storedMediaId = if (statement.isNull(storedMediaIdIndex)) null else statement.getText(storedMediaIdIndex)
                val uploadStatus = if (statement.isNull(uploadStatusIndex)) null else statement.getLong(uploadStatusIndex).toInt()
                val uploadProgress = if (statement.isNull(uploadProgressIndex)) null else statement.getDouble(uploadProgressIndex)
                val createdAt = if (statement.isNull(createdAtIndex)) null else statement.getLong(createdAtIndex)
                val createdDate = converters.dateConverter.fromTimestamp(createdAt)
                val uploadedAt = if (statement.isNull(uploadedAtIndex)) null else statement.getLong(uploadedAtIndex)
                val uploadedDate = converters.dateConverter.fromTimestamp(uploadedAt)
                val mediaUploadType = if (statement.isNull(mediaUploadTypeIndex)) null else statement.getText(mediaUploadTypeIndex)
                val priority = statement.getLong(priorityIndex).toInt()
                val mediaType = statement.getText(mediaTypeIndex)
                val mimeType = statement.getText(mimeTypeIndex)
                val originalMedia = statement.getText(originalMediaIndex)
                val isSubmitted = statement.getLong(isSubmittedIndex).toInt() != 0
                val failedCount = statement.getLong(failedCountIndex).toInt()
                val mediaUid = if (statement.isNull(mediaUidIndex)) null else statement.getText(mediaUidIndex)
                val mimeTypeForMedia = if (statement.isNull(mimeTypeForMediaIndex)) null else statement.getText(mimeTypeForMediaIndex)
                val isVideo = if (statement.isNull(isVideoIndex)) null else (statement.getLong(isVideoIndex).toInt() != 0)
                items.add(MediaUploadData(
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
                    mimeTypeForMedia = mimeTypeForMedia,
                    isVideo = isVideo
                ))
            }
            return items
        } finally {
            // The statement is closed on both normal return and exceptions, and no statement
            // outlives a single invoke call.
            statement.close()
        }
    }

    // Branches 0 and default bind the extra arguments as integers, 1 and 2 as text.
    override fun invoke(connection: Any?): Any? {
        // The connection is passed on unchanged, and both paths return the
        // ArrayList<MediaUploadData> typed as Any?.
        return when (branch) {
            0 -> queryWithIntArgs(connection)
            1 -> queryMediaItems(connection)
            2 -> queryMediaItems(connection)
            else -> queryWithIntArgs(connection)
        }
    }
}
