/*
 * Click handler that closes a PopupWindow.
 */
package app.profile.listeners;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissListener implements View.OnClickListener {
    public final int action;
    public final PopupWindow popup;

    public PopupDismissListener(PopupWindow popupWindow, int i) {
        this.action = i;
        this.popup = popupWindow;
    }

    /**
     * Every action value does the same thing: it dismisses the popup. SettingsClickListener uses 0
     * for the backdrop and 1 for the No button, so the value only tells the call sites apart.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.popup.dismiss();
                return;
            case 1:
                this.popup.dismiss();
                return;
            default:
                this.popup.dismiss();
                return;
        }
    }
}
