/*
 * Acts as both the activity-result callback and the pull-to-refresh listener for a
 * ClosedJobsFragment. In mode 0, an OK result resets sorting and paging and requests jobs again.
 * In any other mode, an OK result copies AppContext.currentJob into the matching adapter item.
 * onRefresh ignores mode and restarts paging only when the fragment is online and not already
 * loading.
 */
package app.ui;

import android.view.View;

import app.api.QuoteConfig;
import app.availability.model.Job;
import com.pelnelor.lulaprovider.core.AppContext;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

public final class FeedUpdateHandler implements ActivityResultCallback<ActivityResult>, OnRefreshListener {

    public final int mode;
    public final ClosedJobsFragment owner;

    public FeedUpdateHandler(ClosedJobsFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onActivityResult(ActivityResult outerData) {
        switch (mode) {
            case 0:
                ActivityResult result1 = (ActivityResult) outerData;
                // -1 is Activity.RESULT_OK
                if (result1 != null && result1.getResultCode() == -1) {
                    // Sorting is reset first, and "Newest" fills the sort order only if the reset
                    // leaves it null. The empty text is hidden before the reload so a stale "no
                    // jobs" message does not linger.
                    owner.resetSortOrder();
                    if (QuoteConfig.DEFAULTS.sortOrder == null) QuoteConfig.DEFAULTS.sortOrder = "Newest";
                    owner.resetPagination();
                    owner.emptyText.setVisibility(View.GONE);
                    owner.adapter.notifyDataSetChanged();
                    owner.requestJobs(2);
                }
                break;
            default:
                ActivityResult result0 = (ActivityResult) outerData;
                if (result0 != null && result0.getResultCode() == -1) {
                    // With no current job, nothing is copied, but the list is still redrawn.
                    Job updatedJob = AppContext.currentJob;
                    if (updatedJob != null) {
                        // copy the changed job back into the matching list entry
                        for (Job job : owner.adapter.items) {
                            // Items are matched by equal updatedAt values. Only the first match is
                            // overwritten because of the break, and if nothing matches the list
                            // stays as it was.
                            if (job.updatedAt == updatedJob.updatedAt) {
                                job.copyFrom(updatedJob);
                                break;
                            }
                        }
                    }
                    owner.adapter.notifyDataSetChanged();
                }
        }
    }

    @Override
    public void onRefresh() {
        if (owner.isOnline(true) && !owner.loading) {
            owner.resetPagination();
            owner.refreshLayout.setRefreshing(true);
            owner.requestJobs(2);
        } else {
            // Stops the spinner the swipe gesture started, so it does not keep spinning when
            // offline or while a load is already running.
            owner.refreshLayout.setRefreshing(false);
        }
    }
}
