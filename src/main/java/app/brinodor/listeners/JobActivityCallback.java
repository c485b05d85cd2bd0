/*
 * Reacts to choices in a fleet-user picker for either JobEnRouteActivity (mode 0) or
 * JobDetailsActivity (any other mode), storing the picked Record on that host. Confirming a user
 * usually shows a reassign question, and the dialog's show listener receives the record id for
 * handling the buttons. On the details screen an open job skips the question and is claimed at
 * once through JobClaimTask. Confirming with nobody picked shows a select-fleet alert, and
 * onUserSelected only records the current pick.
 */
package app.brinodor.listeners;

import android.os.Message;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.brinodor.JobEnRouteActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.BaseActivity;
import androidx.appcompat.app.AlertDialog;
import app.ui.popup2.FleetUsersPopup;
import app.jobdetail.handlers.DialogButtonsShowListener;
import app.availability.model.Job;
import app.availability.model.Record;
import selection.ListUtils;
import app.tasks3.JobClaimTask;
import app.tasks3.JobClaimTaskFragment;
import app.util6.JobUtils;

public final class JobActivityCallback extends ListUtils {

    public final BaseActivity host;
    /**
     * 0 selects the en-route host and any other value selects the details host; the real host must
     * match or the casts throw.
     */
    public final int mode;

    public JobActivityCallback(BaseActivity baseActivity, FleetUsersPopup fleetUsersPopup, int mode) {
        this.mode = mode;
        this.host = baseActivity;
    }

