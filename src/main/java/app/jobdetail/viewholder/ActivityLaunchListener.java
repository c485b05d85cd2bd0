/*
 * Turns a click on a phone or SMS icon into a contact request. onClick picks a path from type, and
 * both paths call presenter.activity.contactByMethod with the stored text, passing 201 for type 0
 * and 202 otherwise. A null presenter makes the click do nothing.
 */
package app.jobdetail.viewholder;

import android.view.View;

import app.jobdetail.handlers.JobDetailActions;

public final class ActivityLaunchListener implements View.OnClickListener {
    public final int type;
    public final JobDetailActions presenter;
    public final String text;

    public ActivityLaunchListener(
            final JobDetailActions presenter,
            final String text,
            final int type
    ) {
        this.type = type;
        this.presenter = presenter;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // Only type 0 takes the phone path; every other value, such as 1 or -1, falls to the SMS
        // path.
        switch (type) {
            case 0:
                onClickPhoneIcon();
                break;
            default:
                onClickSmsIcon();
                break;
        }
    }

    private void onClickPhoneIcon() {
        if (presenter != null) {
            this.presenter.activity.contactByMethod(201, text);
        }
    }

    private void onClickSmsIcon() {
        if (presenter != null) {
            this.presenter.activity.contactByMethod(202, text);
        }
    }
}
