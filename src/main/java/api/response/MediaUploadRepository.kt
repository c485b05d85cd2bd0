package api.response

import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import app.availability.model.Attachment
import app.db.entities.JobMediaMap
import app.db.entities.MediaUploadData
import app.media2.CountInListQuery
import app.media2.CountInListsQuery
import app.media2.MediaDatabase
import app.media2.MediaUploadFilteredQuery
import app.media2.MediaUploadQuery
import app.media2.MediaUploadQuery3
import app.media2.MediaUploadQuery4
import app.media2.MediaUploadStatusUpdate
import app.media2.MediaUploadTextQuery
import app.media2.PhotoCountQuery
import app.text.Format
import app.text.PlaceholderBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking
import java.util.Date

/**
 * The media upload tables of [database], with a scope of its own for the background work started
 * on them; the queries are the extension functions and query classes of this package.
 */
class MediaUploadRepository(val database: MediaDatabase) {

    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The upload row of this media uuid, or null; reads on the calling thread. */
    fun findByUuid(mediaUuid: String?): MediaUploadData? = database.findMedia(mediaUuid)

    /** Whether this media is up: on the server (status 3 with a stored media id), finished as the upload pass marks it. */
    fun isUploaded(mediaUuid: String?): Boolean = findByUuid(mediaUuid)?.run { uploadStatus == 3 && storedMediaID != null } == true

    /** The first upload row stored under this external id, or null when none is stored. */
    fun getMedia(externalId: String?): MediaUploadData? = findByExternalId(externalId).firstOrNull()

    /** The upload rows stored under this external id (a job, item or note key). */
    @Suppress("UNCHECKED_CAST")
    fun findByExternalId(externalId: String?): List<MediaUploadData> =
        performBlocking(database.db, true, false) { connection ->
            MediaUploadQuery4(externalId, database, 2).invoke(connection) as List<MediaUploadData>
        }

    /** The media mappings of one job (work order) id; empty when the job has none. */
    fun findByMediaUuid(jobId: String): List<JobMediaMap> =
        performBlocking(database.db, true, false) { connection ->
            connection.prepare("SELECT * FROM DB_MEDIA_MAPPING WHERE work_order_id = ?").use { statement ->
                statement.bindText(1, jobId)
                val idIndex = getColumnIndexOrThrow(statement, "id")
                val mediaIndex = getColumnIndexOrThrow(statement, "media_uuid")
                val jobIndex = getColumnIndexOrThrow(statement, "work_order_id")
                val mappings = ArrayList<JobMediaMap>()
                while (statement.step()) {
                    mappings.add(
                        JobMediaMap(
                            if (statement.isNull(idIndex)) null else statement.getLong(idIndex).toInt(),
                            if (statement.isNull(mediaIndex)) null else statement.getText(mediaIndex),
                            if (statement.isNull(jobIndex)) null else statement.getText(jobIndex)
                        )
                    )
                }
                mappings
            }
        }

    /** The upload rows of these media uuids; reads on the calling thread. */
    fun getUploadsByUuids(mediaUuids: List<String>): List<MediaUploadData> {
        val sql = Format.buildInClause(
            mediaUuids,
            Format.beginQuery(database, "SELECT * FROM DB_MEDIA_UPLOAD_DATA WHERE media_uuid IN ("),
            ")",
            "toString(...)"
        )
        return performBlocking(database.db, true, false) { connection ->
            MediaUploadTextQuery(sql, mediaUuids, database)(connection)
        }
    }

    /**
     * How many of these media uuids are still waiting to upload, chat media aside; blocks the
     * calling thread until the count is read.
     */
    fun countForPendingRequests(mediaUuids: List<String>): Int =
        runBlocking { runMediaIdQuery(ArrayList<String?>(mediaUuids), 4) as Int }

