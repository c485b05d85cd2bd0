package app.analytics

import android.os.Handler

/**
 * Watches for delayed work and reposts it through its [scheduler] handler.
 */
abstract class Observer {

    abstract fun checkRunning()

    abstract fun scheduler(): Handler
}
