package app.analytics;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Positive button of the dialogs set up by DialogShowListener. Kind 0 (the optional update dialog)
 * opens this app's store page; kind 1 (the permission dialog) opens this app's system settings.
 * Both dismiss the dialog first.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final int kind;

    public final BaseActivity owner;
    public final AlertDialog dialog;

    public DialogButtonListener(BaseActivity owner, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        String packageName = this.owner.getPackageName();
        switch (this.kind) {
            case 0:
                // The store app is preferred; without it the store page opens in the browser.
                try {
                    this.owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    this.owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                return;
            default:
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", packageName, null));
                this.owner.startActivity(intent);
        }
    }
}