    /**
     * How many of these media uuids are still waiting to upload (status below 6, the finished
     * status) in one of these upload types; reads on the calling thread.
     */
    fun countMatchingUploads(mediaUuids: List<String>, mediaUploadTypes: List<String>): Int {
        val sql = StringBuilder("SELECT COUNT(*) FROM DB_MEDIA_UPLOAD_DATA WHERE upload_status < ? AND media_uuid IN (")
        PlaceholderBuilder.appendPlaceholders(mediaUuids.size, sql)
        sql.append(") AND media_upload_type IN (")
        val countSql = Format.buildInClause(mediaUploadTypes, sql, ")", "toString(...)")
        return performBlocking(database.db, true, false) { connection ->
            PhotoCountQuery(countSql, ArrayList(mediaUuids), mediaUuids.size, mediaUploadTypes, 2).invoke(connection) as Int
        }
    }

    /**
     * How many of these media uuids are not uploaded yet (status below 6, the finished status:
     * waiting or failed), of any upload type; reads on the calling thread.
     */
    private fun countUnfinished(mediaUuids: List<String>): Int {
        val sql = StringBuilder("SELECT COUNT(*) FROM DB_MEDIA_UPLOAD_DATA WHERE upload_status < ? AND media_uuid IN (")
        val countSql = Format.buildInClause(mediaUuids, sql, ")", "toString(...)")
        return performBlocking(database.db, true, false) { connection ->
            CountInListQuery(1, countSql, ArrayList<String?>(mediaUuids)).invoke(connection) as Int
        }
    }

    /** How many of these media uuids are still waiting to upload (status below 6), any type. */
    fun countPendingBlocking(mediaUuids: List<String>): Int = countUnfinished(mediaUuids)

    /** How many of these media uuids have not gone up yet (status below 6: failed or waiting). */
    fun countFailedByUuids(mediaUuids: List<String>): Int = countUnfinished(mediaUuids)

    /** How many of these media uuids are before the finished status (below 6). */
    fun countBeforeStatus(mediaUuids: List<String>): Int = countUnfinished(mediaUuids)

    /** How many upload rows these media uuids have, whatever their status or type. */
    fun countByUuids(mediaUuids: List<String>): Int {
        val sql = StringBuilder("SELECT COUNT(*) FROM DB_MEDIA_UPLOAD_DATA WHERE media_uuid IN (")
        val countSql = Format.buildInClause(mediaUuids, sql, ")", "toString(...)")
        return performBlocking(database.db, true, false) { connection ->
            CountInListQuery(0, countSql, ArrayList<String?>(mediaUuids)).invoke(connection) as Int
        }
    }

    /**
     * How many of these media uuids are not uploaded yet (status below 6), chat media aside; the
     * failed-or-waiting part of [countExcludingTypes].
     */
    fun countByStatusAndUuids(mediaUuids: List<String>): Int {
        val sql = StringBuilder("SELECT COUNT(*) FROM DB_MEDIA_UPLOAD_DATA WHERE upload_status < ? AND media_uuid IN (")
        PlaceholderBuilder.appendPlaceholders(mediaUuids.size, sql)
        sql.append(") AND media_upload_type NOT IN (")
        val countSql = Format.buildInClause(CHAT_MEDIA_TYPES, sql, ")", "toString(...)")
        return performBlocking(database.db, true, false) { connection ->
            CountInListsQuery(countSql, mediaUuids, mediaUuids.size, CHAT_MEDIA_TYPES, 1).invoke(connection) as Int
        }
    }

    /** How many upload rows these media uuids have, chat media aside. */
    fun countExcludingTypes(mediaUuids: List<String>): Int {
        val sql = StringBuilder("SELECT COUNT(*) FROM DB_MEDIA_UPLOAD_DATA WHERE media_uuid IN (")
        PlaceholderBuilder.appendPlaceholders(mediaUuids.size, sql)
        sql.append(") AND media_upload_type NOT IN (")
        val countSql = Format.buildInClause(CHAT_MEDIA_TYPES, sql, ")", "toString(...)")
        return performBlocking(database.db, true, false) { connection ->
            CountInListsQuery(countSql, mediaUuids, mediaUuids.size, CHAT_MEDIA_TYPES, 0).invoke(connection) as Int
        }
    }

