/*
 * Click handler for a cancel-job popup: kinds 0 and 1 dismiss the popup, and any other kind opens
 * JobCancelPolicyActivity.
 */
package app.job.popup;

import android.content.Intent;
import android.view.View;

import app.hvac.photos.ClickAction;

import app.media3.AppPopupWindow;

import com.pelnelor.lulaprovider.activities.canceljob.JobCancelActivity;
import com.pelnelor.lulaprovider.activities.canceljob.JobCancelPolicyActivity;

public final class CancelPolicyClickListener implements View.OnClickListener {
    public final int kind;
    public final AppPopupWindow owner;

    public CancelPolicyClickListener(AppPopupWindow appPopupWindow, int i) {
        this.kind = i;
        this.owner = appPopupWindow;
    }

    @Override
    public final void onClick(View view) {
        AppPopupWindow popupWindow;
        switch (this.kind) {
            case 0:
                popupWindow = this.owner;
                popupWindow.dismiss();
                break;
            case 1:
                popupWindow = this.owner;
                popupWindow.dismiss();
                break;
            default:
                // The ClickAction is read from listAdapter twice. Its activity field must be a
                // JobCancelActivity, which also serves as the Context of the Intent. The popup
                // stays open after the launch, and a null ClickAction makes the click a no-op.
                if (((ClickAction) this.owner.listAdapter) != null) {
                    JobCancelActivity activity = (JobCancelActivity) ((ClickAction) this.owner.listAdapter).activity;
                    int i = JobCancelActivity.defaultIntentLimit;
                    activity.startActivity(new Intent(activity, JobCancelPolicyActivity.class));
                    break;
                }
                break;
        }
    }
}
