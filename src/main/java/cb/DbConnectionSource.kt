package cb

import androidx.sqlite.SQLiteConnection

/**
 * Opens connections to a database file by name.
 */
interface DbConnectionSource {

    fun openDatabase(fileName: String): SQLiteConnection

    fun isAvailable(): Boolean
}
