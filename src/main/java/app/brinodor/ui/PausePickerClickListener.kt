/*
 * Handles clicks on a paused job in one of two modes chosen by the constructor: asking the
 * listener for a picture upload, or opening a bottom-sheet dialog that picks a return day and time
 * slot. The picker mode reads everything from the listener's activity and its view model. The
 * pause note's slug and the wrapper's kind decide which date is displayed, which index goes to
 * submitEstimate, and which day and time start selected. Both pickers are filled from the view
 * model's day and time labels, and the buttons hand the dialog to ReturnDateConfirmListener and
 * DismissClickListener.
 */
package app.brinodor.ui

import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import com.pelnelor.lulaprovider.R
import app.util7.DateFormatter
import app.brinodor.listeners.DismissClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog as PickerDialog
import app.brinodor.listeners.JobPauseNoteListener
import app.brinodor.listeners.ReturnDateConfirmListener
import app.model.JobWrapper
import app.availability.NumberPickerListener
import app.resources.StringResolver

class PausePickerClickListener : View.OnClickListener {

    // 0: request a picture upload, otherwise: show the return date/time picker
    val mKind: Int
    val mListener: JobPauseNoteListener?
    val mPauseState: JobWrapper?

    constructor(pauseState: JobWrapper?, listener: JobPauseNoteListener?) {
        // The two constructors take the same types in opposite order. Passing the JobWrapper first
        // selects the upload mode, so swapping the arguments at a call site switches the behaviour
        // without any compile error.
        this.mKind = 0
        this.mListener = listener
        this.mPauseState = pauseState
    }

    constructor(listener: JobPauseNoteListener?, pauseState: JobWrapper?) {
        this.mKind = 1
        this.mListener = listener
        this.mPauseState = pauseState
    }

