/*
 * Handles the two buttons of a dialog held by a DialogShowListener. Action 0 only closes the
 * dialog. Any other action closes it and opens the phone dialer on the support activity's stored
 * number.
 */
package app.profile.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelnelor.lulaprovider.activities.profile.ProviderSupportActivity;

import app.listeners.DialogShowListener;

public final class CallSupportDialogListener implements View.OnClickListener {
    public final int action;
    public final DialogShowListener dialogHolder;

    public CallSupportDialogListener(DialogShowListener dialogShowListener, int i) {
        this.action = i;
        this.dialogHolder = dialogShowListener;
    }

    /**
     * Any action other than 0 takes the default branch. The dialog is dismissed before the intent
     * starts. ACTION_DIAL only fills in the dialer, so the user still places the call. The number
     * comes from supportViewModel.phoneNumber, which ProviderSupportLoadCallback fills with dashes
     * removed.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((AlertDialog) this.dialogHolder.dialog).dismiss();
                return;
            default:
                ((AlertDialog) this.dialogHolder.dialog).dismiss();
                ProviderSupportActivity providerSupportActivity = (ProviderSupportActivity) this.dialogHolder.target;
                providerSupportActivity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + providerSupportActivity.supportViewModel.phoneNumber)));
                return;
        }
    }
}
