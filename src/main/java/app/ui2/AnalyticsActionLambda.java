/*
 * Wraps an ActionCallback so that a tap logs an analytics event before running it. Mode 0 logs the
 * onsite quote-only tap, and any other mode logs the submit-work-and-quote tap. Each event carries
 * a bundle built from label by JobUtils.createJobBundle. invoke returns Unit.INSTANCE after the
 * wrapped action returns.
 */
package app.ui2;

import analytics.AnalyticsEvent;
import com.pelnelor.lulaprovider.core.AppContext;
import functions.ActionCallback;
import kotlin.Unit;
import app.util6.JobUtils;

public final class AnalyticsActionLambda implements ActionCallback
{

    public final int mode;
    public final String label;
    public final ActionCallback action;

    public AnalyticsActionLambda(int mode, String label, ActionCallback action)
    {
        this.mode = mode;
        this.label = label;
        this.action = action;
    }

    @Override
    public final Object invoke()
    {
        switch (mode) {
            case 0: {
                final AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                // The event is logged before the action runs, so it is recorded even if the action
                // throws.
                AppContext.logEvent(JobUtils.createJobBundle(this.label), "ONSITE_QUOTE_ONLY_BUTTON_TAPPED");
                action.invoke();
                return Unit.INSTANCE;
            }
            default:
                final AnalyticsEvent event2 = AnalyticsEvent.AMPLITUDE_LOGIN;
                AppContext.logEvent(JobUtils.createJobBundle(this.label), "ONSITE_SUBMIT_WORK_AND_QUOTE_BUTTON_TAPPED");
                action.invoke();
                return Unit.INSTANCE;
        }
    }
}
