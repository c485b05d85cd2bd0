/*
 * Reacts to NumberPicker value changes on two screens, using a kind fixed by which public
 * constructor was called. On the availability screen, the changed picker's value decides which
 * slot labels fill the held picker, and the chosen label goes into the shared Ref. On the pause
 * screen, the value is submitted as an estimate and the held picker is refilled from timeLabels.
 */
package app.availability

import android.widget.NumberPicker
import app.analytics.BaseActivity
import app.model.JobWrapper
import com.pelnelor.lulaprovider.activities.additionalAvailability.RequestAdditionalAvailabilityActivity
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseActivity
import kotlin.jvm.internal.Ref

/**
 * state is stored as Any and cast back in onValueChange, so it must be a Ref for kind 0 and a
 * JobWrapper for kind 1, as the two public constructors ensure.
 */
class NumberPickerListener private constructor(
    private val kind: Int,
    private val activity: BaseActivity,
    private val picker: NumberPicker?,
    private val state: Any,
) : NumberPicker.OnValueChangeListener {

    constructor(activity: RequestAdditionalAvailabilityActivity, picker: NumberPicker?, state: Ref.ObjectRef<String?>) :
        this(0, activity, picker, state)

    constructor(activity: JobPauseActivity, state: JobWrapper, picker: NumberPicker) :
        this(1, activity, picker, state)

    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        when (kind) {
            0 -> {
                val activity = this.activity as RequestAdditionalAvailabilityActivity
                val state = this.state as Ref.ObjectRef<String?>
                // The labels are swapped only when the schedule has a non-empty done list;
                // otherwise the held picker keeps its labels.
                if (activity.viewModel.schedule?.done != null &&
                    activity.viewModel.schedule?.done?.isNotEmpty() == true
                ) {
                    // A value of 0 selects the done entries and any other value selects timeSlots,
                    // each labelled as start - end in local time.
                    if (newVal == 0) {
                        val items = ArrayList<String>()
                        val done = activity.viewModel.schedule?.done
                            for (item in done!!) {
                                items.add("${item.startTimeLocal} - ${item.endTimeLocal}")
                            }
                        // displayedValues is cleared and the range set to 0..0 before the new
                        // array goes in, because NumberPicker rejects an array shorter than its
                        // current range.
                        this.picker?.displayedValues = null
                        this.picker?.minValue = 0
                        this.picker?.maxValue = 0
                        this.picker?.displayedValues = items.toTypedArray()
                        this.picker?.minValue = 0
                        this.picker?.maxValue = items.size - 1
                    } else {
                        val items = ArrayList<String>()
                        for (item in activity.viewModel.timeSlots) {
                            items.add("${item.startTimeLocal} - ${item.endTimeLocal}")
                        }
                        this.picker?.displayedValues = null
                        this.picker?.minValue = 0
                        this.picker?.maxValue = 0
                        this.picker?.displayedValues = items.toTypedArray()
                        this.picker?.minValue = 0
                        this.picker?.maxValue = items.size - 1
                    }
                }
                // picker here is the changed picker passed in, not this.picker; its label at
                // newVal goes into the Ref.
                state.element = picker?.displayedValues?.get(newVal)
                val slotList = if (activity.viewModel.schedule?.done != null &&
                    activity.viewModel.schedule?.done?.isNotEmpty() == true && newVal == 0
                ) {
                    activity.viewModel.schedule?.done
                } else {
                    activity.viewModel.timeSlots
                }
                if (slotList != null) {
                    activity.populatePicker(this.picker, picker?.displayedValues?.get(newVal)!!, slotList)
                }
            }
            else -> {
                val activity = this.activity as JobPauseActivity
                val state = this.state as JobWrapper
                // The estimate is submitted first, so the new labels are read from timeLabels
                // after submitEstimate has run.
                activity.submitEstimate(state, newVal)
                val numberPicker = this.picker!!
                numberPicker.displayedValues = null
                numberPicker.minValue = 0
                numberPicker.maxValue = 0
                numberPicker.wrapSelectorWheel = false
                val newItems = activity.viewModel.timeLabels
                numberPicker.displayedValues = newItems.toTypedArray()
                numberPicker.maxValue = activity.viewModel.timeLabels.size - 1
            }
        }
    }
}
