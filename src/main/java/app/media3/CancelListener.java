/*
 * Forwards a dialog cancel, such as a back press, to the owning ErrorDialog's callback when one is
 * set.
 */
package app.media3;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final ErrorDialog owner;

    public CancelListener(ErrorDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (this.owner.callback != null)
            this.owner.callback.onCancelled();
    }
}
