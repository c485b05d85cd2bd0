/*
 * Handles two buttons on JobSummaryActivity: mode 0 asks the server to predict the current job,
 * and any other mode goes back. The prediction request posts to the job's predict endpoint; its
 * parsed reply is placed in a new MutableLiveData, which a JobSummaryHandler observes for the
 * activity's lifecycle.
 */
package app.brinodor.listeners;

import android.view.View;

import com.pelnelor.lulaprovider.activities.brinodor.JobSummaryActivity;

import androidx.lifecycle.MutableLiveData;
import app.api2.ApiClient;
import app.api.ResponseParser;
import app.util.hex.StringUtils;

public final class JobSummaryClickListener implements View.OnClickListener {

    public final JobSummaryActivity activity;
    public final int mode;

    public JobSummaryClickListener(JobSummaryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        JobSummaryActivity jobSummaryActivity;
        switch (mode) {
            case 0:
                jobSummaryActivity = activity;
                // Without a loaded job, nothing is sent and no progress is shown.
                if (jobSummaryActivity.viewModel.job != null) {
                    jobSummaryActivity.showProgress();
                    Long l = jobSummaryActivity.viewModel.job.updatedAt;
                    final MutableLiveData liveData = new MutableLiveData();
                    // The {job_id} placeholder is replaced with updatedAt; for example, 42 gives
                    // the path /jobs/42/predict/job.
                    ApiClient apiClient = new ApiClient("https://api.service.example/pros-api/v1" + StringUtils.replace("/jobs/{job_id}/predict/job", "{job_id}", String.valueOf(l)), "POST");
                    ResponseParser responseParser = new ResponseParser(12, liveData);
                    apiClient.send(null, responseParser);
                    // Observing after send still delivers the reply, because LiveData gives its
                    // latest value to a newly active observer.
                    liveData.observe(jobSummaryActivity, new JobSummaryHandler(jobSummaryActivity, 1));
                }
                break;
            default:
                jobSummaryActivity = activity;
                jobSummaryActivity.handleBack();
        }
    }
}
