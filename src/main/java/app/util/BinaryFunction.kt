package app.util

/** A function of two values: Kotlin's own function type. */
typealias BinaryFunction = (Any?, Any?) -> Any?
