package app.coroutine.dispatch

/**
 * Two sources of session settings read as one: the first (local overrides) is loaded before the
 * second (remote settings).
 */
class SettingsPair(val first: SettingsSource, val second: SettingsSource) {

    /** Loads both sources, the first before the second. */
    suspend fun load() {
        first.loadSettings()
        second.loadSettings()
    }
}
