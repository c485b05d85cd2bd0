package app.material

import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives each state a store passes through, in order.
 */
fun interface Material : FlowCollector<Any>
