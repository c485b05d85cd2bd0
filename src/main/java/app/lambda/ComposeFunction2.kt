package app.lambda

/** A function of two values, such as a composable body of (composer, changed flags). */
typealias ComposeFunction2 = (Any?, Any?) -> Any?
