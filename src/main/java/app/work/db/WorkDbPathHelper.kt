package app.work.db

import androidx.work.Logger as WorkLogger

/**
 * Abstract and holding only companion constants, so never instantiated directly.
 */
abstract class WorkDbPathHelper {
    companion object {
        @JvmField
        val TAG: String = WorkLogger.tagWithPrefix("WrkDbPathHelper");

        /**
         * Suffixes of the side files that SQLite keeps next to a database file.
         */
        @JvmField
        val SUFFIXES = arrayOf("-journal", "-shm", "-wal")
    }
}
