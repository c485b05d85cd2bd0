package api.response

import api.request.MessageStatus
import app.availability.model.Collections2
import app.availability.model.JobTimingsHolder
import app.booking.BookingViewModel

/**
 * Told the parsed result of a request on behalf of [target]; [kind] says which request it was.
 * Kind 4 is the schedule screen's job timings (/job-timings/{id}): [target] is its
 * [BookingViewModel] and the result a [JobTimingsHolder].
 */
class ResponseCallback(val kind: Int, val target: Any?) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (kind) {
            4 -> {
                val viewModel = target as BookingViewModel
                val holder = result as JobTimingsHolder
                // The timings of the day go to pending and the slots still open to done, as the
                // job timings reply is kept elsewhere; the schedule screen builds its days from them.
                val quoteInfo = Collections2()
                quoteInfo.pending.addAll(holder.timings)
                quoteInfo.done.addAll(holder.availableSlots)
                viewModel.quoteInfo.value = quoteInfo
                // SUCCESS lets the screen's state handler rebuild the days and close the loading.
                viewModel.loadState.value.apiState?.value = MessageStatus.SUCCESS
            }
            else -> throw IllegalStateException("No response handling for kind $kind")
        }
    }
}
