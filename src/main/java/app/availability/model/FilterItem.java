/*
 * Filter entry whose display label comes from string resources according to its filter kind.
 */
package app.availability.model;

import app.analytics.JobFilterKey;
import com.pelnelor.lulaprovider.R;
import app.resources.StringResolver;

public final class FilterItem {

    public JobFilterKey kind;
    public long filterId;
    public String type;
    public String label;

    /**
     * Maps kind to a resource string, and scheduledForFrom and scheduledForTo share one label. A
     * null kind, or any kind not listed here, leaves label unchanged rather than clearing it.
     */
    public final void updateLabel() {

        if (kind != null) {

            if (kind.equals(JobFilterKey.serviceCategory)) {
                this.label = StringResolver.getInstance().getString(R.string.job_filter_service_category);
            } else if (kind.equals(JobFilterKey.scheduledForFrom) ||
                kind.equals(JobFilterKey.scheduledForTo)) {
                this.label = StringResolver.getInstance().getString(R.string.job_filter_scheduled_for);
            } else if (kind.equals(JobFilterKey.typeOfProperty)) {
                this.label = StringResolver.getInstance().getString(R.string.job_filter_type_property);
            } else if (kind.equals(JobFilterKey.jobStatus)) {
                this.label = StringResolver.getInstance().getString(R.string.job_filter_status);
            } else if (kind.equals(JobFilterKey.fleetUser)) {
                this.label = StringResolver.getInstance().getString(R.string.job_filter_fleet_users);
            }
        }
    }
}
