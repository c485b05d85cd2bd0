/*
 * Row holder for a title and a linear layout; both fields stay null until they are assigned
 * outside the constructor.
 */
package app.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.pelnelor.lulaprovider.widgets.CustomTextView;

import recycler.BaseViewHolder;

public final class DetailLayoutViewHolder extends BaseViewHolder {
    public CustomTextView titleView;
    public LinearLayout layout;
    public DetailLayoutViewHolder(View itemView) {
        super(itemView);
    }
}
