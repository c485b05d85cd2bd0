/*
 * Wires the two buttons of an AlertDialog once it is shown; getButton returns them only after the
 * dialog is shown. Both buttons have their text transformation removed, so labels keep their own
 * casing. The positive button gets a b_2 listener built from the activity, the quote choice and
 * the dialog. The negative button gets a DialogDismissListener on the same dialog.
 */
package app.quote.callbacks;

import android.content.DialogInterface;
import android.widget.Button;

import com.pelnelor.lulaprovider.activities.quote.AddTaskActivity;

import io.intercom.android.sdk.blocks.b_2;

import androidx.appcompat.app.AlertDialog;
import app.availability.model.Choice;

import app.brinodor.listeners.DialogDismissListener;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AddTaskActivity activity;
    public final AlertDialog dialog;
    public final Choice quote;

    public DialogShowListener(AddTaskActivity activity, AlertDialog dialog, Choice quote) {
        this.activity = activity;
        this.dialog = dialog;
        this.quote = quote;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int state = AddTaskActivity.DEFAULT_STATE;
        AlertDialog dialog = this.dialog;
        // -1 is DialogInterface.BUTTON_POSITIVE and -2 below is BUTTON_NEGATIVE.
        Button positiveBtn = dialog.getButton(-1);
        positiveBtn.setTransformationMethod(null);
        Button negativeBtn = dialog.getButton(-2);
        negativeBtn.setTransformationMethod(null);
        positiveBtn.setOnClickListener(new b_2(this.activity, this.quote, dialog, 4));
        negativeBtn.setOnClickListener(new DialogDismissListener(dialog, 4));
    }
}
