package app.job.popup;

import android.view.View;

/**
 * Buttons of the job time popup: 0 is update, any other kind close or cancel. Update only
 * dismisses once a time has been typed (the hours and minutes stay in the popup's fields for
 * whoever reads them on dismiss); close and cancel always dismiss.
 */
public final class TimeEditClickListener implements View.OnClickListener {
    public final int kind;
    public final JobTimeEditPopup owner;

    public TimeEditClickListener(JobTimeEditPopup popup, int kind) {
        this.kind = kind;
        this.owner = popup;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Both fields empty means no time was entered: the hours field takes the focus again.
                if (this.owner.hoursField.getText().length() == 0 && this.owner.minutesField.getText().length() == 0) {
                    this.owner.hoursField.requestFocus();
                    break;
                }
                this.owner.dismiss();
                break;
            default:
                this.owner.dismiss();
        }
    }
}
