package app.lambda

/** A function of three values, such as a composable body of (scope, composer, changed flags). */
typealias ComposeFunction3 = (Any?, Any?, Any?) -> Any?
