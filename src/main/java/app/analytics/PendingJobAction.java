/*
 * Carries a job id, job, timestamp and host activity so a deferred callback can open that job or
 * refresh job lists; the kind picks the variant. onAction opens the job from a notification for
 * every kind, and kind 2 first stores the job in AppContext.selectedJob. finishAndReload refreshes
 * the host. Every kind except 0 and 1 also sends the local intent_reload_quote_job_list broadcast.
 */
package app.analytics;

import android.content.Intent;

import app.availability.model.Job;
import app.quote.ui2.ActionCallback;

import com.pelnelor.lulaprovider.core.AppContext;

public final class PendingJobAction implements ActionCallback {

    /**
     * Selects the variant in both methods; kinds 0 and 1 behave the same, and any value outside 0
     * to 2 follows the default branches.
     */
    public final int kind;
    public final BaseActivity host;
    public final long timestamp;
    public final String jobId;
    public final Job jobType;

    /**
     * The order differs by kind: kind 2 refreshes the host before broadcasting, while kinds other
     * than 0, 1 and 2 broadcast first and then refresh.
     */
    public final void finishAndReload() {
        switch (this.kind) {
            default: {
                BaseActivity baseActivity = this.host;
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(baseActivity).sendBroadcast(new Intent("intent_reload_quote_job_list"));
                baseActivity.onJobRefresh();
                return;
            }
            case 1: {
                BaseActivity baseActivity = this.host;
                baseActivity.onJobRefresh();
                return;
            }
            case 0: {
                BaseActivity baseActivity = this.host;
                baseActivity.onJobRefresh();
                return;
            }
            case 2: {
                BaseActivity baseActivity = this.host;
                baseActivity.onJobRefresh();
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(baseActivity).sendBroadcast(new Intent("intent_reload_quote_job_list"));
                return;
            }
        }
    }

    @Override
    public final void onAction() {
        switch (this.kind) {
            default: {
                Job jobType = this.jobType;
                BaseActivity.openJobFromNotification(this.timestamp, this.host, this.jobId, jobType);
                return;
            }
            case 1: {
                Job jobType = this.jobType;
                BaseActivity.openJobFromNotification(this.timestamp, this.host, this.jobId, jobType);
                return;
            }
            case 0: {
                Job jobType = this.jobType;
                BaseActivity.openJobFromNotification(this.timestamp, this.host, this.jobId, jobType);
                return;
            }
            case 2: {
                // The assignment also leaves this job in AppContext.selectedJob after the call
                // returns.
                Job jobType = AppContext.selectedJob = this.jobType;
                String jobId = this.jobId;
                BaseActivity.openJobFromNotification(this.timestamp, this.host, jobId, jobType);
                return;
            }
        }
    }

    public PendingJobAction(BaseActivity host, String jobId, Job jobType, long timestamp, int kind) {
        this.kind = kind;
        this.host = host;
        this.timestamp = timestamp;
        this.jobType = jobType;
        this.jobId = jobId;
    }

    /**
     * This shorter constructor takes its arguments in a different order and always builds kind 2.
     */
    public PendingJobAction(long timestamp, BaseActivity host, String jobId, Job jobType) {
        this.kind = 2;
        this.host = host;
        this.timestamp = timestamp;
        this.jobType = jobType;
        this.jobId = jobId;
    }
}
