package app.ui;

import ib.j_2;

/**
 * Pull-to-refresh for OpenJobsFragment. A reload starts only when online and idle, and otherwise
 * the spinner is stopped.
 */
public final class PullRefreshListener implements j_2 {

    public final OpenJobsFragment owner;

    public PullRefreshListener(OpenJobsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        if (owner.isOnline(true) && !owner.loading) {
            owner.resetPagination();
            owner.refreshLayout.setRefreshing(true);
            owner.requestJobs(2);
        } else {
            owner.refreshLayout.setRefreshing(false);
        }
    }
}
