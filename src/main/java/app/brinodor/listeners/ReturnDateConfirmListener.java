/*
 * Applies the day and time picked in the return-date bottom sheet to the pause note. Picker
 * positions become label strings through dayLabels and timeLabels, and then indexes in dayOptions
 * and timeOptions, which select a Date from dates and a TimeInterval from timeIntervals. The
 * actionState kind chooses which pair of note fields is set: 3 sets the part-arrival date and
 * slot, 6 the finish date and slot, and any other value the action date and slot. Afterwards the
 * buttons refresh and the sheet closes.
 */
package app.brinodor.listeners;

import android.view.View;
import android.widget.NumberPicker;

import com.pelnelor.lulaprovider.activities.brinodor.JobPauseActivity;

import app.util7.DateFormatter;
import app.model.JobStatusNote;
import app.model.JobWrapper;
import app.availability.model.TimeInterval;
import app.appliance.JobPauseState;

import java.util.Date;

public final class ReturnDateConfirmListener implements View.OnClickListener {
    public final JobWrapper actionState;
    public final JobPauseActivity activity;
    public final NumberPicker dayPicker;
    public final com.google.android.material.bottomsheet.BottomSheetDialog popup;
    public final NumberPicker timePicker;

    public ReturnDateConfirmListener(JobPauseActivity jobPauseActivity, NumberPicker numberPicker, NumberPicker numberPicker2, JobWrapper jobWrapper, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.activity = jobPauseActivity;
        this.dayPicker = numberPicker;
        this.timePicker = numberPicker2;
        this.actionState = jobWrapper;
        this.popup = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        JobPauseActivity jobPauseActivity = this.activity;
        String str = (String) jobPauseActivity.viewModel.dayLabels.get(this.dayPicker.getValue());
        // The label must appear in the options list, because indexOf returns -1 otherwise and the
        // later get calls need a valid position. The observer builds both lists in the same order,
        // so the index normally equals the picker position.
        int indexOf = jobPauseActivity.viewModel.dayOptions.indexOf(str);
        String str2 = (String) jobPauseActivity.viewModel.timeLabels.get(this.timePicker.getValue());
        int indexOf2 = jobPauseActivity.viewModel.timeOptions.indexOf(str2);
        int i = this.actionState.kind;
        // Kind 3 also clears the action date and slot, so only the arrival choice remains set.
        if (i == 3) {
            JobPauseState jobPauseState = jobPauseActivity.viewModel;
            JobStatusNote jobStatusNote = jobPauseState.pauseNote;
            jobStatusNote.actionStartDate = null;
            jobStatusNote.actionSlot = null;
            jobStatusNote.arrivalStartDate = (Date) jobPauseState.dates.get(indexOf);
            JobPauseState jobPauseState2 = jobPauseActivity.viewModel;
            jobPauseState2.pauseNote.partArrivalSlot = (TimeInterval) jobPauseState2.timeIntervals.get(indexOf2);
        } else if (i == 6) {
            JobPauseState jobPauseState3 = jobPauseActivity.viewModel;
            jobPauseState3.pauseNote.finishStartDate = (Date) jobPauseState3.dates.get(indexOf);
            JobPauseState jobPauseState4 = jobPauseActivity.viewModel;
            jobPauseState4.pauseNote.finishSlot = (TimeInterval) jobPauseState4.timeIntervals.get(indexOf2);
        } else {
            // For a multiple-day job under kind 2, any earlier finish choice is cleared because
            // the action date is being replaced.
            if (i == 2 && jobPauseActivity.viewModel.pauseNote.extras.slug.equals("multiple-day-job")) {
                JobStatusNote jobStatusNote2 = jobPauseActivity.viewModel.pauseNote;
                jobStatusNote2.finishStartDate = null;
                jobStatusNote2.finishSlot = null;
            }
            JobPauseState jobPauseState5 = jobPauseActivity.viewModel;
            jobPauseState5.pauseNote.actionStartDate = (Date) jobPauseState5.dates.get(indexOf);
            // For today the time picker lists the remaining slots of today directly
            if (!jobPauseActivity.viewModel.timings.done.isEmpty() && DateFormatter.isDateToday(jobPauseActivity.viewModel.pauseNote.actionStartDate, jobPauseActivity.job.timezone)) {
                JobPauseState jobPauseState6 = jobPauseActivity.viewModel;
                // Here the raw time-picker position indexes timings.done rather than
                // timeIntervals, so for today the picker must list the done slots; for example,
                // position 1 selects today's second remaining slot.
                jobPauseState6.pauseNote.actionSlot = (TimeInterval) jobPauseState6.timings.done.get(this.timePicker.getValue());
            } else {
                JobPauseState jobPauseState7 = jobPauseActivity.viewModel;
                jobPauseState7.pauseNote.actionSlot = (TimeInterval) jobPauseState7.timeIntervals.get(indexOf2);
            }
        }
        // Both button states are refreshed from the updated note before the sheet is dismissed.
        jobPauseActivity.updateSubmitButton();
        jobPauseActivity.updateButtonState();
        this.popup.dismiss();
    }
}
