/*
 * Handles two plain clicks on JobProgressActivity. Kind 0 is the NTE-increase row: after logging
 * the tap, it routes pending appliance details first, then shows an error dialog for an HVAC job
 * not yet started, and otherwise opens RequestNTEIncreaseActivity with the job published as
 * AppContext.currentJob. Any other kind is the info-pending row, which opens the HVAC selection or
 * the appliance details screen with code 3.
 */
package app.brinodor.listeners;

import android.content.Intent;
import android.view.View;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity;
import com.pelnelor.lulaprovider.activities.onsiteApproval.RequestNTEIncreaseActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import analytics.AnalyticsEvent;
import app.availability.model.Job;
import app.util6.JobUtils;
import app.resources.StringResolver;

public final class JobProgressClickListener implements View.OnClickListener {
    public final int kind;
    public final JobProgressActivity activity;

    public JobProgressClickListener(JobProgressActivity jobProgressActivity, int i) {
        this.kind = i;
        this.activity = jobProgressActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        JobProgressActivity jobProgressActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = JobProgressActivity.DEFAULT_CODE;
                AnalyticsEvent analyticsEvent = AnalyticsEvent.AMPLITUDE_LOGIN;
                AppContext.logEvent(null, "REQUEST_NTE_LAYOUT_TAPPED");
                Job job2 = jobProgressActivity.job;
                // A locked job whose appliance details are pending goes to the HVAC or appliance details,
                // not to the NTE request.
                if (job2.requiresApplianceAttributes && job2.isApplianceDetailsPending) {
                    if (job2.isHvac()) {
                        // Passes TRUE here, where the close-job action in
                        // JobProgressActionListener passes FALSE for the same key; the
                        // appliance-details code is 5 here and 4 there.
                        jobProgressActivity.applySelection("HVAC_FROM_CLOSE", Boolean.TRUE);
                    } else {
                        jobProgressActivity.openApplianceDetails(5);
                        AppContext.logEvent(null, "APPLIANCE DETAILS FROM CLOSE JOB");
                    }
                } else if (job2.isHvac() && JobUtils.isJobNotStarted(jobProgressActivity.job)) {
                    // The dialog text comes from StringResolver, and false is passed as its second
                    // argument.
                    jobProgressActivity.showErrorDialog(StringResolver.getInstance().getString(R.string.please_start_the_job), false);
                } else {
                    Job job3 = jobProgressActivity.job;
                    if (job3 != null) {
                        AppContext.currentJob = job3;
                        jobProgressActivity.startActivity(new Intent(jobProgressActivity, RequestNTEIncreaseActivity.class));
                    }
                }
                // The Intercom carousel is presented after every kind 0 branch, including the
                // error dialog and the details routes.
                jobProgressActivity.presentIntercomCarousel();
                return;
            default:
                if (jobProgressActivity.job.isHvac()) {
                    // The HVAC route here uses "HVAC_FROM_INFO_PENDING" with FALSE and logs
                    // "HVAC_INFO_PENDING"; the other route logs "INFO PENDING".
                    jobProgressActivity.applySelection("HVAC_FROM_INFO_PENDING", Boolean.FALSE);
                    AnalyticsEvent analyticsEvent2 = AnalyticsEvent.AMPLITUDE_LOGIN;
                    AppContext.logEvent(null, "HVAC_INFO_PENDING");
                    return;
                }
                jobProgressActivity.openApplianceDetails(3);
                AnalyticsEvent analyticsEvent3 = AnalyticsEvent.AMPLITUDE_LOGIN;
                AppContext.logEvent(null, "INFO PENDING");
                return;
        }
    }
}
