package app.analytics

/**
 * Sends the current consent settings through [client] once it is connected.
 */
class ConsentUpdateTask(val client: ServiceClient, val kind: Int) : Runnable {

    override fun run() {
        client.sendConsent()
    }
}
