package app.compose.state

/**
 * Loads [source] through [cache]; it counts as loading once a load has started.
 */
class LoadTask(val cache: Any?, val source: Any?) {

    @Volatile
    private var started: Boolean = false

    fun setLoading(value: Boolean) {
        started = value
    }

    fun isLoading(): Boolean = started
}
