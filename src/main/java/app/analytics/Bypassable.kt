package app.analytics

/**
 * Work scheduled for a time; [scheduledAt] is 0 once it has run or was cancelled.
 */
abstract class Bypassable {

    @Volatile
    var scheduledAt: Long = 0L

    abstract fun execute()
}
