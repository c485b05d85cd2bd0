package app.brinodor.listeners;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that dismisses the dialog it was made for; kind tells the screens that use it
 * apart.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
