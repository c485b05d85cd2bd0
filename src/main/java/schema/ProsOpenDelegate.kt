package schema

import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.pelnelor.lulaprovider.database.room.database.LulaProsDataBase_Impl
import java.security.MessageDigest

/**
 * Creates and checks the schema of the provider database (version 2): the media uploads, the
 * job-to-media mapping and the chat messages. The column names are the ones that the insert
 * adapters and queries of MediaDatabase use.
 */
class ProsOpenDelegate(val database: RoomDatabase) :
    RoomOpenDelegate(VERSION, IDENTITY_HASH, IDENTITY_HASH) {

    override fun createAllTables(connection: SQLiteConnection) {
        for (statement in CREATE_STATEMENTS) {
            connection.execSQL(statement)
        }
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        for (table in TABLES) {
            connection.execSQL("DROP TABLE IF EXISTS `$table`")
        }
    }

    override fun onCreate(connection: SQLiteConnection) {}

    /** Starts the invalidation tracker on the opened connection, as Room's own open delegates do. */
    override fun onOpen(connection: SQLiteConnection) {
        (database as LulaProsDataBase_Impl).initInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {}

    override fun onPostMigrate(connection: SQLiteConnection) {}

    /**
     * The schema is taken as valid when all three tables exist; the first one missing is named in
     * the result.
     */
    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        for (table in TABLES) {
            val statement = connection.prepare("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?")
            try {
                statement.bindText(1, table)
                if (!statement.step()) {
                    return ValidationResult(false, "$table: table missing")
                }
            } finally {
                statement.close()
            }
        }
        return ValidationResult(true, null)
    }

    companion object {
        const val VERSION = 2

        @JvmField
        val TABLES = arrayOf("DB_MEDIA_UPLOAD_DATA", "DB_MEDIA_MAPPING", "DB_MESSAGE")

        @JvmField
        val CREATE_STATEMENTS = arrayOf(
            "CREATE TABLE IF NOT EXISTS `DB_MEDIA_UPLOAD_DATA` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "`media_uuid` TEXT, `bytes_uploaded` INTEGER NOT NULL, `total_bytes` INTEGER NOT NULL, " +
                "`external_id` TEXT, `file_path` TEXT, `thumbnail_path` TEXT NOT NULL, `stored_media_id` TEXT, " +
                "`upload_status` INTEGER, `upload_progress` REAL, `created_at` INTEGER, `uploaded_at` INTEGER, " +
                "`media_upload_type` TEXT, `priority` INTEGER NOT NULL, `media_type` TEXT NOT NULL, " +
                "`mime_type` TEXT NOT NULL, `original_media` TEXT NOT NULL, `is_submitted` INTEGER NOT NULL, " +
                "`failed_count` INTEGER NOT NULL, `mediaUID` TEXT, `mimeTypeForMedia` TEXT, `isVideo` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `DB_MEDIA_MAPPING` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "`media_uuid` TEXT, `work_order_id` TEXT)",
            "CREATE TABLE IF NOT EXISTS `DB_MESSAGE` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `message_id` TEXT, " +
                "`message_text` TEXT, `send_status` INTEGER, `external_id` TEXT, `created_at` INTEGER, " +
                "`uploaded_at` INTEGER, `has_attachment` INTEGER NOT NULL)"
        )

        /** Derived from the schema itself, so it changes whenever a table definition changes. */
        @JvmField
        val IDENTITY_HASH: String = MessageDigest.getInstance("MD5")
            .digest(CREATE_STATEMENTS.joinToString(";").toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
}
