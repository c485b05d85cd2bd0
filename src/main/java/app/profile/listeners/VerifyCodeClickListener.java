/*
 * Drives the verify-phone screen's buttons: action 0 goes back, and any other action submits the
 * entered code. The code is posted as verification_code to postVerifyPhoneFragment when the field
 * is non-empty and the network check passes.
 */
package app.profile.listeners;

import android.view.View;

import com.pelnelor.lulaprovider.activities.profile.VerifyPhoneNumberActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.tasks3.ApiRequestTask2;

public final class VerifyCodeClickListener implements View.OnClickListener {
    public final int action;
    public final VerifyPhoneNumberActivity activity;

    public VerifyCodeClickListener(VerifyPhoneNumberActivity verifyPhoneNumberActivity, int i) {
        this.action = i;
        this.activity = verifyPhoneNumberActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.handleBack();
                return;
            default:
                VerifyPhoneNumberActivity verifyPhoneNumberActivity = this.activity;
                // Emptiness is tested on the untrimmed text, so whitespace-only input passes and
                // is sent as an empty string after trim(). Because of the && chain, checkNetwork
                // runs only once the field is non-empty. Any failed condition ends the tap
                // silently.
                if (verifyPhoneNumberActivity.otpEdit.getText() != null && !verifyPhoneNumberActivity.otpEdit.getText().toString().isEmpty() && verifyPhoneNumberActivity.checkNetwork(true)) {
                    verifyPhoneNumberActivity.showProgress();
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("verification_code", verifyPhoneNumberActivity.otpEdit.getText().toString().trim());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The task gets postVerifyPhoneFragment with the value 15, and the body as its
                    // single parameter.
                    new ApiRequestTask2(verifyPhoneNumberActivity.postVerifyPhoneFragment, 15).execute((Object[]) new JSONObject[]{jSONObject});
                    return;
                }
                return;
        }
    }
}
