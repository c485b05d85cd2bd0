/*
 * Handles four kinds of clicks on the job search screen, chosen by the type fixed at construction,
 * by reading and changing the activity's fields directly. Type 0 switches between the requested,
 * claimed and closed tabs. Type 1 hides the keyboard and goes back, and type 2 empties the search
 * box and refreshes the job list. Any other value opens the search type picker, whose answer comes
 * back under the same intent_job_search_type key it is sent with.
 */
package jobsearch2;

import android.content.Intent;
import android.view.View;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.search.JobSearchActivity;
import com.pelnelor.lulaprovider.activities.search.JobSearchTypeSelectActivity;

import app.helpers.SearchTypeNames;

public final class JobSearchClickListener implements View.OnClickListener {
    public final int type;
    public final JobSearchActivity activity;

    public JobSearchClickListener(JobSearchActivity jobSearchActivity, int i) {
        this.type = i;
        this.activity = jobSearchActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        JobSearchActivity jobSearchActivity = this.activity;
        switch (i) {
            case 0:
                {
                    // Tab selection; a new search runs only when the tab changes and a query is entered
                    String query = jobSearchActivity.searchText.getText().toString().trim();
                    if (view.getId() == R.id.id_requested_tab) {
                        // The other two tabs are cleared first, so exactly one tab ends up
                        // selected. Tapping the already selected tab changes nothing and starts no
                        // search.
                        jobSearchActivity.claimedTab.setSelected(false);
                        jobSearchActivity.closedTab.setSelected(false);
                        if (!jobSearchActivity.requestedTab.isSelected()) {
                            jobSearchActivity.requestedTab.setSelected(true);
                            if (!query.isEmpty()) {
                                jobSearchActivity.updateSearchHint();
                                JobSearchActivity.searchJobs(jobSearchActivity, false);
                            }
                        }
                    } else if (view.getId() == R.id.id_claimed_tab) {
                        jobSearchActivity.requestedTab.setSelected(false);
                        jobSearchActivity.closedTab.setSelected(false);
                        if (!jobSearchActivity.claimedTab.isSelected()) {
                            jobSearchActivity.claimedTab.setSelected(true);
                            if (!query.isEmpty()) {
                                jobSearchActivity.updateSearchHint();
                                JobSearchActivity.searchJobs(jobSearchActivity, false);
                            }
                        }
                    } else if (view.getId() == R.id.id_closed_tab) {
                        jobSearchActivity.requestedTab.setSelected(false);
                        jobSearchActivity.claimedTab.setSelected(false);
                        if (!jobSearchActivity.closedTab.isSelected()) {
                            jobSearchActivity.closedTab.setSelected(true);
                            if (!query.isEmpty()) {
                                jobSearchActivity.updateSearchHint();
                                JobSearchActivity.searchJobs(jobSearchActivity, false);
                            }
                        }
                    }
                    return;
                }
            case 1:
                // Hides the keyboard tied to the search box before handleBack runs.
                jobSearchActivity.hideKeyboard(jobSearchActivity.searchText);
                jobSearchActivity.handleBack();
                return;
            case 2:
                // The box is emptied before updateJobList, so the list is refreshed only after the
                // query is gone.
                jobSearchActivity.searchText.setText("");
                jobSearchActivity.hideKeyboard(jobSearchActivity.searchText);
                jobSearchActivity.updateJobList();
                return;
            default:
                {
                    Intent intent = new Intent(jobSearchActivity, JobSearchTypeSelectActivity.class);
                    // The current search type is sent as its name from SearchTypeNames.nameOf. The
                    // picker is then launched for a result through the activity's launcher.
                    intent.putExtra("intent_job_search_type", SearchTypeNames.nameOf(jobSearchActivity.searchType));
                    jobSearchActivity.getResultLauncher().launch(intent);
                    jobSearchActivity.hideKeyboard(jobSearchActivity.searchText);
                    return;
                }
        }
    }
}
