/*
 * Receives results from screens started by JobSummaryActivity, with mode choosing which rule
 * applies; both rules act only on RESULT_OK (-1). Mode 0 simply reloads the job details. Other
 * modes read the returned intent to decide between closing the summary and reloading it.
 */
package app.brinodor.listeners;

import android.content.Intent;

import com.pelnelor.lulaprovider.activities.brinodor.JobSummaryActivity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class JobSummaryResultListener implements ActivityResultCallback<ActivityResult> {

    public final JobSummaryActivity activity;
    public final int mode;

    public JobSummaryResultListener(JobSummaryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult obj) {
        int i = mode;
        JobSummaryActivity jobSummaryActivity = activity;
        ActivityResult activityResult = (ActivityResult) obj;
        switch (i) {
            case 0:
                // A null or non-OK result leaves the summary as it is.
                if (activityResult != null && activityResult.getResultCode() == -1) {
                    jobSummaryActivity.requestJobDetails();
                    return;
                }
                return;
            default:
                if (activityResult.getResultCode() == -1) {
                    Intent activityResultIntent = activityResult.getData();
                    // An OK result that carries no data intent does nothing.
                    if (activityResultIntent != null) {
                        // A true intent_from_is_job_score_improvement flag closes the summary
                        // instead of refreshing it; a missing flag defaults to false and causes a
                        // reload.
                        if (activityResultIntent.getBooleanExtra("intent_from_is_job_score_improvement", false)) {
                            jobSummaryActivity.finish();
                            return;
                        } else {
                            jobSummaryActivity.requestJobDetails();
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
