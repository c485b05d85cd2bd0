/*
 * View holder exposing a LinearLayout container, which the constructor leaves unset for callers to
 * assign.
 */
package app.ui.attachments;

import android.view.View;
import android.widget.LinearLayout;

import recycler.BaseViewHolder;

public final class LayoutViewHolder extends BaseViewHolder {
    public LinearLayout container;

    public LayoutViewHolder(View itemView) {
        super(itemView);
    }
}
