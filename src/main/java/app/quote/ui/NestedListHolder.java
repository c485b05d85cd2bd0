/*
 * RecyclerView row holder for an inner RecyclerView and its ItemAdapter; the constructor assigns
 * neither, so both start null.
 */
package app.quote.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.jobs2.ItemAdapter;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class NestedListHolder extends ViewHolder {

    public RecyclerView recyclerView;
    public ItemAdapter adapter;
    public NestedListHolder(View view) {
        super(view);
    }
}
