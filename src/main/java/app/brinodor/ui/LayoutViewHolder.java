package app.brinodor.ui;

import android.view.View;
import android.widget.LinearLayout;

import sa.w0_2;

/**
 * The container is not looked up here; the caller has to set it.
 */
public final class LayoutViewHolder extends w0_2 {

    public LinearLayout container;
    public LayoutViewHolder(final View itemView) {
        super(itemView);
    }
}
