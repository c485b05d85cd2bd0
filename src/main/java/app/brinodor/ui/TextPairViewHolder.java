package app.brinodor.ui;

import android.view.View;

import com.pelnelor.lulaprovider.widgets.CustomTextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Both text fields start null; whoever creates the holder assigns them.
 */
public final class TextPairViewHolder extends ViewHolder {
    public CustomTextView primaryText;
    public CustomTextView secondaryText;

    public TextPairViewHolder(final View itemView) {
        super(itemView);
    }
}
