package app.dispatch

import androidx.sqlite.SQLiteConnection as DbConnection
import app.availability.model.Booking
import callbacks.ValueCallback

/**
 * One small function around [value], chosen by [kind]. Kind 21 tests one notification of the
 * notifications screen against the notification id in value; the others run one statement on the
 * media tables, on the connection they are invoked with, with value bound as its only argument.
 */
class FilterAction(val value: String, val kind: Int) : ValueCallback {

    override operator fun invoke(p1: Any?): Any? {
        return when (kind) {
            // True for the notification whose id is value, so it can be removed from the list.
            21 -> (p1 as Booking?)?.reference == value
            23 -> {
                // Drops the finished upload rows (6) of one external id (a job, item or note key);
                // those still to upload stay for the upload pass, which sends them.
                p1 as DbConnection
                val stmt = p1.prepare("DELETE FROM DB_MEDIA_UPLOAD_DATA WHERE external_id = ? AND upload_status = ?")
                try { stmt.bindText(1, value); stmt.bindLong(2, 6L); stmt.step() } finally { stmt.close() }
                Unit
            }
            25 -> {
                // Drops the job mappings of one media uuid, after its upload row was removed.
                p1 as DbConnection
                val stmt = p1.prepare("DELETE FROM DB_MEDIA_MAPPING WHERE media_uuid = ?")
                try { stmt.bindText(1, value); stmt.step() } finally { stmt.close() }
                Unit
            }
            26 -> {
                // True when an upload row with this media uuid is stored on the device.
                p1 as DbConnection
                val stmt = p1.prepare("SELECT EXISTS(SELECT 1 FROM DB_MEDIA_UPLOAD_DATA WHERE media_uuid = ?)")
                try {
                    stmt.bindText(1, value)
                    stmt.step() && stmt.getLong(0) != 0L
                } finally {
                    stmt.close()
                }
            }
            // No caller of the tree reaches the other kinds (22, 24, 27, 29), so their statements
            // are unknown.
            else -> throw IllegalArgumentException("FilterAction kind $kind has no statement")
        }
    }
}
