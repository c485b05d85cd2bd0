/*
 * Once the confirmation dialog is shown, its two buttons are set up: case transformation off, the
 * negative button dismissing the dialog and the positive one handing the activity, dialog, photo
 * and action type to ImageDeleteClickListener.
 */
package app.jobdetail.handlers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;

import app.analytics.DialogDismissListener;
import app.availability.model.Attachment;
import app.ui.handlers.ImageDeleteClickListener;

public final class JobDetailsDialogShowListener implements DialogInterface.OnShowListener {
    public final int actionType;
    public final Attachment photo;
    public final AlertDialog dialog;
    public final JobDetailsActivity activity;

    public JobDetailsDialogShowListener(JobDetailsActivity activity, AlertDialog dialog, Attachment photo, int actionType) {
        this.activity = activity;
        this.dialog = dialog;
        this.photo = photo;
        this.actionType = actionType;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int i = JobDetailsActivity.DEFAULT_CODE;
        AlertDialog alertDialog = dialog;
        // The work happens in onShow because AlertDialog.getButton returns null until the dialog
        // has been created.
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        // Clearing the transformation method removes the all-caps styling that button themes
        // apply, so labels show as written.
        negativeButton.setTransformationMethod(null);
        positiveButton.setTransformationMethod(null);

        negativeButton.setOnClickListener(new DialogDismissListener(alertDialog, 4));
        // Setting the listener directly replaces the default click handling, which would otherwise
        // dismiss the dialog; the dialog is passed along so the handler can close it.
        positiveButton.setOnClickListener(new ImageDeleteClickListener(
                activity, alertDialog, photo, actionType, 2));
    }
}
