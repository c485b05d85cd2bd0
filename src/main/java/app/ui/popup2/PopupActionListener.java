/*
 * Handles the FleetUsersPopup buttons: type 0 dismisses the popup, and any other type runs the
 * Done logic.
 */
package app.ui.popup2;

import android.view.View;

import selection.ListUtils;

public final class PopupActionListener implements View.OnClickListener
{
    public final int type;
    public final FleetUsersPopup popup;

    public PopupActionListener(FleetUsersPopup popup, int type) {
        this.type = type;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                onCancel(popup, v);
                return;
            default:
                onDone(popup, v);
                return;
        }
    }

    private void onCancel(FleetUsersPopup fleetUsersPopup, View v) {
        fleetUsersPopup.dismiss();
    }

    private void onDone(FleetUsersPopup fleetUsersPopup, View v) {
        // With a selection, the popup closes and the chosen record goes to callback.onMediaResult.
        // Without one, the popup stays open and callback.onFinished is called instead. A null
        // callback means neither call is made.
        if (fleetUsersPopup.selectedUser != null) {
            fleetUsersPopup.dismiss();
            ListUtils listUtils = fleetUsersPopup.callback;
            if (listUtils != null) {
                listUtils.onMediaResult(fleetUsersPopup.selectedUser);
                return;
            }
            return;
        }
        if (fleetUsersPopup.callback != null) {
            fleetUsersPopup.callback.onFinished();
        }
    }
}