    /**
     * How many of these media uuids are still waiting to upload (status below 6), quote photos
     * and chat media aside; blocks the calling thread until the count is read.
     */
    fun countUploadsBlocking(mediaUuids: List<String>): Int =
        runBlocking { runMediaIdQuery(ArrayList<String?>(mediaUuids), 3) as Int }

    /** The upload rows of these media uuids, quote photos and chat media aside; reads on the calling thread. */
    @Suppress("UNCHECKED_CAST")
    fun getUploadsByUuidsExcludingType(mediaUuids: List<String>): List<MediaUploadData> {
        val sql = StringBuilder("SELECT * FROM DB_MEDIA_UPLOAD_DATA WHERE media_uuid IN (")
        PlaceholderBuilder.appendPlaceholders(mediaUuids.size, sql)
        sql.append(") AND media_upload_type != ? AND media_upload_type NOT IN (")
        val fetchSql = Format.buildInClause(CHAT_MEDIA_TYPES, sql, ")", "toString(...)")
        return performBlocking(database.db, true, false) { connection ->
            MediaUploadFilteredQuery(fetchSql, ArrayList(mediaUuids), mediaUuids.size, "quote_photos", ArrayList(CHAT_MEDIA_TYPES), database)
                .invoke(connection) as List<MediaUploadData>
        }
    }

    /**
     * How many of these media uuids are not uploaded yet (status below 6: failed or waiting),
     * quote photos and chat media aside; the failed part of [countNonSkippedByUuids].
     */
    fun countFailedByUuidsExcludingTypes(mediaUuids: List<String>): Int {
        val sql = StringBuilder("SELECT COUNT(*) FROM DB_MEDIA_UPLOAD_DATA WHERE upload_status < ? AND media_uuid IN (")
        PlaceholderBuilder.appendPlaceholders(mediaUuids.size, sql)
        sql.append(") AND media_upload_type != ? AND media_upload_type NOT IN (")
        val countSql = Format.buildInClause(CHAT_MEDIA_TYPES, sql, ")", "toString(...)")
        return performBlocking(database.db, true, false) { connection ->
            PhotoCountQuery(countSql, ArrayList(mediaUuids), mediaUuids.size, CHAT_MEDIA_TYPES, 1).invoke(connection) as Int
        }
    }

    /** How many upload rows these media uuids have, leaving out the skipped quote photos and chat media. */
    fun countNonSkippedByUuids(mediaUuids: List<String>): Int {
        val sql = StringBuilder("SELECT COUNT(*) FROM DB_MEDIA_UPLOAD_DATA WHERE media_uuid IN (")
        PlaceholderBuilder.appendPlaceholders(mediaUuids.size, sql)
        sql.append(") AND media_upload_type != ? AND media_upload_type NOT IN (")
        val countSql = Format.buildInClause(CHAT_MEDIA_TYPES, sql, ")", "toString(...)")
        return performBlocking(database.db, true, false) { connection ->
            PhotoCountQuery(countSql, ArrayList(mediaUuids), mediaUuids.size, CHAT_MEDIA_TYPES, 3).invoke(connection) as Int
        }
    }

    /** The quote photos among the upload rows of these media uuids; reads on the calling thread. */
    fun findQuotePhotos(mediaUuids: List<String>): List<MediaUploadData>? =
        getUploadsByUuids(mediaUuids).filter { it.mediaUploadType == "quote_photos" }

