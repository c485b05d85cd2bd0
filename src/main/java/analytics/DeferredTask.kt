package analytics

/**
 * Work queued on the measurement uploader: for an AnalyticsHost target it runs that host's
 * deferred work of [kind]; a Runnable target is run as it is.
 */
class DeferredTask(val kind: Int, val target: Any?) : Runnable {

    override fun run() {
        when (val t = target) {
            is AnalyticsHost -> t.runDeferred(kind)
            is Runnable -> t.run()
        }
    }
}
