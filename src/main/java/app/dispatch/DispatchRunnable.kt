package app.dispatch

import app.analytics.ServiceClient

/**
 * Asks the service behind [client] for the session id of [appInfo], answering through [callback].
 */
class DispatchRunnable(val client: ServiceClient, val appInfo: Any?, val callback: Any?, val kind: Int) : Runnable {

    override fun run() {
        client.requestSessionId(appInfo, callback)
    }
}
