package app.job.popup;

import android.view.View;

import app.media3.AppPopupWindow;

import appliance.AppliancePopupListener;
import listener.HvacPromptListener;

/**
 * Buttons of the "added successfully" popup: 0 adds another, 1 is done, 2 closes. The choice goes
 * to the listener that the screen set on the popup, an HVAC or an appliance one; with no listener
 * the popup only closes.
 */
public final class AddMoreClickListener implements View.OnClickListener {
    public final AppPopupWindow owner;
    public final int button;

    public AddMoreClickListener(AppPopupWindow owner, int button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        Object listener = owner.listAdapter;
        if (listener instanceof HvacPromptListener) {
            HvacPromptListener hvac = (HvacPromptListener) listener;
            switch (button) {
                case 0:
                    hvac.onAddMore();
                    return;
                case 1:
                    hvac.onHvacDone();
                    return;
                default:
                    owner.dismiss();
                    return;
            }
        }
        if (listener instanceof AppliancePopupListener) {
            AppliancePopupListener appliance = (AppliancePopupListener) listener;
            switch (button) {
                case 0:
                    appliance.onConfirm();
                    return;
                case 1:
                    appliance.onSaved();
                    return;
                default:
                    appliance.onCancel();
                    return;
            }
        }
        owner.dismiss();
    }
}
