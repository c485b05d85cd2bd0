/*
 * Turns a picked date and time interval into a display line in the given state and into the
 * booking fields on the view model, with the date formatted in the selected job's timezone.
 */
package app.ui.datetime

import androidx.compose.runtime.MutableState
import app.booking.BookingViewModel
import utils.DateFormatter
import app.availability.model.TimeInterval
import app.task.ActionTask
import java.util.Date

class DateTimeSelectionHandler(
    private val viewModel: BookingViewModel,
    private val pendingText: MutableState<String>
) : (Any?, Any?) -> Unit {
    /**
     * Both arguments must be a non-null Date and TimeInterval, or a cast throws before anything is
     * written.
     */
    override fun invoke(date: Any?, time: Any?) {
        val d = date as Date
        val t = time as TimeInterval

        pendingText.value = buildString {
            append(ActionTask.formatDateTime(d, viewModel.selectedJob.value?.timezone, false))
            append(", ")
            append(t.startTimeLocal)
            append(" - ")
            append(t.endTimeLocal)
        }
        val base = DateFormatter.format(
            d,
            "yyyy-MM-dd",
            viewModel.selectedJob.value?.timezone
        )
        // Both fields are the yyyy-MM-dd day string, a space, then the interval's start or end
        // time, while the local times go only to the display line.
        viewModel.source = "$base ${t.startTime}"
        viewModel.destination =
            "$base ${t.endTime}"
        viewModel.selectedDate =
            base
        viewModel.totalTime = t
    }
}
