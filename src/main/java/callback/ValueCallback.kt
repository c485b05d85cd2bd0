package callback

/**
 * A one-argument callback whose result type is given by the caller; the argument is taken as Any?.
 */
typealias ValueCallback<R> = (Any?) -> R