    /**
     * The upload rows of these attachments, looked up by each attachment's media uuid; reads on
     * the calling thread. Entries that are not attachments, or have no uuid, are skipped.
     */
    fun findMediaBlocking(attachments: List<Any>): List<MediaUploadData> {
        val uuids = attachments.mapNotNull { (it as? app.availability.model.Attachment)?.uuid?.takeIf { uuid -> uuid.isNotEmpty() } }
        if (uuids.isEmpty()) return emptyList()
        return getUploadsByUuids(uuids)
    }

    /**
     * How many upload rows of this external id (an appliance, job or note key) are of one of these
     * upload types.
     */
    suspend fun countStoredMedia(externalId: String, mediaUploadTypes: List<String>): Int {
        val sql = StringBuilder("SELECT COUNT(*) FROM DB_MEDIA_UPLOAD_DATA WHERE external_id = ? AND media_upload_type IN (")
        PlaceholderBuilder.appendPlaceholders(mediaUploadTypes.size, sql)
        sql.append(")")
        return performSuspending(database.db, true, false) { connection ->
            connection.prepare(sql.toString()).use { statement ->
                statement.bindText(1, externalId)
                mediaUploadTypes.forEachIndexed { index, type -> statement.bindText(index + 2, type) }
                if (statement.step()) statement.getLong(0).toInt() else 0
            }
        }
    }

    /** Sets the upload status of the row with this media uuid; reads nothing back. */
    fun updateUploadStatus(status: Int, mediaUuid: String) {
        performBlocking(database.db, false, true) { connection ->
            connection.prepare("UPDATE DB_MEDIA_UPLOAD_DATA SET upload_status = ? WHERE media_uuid = ?").use { statement ->
                statement.bindLong(1, status.toLong())
                statement.bindText(2, mediaUuid)
                statement.step()
            }
        }
    }

    /** Deletes the upload row of this media uuid; a uuid without a row changes nothing. */
    fun removeUpload(mediaUuid: String?) {
        performBlocking(database.db, false, true) { connection ->
            connection.prepare("DELETE FROM DB_MEDIA_UPLOAD_DATA WHERE media_uuid = ?").use { statement ->
                if (mediaUuid == null) statement.bindNull(1) else statement.bindText(1, mediaUuid)
                statement.step()
            }
        }
    }

    /**
     * Marks the upload of this media uuid failed (status 5) and sets its progress and uploaded
     * bytes back to 0, stamping the time of the change; reads nothing back.
     */
    fun clearUpload(mediaUuid: String?) {
        performBlocking(database.db, false, true) { connection ->
            // A null uuid matches no row, as the empty uuid does.
            MediaUploadStatusUpdate(0, database, mediaUuid.orEmpty(), Date()).invoke(connection)
        }
    }

    /**
     * Every upload row, read again whenever the upload table changes; empty until the first read.
     * One flow is shared by all observers and stops reading while none is left.
     */
    @Suppress("UNCHECKED_CAST")
    private val mediaUploads: StateFlow<List<MediaUploadData>> by lazy {
        createFlow(database.db, false, arrayOf("DB_MEDIA_UPLOAD_DATA")) { connection ->
            MediaUploadQuery3(database, 0).invoke(connection) as List<MediaUploadData>
        }.stateIn(scope, SharingStarted.WhileSubscribed(), emptyList())
    }

    /** The upload rows as they change, for screens that redraw their progress on each new list. */
    fun observeMediaUploads(): StateFlow<List<MediaUploadData>> = mediaUploads

    /** How many uploads are not finished yet (see getPendingUploads); blocks the calling thread. */
    fun pendingCount(): Int = runBlocking { getPendingUploads().size }

    /** The uploads that are not finished yet: status below 6, the finished status. */
    suspend fun getPendingUploads(): List<MediaUploadData> =
        performSuspending(database.db, true, false) { connection ->
            MediaUploadQuery("SELECT * FROM DB_MEDIA_UPLOAD_DATA WHERE upload_status < ?", listOf(6), database)(connection)
        }

