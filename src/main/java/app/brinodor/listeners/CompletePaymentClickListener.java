/*
 * Handles taps on the job-complete payment screen by action code. Code 1 goes back. Code 0 returns
 * to HomeActivity on a tab chosen from AppContext.settings and finishes this screen. Any other
 * code logs an analytics event and opens AddQuoteActivity for an extra quote on the completed job.
 */
package app.brinodor.listeners;

import android.content.Intent;
import android.view.View;

import analytics.AnalyticsEvent;
import app.availability.model.Job;
import app.availability.model.Settings;
import com.pelnelor.lulaprovider.activities.brinodor.JobCompletePaymentActivity;
import com.pelnelor.lulaprovider.activities.login.HomeActivity;
import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity;
import com.pelnelor.lulaprovider.core.AppContext;
import app.status.StatusChecker;
import app.util6.JobUtils;

public final class CompletePaymentClickListener implements View.OnClickListener {
    public final JobCompletePaymentActivity activity;
    public final int action;

    public CompletePaymentClickListener(JobCompletePaymentActivity jobcompletepaymentactivity, int i) {
        this.action = i;
        this.activity = jobcompletepaymentactivity;
    }

    @Override
    public final void onClick(View view) {
        String str;
        int i = this.action;
        JobCompletePaymentActivity jobcompletepaymentactivity = this.activity;
        if (i == 1) {
            int i2 = JobCompletePaymentActivity.REQUEST_CODE;
            jobcompletepaymentactivity.handleBack();
        } else if (i == 0) {
            int i3 = JobCompletePaymentActivity.REQUEST_CODE;
            Intent intent = new Intent(jobcompletepaymentactivity, HomeActivity.class);
            Settings settings = AppContext.settings;
            // Missing settings count as layout mode 0.
            int i4 = 0;
            if (settings != null) {
                i4 = settings.layoutMode;
            }
            // Mode 0, or a mode matching neither 1 nor 4, selects tab 1; a mode matching 1 or 4
            // selects tab 1 when showClaimedTab is set and tab 0 otherwise.
            if (i4 == 0 || (!StatusChecker.matches(i4, 1) && !StatusChecker.matches(i4, 4))) {
                intent.putExtra("intent_selected_tab", 1);
            } else if (AppContext.settings.showClaimedTab) {
                intent.putExtra("intent_selected_tab", 1);
            } else {
                intent.putExtra("intent_selected_tab", 0);
            }
            intent.setFlags(268468224);
            jobcompletepaymentactivity.startActivity(intent);
            // The screen finishes right after starting home, so it does not stay in the back
            // stack.
            jobcompletepaymentactivity.finish();
        } else {
            AnalyticsEvent analyticsEvent = AnalyticsEvent.AMPLITUDE_LOGIN;
            Job job = jobcompletepaymentactivity.job;
            // Without a job or a non-empty reference number, the event is tracked with a null
            // bundle.
            if (job == null || (str = job.referenceNumber) == null || str.isEmpty()) {
                AppContext.trackEvent(null, "SUBMIT QUOTE NOW");
            } else {
                AppContext.trackEvent(JobUtils.createJobBundle(job.referenceNumber), "SUBMIT QUOTE NOW");
            }
            // The job id is forwarded, or -1 when absent, and the two boolean extras mark the
            // quote as extra and the job as completed.
            long longExtra = jobcompletepaymentactivity.getIntent().getLongExtra("intent_job_id", -1);
            Intent intent2 = new Intent(jobcompletepaymentactivity, AddQuoteActivity.class);
            intent2.putExtra("intent_job_id", longExtra);
            intent2.putExtra("intent_job_extra_quote", true);
            intent2.putExtra("completed", true);
            jobcompletepaymentactivity.startActivity(intent2);
        }
    }
}
