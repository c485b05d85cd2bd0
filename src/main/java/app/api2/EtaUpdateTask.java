/*
 * PUTs an ETA body to a job's endpoint in the background and returns the status check as a
 * Boolean. objectArr[0] is the JSON body and objectArr[1] the job id. On success, if the current
 * activity is HomeActivity, the claimed jobs tab found by tag refreshes its selected item.
 */
package app.api2;

import app.analytics.BaseActivity;

import android.os.AsyncTask;

import com.pelnelor.lulaprovider.activities.login.HomeActivity;

import com.pelnelor.lulaprovider.core.AppContext;

import java.lang.ref.Reference;

import org.json.JSONObject;

import app.status.StatusChecker;

import app.ui.ClaimedJobsFragment;

public final class EtaUpdateTask extends AsyncTask {
    @Override
    public final Object doInBackground(Object[] objectArr) {
        return StatusChecker.isStatus(new ApiClient("https://api.service.example/pros-api/v1/jobs/" + objectArr[1] + "/eta", "PUT").postJson((JSONObject) objectArr[0]).code, 1);
    }

    @Override
    public final void onPostExecute(Object obj) {
        Boolean bool = (Boolean) obj;
        super.onPostExecute(bool);
        if (bool) {
            Reference reference = AppContext.currentActivity;
            // Stops when no activity is recorded, when the reference has been cleared, or when the
            // activity is not a BaseActivity.
            if (reference == null || reference.get() == null || !(AppContext.currentActivity.get() instanceof BaseActivity)) {
                return;
            }
            BaseActivity baseActivity = (BaseActivity) AppContext.currentActivity.get();
            if (baseActivity instanceof HomeActivity) {
                ClaimedJobsFragment claimedJobsFragment = (ClaimedJobsFragment) ((HomeActivity) baseActivity).getSupportFragmentManager().findFragmentByTag("fragment_tag_tab_claimed_jobs");
                if (claimedJobsFragment != null) {
                    // Errors during the refresh are printed and ignored, so a failed refresh never
                    // reaches the caller.
                    try {
                        claimedJobsFragment.syncSelectedItem();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
