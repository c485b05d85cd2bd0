/*
 * Runs once an AlertDialog is shown, because its buttons can only be fetched then, and rewires
 * those buttons. Each branch clears the button text transformation and sets its own click
 * listeners, choosing the listener selectors by kind. Setting listeners straight on the buttons
 * replaces the dialog's built-in handling, so closing the dialog is left to those listeners.
 */
package app.analytics;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import app.jobs.ClickDispatcher;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;

    /**
     * Passed on to the new button listeners.
     */
    public final BaseActivity owner;
    public final AlertDialog dialog;

    public DialogShowListener(BaseActivity baseActivity, AlertDialog alertDialog, int i) {
        this.kind = i;
        this.owner = baseActivity;
        this.dialog = alertDialog;
    }

    @Override 
    public final void onShow(DialogInterface dialogInterface) {
        switch(this.kind){
            case 0:
                AlertDialog alertDialog = this.dialog;
                // -1 and -2 are the positive and negative button ids.
                Button button = alertDialog.getButton(-1);
                Button button2 = alertDialog.getButton(-2);
                // A null transformation shows the labels exactly as set instead of in the theme's
                // transformed form.
                button.setTransformationMethod(null);
                button2.setTransformationMethod(null);
                // The positive button gets DialogButtonListener with selector 1 and the negative
                // gets the dismiss listener with kind 0.
                button.setOnClickListener(new DialogButtonListener(this.owner, alertDialog, 1));
                button2.setOnClickListener(new DialogDismissListener(alertDialog, 0));
                return;
            case 1:
                // Kind 1 wires only the positive button, to ClickDispatcher with selector 1.
                this.owner.getClass();
                Button button3 = this.dialog.getButton(-1);
                button3.setTransformationMethod(null);
                button3.setOnClickListener(new ClickDispatcher(1, this.owner));
                return;
            default:
                this.owner.getClass();
                AlertDialog alertDialog2 = this.dialog;
                Button button4 = alertDialog2.getButton(-1);
                Button button5 = alertDialog2.getButton(-2);
                button4.setTransformationMethod(null);
                button5.setTransformationMethod(null);
                // Same wiring as kind 0 with the selectors swapped: DialogButtonListener gets 0
                // and the dismiss listener gets 1.
                button4.setOnClickListener(new DialogButtonListener(this.owner, alertDialog2, 0));
                button5.setOnClickListener(new DialogDismissListener(alertDialog2, 1));
                return;
        }
    }
}
