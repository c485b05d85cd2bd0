/*
 * On pull-to-refresh of a QuotedJobListFragment that is online and not loading, clears paging with
 * resetPaging, shows the spinner and requests jobs with 2. Otherwise the spinner is stopped at
 * once.
 */
package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

public final class QuotedRefreshListener implements OnRefreshListener {

    public final QuotedJobListFragment owner;

    public QuotedRefreshListener(QuotedJobListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        if (owner.isOnline(true) && !owner.loading) {
            owner.resetPaging();
            owner.refreshLayout.setRefreshing(true);
            owner.requestJobs(2);
        } else {
            owner.refreshLayout.setRefreshing(false);
        }
    }
}
