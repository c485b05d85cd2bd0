/*
 * Routes a click on the job-cancel screen by a mode that is fixed at construction. Mode 0 goes
 * back, and mode 1 checks the typed cancel reason and then opens a confirmation popup. Every other
 * mode opens the cancellation policy screen. Each button needs its own instance carrying the right
 * mode.
 */
package app.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.hvac.photos.ClickAction;
import app.media3.AppPopupWindow;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.activities.canceljob.JobCancelActivity;
import com.pelnelor.lulaprovider.activities.canceljob.JobCancelPolicyActivity;

import app.util.InputTextHelper;

public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor; any value other than 0 or 1 takes the policy branch.
     */
    public final int mode;
    public final JobCancelActivity activity;

    public ActivityClickListener(JobCancelActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                activity.handleBack();
                return;
            case 1:
                JobCancelActivity cancelActivity = activity;
                String text = InputTextHelper.getText(cancelActivity.reasonEdit);
                if (!TextUtils.isEmpty(text)) {
                    // Nothing is shown while the activity is finishing, and the typed reason is
                    // then dropped without feedback.
                    if (cancelActivity.isFinishing()) {
                        return;
                    }
                    AppPopupWindow popupWindow = new AppPopupWindow(cancelActivity, 3);
                    // The popup is kept on the activity so that it can be reached later; the
                    // ClickAction is given the reason text it acts on.
                    cancelActivity.popupWindow = popupWindow;
                    ClickAction clickAction = new ClickAction(21, cancelActivity, text, false);
                    popupWindow.listAdapter = clickAction;
                    // 17 is Gravity.CENTER, so the popup is centred on screen with no offset.
                    popupWindow.showAtLocation(popupWindow.contentView, 17, 0, 0);
                    return;
                }
                // The check does not trim, so only a zero-length reason reaches this alert; a
                // reason of spaces alone passes as text.
                cancelActivity.showAlert(cancelActivity.getResources().getString(R.string.job_pass_popup_enter_other_option), cancelActivity.getResources().getString(R.string.cancel_job_reason_alert_title));
                return;
            default:
                int intentLimit = JobCancelActivity.defaultIntentLimit;
                activity.startActivity(new Intent(activity, (Class<?>) JobCancelPolicyActivity.class));
                return;
        }
    }
}
