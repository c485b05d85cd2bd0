package app.action

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import callback.ValueCallback

/**
 * Runs a query block on a connection of a Room database, suspending until it is done.
 */
object ActionTask {

    /**
     * Runs [block] with a connection of [db]; [isReadOnly] takes a reader connection and
     * [inTransaction] wraps the block in a transaction. Returns what the block returns.
     */
    suspend fun execute(db: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean, block: ValueCallback<Any?>): Any? =
        performSuspending(db, isReadOnly, inTransaction) { connection -> block(connection) }

    /**
     * Same as [execute]; [isInclusive] is whether the block runs inside a transaction.
     */
    suspend fun runInTransaction(db: RoomDatabase, isReadOnly: Boolean, isInclusive: Boolean, block: ValueCallback<Any?>): Any? =
        execute(db, isReadOnly, isInclusive, block)
}
