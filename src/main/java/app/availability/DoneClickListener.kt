package app.availability

import android.view.View
import android.widget.NumberPicker
import app.availability.model.Availability
import app.availability.model.TimeInterval
import app.util7.DateUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelnelor.lulaprovider.activities.additionalAvailability.RequestAdditionalAvailabilityActivity
import kotlin.jvm.internal.Ref

/**
 * Done button of the availability date and time picker: the picked date and time become one
 * availability, added to the view model's list (or replacing [selectedSlot] when it is edited).
 */
class DoneClickListener(
    private val selectedSlot: Availability?,
    private val activity: RequestAdditionalAvailabilityActivity,
    private val timePicker: NumberPicker?,
    private val datePicker: NumberPicker?,
    private val dialog: BottomSheetDialog,
    private val todayAvailable: Ref.BooleanRef,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val viewModel = activity.viewModel
        val timeZone = viewModel.account?.timezone
        val dateLabel = datePicker?.displayedValues?.getOrNull(datePicker.value)
        val timeLabel = timePicker?.displayedValues?.getOrNull(timePicker.value)
        // The date label is matched back to its date the way the dialog built it.
        val date = viewModel.timeSlotDates.firstOrNull { viewModel.formatDateLabel(it) == dateLabel }
        if (date == null || timeLabel == null) {
            dialog.dismiss()
            return
        }
        // Today's times come from the schedule's done slots when today was offered with them, as
        // the dialog listed them; every other date uses the regular time slots.
        val done = viewModel.schedule?.done
        val slots: List<TimeInterval> =
            if (todayAvailable.element && DateUtils.isToday(date, timeZone) && done != null && done.isNotEmpty()) done
            else viewModel.timeSlots
        val interval = slots.firstOrNull { it.startTimeLocal + " - " + it.endTimeLocal == timeLabel }
        if (interval == null) {
            dialog.dismiss()
            return
        }
        val availability = Availability()
        availability.id = selectedSlot?.id ?: 0L
        availability.date = date
        availability.timing = interval
        availability.timeZone = timeZone
        val isEditing = selectedSlot != null
        // A rejected pick (slot taken, day full, premium needed) leaves the dialog open.
        viewModel.addJob(
            availability,
            selectedSlot,
            isEditing,
            {},
            {},
            {},
            {
                // Editing: the edited availability takes the place of the one it came from.
                viewModel.removeJob(selectedSlot ?: availability)
                viewModel.jobs.add(availability)
            },
        )
        if (viewModel.jobs.contains(availability)) {
            dialog.dismiss()
            activity.refreshItems()
            activity.updateSubmitEnabled()
        }
    }
}
