package app.worker

import android.content.Context
import android.util.Log

/**
 * Log of the tag manager, under the tag "GoogleTagManager".
 */
object TagLog {

    private const val TAG = "GoogleTagManager"

    @JvmStatic
    fun verbose(message: String) {
        Log.v(TAG, message)
    }

    @JvmStatic
    fun info(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun warn(message: String) {
        Log.w(TAG, message)
    }

    @JvmStatic
    fun warnWithError(message: String, error: Throwable) {
        Log.w(TAG, message, error)
    }

    @JvmStatic
    fun logError(message: String, error: Throwable, context: Context?) {
        Log.e(TAG, message, error)
    }
}
