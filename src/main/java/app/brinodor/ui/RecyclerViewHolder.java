/*
 * Wraps a RecyclerView row that holds a nested list; the recyclerView field starts null until
 * assigned.
 */
package app.brinodor.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class RecyclerViewHolder extends ViewHolder {
    public RecyclerView recyclerView;
    public RecyclerViewHolder(final View itemView) {
        super(itemView);
    }
}
