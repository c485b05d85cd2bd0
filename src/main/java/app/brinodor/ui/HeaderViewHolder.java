/*
 * Wraps a RecyclerView header row and looks up its header and photo count texts once in the
 * constructor, so binding code can set them without repeated findViewById calls.
 */
package app.brinodor.ui;

import android.view.View;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * ViewHolder for a header with a photo count.
 *
 */
public final class HeaderViewHolder extends ViewHolder {
    public final CustomTextView headerText;
    public final CustomTextView photoCountText;

    /**
     * Creates a new HeaderViewHolder.
     *
     */
    public HeaderViewHolder(final View itemView) {
        super(itemView);
        headerText = itemView.findViewById(R.id.id_header_text);
        photoCountText = itemView.findViewById(R.id.id_photo_count_text);
    }
}
