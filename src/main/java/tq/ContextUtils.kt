package tq

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Helpers for contexts handed to composables.
 */
object ContextUtils {
    /**
     * The activity behind [context], unwrapping ContextWrappers (such as a themed wrapper) until an
     * Activity is found; null when the chain holds none.
     */
    @JvmStatic
    fun findActivity(context: Context): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            current = current.baseContext
        }
        return null
    }
}
