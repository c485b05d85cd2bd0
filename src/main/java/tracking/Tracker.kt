package tracking

/**
 * Follows whether the tracked source is ready; [ready] is set by the source once it can be used.
 */
class Tracker(val owner: Any?, val source: Any?) {

    @Volatile
    var ready: Boolean = false
}
