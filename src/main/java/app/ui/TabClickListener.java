package app.ui;

import android.content.Intent;
import android.view.View;

import app.analytics.JobFilterKey;

import com.pelnelor.lulaprovider.activities.profile.NotificationsActivity;
import com.pelnelor.lulaprovider.activities.search.JobSearchActivity;
import com.pelnelor.lulaprovider.activities.search.JobsSearchFiltersActivity;

/**
 * Click handler for ClaimedJobsFragment. The mode chooses the action: 0 opens notifications, 1
 * the sort and filter screen, 2 search, 3 the date filter and any other value the type filter.
 */
public final class TabClickListener implements View.OnClickListener {

    public final ClaimedJobsFragment owner;
    public final int mode;

    public TabClickListener(ClaimedJobsFragment owner, int mode) {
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
                // The "claimed" search type selects this list's filters; the result comes back
                // through jobLauncher, which reloads the list.
                filterIntent.putExtra("intent_job_search_type", "claimed");
                owner.getJobLauncher().launch(filterIntent);
                break;
            case 2:
                owner.startActivity(new Intent(owner.getContext(), JobSearchActivity.class));
                break;
            case 3:
                // With no options, or only one, there is nothing to pick, so the options are
                // loaded first for this view.
                if (owner.dateOptions.size() <= 1) {
                    owner.loadJobs(view, JobFilterKey.date, true);
                    break;
                }
                owner.showSortPopup(view, owner.dateOptions, owner.dateFilterIndex);
                break;
            default:
                if (owner.typeOptions.size() <= 1) {
                    owner.loadJobs(view, JobFilterKey.serviceCategory, true);
                    break;
                }
                owner.showPrimaryPopup(view, owner.typeOptions, owner.typeFilterIndex);
                break;
        }
    }
}
