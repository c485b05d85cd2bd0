/*
 * Routes taps on the ClosedJobsFragment controls by mode. Mode 0 opens the filter screen for
 * "closed" jobs through typeFilterLauncher. Mode 1 opens search and mode 2 opens notifications.
 * Mode 3 handles the date sort control. Any other mode handles the service category control.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.analytics.JobFilterKey;

import com.pelnelor.lulaprovider.activities.profile.NotificationsActivity;
import com.pelnelor.lulaprovider.activities.search.JobSearchActivity;
import com.pelnelor.lulaprovider.activities.search.JobsSearchFiltersActivity;

public final class HomeClickListener implements View.OnClickListener {

    public final ClosedJobsFragment owner;
    public final int mode;

    public HomeClickListener(ClosedJobsFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                Intent filterIntent = new Intent(owner.getContext(), JobsSearchFiltersActivity.class);
                filterIntent.putExtra("intent_job_search_type", "closed");
                // Uses the fragment's launcher rather than startActivity so the filter screen's
                // result is delivered back to the fragment.
                owner.typeFilterLauncher.launch(filterIntent);
                break;
            case 1:
                owner.startActivity(new Intent(owner.getContext(), JobSearchActivity.class));
                break;
            case 2:
                owner.startActivity(new Intent(owner.getContext(), NotificationsActivity.class));
                break;
            case 3:
                // With no date list yet, or only one entry, loadJobs is asked to fetch the date
                // options, passing the tapped view and true. Otherwise loadJobs(null, null, false)
                // runs first, then a popup opens on the current selection. For example, three date
                // filters with selectedDateIndex 1 open the popup on the second entry.
                if (owner.dateFilters == null || owner.dateFilters.size() <= 1) {
                    owner.loadJobs(view, JobFilterKey.date, true);
                    break;
                }
                owner.loadJobs(null, null, false);
                owner.showSortPopup(view, owner.dateFilters, owner.selectedDateIndex);
                break;
            default:
                // Same rule as the date branch, applied to typeFilters and selectedTypeIndex.
                if (owner.typeFilters == null || owner.typeFilters.size() <= 1) {
                    owner.loadJobs(view, JobFilterKey.serviceCategory, true);
                    break;
                }
                owner.loadJobs(null, null, false);
                owner.showPrimaryPopup(view, owner.typeFilters, owner.selectedTypeIndex);
                break;
        }
    }
}
