/*
 * Wraps a RecyclerView row with title, subtitle, value and action texts plus an action container;
 * the constructor only passes the view up, so every field stays null until assigned elsewhere.
 */
package app.brinodor.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.pelnelor.lulaprovider.widgets.CustomTextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class DetailsViewHolder extends ViewHolder {
    public CustomTextView titleText;
    public CustomTextView subtitleText;
    public CustomTextView valueText;
    public CustomTextView actionText;
    public LinearLayout actionContainer;

    public DetailsViewHolder(final View itemView) {
        super(itemView);
    }
}
