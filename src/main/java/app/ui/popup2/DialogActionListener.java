/*
 * Click handler for an AppPopupWindow whose action is picked by the type given at construction: 0
 * and 1 only dismiss the popup, and any other value dismisses it and then starts the
 * request-availability flow.
 */
package app.ui.popup2;

import android.view.View;

import analytics.AnalyticsEvent;
import app.jobdetail.handlers.RequestAvailabilityCallback;
import app.media3.AppPopupWindow;
import app.util6.JobUtils;

import com.pelnelor.lulaprovider.activities.jobdetail.JobDetailsActivity;
import com.pelnelor.lulaprovider.core.AppContext;

public final class DialogActionListener implements View.OnClickListener
{
    public final int type;
    public final AppPopupWindow dialog;

    public DialogActionListener(AppPopupWindow dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                onCancel(dialog, v);
                return;
            case 1:
                onClose(dialog, v);
                return;
            default:
                onRequestAvailability(dialog, v);
                return;
        }
    }

    private void onCancel(AppPopupWindow appPopupWindow, View v) {
        appPopupWindow.dismiss();
    }

    private void onClose(AppPopupWindow appPopupWindow, View v) {
        appPopupWindow.dismiss();
    }

    /**
     * The popup is dismissed before the callback check, so it closes even when no callback is
     * attached.
     */
    private void onRequestAvailability(AppPopupWindow appPopupWindow, View v) {
        appPopupWindow.dismiss();
        // The popup's listAdapter field carries the callback; when it is null the click ends after
        // dismissal, with no event logged and no screen opened.
        RequestAvailabilityCallback mCallback = (RequestAvailabilityCallback) appPopupWindow.listAdapter;
        if (mCallback != null) {
            JobDetailsActivity jobDetailsActivity = mCallback.activity;
            int i = JobDetailsActivity.DEFAULT_CODE;
            AnalyticsEvent analyticsEvent = AnalyticsEvent.AMPLITUDE_LOGIN;
            // Logs the click with a bundle built from the current job's reference number, and only
            // then opens the additional-availability screen.
            AppContext.logEvent(JobUtils.createJobBundle(jobDetailsActivity.viewModel.job.referenceNumber), "REQUEST AVAILABILITY BUTTON CLICK");
            jobDetailsActivity.openAdditionalAvailability();
        }
    }
}
