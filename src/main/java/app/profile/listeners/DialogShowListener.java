package app.profile.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.pelnelor.lulaprovider.activities.profile.AccountSettingsActivity;
import com.pelnelor.lulaprovider.activities.profile.VerifyPhoneNumberActivity;

import app.tasks3.ApiRequestTask2;

/**
 * Wires the buttons of the account settings alerts once they are shown. Mode 1 is the notice that a
 * verification code was sent: OK opens the code entry screen. Mode 2 asks to remove the profile
 * picture: the positive button removes it, the negative one only closes the alert.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AccountSettingsActivity activity;
    public final AlertDialog dialog;
    public final int mode;

    public DialogShowListener(AccountSettingsActivity activity, AlertDialog dialog, int mode) {
        this.activity = activity;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The buttons exist only once the dialog is shown; a listener set here replaces the one
        // that would dismiss the dialog on its own.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTransformationMethod(null);
        positiveButton.setOnClickListener(new ButtonClickListener(this, true));
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setTransformationMethod(null);
            negativeButton.setOnClickListener(new ButtonClickListener(this, false));
        }
    }

    /**
     * Handles one button of the alert; positive tells which one.
     */
    static final class ButtonClickListener implements View.OnClickListener {
        final DialogShowListener owner;
        final boolean positive;

        ButtonClickListener(DialogShowListener owner, boolean positive) {
            this.owner = owner;
            this.positive = positive;
        }

        @Override
        public void onClick(View view) {
            owner.dialog.dismiss();
            if (!positive) {
                return;
            }
            AccountSettingsActivity activity = owner.activity;
            if (owner.mode == 1) {
                // Through launcher2, whose result shows the verified phone (ProfileResultCallback).
                activity.launcher2.launch(new Intent(activity, VerifyPhoneNumberActivity.class));
            } else if (activity.checkNetwork(true)) {
                // Type 1 deletes the profile picture on the server.
                activity.showProgress();
                new ApiRequestTask2(activity.deletePictureTask, 1).execute();
            }
        }
    }
}
