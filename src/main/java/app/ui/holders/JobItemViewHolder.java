/*
 * Holder for a job item row that finds its name label and editable price field once, when the row
 * is created, for reuse on every bind.
 */
package app.ui.holders;

import android.view.View;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomEditText;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import recycler.BaseViewHolder;

public final class JobItemViewHolder extends BaseViewHolder {
    public final CustomTextView itemNameText;
    public final CustomEditText priceEdit;

    public JobItemViewHolder(View itemView) {
        super(itemView);
        this.itemNameText = (CustomTextView) itemView.findViewById(R.id.id_job_item_name_text);
        this.priceEdit = (CustomEditText) itemView.findViewById(R.id.id_update_price_text);
    }
}
