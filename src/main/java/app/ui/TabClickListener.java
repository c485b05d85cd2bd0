package app.ui;

import android.content.Intent;
import android.view.View;

import app.analytics.JobFilterKey;

import com.pelnelor.lulaprovider.activities.profile.NotificationsActivity;
import com.pelnelor.lulaprovider.activities.search.JobSearchActivity;
import com.pelnelor.lulaprovider.activities.search.JobsSearchFiltersActivity;

import java.util.ArrayList;

/**
 * Click handler for the claimed-jobs toolbar and filter chips; mode picks the action (0
 * notifications, 1 filter screen, 2 job search, 3 date filter, anything else type filter).
 */
public final class TabClickListener implements View.OnClickListener {
    public final int mode;
    public final ClaimedJobsFragment fragment;

    public TabClickListener(ClaimedJobsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ClaimedJobsFragment mFrag = this.fragment;
        Intent i;
        switch (this.mode) {
            case 1:
                i = new Intent(mFrag.requireActivity(), JobsSearchFiltersActivity.class);
                i.putExtra("intent_job_search_type", "claimed");
                mFrag.getJobLauncher().launch(i);
                break;
            case 2:
                i = new Intent(mFrag.requireActivity(), JobSearchActivity.class);
                mFrag.getJobProgressLauncher().launch(i);
                break;
            case 3:
                // With more than one date option already cached, the popup opens at once while the
                // filter lists refresh in the background; otherwise the popup waits for loadJobs
                // to return with the date key.
                if (mFrag.dateOptions != null && mFrag.dateOptions.size() > 1) {
                    mFrag.loadJobs(null, null, false);
                    mFrag.showSortPopup(view, mFrag.dateOptions, mFrag.dateFilterIndex);
                } else {
                    mFrag.loadJobs(view, JobFilterKey.date, true);
                }
                break;
            default:
                ArrayList<String> typeOpts = mFrag.typeOptions;
                if (typeOpts != null && typeOpts.size() > 1) {
                    mFrag.loadJobs(null, null, false);
                    mFrag.showPrimaryPopup(view, mFrag.typeOptions, mFrag.typeFilterIndex);
                } else {
                    mFrag.loadJobs(view, JobFilterKey.serviceCategory, true);
                }
                break;
            // Case order does not matter in a switch, so mode 0 still reaches this branch even
            // though it follows default.
            case 0:
                i = new Intent(mFrag.requireActivity(), NotificationsActivity.class);
                mFrag.getJobProgressLauncher().launch(i);
                break;
        }
    }
}
