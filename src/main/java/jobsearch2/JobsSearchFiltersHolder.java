package jobsearch2;

import com.pelnelor.lulaprovider.activities.search.JobsSearchFiltersActivity;

/**
 * Holds a reference to the filters activity.
 */
public final class JobsSearchFiltersHolder {
    public final JobsSearchFiltersActivity activity;

    public JobsSearchFiltersHolder(JobsSearchFiltersActivity jobsSearchFiltersActivity) {
        this.activity = jobsSearchFiltersActivity;
    }
}
