/*
 * Pull-to-refresh handler for ClaimedJobsFragment. When the device is online and no load is
 * running, it resets pagination, shows the spinner and calls fetchPage(2); otherwise it stops the
 * spinner at once, so the indicator does not stay shown.
 */
package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

public final class RefreshListener implements OnRefreshListener {
    public final ClaimedJobsFragment fragment;

    public RefreshListener(ClaimedJobsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        ClaimedJobsFragment mFrag = this.fragment;
        if (mFrag.isOnline(true) && !mFrag.isLoading) {
            mFrag.resetPagination();
            mFrag.refreshLayout.setRefreshing(true);
            mFrag.fetchPage(2);
        } else {
            mFrag.refreshLayout.setRefreshing(false);
        }
    }
}
