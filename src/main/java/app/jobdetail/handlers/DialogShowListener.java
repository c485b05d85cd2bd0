/*
 * Gives the positive button of a shown AlertDialog a click handler picked by mode. Mode 0 installs
 * ActionClickListener action 14, and any other mode installs action 15; each receives this
 * listener, through which it can reach the activity and dialog. ApplianceDeleteObserver uses mode
 * 0 for its error alert.
 */
package app.jobdetail.handlers;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import app.jobs.ActionClickListener;

import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int mode;
    public final JobDetailsActivity activity;
    public final AlertDialog dialog;

    public DialogShowListener(JobDetailsActivity jobDetailsActivity, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = jobDetailsActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                Button positiveButton = this.dialog.getButton(-1);
                // Clearing the transformation method shows the label without the default all-caps
                // styling.
                positiveButton.setTransformationMethod(null);
                positiveButton.setOnClickListener(new ActionClickListener(14, this));
                return;
            default:
                Button okButton = this.dialog.getButton(-1);
                okButton.setTransformationMethod(null);
                okButton.setOnClickListener(new ActionClickListener(15, this));
                return;
        }
    }
}
