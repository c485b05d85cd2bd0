package app.util

/**
 * A one-argument callback that takes a non-null value and returns Any? (Unit when it only acts).
 */
typealias ValueCallback = (Any) -> Any?
