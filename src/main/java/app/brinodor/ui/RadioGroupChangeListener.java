/*
 * Turns a radio group change into a yes/no report: a checked first radio reports true to
 * onReturnToggled, and a checked second radio reports false.
 */
package app.brinodor.ui;

import android.widget.RadioGroup;

import app.brinodor.listeners.JobPauseNoteListener;
import app.model.JobWrapper;

public final class RadioGroupChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final JobPauseNoteListener listener;
    public final RadioGroupViewHolder holder;

    public RadioGroupChangeListener(RadioGroupViewHolder holder, JobPauseNoteListener listener, JobWrapper job) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        JobPauseNoteListener onClick = this.listener;
        if (onClick != null) {
            RadioGroupViewHolder viewHolder = this.holder;
            if (viewHolder.firstRadio.isChecked()) {
                onClick.onReturnToggled(true);
            }
            if (viewHolder.secondRadio.isChecked()) {
                onClick.onReturnToggled(false);
            }
        }
    }
}
