/*
 * One Observer type that serves several LiveData sources of the job details screen, picked by
 * mode. Mode 0 handles a resume-job response, and mode 1 merges a freshly loaded Job into the
 * current one. Modes 2 to 5 hand a list to a background task on the activity's executor. Any other
 * mode refreshes recording rows after a successful response. Modes 0 and 1 end by reloading the
 * map data when they succeed.
 */
package app.jobdetail.handlers;

import androidx.lifecycle.Observer;

import analytics.AnalyticsEvent;
import app.availability.model.InvalidResponse;
import app.availability.model.Job;
import app.dispatch3.DispatchTask;
import types.RequestStatus;
import app.util6.JobUtils;
import app.model.JobRequest;
import app.tasks.Task;
import app.tasks2.TaskRunnable;
import app.status.StatusChecker;

import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import java.util.List;

public final class JobDetailObserver implements Observer {
    public final int mode;
    public final JobDetailsActivity activity;

    public JobDetailObserver(JobDetailsActivity jobDetailsActivity, int mode) {
        this.mode = mode;
        this.activity = jobDetailsActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        int mode = this.mode;
        JobDetailsActivity jobDetailsActivity = this.activity;
        switch (mode) {
            case 0:
                InvalidResponse invalidResponse = (InvalidResponse) obj;
                // Progress is hidden before the code is checked, so both outcomes leave it off.
                jobDetailsActivity.dismissProgress();
                if (invalidResponse.code == 1) {
                    AnalyticsEvent analyticsEvent = AnalyticsEvent.AMPLITUDE_LOGIN;
                    // The analytics bundle carries the job's reference number.
                    AppContext.logEvent(JobUtils.createJobBundle(jobDetailsActivity.viewModel.job.referenceNumber), "RESUME JOB SUCCESS FROM JOB DETAIL");
                    jobDetailsActivity.loadJobMapData();
                    return;
                }
                jobDetailsActivity.showErrorDialog(invalidResponse.detail, false);
                return;
            case 1:
                Job job = (Job) obj;
                Job currentJob = jobDetailsActivity.viewModel.job;
                // The merge only happens when both jobs exist and share the same updatedAt value;
                // otherwise the current job stays untouched and the map is not reloaded.
                if (currentJob != null && job != null && currentJob.updatedAt == job.updatedAt) {
                    currentJob.jobNumber = job.jobNumber;
                    currentJob.jobSubtype = job.jobSubtype;
                    currentJob.jobNote = job.jobNote;
                    currentJob.createdAt = job.createdAt;
                    currentJob.isProcessing = job.isProcessing;
                    currentJob.scheduledDate = job.scheduledDate;
                    // The status is set to APPROVED whatever status the loaded job has.
                    currentJob.requestStatus = RequestStatus.APPROVED;
                    jobDetailsActivity.loadJobMapData();
                    return;
                }
                return;
            case 2:
                // Modes 2 to 5 do no list work on this thread; each passes the list and this
                // observer to a task whose number selects its job, so mode 3 runs DispatchTask 8.
                jobDetailsActivity.executor.execute(new Task(6, this, (List) obj, false));
                return;
            case 3:
                jobDetailsActivity.executor.execute(new DispatchTask(8, this, (List) obj));
                return;
            case 4:
                jobDetailsActivity.executor.execute(new TaskRunnable(7, this, (List) obj, false));
                return;
            case 5:
                jobDetailsActivity.executor.execute(new Task(7, this, (List) obj, false));
                return;
            default:
                int code = ((InvalidResponse) obj).code;
                // Only code 1 leads to a refresh; any other code is ignored.
                if (code == 1 && code != 0) {
                    int ignored = JobDetailsActivity.DEFAULT_CODE;
                    jobDetailsActivity.refreshRecordingRows();
                    jobDetailsActivity.viewModel.buildItems();
                    // After rebuilding, the loop keeps the last adapter index whose item type
                    // ordinal is 5 and redraws only that row, so matches at 3 and 8 redraw row 8;
                    // with no match nothing is notified.
                    int lastIndex = -1;
                    for (int index = 0; index < jobDetailsActivity.adapter.items.size(); index++) {
                        if (StatusChecker.ordinal(((JobRequest) jobDetailsActivity.adapter.items.get(index)).type) == 5) {
                            lastIndex = index;
                        }
                    }
                    if (lastIndex >= 0) {
                        jobDetailsActivity.adapter.notifyItemChanged(lastIndex);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
