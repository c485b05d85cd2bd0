package app.lambda

/**
 * A component that belongs to a host and reaches the host's other components through it.
 */
abstract class HostComponent(val host: Any?)
