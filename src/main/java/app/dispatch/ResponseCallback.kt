package app.dispatch

/**
 * Told the parsed result of a request.
 */
typealias ResponseCallback = (Any?) -> Unit
