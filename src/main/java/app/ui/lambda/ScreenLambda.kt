package app.ui.lambda

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.NumberPicker
import animation.NavEvent
import animation.NavEventResult
import animation.NavResult
import animation.NavResultAlt
import animation.NavSizeTransform
import animation.NavTransition
import animation.NavTransitions
import collection.MeasurementArrayUtilHolder
import com.google.android.gms.internal.measurement.e4_2
import com.pelnelor.lulaprovider.R
import app.compose.runtime.ComposableLambda
import app.dispatch.TextFormatter
import compose.JobDetailComposables
import jobdetail.PriceLineItem
import app.availability.model.Job
import app.availability.model.PricePrediction
import app.availability.model.PriceRange
import app.util6.JobUtils
import app.ui.composables.LazyListScope
import app.ui.compose2.ResponseMapper
import app.dispatch.TextResolver
import navigation.ListenerRegistration
import app.booking.PaymentSummaryViewModel
import pricing.PriceSection
import androidx.compose.runtime.State as BooleanStateHolder
import app.compose.state.FlowTarget
import schedule.NumberPickerListener
import app.player.ComposeLambda3
import app.textinput.ComposerState
import java.util.Locale

/**
 * One class backs four lambdas; the constructor fixes kind, and each invoke branch recasts the
 * fields by position, so a field is only valid for the branch whose constructor set it.
 */
class ScreenLambda : (Any?) -> Any? {
    val kind: Int
    val firstArg: Any?
    val secondArg: Any?
    val thirdArg: Any?
    val fourthArg: Any?
    val fifthArg: Any?
    val sixthArg: Any?
    val seventhArg: Any?

    constructor(
        firstArg: ResponseMapper,
        seventhArg: FlowTarget<String>,
        thirdArg: (Any?) -> Any?,
        secondArg: TextResolver,
        fourthArg: Locale,
        fifthArg: TextFormatter,
        sixthArg: FlowTarget<ComposerState>,
    ) {
        this.kind = 2
        this.firstArg = firstArg
        this.seventhArg = seventhArg
        this.thirdArg = thirdArg
        this.secondArg = secondArg
        this.fourthArg = fourthArg
        this.fifthArg = fifthArg
        this.sixthArg = sixthArg
    }

    constructor(
        seventhArg: FlowTarget<View?>,
        firstArg: FlowTarget<View?>,
        secondArg: ArrayList<String>,
        thirdArg: FlowTarget<Int>,
        fourthArg: List<String>,
        fifthArg: FlowTarget<Int>,
        sixthArg: List<String>,
    ) {
        this.kind = 3
        this.seventhArg = seventhArg
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
        this.fourthArg = fourthArg
        this.fifthArg = fifthArg
        this.sixthArg = sixthArg
    }

    constructor(
        firstArg: Job?,
        secondArg: PricePrediction?,
        fourthArg: PaymentSummaryViewModel,
        fifthArg: PriceRange,
        sixthArg: () -> Unit,
        seventhArg: () -> Unit,
        thirdArg: (Any?) -> Any?,
    ) {
        this.kind = 1
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.fourthArg = fourthArg
        this.fifthArg = fifthArg
        this.sixthArg = sixthArg
        this.seventhArg = seventhArg
        this.thirdArg = thirdArg
    }

    constructor(
        firstArg: MeasurementArrayUtilHolder,
        secondArg: WorkItem,
        thirdArg: (Any?) -> Any?,
        fourthArg: (Any?) -> Any?,
        fifthArg: (Any?) -> Any?,
        sixthArg: BooleanStateHolder<List<*>>,
        seventhArg: FlowTarget<Boolean>,
    ) {
        this.kind = 0
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
        this.fourthArg = fourthArg
        this.fifthArg = fifthArg
        this.sixthArg = sixthArg
        this.seventhArg = seventhArg
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val counts = firstArg as MeasurementArrayUtilHolder
                val navigator = secondArg as WorkItem
                val enterFactory = thirdArg as (Any?) -> Any?
                val exitFactory = fourthArg as (Any?) -> Any?
                val sizeFactory = fifthArg as (Any?) -> Any?
                val visibleEntries = sixthArg as BooleanStateHolder<List<*>>
                val pendingState = seventhArg as FlowTarget<Boolean>

                val navEntryParam = value as NavEvent
                val expectedScreens = visibleEntries.value
                val transition = navEntryParam as NavTransition

                // Only transitions whose target is among the visible entries animate; any other
                // target gets combine(NONE, NONE).
                if (transition.target() in expectedScreens) {
                    val incomingRoute = (transition.target() as ListenerRegistration).uniqueName

                    // Each route keeps a running z-order, stepped up going forward and down going back.
                    val regIndex = counts.indexOf(incomingRoute)
                    // A route seen for the first time is seeded at 0f.
                    var currentRegCount = if (regIndex >= 0) counts.values[regIndex] else {
                        counts.put(incomingRoute, 0f)
                        0f
                    }

                    // Moving between the same route leaves the value unchanged. Forward from 2f
                    // gives 3f; back from 2f gives 1f.
                    if ((transition.initial() as ListenerRegistration).uniqueName != (transition.target() as ListenerRegistration).uniqueName) {
                        currentRegCount = if (!navigator.isPopping.value && !pendingState.value) currentRegCount + 1f else currentRegCount - 1f
                    }

                    // The stepped value is stored under the initial route's name and is also
                    // passed on as the result's z-order.
                    counts.put((transition.initial() as ListenerRegistration).uniqueName, currentRegCount)

                    return NavEventResult(
                        enterFactory(transition) as NavResultAlt,
                        exitFactory(transition) as NavResult,
                        currentRegCount,
                        sizeFactory(transition) as NavSizeTransform?
                    )
                } else {
                    return NavTransitions.combine(NavResultAlt.NONE, NavResult.NONE)
                }
            }

