package app.brinodor.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import sa.w0_2;

/**
 * The list is not looked up here; the caller has to assign it.
 */
public final class RecyclerViewHolder extends w0_2 {
    public RecyclerView recyclerView;
    public RecyclerViewHolder(final View itemView) {
        super(itemView);
    }
}
