package app.dispatch

import app.paging.PagingRequest
import app.status.NoStatus
import app.status.Status
import kotlinx.coroutines.flow.FlowCollector
import rp.p1_2

// Ignores both arguments and passes the owner's current timing slot to the handler.
fun timingSlotHandler(
    owner: IntervalSlot,
    handler: suspend (TimingSlot) -> Unit,
): suspend (SlotScope, SlotEvent) -> Unit = { _, _ ->
    handler(owner.current as TimingSlot)
}

// Stops the previous request's job and keeps the newer request.
val cancelPrevious: suspend (PagingRequest, PagingRequest) -> PagingRequest = { previous, next ->
    (previous.scope.job as p1_2).h(null)
    next
}

// Emits the first status that is not NoStatus, or NoStatus when there is none.
val emitFirstStatus: suspend FlowCollector<Status>.(Array<Status>) -> Unit = { values ->
    var label: Status = NoStatus
    for (element in values) {
        val candidate = element
        // NoStatus is compared by equality, so any value equal to it is skipped too; the first
        // different element wins.
        if (candidate != NoStatus) {
            label = candidate
            // Stops at the first match, so later statuses never replace an earlier one.
            break
        }
    }
    emit(label)
}
