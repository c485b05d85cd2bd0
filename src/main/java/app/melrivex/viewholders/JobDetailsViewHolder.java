/*
 * View holder that exposes a details container, a constraint container and two text labels as
 * public fields.
 */
package app.melrivex.viewholders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnelor.lulaprovider.widgets.CustomTextView;

import recycler.BaseViewHolder;

public final class JobDetailsViewHolder extends BaseViewHolder {
    public LinearLayout detailsContainer;
    public ConstraintLayout constraintContainer;
    public CustomTextView primaryLabel;
    public CustomTextView secondaryLabel;

    /**
     * Only hands the item view to BaseViewHolder; the four view fields start null.
     */
    public JobDetailsViewHolder(View itemView) {
        super(itemView);
    }
}
