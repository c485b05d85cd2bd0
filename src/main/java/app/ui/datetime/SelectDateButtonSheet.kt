package app.ui.datetime

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.availability.model.DateTimeInterval
import app.availability.model.TimeInterval

/**
 * The date and time picker sheet for screens that keep its state untyped: [show] holds true while
 * the sheet is open, [selectedDate] and [selectedTime] the chosen day and slot indices. Done stores
 * the indices, hands the chosen day's date and its [TimeInterval] to [onConfirm] and closes the
 * sheet; [text] is the job's timezone, used for the day labels.
 */
@Composable
fun SelectDateButton(
    text: String?,
    show: MutableState<Any?>,
    dateTimeIntervals: List<DateTimeInterval>,
    selectedDate: MutableState<Any?>,
    selectedTime: MutableState<Any?>,
    onConfirm: (Any?, Any?) -> Unit
) {
    val showState = remember(show) { UntypedState(show, false) }
    val dateState = remember(selectedDate) { UntypedState(selectedDate, 0) }
    val timeState = remember(selectedTime) { UntypedState(selectedTime, 0) }
    ScheduleDateTimePicker(text, showState, dateTimeIntervals, dateState, timeState) { dateIndex, timeIndex ->
        val day = availableDays(dateTimeIntervals).getOrNull(dateIndex)
        val slot = day?.intervalList?.getOrNull(timeIndex) as TimeInterval?
        // A day or slot that is gone (the list was reloaded) leaves the selection as it was.
        if (day?.date != null && slot != null) {
            dateState.value = dateIndex
            timeState.value = timeIndex
            onConfirm(day.date, slot)
        }
        showState.value = false
    }
}

/**
 * Reads and writes [source] as a [T]; a null value reads as [empty].
 */
private class UntypedState<T>(private val source: MutableState<Any?>, private val empty: T) : MutableState<T> {
    @Suppress("UNCHECKED_CAST")
    override var value: T
        get() = (source.value as T?) ?: empty
        set(value) {
            source.value = value
        }

    override fun component1(): T = value

    override fun component2(): (T) -> Unit = { value = it }
}
