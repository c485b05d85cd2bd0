package app.media3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for a photo item; the adapter sets the row's position and the listener that its
 * remove, retry and close buttons report to.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemActionListener listener;
    public int position;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
