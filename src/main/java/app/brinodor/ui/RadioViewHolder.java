/*
 * Wraps a RecyclerView row with two radio buttons that RadioClickListener checks and clears as a
 * pair.
 */
package app.brinodor.ui;

import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class RadioViewHolder extends ViewHolder {
    public RadioButton firstRadio;
    public RadioButton secondRadio;

    public RadioViewHolder(final View itemView) {
        super(itemView);
    }
}
