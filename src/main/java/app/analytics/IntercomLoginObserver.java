/*
 * Reacts to an API response by recording the call time and then logging in or updating the user in
 * Intercom. Only response code 1 triggers any work. It first saves the current time in
 * milliseconds under preference_last_api_call_time in private preferences. On a login request it
 * sets the user JWT from the stored hash and logs in an identified user by id with attributes. On
 * an update request it only updates the attributes. Both paths need a non-null
 * AppContext.intercomUserConfig with a non-empty hash; otherwise only the timestamp is written.
 */
package app.analytics;

import androidx.lifecycle.Observer;

import app.availability.model.IntercomUserConfig;
import app.availability.model.InvalidResponse;

import com.pelnelor.lulaprovider.core.AppContext;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;

public final class IntercomLoginObserver implements Observer {
    public final BaseActivity host;
    public final Boolean loginRequested;
    public final Boolean updateRequested;

    public IntercomLoginObserver(BaseActivity host, Boolean loginRequested, Boolean updateRequested) {
        this.host = host;
        this.loginRequested = loginRequested;
        this.updateRequested = updateRequested;
    }

    @Override
    public final void onChanged(Object value) {
        BaseActivity activity = this.host;
        Boolean login = this.loginRequested;
        Boolean update = this.updateRequested;
        InvalidResponse response = (InvalidResponse) value;
        if (response.code == 1) {
            long now = System.currentTimeMillis();
            activity.getSharedPreferences("lula_provider_preference", 0).edit().putLong("preference_last_api_call_time", now).apply();
            // Login takes precedence: when both flags are true, only the login path runs.
            if (login) {
                IntercomUserConfig user = AppContext.intercomUserConfig;
                if (user != null && !user.intercomUserHash.isEmpty()) {
                    Intercom.client().setUserJwt(AppContext.intercomUserConfig.intercomUserHash);
                    Registration registration = Registration.create().withUserId(String.valueOf(AppContext.intercomUserConfig.userId)).withUserAttributes(BaseActivity.intercomUserAttributes());
                    Intercom.client().loginIdentifiedUser(registration, new IntercomCallback(0));
                    return;
                }
            } else if (update) {
                IntercomUserConfig user = AppContext.intercomUserConfig;
                if (user != null && !user.intercomUserHash.isEmpty()) {
                    Intercom.client().updateUser(BaseActivity.intercomUserAttributes(), new IntercomCallback(1));
                    return;
                }
            }
        }

    }
}
