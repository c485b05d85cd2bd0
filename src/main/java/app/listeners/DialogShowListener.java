/*
 * Attaches custom click handlers to dialog buttons at the moment the dialog is shown, because an
 * AlertDialog's buttons exist only once it has been created. The mode picks which handler family
 * is attached. Each handler receives this instance, which carries the target and the dialog. Modes
 * 0 to 2 cast the dialog to the AppCompat AlertDialog, and modes 3 and up cast it to the platform
 * AlertDialog. A dialog of the other kind throws ClassCastException.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;

import app.jobs.ActionClickListener;
import app.profile.listeners.CallSupportDialogListener;
import app.profile.listeners.DeactivateAccountConfirmListener;
import app.profile.listeners.MarkAllReadConfirmListener;
import app.ui.DialogClickListener;


public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int mode;
    /**
     * Not read here; it travels to the button handlers inside this instance.
     */
    public final Object target;
    public final Dialog dialog;

    public DialogShowListener(Object target, Dialog dialog, int mode) {
        this.mode = mode;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        switch (mode) {
            case 0: {
                // -1 is DialogInterface.BUTTON_POSITIVE. Clearing the transformation method
                // removes the theme's all-caps styling, so the label shows as written.
                Button positiveButton = ((androidx.appcompat.app.AlertDialog) dialog).getButton(-1);
                positiveButton.setTransformationMethod(null);
                // Replacing the button's click listener bypasses the dialog's built-in
                // dismiss-on-click, so the attached handler decides whether the dialog closes.
                positiveButton.setOnClickListener(new ActionClickListener(4, this));
                return;
            }
            // Like mode 0, only the positive button is rewired; a negative button, if present,
            // keeps its default behaviour.
            case 1: {
                Button positiveButton = ((androidx.appcompat.app.AlertDialog) dialog).getButton(-1);
                positiveButton.setTransformationMethod(null);
                positiveButton.setOnClickListener(new ActionClickListener(13, this));
                return;
            }
            case 2: {
                androidx.appcompat.app.AlertDialog compatAlertDialog = (androidx.appcompat.app.AlertDialog) dialog;
                Button positiveButton = compatAlertDialog.getButton(-1);
                // -2 is DialogInterface.BUTTON_NEGATIVE.
                Button negativeButton = compatAlertDialog.getButton(-2);
                negativeButton.setTransformationMethod(null);
                positiveButton.setTransformationMethod(null);
                // The shared handler class tells the buttons apart by index: 0 for negative, 1 for
                // positive.
                negativeButton.setOnClickListener(new DialogClickListener(this, 0));
                positiveButton.setOnClickListener(new DialogClickListener(this, 1));
                return;
            }
            case 3: {
                // The platform dialog class, not the AppCompat one, unlike modes 0 to 2.
                AlertDialog alertDialog = (AlertDialog) dialog;
                Button positiveButton = alertDialog.getButton(-1);
                Button negativeButton = alertDialog.getButton(-2);
                negativeButton.setTransformationMethod(null);
                positiveButton.setTransformationMethod(null);
                negativeButton.setOnClickListener(new MarkAllReadConfirmListener(this, 0));
                positiveButton.setOnClickListener(new MarkAllReadConfirmListener(this, 1));
                return;
            }
            case 4: {
                AlertDialog alertDialog = (AlertDialog) dialog;
                Button positiveButton = alertDialog.getButton(-1);
                Button negativeButton = alertDialog.getButton(-2);
                negativeButton.setTransformationMethod(null);
                positiveButton.setTransformationMethod(null);
                negativeButton.setOnClickListener(new CallSupportDialogListener(this, 0));
                positiveButton.setOnClickListener(new CallSupportDialogListener(this, 1));
                return;
            }
            // Every mode above 4, and any negative mode, ends up here.
            default: {
                AlertDialog alertDialog = (AlertDialog) dialog;
                Button positiveButton = alertDialog.getButton(-1);
                Button negativeButton = alertDialog.getButton(-2);
                negativeButton.setTransformationMethod(null);
                positiveButton.setTransformationMethod(null);
                negativeButton.setOnClickListener(new DeactivateAccountConfirmListener(this, 0));
                positiveButton.setOnClickListener(new DeactivateAccountConfirmListener(this, 1));
                return;
            }
        }
    }
}
