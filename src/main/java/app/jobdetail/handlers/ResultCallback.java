package app.jobdetail.handlers;

import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;

/**
 * Callback for a launched activity's result; it refreshes the job only when the result code
 * signals success.
 */
public final class ResultCallback implements h.b_2 {
    public final JobDetailsActivity activity;

    public ResultCallback(JobDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(Object obj) {
        h.a_2 activityResult = (h.a_2) obj;
        int ignored = JobDetailsActivity.staticValue;
        JobDetailsActivity activity = this.activity;
        activity.getClass();
        // -1 is the "OK" result code
        if (activityResult.X == -1) {
            activity.refreshJobState();
        }
    }
}
