package app.brinodor.ui;

import android.view.View;
import android.widget.LinearLayout;

import sa.w0_2;

/**
 * The container is assigned after construction, not in it.
 */
public final class ContainerViewHolder extends w0_2 {
    public LinearLayout container;
    public ContainerViewHolder(final View itemView) {
        super(itemView);
    }
}
