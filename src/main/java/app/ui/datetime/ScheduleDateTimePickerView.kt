package app.ui.datetime

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.NumberPicker
import androidx.compose.runtime.MutableState
import com.pelnelor.lulaprovider.R

/**
 * The view-based date and time picker of the schedule sheet: two NumberPickers from
 * schedule_date_picker_layout. The pickers are stored in [datePickerState] and [timePickerState];
 * the chosen positions go to [dateIndex] and [timeIndex]. Date position 0 (the first day) offers
 * [dayTimes], every later day offers [hours]; picking another day starts its times at the first.
 */
fun ScheduleDateTimePicker(
    context: Context,
    datePickerState: MutableState<Any?>,
    timePickerState: MutableState<Any?>,
    dates: ArrayList<Any?>,
    dateIndex: MutableState<Any?>,
    dayTimes: List<Any?>,
    timeIndex: MutableState<Any?>,
    hours: List<Any?>
): View {
    val pickerView = LayoutInflater.from(context).inflate(R.layout.schedule_date_picker_layout, null)
    val datePicker = pickerView.findViewById<NumberPicker>(R.id.id_date_picker)
    val timePicker = pickerView.findViewById<NumberPicker>(R.id.id_time_picker)
    datePickerState.value = datePicker
    timePickerState.value = timePicker

    val firstDate = (dateIndex.value as Int?) ?: 0
    datePicker.minValue = 0
    datePicker.maxValue = (dates.size - 1).coerceAtLeast(0)
    datePicker.displayedValues = if (dates.isEmpty()) null else dates.map { it.toString() }.toTypedArray()
    // Wrapping is off before the value is set, so an index out of range is clamped, not wrapped.
    datePicker.wrapSelectorWheel = false
    datePicker.value = firstDate

    showTimes(timePicker, if (firstDate == 0) dayTimes else hours)
    timePicker.value = (timeIndex.value as Int?) ?: 0

    datePicker.setOnValueChangedListener { _, _, newVal ->
        dateIndex.value = newVal
        showTimes(timePicker, if (newVal == 0) dayTimes else hours)
        timePicker.value = 0
        timeIndex.value = 0
    }
    timePicker.setOnValueChangedListener { _, _, newVal -> timeIndex.value = newVal }
    return pickerView
}

/**
 * Puts [times] into [picker]. The old labels are cleared and the range collapsed first, because a
 * NumberPicker rejects labels shorter than its current range.
 */
private fun showTimes(picker: NumberPicker, times: List<Any?>) {
    picker.displayedValues = null
    picker.minValue = 0
    picker.maxValue = 0
    if (times.isNotEmpty()) {
        picker.displayedValues = times.map { it.toString() }.toTypedArray()
    }
    picker.maxValue = (times.size - 1).coerceAtLeast(0)
    picker.wrapSelectorWheel = false
}
