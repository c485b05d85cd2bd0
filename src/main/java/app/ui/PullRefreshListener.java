/*
 * On pull-to-refresh of an OpenJobsFragment that is online and not loading, resets paging, shows
 * the spinner and requests jobs with 2. Otherwise the spinner is stopped immediately.
 */
package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

public final class PullRefreshListener implements OnRefreshListener {

    public final OpenJobsFragment owner;

    public PullRefreshListener(OpenJobsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        if (owner.isOnline(true) && !owner.loading) {
            owner.resetPagination();
            owner.refreshLayout.setRefreshing(true);
            owner.requestJobs(2);
        } else {
            owner.refreshLayout.setRefreshing(false);
        }
    }
}
