/*
 * Routes taps on the job-progress screen by action code. Start and pause/resume are refused with
 * an error dialog when the job is requested and has a scheduled date. Otherwise the job's jobNote
 * decides between pause and resume. A started job opens the pause-reason screen, while paused,
 * stopped or kicked-back jobs are marked started again. Cancel and details open their screens with
 * the job's updatedAt as the job id.
 */
package app.brinodor.listeners;

import android.content.Intent;
import android.view.View;

import analytics.AnalyticsEvent;
import app.availability.model.Job;
import app.dispatch4.ActionHandler;
import app.media3.AppPopupWindow;
import app.quote.ui2.TimerAction;
import com.pelnelor.lulaprovider.activities.canceljob.JobCancelActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobPauseReasonActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity;
import com.pelnelor.lulaprovider.core.AppContext;
import app.util6.JobUtils;

public final class JobProgressClickListener2 implements View.OnClickListener {
    public final JobProgressActivity activity;
    public final int action;

    public JobProgressClickListener2(JobProgressActivity jobprogressactivity, int i) {
        this.action = i;
        this.activity = jobprogressactivity;
    }

    // 0: cancel job, 1: job details, 2: back, 3: start, any other: pause or resume
    @Override
    public final void onClick(View view) {
        int i = this.action;
        JobProgressActivity jobprogressactivity = this.activity;
        if (i == 3) {
            // This branch reads the job without a null check, so a job must be loaded; the popup
            // uses ActionHandler 19 and is skipped while finishing.
            if (jobprogressactivity.job.isRequested() && jobprogressactivity.job.scheduledDate != null) {
                JobProgressActivity.showErrorDialog(jobprogressactivity, TimerAction.START);
            } else if (!jobprogressactivity.isFinishing()) {
                AppPopupWindow popup = new AppPopupWindow(jobprogressactivity, 4);
                popup.listAdapter = new ActionHandler(jobprogressactivity, popup, 19);
                popup.showAtLocation(popup.contentView, 17, 0, 0);
            }
        } else if (i == 2) {
            jobprogressactivity.handleBack();
        } else if (i != 0 && i != 1) {
            Job job = jobprogressactivity.job;
            if (job != null) {
                if (job.isRequested() && jobprogressactivity.job.scheduledDate != null) {
                    JobProgressActivity.showErrorDialog(jobprogressactivity, TimerAction.PAUSE);
                } else {
                    Job job2 = jobprogressactivity.job;
                    String str = job2.jobNote;
                    // A null jobNote makes the button do nothing.
                    if (str != null) {
                        // For any other note, c keeps this initial value, so the default branch
                        // runs and nothing happens.
                        char c = 65535;
                        switch (str) {
                            case "started":
                                c = 0;
                                break;
                            case "paused":
                                c = 1;
                                break;
                            case "stopped":
                                c = 2;
                                break;
                            case "kick-back-to-pro":
                                c = 3;
                                break;
                        }
                        switch (c) {
                            case 0:
                                // The pause-reason screen reads the job from
                                // AppContext.currentJob, and the extra marks it as opened from job
                                // progress.
                                AppContext.currentJob = job2;
                                Intent intent = new Intent(jobprogressactivity, JobPauseReasonActivity.class);
                                intent.putExtra("intent_job_id", jobprogressactivity.job.updatedAt);
                                intent.putExtra("intent_is_from_job_progress", true);
                                jobprogressactivity.startActivity(intent);
                                AnalyticsEvent analyticsEvent = AnalyticsEvent.AMPLITUDE_LOGIN;
                                AppContext.trackEvent(JobUtils.createJobBundle(jobprogressactivity.job.referenceNumber), "PAUSE JOB BUTTON CLICKED");
                                return;
                            case 1:
                            case 2:
                            case 3:
                                AnalyticsEvent analyticsEvent2 = AnalyticsEvent.AMPLITUDE_LOGIN;
                                AppContext.trackEvent(JobUtils.createJobBundle(job2.referenceNumber), "RESUME JOB BUTTON CLICKED");
                                // skipRefresh is set for paused and kick-back-to-pro but not for
                                // stopped; all three states then call markJobStarted.
                                if (str.equals("paused") || str.equals("kick-back-to-pro")) {
                                    jobprogressactivity.viewModel.skipRefresh = true;
                                }
                                JobProgressActivity.markJobStarted(jobprogressactivity);
                                return;
                            default:
                                return;
                        }
                    }
                }
            }
        } else if (i == 0) {
            // The job is read here without a null check, unlike the details branch.
            Intent intent2 = new Intent(jobprogressactivity, JobCancelActivity.class);
            intent2.putExtra("intent_job_id", jobprogressactivity.job.updatedAt);
            jobprogressactivity.startActivity(intent2);
        } else {
            Job job3 = jobprogressactivity.job;
            if (job3 != null) {
                // currentJob is cleared before details open; a null job makes the tap do nothing.
                AppContext.currentJob = null;
                jobprogressactivity.openJobDetails(job3.updatedAt);
            }
        }
    }
}
