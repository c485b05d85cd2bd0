/*
 * Handles taps that start or stop audio recording on the rate-customer screen. Kind 0 logs a start
 * or stop event depending on whether the mic button is selected, and clears shouldShowReview; any
 * other kind sets shouldShowReview to true. Both kinds then run the activity's audio action when
 * permission is known. Otherwise they ask for RECORD_AUDIO with request code 503 and log that the
 * prompt was shown.
 */
package app.brinodor.listeners;

import android.view.View;

import com.pelnelor.lulaprovider.activities.brinodor.RateCustomerActivity;
import com.pelnelor.lulaprovider.core.AppContext;

import analytics.AnalyticsEvent;

public final class RecordToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final RateCustomerActivity activity;

    public RecordToggleClickListener(RateCustomerActivity rateCustomerActivity, int i) {
        this.kind = i;
        this.activity = rateCustomerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        RateCustomerActivity rateCustomerActivity = this.activity;
        switch (i) {
            case 0:
                // Selection is read before the audio action runs, so the logged event reflects the
                // state at the moment of the tap.
                if (rateCustomerActivity.commentMicButton.isSelected()) {
                    AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                    AppContext.logEvent(null, "RECORD_TAP_STARTED");
                } else {
                    AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                    AppContext.logEvent(null, "RECORD_TAP_STOPPED");
                }
                rateCustomerActivity.shouldShowReview = false;
                // The cached flag skips the permission check. A true result from
                // requestPermissionIfNeeded is treated as granted and cached, so later taps go
                // straight to the audio action.
                if (rateCustomerActivity.audioPermissionGranted) {
                    rateCustomerActivity.handleAudioAction();
                    return;
                } else if (rateCustomerActivity.requestPermissionIfNeeded(503, "android.permission.RECORD_AUDIO")) {
                    rateCustomerActivity.audioPermissionGranted = true;
                    rateCustomerActivity.handleAudioAction();
                    return;
                } else {
                    // When the prompt is shown, this tap ends without any audio action.
                    AppContext.logEvent(null, "RECORD_PERMISSION_SHOWN");
                    return;
                }
            default:
                // Setting this flag before the audio action makes this kind the review-showing
                // counterpart of kind 0.
                rateCustomerActivity.shouldShowReview = true;
                if (rateCustomerActivity.audioPermissionGranted) {
                    rateCustomerActivity.handleAudioAction();
                    return;
                } else if (rateCustomerActivity.requestPermissionIfNeeded(503, "android.permission.RECORD_AUDIO")) {
                    rateCustomerActivity.audioPermissionGranted = true;
                    rateCustomerActivity.handleAudioAction();
                    return;
                } else {
                    AnalyticsEvent event = AnalyticsEvent.AMPLITUDE_LOGIN;
                    AppContext.logEvent(null, "RECORD_PERMISSION_SHOWN");
                    return;
                }
        }
    }
}
