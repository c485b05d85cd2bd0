/*
 * Focus listener for the time-edit popup's fields. When the hours field (kind 0) or the minutes
 * field (any other kind) gains focus, it posts an n_2 task carrying this listener to that field.
 */
package app.job.popup;

import android.view.View;

public final class EditFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final JobTimeEditPopup owner;

    public EditFocusListener(JobTimeEditPopup jobTimeEditPopup, int i) {
        this.kind = i;
        this.owner = jobTimeEditPopup;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.kind) {
            case 0:
                // Losing focus does nothing, and posting defers the task until the focus change
                // has been handled.
                if (z) {
                    owner.hoursField.post(new com.bumptech.glide.n_2(4, this));
                    break;
                }
                break;
            default:
                if (z) {
                    owner.minutesField.post(new com.bumptech.glide.n_2(5, this));
                    break;
                }
                break;
        }
    }
}
