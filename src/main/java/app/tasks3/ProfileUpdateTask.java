/*
 * Sends the profile JSON as a PUT on a background thread and folds the outcome into the shared
 * AppContext.settings. The response is kept on ProfileUpdateTaskFragment.result. With requestCode
 * 755 only active_status is copied from the sent JSON. Any other code parses the response body
 * into settings and stores the user id in shared preferences. onPostExecute picks one
 * ProfileUpdateCallbacks method and hands requestCode back.
 */
package app.tasks3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.bumptech.glide.ApiJsonParser;
import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.core.AppContext;

import org.json.JSONObject;

import app.api2.ApiClient;
import app.availability.model.Settings;
import app.status.StatusChecker;

public final class ProfileUpdateTask extends AsyncTask {

    public final ProfileUpdateTaskFragment fragment;
    public final JSONObject profileJson;
    public final int requestCode;

    public ProfileUpdateTask(ProfileUpdateTaskFragment profileFragment, JSONObject profileJson, int requestCode) {

        fragment = profileFragment;
        this.profileJson = profileJson;
        this.requestCode = requestCode;
    }

    @Override
    public final Object doInBackground(Object[] objects) {

        String endpoint = "https://api.service.example/pros-api/v1/profile";

        // PERFORM NETWORK REQUEST
        ApiClient client = new ApiClient(endpoint, "PUT");
        fragment.result = client.postJson(profileJson);

        // PARSE REQUEST
        if (!StatusChecker.matches(fragment.result.code, 1)) return false;

        // With 755 the response body is not parsed, and optBoolean gives false if the sent JSON
        // lacks active_status.
        if (requestCode == 755) {
            // UPDATE LOCAL STORE
            AppContext.settings.activeStatus = profileJson.optBoolean("active_status");
            return true;
        } else {
            String response = fragment.result.message;
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(response);
                Settings settings = AppContext.settings;
                // A fresh Settings gives the parser a target when none is loaded, and it is
                // published to AppContext afterwards.
                if (settings == null) settings = new Settings();

                ApiJsonParser.parseUserProfile(jsonObject, settings);

                // UPDATE APP CONTEXT REFERENCE
                AppContext.settings = settings;

                // UPDATE SHARED PREFERENCE DATABASE
                if (fragment.getActivity() != null) {
                    // This is skipped when no activity is attached, but the in-memory settings are
                    // still updated. apply() writes asynchronously.
                    SharedPreferences sharedPreferences = fragment.getActivity().getSharedPreferences(
                            "lula_provider_preference", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putLong("preference_user_id", settings.id).apply();
                }

                return true;

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from parsing becomes code 2 with a readable detail and a false
                // return.
                fragment.result.code = 2;
                if (fragment.isAdded())
                    fragment.result.detail = fragment.getResources().getString(R.string.alert_api_invalid_response);
                else
                    fragment.result.detail = "An unexpected error occured.";
                return false;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        super.onPostExecute((Boolean) result);

        // CALLBACK BASED ON REQUEST STATUS
        if ((boolean) result) {
            // onSuccess gets whatever detail ApiClient left in the result, along with the original
            // requestCode.
            if (fragment.callbacks != null)
                fragment.callbacks.onSuccess(requestCode, fragment.result.detail);
        } else if (StatusChecker.matches(fragment.result.code, 3)) {
            if (fragment.callbacks != null)
                fragment.callbacks.onNotificationResult(fragment.result);
        } else {
            if (fragment.callbacks != null)
                fragment.callbacks.onRequestFailed(fragment.result, requestCode);
        }
    }
}
