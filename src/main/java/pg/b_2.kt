package pg

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** DBUtil: Room's helpers for running a query block on a database connection. */
object b_2 {
    /**
     * performSuspending(db, isReadOnly, inTransaction, block), called with the caller's
     * continuation as compiled suspend code calls it: returns the block's result, or
     * COROUTINE_SUSPENDED and resumes [continuation] later.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun Z(db: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean, block: (Any?) -> Any?, continuation: Continuation<*>): Any? =
        suspend { performSuspending(db, isReadOnly, inTransaction) { connection -> block(connection) } }
            .startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
}