            1 -> {
                val job = firstArg as Job?
                val prediction = secondArg as PricePrediction?
                val summaryModel = fourthArg as PaymentSummaryViewModel
                val priceRange = fifthArg as PriceRange
                val onFirstAction = sixthArg as () -> Unit
                val onSecondAction = seventhArg as () -> Unit
                val onSelect = thirdArg as (Any?) -> Any?

                val colScope = value as LazyListScope
                // Item order is fixed: top, summary, optional price section, list header, price
                // rows or empty placeholder, then footer.
                colScope.item(content = JobDetailComposables.top)
                val summary = ComposeLambda3(5, prediction, summaryModel)
                colScope.item(content = ComposableLambda(summary, true, 59509058))

                if (job != null && job.showPrices) {
                    // A quoted job shows the section only when a prediction exists and has no
                    // entry of type "price"; any other job shows it only without a preset price.
                    val showPriceSection = if (JobUtils.isQuoteSubmitted(job)) {
                        prediction != null && prediction.entries.none { it.type == "price" }
                    } else {
                        !job.hasPresetPrice()
                    }
                    if (showPriceSection) {
                        val section = PriceSection(job, priceRange, onFirstAction, onSecondAction, 1)
                        colScope.item(content = ComposableLambda(section, true, 1242592163))
                    }
                }

                colScope.item(content = JobDetailComposables.listHeader)
                val priceLines = prediction?.entries
                // A null prediction or an empty entry list shows the empty placeholder instead of
                // zero rows.
                if (prediction != null && !priceLines.isNullOrEmpty()) {
                    val listSize = priceLines.size
                    val lineItem = PriceLineItem(prediction, job, priceRange, onFirstAction, onSecondAction, onSelect)
                    // One row per prediction entry.
                    colScope.items(listSize, ComposableLambda(lineItem, true, 719221598))
                } else {
                    colScope.item(content = JobDetailComposables.emptyList)
                }
                colScope.item(content = JobDetailComposables.footer)

                return Unit
            }

            2 -> {
                val dateFormat = firstArg as ResponseMapper
                val errorText = seventhArg as FlowTarget<String>
                val onDateChange = thirdArg as (Any?) -> Any?
                val calendar = secondArg as TextResolver
                val locale = fourthArg as Locale
                val validator = fifthArg as TextFormatter
                val textState = sixthArg as FlowTarget<ComposerState>

                val input = value as ComposerState
                val enteredText = input.annotated.text
                // Over-long or non-digit input returns before textState is set, so the field keeps
                // its previous value.
                if (enteredText.length > dateFormat.pattern.length) return Unit

                // Only digits are accepted while typing.
                if (!enteredText.all { it.isDigit() }) return Unit
                textState.value = input

                val trimmed = enteredText.trim()
                // Partial input clears the error and reports null instead of parsing. With an
                // 8-character pattern, 4 digits report null.
                if (trimmed.isEmpty() || trimmed.length < dateFormat.pattern.length) {
                    errorText.value = ""
                    onDateChange(null)
                    return Unit
                }
                val parsed = calendar.parse(trimmed, dateFormat.pattern, locale)
                errorText.value = validator.validate(parsed, locale)
                // A date is reported only when the validator's message is empty and parsing gave a
                // value; otherwise null goes out.
                onDateChange(if (errorText.value.isEmpty() && parsed != null) parsed.utcTimeMillis else null)
                return Unit
            }

            else -> {
                val datePickerState = seventhArg as FlowTarget<View?>
                val timePickerState = firstArg as FlowTarget<View?>
                val dates = secondArg as ArrayList<String>
                val dateIndex = thirdArg as FlowTarget<Int>
                val dayTimes = fourthArg as List<String>
                val timeIndex = fifthArg as FlowTarget<Int>
                val hours = sixthArg as List<String>

                val context = value as Context
                val inflater = LayoutInflater.from(context)
                val pickerView = inflater.inflate(R.layout.schedule_date_picker_layout, null)

                // Both pickers are stored before either is configured, because the date picker's
                // listener gets timePickerState and needs the time picker through it.
                datePickerState.value = pickerView.findViewById(R.id.id_date_picker)
                timePickerState.value = pickerView.findViewById(R.id.id_time_picker)

                val datePicker = datePickerState.value as NumberPicker?
                datePicker?.apply {
                    minValue = 0
                    maxValue = e4_2.q(dates)
                    displayedValues = dates.toTypedArray()
                    // Wrapping is turned off before the value is set, so an out-of-range index is
                    // clamped to the range instead of wrapped.
                    wrapSelectorWheel = false
                    this.value = dateIndex.value
                    setOnValueChangedListener(NumberPickerListener(dateIndex, dayTimes, timePickerState, timeIndex))
                }

                val timePicker = timePickerState.value as NumberPicker?
                timePicker?.apply {
                    minValue = 0
                    // coerceAtLeast(0) keeps max from dropping below min when hours is empty. 24
                    // hours give 0..23.
                    maxValue = (hours.size - 1).coerceAtLeast(0)
                    displayedValues = hours.toTypedArray()
                    wrapSelectorWheel = false
                    this.value = timeIndex.value
                }

                // The inflated root is returned, not either picker.
                return pickerView
            }
        }
    }
}
