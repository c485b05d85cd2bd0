/*
 * Runs one job-related HTTP request off the main thread and routes its outcome back through a
 * retained fragment. The request is picked by taskType: 0 cancel, 1 review image delete, 2 job
 * image delete, 3 note, 4 pass, and any other value device notification. doInBackground stores the
 * response in a field of the fragment and returns whether its code matched StatusChecker value 1.
 * onPostExecute then reads that stored response on the main thread. It calls the listener's
 * success path, its notification path when the code matches 3, or its failure path. Each callback
 * call first checks that the listener is not null.
 */
package app.tasks3;

import android.content.Intent;
import android.os.AsyncTask;

import com.pelnelor.lulaprovider.activities.brinodor.AddJobNoteActivity;
import com.pelnelor.lulaprovider.activities.brinodor.RateCustomerActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import analytics.AnalyticsEvent;
import app.analytics.BaseActivity;
import app.api2.ApiClient;
import app.availability.model.InvalidResponse;
import app.availability.model.Job;
import app.model.TransferTask;
import status.JobStatus;
import app.status.StatusChecker;

/**
 * Runs one of several job related API requests in the background and reports the
 * outcome to the callbacks of the retained fragment that holds the response.
 */
public final class ApiRequestTask extends AsyncTask {

    /**
     * Holds the response between the two phases; its runtime class must match taskType, because
     * both methods cast it to the fragment class of that case.
     */
    public final Fragment fragment;
    /**
     * Values 0 to 4 each have their own case; every other value goes to the notification request.
     */
    public final int taskType;
    /**
     * Used in the path for types 1, 3, 4 and default, and passed to the success callbacks of types
     * 1 and 2; type 0 overwrites it from params[0].
     */
    public long jobId;

    /**
     * Creates a task of the given type.
     * @param fragment The fragment which is running the task
     * @param jobId the id used in the request path
     * @param type the request type
     */
    public ApiRequestTask(Fragment fragment, long jobId, int type) {
        super();
        this.taskType = type;
        this.fragment = fragment;
        // Nothing here checks that the fragment class fits the type; a mismatch fails later with a
        // ClassCastException.
        this.jobId = jobId;
    }


    /**
     * Fragment AsyncTask class to cancel a job.
     * @param fragment The fragment which is running the task
     */
    public ApiRequestTask(CancelTaskFragment fragment) {
        super();
        // jobId stays 0 until doInBackground reads it from params[0], so onPostExecute compares
        // against the id actually sent.
        this.taskType = 0;
        this.fragment = fragment;
    }









    /**
     * Sends the request selected by the task type and stores the response in the fragment.
     * @param params the request arguments; for the cancel request the job id and the request body,
     *               otherwise JSONObject values.
     * @return true if the request succeeded, false if not.
     */
    @Override public final Object doInBackground(Object[] params) {

        ApiClient request;
        JSONObject data;
        String url;

        // Each case builds the URL, sends the request, writes the response into the fragment and
        // returns the status match; no case falls through.
        switch (this.taskType) {

            // /pros-api/v1/jobs/{id}/cancel
            case 0:
                // params[0] must be a boxed Long; casting an Object to long unboxes it, so an
                // Integer fails with ClassCastException.
                this.jobId = (long) params[0];
                url = "https://api.provider.example/pros-api/v1/jobs/" + params[0] + "/cancel";
                request = new ApiClient(url, "DELETE");
                // The second argument is the JSON body of the cancel request.
                data = (JSONObject) params[1];

                // The response is stored before returning because onPostExecute reads its code and
                // detail from the fragment, not from the return value.
                InvalidResponse result = request.postJson(data);
                ((CancelTaskFragment) this.fragment).result = result;
                return StatusChecker.matches(result.code, 1);


            // /pros-api/v1/reviews/image/{id}/delete
            case 1:
                url = "https://api.provider.example/pros-api/v1/reviews/image/" + jobId + "/delete";
                request = new ApiClient(url, "DELETE");

                // This request passes no JSON body; the review image is named only by jobId in the
                // path.
                InvalidResponse response = request.postJson(null);
                ((FleetUserRemoveTaskFragment) this.fragment).response = response;
                return StatusChecker.matches(response.code, 1);


            // /pros-api/v1/jobs/image/delete
            case 2:
                url = "https://api.provider.example/pros-api/v1/jobs/image/delete";
                request = new ApiClient(url, "DELETE");

                // The image to delete is named in the body from params[0]; jobId is not part of
                // this URL.
                InvalidResponse response2 = request.postJson((JSONObject) params[0]);
                ((ItemDeleteTaskFragment) this.fragment).response = response2;
                return StatusChecker.matches(response2.code, 1);


            // /pros-api/v1/jobs/{id}/note
            case 3:
                url = "https://api.provider.example/pros-api/v1/jobs/" + jobId + "/note";
                request = new ApiClient(url, "POST");

                InvalidResponse result3 = request.postJson((JSONObject) params[0]);
                ((CacheTaskFragment) this.fragment).result = result3;
                return StatusChecker.matches(result3.code, 1);


            // /pros-api/v1/jobs/{id}/pass
            case 4:
                url = "https://api.provider.example/pros-api/v1/jobs/" + jobId + "/pass";
                request = new ApiClient(url, "POST");

                InvalidResponse result4 = request.postJson((JSONObject) params[0]);
                ((PassTaskFragment) this.fragment).result = result4;
                return StatusChecker.matches(result4.code, 1);


            // /pros-api/v1/user-devices/{id}/notification
            default:
                // Reached for any taskType outside 0 to 4, so an unknown value becomes a
                // notification request.
                url = "https://api.provider.example/pros-api/v1/user-devices/" + jobId + "/notification";
                request = new ApiClient(url, "POST");

                InvalidResponse result5 = request.postJson((JSONObject) params[0]);
                ((NotificationTaskFragment) this.fragment).result = result5;
                return StatusChecker.matches(result5.code, 1);
        }
    }


