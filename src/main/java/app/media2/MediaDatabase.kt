package app.media2

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.db.entities.JobMediaMap
import app.db.entities.MediaUploadData
import app.db.entities.Message
import converters.DateConverter

/**
 * Data access for the media upload, media mapping and message tables. The queries themselves are
 * the callbacks in this package; this class holds the database they run on, the date converter
 * they read dates with and the insert adapters for the three tables.
 */
class MediaDatabase(val roomDatabase: RoomDatabase) {

    /** The database the queries run on (same as [roomDatabase]). */
    val db: RoomDatabase
        get() = roomDatabase

    /** Converts the stored epoch milliseconds to dates and back. */
    val dateConverter: DateConverter = DateConverter

    /** Same converter as [dateConverter]. */
    val typeConverters: DateConverter
        get() = dateConverter

    /** Inserts one upload row; a row with the same id is replaced. */
    val mediaUploadAdapter: EntityInsertAdapter<MediaUploadData> = object : EntityInsertAdapter<MediaUploadData>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `DB_MEDIA_UPLOAD_DATA` (`id`,`media_uuid`,`bytes_uploaded`,`total_bytes`,`external_id`,`file_path`,`thumbnail_path`,`stored_media_id`,`upload_status`,`upload_progress`,`created_at`,`uploaded_at`,`media_upload_type`,`priority`,`media_type`,`mime_type`,`original_media`,`is_submitted`,`failed_count`,`mediaUID`,`mimeTypeForMedia`,`isVideo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: MediaUploadData) {
            bindLong(statement, 1, entity.id?.toLong())
            bindText(statement, 2, entity.mediaUUID)
            statement.bindLong(3, entity.bytesUploaded)
            statement.bindLong(4, entity.totalBytes)
            bindText(statement, 5, entity.externalID)
            bindText(statement, 6, entity.mediaPath)
            statement.bindText(7, entity.thumbnailMediaUrl)
            bindText(statement, 8, entity.storedMediaID)
            bindLong(statement, 9, entity.uploadStatus?.toLong())
            val progress = entity.uploadProgress
            if (progress == null) statement.bindNull(10) else statement.bindDouble(10, progress)
            bindLong(statement, 11, dateConverter.dateToTimestamp(entity.createdAt))
            bindLong(statement, 12, dateConverter.dateToTimestamp(entity.updatedAt))
            bindText(statement, 13, entity.mediaUploadType)
            statement.bindLong(14, entity.priority.toLong())
            statement.bindText(15, entity.mediaType)
            statement.bindText(16, entity.mimeType)
            statement.bindText(17, entity.originalMediaUrl)
            statement.bindLong(18, if (entity.isSubmitted) 1L else 0L)
            statement.bindLong(19, entity.failedCount.toLong())
            bindText(statement, 20, entity.mediaUID)
            bindText(statement, 21, entity.mimeTypeForMedia)
            bindLong(statement, 22, entity.isVideo?.let { if (it) 1L else 0L })
        }
    }

    /** Inserts one job-to-media mapping; a row with the same id is replaced. */
    val jobMediaMapAdapter: EntityInsertAdapter<JobMediaMap> = object : EntityInsertAdapter<JobMediaMap>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `DB_MEDIA_MAPPING` (`id`,`media_uuid`,`work_order_id`) VALUES (?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: JobMediaMap) {
            bindLong(statement, 1, entity.id?.toLong())
            bindText(statement, 2, entity.mediaId)
            bindText(statement, 3, entity.jobID)
        }
    }

    /** Inserts one chat message; a row with the same id is replaced. */
    val messageAdapter: EntityInsertAdapter<Message> = object : EntityInsertAdapter<Message>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `DB_MESSAGE` (`id`,`message_id`,`message_text`,`send_status`,`external_id`,`created_at`,`uploaded_at`,`has_attachment`) VALUES (?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: Message) {
            bindLong(statement, 1, entity.id?.toLong())
            bindText(statement, 2, entity.messageID)
            bindText(statement, 3, entity.messageText)
            bindLong(statement, 4, entity.sendStatus?.toLong())
            bindText(statement, 5, entity.externalID)
            bindLong(statement, 6, dateConverter.dateToTimestamp(entity.createdAt))
            bindLong(statement, 7, dateConverter.dateToTimestamp(entity.updatedAt))
            statement.bindLong(8, if (entity.hasAttachment) 1L else 0L)
        }
    }

    /** The upload row with this media uuid, or null; reads on the calling thread. */
    fun findMedia(mediaUuid: String?): MediaUploadData? =
        performBlocking(roomDatabase, true, false, MediaUploadQuery4(mediaUuid, this, 0)) as MediaUploadData?

    /**
     * The upload rows of one external id and upload type, kept up to date as the upload table
     * changes.
     */
    @Suppress("UNCHECKED_CAST")
    fun getMedia(externalId: String, uploadType: String): LiveData<List<MediaUploadData>> =
        roomDatabase.invalidationTracker.createLiveData(arrayOf("DB_MEDIA_UPLOAD_DATA"), false) { connection ->
            // The query binds its first value to external_id and its second to media_upload_type.
            MediaUploadDataQuery(externalId, uploadType, this).invoke(connection) as List<MediaUploadData>
        }

    /**
     * The job (work order) id that this media uuid is mapped to, or "" when it has no mapping;
     * reads on the calling thread.
     */
    fun getUploadSource(mediaUuid: String): String =
        performBlocking(roomDatabase, true, false) { connection ->
            connection.prepare("SELECT work_order_id FROM DB_MEDIA_MAPPING WHERE media_uuid = ?").use { statement ->
                statement.bindText(1, mediaUuid)
                if (statement.step() && !statement.isNull(0)) statement.getText(0) else ""
            }
        }

    private fun bindText(statement: SQLiteStatement, index: Int, value: String?) {
        if (value == null) statement.bindNull(index) else statement.bindText(index, value)
    }

    private fun bindLong(statement: SQLiteStatement, index: Int, value: Long?) {
        if (value == null) statement.bindNull(index) else statement.bindLong(index, value)
    }
}
