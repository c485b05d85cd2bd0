/*
 * Posts the payload to the version-check endpoint and stores the response in the fragment. On a
 * code matching 1 it parses two flags: whether this is the latest app and whether it meets the
 * minimum version. On success onPostExecute copies both flags onto the listener activity. It then
 * shows a non-cancelable dialog: an update-only one when the minimum is not met, else one with
 * update and not-now buttons when the app is not the latest. Failures and a detached listener show
 * nothing.
 */
package app.tasks3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Message;

import com.pelnelor.lulaprovider.R;

import org.json.JSONObject;

import app.analytics.BaseActivity;
import app.analytics.DialogShowListener;
import app.api2.ApiClient;
import app.status.StatusChecker;

/**
 * Fragment AsyncTask class to check a new APP version.
 */
public final class VersionCheckTask extends AsyncTask {

    public final VersionTaskFragment fragment;
    public final JSONObject payload;
    /**
     * Set in doInBackground and read in onPostExecute; AsyncTask makes these writes visible to the
     * main thread.
     */
    public boolean latestApp;
    public boolean minVersionMet;


    /**
     * Creates the version check task.
     * @param fragment The fragment which is running the task
     * @param payload The data to include within the request.
     */
    public VersionCheckTask(VersionTaskFragment fragment, JSONObject payload) {
        super();
        this.fragment = fragment;
        this.payload = payload;
    }


    /**
     * Sends the version check request and reads whether the app is the latest version
     * and whether it meets the minimum version.
     * @param params unused String arguments.
     * @return true if the call was successful, false if not.
     */
    @Override public final Object doInBackground(Object[] params) {

        String url = "https://api.provider.example/pros-api/v1/check-latest-app-version/android";
        ApiClient request = new ApiClient(url, "POST");

        this.fragment.result = request.postJson(this.payload);

        // Any other code skips parsing and returns false, leaving the stored response as received.
        if (StatusChecker.matches(this.fragment.result.code, 1)) {
            String response = this.fragment.result.message;
            try {

                JSONObject json = new JSONObject(response);

                // Missing values count as up to date.
                this.latestApp = json.isNull("is_latest_app") || json.optBoolean("is_latest_app");
                // For example, {"is_latest_app": false} without the other key gives latestApp
                // false and minVersionMet true, which leads to the not-now dialog.
                this.minVersionMet = json.isNull("has_minimum_app_version") || json.optBoolean("has_minimum_app_version");

                return true;
            }
            catch (Exception e) {
                e.printStackTrace();
                // A body that fails to parse is turned into a code 2 response. getResources needs
                // an added fragment, so a fixed English text is used when it is not added.
                this.fragment.result.code = 2;
                if (this.fragment.isAdded()) this.fragment.result.detail =
                        this.fragment.getResources().getString(R.string.alert_api_invalid_response);
                else this.fragment.result.detail = "An unexpected error occured.";
            }
        }
        return false;
    }


    /**
     * Called after {@link #doInBackground(Object[])} method finishes.
     * @param invalidResponse Object of type Boolean.
     */
    @Override public final void onPostExecute(Object invalidResponse) {

        boolean succeeded = (boolean) invalidResponse;

        super.onPostExecute(succeeded);
        // A null listener means the fragment is detached, so the result is dropped without
        // touching any activity.
        if (this.fragment.listener != null) {
            if (succeeded) {

                BaseActivity listener = (BaseActivity) this.fragment.listener;
                // The flags are stored on the activity before any dialog is shown, and they are
                // stored even when no dialog appears.
                listener.isReady = this.minVersionMet;
                listener.isInitialized = this.latestApp;

                // The minimum check wins: if both flags are false, only the forced-update dialog
                // appears.
                if (!this.minVersionMet) {
                    // A finishing activity gets no dialog, but its flags were already set above.
                    if (!listener.isFinishing()) {
                        Resources res = listener.getResources();
                        AlertDialog.Builder builder = new AlertDialog.Builder(listener);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setTitle(listener.getResources().getString(R.string.app_new_version_title));
                        alertDialog.setMessage(res.getString(R.string.app_force_update_alert));
                        alertDialog.setCancelable(false);
                        // This dialog has only the update button; it differs from the next branch
                        // by its message, the missing negative button and the value 1 given to
                        // DialogShowListener.
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, res.getString(R.string.app_new_version_update), new Message());
                        alertDialog.setOnShowListener(new DialogShowListener(listener, alertDialog, 1));
                        alertDialog.show();
                    }
                }
                else if (!this.latestApp) {
                    if (!listener.isFinishing()) {
                        Resources res = listener.getResources();
                        AlertDialog.Builder builder = new AlertDialog.Builder(listener);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setTitle(listener.getResources().getString(R.string.app_new_version_title));
                        alertDialog.setMessage(res.getString(R.string.app_new_version_alert));
                        alertDialog.setCancelable(false);
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, res.getString(R.string.app_new_version_update), new Message());
                        // Adds the not-now button that the forced-update dialog lacks; the
                        // listener here is given value 2.
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, res.getString(R.string.app_new_version_notnow), new Message());
                        alertDialog.setOnShowListener(new DialogShowListener(listener, alertDialog, 2));
                        alertDialog.show();
                    }
                }
            }
        }
    }
}
