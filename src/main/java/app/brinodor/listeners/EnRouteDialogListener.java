/*
 * Wires the two buttons of the en-route alert dialog once it is shown. Each button has its text
 * transformation cleared and gets a ReassignClickListener holding this listener and a mode: 0 for
 * the negative button and 1 for the positive one.
 */
package app.brinodor.listeners;

import android.content.DialogInterface;
import android.widget.Button;

import com.pelnelor.lulaprovider.activities.brinodor.JobEnRouteActivity;

public final class EnRouteDialogListener implements DialogInterface.OnShowListener {
    public final JobEnRouteActivity activity;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final long jobId;

    public EnRouteDialogListener(JobEnRouteActivity activity, androidx.appcompat.app.AlertDialog dialog, long jobId) {
        this.activity = activity;
        this.dialog = dialog;
        this.jobId = jobId;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        androidx.appcompat.app.AlertDialog dialog2 = this.dialog;
        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. getButton returns
        // these buttons once the dialog has been shown, which is when this runs.
        Button positiveButton = dialog2.getButton(-1);
        Button negativeButton = dialog2.getButton(-2);
        negativeButton.setTransformationMethod(null);
        positiveButton.setTransformationMethod(null);
        negativeButton.setOnClickListener(new ReassignClickListener(this, 0));
        positiveButton.setOnClickListener(new ReassignClickListener(this, 1));
    }
}
