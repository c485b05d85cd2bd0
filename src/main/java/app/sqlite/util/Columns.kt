package app.sqlite.util

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement

/** Column lookups on the rows of a prepared statement. */
object Columns {
    /** The index of the column [name] in the statement's result; throws when there is none. */
    @JvmStatic
    fun indexOrThrow(statement: SQLiteStatement, name: String): Int = getColumnIndexOrThrow(statement, name)
}
