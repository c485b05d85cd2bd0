/*
 * Routes taps on the OpenJobsFragment controls by mode. Mode 0 opens notifications. Mode 1 opens
 * the filter screen for "requested" jobs through typeFilterLauncher. Mode 2 handles date sorting
 * and mode 3 handles service categories. Any other mode opens search, flagged as coming from open
 * jobs.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.analytics.JobFilterKey;

import com.pelnelor.lulaprovider.activities.profile.NotificationsActivity;
import com.pelnelor.lulaprovider.activities.search.JobSearchActivity;
import com.pelnelor.lulaprovider.activities.search.JobsSearchFiltersActivity;

public final class MenuClickListener implements View.OnClickListener {

    public final OpenJobsFragment owner;
    public final int mode;

    public MenuClickListener(OpenJobsFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                owner.startActivity(new Intent(owner.getContext(), NotificationsActivity.class));
                break;
            case 1:
                Intent filterIntent = new Intent(owner.getContext(), JobsSearchFiltersActivity.class);
                filterIntent.putExtra("intent_job_search_type", "requested");
                // Launched through the fragment's result launcher so the chosen filters come back
                // to the fragment.
                owner.typeFilterLauncher.launch(filterIntent);
                break;
            case 2:
                // With a null or single-entry date list, loadJobs fetches the date options for the
                // tapped view. Otherwise loadJobs(null, null, false) runs before the popup opens
                // at selectedDateIndex. For example, a list of two entries shows the popup.
                if (owner.dateFilters == null || owner.dateFilters.size() <= 1) {
                    owner.loadJobs(view, JobFilterKey.date, true);
                    break;
                }
                owner.loadJobs(null, null, false);
                owner.showSortPopup(view, owner.dateFilters, owner.selectedDateIndex);
                break;
            case 3:
                // Same rule for service categories, using typeFilters and selectedTypeIndex.
                if (owner.typeFilters == null || owner.typeFilters.size() <= 1) {
                    owner.loadJobs(view, JobFilterKey.serviceCategory, true);
                    break;
                }
                owner.loadJobs(null, null, false);
                owner.showPrimaryPopup(view, owner.typeFilters, owner.selectedTypeIndex);
                break;
            default:
                Intent searchIntent = new Intent(owner.getContext(), JobSearchActivity.class);
                // The search screen receives this extra as true only from this mode.
                searchIntent.putExtra("intent_from_open_jobs", true);
                owner.startActivity(searchIntent);
                break;
        }
    }
}
