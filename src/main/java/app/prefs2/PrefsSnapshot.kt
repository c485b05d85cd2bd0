/*
 * Pairs a SharedPreferences instance with an optional, nullable set of keys.
 */
package app.prefs2

import android.content.SharedPreferences

class PrefsSnapshot(
    val prefs: SharedPreferences,
    val keys: Set<*>?
)
