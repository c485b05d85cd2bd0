package app.ui;

import ib.j_2;

/**
 * Pull-to-refresh for QuotedJobListFragment. Paging resets before the reload, and when offline or
 * busy only the spinner is cleared.
 */
public final class QuotedRefreshListener implements j_2 {

    public final QuotedJobListFragment owner;

    public QuotedRefreshListener(QuotedJobListFragment owner) {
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
