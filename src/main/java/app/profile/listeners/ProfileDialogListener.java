package app.profile.listeners;

import android.content.DialogInterface;
import android.widget.Button;

import android.app.AlertDialog;

import com.pelnelor.lulaprovider.activities.profile.AccountSettingsActivity;

/**
 * Wires the buttons of the account settings alert that offers a new profile picture (mode 0, the
 * only one): yes goes on to the photo picker the way the edit icon does, cancel only closes the
 * alert.
 */
public final class ProfileDialogListener implements DialogInterface.OnShowListener {
    public final AccountSettingsActivity activity;
    public final AlertDialog dialog;
    public final int mode;

    public ProfileDialogListener(AccountSettingsActivity activity, AlertDialog dialog, int mode) {
        this.activity = activity;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The buttons exist only once the dialog is shown; listeners set here replace the ones
        // that would only dismiss it.
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positive.setOnClickListener(view -> {
            dialog.dismiss();
            new ProfileClickListener(activity, 5).onClick(view);
        });
        Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negative != null) {
            negative.setOnClickListener(view -> dialog.dismiss());
        }
    }
}
