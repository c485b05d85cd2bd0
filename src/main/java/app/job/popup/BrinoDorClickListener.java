/*
 * Click handler for popup buttons: kinds 0 and 1 just dismiss the owning popup, and any other kind
 * marks a job as started.
 */
package app.job.popup;

import android.view.View;

import app.dispatch4.ActionHandler;

import app.media3.AppPopupWindow;

import com.pelnelor.lulaprovider.activities.brinodor.JobProgressActivity;

public final class BrinoDorClickListener implements View.OnClickListener {
    public final int kind;
    public final AppPopupWindow owner;

    public BrinoDorClickListener(AppPopupWindow appPopupWindow, int i) {
        this.kind = i;
        this.owner = appPopupWindow;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.owner.dismiss();
                return;
            case 1:
                this.owner.dismiss();
                return;
            default:
                // The ActionHandler held in listAdapter is used here. Its payload must be a
                // JobProgressActivity and its owner an AppPopupWindow, and it is that owner, not
                // this.owner, that gets dismissed. A null handler does nothing.
                ActionHandler action = (ActionHandler) this.owner.listAdapter;
                if (action != null) {
                    JobProgressActivity.markJobStarted((JobProgressActivity) action.payload);
                    ((AppPopupWindow) action.owner).dismiss();
                    return;
                }
                return;
        }
    }
}
