package app.brinodor.ui;

import android.view.View;
import android.widget.RadioButton;

import sa.w0_2;

/**
 * The radio fields start null and must be assigned before a RadioClickListener uses them.
 */
public final class RadioViewHolder extends w0_2 {
    public RadioButton firstRadio;
    public RadioButton secondRadio;

    public RadioViewHolder(final View itemView) {
        super(itemView);
    }
}
