package app.ui;

import android.view.View;

import app.api.QuoteConfig;
import app.availability.model.Job;
import com.pelnelor.lulaprovider.core.AppContext;
import h.a_2;
import h.b_2;
import ib.j_2;

/**
 * Shared callback for ClosedJobsFragment. Mode 0 handles the filter screen's result, and any other
 * mode handles a single job's result. The a() method serves pull-to-refresh.
 */
public final class FeedUpdateHandler implements b_2, j_2 {

    public final int mode;
    public final ClosedJobsFragment owner;

    public FeedUpdateHandler(ClosedJobsFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void c(Object outerData) {
        switch (mode) {
            case 0:
                a_2 result1 = (a_2) outerData;
                // -1 is Activity.RESULT_OK
                if (result1 != null && result1.X == -1) {
                    owner.resetSortOrder();
                    // Only a null sort order is replaced, so a sort order chosen after the reset
                    // is kept.
                    if (QuoteConfig.DEFAULTS.sortOrder == null) QuoteConfig.DEFAULTS.sortOrder = "Newest";
                    owner.resetPagination();
                    owner.emptyText.setVisibility(View.GONE);
                    owner.adapter.notifyChanged();
                    // Paging is reset before this request, so the list reloads from its start.
                    owner.requestJobs(2);
                }
                break;
            default:
                a_2 result0 = (a_2) outerData;
                if (result0 != null && result0.X == -1) {
                    Job updatedJob = AppContext.currentJob;
                    if (updatedJob != null) {
                        // copy the changed job back into the matching list entry
                        for (Job job : owner.adapter.items) {
                            // Entries are matched on updatedAt alone. The first equal entry gets
                            // the copy and the rest are skipped.
                            if (job.updatedAt == updatedJob.updatedAt) {
                                job.copyFrom(updatedJob);
                                break;
                            }
                        }
                    }
                    // Runs even when no job matched or currentJob is null, so the list redraws
                    // either way.
                    owner.adapter.notifyChanged();
                }
        }
    }

    @Override
    public void a() {
        // Starts a reload only when online and no load is already running. Otherwise the spinner
        // is cleared so it never stays on.
        if (owner.isOnline(true) && !owner.loading) {
            owner.resetPagination();
            owner.refreshLayout.setRefreshing(true);
            owner.requestJobs(2);
        } else {
            owner.refreshLayout.setRefreshing(false);
        }
    }
}
