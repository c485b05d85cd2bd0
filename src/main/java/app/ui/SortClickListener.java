/*
 * Handles the date and service category controls of a QuotedJobListFragment. Mode 0 works on
 * dateFilters and dateFilterIndex, and any other mode on typeFilters and typeFilterIndex.
 */
package app.ui;

import android.view.View;

import app.analytics.JobFilterKey;

public final class SortClickListener implements View.OnClickListener {

    public final QuotedJobListFragment owner;
    public final int mode;

    public SortClickListener(QuotedJobListFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // A null or single-entry list makes loadJobs fetch the options for this view. With
                // two or more entries, loadJobs(null, null, false) runs and the popup opens at the
                // stored index.
                if (owner.dateFilters == null || owner.dateFilters.size() <= 1) {
                    owner.loadJobs(view, JobFilterKey.date, true);
                    break;
                }
                owner.loadJobs(null, null, false);
                owner.showSortPopup(view, owner.dateFilters, owner.dateFilterIndex);
                break;
            default:
                if (owner.typeFilters == null || owner.typeFilters.size() <= 1) {
                    owner.loadJobs(view, JobFilterKey.serviceCategory, true);
                    break;
                }
                owner.loadJobs(null, null, false);
                owner.showPrimaryPopup(view, owner.typeFilters, owner.typeFilterIndex);
        }
    }
}
