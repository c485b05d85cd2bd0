package app.ui.datetime

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.availability.model.DateTimeInterval
import app.availability.model.TimeInterval
import app.booking.BookingViewModel
import app.dispatch.SuspendTaskContinuation
import app.jobs.bindings.TextStyles
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.jobdetail.ScheduleJobActivity
import com.pelnelor.lulaprovider.core.AppContext
import theme.Colors

/**
 * Starts loading the job's time slots: the job is taken from AppContext.selectedJob and the
 * request runs as SuspendTaskContinuation's view-model body (case 9).
 */
fun BookingViewModel.loadTimingSlots() {
    SuspendTaskContinuation(this, null, 9).invokeSuspend(Result.success(Unit))
}

/**
 * Body of the schedule screen: the return date section, whose button opens the date and time
 * picker. A confirmed slot is written to the view model and shown in [dateTimeForState].
 */
@Composable
fun ScheduleJobContent(
    viewModel: BookingViewModel,
    showPicker: MutableState<Boolean>,
    selectedDateIndex: MutableState<Int>,
    selectedTimeIndex: MutableState<Int>,
    dateTimeForState: MutableState<String?>
) {
    Column(modifier = Modifier.fillMaxWidth().background(Color.White)) {
        ReturnDateSection(dateTimeForState.value) { showPicker.value = true }
    }
    ScheduleDateTimePicker(
        viewModel.selectedJob.value?.timezone,
        showPicker,
        viewModel.eventBuffer,
        selectedDateIndex,
        selectedTimeIndex
    ) { dateIndex, timeIndex ->
        val day = availableDays(viewModel.eventBuffer).getOrNull(dateIndex)
        val slot = day?.intervalList?.getOrNull(timeIndex) as TimeInterval?
        // A day or slot that is gone (the list was reloaded) leaves the selection as it was.
        if (day?.date != null && slot != null) {
            selectedDateIndex.value = dateIndex
            selectedTimeIndex.value = timeIndex
            val text = mutableStateOf("")
            DateTimeSelectionHandler(viewModel, text).invoke(day.date, slot)
            dateTimeForState.value = text.value
        }
        showPicker.value = false
    }
}

/**
 * The bottom bar of the schedule screen. The primary button is enabled once a slot is chosen; in
 * layout modes 2, 4 and 5 it leads on to the claim confirmation ("next"), otherwise it schedules.
 */
@Composable
fun ScheduleJobBottomBar(
    dateTimeForState: MutableState<String?>,
    viewModel: BookingViewModel,
    activity: ScheduleJobActivity
) {
    val mode = AppContext.settings?.layoutMode ?: 0
    ScheduleNavigationBar(
        enabled = dateTimeForState.value != null,
        onBack = ScheduleClickAction(viewModel, activity, 1),
        onNext = ScheduleClickAction(viewModel, activity, 0),
        nextEnabled = mode == 2 || mode == 4 || mode == 5
    )
}

/**
 * The picker sheet: a column of [dates] beside the [times] of the chosen day, with Cancel and
 * Done. Taps are held in [pendingDate] and [pendingTime] until Done hands them to [confirm];
 * Cancel drops them and closes the sheet.
 */
@Composable
fun ScheduleDateTimeSheet(
    dates: List<String>,
    selectedDate: MutableState<Int>,
    dateTimeIntervals: List<DateTimeInterval>,
    selectedTime: MutableState<Int>,
    times: List<String>,
    show: MutableState<Boolean>,
    confirm: (Int, Int) -> Unit,
    pendingDate: MutableState<Int?>,
    pendingTime: MutableState<Int?>
) {
    val dateIndex = pendingDate.value ?: selectedDate.value
    val timeIndex = pendingTime.value ?: selectedTime.value
    // A day picked in the sheet shows its own slots; until then the selected day's are shown.
    val shownTimes = if (pendingDate.value != null) {
        dateTimeIntervals.getOrNull(dateIndex)?.intervalList
            ?.map { val slot = it as TimeInterval; "${slot.startTimeLocal} - ${slot.endTimeLocal}" }
            ?: emptyList()
    } else {
        times
    }
    Column(modifier = Modifier.padding(dimensionResource(R.dimen.dimen_24))) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(
                text = stringResource(R.string.cancel),
                modifier = Modifier.clickable {
                    pendingDate.value = null
                    pendingTime.value = null
                    show.value = false
                },
                color = Colors.cancel,
                style = TextStyles.defaultTextStyle()
            )
            Text(
                text = stringResource(R.string.done),
                modifier = Modifier.clickable {
                    pendingDate.value = null
                    pendingTime.value = null
                    confirm(dateIndex, timeIndex)
                },
                color = Colors.done,
                style = TextStyles.defaultTextStyle()
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = dimensionResource(R.dimen.dimen_24)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_16))
        ) {
            SheetColumn(dates, dateIndex, Modifier.weight(1f)) {
                pendingDate.value = it
                // A new day starts at its first slot.
                pendingTime.value = 0
            }
            SheetColumn(shownTimes, timeIndex, Modifier.weight(1f)) { pendingTime.value = it }
        }
    }
}

/**
 * One scrolling column of the sheet; the row at [selected] is drawn in the brand color.
 */
@Composable
private fun SheetColumn(labels: List<String>, selected: Int, modifier: Modifier, onPick: (Int) -> Unit) {
    LazyColumn(modifier = modifier.heightIn(max = dimensionResource(R.dimen.dimen_56) * 5)) {
        itemsIndexed(labels) { index, label ->
            Text(
                text = label,
                color = if (index == selected) Colors.done else Color.Black,
                style = TextStyles.defaultTextStyle(),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onPick(index) }
                    .padding(vertical = dimensionResource(R.dimen.dimen_8))
            )
        }
    }
}