    @Override
    public void onUserConfirmed(final Record record) {
        switch (mode) {
            case 0:
                {
                    final JobEnRouteActivity jobEnRouteActivity = (JobEnRouteActivity) host;
                    jobEnRouteActivity.selectedRecord = record;
                    String str = "";
                    // Builds the name used in the question: a note containing Assign is shown as
                    // you, any other note as it stands, and a missing note leaves it empty.
                    // Example: a note of Team B gives the reassign text followed by " Team B?".
                    if (record.note != null) {
                        if (jobEnRouteActivity.selectedRecord.note.contains("Assign")) {
                            str = "you";
                        } else {
                            str = jobEnRouteActivity.selectedRecord.note;
                        }
                    }
                    final Record selected = jobEnRouteActivity.selectedRecord;
                    final long userId = selected.id;
                    // No dialog is built while the activity is finishing, since a dialog cannot be
                    // shown on a closing window.
                    if (!jobEnRouteActivity.isFinishing()) {
                        final AlertDialog dialog = new AlertDialog.Builder(jobEnRouteActivity).create();
                        dialog.setTitle(jobEnRouteActivity.getResources().getString(R.string.app_name));
                        dialog.setMessage(jobEnRouteActivity.getResources().getString(R.string.job_enroute_reassign_alert) + " " + str + "?");
                        // -1 and -2 are the positive and negative button slots; passing a Message
                        // adds each button without a click listener.
                        dialog.setButton(-1, jobEnRouteActivity.getResources().getString(R.string.ok), new Message());
                        dialog.setButton(-2, jobEnRouteActivity.getResources().getString(R.string.cancel), new Message());
                        // The record id is passed into EnRouteDialogListener;
                        // ReassignClickListener later sends that listener's jobId as the user id
                        // of a /reassign claim.
                        dialog.setOnShowListener(new EnRouteDialogListener(jobEnRouteActivity, dialog, userId));
                        dialog.show();
                        return;
                    } else {
                        return;
                    }
                }
            default:
                JobDetailsActivity jobDetailsActivity = (JobDetailsActivity) host;
                jobDetailsActivity.pendingJob = record;
                String assignee = "";
                if (record.note != null) {
                    if (jobDetailsActivity.pendingJob.note.contains("Assign")) {
                        assignee = "you";
                    } else {
                        assignee = jobDetailsActivity.pendingJob.note;
                    }
                }
                // Open jobs skip confirmation and are claimed for the chosen user right away;
                // other jobs get the same reassign question as the en-route branch.
                if (JobUtils.isOpen(jobDetailsActivity.viewModel.job)) {
                    // An open job is claimed directly for the selected user
                    long userId = jobDetailsActivity.pendingJob.id;
                    // When the network check fails, the method returns before progress is shown or
                    // any claim starts.
                    if (!jobDetailsActivity.checkNetwork(true)) {
                        return;
                    }
                    jobDetailsActivity.showProgress();
                    JSONObject body = new JSONObject();
                    try {
                        // job_id takes updatedAt, the same value that stands for the job id in the
                        // claim task and in API paths.
                        body.put("job_id", jobDetailsActivity.viewModel.job.updatedAt);
                        body.put("assigned_to_provider_user_id", userId);
                        body.put("claimed_start_time", (Object) null);
                        body.put("claimed_end_time", (Object) null);
                    } catch (JSONException e) {
                        // A JSON error is only printed, and the claim still goes out with whatever
                        // fields were already set.
                        e.printStackTrace();
                    }
                    JobClaimTaskFragment fragment = jobDetailsActivity.postMelriVexTaskFragment;
                    Job job = jobDetailsActivity.viewModel.job;
                    // An empty path suffix is passed together with a JSON body here, whereas
                    // ReassignClickListener passes /reassign and no body.
                    new JobClaimTask(fragment, job.updatedAt, userId, body, "", job).execute(new JSONObject[0]);
                    return;
                }
                String label = assignee;
                Record pending = jobDetailsActivity.pendingJob;
                long userId = pending.id;
                if (!jobDetailsActivity.isFinishing()) {
                    AlertDialog dialog = new AlertDialog.Builder(jobDetailsActivity).create();
                    dialog.setTitle(jobDetailsActivity.getResources().getString(R.string.app_name));
                    dialog.setMessage(jobDetailsActivity.getResources().getString(R.string.job_enroute_reassign_alert) + " " + label + "?");
                    dialog.setButton(-1, jobDetailsActivity.getResources().getString(R.string.ok), new Message());
                    dialog.setButton(-2, jobDetailsActivity.getResources().getString(R.string.cancel), new Message());
                    dialog.setOnShowListener(new DialogButtonsShowListener(jobDetailsActivity, dialog, userId));
                    dialog.show();
                    return;
                }
                return;
        }
    }

    @Override
    public void onNoUserSelected() {
        switch (mode) {
            case 0:
                {
                    final JobEnRouteActivity jobEnRouteActivity = (JobEnRouteActivity) host;
                    // When no settings are loaded, or the job's scheduledAt equals the settings
                    // id, the en-route wording is used; otherwise the general select-fleet wording
                    // is shown.
                    if (AppContext.settings == null || jobEnRouteActivity.job.scheduledAt == AppContext.settings.id) {
                        jobEnRouteActivity.showAlert(jobEnRouteActivity.getString(R.string.select_fleet_enroute_alert), jobEnRouteActivity.getString(R.string.select_fleet_enroute_alert_title));
                    } else {
                        jobEnRouteActivity.showAlert(jobEnRouteActivity.getString(R.string.select_fleet_alert), jobEnRouteActivity.getString(R.string.select_fleet_alert_title));
                    }
                    break;
                }
            default:
                JobDetailsActivity jobDetailsActivity = (JobDetailsActivity) host;
                jobDetailsActivity.showAlert(jobDetailsActivity.getString(R.string.select_fleet_alert), jobDetailsActivity.getString(R.string.select_fleet_alert_title));
        }
    }

    @Override
    public void onUserSelected(Record record) {
        switch (mode) {
            case 0:
                ((JobEnRouteActivity) host).selectedRecord = record;
                break;
            default:
                ((JobDetailsActivity) host).pendingJob = record;
        }
    }
}
