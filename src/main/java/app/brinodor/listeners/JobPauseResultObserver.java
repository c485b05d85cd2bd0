/*
 * Observes the response to a support-contact lookup for two screens. Kind 0 serves the pause
 * screen and any other kind the job details screen, while the index is passed on to choose how
 * support is reached. On success, progress is dismissed and a non-empty "content" string from a
 * JSON payload replaces the app-wide support contact. If a contact is then known, the owning
 * activity opens it. Any other response dismisses progress and shows its detail as an error.
 */
package app.brinodor.listeners;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.pelnelor.lulaprovider.activities.brinodor.JobPauseActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import org.json.JSONObject;

import app.analytics.BaseActivity;
import app.availability.model.InvalidResponse;
import app.availability.model.Settings;

public final class JobPauseResultObserver implements Observer {
    public final int index;
    public final int kind;
    public final BaseActivity owner;

    /**
     * The index comes before the kind in the arguments, though the fields are assigned kind first.
     */
    public JobPauseResultObserver(BaseActivity baseActivity, int i, int i2) {
        this.kind = i2;
        this.owner = baseActivity;
        this.index = i;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        int i2 = this.index;
        BaseActivity baseActivity = this.owner;
        switch (i) {
            case 0:
                InvalidResponse invalidResponse = (InvalidResponse) obj;
                JobPauseActivity jobPauseActivity = (JobPauseActivity) baseActivity;
                // Code 1 is the only success value; everything else takes the error path below.
                if (invalidResponse.code == 1) {
                    jobPauseActivity.dismissProgress();
                    Object obj2 = invalidResponse.payload;
                    if (obj2 instanceof JSONObject) {
                        JSONObject jSONObject = (JSONObject) obj2;
                        if (jSONObject.has("content")) {
                            String optString = jSONObject.optString("content");
                            // Missing or empty content keeps the previously stored support
                            // contact.
                            if (!TextUtils.isEmpty(optString)) {
                                AppContext.supportContact = optString;
                            }
                        }
                        if (jSONObject.has("heading") && !TextUtils.isEmpty(jSONObject.optString("heading"))) {
                            Settings settings = AppContext.settings;
                        }
                    }
                    // The check uses the shared value rather than this response, so a contact from
                    // an earlier lookup still opens when this payload had none. With no contact at
                    // all, nothing more happens.
                    if (!TextUtils.isEmpty(AppContext.supportContact)) {
                        // The index is handed to the pause activity unchanged to choose the
                        // contact method.
                        JobPauseActivity.openContactIntent(jobPauseActivity, i2);
                        return;
                    }
                    return;
                }
                jobPauseActivity.dismissProgress();
                jobPauseActivity.showErrorDialog(invalidResponse.detail, false);
                return;
            default:
                InvalidResponse invalidResponse2 = (InvalidResponse) obj;
                JobDetailsActivity jobDetailsActivity = (JobDetailsActivity) baseActivity;
                if (invalidResponse2.code == 1) {
                    jobDetailsActivity.dismissProgress();
                    Object obj3 = invalidResponse2.payload;
                    if (obj3 instanceof JSONObject) {
                        JSONObject jSONObject2 = (JSONObject) obj3;
                        if (jSONObject2.has("content")) {
                            String optString2 = jSONObject2.optString("content");
                            if (!TextUtils.isEmpty(optString2)) {
                                AppContext.supportContact = optString2;
                            }
                        }
                        if (jSONObject2.has("heading") && TextUtils.isEmpty(jSONObject2.optString("heading"))) {
                            Settings settings2 = AppContext.settings;
                        }
                    }
                    if (!TextUtils.isEmpty(AppContext.supportContact)) {
                        // Job details receives the index and the contact string directly.
                        jobDetailsActivity.contactByMethod(i2, AppContext.supportContact);
                        return;
                    }
                    return;
                }
                jobDetailsActivity.dismissProgress();
                jobDetailsActivity.showErrorDialog(invalidResponse2.detail, false);
                return;
        }
    }
}
