/*
 * Handles the positive and negative choices of a popup offering additional work, branching on
 * kind: 0 means the host is a JobCompletePaymentActivity and any other value means a
 * QuoteSubmittedActivity, and the host is cast to match. The positive choice logs an
 * AdditionalWorkScreen view and starts AdditionalWorkActivity through the host's result launcher,
 * passing along the host's job id extra. The negative choice dismisses the popup and, for the
 * payment host only, may then show a review popup.
 */
package app.brinodor.listeners;

import android.content.Intent;

import actions.ActionTask;
import analytics.AnalyticsEvent;
import app.analytics.BaseActivity;
import app.media3.AppPopupWindow;

import com.pelnelor.lulaprovider.activities.brinodor.AdditionalWorkActivity;
import com.pelnelor.lulaprovider.activities.brinodor.JobCompletePaymentActivity;
import com.pelnelor.lulaprovider.activities.quote.QuoteSubmittedActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import app.util6.JobUtils;

public final class AdditionalWorkLauncher extends ActionTask {

    /**
     * Selects which host type is expected; a kind that does not match the real host class makes
     * the casts below throw ClassCastException.
     */
    public final int kind;
    public final BaseActivity host;
    public final AppPopupWindow dialog;

    public AdditionalWorkLauncher(BaseActivity host, AppPopupWindow dialog, int kind) {
        this.kind = kind;
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onPositive() {
        switch (kind) {
            case 0:
                {
                    JobCompletePaymentActivity jobCompletePaymentActivity = (JobCompletePaymentActivity) host;
                    // Event properties come from the service category only when the job, its
                    // category and non-empty category text are all present; in every other case
                    // the view is logged with null properties.
                    if (jobCompletePaymentActivity.job != null && jobCompletePaymentActivity.job.serviceCategory != null && !jobCompletePaymentActivity.job.serviceCategory.isEmpty()) {
                        AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                        AppContext.logScreenView(JobUtils.toEventProperties(jobCompletePaymentActivity.job.serviceCategory), "AdditionalWorkScreen");
                    } else {
                        AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                        AppContext.logScreenView(null, "AdditionalWorkScreen");
                    }
                    Intent newIntent = new Intent(jobCompletePaymentActivity, AdditionalWorkActivity.class);
                    // Passes on the host's own job id extra; if the host was started without it,
                    // -1 is forwarded.
                    newIntent.putExtra("intent_job_id", jobCompletePaymentActivity.getIntent().getLongExtra("intent_job_id", -1));
                    // Launching through the host's registered launcher lets that same host receive
                    // AdditionalWorkActivity's result.
                    jobCompletePaymentActivity.getPaymentLauncher().launch(newIntent);
                }
                break;
            default:
                QuoteSubmittedActivity quoteSubmittedActivity = (QuoteSubmittedActivity) host;
                AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                AppContext.logScreenView(null, "AdditionalWorkScreen");
                Intent newIntent = new Intent(quoteSubmittedActivity, AdditionalWorkActivity.class);
                newIntent.putExtra("intent_job_id", quoteSubmittedActivity.getIntent().getLongExtra("intent_job_id", -1));
                quoteSubmittedActivity.resultLauncher.launch(newIntent);
        }
    }

    @Override
    public void onNegative() {
        switch (kind) {
            case 0:
                {
                    // The popup is dismissed first, so the review popup below never appears on top
                    // of it.
                    dialog.dismiss();
                    final JobCompletePaymentActivity jobCompletePaymentActivity = (JobCompletePaymentActivity) host;
                    // The review popup shows only when the host asks for a review prompt and
                    // reports that its popup has not been shown yet.
                    if (jobCompletePaymentActivity.getShowReviewPrompt()) {
                        if (!jobCompletePaymentActivity.getPopupShown()) {
                            jobCompletePaymentActivity.showPopup();
                        }
                    }
                }
                break;
            default:
                dialog.dismiss();
        }
    }
}
