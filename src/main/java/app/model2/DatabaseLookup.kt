/*
 * Runs one blocking Room query built from a given id and returns its result cast to an untyped
 * List.
 */
package app.model2

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import common.QueryBlock

class DatabaseLookup(val database: RoomDatabase) {
    val lookup = EntityAdapter(0)

    fun findAllById(id: String): List<*> {
        val query = QueryBlock(id, 3)
        // read-only, outside a transaction
        return performBlocking(database, true, false, query) as List<*>
    }
}
