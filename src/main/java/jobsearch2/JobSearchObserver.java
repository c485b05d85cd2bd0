/*
 * Reacts to AccessChange results delivered to the job search screen: type 0 handles search results
 * and any other type handles suggestion lists. Status 1 counts as success in both. Type 0 shows a
 * dialog for every other status, while the suggestion branch ignores them.
 */
package jobsearch2;

import androidx.lifecycle.Observer;

import com.pelnelor.lulaprovider.activities.search.JobSearchActivity;

import java.util.ArrayList;

import app.availability.model.AccessChange;
import app.availability.model.Job;

public final class JobSearchObserver implements Observer {
    public final JobSearchActivity activity;
    public final int type;

    public JobSearchObserver(JobSearchActivity jobSearchActivity, int i) {
        this.type = i;
        this.activity = jobSearchActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.type;
        JobSearchActivity jobSearchActivity = this.activity;
        switch (i) {
            case 0:
                {
                    AccessChange result = (AccessChange) obj;
                    int status = result.status;
                    // Status 1 refreshes the list and stops progress. Status 3 shows an OK dialog
                    // and any other value shows an error dialog, each with the result message and
                    // each after progress is dismissed.
                    if (status == 1) {
                        jobSearchActivity.updateJobList();
                        jobSearchActivity.dismissProgress();
                        // A single match is opened directly
                        if (jobSearchActivity.jobAdapter.items.size() == 1) {
                            // jobAdapter is checked after updateJobList has run, so a result set
                            // of size 1 skips the list and opens that job.
                            JobSearchActivity.openJob(jobSearchActivity, (Job) jobSearchActivity.jobAdapter.items.get(0));
                        }
                    } else if (status == 3) {
                        jobSearchActivity.dismissProgress();
                        jobSearchActivity.showOkDialog(result.message);
                    } else {
                        jobSearchActivity.dismissProgress();
                        jobSearchActivity.showErrorDialog(result.message, false);
                    }
                    return;
                }
            default:
                {
                    AccessChange result = (AccessChange) obj;
                    if (result.status == 1) {
                        Object data = result.data;
                        if (data != null) {
                            // The data must be an ArrayList. The suggestion items are replaced
                            // wholesale, while a null payload or a status other than 1 leaves the
                            // old suggestions in place.
                            ArrayList list = (ArrayList) data;
                            jobSearchActivity.suggestionAdapter.items.clear();
                            jobSearchActivity.suggestionAdapter.items.addAll(list);
                            jobSearchActivity.suggestionAdapter.notifyDataSetChanged();
                        }
                    }
                    return;
                }
        }
    }
}
