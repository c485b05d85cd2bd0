/*
 * Handles the confirm button of an appliance-delete dialog. It closes the dialog and stops there
 * if the network check fails. Otherwise it shows progress, sends a DELETE request for the
 * appliance under the current job and hands the parsed result to an ApplianceDeleteObserver bound
 * to the activity's lifecycle. The list position and appliance id pass unchanged from this
 * listener's constructor to that observer.
 */
package app.jobdetail.handlers;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.api2.ApiClient;
import app.api.ResponseParser;
import app.text.Format;

import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;

public final class ApplianceDeleteClickListener implements View.OnClickListener {
    public final JobDetailsActivity activity;
    public final AlertDialog dialog;
    public final int position;
    public final long applianceId;

    public ApplianceDeleteClickListener(JobDetailsActivity activity, AlertDialog dialog, int position, long applianceId) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
        this.applianceId = applianceId;
    }

    @Override
    public final void onClick(View view) {
        int ignored = JobDetailsActivity.DEFAULT_CODE;
        this.dialog.dismiss();
        JobDetailsActivity jobDetailsActivity = this.activity;
        if (jobDetailsActivity.checkNetwork(true)) {
            jobDetailsActivity.showProgress();
            long updatedAt = jobDetailsActivity.viewModel.job.updatedAt;
            MutableLiveData liveData = new MutableLiveData();
            // The job's updatedAt value, not an id field, goes into the path, and the appliance id
            // is appended as the last segment.
            String url = Format.buildPath("https://api.service.example/pros-api/v1/jobs/", "/location-appliances/", updatedAt).append(this.applianceId).toString();
            new ApiClient(url, "DELETE").sendAsync(null, new ResponseParser(5, liveData));
            // The observer hides the progress only on failure; on success it reloads the job
            // instead.
            liveData.observe(jobDetailsActivity, new ApplianceDeleteObserver(this.position, this.applianceId, jobDetailsActivity));
        }
    }
}
