package app.flow

import app.compose.state.FlowTarget
import kotlinx.coroutines.CoroutineScope

// Collects the holder's flow into a fresh list through a mode-0 ListCollector.
// The flow never completes, so the block only ends by cancellation.
fun flowToList(
    flowHolder: FlowSourceHolder,
    target: FlowTarget,
): suspend CoroutineScope.() -> Unit = {
    val items = ArrayList<Any?>()
    (flowHolder as FlowHolder).flow.collect(ListCollector(items, target, 0))
}

// Same as flowToList, but the collector runs in mode 1.
fun flowToListSecondMode(
    flowHolder: FlowSourceHolder,
    target: FlowTarget,
): suspend CoroutineScope.() -> Unit = {
    val items = ArrayList<Any?>()
    (flowHolder as FlowHolder).flow.collect(ListCollector(items, target, 1))
}
