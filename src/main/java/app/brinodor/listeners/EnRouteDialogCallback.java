/*
 * Serves JobEnRouteActivity both as the listener of its enroute confirmation dialog and as the
 * callback for an activity result it launched. A positive dialog click acts on the status stored
 * in enrouteDialog.nextStatus, while a returned result marks screenState and refreshes the job.
 */
package app.brinodor.listeners;

import com.pelnelor.lulaprovider.activities.brinodor.JobEnRouteActivity;

import app.media3.DialogListener;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class EnRouteDialogCallback implements ActivityResultCallback<ActivityResult>, DialogListener {

    public final JobEnRouteActivity activity;

    public EnRouteDialogCallback(JobEnRouteActivity enRouteActivity) {
        this.activity = enRouteActivity;
    }

    @Override
    public void onNegativeClick() {
    }

    @Override
    public void onPositiveClick() {
        final JobEnRouteActivity jobEnRouteActivity = activity;
        // handleDialogAction runs before dismiss; nextStatus is then read again, and onEnRouted
        // follows only when that status is enrouted, so enroute-stopped confirmations end here.
        jobEnRouteActivity.handleDialogAction(jobEnRouteActivity.enrouteDialog.nextStatus);
        jobEnRouteActivity.enrouteDialog.dismiss();
        String str = jobEnRouteActivity.enrouteDialog.nextStatus;
        if (str != null && str.equals("enrouted")) {
            jobEnRouteActivity.onEnRouted();
        }
    }

    @Override
    public void onActivityResult(ActivityResult obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        // A null result is ignored; any other result refreshes the job, and only RESULT_OK (-1)
        // also sets resultReceived.
        if (activityResult == null) {
            return;
        }
        if (activityResult.getResultCode() == -1) {
            activity.screenState.resultReceived = true;
        }
        activity.refreshJob();
    }

    @Override
    public void onCancelled() {
    }
}
