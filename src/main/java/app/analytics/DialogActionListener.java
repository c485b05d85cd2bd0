/*
 * Dialog button listener whose kind picks the action and whose target is the object that action
 * works on. Depending on kind it only checks the target, dismisses an AlertDialog, leaves the
 * en-route job screen, or opens the system location settings from the job details screen.
 */
package app.analytics;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelnelor.lulaprovider.activities.brinodor.JobEnRouteActivity;
import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.activities.login.HomeActivity;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * 0, 1 and 2 have their own branches; any other value takes the job-details branch, so target
     * must be a JobDetailsActivity then.
     */
    public final int kind;

    public final Object target;

    public DialogActionListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind){
            // Only casts the target and calls getClass, so a wrong type or null target throws;
            // nothing else happens.
            case 0:
                ((BaseActivity)this.target).getClass();
                return;
            case 1:
                androidx.appcompat.app.AlertDialog alertDialog = (androidx.appcompat.app.AlertDialog)this.target;
                alertDialog.dismiss();
                return;
            case 2:
                JobEnRouteActivity jobEnRouteActivity = (JobEnRouteActivity) this.target;
                // When the screen state asks for home on exit, HomeActivity is opened on tab 0
                // with no job request before this activity finishes; otherwise the activity just
                // finishes.
                if (jobEnRouteActivity.screenState.openHomeOnExit) {
                    Intent intent = new Intent(jobEnRouteActivity, HomeActivity.class);
                    intent.putExtra("intent_selected_tab", 0);
                    intent.putExtra("intent_request_job", false);
                    intent.setFlags(268468224);
                    jobEnRouteActivity.startActivity(intent);
                    jobEnRouteActivity.finish();
                } else {
                    jobEnRouteActivity.finish();
                }
                return;
            default:
                JobDetailsActivity jobDetailsActivity = (JobDetailsActivity)this.target;
                int i2 = JobDetailsActivity.DEFAULT_CODE;
                jobDetailsActivity.getClass();
                // Opens the system location source settings by action string without finishing the
                // job details screen.
                jobDetailsActivity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                return;
        }
    }
}
