package app.brinodor.ui;

import android.view.View;

import com.pelnelor.lulaprovider.widgets.CustomTextView;

import sa.w0_2;

/**
 * Both text fields start null; whoever creates the holder assigns them.
 */
public final class TextPairViewHolder extends w0_2 {
    public CustomTextView primaryText;
    public CustomTextView secondaryText;

    public TextPairViewHolder(final View itemView) {
        super(itemView);
    }
}
