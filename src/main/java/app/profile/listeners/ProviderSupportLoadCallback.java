/*
 * Observes the result of one support-content request, with the key given at construction selecting
 * how the payload is used. Progress is dismissed on every result. A code of 1 counts as success
 * and anything else shows the response's detail in an error dialog. A successful support-number
 * result updates the shown number and heading, then chains the privacy-policy request, whose
 * result is stored for ProviderSupportClickListener.
 */
package app.profile.listeners;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.pelnelor.lulaprovider.activities.profile.ProviderSupportActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import app.availability.model.InvalidResponse;

import org.json.JSONObject;

import app.util6.JobUtils;

public final class ProviderSupportLoadCallback implements Observer {
    public final ProviderSupportActivity activity;
    public final String requestKey;

    public ProviderSupportLoadCallback(ProviderSupportActivity providerSupportActivity, String str) {
        this.activity = providerSupportActivity;
        this.requestKey = str;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        InvalidResponse invalidResponse = (InvalidResponse) obj;
        ProviderSupportActivity providerSupportActivity = this.activity;
        // Progress is dismissed before looking at the code, so it closes on both success and
        // failure.
        providerSupportActivity.dismissProgress();
        if (invalidResponse.code == 1) {
            String str = this.requestKey;
            // The payload is used only when it is a JSONObject with the key present and a
            // non-empty value; otherwise the current text stays. For content "800-555-0100",
            // AppContext keeps it as given, phoneNumber becomes "8005550100" for the dial URI, and
            // the label shows JobUtils.formatPhone's version.
            if (str.equals("lula-support-number")) {
                Object obj2 = invalidResponse.payload;
                if ((obj2 instanceof JSONObject) && ((JSONObject) obj2).has("content")) {
                    String optString = ((JSONObject) invalidResponse.payload).optString("content");
                    if (!TextUtils.isEmpty(optString)) {
                        AppContext.supportNumber = optString;
                        providerSupportActivity.supportViewModel.phoneNumber = optString.replaceAll("-", "");
                        providerSupportActivity.tollfreeText.setText(JobUtils.formatPhone(optString));
                    }
                }
                Object obj3 = invalidResponse.payload;
                if ((obj3 instanceof JSONObject) && ((JSONObject) obj3).has("heading")) {
                    String optString2 = ((JSONObject) invalidResponse.payload).optString("heading");
                    if (!TextUtils.isEmpty(optString2)) {
                        providerSupportActivity.tollfreeTitleText.setText(optString2);
                    }
                }
                // The privacy-policy load is started whatever the number and heading fields held,
                // so the two requests always run in this order.
                providerSupportActivity.loadSupportNumber("provider-privacy-policy");
                return;
            } else if (str.equals("provider-privacy-policy")) {
                // This payload is cast straight to String, unlike the number branch, which checks
                // for a JSONObject first.
                providerSupportActivity.supportViewModel.privacyPolicyUrl = (String) invalidResponse.payload;
                return;
            } else {
                return;
            }
        }
        providerSupportActivity.showErrorDialog(invalidResponse.detail, false);
    }
}
