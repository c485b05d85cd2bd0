/*
 * Click handler that forwards a button press to the owning ItemViewHolder's ItemActionListener,
 * chosen by the action code. Action 0 reports a remove for the holder's position, 1 a retry for
 * that position, and any other value a close; each branch does nothing when the holder has no
 * listener.
 */
package app.media3;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final ItemViewHolder owner;

    public DialogClickListener(ItemViewHolder owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ItemViewHolder owner = this.owner;
        switch (action) {
            case 0:
                ItemActionListener callback = owner.listener;
                if (callback != null) {
                    // The position is read at click time, so it reflects the holder's current
                    // binding rather than the one at construction.
                    int position = owner.position;
                    callback.onRemoveClicked(position);
                }
                return;
            case 1:
                ItemActionListener callback2 = owner.listener;
                if (callback2 != null) {
                    int position2 = owner.position;
                    callback2.onRetryClicked(position2);
                }
                return;
            default:
                ItemActionListener callback3 = owner.listener;
                if (callback3 != null) {
                    callback3.onCloseClicked();
                }
        }
    }
}
