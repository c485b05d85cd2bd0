/*
 * Closes the dialog held by a DialogShowListener when clicked. Mode 0 only dismisses it. Any other
 * mode also calls ProfileTabFragment.updateAccountStatus with false, passing the listener's
 * target.
 */
package app.ui;

import android.view.View;

import app.listeners.DialogShowListener;

public final class DialogClickListener implements View.OnClickListener {

    public final DialogShowListener owner;
    public final int mode;

    public DialogClickListener(DialogShowListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ((android.app.Dialog) owner.dialog).dismiss();
                break;
            default:
                DialogShowListener dialogShowListener = owner;
                ((android.app.Dialog) dialogShowListener.dialog).dismiss();
                // The target must be a ProfileTabFragment here, otherwise the cast throws a
                // ClassCastException after the dialog has already been dismissed.
                ProfileTabFragment.updateAccountStatus((ProfileTabFragment) dialogShowListener.target, false);
        }
    }
}
