/*
 * Starts loading the next page when a RecyclerView is scrolled near its end, for one of six hosts
 * chosen by mode. On each scroll, the adapter's item count is compared with previousTotal. Growth
 * means the pending page has arrived, so loading is cleared; a drop moves the baseline down. Once
 * loading is false and the last visible position is within five items of the end, the host's fetch
 * call runs and loading is set again until the count grows or reset() is called.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.PaginationItem;

import com.pelnelor.lulaprovider.activities.profile.NotificationsActivity;
import com.pelnelor.lulaprovider.activities.search.JobSearchActivity;



public final class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Host class and fetch call: 0 ClaimedJobsFragment, 1 ClosedJobsFragment, 2 OpenJobsFragment,
     * 3 QuotedJobListFragment, 4 NotificationsActivity, any other value JobSearchActivity.
     */
    public final int mode;
    public final Object host;
    /**
     * Number of next-page triggers since construction or the last reset().
     */
    public int loadCount = 0;
    /**
     * Item count recorded when the last page arrived; a count above this marks the pending load as
     * finished.
     */
    public int previousTotal = 0;
    /**
     * Starts true, so nothing fires until the first page raises the item count above zero.
     */
    public boolean loading = true;
    public final LinearLayoutManager layoutManager;

    public InfiniteScrollListener(Object host, LinearLayoutManager layoutManager, int mode) {
        this.mode = mode;
        this.host = host;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView dv, int dx, int dy) {
        LinearLayoutManager mgr = this.layoutManager;
        int totalItemCount = mgr.getItemCount();
        int lastVisibleItem;
        if (mgr instanceof GridLayoutManager) {
             GridLayoutManager gm = (GridLayoutManager) mgr;
             lastVisibleItem = gm.findLastVisibleItemPosition();
        } else {
             lastVisibleItem = mgr.findLastVisibleItemPosition();
        }

        // A smaller count means the list was cleared or replaced, so the baseline drops to the new
        // count. For an empty list, loading is also set, so no trigger fires until items arrive.
        if (totalItemCount < previousTotal) {
             loadCount = 0;
             previousTotal = totalItemCount;
             if (totalItemCount == 0) loading = true;
        }
        // Example: with previousTotal 0 and a first page of 20 items, loading is cleared and
        // previousTotal becomes 20.
        if (loading && totalItemCount > previousTotal) {
             loading = false;
             previousTotal = totalItemCount;
        }

        // request the next page once the last visible item is within five of the end
        if (!loading && (lastVisibleItem + 5 > totalItemCount)) {
             // Continuing the example: a last visible position of 16 gives 21 > 20, so this fires;
             // a position of 15 gives 20, so it does not.
             loadCount++;
             switch(mode) {
                 case 0:
                     ClaimedJobsFragment mFrag = (ClaimedJobsFragment) host;
                     // Each host fetches only when its pagination title is non-null (for
                     // notifications, when a next cursor exists) and its online check passes;
                     // otherwise no request is made.
                     if (mFrag.pagination.title != null && mFrag.isOnline(true)) {
                         mFrag.loadMoreLayout.setVisibility(View.VISIBLE);
                         mFrag.isLoading = true;
                         mFrag.fetchPage(1);
                     }
                     break;
                 case 1:
                     ClosedJobsFragment cFrag = (ClosedJobsFragment) host;
                     if (cFrag.pagination.title != null && cFrag.isOnline(true)) {
                          cFrag.loading = true;
                          cFrag.loadMoreLayout.setVisibility(View.VISIBLE);
                          cFrag.requestJobs(1);
                     }
                     break;
                 case 2:
                     OpenJobsFragment oFrag = (OpenJobsFragment) host;
                     if (oFrag.pagination.title != null && oFrag.isOnline(true)) {
                          oFrag.loading = true;
                          oFrag.loadMoreLayout.setVisibility(View.VISIBLE);
                          oFrag.requestJobs(1);
                     }
                     break;
                 case 3:
                     QuotedJobListFragment qFrag = (QuotedJobListFragment) host;
                     if (qFrag.paging.title != null && qFrag.isOnline(true)) {
                         qFrag.loading = true;
                         qFrag.loadMoreLayout.setVisibility(View.VISIBLE);
                         qFrag.requestJobs(1);
                     }
                     break;
                 case 4:
                     NotificationsActivity nAct = (NotificationsActivity) host;
                     PaginationItem page = (PaginationItem) nAct.pagingState.payload;
                     if (page != null && page.getNextCursor() != null && nAct.checkNetwork(true)) {
                         nAct.loadMoreLayout.setVisibility(View.VISIBLE);
                         nAct.fetchNotifications(Boolean.FALSE);
                     }
                     break;
                 default:
                     JobSearchActivity jAct = (JobSearchActivity) host;
                     if (jAct.pagingState.title != null && jAct.checkNetwork(true)) {
                         jAct.loadMoreLayout.setVisibility(View.VISIBLE);
                         jAct.loadJobs(true);
                     }
                     break;
             }
             // Set even when no fetch was made, so no further trigger fires until the item count
             // grows past previousTotal or reset() runs.
             loading = true;
        }
    }

    /**
     * Returns the listener to its constructed state, so the next page that arrives sets a new
     * baseline.
     */
    public final void reset() { 
        loadCount = 0;
        previousTotal = 0;
        loading = true;
    }
}
