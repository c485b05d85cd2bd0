/*
 * Receives the result of an activity launched from the job details screen. When the result is OK,
 * it has the activity refresh its job state; any other result, including cancel, changes nothing.
 */
package app.jobdetail.handlers;

import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
    public final JobDetailsActivity activity;

    public ResultCallback(JobDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        int ignored = JobDetailsActivity.DEFAULT_CODE;
        JobDetailsActivity activity = this.activity;
        activity.getClass();
        // -1 is the "OK" result code
        if (activityResult.getResultCode() == -1) {
            activity.refreshJobState();
        }
    }
}
