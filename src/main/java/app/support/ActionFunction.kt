/*
 * Packs up to five untyped values and a kind number into one function object, and invoke casts
 * those values back according to kind. Kind 0 registers an activity-result launcher on a registry,
 * stores it in the holder and returns a DisposeAction for that holder. Kind 2 runs a query on the
 * connection passed to invoke, binds the stored arguments and turns each result row into a
 * MediaUpload. Any other kind does nothing and returns Unit. The slots must hold the types the
 * chosen kind casts to, or invoke throws a ClassCastException.
 */
package app.support

import app.callbacks.StateCallback
import app.compose.DisposeAction
import app.media2.MediaDatabase as MediaUploadDao
import app.db.entities.MediaUploadData as MediaUpload
import androidx.activity.result.ActivityResultRegistry as ResultRegistry
import androidx.activity.result.contract.ActivityResultContract as ResultContract
import androidx.sqlite.SQLiteConnection as DbConnection
import app.sqlite.util.Columns
import androidx.compose.runtime.MutableState as ValueHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The slots are read only by invoke, and which type each one must hold depends on kind, as the
 * casts in each branch show.
 */
class ActionFunction(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val kind: Int
) : (Any?) -> Any? {

    /**
     * Builds a kind-2 query function. It moves sql into the third slot, while firstArg, secondArg,
     * listArgs and dao take the first, second, fourth and fifth slots, matching the casts in the
     * kind-2 branch.
     */
    constructor(sql: String, firstArg: String?, secondArg: String, listArgs: List<*>, dao: MediaUploadDao) : this(
        firstArg, secondArg, sql, listArgs, dao, 2
    )

    /**
     * Kind 0 ignores argument; kind 2 needs the SQLiteConnection to run the query on.
     */
    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            0 -> {
                val holder = first as LauncherHolder
                val registry = second as ResultRegistry
                val key = third as String
                val contract = fourth as ResultContract<Any?, Any?>
                val onResult = fifth as ValueHolder<*>
                // The callback wraps onResult, and the new launcher is stored on holder, which is
                // also what the returned DisposeAction receives.
                holder.launcher = registry.register(key, contract, StateCallback(12, onResult))
                DisposeAction(2, holder)
            }
            2 -> {
                val sql = third as String
                val firstArg = first as String?
                val secondArg = second as String
                val listArgs = fourth as List<*>
                val dao = fifth as MediaUploadDao
                val connection = argument as DbConnection
                // The statement is closed in the finally block, so it is released even when
                // binding, column lookup or row reading throws.
                val statement = connection.prepare(sql)
                try {
                    // Placeholder 1 takes firstArg, or SQL NULL when firstArg is null; placeholder
                    // 2 always takes secondArg.
                    if (firstArg == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, firstArg)
                    }
                    statement.bindText(2, secondArg)
                    // list values are bound after the two fixed arguments
                    var argIndex = 3
                    // Example: listArgs [4, 7] binds 4 to placeholder 3 and 7 to placeholder 4.
                    // The SQL therefore needs two fixed placeholders followed by one per list
                    // item, in that order, and each item must be a Number.
                    for (item in listArgs) {
                        statement.bindLong(argIndex, (item as Number).toInt().toLong())
                        argIndex++
                    }
                    // Column positions are looked up by name once, before the loop, and every row
                    // is read through them, so the query's result must include all of these column
                    // names.
                    val idColumn = Columns.indexOrThrow(statement, "id")
                    val mediaUuidColumn = Columns.indexOrThrow(statement, "media_uuid")
                    val bytesUploadedColumn = Columns.indexOrThrow(statement, "bytes_uploaded")
                    val totalBytesColumn = Columns.indexOrThrow(statement, "total_bytes")
                    val externalIdColumn = Columns.indexOrThrow(statement, "external_id")
                    val filePathColumn = Columns.indexOrThrow(statement, "file_path")
                    val thumbnailPathColumn = Columns.indexOrThrow(statement, "thumbnail_path")
                    val storedMediaIdColumn = Columns.indexOrThrow(statement, "stored_media_id")
                    val uploadStatusColumn = Columns.indexOrThrow(statement, "upload_status")
                    val uploadProgressColumn = Columns.indexOrThrow(statement, "upload_progress")
                    val createdAtColumn = Columns.indexOrThrow(statement, "created_at")
                    val uploadedAtColumn = Columns.indexOrThrow(statement, "uploaded_at")
                    val mediaUploadTypeColumn = Columns.indexOrThrow(statement, "media_upload_type")
                    val priorityColumn = Columns.indexOrThrow(statement, "priority")
                    val mediaTypeColumn = Columns.indexOrThrow(statement, "media_type")
                    val mimeTypeColumn = Columns.indexOrThrow(statement, "mime_type")
                    val originalMediaColumn = Columns.indexOrThrow(statement, "original_media")
                    val isSubmittedColumn = Columns.indexOrThrow(statement, "is_submitted")
                    val failedCountColumn = Columns.indexOrThrow(statement, "failed_count")
                    val mediaUidColumn = Columns.indexOrThrow(statement, "mediaUID")
                    val mimeTypeForMediaColumn = Columns.indexOrThrow(statement, "mimeTypeForMedia")
                    val isVideoColumn = Columns.indexOrThrow(statement, "isVideo")
                    val uploads = ArrayList<MediaUpload>()
                    // Each step moves to the next row, and the loop ends after the last one; a
                    // query with no rows leaves the list empty.
                    while (statement.step()) {
                        // Columns checked with isNull become null in the record; columns read
                        // without that check, such as priority or failed_count, are treated as
                        // always present.
                        val id: Int? = if (statement.isNull(idColumn)) null else statement.getLong(idColumn).toInt()
                        val mediaUuid = if (statement.isNull(mediaUuidColumn)) null else statement.getText(mediaUuidColumn)
                        val bytesUploaded = statement.getLong(bytesUploadedColumn)
                        val totalBytes = statement.getLong(totalBytesColumn)
                        val externalId = if (statement.isNull(externalIdColumn)) null else statement.getText(externalIdColumn)
                        val filePath = if (statement.isNull(filePathColumn)) null else statement.getText(filePathColumn)
                        val thumbnailPath = statement.getText(thumbnailPathColumn)
                        val storedMediaId = if (statement.isNull(storedMediaIdColumn)) null else statement.getText(storedMediaIdColumn)
                        val uploadStatus: Int? = if (statement.isNull(uploadStatusColumn)) null else statement.getLong(uploadStatusColumn).toInt()
                        val uploadProgress: Double? = if (statement.isNull(uploadProgressColumn)) null else statement.getDouble(uploadProgressColumn)
                        val createdAtMillis: Long? = if (statement.isNull(createdAtColumn)) null else statement.getLong(createdAtColumn)
                        // The created_at and uploaded_at columns hold long values, which the
                        // database's type converters turn into dates.
                        val converters = dao.typeConverters
                        val createdAt = converters.toDate(createdAtMillis)
                        val uploadedAt = converters.toDate(
                            if (statement.isNull(uploadedAtColumn)) null else statement.getLong(uploadedAtColumn)
                        )
                        val mediaUploadType = if (statement.isNull(mediaUploadTypeColumn)) null else statement.getText(mediaUploadTypeColumn)
                        val priority = statement.getLong(priorityColumn).toInt()
                        val mediaType = statement.getText(mediaTypeColumn)
                        val mimeType = statement.getText(mimeTypeColumn)
                        val originalMedia = statement.getText(originalMediaColumn)
                        // Stored as an integer; any non-zero is_submitted value becomes true.
                        val isSubmitted = statement.getLong(isSubmittedColumn).toInt() != 0
                        val failedCount = statement.getLong(failedCountColumn).toInt()
                        val mediaUid = if (statement.isNull(mediaUidColumn)) null else statement.getText(mediaUidColumn)
                        val mimeTypeForMedia = if (statement.isNull(mimeTypeForMediaColumn)) null else statement.getText(mimeTypeForMediaColumn)
                        val isVideoValue: Int? = if (statement.isNull(isVideoColumn)) null else statement.getLong(isVideoColumn).toInt()
                        // isVideo keeps three states: null stays null, 0 becomes false, and any
                        // other value, such as 1, becomes true.
                        val isVideo: Boolean? = if (isVideoValue != null) isVideoValue != 0 else null
                        uploads.add(
                            MediaUpload(
                                id, mediaUuid, bytesUploaded, totalBytes, externalId, filePath, thumbnailPath,
                                storedMediaId, uploadStatus, uploadProgress, createdAt, uploadedAt, mediaUploadType,
                                priority, mediaType, mimeType, originalMedia, isSubmitted, failedCount, mediaUid,
                                mimeTypeForMedia, isVideo
                            )
                        )
                    }
                    // Rows are returned in the order the query produced them.
                    uploads
                } finally {
                    statement.close()
                }
            }
            else -> Unit
        }
    }
}
