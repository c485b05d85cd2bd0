package schema

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Moves the provider database from version 1 to 2, which added the media uid, the media's own mime
 * type and the video flag to the uploads table.
 */
class VersionMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `DB_MEDIA_UPLOAD_DATA` ADD COLUMN `mediaUID` TEXT")
        connection.execSQL("ALTER TABLE `DB_MEDIA_UPLOAD_DATA` ADD COLUMN `mimeTypeForMedia` TEXT")
        connection.execSQL("ALTER TABLE `DB_MEDIA_UPLOAD_DATA` ADD COLUMN `isVideo` INTEGER")
    }
}
