/*
 * Posts a claim for one job on a background thread and reports back through a
 * JobClaimTaskFragment. The response, and the Job it refreshes, are kept on the retained fragment
 * rather than the task. doInBackground sends the POST and, for a status matching 1, passes the
 * response's "job" object to ApiJsonParser. onPostExecute then picks one callback from the
 * returned Boolean and the stored code.
 */
package app.tasks3;

import android.os.AsyncTask;

import com.bumptech.glide.ApiJsonParser;
import com.pelnelor.lulaprovider.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.api2.ApiClient;
import app.availability.model.Job;
import app.status.StatusChecker;

public final class JobClaimTask extends AsyncTask {

    public final JobClaimTaskFragment fragment;
    public final long jobId;
    public final long claimId;
    public final JSONObject payload;
    public final String token;

    public JobClaimTask(JobClaimTaskFragment claimFragment, long jobId, long claimId, JSONObject payload, String token, Job job) {

        fragment = claimFragment;
        this.jobId = jobId;
        this.claimId = claimId;
        this.payload = payload;
        this.token = token;
        // Set before execute so doInBackground has the Job to hand to the parser.
        claimFragment.job = job;
    }

    /**
     * Returns true once the body is JSON holding a "job" object. The token is appended straight
     * after claimId: jobId 42 and claimId 7 give .../jobs/42/claim/7 followed by the token text.
     */
    @Override
    public final Object doInBackground(Object[] objects) {
        // The varargs array is never read; the request body comes from the constructor's
        // payload.
        Object[] payload = objects;

        // PREPARE ENDPOINT
        String endpoint = "https://api.service.example/pros-api/v1/jobs/" + jobId + "/claim/" + claimId + token;

        // PERFORM NETWORK REQUEST
        ApiClient client = new ApiClient(endpoint, "POST");
        fragment.result = client.postJson(this.payload);

        // PARSE REQUEST
        if (StatusChecker.matches(fragment.result.code, 1)) {
            String response = fragment.result.message;
            JSONObject jsonObject = null;
            // A body that is not JSON leaves jsonObject null and ends in the code 2 branch below.
            try {
                jsonObject = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (jsonObject != null) {
                // EXTRACT FRESH JOB OBJECT
                JSONObject jobJson = jsonObject.optJSONObject("job");
                if (jobJson != null) {
                    try {
                        ApiJsonParser.parseJob(fragment.job, jobJson);

                    } catch (JSONException e) {
                        // A parser failure here is only logged, and the method still returns true.
                        e.printStackTrace();
                    }
                } else {
                    fragment.result.code = 2;
                    // getResources needs the fragment attached, so a detached fragment gets fixed
                    // English text instead.
                    if (fragment.isAdded())
                        fragment.result.detail = fragment.getResources().getString(R.string.alert_api_invalid_response);
                    else
                        fragment.result.detail = "An unexpected error occured.";
                    return false;
                }

            } else {
                fragment.result.code = 2;
                if (fragment.isAdded())
                    fragment.result.detail = fragment.getResources().getString(R.string.alert_api_invalid_response);
                else
                    fragment.result.detail = "An unexpected error occured.";
                return false;
            }

            return true;
        } else {
            // Any other status leaves ApiClient's result untouched, so onPostExecute can test it
            // for code 3.
            return false;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        // doInBackground returns a Boolean on every path, so both casts hold.
        super.onPostExecute((Boolean) result);

        // CALLBACK BASED ON REQUEST STATUS
        if ((boolean) result) {
            // onDetach clears callbacks, so a result finishing with no activity attached is
            // dropped.
            if (fragment.callbacks != null)
                fragment.callbacks.onError(fragment.result.detail);
        } else if (StatusChecker.matches(fragment.result.code, 3)) {
            if (fragment.callbacks != null)
                fragment.callbacks.onNotificationResult(fragment.result);
        } else {
            if (fragment.callbacks != null)
                fragment.callbacks.onFailure(fragment.result);
        }
    }
}
