/*
 * Builds the Compose screen for picking a job's return date and time slot: a heading with a
 * tappable date field, a bottom sheet of available days and their slots, and a back and next bar.
 * ScheduleJobScreen owns the shared state, namely picker visibility, the chosen date and time
 * indexes and the display text in dateTimeForState, and passes it to the content and bottom bar.
 * The view model supplies the slots, which are loaded once on entry, along with the load and
 * submit request states. The picker lists only days that have slots, so confirmed indexes point
 * into that filtered list, the one availableDays returns.
 */
@file:JvmName("ScheduleComposablesKt")

package app.ui.datetime

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.work.ActionFunction
import app.booking.BookingViewModel
import app.booking.ScheduleUpdater
import cm.AppColors
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.jobdetail.ScheduleJobActivity
import java.util.ArrayList
import java.util.Date
import app.jobs.bindings.ButtonComponents
import app.jobs.bindings.ScreenComponents
import app.jobs.bindings.TextStyles
import app.availability.model.DateTimeInterval
import app.jobdetail.handlers.ActivityCallback
import tq.ContextUtils
import app.util7.DateUtils

@Composable
fun ScheduleNavigationBar(
    enabled: Boolean,
    onBack: () -> Unit,
    onNext: () -> Unit,
    nextEnabled: Boolean
) {
    val modifier = Modifier
        .background(AppColors.navigationBarBackground)
        .padding(
            start = dimensionResource(R.dimen.dimen_16),
            end = dimensionResource(R.dimen.dimen_16),
            top = dimensionResource(R.dimen.dimen_16),
            bottom = dimensionResource(R.dimen.dimen_36)
        )
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8))
    ) {
        // Back is always enabled, and the equal weights give each button half of the row's width.
        ButtonComponents.SecondaryButton(
            title = stringResource(R.string.back),
            enabled = true,
            modifier = Modifier.weight(0.5f),
            onClick = { onBack() }
        )
        val buttonModifier = Modifier.padding().weight(0.5f)
        // nextEnabled only changes the label, with true showing next and false showing schedule;
        // whether the button can be pressed depends on enabled alone.
        val buttonText = if (nextEnabled) {
            stringResource(R.string.next)
        } else {
            stringResource(R.string.schedule)
        }
        ButtonComponents.PrimaryButton(
            title = buttonText,
            enabled = enabled,
            modifier = buttonModifier,
            onClick = { onNext() }
        )
    }
}

@Composable
fun SelectDateButton(text: String?, onClick: () -> Unit) {
    // A null text means nothing has been picked yet, so the placeholder string is used.
    val label = if (text != null) {
        text
    } else {
        stringResource(R.string.select_date)
    }
    // The click handler sits on the whole field, not just the label.
    val modifier = Modifier
        .fillMaxWidth()
        .height(dimensionResource(R.dimen.dimen_56))
        .clickable { onClick() }
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(R.dimen.dimen_8)),
        color = Color.White,
        border = BorderStroke(dimensionResource(R.dimen.dimen_1), Color.LightGray)
    ) {
        Box(contentAlignment = Alignment.CenterStart) {
            // The placeholder label is shown dimmed until a date has been picked
            Text(text = label, color = if (text == null) Color.Gray else Color.Black)
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScheduleDateTimePicker(
    text: String?,
    show: MutableState<Boolean>,
    dateTimeIntervals: List<DateTimeInterval>,
    selectedDateIndex: MutableState<Int>,
    selectedTimeIndex: MutableState<Int>,
    onConfirm: (Int, Int) -> Unit
) {
    // These are remembered above the early return so they stay in the composition and keep their
    // values while the sheet is hidden; if placed below it, they would be dropped each time show
    // turns false.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val pendingDateIndex = remember { mutableStateOf<Int?>(null) }
    val pendingTimeIndex = remember { mutableStateOf<Int?>(null) }
    if (!show.value) {
        return
    }
    // Only days that still have free time slots are offered
    val dateLabels = ArrayList<String>()
    // Date labels come from the filtered list, and the selected index is looked up in that same
    // filtered list, so the two always line up.
    val availableDates = availableDays(dateTimeIntervals)
    for (item in availableDates) {
        val date: Date? = item.date
        // Today's date gets the localized today label, and every other day is formatted as a short
        // weekday, month and day; text is passed to both date helpers.
        if (DateUtils.isToday(date, text)) {
            val today = stringResource(R.string.today_text)
            dateLabels.add(today)
        } else {
            val formatted = DateUtils.format(date, "EEE, MMM d", text)
            dateLabels.add(formatted)
        }
    }
    // getOrNull turns an out-of-range index into no day instead of throwing; for example, with 3
    // available days and an index of 5, there are no time labels.
    val selectedDate = availableDates.getOrNull(selectedDateIndex.value)
    val timeLabels: List<String>
    if (selectedDate != null) {
        // Only TimeInterval entries become labels, shown as start local time, a dash, then end
        // local time; any other entries are skipped.
        timeLabels = selectedDate.intervalList.filterIsInstance<app.availability.model.TimeInterval>().map { "${it.startTimeLocal} - ${it.endTimeLocal}" }
    } else {
        timeLabels = emptyList()
    }
    // With no labels the sheet is not drawn at all and show is left true; this also covers an
    // interval list that is empty or fully filtered out.
    if (timeLabels.isEmpty()) {
        return
    }
    // Dismissing only clears show, and the empty dragHandle lambda draws no handle.
    ModalBottomSheet(
        onDismissRequest = { show.value = false },
        sheetState = sheetState,
        shape = BottomSheetDefaults.ExpandedShape,
        containerColor = Color.White,
        scrimColor = AppColors.sheetScrim,
        dragHandle = {}
    ) {
        // The sheet gets the filtered days, which match the labels index for index, plus the
        // pending indexes kept apart from selectedDateIndex and selectedTimeIndex.
        ScheduleDateTimeSheet(
            dates = dateLabels,
            selectedDate = selectedDateIndex,
            dateTimeIntervals = availableDates,
            selectedTime = selectedTimeIndex,
            times = timeLabels,
            show = show,
            confirm = onConfirm,
            pendingDate = pendingDateIndex,
            pendingTime = pendingTimeIndex
        )
    }
}

@Composable
fun ReturnDateSection(text: String?, onDateTap: () -> Unit) {
    // The title, description and question sit above the date field with even spacing, and text
    // goes straight to SelectDateButton, so null shows its placeholder.
    val modifier = Modifier.padding(
        vertical = dimensionResource(R.dimen.dimen_24),
        horizontal = dimensionResource(R.dimen.dimen_16)
    )
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8))
    ) {
        Text(
            text = stringResource(R.string.schedule_return_date),
            style = TextStyles.mediumHeadlineTextStyle()
        )
        Text(
            text = stringResource(R.string.schedule_return_date_desc),
            style = TextStyles.regularSmallTextStyle()
        )
        Text(
            text = stringResource(R.string.when_are_you_returning),
            style = TextStyles.regularSmallTextStyle()
        )
        SelectDateButton(text) { onDateTap() }
    }
}

