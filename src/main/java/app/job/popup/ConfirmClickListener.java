/*
 * Click handler that ignores kind, runs the owner's optional ActionCallback and then dismisses the
 * owner.
 */
package app.job.popup;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
    public final int kind;
    public final LogoutDialog owner;

    public ConfirmClickListener(LogoutDialog logoutDialog, int i) {
        this.kind = i;
        this.owner = logoutDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
            default: {
                // A null callback still leads to dismiss, and a non-null callback runs before
                // dismiss is called.
                ActionCallback acb = this.owner.callback;
                if (acb != null) {
                    acb.onAction();
                }
                this.owner.dismiss();
                break;
            }
        }
    }
}
