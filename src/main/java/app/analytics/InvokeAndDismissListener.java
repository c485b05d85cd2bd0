/*
 * Dialog click handler that runs the given action and then dismisses the given dialog, whichever
 * button was pressed.
 */
package app.analytics;

import android.content.DialogInterface;

import app.availability.DeleteAvailabilityAction;

public final class InvokeAndDismissListener implements DialogInterface.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;
    public final DeleteAvailabilityAction action;

    public InvokeAndDismissListener(DeleteAvailabilityAction action, androidx.appcompat.app.AlertDialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        // The action runs first, so if it throws, the dismiss is never reached and the dialog
        // stays open.
        this.action.invoke();
        this.dialog.dismiss();
    }
}
