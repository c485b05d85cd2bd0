/*
 * Click handler that dismisses the given JobStatusPopup; the type 0 path and every other type end
 * in the same dismiss call, so the type changes nothing observable.
 */
package app.ui.popup2;

import android.view.View;

import app.job.popup.JobStatusPopup;

public final class DismissClickListener implements View.OnClickListener
{
    public final int type;
    public final JobStatusPopup dialog;

    public DismissClickListener(JobStatusPopup dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (type != 0) {
            dialog.dismiss();
        } else {
            onDismiss(dialog, v);
        }
    }

    private void onDismiss(JobStatusPopup popup, View v) {
        popup.dismiss();
    }
}
