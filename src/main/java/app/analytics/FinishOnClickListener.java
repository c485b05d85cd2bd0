/*
 * Dialog click handler that, when built with the flag set, reports RESULT_OK (-1) and finishes the
 * activity; with the flag clear the click does nothing.
 */
package app.analytics;

import android.content.DialogInterface;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final boolean finishOnSuccess;

    public FinishOnClickListener(BaseActivity baseActivity, boolean z) {
        this.activity = baseActivity;
        this.finishOnSuccess = z;
    }

    @Override 
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (this.finishOnSuccess) {
            this.activity.setResult(-1);
            this.activity.finish();
        }
    }
}