    override fun onClick(v: View?) {
        when (this.mKind) {
            0 -> {
                // Only the resident-not-home slug asks for a property picture. Every other slug,
                // and a null pause state, note or extras, falls through to the paused-state
                // picture.
                if (mPauseState?.note?.extras?.slug == "resident-not-home") {
                    mListener?.onUploadRequested("property-picture")
                } else {
                    mListener?.onUploadRequested("paused-state-picture")
                }
            }
            else -> {
                // Without a listener there is no activity to read from, so the click is dropped.
                val activity = (mListener ?: return).activity
                // Timings are requested only when the network check passes and none are stored
                // yet. The dialog below is built only if timings are present once that call
                // returns; otherwise this click shows nothing.
                if (activity.checkNetwork(true) && activity.viewModel.timings == null) {
                    activity.loadJobTimings()
                }
                if (activity.viewModel.timings != null) {
                    val pauseState = mPauseState!!
                    val extra = pauseState.kind
                    // A finishing activity gets no dialog.
                    if (!activity.isFinishing) {
                        val pickerDialog = PickerDialog(activity)
                        pickerDialog.setContentView(R.layout.popup_job_pause_time_pick_layout)
                        pickerDialog.setCancelable(true)
                        pickerDialog.setCanceledOnTouchOutside(true)
                        val doneButton = pickerDialog.findViewById<TextView>(R.id.id_done_btn)!!
                        val cancelButton = pickerDialog.findViewById<TextView>(R.id.id_cancel_btn)!!
                        val datePicker = pickerDialog.findViewById<NumberPicker>(R.id.id_date_picker)!!
                        val timePicker = pickerDialog.findViewById<NumberPicker>(R.id.id_time_picker)!!
                        doneButton.setTextColor(StringResolver.instance().resolveColor(R.color.colorPrimary))
                        pickerDialog.window!!.setBackgroundDrawableResource(R.color.transparent)
                        // The order is: clear the labels, collapse the range to 0..0, assign the
                        // new labels, then raise maxValue. This keeps the label array from ever
                        // being shorter than the range NumberPicker holds when the labels are set.
                        datePicker.displayedValues = null
                        datePicker.minValue = 0
                        datePicker.maxValue = 0
                        datePicker.wrapSelectorWheel = false
                        // For parts-needed, the displayed date changes only when
                        // willArrangeWithTenant is explicitly false. Kind 3 clears it, and any
                        // other kind shows arrivalStartDate with the pattern EEE d MMM in the
                        // job's timezone. A true or null flag leaves it as it was.
                        if (activity.viewModel.pauseNote.extras.slug == "parts-needed") {
                            val parts = activity.viewModel.pauseNote.willArrangeWithTenant
                            if (parts != null && !parts) {
                                if (extra == 3) {
                                    activity.viewModel.updateDisplayDate(null)
                                } else {
                                    activity.viewModel.updateDisplayDate(
                                        DateFormatter.formatDate(
                                            activity.viewModel.pauseNote.arrivalStartDate,
                                            "EEE d MMM",
                                            activity.job!!.timezone
                                        )
                                    )
                                }
                            }
                        } else if (activity.viewModel.pauseNote.extras.slug == "multiple-day-job") {
                            // For multiple-day-job, kind 2 clears the date and any other kind
                            // shows actionStartDate. Slugs other than these two leave the
                            // displayed date untouched.
                            if (extra == 2) {
                                activity.viewModel.updateDisplayDate(null)
                            } else {
                                activity.viewModel.updateDisplayDate(
                                    DateFormatter.formatDate(
                                        activity.viewModel.pauseNote.actionStartDate,
                                        "EEE d MMM",
                                        activity.job!!.timezone
                                    )
                                )
                            }
                        }

                        // Picks the day index handed to submitEstimate. multiple-day-job uses
                        // finishStartDate's position in dates for kind 6 and day 0 for any other
                        // kind; every other slug uses actionStartDate's position.
                        val index: Int = if (activity.viewModel.pauseNote.extras.slug == "multiple-day-job") {
                            if (extra == 6) {
                                activity.viewModel.dates.indexOf(activity.viewModel.pauseNote.finishStartDate)
                            } else {
                                0
                            }
                        } else {
                            activity.viewModel.dates.indexOf(activity.viewModel.pauseNote.actionStartDate)
                        }
                        var idx = index
                        // indexOf gives -1 for a date not in the list, and that is clamped to the
                        // first day. For example, an actionStartDate absent from dates yields -1,
                        // and submitEstimate receives 0.
                        if (idx < 0) idx = 0
                        activity.submitEstimate(pauseState, idx)
                        // submitEstimate has already run at this point. A null or empty day list
                        // therefore still submits the estimate, then returns before the dialog is
                        // shown.
                        if (activity.viewModel.dayLabels == null || activity.viewModel.dayLabels!!.isEmpty()) return
                        datePicker.displayedValues = activity.viewModel.dayLabels!!.toTypedArray()
                        datePicker.maxValue = activity.viewModel.dayLabels!!.size - 1
                        // Chooses which day starts selected, with the same slug and kind split as
                        // the displayed date. Kind 3 for parts-needed and kind 2 for
                        // multiple-day-job use the raw date index. Their other kinds pass it
                        // through findTypeIndex. Other slugs use actionStartDate, or -1 when it is
                        // null.
                        var noOfDays: Int = if (activity.viewModel.pauseNote.extras.slug == "parts-needed") {
                            if (extra == 3) {
                                activity.viewModel.indexOfDate(activity.viewModel.pauseNote.arrivalStartDate, activity.job!!.timezone)
                            } else {
                                activity.findTypeIndex(activity.viewModel.indexOfDate(activity.viewModel.pauseNote.actionStartDate, activity.job!!.timezone))
                            }
                        } else if (activity.viewModel.pauseNote.extras.slug == "multiple-day-job") {
                            if (extra == 2) {
                                activity.viewModel.indexOfDate(activity.viewModel.pauseNote.actionStartDate, activity.job!!.timezone)
                            } else {
                                activity.findTypeIndex(activity.viewModel.indexOfDate(activity.viewModel.pauseNote.finishStartDate, activity.job!!.timezone))
                            }
                        } else {
                            if (activity.viewModel.pauseNote.actionStartDate != null) {
                                activity.viewModel.indexOfDate(activity.viewModel.pauseNote.actionStartDate, activity.job!!.timezone)
                            } else {
                                -1
                            }
                        }
                        // The selection is applied only when the index falls within dates, so -1
                        // or a too-large index leaves the picker on entry 0.
                        if (noOfDays in 0 until activity.viewModel.dates.size) {
                            datePicker.value = noOfDays
                        }
                        // The change listener is handed the time picker along with the activity
                        // and the pause state.
                        datePicker.setOnValueChangedListener(NumberPickerListener(activity, pauseState, timePicker))
                        // Same clear, collapse, relabel, then widen order as the date picker.
                        timePicker.displayedValues = null
                        timePicker.minValue = 0
                        timePicker.maxValue = 0
                        timePicker.wrapSelectorWheel = false
                        timePicker.displayedValues = activity.viewModel.timeLabels.toTypedArray()
                        timePicker.maxValue = activity.viewModel.timeLabels.size - 1
                        // Selects the time slot that belongs to the chosen date. Kind 3 for
                        // parts-needed uses the arrival date and slot. Multiple-day-job kinds
                        // other than 2 use the finish date and slot, and every other case uses the
                        // action date and slot. With wrapping off, NumberPicker clamps an
                        // out-of-range value to its bounds.
                        if (activity.viewModel.pauseNote.extras.slug == "parts-needed") {
                            if (extra == 3) {
                                timePicker.value = activity.viewModel.indexOfTime(
                                    activity.job!!.timezone,
                                    activity.viewModel.pauseNote.arrivalStartDate,
                                    activity.viewModel.pauseNote.partArrivalSlot
                                )
                            } else {
                                timePicker.value = activity.viewModel.indexOfTime(
                                    activity.job!!.timezone,
                                    activity.viewModel.pauseNote.actionStartDate,
                                    activity.viewModel.pauseNote.actionSlot
                                )
                            }
                        } else if (activity.viewModel.pauseNote.extras.slug == "multiple-day-job") {
                            if (extra == 2) {
                                timePicker.value = activity.viewModel.indexOfTime(
                                    activity.job!!.timezone,
                                    activity.viewModel.pauseNote.actionStartDate,
                                    activity.viewModel.pauseNote.actionSlot
                                )
                            } else {
                                timePicker.value = activity.viewModel.indexOfTime(
                                    activity.job!!.timezone,
                                    activity.viewModel.pauseNote.finishStartDate,
                                    activity.viewModel.pauseNote.finishSlot
                                )
                            }
                        } else {
                            timePicker.value = activity.viewModel.indexOfTime(
                                activity.job!!.timezone,
                                activity.viewModel.pauseNote.actionStartDate,
                                activity.viewModel.pauseNote.actionSlot
                            )
                        }
                        // Done hands both pickers, the pause state and the dialog to
                        // ReturnDateConfirmListener; cancel receives only the dialog.
                        doneButton.setOnClickListener(ReturnDateConfirmListener(activity, datePicker, timePicker, pauseState, pickerDialog))
                        cancelButton.setOnClickListener(DismissClickListener(pickerDialog, 2))
                        pickerDialog.show()
                    }
                }
            }
        }
    }
}
