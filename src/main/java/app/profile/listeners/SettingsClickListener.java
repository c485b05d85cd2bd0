/*
 * Drives the settings screen. Action 0 goes back. Any other action dispatches on the tapped view's
 * id: open a settings sub-screen, show a deactivate-account popup, or start logout. The logout
 * path first runs a SuspendBlock over the settings view model on the IO scheduler. If its numeric
 * result is 0, the activity's own logout dialog is shown; otherwise a LogoutDialog wired to a
 * LogoutCallback is used.
 */
package app.profile.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.analytics.SuspendBlock;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.profile.AccountSettingsActivity;
import com.pelnelor.lulaprovider.activities.profile.ChangePasswordActivity;
import com.pelnelor.lulaprovider.activities.profile.NotificationSettingsActivity;
import com.pelnelor.lulaprovider.activities.profile.SettingsActivity;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import app.appliance.SerialViewModel;

import app.job.popup.LogoutDialog;

import app.dialogs.DialogType;

import ui.notification.NoOpClickListener;

import app.wrapper.LogoutCallback;

import app.coroutines.CoroutineLauncher;

import kotlinx.coroutines.scheduling.DefaultIoScheduler;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity settingsActivity, int i) {
        this.action = i;
        this.activity = settingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        SettingsActivity settingsActivity = this.activity;
        switch (i) {
            case 0:
                settingsActivity.handleBack();
                return;
            // A single listener with a non-zero action serves several rows, so the tapped view's
            // id picks the behaviour. Ids that match no branch do nothing.
            default:
                if (view.getId() == R.id.id_acc_settings_text || view.getId() == R.id.id_notif_settings_text || view.getId() == R.id.id_change_pass_text) {
                    int id = view.getId();
                    Intent intent = null;
                    if (id == R.id.id_acc_settings_text) {
                        intent = new Intent(settingsActivity, AccountSettingsActivity.class);
                    } else if (id == R.id.id_notif_settings_text) {
                        intent = new Intent(settingsActivity, NotificationSettingsActivity.class);
                    }
                    // This is a separate if rather than an else-if. Because the three ids differ,
                    // at most one branch sets the intent.
                    if (id == R.id.id_change_pass_text) {
                        intent = new Intent(settingsActivity, ChangePasswordActivity.class);
                    }
                    if (intent != null) {
                        settingsActivity.startActivity(intent);
                        return;
                    }
                    return;
                } else if (view.getId() == R.id.id_deactivate_layout) {
                    View inflate = settingsActivity.getLayoutInflater().inflate(R.layout.account_deactivate_popup_layout, null);
                    // The -1, -1 sizes make the popup fill the screen, and the true makes it
                    // focusable so it takes input while open.
                    PopupWindow popupWindow = new PopupWindow(inflate, -1, -1, true);
                    popupWindow.setOutsideTouchable(true);
                    LinearLayout popupLayout = (LinearLayout) inflate.findViewById(R.id.id_popup_layout);
                    CustomTextView textView = (CustomTextView) inflate.findViewById(R.id.id_no_text);
                    CustomTextView textView2 = (CustomTextView) inflate.findViewById(R.id.id_yes_text);
                    // A tap on the full-screen backdrop dismisses the popup. The inner layout gets
                    // a do-nothing listener so taps inside it are consumed and do not fall through
                    // to the backdrop.
                    inflate.setOnClickListener(new PopupDismissListener(popupWindow, 0));
                    popupLayout.setOnClickListener(new NoOpClickListener(1));
                    textView.setOnClickListener(new PopupDismissListener(popupWindow, 1));
                    // Yes closes the popup and asks the confirmation whose Yes sends the request
                    // (DialogShowListener's DeactivateAccountConfirmListener).
                    textView2.setOnClickListener(v -> { popupWindow.dismiss(); settingsActivity.showLogoutDialog(); });
                    // Gravity 17 is CENTER, with zero offsets.
                    popupWindow.showAtLocation(inflate, 17, 0, 0);
                    return;
                } else if (view.getId() == R.id.id_logout_text) {
                    SerialViewModel serialViewModel = settingsActivity.settingsViewModel;
                    SuspendBlock suspendBlock = new SuspendBlock(serialViewModel, null, 2);
                    // CoroutineLauncher.execute runs the block on DefaultIoScheduler, and its
                    // result is read as a Number. A value of 0 selects showLogoutDialog, and any
                    // other value selects the LogoutDialog path.
                    if (((Number) CoroutineLauncher.execute(DefaultIoScheduler.INSTANCE, suspendBlock)).intValue() == 0) {
                        settingsActivity.showLogoutDialog();
                        return;
                    } else if (!settingsActivity.isFinishing()) {
                        LogoutDialog logoutDialog = new LogoutDialog(settingsActivity, DialogType.LOGOUT);
                        logoutDialog.callback = new LogoutCallback(10, settingsActivity);
                        logoutDialog.show();
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
