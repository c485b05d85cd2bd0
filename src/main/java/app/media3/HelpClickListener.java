/*
 * Click handler whose mode picks a help action: modes 0 and 1 return without doing anything, while
 * 2, 3 and every other value log an analytics event through AppContext.logEvent and then open the
 * Intercom Help Center. Modes 2, 3 and the default branch differ only in the event name logged,
 * which records the screen the tap came from.
 */
package app.media3;

import android.view.View;

import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.activities.quote.AddQuoteActivity;
import com.pelnelor.lulaprovider.activities.quote.AddTaskActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import analytics.AnalyticsEvent;
import app.analytics.BaseActivity;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.IntercomSpace;

public final class HelpClickListener implements View.OnClickListener {

    public final int mode;

    public HelpClickListener( int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // No action for this mode
                int value = AppDialogFragment.NO_SELECTION;
                return;
            }
            case 1: {
                // No action for this mode
                int value = AppPopupWindow.defaultValue;
                return;
            }
            case 2: {
                int state = JobDetailsActivity.DEFAULT_CODE;
                AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                // The event name marks job details as the source; the first argument is passed as
                // null.
                AppContext.logEvent(null, "INTERCOM_FROM_JOB_DETAILS");
                Intercom.client().present(IntercomSpace.HelpCenter);
                break;
            }
            case 3: {
                int flag = AddQuoteActivity.NO_FLAG;
                AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                // Same flow as mode 2, with the event tagged as coming from add-quote.
                AppContext.logEvent(null, "INTERCOM_FROM_ADD_QUOTE");
                Intercom.client().present(IntercomSpace.HelpCenter);
                break;
            }
            default: {
                // Any mode outside 0 to 3 is treated as the add-task screen, so an unexpected code
                // still opens the Help Center.
                int defaultState = AddTaskActivity.DEFAULT_STATE;
                AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                AppContext.logEvent(null, "INTERCOM_FROM_ADD_TASK");
                Intercom.client().present(IntercomSpace.HelpCenter);
                break;
            }
        }
    }

    public HelpClickListener(BaseActivity activity, int mode) {
        this.mode = mode;
    }
}
