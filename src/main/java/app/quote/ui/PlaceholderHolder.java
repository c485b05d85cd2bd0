package app.quote.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * ViewHolder for a row with no bound views.
 */
public final class PlaceholderHolder extends ViewHolder {

    public PlaceholderHolder(View view) {
        super(view);
    }
}
