/*
 * Deletes a named SharedPreferences file through Context and returns the platform's success flag.
 */
package app.prefs2

import android.content.Context

object PrefsUtil {

    @JvmStatic
    fun deletePreferences(context: Context, name: String): Boolean {
        return context.deleteSharedPreferences(name)
    }
}
