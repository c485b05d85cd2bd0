package app.jobdetail.handlers;

import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;

/**
 * Set as the listener of the date-passed popup of the job details screen; asking for new dates
 * from the popup opens that screen's additional availability request.
 */
public final class RequestAvailabilityCallback {
    public final JobDetailsActivity activity;

    public RequestAvailabilityCallback(JobDetailsActivity activity) {
        this.activity = activity;
    }
}
