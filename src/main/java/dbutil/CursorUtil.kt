package dbutil

import androidx.room.util.getColumnIndex as roomGetColumnIndex
import androidx.room.util.getColumnIndexOrThrow as roomGetColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement

/**
 * Column lookups by name on a prepared statement.
 */
object CursorUtil {

    /** The index of the named column, or -1 when the result has no such column. */
    fun getColumnIndex(stmt: SQLiteStatement, name: String): Int = roomGetColumnIndex(stmt, name)

    /** Same as [getColumnIndex]. */
    fun columnIndex(stmt: SQLiteStatement, name: String): Int = roomGetColumnIndex(stmt, name)

    /** The index of the named column; throws when the result has no such column. */
    fun getColumnIndexOrThrow(stmt: SQLiteStatement, name: String): Int = roomGetColumnIndexOrThrow(stmt, name)
}
