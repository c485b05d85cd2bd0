package app.logging

import android.util.Log

/**
 * Debug logging under a tag.
 */
object Logger {

    @JvmStatic
    fun debug(tag: String, message: String) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message)
        }
    }
}
