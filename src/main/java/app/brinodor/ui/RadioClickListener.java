/*
 * Makes a pair of radio buttons act as one choice: a click checks one button, clears the other,
 * and reports the choice to the callback for the row position.
 */
package app.brinodor.ui;

import android.view.View;

import app.brinodor.listeners.AddJobNoteCallback;

public final class RadioClickListener implements View.OnClickListener {
    // 0 checks the first radio, anything else the second
    public final int type;
    public final RadioViewHolder holder;
    public final AddJobNoteCallback callback;
    public final int position;

    public RadioClickListener(RadioViewHolder holder, AddJobNoteCallback callback, int position, int type) {
        this.type = type;
        this.holder = holder;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The radios are set as a pair by hand, so exactly one is checked after a click; position
        // and type are fixed when the listener is created.
        switch (type) {
            case 0:
                holder.firstRadio.setChecked(true);
                holder.secondRadio.setChecked(false);

                callback.updateItemState(position, true);
                return;
            default:
                holder.firstRadio.setChecked(false);
                holder.secondRadio.setChecked(true);

                callback.updateItemState(position, false);
                return;
        }
    }
}
