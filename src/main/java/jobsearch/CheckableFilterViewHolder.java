/*
 * Row holder for a filter list item with a text label and a tick image. The tick starts as GONE,
 * so it takes no layout space until some code makes it visible.
 */
package jobsearch;

import android.view.View;
import android.widget.ImageView;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import recycler.BaseViewHolder;

public final class CheckableFilterViewHolder extends BaseViewHolder {

    public final CustomTextView itemText;
    public final ImageView tickImage;

    public CheckableFilterViewHolder(View view) {
        super(view);

        this.itemText = view.findViewById(R.id.id_item_text);
        this.tickImage = view.findViewById(R.id.id_tick_image);

        this.tickImage.setVisibility(View.GONE);
    }
}
