/*
 * Dispatches clicks on the en-route job screen by mode: 0 marks that arrival was tapped and
 * reloads the job, 1 goes back, 2 opens map directions to the job's apartment address, and any
 * other mode handles stopping travel. Each branch reads or writes shared state on
 * JobEnRouteActivity (screenState, job, pendingUpdates, enrouteDialog and travel flags), so the
 * activity must already hold a loaded job before a click arrives.
 */
package app.brinodor.listeners;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;

import app.availability.model.JobFilter;
import app.availability.model.Layout2;
import app.media3.ErrorDialog;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.brinodor.JobEnRouteActivity;

import java.util.ArrayList;

import app.util6.JobUtils;

public final class EnRouteClickListener implements View.OnClickListener {
    public final JobEnRouteActivity activity;
    public final int mode;

    public EnRouteClickListener(JobEnRouteActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                activity.screenState.arrivedTapped = true;
                // The job is reloaded by its updatedAt value, which this code treats as the job
                // id; it is also sent as job_id in claim requests and put in API paths.
                activity.loadJob(activity.job.updatedAt);
                break;
            case 1:
                activity.goBack();
                break;
            case 2:
                JobEnRouteActivity jobEnRouteActivity = activity;
                // Only the first layout section is searched; an empty layouts list throws at
                // get(0), and an empty first section leaves the address empty.
                ArrayList sections = (ArrayList) jobEnRouteActivity.job.lineItemSet.layouts;
                String str = "";
                ArrayList values = ((Layout2) sections.get(0)).values;
                int size = values.size();
                for (int i = 0; i < size; i++) {
                    JobFilter jobFilter = (JobFilter) values.get(i);
                    // The first value titled apartment-building-address wins; with no match, str
                    // stays empty and the directions URL ends with an empty destination.
                    if (jobFilter.title.equals("apartment-building-address")) {
                        str = jobFilter.value;
                        break;
                    }
                }
                StringBuilder sb = new StringBuilder();
                // The address is URL encoded before it is appended.
                sb.append("https://www.google.com/maps/dir/?api=1&destination=");
                sb.append(Uri.encode(str));
                // A VIEW intent on the https URL lets the system choose a maps app or browser to
                // open the directions.
                jobEnRouteActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(sb.toString())));
                break;
            default:
                // A job without a note ignores the stop click entirely.
                if (activity.job.jobNote != null) {
                    // A job that is neither open nor pending needs confirmation: the status
                    // enroute-stopped is stored on the dialog and later read by
                    // EnRouteDialogCallback.onPositiveClick.
                    if (!JobUtils.isOpen(activity.job) && !JobUtils.isPending(activity.job)) {
                        // Pending updates are cleared only on the confirmation path.
                        activity.pendingUpdates.clear();
                        // Ask for confirmation before stopping the trip
                        if (!activity.isFinishing()) {
                            // The dialog is created once and reused, which is why title, message
                            // and nextStatus are set again before every show.
                            if (activity.enrouteDialog == null) {
                                activity.enrouteDialog = new ErrorDialog(activity);
                            }
                            Resources resources = activity.getResources();
                            activity.enrouteDialog.setTitle(resources.getString(R.string.job_enroute_alert_stop_travel_title));
                            activity.enrouteDialog.setMessage(resources.getString(R.string.job_enroute_alert_stop_travel));
                            ErrorDialog errorDialog = activity.enrouteDialog;
                            errorDialog.nextStatus = "enroute-stopped";
                            errorDialog.show();
                        }
                    } else if (activity.pendingUpdates.size() > 0) {
                        activity.handlePendingUpdates();
                    } else {
                        activity.showProgress();
                        activity.isStopping = true;
                        activity.isTraveling = false;
                        activity.stopTravel();
                    }
                }
                break;
        }
    }
}
