/*
 * Builds query lambdas that run a prepared SQL statement on a connection and map every result row
 * to a MediaUploadData. They differ only in how arguments are bound: as numbers narrowed to Int,
 * as nullable texts after a fixed leading 0, or as non-null texts. Each lambda prepares the
 * statement inside use, so it is closed even when binding or reading throws. Each one resolves all
 * twenty-two column positions by name before stepping and returns the filled list, which is empty
 * when no row matches. The row mapping is written out three times and must be changed in all three
 * together.
 */
package app.media2

import app.db.entities.MediaUploadData
import androidx.sqlite.SQLiteConnection as DbConnection
import dbutil.CursorUtil

/** Binds each numeric argument as an Int from the first parameter on. */
fun MediaUploadQuery(
    sql: String,
    args: List<Any?>,
    database: MediaDatabase
) = { connection: DbConnection ->
    connection.prepare(sql).use { statement ->
        args.forEachIndexed { index, arg ->
            statement.bindLong(index + 1, (arg as Number).toInt().toLong())
        }

        // Binding above uses index + 1 because statement parameters count from 1. Each value is
        // narrowed to Int first, e.g. 3000000000L binds as -1294967296 and 2.9 binds as 2, and a
        // null or non-number argument throws at the cast before any column is looked up. Positions
        // are then resolved by name once, so the result must carry each of these names, in any
        // order.
        val idIndex = CursorUtil.getColumnIndexOrThrow(statement, "id")
        val mediaIndex = CursorUtil.getColumnIndexOrThrow(statement, "media_uuid")
        val bytesIndex = CursorUtil.getColumnIndexOrThrow(statement, "bytes_uploaded")
        val totalIndex = CursorUtil.getColumnIndexOrThrow(statement, "total_bytes")
        val externalIndex = CursorUtil.getColumnIndexOrThrow(statement, "external_id")
        val filePathIndex = CursorUtil.getColumnIndexOrThrow(statement, "file_path")
        val thumbIndex = CursorUtil.getColumnIndexOrThrow(statement, "thumbnail_path")
        val storedIndex = CursorUtil.getColumnIndexOrThrow(statement, "stored_media_id")
        val uploadStatusIndex = CursorUtil.getColumnIndexOrThrow(statement, "upload_status")
        // upload_progress is the only column read as a double; NULL keeps uploadProgress null
        // rather than 0.0.
        val uploadIndex = CursorUtil.getColumnIndexOrThrow(statement, "upload_progress")
        // created_at and uploaded_at are read as integer timestamps and handed to
        // database.dateConverter, which is the only use of the database argument here.
        val createdIndex = CursorUtil.getColumnIndexOrThrow(statement, "created_at")
        val uploadedIndex = CursorUtil.getColumnIndexOrThrow(statement, "uploaded_at")
        val uploadTypeIndex = CursorUtil.getColumnIndexOrThrow(statement, "media_upload_type")
        val priorityIndex = CursorUtil.getColumnIndexOrThrow(statement, "priority")
        val mediaTypeIndex = CursorUtil.getColumnIndexOrThrow(statement, "media_type")
        val mimeIndex = CursorUtil.getColumnIndexOrThrow(statement, "mime_type")
        val originalIndex = CursorUtil.getColumnIndexOrThrow(statement, "original_media")
        val submittedIndex = CursorUtil.getColumnIndexOrThrow(statement, "is_submitted")
        val failedIndex = CursorUtil.getColumnIndexOrThrow(statement, "failed_count")
        val mediaUidIndex = CursorUtil.getColumnIndexOrThrow(statement, "mediaUID")
        val mimeForMediaIndex = CursorUtil.getColumnIndexOrThrow(statement, "mimeTypeForMedia")
        val isVideoIndex = CursorUtil.getColumnIndexOrThrow(statement, "isVideo")
        // A fresh list is made on every invocation, so each run of the lambda returns its own
        // list.
        val entities = arrayListOf<MediaUploadData>()
        // step() advances one row and returns false after the last, so zero matching rows leave
        // entities empty.
        while (statement.step()) {
            // Nullable fields check isNull first. bytes_uploaded, total_bytes, thumbnail_path,
            // priority, media_type, mime_type, original_media, is_submitted and failed_count are
            // read with no such check, so rows are expected to hold values there. Note the
            // mapping: file_path feeds mediaPath, thumbnail_path feeds thumbnailMediaUrl and
            // uploaded_at feeds updatedAt. is_submitted turns any non-zero value, e.g. 2, into
            // true. isVideo has three states: NULL gives null, 0 gives false, other values give
            // true.
            val _item = MediaUploadData(
                id = if (statement.isNull(idIndex)) null else statement.getLong(idIndex).toInt(),
                mediaUUID = if (statement.isNull(mediaIndex)) null else statement.getText(mediaIndex),
                bytesUploaded = statement.getLong(bytesIndex),
                totalBytes = statement.getLong(totalIndex),
                externalID = if (statement.isNull(externalIndex)) null else statement.getText(externalIndex),
                mediaPath = if (statement.isNull(filePathIndex)) null else statement.getText(filePathIndex),
                thumbnailMediaUrl = statement.getText(thumbIndex),
                storedMediaID = if (statement.isNull(storedIndex)) null else statement.getText(storedIndex),
                uploadStatus = if (statement.isNull(uploadStatusIndex)) null else statement.getLong(uploadStatusIndex)
                    .toInt(),
                uploadProgress = if (statement.isNull(uploadIndex)) null else statement.getDouble(
                    uploadIndex
                ),
                createdAt = database.dateConverter.fromTimestamp(
                    if (statement.isNull(createdIndex)) null else statement.getLong(
                        createdIndex
                    )
                ),
                updatedAt = database.dateConverter.fromTimestamp(
                    if (statement.isNull(uploadedIndex)) null else statement.getLong(
                        uploadedIndex
                    )
                ),
                mediaUploadType = if (statement.isNull(uploadTypeIndex)) null else statement.getText(uploadTypeIndex),
                priority = statement.getLong(priorityIndex).toInt(),
                mediaType = statement.getText(mediaTypeIndex),
                mimeType = statement.getText(mimeIndex),
                originalMediaUrl = statement.getText(originalIndex),
                isSubmitted = statement.getLong(submittedIndex)
                    .toInt() != 0,
                failedCount = statement.getLong(failedIndex).toInt(),
                mediaUID = if (statement.isNull(mediaUidIndex)) null else statement.getText(mediaUidIndex),
                mimeTypeForMedia = if (statement.isNull(mimeForMediaIndex)) null else statement.getText(
                    mimeForMediaIndex
                ),
                isVideo = if (statement.isNull(isVideoIndex)) null else statement.getLong(
                    isVideoIndex
                )
                    .toInt() != 0
            )

            // Each row becomes a new object with no deduplication by id, so duplicate rows produce
            // duplicate entries in SQL order.
            entities.add(_item)
        }

        // The list is the result of use, so the statement is already closed when the lambda
        // returns it.
        entities
    }
}


