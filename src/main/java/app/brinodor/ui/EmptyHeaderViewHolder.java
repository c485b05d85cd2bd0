package app.brinodor.ui;

import android.view.View;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * ViewHolder for a header whose texts start out empty.
 *
 */
public final class EmptyHeaderViewHolder extends ViewHolder {
    public final CustomTextView headerText;
    public final CustomTextView photoCountText;

    /**
     * Creates a new EmptyHeaderViewHolder.
     *
     */
    public EmptyHeaderViewHolder(final View itemView) {
        // Both texts are blanked at creation. Any text set in the layout is therefore never shown
        // until the row is bound.
        super(itemView);
        headerText = itemView.findViewById(R.id.id_header_text);
        photoCountText = itemView.findViewById(R.id.id_photo_count_text);
        
        // Clear both texts
        headerText.setText("");
        photoCountText.setText("");
    }
}
