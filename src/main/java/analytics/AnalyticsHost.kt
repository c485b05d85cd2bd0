package analytics

/**
 * The parts of the measurement service that its app receiver uses: the log channels, the flag
 * settings and the queue of upload work.
 */
abstract class AnalyticsHost {

    abstract val logger: Logger

    abstract val settings: Settings

    abstract val uploader: Uploader

    /**
     * Runs the deferred work numbered kind (3: process the available triggers).
     */
    abstract fun runDeferred(kind: Int)

    class Logger(val warningLogger: Channel, val infoLogger: Channel)

    fun interface Channel {
        fun log(message: String)
    }

    interface Settings {
        fun isFlagEnabled(appId: String?, flag: FlagDefinitions.Flag): Boolean
    }

    interface Uploader {
        fun enqueue(task: Runnable)
    }

    companion object {

        /**
         * Throws when a component of the service has not been created yet.
         */
        @JvmStatic
        fun requireInitialized(component: Any?) {
            if (component == null) {
                throw IllegalStateException("Component not created")
            }
        }
    }
}
