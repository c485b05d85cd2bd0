/*
 * Plain view holder that only passes its item view to the base holder.
 */
package app.availability.ui;

import android.view.View;

import recycler.BaseViewHolder;

public final class ItemViewHolder extends BaseViewHolder {

    public ItemViewHolder(View view) {
        super(view);
    }
}
