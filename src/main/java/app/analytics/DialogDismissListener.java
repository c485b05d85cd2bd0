/*
 * Click listener that dismisses the given AlertDialog whatever kind it was built with. The kind
 * only decides which activity's static field is read before dismissing; kinds 0 and 1 read none,
 * and any kind outside 0 to 5 takes the default branch. DialogShowListener attaches kinds 0 and 1
 * to negative buttons.
 */
package app.analytics;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.pelnelor.lulaprovider.activities.brinodor.AddJobNoteActivity;
import com.pelnelor.lulaprovider.activities.brinodor.RateCustomerActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.activities.photo.PhotosPagerActivity;
import com.pelnelor.lulaprovider.activities.quote.QuoteReviewActivity;

public final class DialogDismissListener implements View.OnClickListener {
    public final int kind;

    /**
     * Closed on every click, so it must be non-null or onClick throws.
     */
    public final AlertDialog dialog;

    /**
     * Takes the dialog first and the kind second, the reverse of the other kind-based listeners
     * here.
     */
    public DialogDismissListener(AlertDialog alertDialog, int i) {
        this.kind = i;
        this.dialog = alertDialog;
    }

    @Override 
    public final void onClick(View view) {
        // The static reads only make sure the owning activity class is initialized.
        switch(this.kind) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                this.dialog.dismiss();
                return;
            case 2:
                int i = AddJobNoteActivity.DEFAULT_INDEX;
                this.dialog.dismiss();
                return;
            case 3:
                int i1 = RateCustomerActivity.DEFAULT_VALUE;
                this.dialog.dismiss();
                return;
            case 4:
                int i2 = JobDetailsActivity.DEFAULT_CODE;
                this.dialog.dismiss();
                return;
            case 5:
                int i3 = PhotosPagerActivity.DEFAULT_FLAG;
                this.dialog.dismiss();
                return;
            // Any kind of 6 or more, or a negative kind, ends here.
            default:
                int i4 = QuoteReviewActivity.DEFAULT_RESULT_CODE;
                this.dialog.dismiss();
                return;
        }
    }
}
