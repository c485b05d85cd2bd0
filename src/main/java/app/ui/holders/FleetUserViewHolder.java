/*
 * Holder for one row of the selectable list. It looks up its divider, section title and item name
 * views once, at construction, so binding only changes their state.
 */
package app.ui.holders;

import android.view.View;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.CustomTextView;

import recycler.BaseViewHolder;

public final class FleetUserViewHolder extends BaseViewHolder {
    /**
     * Kept so the adapter can attach or clear the row's click listener.
     */
    public final View itemView;
    public final View sectionDivider;
    public final CustomTextView titleText;
    public final CustomTextView itemNameText;

    public FleetUserViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.sectionDivider = itemView.findViewById(R.id.id_section_divider);
        this.titleText = (CustomTextView) itemView.findViewById(R.id.id_fleet_user_title_text);
        this.itemNameText = (CustomTextView) itemView.findViewById(R.id.id_item_name_text);
    }
}
