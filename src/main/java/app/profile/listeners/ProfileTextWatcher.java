package app.profile.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pelnelor.lulaprovider.activities.profile.AccountSettingsActivity;

/**
 * Watches the phone field of the account settings screen: a phone that differs from the saved one
 * is no longer verified, so the verified mark gives way to the verify button.
 */
public final class ProfileTextWatcher implements TextWatcher {
    public final AccountSettingsActivity activity;

    public ProfileTextWatcher(AccountSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        AccountSettingsActivity activity = this.activity;
        if (activity.readOnly || activity.settings == null) {
            return;
        }
        // The saved phone is kept in settings.phone (see populateFields).
        boolean unchanged = s.toString().trim().equals(activity.settings.phone);
        boolean verified = unchanged && activity.settings.compact;
        activity.phoneVerifiedImage.setVisibility(verified ? View.VISIBLE : View.GONE);
        activity.verifyText.setVisibility(verified ? View.GONE : View.VISIBLE);
        activity.verifyText.setEnabled(!verified && s.toString().trim().length() > 0);
    }
}