/** Binds 0 to the first parameter, then the texts after it; a null text is bound as NULL. */
fun MediaUploadNullableTextQuery(
    sql: String,
    args: List<Any?>,
    database: MediaDatabase
) = { connection: DbConnection ->
    connection.prepare(sql).use { statement ->
        statement.bindLong(1, 0)

        // Parameter 1 is taken by the constant 0, so each argument goes to index + 2; args ["a",
        // null] bind ?2 = "a" and ?3 = NULL. The SQL needs that first parameter, and a non-null
        // argument that is not a String throws at the cast.
        args.forEachIndexed { index, arg ->
            val boundArg = arg as String?
            if (boundArg == null) {
                // Null needs bindNull because bindText takes a non-null String.
                statement.bindNull(index + 2)
            } else {
                statement.bindText(index + 2, boundArg)
            }
        }

        // Same column lookup as MediaUploadQuery; these names and the mapping below must stay in
        // step with the other two functions.
        val idIndex = CursorUtil.getColumnIndexOrThrow(statement, "id")
        val mediaIndex = CursorUtil.getColumnIndexOrThrow(statement, "media_uuid")
        val bytesIndex = CursorUtil.getColumnIndexOrThrow(statement, "bytes_uploaded")
        val totalIndex = CursorUtil.getColumnIndexOrThrow(statement, "total_bytes")
        val externalIndex = CursorUtil.getColumnIndexOrThrow(statement, "external_id")
        val filePathIndex = CursorUtil.getColumnIndexOrThrow(statement, "file_path")
        val thumbIndex = CursorUtil.getColumnIndexOrThrow(statement, "thumbnail_path")
        val storedIndex = CursorUtil.getColumnIndexOrThrow(statement, "stored_media_id")
        val uploadStatusIndex = CursorUtil.getColumnIndexOrThrow(statement, "upload_status")
        val uploadIndex = CursorUtil.getColumnIndexOrThrow(statement, "upload_progress")
        // Timestamps again come from created_at and uploaded_at through database.dateConverter.
        val createdIndex = CursorUtil.getColumnIndexOrThrow(statement, "created_at")
        val uploadedIndex = CursorUtil.getColumnIndexOrThrow(statement, "uploaded_at")
        val uploadTypeIndex = CursorUtil.getColumnIndexOrThrow(statement, "media_upload_type")
        val priorityIndex = CursorUtil.getColumnIndexOrThrow(statement, "priority")
        val mediaTypeIndex = CursorUtil.getColumnIndexOrThrow(statement, "media_type")
        val mimeIndex = CursorUtil.getColumnIndexOrThrow(statement, "mime_type")
        val originalIndex = CursorUtil.getColumnIndexOrThrow(statement, "original_media")
        val submittedIndex = CursorUtil.getColumnIndexOrThrow(statement, "is_submitted")
        val failedIndex = CursorUtil.getColumnIndexOrThrow(statement, "failed_count")
        val mediaUidIndex = CursorUtil.getColumnIndexOrThrow(statement, "mediaUID")
        val mimeForMediaIndex = CursorUtil.getColumnIndexOrThrow(statement, "mimeTypeForMedia")
        val isVideoIndex = CursorUtil.getColumnIndexOrThrow(statement, "isVideo")
        val entities = arrayListOf<MediaUploadData>()
        // No matching row returns an empty list.
        while (statement.step()) {
            // Identical mapping to MediaUploadQuery: NULL-checked fields become null, unchecked
            // ones are read directly, and is_submitted and isVideo turn non-zero into true.
            val _item = MediaUploadData(
                id = if (statement.isNull(idIndex)) null else statement.getLong(idIndex).toInt(),
                mediaUUID = if (statement.isNull(mediaIndex)) null else statement.getText(mediaIndex),
                bytesUploaded = statement.getLong(bytesIndex),
                totalBytes = statement.getLong(totalIndex),
                externalID = if (statement.isNull(externalIndex)) null else statement.getText(externalIndex),
                mediaPath = if (statement.isNull(filePathIndex)) null else statement.getText(filePathIndex),
                thumbnailMediaUrl = statement.getText(thumbIndex),
                storedMediaID = if (statement.isNull(storedIndex)) null else statement.getText(storedIndex),
                uploadStatus = if (statement.isNull(uploadStatusIndex)) null else statement.getLong(uploadStatusIndex)
                    .toInt(),
                uploadProgress = if (statement.isNull(uploadIndex)) null else statement.getDouble(
                    uploadIndex
                ),
                createdAt = database.dateConverter.fromTimestamp(
                    if (statement.isNull(createdIndex)) null else statement.getLong(
                        createdIndex
                    )
                ),
                updatedAt = database.dateConverter.fromTimestamp(
                    if (statement.isNull(uploadedIndex)) null else statement.getLong(
                        uploadedIndex
                    )
                ),
                mediaUploadType = if (statement.isNull(uploadTypeIndex)) null else statement.getText(uploadTypeIndex),
                priority = statement.getLong(priorityIndex).toInt(),
                mediaType = statement.getText(mediaTypeIndex),
                mimeType = statement.getText(mimeIndex),
                originalMediaUrl = statement.getText(originalIndex),
                isSubmitted = statement.getLong(submittedIndex)
                    .toInt() != 0,
                failedCount = statement.getLong(failedIndex).toInt(),
                mediaUID = if (statement.isNull(mediaUidIndex)) null else statement.getText(mediaUidIndex),
                mimeTypeForMedia = if (statement.isNull(mimeForMediaIndex)) null else statement.getText(
                    mimeForMediaIndex
                ),
                isVideo = if (statement.isNull(isVideoIndex)) null else statement.getLong(
                    isVideoIndex
                )
                    .toInt() != 0
            )

            entities.add(_item)
        }

        // Returned after use has closed the statement.
        entities
    }
}


