/*
 * Handles the two buttons of the reassign confirmation dialog for JobEnRouteActivity, taking the
 * dialog, the activity and the id from the wrapped EnRouteDialogListener. Mode 0 only dismisses
 * the dialog. Any other mode dismisses it and, when the network is available, starts a
 * JobClaimTask on the /reassign path for the current job.
 */
package app.brinodor.listeners;

import android.view.View;

import com.pelnelor.lulaprovider.activities.brinodor.JobEnRouteActivity;

import org.json.JSONObject;

import app.availability.model.Job;
import app.tasks3.JobClaimTask;
import app.tasks3.JobClaimTaskFragment;

public final class ReassignClickListener implements View.OnClickListener {
    public final int mode;
    public final EnRouteDialogListener wrapper;

    public ReassignClickListener(EnRouteDialogListener enRouteDialogListener, int mode) {
        this.mode = mode;
        this.wrapper = enRouteDialogListener;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                wrapper.dialog.dismiss();
                break;
            default:
                wrapper.dialog.dismiss();
                EnRouteDialogListener listener = wrapper;
                final JobEnRouteActivity jobEnRouteActivity = listener.activity;
                // jobId goes in the argument slot that JobActivityCallback fills with the chosen
                // user's id when it claims a job directly.
                long userId = listener.jobId;
                // When offline, the dialog is already gone and no claim starts, so the user must
                // reopen the picker to retry.
                if (jobEnRouteActivity.checkNetwork(true)) {
                    jobEnRouteActivity.showProgress();
                    JobClaimTaskFragment fragment = jobEnRouteActivity.postMelriVexTaskFragment;
                    Job job = jobEnRouteActivity.job;
                    new JobClaimTask(fragment, job.updatedAt, userId, null, "/reassign", job).execute(new JSONObject[0]);
                }
        }
    }
}
