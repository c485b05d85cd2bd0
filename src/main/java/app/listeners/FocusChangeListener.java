package app.listeners;

import android.view.View;

import app.analytics.BaseActivity;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.canceljob.JobCancelActivity;
import com.pelnelor.lulaprovider.activities.profile.AccountSettingsActivity;

import app.resources.StringResolver;

/**
 * Focus handler shared by two screens; mode 0 expects a JobCancelActivity and any other mode an
 * AccountSettingsActivity.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int mode;
    public final BaseActivity target;

    public FocusChangeListener(BaseActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (mode) {
            case 0:
                JobCancelActivity jobCancelActivity = (JobCancelActivity) target;
                if (hasFocus) {
                    // The hint is cleared while focused and restored on focus loss, so it never
                    // shows next to the cursor.
                    jobCancelActivity.reasonEdit.setHint("");
                    return;
                } else {
                    jobCancelActivity.reasonEdit.setHint(StringResolver.getInstance().getString(R.string.job_cancel_enter_reason));
                    return;
                }
            default:
                AccountSettingsActivity accountSettingsActivity = (AccountSettingsActivity) target;
                // Losing focus changes nothing; colors are reset only when a field gains focus.
                if (hasFocus) {
                    // Every field is first set to the neutral color so that only the newly focused
                    // field ends up in the primary color.
                    int color = accountSettingsActivity.getColor(R.color.color_999999);
                    accountSettingsActivity.firstNameView.setTextColor(color);
                    accountSettingsActivity.lastNameView.setTextColor(color);
                    accountSettingsActivity.emailView.setTextColor(color);
                    accountSettingsActivity.phoneView.setTextColor(color);
                    accountSettingsActivity.companyView.setTextColor(color);
                    accountSettingsActivity.streetView.setTextColor(color);
                    accountSettingsActivity.suiteView.setTextColor(color);
                    accountSettingsActivity.cityView.setTextColor(color);
                    accountSettingsActivity.zipView.setTextColor(color);
                    int focusedColor = accountSettingsActivity.getColor(R.color.colorPrimary);
                    // The view id picks the one field to highlight; an id not listed here leaves
                    // all fields neutral.
                    if (v.getId() == R.id.id_firstname_text) {
                        accountSettingsActivity.firstNameView.setTextColor(focusedColor);
                        return;
                    }
                    if (v.getId() == R.id.id_lastname_text) {
                        accountSettingsActivity.lastNameView.setTextColor(focusedColor);
                        return;
                    }
                    if (v.getId() == R.id.id_email_text) {
                        accountSettingsActivity.emailView.setTextColor(focusedColor);
                        return;
                    }
                    if (v.getId() == R.id.id_phone_text) {
                        accountSettingsActivity.phoneView.setTextColor(focusedColor);
                        return;
                    }
                    if (v.getId() == R.id.id_company_text) {
                        accountSettingsActivity.companyView.setTextColor(focusedColor);
                        return;
                    }
                    if (v.getId() == R.id.id_street_text) {
                        accountSettingsActivity.streetView.setTextColor(focusedColor);
                        return;
                    }
                    if (v.getId() == R.id.id_suite_text) {
                        accountSettingsActivity.suiteView.setTextColor(focusedColor);
                        return;
                    } else if (v.getId() == R.id.id_city_text) {
                        accountSettingsActivity.cityView.setTextColor(focusedColor);
                        return;
                    } else {
                        if (v.getId() == R.id.id_zip_text) {
                            accountSettingsActivity.zipView.setTextColor(focusedColor);
                            return;
                        }
                        return;
                    }
                }
                return;
        }
    }
}