/** Binds each text argument from the first parameter on. */
fun MediaUploadTextQuery(
    sql: String,
    args: List<Any?>,
    database: MediaDatabase
) = { connection: DbConnection ->
    connection.prepare(sql).use { statement ->
        args.forEachIndexed { index, arg ->
            statement.bindText(index + 1, arg as String)
        }

        // Each argument binds at index + 1 as text. The cast to non-null String makes a null or
        // non-String argument throw before any lookup. Only MediaUploadNullableTextQuery binds
        // NULL, and it also reserves parameter 1.
        val idIndex = CursorUtil.getColumnIndexOrThrow(statement, "id")
        val mediaIndex = CursorUtil.getColumnIndexOrThrow(statement, "media_uuid")
        val bytesIndex = CursorUtil.getColumnIndexOrThrow(statement, "bytes_uploaded")
        val totalIndex = CursorUtil.getColumnIndexOrThrow(statement, "total_bytes")
        val externalIndex = CursorUtil.getColumnIndexOrThrow(statement, "external_id")
        val filePathIndex = CursorUtil.getColumnIndexOrThrow(statement, "file_path")
        val thumbIndex = CursorUtil.getColumnIndexOrThrow(statement, "thumbnail_path")
        val storedIndex = CursorUtil.getColumnIndexOrThrow(statement, "stored_media_id")
        val uploadStatusIndex = CursorUtil.getColumnIndexOrThrow(statement, "upload_status")
        val uploadIndex = CursorUtil.getColumnIndexOrThrow(statement, "upload_progress")
        val createdIndex = CursorUtil.getColumnIndexOrThrow(statement, "created_at")
        val uploadedIndex = CursorUtil.getColumnIndexOrThrow(statement, "uploaded_at")
        val uploadTypeIndex = CursorUtil.getColumnIndexOrThrow(statement, "media_upload_type")
        val priorityIndex = CursorUtil.getColumnIndexOrThrow(statement, "priority")
        val mediaTypeIndex = CursorUtil.getColumnIndexOrThrow(statement, "media_type")
        val mimeIndex = CursorUtil.getColumnIndexOrThrow(statement, "mime_type")
        val originalIndex = CursorUtil.getColumnIndexOrThrow(statement, "original_media")
        val submittedIndex = CursorUtil.getColumnIndexOrThrow(statement, "is_submitted")
        val failedIndex = CursorUtil.getColumnIndexOrThrow(statement, "failed_count")
        val mediaUidIndex = CursorUtil.getColumnIndexOrThrow(statement, "mediaUID")
        val mimeForMediaIndex = CursorUtil.getColumnIndexOrThrow(statement, "mimeTypeForMedia")
        val isVideoIndex = CursorUtil.getColumnIndexOrThrow(statement, "isVideo")
        val entities = arrayListOf<MediaUploadData>()
        // Rows are stepped and mapped exactly as in the two functions above.
        while (statement.step()) {
            // isVideo keeps its three states (NULL to null, 0 to false, e.g. 1 to true), while
            // is_submitted has no null state and reads straight to a Boolean.
            val _item = MediaUploadData(
                id = if (statement.isNull(idIndex)) null else statement.getLong(idIndex).toInt(),
                mediaUUID = if (statement.isNull(mediaIndex)) null else statement.getText(mediaIndex),
                bytesUploaded = statement.getLong(bytesIndex),
                totalBytes = statement.getLong(totalIndex),
                externalID = if (statement.isNull(externalIndex)) null else statement.getText(externalIndex),
                mediaPath = if (statement.isNull(filePathIndex)) null else statement.getText(filePathIndex),
                thumbnailMediaUrl = statement.getText(thumbIndex),
                storedMediaID = if (statement.isNull(storedIndex)) null else statement.getText(storedIndex),
                uploadStatus = if (statement.isNull(uploadStatusIndex)) null else statement.getLong(uploadStatusIndex)
                    .toInt(),
                uploadProgress = if (statement.isNull(uploadIndex)) null else statement.getDouble(
                    uploadIndex
                ),
                createdAt = database.dateConverter.fromTimestamp(
                    if (statement.isNull(createdIndex)) null else statement.getLong(
                        createdIndex
                    )
                ),
                updatedAt = database.dateConverter.fromTimestamp(
                    if (statement.isNull(uploadedIndex)) null else statement.getLong(
                        uploadedIndex
                    )
                ),
                mediaUploadType = if (statement.isNull(uploadTypeIndex)) null else statement.getText(uploadTypeIndex),
                priority = statement.getLong(priorityIndex).toInt(),
                mediaType = statement.getText(mediaTypeIndex),
                mimeType = statement.getText(mimeIndex),
                originalMediaUrl = statement.getText(originalIndex),
                isSubmitted = statement.getLong(submittedIndex)
                    .toInt() != 0,
                failedCount = statement.getLong(failedIndex).toInt(),
                mediaUID = if (statement.isNull(mediaUidIndex)) null else statement.getText(mediaUidIndex),
                mimeTypeForMedia = if (statement.isNull(mimeForMediaIndex)) null else statement.getText(
                    mimeForMediaIndex
                ),
                isVideo = if (statement.isNull(isVideoIndex)) null else statement.getLong(
                    isVideoIndex
                )
                    .toInt() != 0
            )

            entities.add(_item)
        }

        // An empty list, not null, comes back when nothing matches.
        entities
    }
}
