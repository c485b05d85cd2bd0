package app.analytics

import android.content.ComponentName
import java.util.concurrent.ExecutorService

/**
 * Client of the remote measurement service: it holds the bound [service], runs work once it is
 * connected and drops the connection after a period without use.
 */
abstract class ServiceClient(val host: AnalyticsHost) {

    var service: AnalyticsService? = null

    var executor: ExecutorService? = null

    abstract fun isConnected(): Boolean

    abstract fun checkOnWorkerThread()

    abstract fun checkInitialized()

    abstract fun startIdleTimer()

    abstract fun runQueuedTasks()

    abstract fun runWhenConnected(task: Runnable)

    abstract fun canSendConsentDirectly(): Boolean

    abstract fun canSendAppInfo(): Boolean

    abstract fun buildAppInfo(forceRefresh: Boolean): Any?

    abstract fun onServiceDisconnected(name: ComponentName)

    /** Sends the consent settings to the service. */
    abstract fun sendConsent()

    /** Sends the app info to the service. */
    abstract fun sendAppInfo(appInfo: Any?)

    /** Asks the service for the session id, answered through callback. */
    abstract fun requestSessionId(appInfo: Any?, callback: Any?)
}
