/*
 * Reacts to text fields gaining and losing focus on two screens, picked by a mode fixed at
 * construction. Mode 0 treats the target as the job-cancel screen: it blanks the reason field's
 * hint while the field is focused and restores it when focus leaves. Any other mode treats the
 * target as the account settings screen. When a field gains focus there, all nine field labels are
 * reset to gray and only the label for the focused view's id gets the primary colour.
 */
package app.listeners;

import android.view.View;

import app.analytics.BaseActivity;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.canceljob.JobCancelActivity;
import com.pelnelor.lulaprovider.activities.profile.AccountSettingsActivity;

import app.resources.StringResolver;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int mode;
    /**
     * Held as the shared base type and cast down per mode, so pairing a mode with the wrong
     * activity throws ClassCastException.
     */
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
                    // A hint only shows while the field is empty, so clearing it keeps the empty
                    // focused field free of the prompt while the user types.
                    jobCancelActivity.reasonEdit.setHint("");
                    return;
                } else {
                    // Restored from the string resource each time focus leaves, so the hint comes
                    // back whenever the field is left empty.
                    jobCancelActivity.reasonEdit.setHint(StringResolver.getInstance().getString(R.string.job_cancel_enter_reason));
                    return;
                }
            default:
                AccountSettingsActivity accountSettingsActivity = (AccountSettingsActivity) target;
                if (hasFocus) {
                    // Resetting every label first leaves exactly one highlighted. Moving from the
                    // email field to the city field turns the email label gray again, then the
                    // city label turns primary.
                    int color = accountSettingsActivity.getColor(R.color.color_999999);
                    accountSettingsActivity.firstNameHintText.setTextColor(color);
                    accountSettingsActivity.lastNameHintText.setTextColor(color);
                    accountSettingsActivity.emailHintText.setTextColor(color);
                    accountSettingsActivity.phoneHintText.setTextColor(color);
                    accountSettingsActivity.companyHintText.setTextColor(color);
                    accountSettingsActivity.streetHintText.setTextColor(color);
                    accountSettingsActivity.suiteHintText.setTextColor(color);
                    accountSettingsActivity.cityHintText.setTextColor(color);
                    accountSettingsActivity.zipHintText.setTextColor(color);
                    int focusedColor = accountSettingsActivity.getColor(R.color.colorPrimary);
                    // A view whose id matches none of the checks below leaves all labels gray.
                    if (v.getId() == R.id.id_firstname_text) {
                        accountSettingsActivity.firstNameHintText.setTextColor(focusedColor);
                        return;
                    }
                    if (v.getId() == R.id.id_lastname_text) {
                        accountSettingsActivity.lastNameHintText.setTextColor(focusedColor);
                        return;
                    }
                    if (v.getId() == R.id.id_email_text) {
                        accountSettingsActivity.emailHintText.setTextColor(focusedColor);
                        return;
                    }
                    if (v.getId() == R.id.id_phone_text) {
                        accountSettingsActivity.phoneHintText.setTextColor(focusedColor);
                        return;
                    }
                    if (v.getId() == R.id.id_company_text) {
                        accountSettingsActivity.companyHintText.setTextColor(focusedColor);
                        return;
                    }
                    if (v.getId() == R.id.id_street_text) {
                        accountSettingsActivity.streetHintText.setTextColor(focusedColor);
                        return;
                    }
                    if (v.getId() == R.id.id_suite_text) {
                        accountSettingsActivity.suiteHintText.setTextColor(focusedColor);
                        return;
                    } else if (v.getId() == R.id.id_city_text) {
                        accountSettingsActivity.cityHintText.setTextColor(focusedColor);
                        return;
                    } else {
                        if (v.getId() == R.id.id_zip_text) {
                            accountSettingsActivity.zipHintText.setTextColor(focusedColor);
                            return;
                        }
                        return;
                    }
                }
                // Losing focus changes nothing; the last highlighted label stays coloured until
                // another field gains focus.
                return;
        }
    }
}
