/*
 * Drives the change-password screen's buttons: action 0 goes back, and any other action validates
 * the three password fields and submits them. All three underlines are first reset to grey. The
 * first failing check then turns its field red, focuses it and reports the error. Only when every
 * check passes and the network check succeeds does a JSON body go to the activity's
 * changePasswordTask through an ApiRequestTask2.
 */
package app.profile.listeners;

import android.graphics.PorterDuff;
import android.view.View;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.profile.ChangePasswordActivity;

import app.tasks3.ApiRequestTask2;
import app.util.InputTextHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChangePasswordClickListener implements View.OnClickListener {
    public final int action;
    public final ChangePasswordActivity activity;

    public ChangePasswordClickListener(ChangePasswordActivity changePasswordActivity, int i) {
        this.action = i;
        this.activity = changePasswordActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Action 0 is the back button; every other value is treated as the submit button.
        switch (this.action) {
            case 0:
                this.activity.handleBack();
                return;
            default:
                ChangePasswordActivity changePasswordActivity = this.activity;
                // These values, read through InputTextHelper, feed only the checks below; the
                // request body reads the EditTexts again directly.
                String text = InputTextHelper.getText(changePasswordActivity.currentPassText);
                String text2 = InputTextHelper.getText(changePasswordActivity.newPassText);
                String text3 = InputTextHelper.getText(changePasswordActivity.confirmPassText);
                // Grey is reset on all three fields before validating, so a red mark left by an
                // earlier failed attempt does not linger.
                changePasswordActivity.currentPassText.getBackground().setColorFilter(changePasswordActivity.getColor(R.color.color_666666), PorterDuff.Mode.SRC_IN);
                changePasswordActivity.newPassText.getBackground().setColorFilter(changePasswordActivity.getColor(R.color.color_666666), PorterDuff.Mode.SRC_IN);
                changePasswordActivity.confirmPassText.getBackground().setColorFilter(changePasswordActivity.getColor(R.color.color_666666), PorterDuff.Mode.SRC_IN);
                // Checks run in a fixed order and stop at the first failure, so at most one field
                // turns red per tap. When both the current and the new password are empty, one
                // combined message is shown instead of the current-password-only message below.
                if (text.isEmpty() && text2.isEmpty()) {
                    changePasswordActivity.currentPassText.requestFocus();
                    changePasswordActivity.focusAndShowKeyboard(changePasswordActivity.currentPassText);
                    changePasswordActivity.currentPassText.getBackground().setColorFilter(changePasswordActivity.getColor(R.color.color_FF0000), PorterDuff.Mode.SRC_IN);
                    changePasswordActivity.showAlert(changePasswordActivity.getResources().getString(R.string.change_pass_error_enter_pass_and_new_pass_alert), changePasswordActivity.getResources().getString(R.string.change_pass_error_enter_pass_and_new_pass_alert_title));
                    return;
                } else if (text.isEmpty()) {
                    changePasswordActivity.currentPassText.requestFocus();
                    changePasswordActivity.focusAndShowKeyboard(changePasswordActivity.currentPassText);
                    changePasswordActivity.currentPassText.getBackground().setColorFilter(changePasswordActivity.getColor(R.color.color_FF0000), PorterDuff.Mode.SRC_IN);
                    changePasswordActivity.showAlert(changePasswordActivity.getResources().getString(R.string.change_pass_error_enter_pass), changePasswordActivity.getResources().getString(R.string.change_pass_error_enter_pass_and_new_pass_alert_title));
                    return;
                } else if (text2.isEmpty()) {
                    changePasswordActivity.newPassText.requestFocus();
                    changePasswordActivity.focusAndShowKeyboard(changePasswordActivity.newPassText);
                    changePasswordActivity.newPassText.getBackground().setColorFilter(changePasswordActivity.getColor(R.color.color_FF0000), PorterDuff.Mode.SRC_IN);
                    changePasswordActivity.showAlert(changePasswordActivity.getResources().getString(R.string.change_pass_error_new_pass), changePasswordActivity.getResources().getString(R.string.change_pass_error_enter_pass_and_new_pass_alert_title));
                    return;
                } else if (text3.isEmpty()) {
                    changePasswordActivity.confirmPassText.requestFocus();
                    changePasswordActivity.focusAndShowKeyboard(changePasswordActivity.confirmPassText);
                    changePasswordActivity.confirmPassText.getBackground().setColorFilter(changePasswordActivity.getColor(R.color.color_FF0000), PorterDuff.Mode.SRC_IN);
                    changePasswordActivity.showAlert(changePasswordActivity.getResources().getString(R.string.change_pass_error_confirm_pass), changePasswordActivity.getResources().getString(R.string.change_pass_error_enter_pass_and_new_pass_alert_title));
                    return;
                } else if (!text2.equals(text3)) {
                    changePasswordActivity.confirmPassText.requestFocus();
                    changePasswordActivity.focusAndShowKeyboard(changePasswordActivity.confirmPassText);
                    changePasswordActivity.confirmPassText.getBackground().setColorFilter(changePasswordActivity.getColor(R.color.color_FF0000), PorterDuff.Mode.SRC_IN);
                    changePasswordActivity.showErrorDialog(changePasswordActivity.getResources().getString(R.string.change_pass_error_pass_mismatch), false);
                    return;
                } else if (changePasswordActivity.checkNetwork(true)) {
                    changePasswordActivity.showProgress();
                    JSONObject jSONObject = new JSONObject();
                    // A JSONException here is only printed, and the request still goes out with
                    // whatever fields were added before it.
                    try {
                        jSONObject.put("current_password", changePasswordActivity.currentPassText.getText().toString().trim());
                        jSONObject.put("new_password", changePasswordActivity.newPassText.getText().toString().trim());
                        jSONObject.put("new_password_confirmation", changePasswordActivity.confirmPassText.getText().toString().trim());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The body is passed as a one-element varargs array so it reaches the task as
                    // its single parameter.
                    new ApiRequestTask2(changePasswordActivity.changePasswordTask, 0).execute((Object[]) new JSONObject[]{jSONObject});
                    return;
                } else {
                    return;
                }
        }
    }
}
