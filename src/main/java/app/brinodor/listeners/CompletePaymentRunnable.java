/*
 * Runs one of two UI steps on the payment screen, chosen by kind. Kind 0 shows a popup whose list
 * adapter is AdditionalWorkLauncher kind 0, and any other kind calls showPopup.
 */
package app.brinodor.listeners;

import app.analytics.BaseActivity;
import app.media3.AppPopupWindow;
import com.pelnelor.lulaprovider.activities.brinodor.JobCompletePaymentActivity;

public final class CompletePaymentRunnable implements Runnable {
    public final JobCompletePaymentActivity activity;
    public final int kind;

    public CompletePaymentRunnable(JobCompletePaymentActivity jobcompletepaymentactivity, int i) {
        this.kind = i;
        this.activity = jobcompletepaymentactivity;
    }

    @Override
    public final void run() {
        int i = this.kind;
        JobCompletePaymentActivity jobcompletepaymentactivity = this.activity;
        if (i == 0) {
            int i2 = JobCompletePaymentActivity.REQUEST_CODE;
            // The popup is skipped while the activity is finishing, so a run that comes after the
            // screen closes does nothing.
            if (!jobcompletepaymentactivity.isFinishing()) {
                AppPopupWindow popupwindow = new AppPopupWindow((BaseActivity) jobcompletepaymentactivity);
                AdditionalWorkLauncher additionalworklauncher = new AdditionalWorkLauncher(jobcompletepaymentactivity, popupwindow, 0);
                popupwindow.listAdapter = additionalworklauncher;
                popupwindow.showAtLocation(popupwindow.contentView, 17, 0, 0);
                return;
            }
            return;
        }
        int i3 = JobCompletePaymentActivity.REQUEST_CODE;
        jobcompletepaymentactivity.showPopup();
    }
}
