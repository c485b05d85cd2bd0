/*
 * View holder for a header row; it looks up its header and title text views and clears both, so a
 * newly created row shows no text until bound.
 */
package app.ui.attachments;

import android.view.View;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import recycler.BaseViewHolder;

public final class HeaderViewHolder extends BaseViewHolder {
    public final CustomTextView headerText;
    public final CustomTextView titleText;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        headerText = itemView.findViewById(R.id.id_header_text);
        titleText = itemView.findViewById(R.id.id_title_text);
        headerText.setText("");
        titleText.setText("");
    }
}
