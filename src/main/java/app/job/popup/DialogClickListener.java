/*
 * Click handler for a two-button popup that drives the ActionTask held in listAdapter. Kind 0
 * takes the positive path, kind 1 the negative path, and any other kind only dismisses.
 */
package app.job.popup;

import android.view.View;

import actions.ActionTask;
import app.media3.AppPopupWindow;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final AppPopupWindow owner;

    public DialogClickListener(AppPopupWindow appPopupWindow, int i) {
        this.kind = i;
        this.owner = appPopupWindow;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AppPopupWindow popup = owner;
                if ((ActionTask) popup.listAdapter != null) {
                    // The popup is dismissed before onPositive runs, and listAdapter is read again
                    // afterwards. A null task leaves the popup open.
                    popup.dismiss();
                    ((ActionTask) popup.listAdapter).onPositive();
                    break;
                }
                break;
            case 1:
                ActionTask task = (ActionTask) owner.listAdapter;
                if (task != null) {
                    // The negative path does not dismiss the popup itself.
                    task.onNegative();
                    break;
                }
                break;
            default:
                owner.dismiss();
        }

    }
}