    /** The uploads of these upload types that were never submitted. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getPendingUploadsByType(mediaUploadTypes: List<String>): List<MediaUploadData> =
        UploadStatusQuery(this, mediaUploadTypes, 1).invoke() as List<MediaUploadData>

    /** The uploads whose status is one of these. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getUploadsByStatus(statuses: List<Int>): List<MediaUploadData> =
        UploadStatusQuery(this, statuses, 0).invoke() as List<MediaUploadData>

    /** The uploads of one of these upload types whose status is one of these. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getUploadsByTypeAndStatus(mediaUploadTypes: List<String>, statuses: List<Int>): List<MediaUploadData> =
        MediaUuidQuery(this, ArrayList<String?>(mediaUploadTypes), statuses, null, 1).invoke() as List<MediaUploadData>

    /**
     * Uploads whose local file path is a web address cannot be sent again: those still waiting
     * (status below 3) are marked done (3).
     */
    suspend fun updateInvalidHttpMediaReferences() {
        performSuspending(database.db, false, true) { connection ->
            connection.prepare("UPDATE DB_MEDIA_UPLOAD_DATA SET upload_status = ? WHERE upload_status < ? AND file_path LIKE ?").use { statement ->
                statement.bindLong(1, 3L)
                statement.bindLong(2, 3L)
                statement.bindText(3, "http%")
                statement.step()
            }
        }
    }

    /** Clears the local file path of the uploads whose path is a web address. */
    suspend fun replaceRemoteFilePathWithEmptyString() {
        performSuspending(database.db, false, true) { connection ->
            connection.prepare("UPDATE DB_MEDIA_UPLOAD_DATA SET file_path = ? WHERE file_path LIKE ?").use { statement ->
                statement.bindText(1, "")
                statement.bindText(2, "http%")
                statement.step()
            }
        }
    }

    /**
     * The upload rows whose stored (server) media id is one of these ids; blocks the calling
     * thread until they are read.
     */
    @Suppress("UNCHECKED_CAST")
    fun findMediaByServerIds(storedMediaIds: ArrayList<*>): List<MediaUploadData>? =
        runBlocking { runMediaIdQuery(storedMediaIds as ArrayList<String?>, 1) as List<MediaUploadData>? }

    /**
     * Files the media mappings of these media uuids under this job (work order) id, so the
     * uploads count as the job's own media and not as separate uploads; blocks until written.
     */
    fun deleteJobMedia(jobId: String, mediaUuids: ArrayList<*>) {
        runBlocking { StoredMediaCleanupQuery(this@MediaUploadRepository, jobId, mediaUuids, 2).invoke() }
    }

    /**
     * The upload rows of these stored (server) media ids whose upload is finished (status 6), so
     * they can be queued again with the job's attachments; blocks until they are read.
     */
    @Suppress("UNCHECKED_CAST")
    fun findPendingUploads(storedMediaIds: ArrayList<*>): List<MediaUploadData> =
        runBlocking { runMediaIdQuery(storedMediaIds as ArrayList<String?>, 2) as List<MediaUploadData> }

    /**
     * The before and after photos stored for this job, as attachments whose url holds the upload
     * type ("job_before_photos" or "job_after_photos"); blocks until they are read.
     */
    @Suppress("UNCHECKED_CAST")
    fun getJobPhotos(jobId: String): List<Attachment> {
        // Variant 1 matches its list against media_upload_type, so the list holds upload types.
        val photoTypes = listOf<Any?>("job_before_photos", "job_after_photos") as List<Int>
        val uploads = runBlocking { ExternalIdStatusQuery(this@MediaUploadRepository, jobId, photoTypes, null, 1).invoke() } as List<MediaUploadData>
        return uploads.map { Attachment(it) }
    }

    private companion object {
        /** Chat media, which the job's upload counts leave out. */
        val CHAT_MEDIA_TYPES = listOf("message_media")
    }
}
