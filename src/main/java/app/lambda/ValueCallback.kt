package app.lambda

/** A callback of one value: Kotlin's own function type. */
typealias ValueCallback = (Any?) -> Any?
