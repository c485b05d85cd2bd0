/*
 * Handles taps on the close-job screen by action code. Code 0 opens AddJobNoteActivity after
 * publishing the job in AppContext.currentJob, and forwards the job id and any notes. Code 1 logs
 * an analytics event and shows a popup driven by ActionHandler. Other codes navigate according to
 * AppContext.hvacOrigin.
 */
package app.brinodor.listeners;

import android.content.Intent;
import android.view.View;

import analytics.AnalyticsEvent;
import app.availability.model.Job;
import app.dispatch4.ActionHandler;
import app.media3.AppPopupWindow;
import com.pelnelor.lulaprovider.activities.brinodor.AddJobNoteActivity;
import com.pelnelor.lulaprovider.activities.brinodor.CloseJobActivity;
import com.pelnelor.lulaprovider.core.AppContext;
import app.util6.JobUtils;

public final class CloseJobClickListener implements View.OnClickListener {
    public final CloseJobActivity activity;
    public final int action;

    public CloseJobClickListener(CloseJobActivity closejobactivity, int i) {
        this.action = i;
        this.activity = closejobactivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        CloseJobActivity closejobactivity = this.activity;
        if (i != 0) {
            if (i != 1) {
                int i2 = CloseJobActivity.REQUEST_CODE;
                // The close and info-pending origins return to job progress through
                // openJobProgressClearTop. The details close button reopens job details. Any other
                // origin simply goes back.
                String str = AppContext.hvacOrigin;
                if (str != "HVAC_FROM_CLOSE" && str != "HVAC_FROM_INFO_PENDING") {
                    if (str == "HVAC_FROM_DETAILS_CLOSE_BUTTON") {
                        Job job = closejobactivity.job;
                        // Job details open only when a job is loaded and its updatedAt, used as
                        // the id, is nonzero; otherwise the tap does nothing.
                        if (job != null) {
                            long j = job.updatedAt;
                            if (j != 0) {
                                closejobactivity.openJobDetailsNewTask(j);
                                return;
                            }
                        }
                        return;
                    }
                    closejobactivity.handleBack();
                    return;
                } else {
                    closejobactivity.openJobProgressClearTop();
                    return;
                }
            }
            int i3 = CloseJobActivity.REQUEST_CODE;
            AnalyticsEvent analyticsEvent = AnalyticsEvent.AMPLITUDE_LOGIN;
            // The job must be set here, since its reference number keys the analytics bundle.
            AppContext.trackEvent(JobUtils.createJobBundle(closejobactivity.job.referenceNumber), "BUILD QUOTE ONLY");
            // The popup is not shown while the activity is finishing.
            if (!closejobactivity.isFinishing()) {
                AppPopupWindow popupwindow = new AppPopupWindow(closejobactivity, closejobactivity.job);
                popupwindow.listAdapter = new ActionHandler(closejobactivity, popupwindow, 17);
                popupwindow.showAtLocation(popupwindow.contentView, 17, 0, 0);
                return;
            }
            return;
        }
        // The note screen reads the job from the shared AppContext.currentJob, so it is set before
        // that screen starts.
        AppContext.currentJob = closejobactivity.job;
        Intent intent = new Intent(closejobactivity, AddJobNoteActivity.class);
        intent.putExtra("intent_job_id", closejobactivity.getIntent().getLongExtra("intent_job_id", -1));
        // Notes are forwarded only when present and non-empty; the job id falls back to -1 when
        // the extra is missing.
        if (closejobactivity.getIntent().getStringExtra("intent_job_notes") != null && !closejobactivity.getIntent().getStringExtra("intent_job_notes").isEmpty()) {
            intent.putExtra("intent_job_notes", closejobactivity.getIntent().getStringExtra("intent_job_notes"));
        }
        closejobactivity.startActivity(intent);
    }
}
