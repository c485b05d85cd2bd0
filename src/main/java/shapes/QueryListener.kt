package shapes

import android.util.Log
import androidx.room.RoomDatabase

/**
 * Room query callback that the provider database builder installs: each SQL statement that runs
 * is logged with its bound arguments. kind is the index the builder passes (20).
 */
class QueryListener(val kind: Int) : RoomDatabase.QueryCallback {

    override fun onQuery(sqlQuery: String, bindArgs: List<Any?>) {
        Log.d("LulaProsDataBase", "SQL Query: $sqlQuery SQL Args: $bindArgs")
    }
}
