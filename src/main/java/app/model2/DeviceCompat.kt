/*
 * Keeps three preset instances and a line-path helper, and lazily builds the one Room database
 * kept in LulaProsDataBase.instance. Creation is double-checked, so concurrent first callers build
 * it only once.
 */
package app.model2

import android.content.Context
import android.graphics.Path
import androidx.room.Room
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.database.room.database.LulaProsDataBase
import shapes.QueryListener
import java.util.concurrent.Executors

class DeviceCompat(val len_device: Int) {

    companion object{
        val factory26 = DeviceCompat(len_device = 26)
        val factory27 = DeviceCompat(len_device = 27)
        val factory28 = DeviceCompat(len_device = 28)

        /**
         * Returns a new Path with a single segment from (x0, y0) to (x1, y1).
         */
        fun createLine(x0: Float, y0: Float, x1: Float, y1: Float): Path {
            return Path().apply {
                moveTo(x0, y0)
                lineTo(x1, y1)
            }
        }
    }

    /**
     * An existing instance is returned without taking the lock, which is shared by all DeviceCompat objects.
     */
    fun getDatabase(context: Context): LulaProsDataBase {
        val instance = LulaProsDataBase.instance
        if (instance != null) {
            return instance
        }
        return synchronized(Companion) {
            // Checked again under the lock: a thread that waited here returns the database another
            // thread just built instead of building a second one.
            LulaProsDataBase.instance?.let { return@synchronized it }
            val applicationContext = context.applicationContext
            val name = context.getString(R.string.app_name)
            val builder = Room.databaseBuilder(applicationContext, LulaProsDataBase::class.java, "$name.db")
            val callback = QueryListener(20)
            val service = Executors.newSingleThreadExecutor()
            // Query callbacks run on their own single-thread executor, so they arrive one at a
            // time and in order, off the calling thread.
            builder.setQueryCallback(callback, service)
            // The screens read the upload tables on the calling thread (the UI thread included).
            builder.allowMainThreadQueries()
            val base = builder.build()
            LulaProsDataBase.instance = base
            base
        }
    }
}
