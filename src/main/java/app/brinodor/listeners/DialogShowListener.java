/*
 * Wires a shown AlertDialog's buttons for one of two screens, chosen by kind. Both buttons show
 * their text as written (setTransformationMethod(null) drops transforms such as all caps). The
 * negative button closes through DialogDismissListener, and the positive one runs
 * DialogClickListener with the two stored int arguments. Kind 0 targets AddJobNoteActivity
 * (dismiss code 2, click code 0); any other kind targets QuoteReviewActivity (dismiss code 6,
 * click code 1). The buttons are looked up in onShow because AlertDialog.getButton returns null
 * before the dialog is shown. Setting a listener on each Button replaces the dialog's own handler,
 * so the dialog closes only if these listeners close it.
 */
package app.brinodor.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import app.analytics.BaseActivity;
import app.analytics.DialogDismissListener;
import com.pelnelor.lulaprovider.activities.brinodor.AddJobNoteActivity;
import com.pelnelor.lulaprovider.activities.quote.QuoteReviewActivity;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int firstArg;
    public final int secondArg;
    public final int kind;
    public final AlertDialog dialog;
    public final BaseActivity target;

    public DialogShowListener(BaseActivity baseActivity, AlertDialog alertDialog, int i, int i2, int i3) {
        this.kind = i3;
        this.target = baseActivity;
        this.dialog = alertDialog;
        this.firstArg = i;
        this.secondArg = i2;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int i = this.kind;
        BaseActivity baseActivity = this.target;
        switch (i) {
            case 0:
                int i2 = AddJobNoteActivity.DEFAULT_INDEX;
                AddJobNoteActivity addJobNoteActivity = (AddJobNoteActivity) baseActivity;
                AlertDialog alertDialog = this.dialog;
                // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
                Button button = alertDialog.getButton(-1);
                Button button2 = alertDialog.getButton(-2);
                button2.setTransformationMethod(null);
                button.setTransformationMethod(null);
                button2.setOnClickListener(new DialogDismissListener(alertDialog, 2));
                button.setOnClickListener(new DialogClickListener(addJobNoteActivity, alertDialog, this.firstArg, this.secondArg, 0));
                return;
            default:
                // target must be a QuoteReviewActivity for any kind other than 0, or the cast
                // below throws.
                int i3 = QuoteReviewActivity.DEFAULT_RESULT_CODE;
                QuoteReviewActivity quoteReviewActivity = (QuoteReviewActivity) baseActivity;
                AlertDialog alertDialog2 = this.dialog;
                Button button3 = alertDialog2.getButton(-1);
                Button button4 = alertDialog2.getButton(-2);
                button4.setTransformationMethod(null);
                button3.setTransformationMethod(null);
                button4.setOnClickListener(new DialogDismissListener(alertDialog2, 6));
                button3.setOnClickListener(new DialogClickListener(quoteReviewActivity, alertDialog2, this.firstArg, this.secondArg, 1));
                return;
        }
    }
}
