/*
 * No-argument callbacks for a job list fragment, one per index given by the caller. Index 0 resets
 * the current job's sequence and closes the fragment. Indexes 1 and 2 log a messages or
 * job-details API failure and clear the fragment's loading flag. Any other index resets the
 * sequence, logs a back-button click and closes the fragment. ChatScreenContentLambda uses index 3
 * for its top bar's back arrow.
 */
package app.job.compose;

import analytics.AnalyticsEvent;
import app.analytics.BaseJobListFragment;
import app.compose.state.ApiStateHolder;
import app.availability.model.Job;

import com.pelnelor.lulaprovider.core.AppContext;

import functions.ActionCallback;

import kotlin.Unit;

public final class ScreenActionLambda implements ActionCallback {
    // Selects which body invoke runs.
    public final int index;
    public final BaseJobListFragment screen;

    /**
     * Any index other than 0, 1 or 2 runs the default back-button body.
     */
    public ScreenActionLambda(BaseJobListFragment baseJobListFragment, int i) {
        this.index = i;
        this.screen = baseJobListFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        Unit unit = Unit.INSTANCE;
        BaseJobListFragment baseJobListFragment = this.screen;
        switch (i) {
            case 0:
                Job job = AppContext.currentJob;
                if (job != null) {
                    // The shared current job's sequence is set back to 0 before the fragment
                    // closes; a null job or fragment just skips that step.
                    job.sequence = 0;
                }
                if (baseJobListFragment != null) {
                    baseJobListFragment.finish();
                }
                return unit;
            case 1:
                ApiStateHolder apiStateHolder;
                AnalyticsEvent analyticsEvent = AnalyticsEvent.AMPLITUDE_LOGIN;
                AppContext.logEvent(null, "GET_ALL_MESSAGE_API_FAILED");
                // Skipped when the fragment or its loading holder is null.
                if (baseJobListFragment != null && (apiStateHolder = baseJobListFragment.isLoading) != null) {
                    apiStateHolder.setValue(Boolean.FALSE);
                }
                return unit;
            case 2:
                AnalyticsEvent analyticsEvent2 = AnalyticsEvent.AMPLITUDE_LOGIN;
                AppContext.logEvent(null, "JOB_DETAILS_API_FAILED");
                if (baseJobListFragment != null && (apiStateHolder = baseJobListFragment.isLoading) != null) {
                    apiStateHolder.setValue(Boolean.FALSE);
                }
                return unit;
            default:
                // Same reset as index 0, followed by a logged back click and closing the fragment.
                Job job2 = AppContext.currentJob;
                if (job2 != null) {
                    job2.sequence = 0;
                }
                AnalyticsEvent analyticsEvent3 = AnalyticsEvent.AMPLITUDE_LOGIN;
                AppContext.logEvent(null, "MESSAGE_BACK_BUTTON_CLICKED");
                if (baseJobListFragment != null) {
                    baseJobListFragment.finish();
                }
                return unit;
        }
    }
}
