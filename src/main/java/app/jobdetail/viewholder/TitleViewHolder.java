/*
 * Holds a single title text view for a row; the constructor leaves titleText unassigned.
 */
package app.jobdetail.viewholder;

import android.view.View;

import com.pelnelor.lulaprovider.widgets.CustomTextView;

import recycler.BaseViewHolder;

public final class TitleViewHolder extends BaseViewHolder {

    public CustomTextView titleText;

    public TitleViewHolder(View itemView) {
        super(itemView);
    }
}
