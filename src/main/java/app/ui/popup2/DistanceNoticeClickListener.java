package app.ui.popup2;

import android.view.View;

import app.media3.AppPopupWindow;

/**
 * Buttons of the distance notice shown before going en route to a far job: 0 cancels, 1 continues
 * into the en-route flow, 2 closes.
 */
public final class DistanceNoticeClickListener implements View.OnClickListener {
    public final AppPopupWindow owner;
    public final int button;

    public DistanceNoticeClickListener(AppPopupWindow owner, int button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        switch (button) {
            case 1:
                // Continuing starts en route exactly as the en-route prompt does, which also
                // closes the popup.
                new EnRouteDialogListener(owner, 0).onClick(view);
                return;
            default:
                owner.dismiss();
        }
    }
}
