/*
 * Attaches click handlers to the buttons of a price dialog on the update-price screen once it is
 * shown. Both buttons lose their text transformation and get a PriceItemRemoveListener holding
 * this listener: kind 0 for the positive button (-1) and kind 1 for the negative button (-2).
 * Through this listener, the click handler can reach the activity, dialog and index kept here.
 */
package app.brinodor.listeners;

import android.content.DialogInterface;
import android.widget.Button;

import com.pelnelor.lulaprovider.activities.brinodor.JobUpdatePriceActivity;

public final class PriceDialogShowListener implements DialogInterface.OnShowListener {
    public final JobUpdatePriceActivity activity;
    public final androidx.appcompat.app.AlertDialog dialog;
    /**
     * The index is not read in this class; it is kept for the click listeners that receive this
     * object.
     */
    public final int index;

    public PriceDialogShowListener(JobUpdatePriceActivity jobUpdatePriceActivity, androidx.appcompat.app.AlertDialog alertDialog, int i) {
        this.activity = jobUpdatePriceActivity;
        this.dialog = alertDialog;
        this.index = i;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        androidx.appcompat.app.AlertDialog alertDialog = this.dialog;
        Button positiveButton = alertDialog.getButton(-1);
        positiveButton.setTransformationMethod(null);
        Button negativeButton = alertDialog.getButton(-2);
        negativeButton.setTransformationMethod(null);
        positiveButton.setOnClickListener(new PriceItemRemoveListener(this, 0));
        negativeButton.setOnClickListener(new PriceItemRemoveListener(this, 1));
    }
}
