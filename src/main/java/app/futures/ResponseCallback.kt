package app.futures

import com.google.common.util.concurrent.Futures
import java.util.concurrent.Future

/**
 * Reads the outcome of futures that have completed.
 */
object ResponseCallback {

    /**
     * The value of a future that is already done; a failed future throws its ExecutionException.
     */
    @JvmStatic
    fun getCompletedValue(future: Future<*>): Any? = Futures.getDone(future)
}
