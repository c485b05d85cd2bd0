package callbacks

/**
 * A one-argument callback that takes and returns Any?.
 */
typealias ValueCallback = (Any?) -> Any?
