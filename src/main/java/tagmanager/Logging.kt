package tagmanager

import android.util.Log

/**
 * The tag manager's log.
 */
object Logging {
    const val TAG = "GoogleTagManager"

    @JvmStatic
    fun warn(message: String, throwable: Throwable) {
        Log.w(TAG, message, throwable)
    }
}
