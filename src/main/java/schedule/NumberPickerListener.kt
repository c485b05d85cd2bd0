package schedule

import android.view.View
import android.widget.NumberPicker
import app.compose.state.FlowTarget

/**
 * The date wheel's listener of the schedule date and time picker: the picked date position goes to
 * [dateIndex]; the time wheel (the picker held in [timePickerState]) then offers [dayTimes] from
 * its first entry, and [timeIndex] goes back to 0. Without a time wheel only the date is stored.
 */
class NumberPickerListener(
    private val dateIndex: FlowTarget<Int>,
    private val dayTimes: List<String>,
    private val timePickerState: FlowTarget<View?>,
    private val timeIndex: FlowTarget<Int>
) : NumberPicker.OnValueChangeListener {

    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        dateIndex.value = newVal
        val timePicker = timePickerState.value as NumberPicker? ?: return
        // The old labels are cleared and the range collapsed first: a NumberPicker rejects labels
        // shorter than its current range.
        timePicker.displayedValues = null
        timePicker.minValue = 0
        timePicker.maxValue = 0
        if (dayTimes.isNotEmpty()) timePicker.displayedValues = dayTimes.toTypedArray()
        timePicker.maxValue = (dayTimes.size - 1).coerceAtLeast(0)
        timePicker.wrapSelectorWheel = false
        timePicker.value = 0
        timeIndex.value = 0
    }
}
