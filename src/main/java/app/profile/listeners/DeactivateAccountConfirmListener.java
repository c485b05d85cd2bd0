/*
 * Handles the buttons of a confirmation dialog held by a DialogShowListener whose target is the
 * settings activity. Action 0 only closes the dialog. Any other action closes it and, if the
 * network check passes, posts a request through the activity's logoutFragment.
 */
package app.profile.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.pelnelor.lulaprovider.activities.profile.SettingsActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

import app.listeners.DialogShowListener;
import app.tasks3.ApiRequestTask2;

public final class DeactivateAccountConfirmListener implements View.OnClickListener {
    public final int action;
    public final DialogShowListener dialogHolder;

    public DeactivateAccountConfirmListener(DialogShowListener dialogShowListener, int i) {
        this.action = i;
        this.dialogHolder = dialogShowListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((AlertDialog) this.dialogHolder.dialog).dismiss();
                return;
            // Every action other than 0 confirms. The dialog is dismissed first, so it closes even
            // when the network check below fails.
            default:
                ((AlertDialog) this.dialogHolder.dialog).dismiss();
                SettingsActivity settingsActivity = (SettingsActivity) this.dialogHolder.target;
                // Both calls are to checkNetwork(true), so the request needs both to return true.
                if (settingsActivity.checkNetwork(true) && settingsActivity.checkNetwork(true)) {
                    settingsActivity.showProgress();
                    JSONObject jSONObject = new JSONObject();
                    try {
                        // The single body field is filled from AppContext.settings.updatedAt.
                        jSONObject.put("user_device_id", AppContext.settings.updatedAt);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The task gets the activity's logoutFragment with the value 11, and the body
                    // as its single parameter.
                    new ApiRequestTask2(settingsActivity.logoutFragment, 11).execute((Object[]) new JSONObject[]{jSONObject});
                    return;
                }
                return;
        }
    }
}
