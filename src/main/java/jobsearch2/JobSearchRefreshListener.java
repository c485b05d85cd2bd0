/*
 * On pull-to-refresh, decides whether to run the search again or just stop the spinner.
 */
package jobsearch2;

import com.pelnelor.lulaprovider.activities.search.JobSearchActivity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class JobSearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final JobSearchActivity activity;

    public JobSearchRefreshListener(JobSearchActivity jobSearchActivity) {
        this.activity = jobSearchActivity;
    }

    @Override // refresh.RefreshCallback
    public void onRefresh() {
        JobSearchActivity jobSearchActivity = this.activity;
        // checkNetwork is called with true. When it returns false, the spinner stops at once and
        // no search starts.
        if (jobSearchActivity.checkNetwork(true)) {
            // A query of one character or less is not searched again, and the spinner is
            // stopped for it.
            if (jobSearchActivity.searchText.getText().toString().trim().length() > 1) {
                jobSearchActivity.updateSearchHint();
                // The spinner stays on as the search starts. For example, "ab" passes the length
                // check, while "a" or " a " do not.
                jobSearchActivity.refreshLayout.setRefreshing(true);
                JobSearchActivity.searchJobs(jobSearchActivity, false);
            } else {
                jobSearchActivity.refreshLayout.setRefreshing(false);
            }
            return;
        }
        jobSearchActivity.refreshLayout.setRefreshing(false);
    }
}
