/*
 * Click handler for popup buttons that passes the click to the ActionListener stored in the
 * popup's listAdapter field. Kind 0 calls onConfirm, kind 1 calls onCancel, and any other kind
 * calls onPolicy.
 */
package app.job.popup;

import android.view.View;

import app.media3.AppPopupWindow;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final AppPopupWindow owner;

    public ActionClickListener(AppPopupWindow appPopupWindow, int i) {
        this.kind = i;
        this.owner = appPopupWindow;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The popup is not dismissed here. A null listAdapter makes the click a no-op, and
                // a listAdapter of another type fails the cast with ClassCastException.
                ActionListener listener = (ActionListener) this.owner.listAdapter;
                if (listener != null) {
                    listener.onConfirm();
                    break;
                }
                break;
            case 1:
                ActionListener listener2 = (ActionListener) this.owner.listAdapter;
                if (listener2 != null) {
                    listener2.onCancel();
                    break;
                }
                break;
            default:
                ActionListener listener3 = (ActionListener) this.owner.listAdapter;
                if (listener3 != null) {
                    listener3.onPolicy();
                    break;
                }
                break;
        }

    }
}
