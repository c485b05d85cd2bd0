/*
 * Sets up the two buttons of a dialog once it is shown. The negative button gets a
 * DialogDismissListener, and the positive one gets a JobDetailsReassignClickListener built from
 * the activity, the dialog and the stored id. Buttons are fetched here because AlertDialog creates
 * them only on show.
 */
package app.jobdetail.handlers;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import app.brinodor.listeners.DialogDismissListener;

import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;

public final class DialogButtonsShowListener implements DialogInterface.OnShowListener {
    public final JobDetailsActivity activity;
    public final AlertDialog dialog;
    public final long applianceId;

    public DialogButtonsShowListener(JobDetailsActivity activity, AlertDialog dialog, long applianceId) {
        this.activity = activity;
        this.dialog = dialog;
        this.applianceId = applianceId;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int ignored = JobDetailsActivity.DEFAULT_CODE;
        AlertDialog alertDialog = this.dialog;
        Button positiveButton = alertDialog.getButton(-1);
        Button negativeButton = alertDialog.getButton(-2);
        // Null transformation methods keep both labels in the letter case they were given.
        negativeButton.setTransformationMethod(null);
        positiveButton.setTransformationMethod(null);
        negativeButton.setOnClickListener(new DialogDismissListener(alertDialog, 2));
        // The stored id is passed on unchanged to the reassign listener and is not used anywhere
        // else here.
        positiveButton.setOnClickListener(new JobDetailsReassignClickListener(this.activity, alertDialog, this.applianceId));
    }
}
