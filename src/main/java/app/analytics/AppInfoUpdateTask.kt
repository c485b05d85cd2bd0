package app.analytics

/**
 * Sends [appInfo] through [client] once it is connected.
 */
class AppInfoUpdateTask(val client: ServiceClient, val appInfo: Any?, val kind: Int) : Runnable {

    override fun run() {
        client.sendAppInfo(appInfo)
    }
}
