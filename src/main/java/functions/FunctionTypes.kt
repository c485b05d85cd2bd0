package functions

/** A callback with no argument: Kotlin's () -> Any?. */
typealias Action = () -> Any?

/** A callback with one argument: Kotlin's (Any?) -> Any?. */
typealias Callback = (Any?) -> Any?

/** A callback with two arguments: Kotlin's (Any?, Any?) -> Any?. */
typealias BiCallback = (Any?, Any?) -> Any?
