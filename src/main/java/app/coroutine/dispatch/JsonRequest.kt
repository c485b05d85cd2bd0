package app.coroutine.dispatch

import java.net.URL

/**
 * A GET request for a JSON object at [url].
 */
class JsonRequest(val url: URL)
