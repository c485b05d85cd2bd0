package i6

import app.availability.model.ScheduleAvailability
import com.pelnelor.lulaprovider.activities.melriVex.MelriVexActivity

/**
 * A reference handed to a list or dialog in place of the screen it acts on; [kind] says what
 * [ref] holds (0: the MelriVexActivity whose slots are listed).
 */
class OwnerRef(@JvmField val kind: Int, @JvmField val ref: Any?) {

    /**
     * A slot of schedule was tapped: its start and end (as the API takes them and as shown) become
     * the picked slot of the schedule screen, which redraws to mark it.
     */
    fun applyTimes(
        startTime: String?,
        endTime: String?,
        displayStartTime: String?,
        displayEndTime: String?,
        schedule: ScheduleAvailability
    ) {
        val activity = ref as MelriVexActivity
        val viewModel = activity.viewModel
        viewModel.startTime = startTime
        viewModel.endTime = endTime
        viewModel.displayStartTime = displayStartTime
        viewModel.displayEndTime = displayEndTime
        viewModel.schedule = schedule
        viewModel.isDateSelected = true
        activity.adapter.notifyDataSetChanged()
    }
}
