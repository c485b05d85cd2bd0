/*
 * Attaches click handlers to a confirmation dialog's buttons once it is shown, since the dialog's
 * buttons exist only then. Kind 0 targets the rate-customer photo dialog and any other kind the
 * quote item dialog. Both paths clear the text transformation on the positive (-1) and negative
 * (-2) buttons and make the negative button only dismiss. The positive button runs
 * DialogConfirmClickListener with the stored index and kind 0 or 1 respectively.
 */
package app.brinodor.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;

import com.pelnelor.lulaprovider.activities.brinodor.RateCustomerActivity;
import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity;

import app.analytics.BaseActivity;
import app.analytics.DialogDismissListener;

public final class DialogShowListener2 implements DialogInterface.OnShowListener {
    public final int kind;
    public final Dialog dialog;
    public final BaseActivity owner;
    public final int index;

    /**
     * The index comes after the dialog here but is the first argument of
     * DialogConfirmClickListener.
     */
    public DialogShowListener2(BaseActivity baseActivity, Dialog dialog, int i, int i2) {
        this.kind = i2;
        this.owner = baseActivity;
        this.dialog = dialog;
        this.index = i;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        int i = this.kind;
        int i2 = this.index;
        Dialog dialog = this.dialog;
        BaseActivity baseActivity = this.owner;
        switch (i) {
            case 0:
                RateCustomerActivity rateCustomerActivity = (RateCustomerActivity) baseActivity;
                AlertDialog alertDialog = (AlertDialog) dialog;
                int i3 = RateCustomerActivity.DEFAULT_VALUE;
                Button button = alertDialog.getButton(-1);
                Button button2 = alertDialog.getButton(-2);
                // A null transformation method shows the button labels as written instead of
                // transformed by the theme.
                button2.setTransformationMethod(null);
                button.setTransformationMethod(null);
                button2.setOnClickListener(new DialogDismissListener(alertDialog, 3));
                // Confirm kind 0 makes the positive button delete the photo at this index.
                button.setOnClickListener(new DialogConfirmClickListener(i2, 0, rateCustomerActivity, alertDialog));
                return;
            default:
                AddQuoteActivity addQuoteActivity = (AddQuoteActivity) baseActivity;
                androidx.appcompat.app.AlertDialog alertDialog2 = (androidx.appcompat.app.AlertDialog) dialog;
                int i4 = AddQuoteActivity.NO_FLAG;
                Button positiveButton = alertDialog2.getButton(-1);
                positiveButton.setTransformationMethod(null);
                Button negativeButton = alertDialog2.getButton(-2);
                negativeButton.setTransformationMethod(null);
                // Confirm kind 1 makes the positive button remove the quote item at this index.
                positiveButton.setOnClickListener(new DialogConfirmClickListener(i2, 1, addQuoteActivity, alertDialog2));
                negativeButton.setOnClickListener(new DismissClickListener(alertDialog2, 3));
                return;
        }
    }
}
