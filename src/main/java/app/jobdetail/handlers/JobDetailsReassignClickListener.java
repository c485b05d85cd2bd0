/*
 * Confirms a reassignment: it closes the dialog and, when checkNetwork reports a connection, shows
 * progress, runs a JobClaimTask on the "/reassign" path with the job's updatedAt value and the
 * target id, then marks the job assigned.
 */
package app.jobdetail.handlers;

import android.view.View;

import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;

import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import app.tasks3.JobClaimTask;
import app.tasks3.JobClaimTaskFragment;
import app.availability.model.Job;

public final class JobDetailsReassignClickListener implements View.OnClickListener {
    /**
     * Passed to the task beside the job value, as the assignee for the reassignment.
     */
    public final long targetId;
    public final AlertDialog dialog;
    public final JobDetailsActivity activity;

    public JobDetailsReassignClickListener(JobDetailsActivity activity, AlertDialog dialog, long targetId) {
        this.activity = activity;
        this.dialog = dialog;
        this.targetId = targetId;
    }

    @Override
    public final void onClick(View view) {
        int i = JobDetailsActivity.DEFAULT_CODE;
        // The dialog is dismissed first, so it closes even when there is no network and nothing is
        // sent.
        dialog.dismiss();

        JobDetailsActivity activity = this.activity;
        if (activity.checkNetwork(true)) {
            activity.showProgress();

            JobClaimTaskFragment claimTaskFragment = activity.postMelriVexTaskFragment;
            Job serialRecord = activity.viewModel.job;
            long jobId = serialRecord.updatedAt;
            claimTaskFragment.getClass();

            // Runs with an empty JSONObject array; everything the task needs goes in through its
            // constructor.
            new JobClaimTask(claimTaskFragment, jobId, targetId, null, "/reassign", serialRecord)
                    .execute(new JSONObject[0]);

            // The flag is set as soon as the task starts, before any reply arrives.
            activity.jobAssigned = true;
        }
    }
}
