/*
 * Serves two jobs, chosen by the constructor that built it. Kind 1 fills a LazyListScope with a
 * payment and price screen. Kind 3 inflates a date and time picker view from a Context. Both
 * constructors store their arguments in the same seven untyped fields, whose meaning depends on
 * kind, and invoke casts them back. The argument to invoke must match the kind, a LazyListScope or
 * a Context, or the cast fails.
 */
package app.ui.lambda

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.NumberPicker
import com.google.android.gms.internal.measurement.e4_2
import com.pelnelor.lulaprovider.R
import composables.ComposableBlock as ComposableLambda
import compose.lambdaCacheA
import compose.lambdaCacheB
import compose.lambdaCacheC
import compose.lambdaCacheD
import compose.JobItemsBuilder as PriceLineItem
import app.availability.model.Job
import app.availability.model.PricePrediction
import app.availability.model.PriceRange
import app.util6.JobUtils
import androidx.compose.foundation.lazy.LazyListScope
import lazylist.ListContentScope
import app.booking.PaymentSummaryViewModel
import app.dispatch5.ComposeBlockLambda as PriceSection
import app.compose.state.FlowTarget
import functions.ActionCallback
import functions.ValueCallback
import schedule.NumberPickerListener
import app.player.ComposeLambda3

class ScreenLambda : (Any?) -> Any? {
    /**
     * The picker constructor sets 3 and the price constructor sets 1. Invoke treats every value
     * other than 1 as the picker.
     */
    val kind: Int
    val firstArg: Any?
    val secondArg: Any?
    val thirdArg: Any?
    val fourthArg: Any?
    val fifthArg: Any?
    val sixthArg: Any?
    val seventhArg: Any?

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

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            1 -> {
                val job = firstArg as Job?
                val prediction = secondArg as PricePrediction?
                val summaryModel = fourthArg as PaymentSummaryViewModel
                val priceRange = fifthArg as PriceRange
                val onFirstAction = sixthArg as () -> Unit
                val onSecondAction = seventhArg as () -> Unit
                val onSelect = thirdArg as (Any?) -> Any?

                val colScope = value as LazyListScope
                // Items are appended in this order: lambdaCacheA, the summary, the optional price
                // section, lambdaCacheB, then the price lines or lambdaCacheC, and finally
                // lambdaCacheD.
                ListContentScope.addItem(colScope, lambdaCacheA, 3)
                val summary = ComposeLambda3(5, prediction, summaryModel)
                ListContentScope.addItem(colScope, ComposableLambda(summary, true, 59509058), 3)

                // Example: with a submitted quote, the section shows only when a prediction exists
                // and none of its improvements has type "price". Without a submitted quote, it
                // shows unless the job is fixed price. A null job or showPrices false hides it.
                if (job != null && job.showPrices) {
                    val showPriceSection = if (JobUtils.isQuoteSubmitted(job)) {
                        prediction != null && prediction.improvements.none { it.type == "price" }
                    } else {
                        !job.isFixedPrice()
                    }
                    if (showPriceSection) {
                        val section = PriceSection(job, priceRange, onFirstAction, onSecondAction, 1)
                        ListContentScope.addItem(colScope, ComposableLambda(section, true, 1242592163), 3)
                    }
                }

                ListContentScope.addItem(colScope, lambdaCacheB, 3)
                val priceLines = prediction?.improvements
                if (prediction != null && !priceLines.isNullOrEmpty()) {
                    val listSize = priceLines.size
                    // These casts fail unless the lambdas passed to the constructor also implement
                    // ActionCallback and ValueCallback.
                    val lineItem = PriceLineItem(prediction, job, priceRange, onFirstAction as ActionCallback, onSecondAction as ActionCallback, onSelect as ValueCallback)
                    // One lazy item is added per improvement, so three improvements give three
                    // rows built by the same lineItem.
                    ListContentScope.addItems(colScope, listSize, ComposableLambda(lineItem, true, 719221598))
                } else {
                    ListContentScope.addItem(colScope, lambdaCacheC, 3)
                }
                ListContentScope.addItem(colScope, lambdaCacheD, 3)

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

                datePickerState.value = pickerView.findViewById(R.id.id_date_picker)
                timePickerState.value = pickerView.findViewById(R.id.id_time_picker)

                val datePicker = datePickerState.value as NumberPicker?
                datePicker?.apply {
                    minValue = 0
                    // Wheel positions map one-to-one onto dates, so three dates give positions 0
                    // to 2.
                    maxValue = dates.lastIndex
                    displayedValues = dates.toTypedArray()
                    wrapSelectorWheel = false
                    // Assigned after the range and labels, so the stored index is checked against
                    // the new bounds.
                    this.value = dateIndex.value
                    // Only the date wheel gets a listener. It is handed dateIndex, dayTimes, the
                    // time picker state and timeIndex.
                    setOnValueChangedListener(NumberPickerListener(dateIndex, dayTimes, timePickerState, timeIndex))
                }

                val timePicker = timePickerState.value as NumberPicker?
                timePicker?.apply {
                    minValue = 0
                    // For example, five hours give maxValue 4, and an empty list gives 0.
                    maxValue = (hours.size - 1).coerceAtLeast(0)
                    displayedValues = hours.toTypedArray()
                    wrapSelectorWheel = false
                    this.value = timeIndex.value
                }

                return pickerView
            }
        }
    }
}
