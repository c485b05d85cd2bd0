/*
 * Broadcast receiver with two behaviours chosen by mode: mode 0 closes the job details screen, and
 * any other mode reloads the job. Both act only on the activity passed in and ignore the intent's
 * contents.
 */
package app.jobdetail.handlers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;

public final class JobDetailReceiver extends BroadcastReceiver {
    public final int mode;
    public final JobDetailsActivity activity;

    public JobDetailReceiver(JobDetailsActivity jobDetailsActivity, int mode) {
        this.mode = mode;
        this.activity = jobDetailsActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int mode = this.mode;
        JobDetailsActivity jobDetailsActivity = this.activity;
        switch (mode) {
            case 0:
                // Finishing is skipped when the activity is already closing or destroyed, so
                // repeated broadcasts call finish only once.
                if (!jobDetailsActivity.isFinishing() && !jobDetailsActivity.isDestroyed()) {
                    jobDetailsActivity.finish();
                    return;
                }
                return;
            default:
                int ignored = JobDetailsActivity.DEFAULT_CODE;
                jobDetailsActivity.fetchJobDetails();
                return;
        }
    }
}
