/*
 * Handles debounced clicks on JobProgressActivity, and does nothing when the activity has no job.
 * Kind 0 opens the messages screen after resetting the job's sequence to 0 and publishing the job
 * as AppContext.currentJob. Any other kind is the close-job action. A requested job with a
 * scheduled date gets an error dialog. Otherwise the timer stops and the job is routed: pending
 * appliance details go to the HVAC selection or the appliance details screen, quote jobs go to
 * AddQuoteActivity, synced jobs go to AddJobNoteActivity, and all others go to CloseJobActivity.
 */
package app.brinodor.listeners;

import android.content.Intent;
import android.view.View;

import analytics.AnalyticsEvent;
import app.availability.model.Job;
import app.util6.JobUtils;
import app.pusher.DebouncedClickListener;
import app.quote.ui2.TimerAction;
import com.pelnelor.lulaprovider.activities.brinodor.AddJobNoteActivity;
import com.pelnelor.lulaprovider.activities.brinodor.CloseJobActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity;
import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity;
import com.pelnelor.lulaprovider.core.AppContext;

public final class JobProgressActionListener extends DebouncedClickListener {
    public final int kind;
    public final JobProgressActivity activity;

    public JobProgressActionListener(JobProgressActivity jobProgressActivity, int i) {
        this.kind = i;
        this.activity = jobProgressActivity;
    }

    @Override
    public final void onDebouncedClick(View view) {
        int i = this.kind;
        JobProgressActivity jobProgressActivity = this.activity;
        switch (i) {
            case 0:
                if (jobProgressActivity.job != null) {
                    AnalyticsEvent analyticsEvent = AnalyticsEvent.AMPLITUDE_LOGIN;
                    AppContext.logEvent(null, "NEW_MESSAGE_FROM_LULA_CLICKED_FROM_PROGRESS");
                    Job job = jobProgressActivity.job;
                    // The job object is changed in place, so the value stored in
                    // AppContext.currentJob carries sequence 0; openMessages gets job.updatedAt.
                    job.sequence = 0;
                    AppContext.currentJob = job;
                    jobProgressActivity.openMessages(job.updatedAt, false, false);
                    return;
                }
                return;
            default:
                Job job2 = jobProgressActivity.job;
                if (job2 != null) {
                    // This check runs before the timer stops, so a blocked close leaves the timer
                    // running and logs nothing.
                    if (job2.isRequested() && jobProgressActivity.job.scheduledDate != null) {
                        JobProgressActivity.showErrorDialog(jobProgressActivity, TimerAction.CLOSE);
                    } else {
                        // The timer is stopped before routing, whichever screen comes next.
                        jobProgressActivity.timerChronometer.stop();
                        Job job3 = jobProgressActivity.job;
                        if (job3 != null) {
                            // Locked jobs whose appliance details are pending open the details screen rather than
                            // closing, as in JobProgressClickListener, but pass FALSE and code 4.
                            if (job3.requiresApplianceAttributes && job3.isApplianceDetailsPending) {
                                if (job3.isHvac()) {
                                    jobProgressActivity.applySelection("HVAC_FROM_CLOSE", Boolean.FALSE);
                                } else {
                                    jobProgressActivity.openApplianceDetails(4);
                                    AnalyticsEvent analyticsEvent2 = AnalyticsEvent.AMPLITUDE_LOGIN;
                                    AppContext.logEvent(null, "APPLIANCE DETAILS FROM CLOSE JOB");
                                }
                            } else if (JobUtils.isQuoteJob(job3)) {
                                // The quote screen gets job.updatedAt as "intent_job_id" with
                                // "intent_job_extra_quote" false, whereas the note and close
                                // screens get the id from this activity's own intent, defaulting
                                // to -1.
                                long j = jobProgressActivity.job.updatedAt;
                                Intent intent = new Intent(jobProgressActivity, (Class<?>) AddQuoteActivity.class);
                                intent.putExtra("intent_job_id", j);
                                intent.putExtra("intent_job_extra_quote", false);
                                jobProgressActivity.startActivity(intent);
                            } else {
                                Job job4 = jobProgressActivity.job;
                                // Synced jobs go to the note screen and unsynced ones straight to
                                // CloseJobActivity; both get the same extras.
                                if (job4.isSynced) {
                                    AppContext.currentJob = job4;
                                    Intent intent2 = new Intent(jobProgressActivity, (Class<?>) AddJobNoteActivity.class);
                                    intent2.putExtra("intent_job_id", jobProgressActivity.getIntent().getLongExtra("intent_job_id", -1L));
                                    // Notes are forwarded only when this activity's intent carries
                                    // a non-empty "intent_job_notes".
                                    if (jobProgressActivity.getIntent().getStringExtra("intent_job_notes") != null && !jobProgressActivity.getIntent().getStringExtra("intent_job_notes").isEmpty()) {
                                        intent2.putExtra("intent_job_notes", jobProgressActivity.getIntent().getStringExtra("intent_job_notes"));
                                    }
                                    jobProgressActivity.startActivity(intent2);
                                } else {
                                    AppContext.currentJob = job4;
                                    Intent intent3 = new Intent(jobProgressActivity, (Class<?>) CloseJobActivity.class);
                                    intent3.putExtra("intent_job_id", jobProgressActivity.getIntent().getLongExtra("intent_job_id", -1L));
                                    if (jobProgressActivity.getIntent().getStringExtra("intent_job_notes") != null && !jobProgressActivity.getIntent().getStringExtra("intent_job_notes").isEmpty()) {
                                        intent3.putExtra("intent_job_notes", jobProgressActivity.getIntent().getStringExtra("intent_job_notes"));
                                    }
                                    jobProgressActivity.startActivity(intent3);
                                }
                            }
                        }
                        // Logged on every path that reaches the timer stop, including the
                        // appliance-details and quote routes.
                        AnalyticsEvent analyticsEvent3 = AnalyticsEvent.AMPLITUDE_LOGIN;
                        AppContext.logEvent(null, "CLOSE_JOB_BUTTON_CLICKED");
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