@Composable
fun ScheduleJobScreen(onScheduleComplete: (Boolean) -> Unit) {
    // The states created here are handed by reference to the content and bottom bar, so a change
    // made in one part is seen by the others on recomposition.
    val showPicker: MutableState<Boolean> = remember { mutableStateOf(false) }
    // The screen must be hosted in a ScheduleJobActivity, because any other host makes this cast
    // throw.
    val activity = ContextUtils.findActivity(LocalContext.current) as ScheduleJobActivity
    val selectedDateIndex: MutableState<Int> = remember { mutableStateOf(0) }
    val selectedTimeIndex: MutableState<Int> = remember { mutableStateOf(0) }
    val scheduleViewModel: BookingViewModel = viewModel()
    val dateTimeForState: MutableState<String?> = remember { mutableStateOf<String?>(null) }
    // Keyed on Unit, the load runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        scheduleViewModel.loadTimingSlots()
    }
    val scheduleData = scheduleViewModel.loadState.value
    // Each request state gets its own handler, and remember keeps the dismiss callback object the
    // same across recompositions until one of its keys changes.
    ScreenComponents.ApiStateHandler(
        apiRequest = scheduleData,
        onDismiss = remember(scheduleViewModel) { ScheduleUpdater(scheduleViewModel, 1) }
    )
    val bookingData = scheduleViewModel.submitState.value
    ScreenComponents.ApiStateHandler(
        apiRequest = bookingData,
        onDismiss = remember(activity, onScheduleComplete, scheduleViewModel) {
            // dateTimeForState is not a remember key, but it is the same MutableState object for
            // the screen's whole life, so the callback still sees its latest value.
            ActionFunction(activity, dateTimeForState, onScheduleComplete, scheduleViewModel, 6)
        }
    )
    // The system back press and the toolbar back each get their own callback object, built with a
    // different index.
    BackHandler(onBack = remember(activity) { ActivityCallback(activity, 1) })
    ScreenComponents.ScreenScaffold(
        title = stringResource(R.string.schedule_return_date),
        onBack = remember(activity) { ActivityCallback(activity, 2) },
        content = {
            ScheduleJobContent(scheduleViewModel, showPicker, selectedDateIndex, selectedTimeIndex, dateTimeForState)
        },
        bottomBar = {
            ScheduleJobBottomBar(dateTimeForState, scheduleViewModel, activity)
        }
    )
}

/**
 * The days that still have free time slots, as the picker lists them: the index that the picker
 * confirms is a place in this list.
 */
fun availableDays(dateTimeIntervals: List<DateTimeInterval>): List<DateTimeInterval> =
    dateTimeIntervals.filter { it.intervalList.isNotEmpty() }
