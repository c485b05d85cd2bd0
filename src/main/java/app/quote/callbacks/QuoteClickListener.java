/*
 * Handles two buttons of the quote screen, chosen by mode. A nonzero mode logs the open-jobs
 * click, saves the quote state and opens the job's progress screen. Mode 0 picks where to go back
 * to from AppContext.hvacOrigin.
 */
package app.quote.callbacks;

import android.view.View;

import analytics.AnalyticsEvent;

import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity;
import com.pelnelor.lulaprovider.core.AppContext;

public final class QuoteClickListener implements View.OnClickListener {
    public final int mode;
    public final AddQuoteActivity activity;

    public QuoteClickListener(AddQuoteActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.mode != 0) {
            int result = AddQuoteActivity.NO_FLAG;
            AddQuoteActivity activity = this.activity;
            AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
            AppContext.logEvent(null, "GOTO OPEN JOBS BUTTON CLICKED");
            activity.saveQuoteState();
            activity.openJobProgress(activity.viewModel.job);
            return;
        }
        int result = AddQuoteActivity.NO_FLAG;
        AddQuoteActivity activity = this.activity;
        String source = AppContext.hvacOrigin;
        // Two origins lead to openJobProgressClearTop, and the build-quote origin opens the job
        // details with the job's updatedAt and false. Any other value, null included, falls to
        // handleBack.
        if (source == "HVAC_FROM_CLOSE" || source == "HVAC_FROM_INFO_PENDING") {
            activity.openJobProgressClearTop();
        } else if (source == "HVAC_DETAIL_BUILD_QUOTE") {
            activity.openJobDetails(activity.viewModel.job.updatedAt, false);
        } else {
            activity.handleBack();
        }
    }
}
