package app.quote.ui;

import android.view.View;

import sa.w0_2;

/**
 * ViewHolder for a row with no bound views.
 */
public final class PlaceholderHolder extends w0_2 {

    public PlaceholderHolder(View view) {
        super(view);
    }
}
