package pipeline

/**
 * A callback node made of child nodes, kept in order.
 */
class CallbackGroup(val children: List<IntCallback?>) : IntCallback
