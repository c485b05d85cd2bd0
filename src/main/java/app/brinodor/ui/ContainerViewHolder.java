/*
 * Wraps a RecyclerView row view; the container field stays null until a caller assigns it.
 */
package app.brinodor.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ContainerViewHolder extends ViewHolder {
    public LinearLayout container;
    public ContainerViewHolder(final View itemView) {
        super(itemView);
    }
}
