/*
 * Holder that finds its single text view once, at construction, so each bind only sets text.
 */
package app.ui.holders;

import android.view.View;
import android.widget.TextView;

import com.pelnelor.lulaprovider.R;

import recycler.BaseViewHolder;

public final class PointTextViewHolder extends BaseViewHolder {
    public final TextView pointText;

    public PointTextViewHolder(View itemView) {
        super(itemView);
        this.pointText = (TextView) itemView.findViewById(R.id.id_app_info_point_text);
    }
}
