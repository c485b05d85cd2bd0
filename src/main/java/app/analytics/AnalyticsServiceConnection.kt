package app.analytics

/**
 * The binding of [client] to the remote service; [connecting] is set while a bind is pending.
 */
class AnalyticsServiceConnection(val client: ServiceClient) {

    @Volatile
    var connecting: Boolean = false
}
