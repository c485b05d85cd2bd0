/*
 * Sends a switch change to the server through ProfileUpdateTask. Mode 0 serves the on-call switch
 * of a ProfileTabFragment using request code 756. Any other mode serves a
 * NotificationSettingsActivity, whose switches are keyed by their view tag, using code 754. Both
 * modes show progress before starting the task.
 */
package app.ui;

import android.widget.CompoundButton;

import app.tasks3.ProfileUpdateTask;

import com.pelnelor.lulaprovider.activities.profile.NotificationSettingsActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final Object owner;

    public final int mode;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                ProfileTabFragment fragment = (ProfileTabFragment) owner;
                // When offline, the method returns without sending anything and without changing
                // settings.
                if (fragment.isOnline(true)) {
                    fragment.host.showProgress();
                    JSONObject requestJson = new JSONObject();
                    try {
                        requestJson.put("is_on_call", isChecked);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The local setting changes before the task has run, so it holds the new value
                    // even if the update later fails.
                    AppContext.settings.onCall = isChecked;
                    new ProfileUpdateTask(fragment.providerUpdateFragment, requestJson, 756).execute(requestJson);
                    break;
                }
                return;
            default:
                NotificationSettingsActivity activity = (NotificationSettingsActivity) owner;
                // updateFailed works as a one-shot skip: while it is true no request is sent, and
                // the flag is then cleared so the next toggle goes through.
                if (activity.checkNetwork(true) && !activity.updateFailed) {
                    activity.previousChecked = isChecked;
                    // The switch's tag must be a String. It becomes the JSON key, and
                    // previousChecked becomes the value sent.
                    activity.switchTag = (String) buttonView.getTag();
                    activity.showProgress();
                    JSONObject obj = new JSONObject();
                    try {
                        // If put fails, the error is only printed and the request still goes out
                        // with the object as built.
                        obj.put(activity.switchTag, activity.previousChecked);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    new ProfileUpdateTask(activity.providerUpdateFragment, obj, 754).execute(obj);
                }
                if (activity.updateFailed) {
                    activity.updateFailed = false;
                }
        }
    }

    /**
     * Arguments come in the order mode, then owner. The owner's class must match the mode.
     */
    public SwitchChangeListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

}
