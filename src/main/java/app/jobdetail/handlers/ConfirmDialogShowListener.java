/*
 * Wires the buttons of the appliance-delete confirm dialog when it is shown, since AlertDialog
 * creates its buttons only at that point. The positive button gets an ApplianceDeleteClickListener
 * carrying the row position and appliance id; the negative button gets a DialogDismissListener.
 */
package app.jobdetail.handlers;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import app.brinodor.listeners.DialogDismissListener;

import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;

public final class ConfirmDialogShowListener implements DialogInterface.OnShowListener {
    public final JobDetailsActivity activity;
    public final AlertDialog dialog;
    public final int position;
    public final long applianceId;

    public ConfirmDialogShowListener(JobDetailsActivity activity, AlertDialog dialog, int position, long applianceId) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
        this.applianceId = applianceId;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int ignored = JobDetailsActivity.DEFAULT_CODE;
        AlertDialog alertDialog = this.dialog;
        Button positiveButton = alertDialog.getButton(-1);
        // A null transformation method shows the label as written, without the theme's all-caps
        // styling.
        positiveButton.setTransformationMethod(null);
        Button negativeButton = alertDialog.getButton(-2);
        negativeButton.setTransformationMethod(null);
        // Setting the listener directly on the button stops the dialog from closing by itself;
        // ApplianceDeleteClickListener dismisses it in its own onClick.
        positiveButton.setOnClickListener(new ApplianceDeleteClickListener(this.activity, alertDialog, this.position, this.applianceId));
        negativeButton.setOnClickListener(new DialogDismissListener(alertDialog, 1));
    }
}