    /**
     * Called after {@link #doInBackground(Object[])} method finishes.
     * @param invalidResponse Object of type Boolean.
     */
    @Override public final void onPostExecute(Object invalidResponse) {

        boolean succeeded;

        // Must use the same taskType as doInBackground so each case casts the fragment to the
        // class that holds the stored response.
        switch (this.taskType) {

            // /pros-api/v1/jobs/{id}/cancel
            case 0:
                // The Object is the Boolean returned by doInBackground, unboxed here.
                succeeded = (boolean) invalidResponse;

                CancelTaskFragment thisListener = (CancelTaskFragment) this.fragment;
                super.onPostExecute(succeeded);
                // A success with a detached listener falls through to the code 3 check below.
                if (succeeded && thisListener.listener != null) {
                    // Clears the shared current job only when it is the one just cancelled. For
                    // example, cancelling id 42 while id 7 is current leaves id 7 in place.
                    if (AppContext.currentJob != null && AppContext.currentJob.id == this.jobId) AppContext.currentJob = null;
                    thisListener.listener.onCancelled(thisListener.result.detail);
                }
                else if (StatusChecker.matches(thisListener.result.code, 3)) {
                    if (thisListener.listener != null) thisListener.listener.onNotificationResult(thisListener.result);
                }
                else {
                    if (thisListener.listener != null) thisListener.listener.onCancelFailed(thisListener.result);
                }
                return;


            // /pros-api/v1/reviews/image/{id}/delete
            case 1:
                succeeded = (boolean) invalidResponse;

                FleetUserRemoveTaskFragment thisListener1 = (FleetUserRemoveTaskFragment) this.fragment;
                super.onPostExecute(succeeded);
                // The success callback receives jobId, the id that was placed in the request path.
                if (succeeded && thisListener1.callbacks != null)
                    thisListener1.callbacks.onUserIdChanged(this.jobId);
                else if (StatusChecker.matches(thisListener1.response.code, 3)) {
                    if (thisListener1.callbacks != null) thisListener1.callbacks.onNotificationResult(thisListener1.response);
                }
                else {
                    if (thisListener1.callbacks != null) thisListener1.callbacks.onFailure(thisListener1.response);
                }
                return;


            // /pros-api/v1/jobs/image/delete
            case 2:
                succeeded = (boolean) invalidResponse;

                ItemDeleteTaskFragment thisListener2 = (ItemDeleteTaskFragment) this.fragment;
                super.onPostExecute(succeeded);
                if (succeeded && thisListener2.callbacks != null)
                    thisListener2.callbacks.onItemDeleted(this.jobId);
                else if (StatusChecker.matches(thisListener2.response.code, 3)) {
                    if (thisListener2.callbacks != null) thisListener2.callbacks.onNotificationResult(thisListener2.response);
                }
                else {
                    if (thisListener2.callbacks != null) thisListener2.callbacks.onFailure3(thisListener2.response);
                }
                return;


            // /pros-api/v1/jobs/{id}/note
            case 3:
                succeeded = (boolean) invalidResponse;

                CacheTaskFragment thisListener3 = (CacheTaskFragment) this.fragment;
                super.onPostExecute(succeeded);
                if (succeeded && thisListener3.callbacks != null) {
                    String alert = thisListener3.result.detail;
                    // Depends on the attached activity being an AddJobNoteActivity; any other
                    // implementer of the fragment's callbacks throws here.
                    AddJobNoteActivity activity = (AddJobNoteActivity) thisListener3.callbacks;
                    activity.dismissProgress();
                    Job job = activity.viewModel.job;
                    // A job whose customer is already rated goes straight to the summary.
                    // Otherwise the rating screen opens next.
                    if (job.customerRated) {
                        activity.openJobSummary();
                    }
                    else {
                        // Continue with rating the customer for this job.
                        AppContext.jobToRate = job;
                        Intent intent = new Intent(activity, RateCustomerActivity.class);
                        // Forwards the id this activity was started with, or -1 if its intent has
                        // none.
                        intent.putExtra("intent_job_id",
                                activity.getIntent().getLongExtra("intent_job_id", -1L));
                        intent.putExtra("intent_from_add_job_note", true);
                        activity.getFilePickLauncher().launch(intent);
                    }
                    // Runs after either branch, so the list item is reset to NOT_STARTED and
                    // redrawn whether the summary or the rating screen opened.
                    TransferTask task = activity.adapter.findTypeTwoItem();
                    if (task != null) task.status = JobStatus.NOT_STARTED;
                    activity.adapter.notifyDataSetChanged();
                }
                else if (StatusChecker.matches(thisListener3.result.code, 3)) {
                    if (thisListener3.callbacks != null)
                        ((AddJobNoteActivity) thisListener3.callbacks).onNotificationResult(thisListener3.result);
                }
                else {
                    if (thisListener3.callbacks != null) {
                        // On failure the progress is dismissed first, then the server detail is
                        // shown in an error dialog.
                        BaseActivity activity = (AddJobNoteActivity) thisListener3.callbacks;
                        activity.dismissProgress();
                        activity.showErrorDialog(thisListener3.result.detail, false);
                    }
                }
                return;


            // /pros-api/v1/jobs/{id}/pass
            case 4:
                succeeded = (boolean) invalidResponse;

                PassTaskFragment thisListener4 = (PassTaskFragment) this.fragment;
                super.onPostExecute(succeeded);
                if (succeeded && thisListener4.listener != null) {
                    // PassCallbacks declares no methods, so the listener is cast to
                    // JobDetailsActivity to reach dismissProgress and onJobPassed.
                    JobDetailsActivity activity = (JobDetailsActivity) thisListener4.listener;
                    AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                    // Logs the pass under a fixed event name, with null as the first argument.
                    AppContext.logEvent(null, "PASS JOB");
                    activity.dismissProgress();
                    activity.onJobPassed();
                }
                else if (StatusChecker.matches(thisListener4.result.code, 3)) {
                    if (thisListener4.listener != null)
                        ((JobDetailsActivity) thisListener4.listener).onNotificationResult(thisListener4.result);
                }
                else {
                    if (thisListener4.listener != null) {
                        BaseActivity activity = (JobDetailsActivity) thisListener4.listener;
                        activity.dismissProgress();
                        activity.showErrorDialog(thisListener4.result.detail, false);
                    }
                }
                return;


            // /pros-api/v1/user-devices/{id}/notification
            default:
                succeeded = (boolean) invalidResponse;

                NotificationTaskFragment thisListener5 = (NotificationTaskFragment) this.fragment;
                super.onPostExecute(succeeded);
                // The notification path reports success and failure without passing the response;
                // only the code 3 branch hands it on.
                if (succeeded && thisListener5.listener != null) {
                    thisListener5.listener.onSuccess();
                }
                else if (StatusChecker.matches(thisListener5.result.code, 3)) {
                    if (thisListener5.listener != null) thisListener5.listener.onNotificationResult(thisListener5.result);
                }
                else {
                    if (thisListener5.listener != null) thisListener5.listener.onFailure();
                }
        }
    }

}
