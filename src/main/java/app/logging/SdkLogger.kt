package app.logging

import android.util.Log

/**
 * Debug log of the background components, shared by all of them.
 */
class SdkLogger private constructor() {

    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    companion object {
        private val instance = SdkLogger()

        @JvmStatic
        fun getInstance(): SdkLogger = instance
    }
}
