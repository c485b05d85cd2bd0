/*
 * Wires the buttons of an alert dialog when it is shown. The kind chooses which host activity type
 * is expected and which ImageCaptureJob kind handles the positive button. The wiring happens in
 * onShow because a dialog's buttons exist only after it is shown, so this listener must be set
 * before show is called. Kinds 0 to 3 expect an androidx AlertDialog, and any other kind expects a
 * platform AlertDialog. Host and dialog are cast, so a mismatched type throws ClassCastException.
 */
package app.analytics;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;

import app.brinodor.listeners.DialogDismissListener;

import com.pelnelor.lulaprovider.activities.brinodor.JobEnRouteActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.ApplianceDetailsActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.activities.photo.PhotosPagerActivity;

public final class DialogShowListener2 implements DialogInterface.OnShowListener {

    /**
     * Selects the branch in onShow; values 0 to 3 have their own cases and every other value takes
     * the photo pager branch.
     */
    public final int kind;
    public final BaseActivity host;
    public final Dialog dialog;

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0: {
                BaseActivity activity = this.host;
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) this.dialog;
                Button positiveButton = dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE);
                // Clearing the transformation method shows the button label as written, instead of
                // any caps transformation the theme applies.
                positiveButton.setTransformationMethod(null);
                // Setting an OnClickListener directly on the button replaces the dialog's own
                // click handling, so the dialog no longer dismisses itself on a positive tap;
                // ImageCaptureJob kind 0 receives the host and the dialog.
                positiveButton.setOnClickListener(new ImageCaptureJob(0, activity, dialog));
                return;
            }
            case 1: {
                JobEnRouteActivity activity = (JobEnRouteActivity) this.host;
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) this.dialog;
                int statusCode = JobEnRouteActivity.UNSET_STATUS;

                Button positiveButton = dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE);
                Button negativeButton = dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_NEGATIVE);
                negativeButton.setTransformationMethod(null);
                positiveButton.setTransformationMethod(null);
                // The negative button gets DialogDismissListener kind 0, while the positive button
                // goes to ImageCaptureJob kind 4 with the en-route activity.
                negativeButton.setOnClickListener(new DialogDismissListener(dialog, 0));
                positiveButton.setOnClickListener(new ImageCaptureJob(4, activity, dialog));
                return;
            }
            case 2: {
                ApplianceDetailsActivity activity = (ApplianceDetailsActivity) this.host;
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) this.dialog;
                int statusCode = ApplianceDetailsActivity.defaultFlag;
                Button positiveButton = dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE);
                positiveButton.setTransformationMethod(null);
                positiveButton.setOnClickListener(new ImageCaptureJob(6, activity, dialog));
                return;
            }
            case 3: {
                JobDetailsActivity activity = (JobDetailsActivity) this.host;
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) this.dialog;
                int statusCode = JobDetailsActivity.DEFAULT_CODE;
                Button positiveButton = dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE);
                positiveButton.setTransformationMethod(null);
                positiveButton.setOnClickListener(new ImageCaptureJob(7, activity, dialog));
                return;
            }
            // Any kind other than 0 to 3 lands here and uses the platform AlertDialog, with
            // DialogDismissListener kind 5 on the negative button and ImageCaptureJob kind 10 on
            // the positive one.
            default: {
                PhotosPagerActivity activity = (PhotosPagerActivity) this.host;
                AlertDialog dialog = (AlertDialog) this.dialog;
                int statusCode = PhotosPagerActivity.DEFAULT_FLAG;
                Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                negativeButton.setTransformationMethod(null);
                positiveButton.setTransformationMethod(null);
                negativeButton.setOnClickListener(new app.analytics.DialogDismissListener(dialog, 5));
                positiveButton.setOnClickListener(new ImageCaptureJob(10, activity, dialog));
            }
        }
    }

    public DialogShowListener2(BaseActivity host, Dialog dialog, int kind) {
        this.kind = kind;
        this.host = host;
        this.dialog = dialog;
    }
}
