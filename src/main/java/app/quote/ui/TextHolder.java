/*
 * RecyclerView row holder for a single CustomTextView, left null by the constructor until
 * assigned.
 */
package app.quote.ui;

import android.view.View;

import com.pelnelor.lulaprovider.widgets.CustomTextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class TextHolder extends ViewHolder {

    public CustomTextView textView;

    public TextHolder(View view) {
        super(view);
    }
}
