package app.lambda

/** A callback that takes nothing and gives back a value: Kotlin's own function type. */
typealias ActionCallback<R> = () -> R
