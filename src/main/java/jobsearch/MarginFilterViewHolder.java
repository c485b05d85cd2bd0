/*
 * Row holder for a filter item that shows a text label beside a side margin view. It only looks up
 * the two views and sets no listeners or visibility.
 */
package jobsearch;

import android.view.View;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import recycler.BaseViewHolder;

public final class MarginFilterViewHolder extends BaseViewHolder {
    public final CustomTextView itemText;
    public final View sideMarginView;

    public MarginFilterViewHolder(View itemView) {
        super(itemView);
        this.itemText = itemView.findViewById(R.id.id_item_text);
        this.sideMarginView = itemView.findViewById(R.id.id_side_margin_view);
    }
}
